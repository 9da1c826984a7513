/*
 * Shows the signed-in user's own center: a header with name, avatar, follow counts and a message
 * badge, above a three-tab pager of posts, messages and replies. Fragments report their list
 * scrolls back through ScrollTabHolder.onScroll, which slides the shared header up by the current
 * tab's scroll distance, within a fixed limit. On a tab change, the newly shown fragment is told
 * where the header now ends. App.errorCount is shown as the message badge; it is reset to zero,
 * and the badge hidden, when the messages tab is opened or three seconds after resume.
 */
package britenex.ydniu.talk;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.SparseArrayCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import britenex.ydniu.BaseFragmentActivity;
import britenex.ydniu.R;
import britenex.ydniu.common.ImageLoadUtils;
import britenex.ydniu.entity.AppCall;
import britenex.ydniu.helper.UserInfoHelper;
import britenex.ydniu.http.Talk;
import britenex.ydniu.talk.fragment.TalkLottery;
import britenex.ydniu.talk.fragment.Talk_UserMsg;
import britenex.ydniu.talk.fragment.Talk_publish2;
import britenex.ydniu.talk.fragment.Talk_userReply2;
import britenex.ydniu.widget.PagerSlidingTabStrip;
import britenex.ydniu.widget.ScrollTabHolder;
import britenex.ydniu.widget.ScrollTabHolderFragment;
import britenex.ydniu.widget.ViewHelper;

import com.alibaba.fastjson.JSON;
import com.britenex.common.App;

import java.util.concurrent.Executors;

import org.json.JSONObject;

public class TalkUserCenter extends BaseFragmentActivity implements ViewPager.OnPageChangeListener, ScrollTabHolder {

    // 标签
    private PagerSlidingTabStrip tabStrip;

    private ViewPager viewPager;

    private PagerAdapter pagerAdapter;

    // 高度设置
    private int headerHeight;
    private int minHeaderHeight;
    /**
     * Lowest translationY allowed for the header. With a minHeaderHeight of 100, a scrollY of 250
     * gives max(-250, -100) = -100, so the header moves up by at most 100 px.
     */
    private int minHeaderOffset;

    // 标题
    private TextView titleView;

    // 返回按钮
    private LinearLayout returnView;

    // 用户头像
    private ImageView  photoView;

    // 关注用户数量
    private TextView focusCountView;

    // 被关注数量
    private TextView  befocusCountView;

    // 消息数量
    private TextView  msgCountView;
    // 被关注
    private LinearLayout  befocusLayout;

    // 关注
    private LinearLayout  focusLayout;

