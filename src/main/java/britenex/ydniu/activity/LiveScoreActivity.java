/*
 * Hosts the live score screen: four MatchFragment pages of types 0 to 3 in a ViewPager with a
 * sliding tab strip, a filter button, a settings popup and a back button. onCreate connects a
 * WebSocketServices instance, which is then resumed, paused and released along with the activity.
 * It registers a "match_message_info" listener that shows match incidents in a lazily inflated
 * banner, then adjustStatusBarPadding builds the pages and registers the filter and tab-select
 * listeners. All three listeners live in the shared EventHelper and are removed in onDestroy. Page
 * selection and onResume tell fragments that implement OnHideListener whether they are hidden.
 */
package britenex.ydniu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.view.ViewStub;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.R;
import britenex.ydniu.adapter.FragmentViewPagerAdapter;
import britenex.ydniu.score.MessageWarnManage;
import britenex.ydniu.score.MatchFragment;
import britenex.ydniu.score.bean.IncidentBean;
import britenex.ydniu.score.bean.MatchBeanModel;
import britenex.ydniu.score.dialog.MatchSettingPopup;
import britenex.ydniu.score.helper.FollowHelper;
import britenex.ydniu.score.helper.MatchDataHelper;
import britenex.ydniu.ws.WebSocketServices;

