/*
 * Shows two tabbed pages of BiaoTypeFragment, labelled 常规拆票 and 优化拆票. Both pages get the same data
 * this activity was started with and differ only in a type number. The tab titles are added in the
 * same order as the fragments so that the tabs match the pages.
 */
package britenex.ydniu.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.R;
import britenex.ydniu.adapter.FragmentViewPagerAdapter;
import britenex.ydniu.fragment.BiaoTypeFragment;

import com.androidkun.xtablayout.XTabLayout;

import java.util.ArrayList;
import java.util.List;

public class BiaoListActivity extends BaseActivity {

    private ViewPager viewPager;
    private XTabLayout tabLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biao);
        setTitleName("方案详情");
        viewPager = findViewById(R.id.view_pager);
        tabLayout = findViewById(R.id.tabLayout);

        // Index 0 gets type 0 and index 1 gets type 1. The titles below must stay in this order.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(createTypeFragment(0));
        fragments.add(createTypeFragment(1));
        FragmentViewPagerAdapter adapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragments);
        adapter.addTitle("常规拆票");
        adapter.addTitle("优化拆票");
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }


    /**
     * Builds a new argument bundle for each fragment by copying the same two extras from the
     * launching intent, plus the given type.
     */
    private Fragment createTypeFragment(int type){
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("pass_data_key", getIntent().getStringArrayListExtra("pass_data_key"));
        // If the launcher did not send a multiple, it defaults to 1.
        bundle.putInt("multiple_data_key", getIntent().getIntExtra("multiple_data_key", 1));
        bundle.putInt("TYPE_KEY", type);
        BiaoTypeFragment fragment = new BiaoTypeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
