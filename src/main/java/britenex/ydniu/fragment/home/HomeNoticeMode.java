/*
 * Runs a vertically scrolling headline carousel on the home screen. initView binds the carousel
 * and wraps mMarqueeDetailsList in a VerticalTitleAdapter. Each onResume and reload fetch a
 * combined query, rebuild that list from the marquee rows plus one generated line naming today's
 * lotteries, and refresh the carousel while keeping its position where possible. A tap either
 * sends a broadcast, opens a web page or is only logged.
 */
package britenex.ydniu.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import britenex.ydniu.R;
import britenex.ydniu.adapter.VerticalTitleAdapter;
import britenex.ydniu.entity.MarqueeDetails;
import britenex.ydniu.entity.TodayOpenBean;
import britenex.ydniu.html.H5NoTitleHtml;
import britenex.ydniu.http.GqlRequest;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.britenex.common.AppStr;
import com.britenex.common.http.HttpResultCacheHelper;
import com.britenex.common.interf.OnRequestResultListener;
import com.britenex.common.utils.FormatterUtils;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HomeNoticeMode implements IHomeMode {
    /**
     * Stored as the url of the generated today-open line, so a tap on it can be told apart from
     * real links.
     */
    public static final String TODAY_OPEN_URL_KEY = "title_open_banner_url";
    public static final String TAG = "HomeNoticeMode";
    Banner banner;
    protected Context context;
    private VerticalTitleAdapter adapter;
    private List<MarqueeDetails> mMarqueeDetailsList = new ArrayList<>();
    private final Fragment fragment;
    public HomeNoticeMode(Context context, Fragment fragment) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void initView(View rootView) {
        banner = rootView.findViewById(R.id.item_title_banner);
        setupBanner();
    }

    @Override
    public void onResume() {
        loadNotices();
    }

    @Override
    public void reload() {
        loadNotices();
    }

    @Override
    public void onStart() {
        if(banner!=null) banner.start();
    }

    @Override
    public void onStop() {
        if(banner!= null) banner.stop();
    }

    private void setupBanner() {
        adapter = new VerticalTitleAdapter(mMarqueeDetailsList);
        // The carousel follows the fragment's lifecycle and turns every 6000 ms.
        banner.addBannerLifecycleObserver(fragment)
                .isAutoLoop(true)
                .setLoopTime(6000)
                .setAdapter(adapter, true)
                .setOnBannerListener((data, position) -> onBannerClick(data,position));
    }

    private void onBannerClick(Object data, int position) {
        MarqueeDetails details = (MarqueeDetails) data;
        //头条的url

        String markee = details.getUrl();
        // An empty url does nothing, not even analytics. The marker sends a broadcast with
        // index_key 1; a url starting with http opens the no-title web page; any other url is only
        // logged.
        if (!TextUtils.isEmpty(markee)) {
            if (markee.equals(TODAY_OPEN_URL_KEY)) {
                Intent intent = new Intent();
                intent.setAction("android.H5Fragment.talk");
                intent.putExtra("index_key", 1);
                context.sendBroadcast(intent);
            } else if (markee.startsWith("http")) {
                Intent intent = new Intent(fragment.getContext(), H5NoTitleHtml.class);
                // The tag is joined with & when the url already has a query, else with ?: a path a
                // becomes a?from=index_lb and a?b=1 becomes a?b=1&from=index_lb.
                if (markee.contains("?")) {
                    markee += "&from=index_lb";
                } else {
                    markee += "?from=index_lb";
                }
                intent.putExtra(AppStr.EXTRA_URL, markee);
                intent.putExtra(AppStr.EXTRA_TYPE, 1);
                fragment.getContext().startActivity(intent);
            }

            // Logged after the tag is appended, so http links are reported with from=index_lb.
            MobclickAgent.onEvent(fragment.getContext(), "item_banner_famous", markee);

        }
    }

    @Override
    public void onPause() {

    }
    private JSONArray ydn_today_open;
    private int currentIndex;
    public void refreshBanner() {
        // The position is read before notifying and restored only when it is not the first item
        // and still exists in the new list: item 3 survives a list of 5 but not one of 3.
        currentIndex = banner.getCurrentItem();
        adapter.notifyDataSetChanged();
        if (currentIndex != 0 && mMarqueeDetailsList.size() > currentIndex) {
            banner.setCurrentItem(currentIndex);
        }
    }

    private void loadNotices() {
        // Cached results up to one hour (60*60*1000 ms) old may be used; the callback returns true
        // only after the list is swapped and the carousel refreshed.
        HttpResultCacheHelper.getInstance().createHttpsAsync(context, GqlRequest.getMarqueeAndTodayOpenQuery()).setUseCache(true).setCacheTime(60* 60*1000).request(new OnRequestResultListener() {
            @Override
            public boolean onResult(boolean formCache, final String result) {
                try {
                    if (britenex.ydniu.common.TextUtils.isEmptyOrNull(result)) return false;
                    JSONObject todayOpen = JSON.parseObject(result);
                    JSONObject data = todayOpen.getJSONObject("data");

                    JSONArray todayOpenArray = data.getJSONArray("ydn_today_open");
                    JSONArray marqueeArray = data.getJSONArray("ydn_marquee_list");
                    ydn_today_open = todayOpenArray;
                    // The items are collected in a separate list first, so a missing array that
                    // throws here leaves the shown list untouched.
                    List<MarqueeDetails> newList = new ArrayList<>();
                    //拿到跑马灯列表
                    for(int i=0; i<marqueeArray.size(); i++) {
                        MarqueeDetails mMarqueeDetails = JSON.parseObject(marqueeArray.get(i).toString(), MarqueeDetails.class);
                        newList.add(mMarqueeDetails);
                    }

                    Date date = new Date(System.currentTimeMillis());
                    String nextOpen = "";

                    // Each lottery name is followed by a space; with names A and B the line is the
                    // fixed prefix, today's weekday name, a space, "A B " and the fixed suffix.
                    for (int i = 0; i < ydn_today_open.size(); i++) {
                        nextOpen += JSON.parseObject(ydn_today_open.getString(i), TodayOpenBean.class).getLotName() + " ";
                    }
                    nextOpen = "今天" + FormatterUtils.getWeekdayName(date) + " " + nextOpen + "" + "今日开奖";

                    MarqueeDetails mMarqueeDetails2 = new MarqueeDetails();
                    mMarqueeDetails2.setContent(nextOpen);
                    mMarqueeDetails2.setUrl(TODAY_OPEN_URL_KEY);
                    mMarqueeDetails2.setLot_id("");
                    // Whether the line counts as already present depends on MarqueeDetails
                    // equality; when added, it comes after the marquee rows.
                    if(!newList.contains(mMarqueeDetails2)) {
                        newList.add(mMarqueeDetails2);
                    }
                    // Changed in place because the adapter holds this same list instance.
                    mMarqueeDetailsList.clear();
                    mMarqueeDetailsList.addAll(newList);
                    refreshBanner();
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
        });
    }
}
