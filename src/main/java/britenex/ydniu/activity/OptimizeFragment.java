/*
 * Shows a titled screen with two pager pages of ChildOptimizeFragment under tabs. Each page is
 * built from a copy of this fragment's arguments plus a "type_Key" int of 0 or 1. The back icon
 * finishes the host activity.
 */
package britenex.ydniu.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import britenex.ydniu.BaseFragment;
import britenex.ydniu.R;
import britenex.ydniu.adapter.FragmentViewPagerAdapter;
import britenex.ydniu.fragment.ChildOptimizeFragment;

import com.androidkun.xtablayout.XTabLayout;

import java.util.ArrayList;
import java.util.List;

public class OptimizeFragment extends BaseFragment implements View.OnClickListener{
    public static final String TAG = OptimizeFragment.class.getSimpleName();

    /**
     * The pages below are given the literal "type_Key", whose case differs from this value.
     */
    public static final String TYPE_KEY = "type_key";

    private XTabLayout tabLayout;
    private ViewPager viewPager;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view  = inflater.inflate(R.layout.fragment_optimize, container, false);

        // Wires the title, the back click and the pager before the view is returned.
        adjustStatusBarSign(view);

        return view;
    }

    private void adjustStatusBarSign(View view) {
        view.findViewById(R.id.title_back_iv).setOnClickListener(this);
        TextView titleTv = view.findViewById(R.id.title_name_tv);
        titleTv.setText("回报优化");

        viewPager = view.findViewById(R.id.view_pager);
        tabLayout = view.findViewById(R.id.tabLayout);

        List<Fragment> fragments = new ArrayList<>();
        ChildOptimizeFragment toudanFragment = new ChildOptimizeFragment();
        Bundle args = getArguments();
        // Each page gets its own copy of the arguments, so putting the type int into one copy
        // leaves the other page's copy and the original untouched.
        Bundle arguments = new Bundle(args);
        arguments.putInt("type_Key", 0);
        toudanFragment.setArguments(arguments);
        fragments.add(toudanFragment);

        ChildOptimizeFragment huibaoFragment = new ChildOptimizeFragment();
        arguments = new Bundle(args);
        arguments.putInt("type_Key", 1);
        huibaoFragment.setArguments(arguments);
        fragments.add(huibaoFragment);

        FragmentViewPagerAdapter fragmentPagerAdapter =
                new FragmentViewPagerAdapter(getChildFragmentManager(), fragments);

        // 设置TAB的标题栏
        fragmentPagerAdapter.addTitle("投入优化");
        // Titles are matched to pages by order, so the first title labels the type-0 page.
        fragmentPagerAdapter.addTitle("回报优化");

        viewPager.setAdapter(fragmentPagerAdapter);
        // Runs after setAdapter, so the tabs take their titles from the adapter.
        tabLayout.setupWithViewPager(viewPager);

        viewPager.setCurrentItem(0);
    }


    @Override
    public void onClick(View v) {
        // Only the back icon is registered with this listener. getActivity() can be null once the
        // fragment is detached.
        if (v.getId() == R.id.title_back_iv) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }
}
