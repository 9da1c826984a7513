/*
 * Shows one tab of selectable entries grouped under names with a letter side bar. refreshTabs
 * reads the SelectData for select_info_type from SelectionHelper, picks one of its lists by
 * tabType, groups the entries by groupName, sorts the group names and passes them to
 * SelectionTabAdapter. Tapping a side bar letter scrolls to that group's index, scrolling updates
 * the highlighted letter, and item clicks dispatch a signed count change. setUserVisibleHint and
 * onUpdate push the current grouping to the adapter again.
 */
package britenex.ydniu.score.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.BaseFragment;
import britenex.ydniu.R;
import britenex.ydniu.score.adapter.SelectionTabAdapter;
import britenex.ydniu.score.bean.SelectionTabBean;
import britenex.ydniu.score.helper.SelectionHelper;
import britenex.ydniu.score.view.SideBarLayout;

import com.britenex.common.TopSmoothScroller;
import com.britenex.common.event.EventHelper;
import com.britenex.common.interf.ItemClickListener;
import com.britenex.common.interf.OnUpdateListener;
import com.britenex.common.utils.CollationUtils;
import com.britenex.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择tab栏目
 */
public class SelectionTabFragment extends BaseFragment implements OnUpdateListener<Object> {
    public static final String typeKey = "type_key";
    public static final String TAG = SelectionTabFragment.class.getSimpleName();
    private RecyclerView recyclerView;
    private int tabType;
    private SelectionHelper.SelectData selectData;
    private SelectionTabAdapter adapter;
    /**
     * Holds the last scroll state. -1 means a scroll has finished, and onScrolled ignores calls
     * while it holds that value.
     */
    private int scrollState;
    private List<SelectionTabBean> items;
    private SideBarLayout sideBarLayout;
    /**
     * Lists each group name's entries; the "#" key holds the hot entries when tab 0 has any.
     */
    private Map<String, List<SelectionTabBean>> groupMap;
    /**
     * Order here is the order passed to the adapter. The side bar treats a name's index as a list
     * position, and onScrolled maps positions back to names.
     */
    private List<String> groupNames = new ArrayList<>();
    private int selectInfoType;
    /**
     * Sum of count over the non-null entries of this tab, reset on each refresh.
     */
    private int totalCount = 0;



    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_selection_tab, container, false);

        tabType = getArguments().getInt(typeKey, 0);
        selectInfoType = getArguments().getInt("select_info_type", 0);
        sideBarLayout = view.findViewById(R.id.letter_silde_view);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        //无数据页面
        noDataLayout = (LinearLayout) view.findViewById(R.id.ll_no_data);

        items = new ArrayList<>();


        adapter = new SelectionTabAdapter();
        adapter.setOnItemClickListener(new ItemClickListener<SelectionTabBean>() {
            @Override
            public void onItemClick(int position, SelectionTabBean selectionTabBean) {
                //重新计算
                int updateType = selectionTabBean.isSelect ? selectionTabBean.count : -selectionTabBean.count;
                EventHelper.getInstance().dispatch("DATE_UPDATE_EVENT_KEY", updateType);
            }
        });
        recyclerView.setAdapter(adapter);
        // Runs only after the adapter and the no-data layout exist, since refreshTabs uses both.
        refreshTabs();

        //滑动事件处理.
        TopSmoothScroller topSmoothScroller = new TopSmoothScroller(getContext());

        sideBarLayout.setSideBarLayout(new SideBarLayout.OnSideBarLayoutListener() {
            @Override
            public void onLetterSelected(String selectedLetter) {

                // Only the first name equal to the letter is used, and its index becomes the
                // smooth-scroll target.
                if (CollationUtils.isCollectionEmpty(groupNames))
                    return;
                for (int i = 0; i < groupNames.size(); i++) {
                    if (groupNames.get(i).equals(selectedLetter)) {
                        LogUtils.logMessage(TAG, "onSideBarScrollUpdateItem: " + i +" "+selectedLetter);
                        topSmoothScroller.setTargetPosition(i);
                        recyclerView.getLayoutManager().startSmoothScroll(topSmoothScroller);
                        break;
                    }

                }
            }
        });


        //滑动监听
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollState = newState;
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // After a scroll has settled, later onScrolled calls do not touch the side bar
                // until a new state arrives.
                if (scrollState == -1) return;
                //滚动的时候当前位置
                int pos = 0;
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                if (manager instanceof LinearLayoutManager) {
                    pos = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
                }
                // findFirstVisibleItemPosition can return -1, and groupNames may be shorter than
                // the position. Either case skips the side bar update.
                if (pos >= 0 && pos < groupNames.size()) sideBarLayout.setSelectedLetter(groupNames.get(pos));

                // Reaching idle marks the scroll as finished; the next state change resets this.
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE) scrollState = -1;

            }
        });

        return view;
    }



    private void refreshTabs() {
        selectData = SelectionHelper.getInstance().getSelectData(selectInfoType);
        LogUtils.logMessage(TAG, "selectTabChange:" + selectData);
        LogUtils.logMessage(TAG, "--" + selectInfoType);

        // An unknown tabType leaves items as it was before this call.
        switch (tabType) {
            case 0:
                items = selectData.allTabs;
                break;
            case 1:
                items = selectData.levelOneTabs;
                break;
            case 2:
                items = selectData.goalTabs;
                break;
            case 3:
                items = selectData.streakTabs;
                break;
            case 4:
                items = selectData.extraTabs;
                break;
            default:
                break;
        }

        // With no entries, the no-data view is shown and the adapter is not updated, so it keeps
        // its previous data.
        if (CollationUtils.isCollectionEmpty(items)) {
            noDataLayout.setVisibility(View.VISIBLE);
            setNoDataContent("暂无比赛");
            return;
        }
        noDataLayout.setVisibility(View.GONE);

        groupMap = new HashMap<>();
        groupNames = new ArrayList<>();
        totalCount = 0;

        for (int i = 0; i < items.size(); i++) {
            SelectionTabBean selectionTabBean = items.get(i);
            if (selectionTabBean == null) continue;

            totalCount += selectionTabBean.count;
            String groupName = selectionTabBean.groupName;
            List<SelectionTabBean> itemList = groupMap.get(groupName);
            // Entries are appended to their group in list order, and group names are recorded once
            // in order of first appearance before sorting.
            if (itemList == null) itemList = new ArrayList<>();
            itemList.add(selectionTabBean);
            if (!groupNames.contains(groupName)) {
                groupNames.add(groupName);
            }
            groupMap.put(groupName, itemList);
        }

        //排序
        Collections.sort(groupNames, new NameComparator());

        //类型0时将 "#" 分组放到最前
        if (tabType == 0 && !CollationUtils.isCollectionEmpty(selectData.hotTabs)) {
            groupNames.add(0, "#");
            groupMap.put("#", selectData.hotTabs);
        }
        adapter.setData(groupNames, groupMap);
    }

    //名称排序
    class NameComparator implements Comparator<String> {
        @Override
        public int compare(String o1, String o2) {
            return compareNames(o1, o2);
        }

        public int compareNames(String a, String b) {
            return a.compareTo(b);
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.logMessage(TAG, "setUserVisibleHint:" + isVisibleToUser);
        // Pushes the current grouping each time the tab becomes visible, but only once the view
        // has created the adapter.
        if (isVisibleToUser && adapter != null) adapter.setData(groupNames, groupMap);
    }

    @Override
    public void onUpdate(Object o) {
        if (adapter != null) adapter.setData(groupNames, groupMap);
    }
}
