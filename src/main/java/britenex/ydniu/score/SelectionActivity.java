/*
 * Lets the user choose which match groups to keep, on four pager tabs. It reads the info type and
 * the start tab from the intent, and gets the matching SelectData from the SelectionHelper
 * singleton. Each tab's bean list feeds a count label; the label is refreshed when a page is
 * selected, when the date-update event arrives, and after select-all or invert. Submit saves
 * selectData into one of three holders chosen by info type. It then checks the last selected
 * count, sends the commit event with the current tab's beans, and finishes. The event listener
 * added in onCreate is removed in onDestroy.
 */
package britenex.ydniu.score;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.R;
import britenex.ydniu.adapter.FragmentViewPagerAdapter;
import britenex.ydniu.score.bean.SelectionTabBean;
import britenex.ydniu.score.fragment.SelectionTabFragment;
import britenex.ydniu.score.helper.SelectionHelper;
import britenex.ydniu.widget.widget_helper.RTextView;

import com.androidkun.xtablayout.XTabLayout;
import com.britenex.common.event.EventHelper;
import com.britenex.common.event.EventListener;
import com.britenex.common.interf.OnUpdateListener;
import com.britenex.common.utils.CommonUtils;
import com.britenex.common.utils.LogUtils;
import com.britenex.common.utils.ToastyUtil;
import com.britenex.common.utils.YDNEventUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectionActivity extends BaseActivity implements View.OnClickListener {
    public static final String logTag = SelectionActivity.class.getSimpleName();
    /**
     * Intent extra key for the info type, which defaults to 0. It is also copied into every
     * fragment's arguments. Only values 0 to 2 have a save holder in onClick.
     */
    public static final String selectInfoTypeKey = "select_info_type";
    /**
     * Intent extra key for the tab shown first; it defaults to 0 and should be 0 to 3 to match the
     * four fragments.
     */
    public static final String selectIndexKey = "select_index_key";
    /**
     * Any sender of this event makes the activity recount the tab that is currently shown.
     */
    public static final String dateUpdateEventKey = "DATE_UPDATE_EVENT_KEY";
    /**
     * Sent on submit with three values: the info type, the selectType derived from the tab, and
     * that tab's bean list.
     */
    public static final String dateUpdateCommitEventKey = "DATE_UPDATE_COMMIT_EVENT_KEY";
    private XTabLayout tabLayout;
    private ViewPager viewPager;
    private RTextView allTv;
    private RTextView noAllTv;
    private TextView countTv;
    private int selectInfoType;
    /**
     * Shared selection state for this info type; selectAll changes its beans' isSelect flags in
     * place.
     */
    private SelectionHelper.SelectData selectData;
    /**
     * Selected match total of the tab most recently counted. Only updateCountText writes it, and
     * submit is refused while it is 0.
     */
    private int selectedCount = 0;
    private TextView submitTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selection);
        setTitleName("赛事筛选");
        CommonUtils.setStatusBar(this, true);
        tabLayout = findViewById(R.id.selection_tabLayout);
        viewPager = findViewById(R.id.view_pager);

        // 设置ViewPager页面滑动监听事件
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // 页面选择事件发生时，更新对应TAB的数量。
                updateCount(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        allTv = findViewById(R.id.tab_all_tv);
        noAllTv = findViewById(R.id.tab_no_all_tv);
        allTv.setOnClickListener(this);
        noAllTv.setOnClickListener(this);
        countTv = findViewById(R.id.select_count_tv);
        submitTv = findViewById(R.id.select_submit_tv);
        submitTv.setOnClickListener(this);
        // Starts with the "all" button highlighted and the invert button plain.
        updateTabSelection(true);
        // The info type must be read before createFragment runs, because each fragment copies it
        // into its arguments at creation.
        selectInfoType = getIntent().getIntExtra(selectInfoTypeKey, 0);
        selectData = SelectionHelper.getInstance().getSelectData(selectInfoType);
        // 每个tab一个Fragment。
        fragments = new ArrayList<>();
        // Fragment indexes 0 to 3 line up with the four titles below and with cases 0 to 3 of
        // getTabData.
        fragments.add(createFragment(0));
        fragments.add(createFragment(1));
        fragments.add(createFragment(2));
        fragments.add(createFragment(3));

        FragmentViewPagerAdapter fragmentViewPagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragments);
        fragmentViewPagerAdapter.addTitle("全部");
        fragmentViewPagerAdapter.addTitle("一级");
        fragmentViewPagerAdapter.addTitle("竞足");
        fragmentViewPagerAdapter.addTitle("单场");
        viewPager.setAdapter(fragmentViewPagerAdapter);
        // The tab strip takes its labels from the adapter titles added above, in the same order.
        tabLayout.setupWithViewPager(viewPager);
        int index = getIntent().getIntExtra(selectIndexKey, 0);
        viewPager.setCurrentItem(index);
        // Called directly so the label is filled for the start tab whether or not the pager
        // reports a page selection for it.
        updateCount(index);
        // Kept in a field so that onDestroy removes this same instance.
        dateUpdateListener = new EventListener() {
            @Override
            public void onEvent(String key, Object... values) {
                updateCount(viewPager.getCurrentItem());
            }
        };
        EventHelper.getInstance().addListener(dateUpdateEventKey, dateUpdateListener);
    }

    /**
     * 创建赛事筛选的Fragment。
     *
     * @return SelectionTabFragment。
     */
    private SelectionTabFragment createFragment(int index) {
        // The tab index goes under "type_key" next to the info type. Both are read when the
        // fragment is created, so selectInfoType must already be set.
        SelectionTabFragment selectionTabFragment = new SelectionTabFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type_key", index);
        bundle.putInt(selectInfoTypeKey, selectInfoType);
        selectionTabFragment.setArguments(bundle);
        return selectionTabFragment;
    }

    /**
     * 页面选择事件发生时，更新对应TAB的总数量和已选择的数量。
     *
     * @param selectTab 选择的TAB 的索引。
     */
    private void updateCount(int selectTab) {
        // Sums counts over the tab's beans, adding selected beans to a second total. Example:
        // counts 5 (selected), 3 and 2 (selected) give count 10 and selectCount 7.
        int count = 0;
        int selectCount = 0;
        List<SelectionTabBean> tabBeans = getTabData(selectTab);
        for (SelectionTabBean tabBean : tabBeans) {
            if (tabBean.isSelect) {
                selectCount = selectCount + tabBean.count;
            }
            count += tabBean.count;
        }
        updateCountText(count, selectCount);
    }

    /**
     * 根据选择的TAB获取TAB对应的数据。
     *
     * @param selectTab 选择的TAB。
     * @return TAB对应的数据。
     */
    @Nullable
    private List<SelectionTabBean> getTabData(int selectTab) {
        // Pager tabs 0 to 3 map to the first four lists, and index 4 maps to extraTabs. Any other
        // index returns null.
        switch (selectTab) {
            case 0:
                return selectData.allTabs;
            case 1:
                return selectData.levelOneTabs;
            case 2:
                return selectData.goalTabs;
            case 3:
                return selectData.streakTabs;
            case 4:
                return selectData.extraTabs;
            default:
                break;
        }
        return null;
    }

    private EventListener dateUpdateListener;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener that onCreate registered under the same key.
        EventHelper.getInstance().removeListener(dateUpdateEventKey, dateUpdateListener);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tab_all_tv) {
            selectAll(true);
        } else if (id == R.id.tab_no_all_tv) {
            selectAll(false);
        } else if (id == R.id.select_submit_tv) {
            // Info types 0, 1 and 2 each save into their own holder, and any other type saves
            // nothing. The save happens before the empty-selection check below.
            switch (selectInfoType) {
                case 0:
                    SelectionHelper.getInstance().infoTypeZeroData.save(selectData);
                    break;
                case 1:
                    SelectionHelper.getInstance().infoTypeOneData.save(selectData);
                    break;
                case 2:
                    SelectionHelper.getInstance().infoTypeTwoData.save(selectData);
                    break;
                default:
                    break;
            }
            final int tab = viewPager.getCurrentItem();
            List<SelectionTabBean> tabData = getTabData(tab);
            // selectedCount holds the figure from the last updateCountText call, which is normally
            // the current tab.
            if (selectedCount == 0) {
                ToastyUtil.showMessage(this, "至少选择一场比赛");
                return;
            }
            // Maps the tab to the event's type: tab 2 gives 1, tab 3 gives 2, and tabs 0 and 1
            // give 0.
            int selectType = 0;
            switch (tab) {
                case 2:
                    selectType = 1;
                    break;
                case 3:
                    selectType = 2;
                    break;
                default:
                    break;
            }
            YDNEventUtils.logEvent(this, "select_submit");
            EventHelper.getInstance().sendEvent(dateUpdateCommitEventKey, selectInfoType, selectType, tabData);
            finish();
        }
    }

    /**
     * 设置"共**场比赛"文本并标红，和更新已选择的数量值。
     *
     * @param totalCount 比赛的总数量。
     * @param selectCount 已选择的比赛数量。
     */
    private void updateCountText(int totalCount, int selectCount) {
        // Stores the selected count for the submit check, then builds a label that holds only the
        // "total matches" text.
        selectedCount = selectCount;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#FF1B1B"));
        String totalCountStr = "共" + totalCount + "场比赛";
        builder.append(totalCountStr);
        // When some matches are hidden, the span runs from index 3 to the length of the "hidden"
        // string minus 3. That string is only measured and never shown. Example: total 10 and
        // selected 7 give a 7-character hidden string, so characters 3 to 4 of "共10场比赛" turn red.
        if (totalCount != selectCount) {
            int numStart = 3;
            String totalCountStr1 = "已隐藏" + (totalCount - selectCount) + "场比赛";
            builder.setSpan(redSpan, numStart, totalCountStr1.length() - numStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            LogUtils.logMessage(logTag, "totalCount:" + totalCountStr);
            // When nothing is hidden, the span covers the digits. Example: "共10场比赛" has 6
            // characters, so indexes 1 to 3 ("10") turn red.
            int numStart = 1;
            builder.setSpan(redSpan, numStart, totalCountStr.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        countTv.setMovementMethod(LinkMovementMethod.getInstance());
        countTv.setHighlightColor(Color.TRANSPARENT);
        countTv.setText(builder);
    }

    /**
     * 更新全选、反选按钮的选中状态。
     *
     * @param isAll 是否全选。
     */
    private void updateTabSelection(boolean isAll) {
        // Both the selected state and the normal background are set, so exactly one of the two
        // buttons shows the highlight.
        allTv.setSelected(isAll);
        noAllTv.setSelected(!isAll);
        if (isAll) {
            allTv.getHelper().setBackgroundColorNormal(Color.parseColor("#B3DA2323"));
            noAllTv.getHelper().setBackgroundColorNormal(Color.TRANSPARENT);
        } else {
            allTv.getHelper().setBackgroundColorNormal(Color.TRANSPARENT);
            noAllTv.getHelper().setBackgroundColorNormal(Color.parseColor("#B3DA2323"));
        }
    }

    /**
     * 选择全部，或者反选。
     *
     * @param isAllSelect false，反选。
     */
    private void selectAll(boolean isAllSelect) {
        // true marks every bean as selected. false flips each bean's flag rather than clearing it,
        // so flags [selected, not selected] become [not selected, selected].
        updateTabSelection(isAllSelect);
        int selectTab = viewPager.getCurrentItem();
        int totalCount = 0;
        int selectCount = 0;
        LogUtils.logMessage(logTag, "selectTabChange:" + selectData);
        List<SelectionTabBean> tabBeans = getTabData(selectTab);
        if (tabBeans != null) {
            for (SelectionTabBean tabBean : tabBeans) {
                if (isAllSelect) {
                    tabBean.isSelect = true;
                } else {
                    tabBean.isSelect = !tabBean.isSelect;
                }
                if (tabBean.isSelect) {
                    selectCount += tabBean.count;
                }
                totalCount += tabBean.count;
            }
        }
        // Counts are taken in the same loop as the flag changes, so the label matches the new
        // flags.
        updateCountText(totalCount, selectCount);
        // 更新Fragment。
        Fragment fragment = fragments.get(selectTab);
        if (fragment instanceof OnUpdateListener) {
            OnUpdateListener update = (OnUpdateListener) fragment;
            update.onUpdate("");
        }
    }

    /**
     * The four tab fragments in pager order, filled once in onCreate.
     */
    private List<Fragment> fragments;
}
