/*
 * Builds a bare FrameLayout as the whole screen and places one fragment in it, chosen by the
 * TYPE_KEY extra, with the intent's extras passed on as the fragment's arguments. An unknown or
 * missing name closes the activity at once.
 */
package britenex.ydniu;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import britenex.ydniu.fragment.CdFragment;
import britenex.ydniu.fragment.SwitchAccountsFragment;

/**
 * Hosts one full-screen fragment, chosen by the fragment name in the "type_key" extra.
 */
public class ContainerActivity extends BaseActivity {

    public static final String TYPE_KEY = "type_key";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The container needs an id so the transaction can target it and a restored fragment can
        // find its view again.
        container.setId(R.id.container_fragment_layout);
        setContentView(container);

        // After a recreation the fragment manager restores the fragment by itself, so adding one
        // here would stack a second copy.
        if (savedInstanceState == null) {
            Fragment fragment = createFragment(getIntent().getStringExtra(TYPE_KEY));
            if (fragment == null) {
                finish();
                return;
            }
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container_fragment_layout, fragment, fragment.getClass().getSimpleName())
                    .commit();
        }
    }

    private static Fragment createFragment(String name) {
        if (SwitchAccountsFragment.TAG.equals(name)) {
            return new SwitchAccountsFragment();
        }
        if (CdFragment.class.getSimpleName().equals(name)) {
            return new CdFragment();
        }
        return null;
    }
}
