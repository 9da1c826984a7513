/*
 * Hosts a single LiveScoreFragment in a one-page ViewPager and finishes the activity when that
 * fragment calls onInteraction. onCreate inflates embed_layout before the pager is wired, because
 * the pager is looked up in that layout.
 */
package britenex.ydniu.matchLive;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.R;
import britenex.ydniu.fragment.LiveScoreFragment;

public class EmbedFragmentActivity extends BaseActivity implements LiveScoreFragment.FragmentInteraction{

    private static final String TAG11 = EmbedFragmentActivity.class.getSimpleName();


    ViewPager viewPager;

    public EmbedFragmentActivity() {
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.embed_layout);

        // Runs after setContentView because it finds R.id.viewPager in the inflated embed_layout;
        // called earlier, the lookup would find nothing.
        adjustStatusBarPadding();
    }

    private void adjustStatusBarPadding() {


        viewPager = findViewById(R.id.viewPager);

        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the shown page is resumed, and a
        // getCount of 1 makes that the lone LiveScoreFragment.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {


            @Override
            public Fragment getItem(int position) {


                    return new  LiveScoreFragment();

               }

            @Override
            public int getCount() {
                return 1;
            }
        });

    }

    @Override
    public void onInteraction() {
        finish();
    }
}
