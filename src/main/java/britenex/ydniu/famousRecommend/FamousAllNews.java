/*
 * Hosts the expert commentary tabs. A FamousPageAdapter supplies the pages to a ViewPager, and the
 * PagerSlidingTabStrip is attached to that pager so tab taps and swipes stay in step. The back row
 * closes the activity.
 */
package britenex.ydniu.famousRecommend;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import britenex.ydniu.BaseFragmentActivity;
import britenex.ydniu.R;
import britenex.ydniu.famousRecommend.adapter.FamousPageAdapter;
import britenex.ydniu.widget.PagerSlidingTabStrip;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * 名家解说
 */
public class FamousAllNews extends BaseFragmentActivity {

    @BindView(R.id.famous_tabs)
    PagerSlidingTabStrip famousTabs;
    @BindView(R.id.famous_viewpager)
    ViewPager famousViewpager;
    @BindView(R.id.top_back_text)
    TextView topBackText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_famous_all);
        ButterKnife.bind(this);
        topBackText.setText("名家解说");
        FamousPageAdapter adapter = new FamousPageAdapter(getSupportFragmentManager());
        famousViewpager.setAdapter(adapter);
        // Keeps up to three pages on either side of the current one alive, so moving between
        // nearby tabs does not rebuild them.
        famousViewpager.setOffscreenPageLimit(3);
        famousTabs.setViewPager(famousViewpager);
        famousTabs.setSelectedPosition(0);
        // The listener is registered through the strip rather than directly on the pager, and all
        // of its callbacks are empty.
        famousTabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

    }

    @OnClick(R.id.top_ll_back)
    public void onViewClicked(View view) {
        // The id check passes only for the back row, which then closes this screen.
        if (view.getId() == R.id.top_ll_back) {
            finish();
        }
    }

}