    // 顶部栏
    private View headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_talkcenter);
        initViews();

        bindListeners();
        loadUserInfo();
    }


    /**
     * 初始化控件
     */
    private void initViews() {
        msgCountView =  (TextView) findViewById(R.id.user_msg_count);
        befocusLayout = (LinearLayout) findViewById(R.id.talk_userbefocus);
        focusLayout = (LinearLayout) findViewById(R.id.talk_userfocus);
        minHeaderHeight = getResources().getDimensionPixelSize(R.dimen.min_header_height2);
        headerHeight = getResources().getDimensionPixelSize(R.dimen.header_height2);
        minHeaderOffset = -minHeaderHeight;
        headerView = findViewById(R.id.talk_header);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.talk_tabs);
        viewPager = (ViewPager) findViewById(R.id.talk_pager);
        // A limit of 3 is more than the tabs beside any page, so no tab fragment is torn down
        // while switching.
        viewPager.setOffscreenPageLimit(3);

        pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        pagerAdapter.setScrollTabHolder(this);
        viewPager.setAdapter(pagerAdapter);
        // When messages are pending, the page opens on the messages tab; the strip's position is
        // set to match before it is attached.
        viewPager.setCurrentItem(App.errorCount> 0?1:0);
        tabStrip.currentPosition = App.errorCount <=0?0:1;
        tabStrip.setViewPager(viewPager);

        // Clicking the messages tab clears the badge, the same as selecting it in onPageSelected.
        tabStrip.setTabItemOnClickListener(new PagerSlidingTabStrip.TabItemOnClickListener() {
            @Override
            public void onTabItemClick(int tabIndex) {
                if(tabIndex==1) {
                    if(App.errorCount> 0){
                        App.errorCount = 0;

                        msgCountView.setText("");
                        msgCountView.setVisibility(View.GONE);
                    }
                }
            }
        });

        returnView = (LinearLayout) findViewById(R.id.top_uc_return);
        photoView = (ImageView)findViewById(R.id.user_photo);
        focusCountView = (TextView)findViewById(R.id.user_focus);
        befocusCountView= (TextView) findViewById(R.id.user_befocus);
        titleView = (TextView) findViewById(R.id.top_uc_title);
        // The user info is read without a null check here, so this screen requires a signed-in
        // user.
        titleView.setText(UserInfoHelper.getInstance().getUserInfo().getName());
        focusCountView.setText(" 0");
        befocusCountView.setText(" 0");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The runnable is posted to the main thread through the tab strip and fires 3000 ms later.
        tabStrip.postDelayed(
                () -> clearUnreadCount(), 3000);
    }

    private void clearUnreadCount() {
        if(App.errorCount> 0){
            App.errorCount = 0;

            msgCountView.setText("");
            msgCountView.setVisibility(View.GONE);
        }
    }


    private void bindListeners() {
        tabStrip.setOnPageChangeListener(this);
        returnView.setOnClickListener(new user_click());
        focusCountView.setOnClickListener(new user_click());
        befocusCountView.setOnClickListener(new user_click());
        befocusLayout.setOnClickListener(new user_click());
        focusLayout.setOnClickListener(new user_click());
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        // The badge shows a number only when a user is signed in and the count is positive;
        // otherwise it is emptied and hidden.
        if (UserInfoHelper.getInstance().getUserInfo()!=null && App.errorCount> 0) {
            msgCountView.setText(""+App.errorCount);
        } else {
            msgCountView.setText("");
            msgCountView.setVisibility(View.GONE);
        }
        ImageLoadUtils.loadAvatar(this, photoView, UserInfoHelper.getInstance().getUserInfo().FaceImageCode,UserInfoHelper.getInstance().getUserInfo().Code);
        // Starts the follow-count query on a fresh cached thread pool; the results arrive in
        // GetUserTalkCount.showCounts.
        new GetUserTalkCount().executeOnExecutor(Executors.newCachedThreadPool(),"");
    }

    @Override
    public void onPageSelected(int position) {
        try {
            if (position == 1) {
                if(App.errorCount> 0){
                    App.errorCount = 0;

                    msgCountView.setText("");
                    msgCountView.setVisibility(View.GONE);
                }
            }
            // valueAt takes an index into the sparse array's sorted keys. With tabs stored under
            // keys 0 to 2, that index matches the selected tab's fragment. Any exception here is
            // printed and the adjustment is skipped.
            ScrollTabHolder currentHolder = pagerAdapter.getFragments().valueAt(position);
            // Passes where the header now ends: for example, a height of 300 with a translation of
            // -100 gives 200.
            currentHolder.adjustScroll((int) (headerView.getHeight() + ViewHelper.getTranslationY(headerView)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount,
                                int pagePosition) {
        // Only the visible tab's scrolls move the header; reports from off-screen tabs are
        // ignored.
        if (viewPager.getCurrentItem() == pagePosition) {
            int scrollY = computeScrollY(view);
            ViewHelper.setTranslationY(headerView, Math.max(-scrollY, minHeaderOffset));
        }
    }

    /**
     * Estimates the pixel scroll by assuming every row is as tall as the first visible one. For
     * example, position 2, a row height of 80, a top of -30 and a headerHeight of 300 give 30 +
     * 160 + 300 = 490. At position 0 the result is just -top.
     */
    public int computeScrollY(AbsListView listView) {
        View c = listView.getChildAt(0); //this is the first visible row
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int top = c.getTop();

        int headerHeight = 0;
        if (firstVisiblePosition >= 1) {
            headerHeight = this.headerHeight;
        }

        return -top + firstVisiblePosition * c.getHeight() + headerHeight;
    }

    /**
     * Limits value to the range min to max; when min exceeds max, the result is min.
     */
    public static float clamp(float value, float min, float max) {
        return Math.max(Math.min(value, max), min);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void adjustScroll(int scrollHeight) {

    }

    /**
     * The three titles fix the tab count. getItem records each fragment it creates in fragments,
     * keyed by position, and gives it this activity as its scroll callback.
     */
    public class PagerAdapter extends FragmentPagerAdapter {
        /**
         * fragment tabs
         */
        private final String[] titles = {
                "说说", "消息","回复"
        };

        private ScrollTabHolder scrollTabHolder;
        /**
         * Read by onPageSelected to reach the fragment of the newly selected tab.
         */
        private SparseArrayCompat<ScrollTabHolder> fragments;

        public PagerAdapter(FragmentManager fm) {
            super(fm);
            fragments = new SparseArrayCompat<>();
        }

        /**
         * 设置滚动回调
         */
        public void setScrollTabHolder(ScrollTabHolder scrollTabHolder) {
            this.scrollTabHolder = scrollTabHolder;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        /**
         * Each case builds a tab fragment for the current user and casts it to
         * ScrollTabHolderFragment; any position without a case returns null.
         */
        @Override
        public Fragment getItem(int position) {
            ScrollTabHolderFragment fragment;
            switch (position) {
                case 0:
                    fragment = (ScrollTabHolderFragment) Talk_publish2.newInstance(position, UserInfoHelper.getInstance().getUserInfo().Code);
                    fragments.put(position, fragment);
                    if (scrollTabHolder != null) {
                        fragment.setScrollTabHolder(scrollTabHolder);
                    }
                    return fragment;
                case 1:
                    fragment = (ScrollTabHolderFragment) Talk_UserMsg.newInstance(position);
                    fragments.put(position, fragment);
                    if (scrollTabHolder != null) {
                        fragment.setScrollTabHolder(scrollTabHolder);
                    }
                    return fragment;
                case 2:
                    fragment = (ScrollTabHolderFragment) Talk_userReply2.newInstance(position, UserInfoHelper.getInstance().getUserInfo().Code);
                    fragments.put(position, fragment);
                    if (scrollTabHolder != null) {
                        fragment.setScrollTabHolder(scrollTabHolder);
                    }
                    return fragment;
                case 3:
                    fragment = (ScrollTabHolderFragment) TalkLottery.newInstance(position, UserInfoHelper.getInstance().getUserInfo().Code);
                    fragments.put(position, fragment);
                    if (scrollTabHolder != null) {
                        fragment.setScrollTabHolder(scrollTabHolder);
                    }
                    return fragment;
                default:

                    break;
            }

            return null;
        }

        public SparseArrayCompat<ScrollTabHolder> getFragments() {
            return fragments;
        }

    }

    /**
     * Back finishes the activity. The fans layout opens FansActivity with Type 1 and the follows
     * layout with Type 0, both passing the user's Code. The two count text views also share this
     * listener, but their ids match no case.
     */
    class user_click implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case  R.id.top_uc_return:
                    finish();
                    break;
                case R.id.talk_userbefocus:
                    Intent f = new Intent(TalkUserCenter.this, FansActivity.class);
                    f.putExtra("Type",1);
                    f.putExtra("Code",UserInfoHelper.getInstance().getUserInfo().Code);
                    startActivity(f);
                    break;
                case R.id.talk_userfocus:
                    Intent f1 = new Intent(TalkUserCenter.this, FansActivity.class);
                    f1.putExtra("Type",0);
                    f1.putExtra("Code",UserInfoHelper.getInstance().getUserInfo().Code);
                    startActivity(f1);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * 获得用户圈子统计信息
     *
     */
    class GetUserTalkCount extends AsyncTask<String, Void, String> {
        /**
         * The counts stay at "0" unless the background query succeeds.
         */
        String  starCount = "0";
        String  fansCount = "0";

        @Override
        protected String doInBackground(String... params) {
            return queryCounts(params);
        }

        @Override
        protected void onPostExecute(String result) {
            showCounts(result);
        }

        protected String queryCounts(String... params) {
            try {
                // Runs on the background thread. Counts are only replaced when Error is empty and
                // Result is not an empty JSON array.
                AppCall call = Talk.getUserTalkCountUnCheckLogin(UserInfoHelper.getInstance().getUserInfo().Code,UserInfoHelper.getInstance().getUserInfo().Id+"");
                if (call != null) {
                    if ("".equals(call.Error)
                            && (call.Result != null && "[]".equals(call.Result.toString()) == false)) {
                        // Result is turned into JSON with fastjson and read back with org.json. A
                        // missing key throws and is caught, leaving any count not yet set at its
                        // default.
                        String result = JSON.toJSONString(call.Result);
                        JSONObject json = new JSONObject(result);
                        starCount = json.getInt("StarCount") + "";
                        fansCount = json.getInt("FansCount")+"";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The counts travel to showCounts through the fields, not through this return value.
            return "";
        }

        /**
         * Runs on the UI thread via onPostExecute, so the text views can be updated directly.
         */
        protected void showCounts(String result) {
            super.onPostExecute(result);
            focusCountView.setText(" " + starCount);
            befocusCountView.setText(" " + fansCount);
        }
    }
}