import com.britenex.common.event.EventHelper;
import com.britenex.common.event.EventListener;
import com.britenex.common.interf.OnActionListener;
import com.britenex.common.interf.OnHideListener;
import com.britenex.common.utils.CollationUtils;
import com.britenex.common.utils.CommonUtils;
import com.britenex.common.utils.YDNEventUtils;
import com.flyco.tablayout.CurtomSlidingTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveScoreActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private CurtomSlidingTabLayout tabLayout;
    private List<Fragment> fragments;
    private View titleBar;
    private ImageView filterButton;
    /**
     * Event name for the filter listener. A first parameter of 0 with a Boolean shows or hides the
     * filter button; a first parameter of 1 recounts followed matches for the badge on tab 3.
     */
    public static final String SELECT_BTN_SHOW_EVENT_KEY = "SELECT_BTN_SHOW_EVENT_KEY";//赛事筛选
    private EventListener selectBtnListener, tabSelectListener;
    private EventListener matchMessageListener;
    private WebSocketServices webSocketServices;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score);
        CommonUtils.setLightStatusBar(this, true);

        viewPager = (ViewPager) findViewById(R.id.home_view_pager);
        tabLayout = (CurtomSlidingTabLayout) findViewById(R.id.score_tabLayout);
        titleBar = findViewById(R.id.score_title_rl);
        filterButton = (ImageView) findViewById(R.id.shaixuan_iv);
        filterButton.setOnClickListener(this);
        findViewById(R.id.title_back_iv).setOnClickListener(this::onClick);
        findViewById(R.id.score_setting).setOnClickListener(this);

        // One connection per activity instance; onResume, onPause and onDestroy resume, pause and
        // release it.
        webSocketServices = new WebSocketServices(this);
        webSocketServices.connect();

        matchMessageListener=new EventListener() {
            // Fallback store for the banner inflated from the stub, used when
            // findViewById(R.id.message_warn_ll) does not find it. A ViewStub can be inflated only
            // once and leaves the hierarchy afterwards, so the stub cannot supply the banner a
            // second time.
            Map<Integer,LinearLayout> layoutCache=new HashMap<>();
            @Override
            public void onEvent(String eventName, Object... eventParams) {
                final MessageWarnManage manage = MessageWarnManage.getInstance(LiveScoreActivity.this);
                // Parameter 1 is cast to MatchBeanModel on the calling thread; parameter 0 is cast
                // to IncidentBean later, inside the posted Runnable.
                final MatchBeanModel matchBeanModel=(MatchBeanModel)eventParams[1];
                // View work goes through runOnUiThread, which runs it at once when already on the
                // UI thread and queues it otherwise.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LinearLayout warn=findViewById(R.id.message_warn_ll);
                        if (warn==null){
                            warn=layoutCache.get(LiveScoreActivity.this.hashCode());
                            if (warn==null) {
                                ViewStub messageWarn = findViewById(R.id.message_warn_stub);
                                if (messageWarn != null) {
                                    warn = (LinearLayout)messageWarn.inflate();
                                    layoutCache.put(LiveScoreActivity.this.hashCode(),warn);
                                }
                            }
                        }

                        // If the view lookup, the cache and the stub all yield nothing, the
                        // incident is dropped.
                        if (warn!=null) {
                            try {

                                // Failures inside show, including a parameter of the wrong type,
                                // are printed and ignored.
                                manage.show(warn, (IncidentBean) eventParams[0], matchBeanModel);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                    }
                });

            }
        };
        EventHelper.getInstance().addListener("match_message_info",matchMessageListener);
        // Builds the pager pages, the tabs and the remaining two event listeners.
        adjustStatusBarPadding();

        MatchDataHelper.getInstance().initData(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        if (webSocketServices!=null)
            webSocketServices.resume();

        // After recreation, the FragmentManager holds the restored fragments. These replace the
        // list built in onCreate whenever the manager's list is not empty.
        List<Fragment> fs = getSupportFragmentManager().getFragments();
        if (!CollationUtils.isCollectionEmpty(fs))
            fragments = fs;

        // The current page is told it is visible; false means not hidden.
        Fragment current = fragments.get(viewPager.getCurrentItem());
        if (current instanceof OnHideListener) {
            ((OnHideListener) current).onVisibilityChanged(false);
        }
    }

    /**
     * Passes the page type through the fragment's arguments, which survive fragment recreation.
     */
    private MatchFragment createMatchFragment(int type){
        MatchFragment fragment = new MatchFragment();
        Bundle args = new Bundle();
        args.putInt("type_key", type);
        fragment.setArguments(args);
        return fragment;
    }

    private void adjustStatusBarPadding() {

        fragments = new ArrayList<>();
        fragments.add(createMatchFragment(0));
        fragments.add(createMatchFragment(1));
        fragments.add(createMatchFragment(2));
        fragments.add(createMatchFragment(3));

        FragmentViewPagerAdapter adapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragments);
        // One empty title is added for each of the four pages.
        adapter.addTitle("");
        adapter.addTitle("");
        adapter.addTitle("");
        adapter.addTitle("");
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                //筛选
                if (arg0 == 3) {
                    filterButton.setVisibility(View.INVISIBLE);
                } else {
                    filterButton.setVisibility(View.VISIBLE);
                }
                YDNEventUtils.logMatchClick(LiveScoreActivity.this, "tab:" + arg0);
                dispatchHideState(false);
            }

        });

        tabLayout.setViewPager(viewPager);
        tabLayout.setCurrentTab(0);
        // An offscreen limit equal to the page count (4) keeps every page alive while swiping.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCurrentItem(0);

        //赛事刷选按钮控制
        selectBtnListener = new EventListener() {
            @Override
            public void onEvent(String eventName, Object... eventParams) {
                int endNum = 0;
                int index = (Integer) eventParams[0];
                // Index 0 toggles the filter button from the Boolean in parameter 1.
                if (index == 0) {
                    boolean isShow = (Boolean) eventParams[1];
                    filterButton.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
                }
                if (index == 1) {
                    for (MatchBeanModel m : FollowHelper.getInstance().getFollowedMatches()) {
                        // Counts followed matches whose status is below 8. For example, three
                        // followed matches with statuses 1, 5 and 9 give 2, shown as a badge on
                        // tab 3 with margins 24 and 0; a count of zero hides the badge.
                        if (m.getStatus() < 8)
                            endNum++;
                    }
                    if (endNum>0) {
                        tabLayout.showMsg(3, endNum);
                        tabLayout.setMsgMargin(3, 24, 0);
                    }else
                        tabLayout.hideMsg(3);
                }
            }
        };
        EventHelper.getInstance().addListener(SELECT_BTN_SHOW_EVENT_KEY, selectBtnListener);
        // Called once directly with index 1 so the badge reflects the followed matches as soon as
        // the screen opens.
        selectBtnListener.onEvent(SELECT_BTN_SHOW_EVENT_KEY, 1);

        tabSelectListener = new EventListener() {
            @Override
            public void onEvent(String eventName, Object... eventParams) {
                // Any TAB_SELECT_EVENT_KEY event jumps to the first page without animation.
                if (viewPager != null)
                    viewPager.setCurrentItem(0, false);
            }
        };
        EventHelper.getInstance().addListener("TAB_SELECT_EVENT_KEY", tabSelectListener);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webSocketServices!=null)
            webSocketServices.release();
        // Each listener is removed under the same name it was added with, so the shared
        // EventHelper stops calling into this activity.
        EventHelper.getInstance().removeListener("TAB_SELECT_EVENT_KEY", tabSelectListener);
        EventHelper.getInstance().removeListener(SELECT_BTN_SHOW_EVENT_KEY, selectBtnListener);
        EventHelper.getInstance().removeListener("match_message_info", matchMessageListener);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.shaixuan_iv) {//筛选
            if (viewPager != null) {
                int index = viewPager.getCurrentItem();
                // The filter request goes to the current page as action 0, but only if that
                // fragment implements OnActionListener.
                Fragment selectedFragment = fragments.get(index);
                YDNEventUtils.logMatchClick(LiveScoreActivity.this, "selectType:" + index);
                if (selectedFragment instanceof OnActionListener) {
                    ((OnActionListener) selectedFragment).onAction(0);
                }
            }
        } else if (id == R.id.score_setting) {
            // The popup receives the title bar's measured height in pixels and is anchored below
            // the bar.
            int px = titleBar.getMeasuredHeight();
            MatchSettingPopup settingPopup = new MatchSettingPopup(this, px);
            settingPopup.showAsDropDown(titleBar);

        } else if (id == R.id.title_back_iv) {
            finish();
        }
    }


    public void dispatchHideState(boolean isHidden) {
        if (viewPager != null) {
            // Replaces fragments with the FragmentManager's list and tells each OnHideListener it
            // is hidden unless its index equals the current page. For example, with page 2
            // current, pages 0, 1 and 3 get true and page 2 gets false.
            fragments = getSupportFragmentManager().getFragments();
            int currentPos = viewPager.getCurrentItem();
            for (int i = 0; i < fragments.size(); i++) {
                Fragment fragment = fragments.get(i);
                if (fragment instanceof OnHideListener) {
                    ((OnHideListener) fragment).onVisibilityChanged(currentPos != i);
                }
            }
        }
    }

    @Override
    protected  void onPause(){
        super.onPause();
        if (webSocketServices!=null)
            webSocketServices.pause();
    }

}
