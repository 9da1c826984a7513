package britenex.ydniu;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the pages that hold a ViewPager of fragments (expert news tabs, a user's talk tabs,
 * account details, match data): an AppCompatActivity, so the support fragment manager and the
 * ButterKnife activity binding are available.
 */
public class BaseFragmentActivity extends AppCompatActivity {
}
