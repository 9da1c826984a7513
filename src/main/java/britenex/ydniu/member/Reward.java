/*
 * Shows winning records in two tabs, each a RecordFragment told its kind through a "type" argument
 * of 0 or 1, hosted in the R.id.fl container. Switching tabs hides the current fragment and shows
 * or adds the other, so each fragment keeps its state. A date-range dialog picks an index into the
 * money_array strings; the index goes to both fragments and the label shows the chosen text.
 * ButterKnife binds the views and routes four clickable views to onClick.
 */
package britenex.ydniu.member;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import britenex.ydniu.R;
import britenex.ydniu.common.DialogUtils;
import britenex.ydniu.member.fragment.RecordFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 中奖记录
 */
public class Reward extends FragmentActivity {

    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.reward_date)
    TextView rewardDate;
    /**
     * Both fragments are created once in initFragments and reused for every tab switch.
     */
    RecordFragment leftFragment;
    RecordFragment rightFragment;
    String[] dateOptions;
    Fragment currentFragment;
    /**
     * Index into dateOptions; it also tells the dialog which entry to preselect.
     */
    int selectedDateIndex = 0;
    /**
     * Starts at −1 so the first selectTab(0) is not skipped as a reselection.
     */
    int currentTab = -1;
    /**
     * Fragments already put into the container; later switches only show these and do not add them
     * again.
     */
    List<Fragment> addedFragments = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward);
        ButterKnife.bind(this);
        initFragments();
    }

    private void initFragments() {
        Bundle left = new Bundle();
        left.putInt("type",0);
        leftFragment = new RecordFragment();
        leftFragment.setArguments(left);
        Bundle right = new Bundle();
        right.putInt("type",1);
        rightFragment = new RecordFragment();
        rightFragment.setArguments(right);
        dateOptions = getResources().getStringArray(R.array.money_array);
        // Must come last, after the fragments and date options exist, because switching shows
        // leftFragment.
        selectTab(0);
    }

    @OnClick({R.id.layout_reward_date, R.id.top_ll_back, R.id.tv_left, R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_reward_date:
                DialogUtils.showRewardTimeDialog(Reward.this, selectedDateIndex,new DialogUtils.OnItemSelectedListener() {
                    @Override
                    public void onItemSelectedListener(int selectedIndex) {
                        // The new index goes to both fragments, including the hidden one, so each
                        // tab uses the same range when viewed.
                        selectedDateIndex = selectedIndex;
                        if(leftFragment!=null)
                            leftFragment.setTypeId(selectedDateIndex);
                        if(rightFragment!=null)
                            rightFragment.setTypeId(selectedDateIndex);
                        rewardDate.setText(dateOptions[selectedDateIndex]);
                    }
                });
                break;
            case R.id.top_ll_back:
                finish();
                break;
            case R.id.tv_left:
                selectTab(0);
                break;
            case R.id.tv_right:
                selectTab(1);
                break;
        }
    }
    private void selectTab(int tabIndex) {
        switch (tabIndex) {
            case 0:
                // Tapping the tab that is already selected does nothing.
                if (currentTab == 0)
                    return;
                tvLeft.setSelected(true);
                tvRight.setSelected(false);
                switchFragment(leftFragment, 0);
                break;
            case 1:
                if (currentTab == 1)
                    return;
                tvLeft.setSelected(false);
                tvRight.setSelected(true);
                switchFragment(rightFragment, 1);
                break;
        }
    }
    /**
     * 切换Fragment
     */
    private void switchFragment(Fragment fragment, int tabIndex) {
        // 开启Fragment事务
        FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();
        // The current fragment is hidden first, so only one tab's fragment is visible after the
        // commit.
        if (currentFragment != null) {
            fragmentManager.hide(currentFragment);
        }
        if (addedFragments.contains(fragment)) // 已added
            fragmentManager.show(fragment);
        else {
            if (!rightFragment.isAdded()) {
                fragmentManager.add(R.id.fl, fragment);
            }else{
                fragmentManager.show(fragment);
            }
            addedFragments.add(fragment);
        }
        // The tab state is updated before the commit, so a quick repeat tap on the same tab is
        // already ignored.
        currentFragment = fragment;
        currentTab = tabIndex;
        // 提交事务
        fragmentManager.commit();
    }
}
