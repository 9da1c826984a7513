/*
 * Shows, for one lottery tab, a five-column grid of expert predictions chosen by two segment tabs
 * and three expert name buttons. The arguments carry a JSON object with one expert array per
 * segment tab, each needing at least three entries. The selected segment and name button decide
 * the expertKey and period fields. Every selection ends in requestExperts, which queries the
 * server and stores large responses in preferences under title plus key plus period. It then hands
 * at most ten entries to HomeExpertAdapter on the UI thread. hasCachedExperts reads those stored
 * responses and also rewrites expertKey and period.
 */
package britenex.ydniu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.BaseFragment;
import britenex.ydniu.R;
import britenex.ydniu.SoftApplication;
import britenex.ydniu.adapter.HomeExpertAdapter;
import britenex.ydniu.common.PreferencesUtil;
import britenex.ydniu.common.TextUtils;
import britenex.ydniu.db.dao.HomeTabTitleDao;
import britenex.ydniu.entity.ExpertInfoBean;
import britenex.ydniu.entity.ExpertsData;
import britenex.ydniu.html.H5NoTitleHtml;
import britenex.ydniu.http.GqlRequest;
import britenex.ydniu.interf.ResultListener;
import britenex.ydniu.view.TabLayout.SegmentTabLayout;
import britenex.ydniu.view.TabLayout.listener.OnTabSelectListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.britenex.common.AppStr;
import com.britenex.common.http.HttpResultCacheHelper;
import com.britenex.common.http.ServerUrl;
import com.britenex.common.interf.OnRequestResultListener;
import com.britenex.common.utils.LogUtils;
import com.britenex.common.utils.ToastyUtil;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExpertFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "ExpertFragment";
    /**
     * Experts for the first and second segment tab, parsed from the DATA argument; only indices 0
     * to 2 of each are ever read.
     */
    List<ExpertInfoBean> killCodeExperts;
    List<ExpertInfoBean> recommendExperts;
    List<String> tabTitles;
    SegmentTabLayout tabLayout;
    TextView nameView1;
    TextView nameView2;
    TextView nameView3;

    RecyclerView recyclerView;
    HomeExpertAdapter adapter;
    HomeTabTitleDao tabTitleDao;
    ResultListener resultListener;
    ImageView loadingImage;
    int savedTab = 0;
    private String expertJson = "";
    private int lotteryType = 0;
    private String tabName = "";
    int selectedTab = 0;
    /**
     * Together with expertKey, identifies the expert whose list is requested; both are overwritten
     * by segment changes, name clicks and every hasCachedExperts call.
     */
    int period = 0;
    String expertKey = "";

    /**
     * Replaced by a newly parsed list on each successful response and passed to the adapter in
     * submitExperts.
     */
    List<ExpertsData> expertsList = new ArrayList<>();
    private List<TextView> tabViews = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.title_tab_fragment, null);
        // Must run before loadArguments: the first request uses the expertKey and period that this
        // sets from the first expert of the first segment, or "" and 0 if parsing the arguments
        // failed.
        adjustStatusBarSign(view);
        loadArguments();
        return view;
    }

    private void loadArguments() {
        if (getArguments() != null) {
            tabTitleDao = new HomeTabTitleDao(getContext());
            // tabName serves as the query template name, as the prefix of the preference key and
            // as part of every analytics event name.
            tabName = getArguments().getString(AppStr.TITLE);
            lotteryType = getArguments().getInt(AppStr.LOTTERY_TYPE, 0);
            requestExperts(tabName, expertKey, period);
            LogUtils.log(TAG, "初始化" + tabName);
            reloadExperts(tabName, expertKey, period);
        } else {
            LogUtils.log(TAG, "getArguments欠缺处理");
        }

    }

    /**
     * Packs the experts JSON, the title and the lottery type; adjustStatusBarSign reads DATA while
     * loadArguments reads TITLE and LOTTERY_TYPE.
     */
    public static ExpertFragment newInstance(String json, String title, int lotteryType) {
        ExpertFragment frag = new ExpertFragment();
        Bundle args = new Bundle();
        args.putString(AppStr.DATA, json);
        args.putString(AppStr.TITLE, title);
        args.putInt(AppStr.LOTTERY_TYPE, lotteryType);
        frag.setArguments(args);
        return frag;
    }

    public void adjustStatusBarSign(View view) {
        tabLayout = (SegmentTabLayout) view.findViewById(R.id.ek_tv1);
        nameView1 = (TextView) view.findViewById(R.id.ekh_tv4);
        nameView2 = (TextView) view.findViewById(R.id.ekh_tv3);
        nameView3 = (TextView) view.findViewById(R.id.ekh_tv2);
        tabViews.add(nameView1);
        tabViews.add(nameView2);
        tabViews.add(nameView3);
        //设置监听
        nameView1.setOnClickListener(this::onClick);
        nameView2.setOnClickListener(this::onClick);
        nameView3.setOnClickListener(this::onClick);
        recyclerView = (RecyclerView) view.findViewById(R.id.ek_recyclerview);
        loadingImage = (ImageView) view.findViewById(R.id.home_loadingBar);
        // Loads the animated drawable through Glide into the loading indicator, which is shown
        // while a request is in flight.
        Glide.with(this).load(getResources().getDrawable(R.drawable.nngif)).into(loadingImage);
        // Five items per row.
        GridLayoutManager mLinearLayoutManager = new GridLayoutManager(getContext(), 5);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        adapter = new HomeExpertAdapter(getContext(), (position, data) -> {
            openExpertPage(position, data);
        });
        recyclerView.setAdapter(adapter);
        tabTitles = new ArrayList<>();
        tabTitles.add("杀码");
        tabTitles.add("推胆");
        // Tab index 0 maps to killCodeExperts and index 1 to recommendExperts everywhere in this
        // class.
        tabLayout.setTabData(tabTitles);
        tabLayout.setCurrentTab(0);
        selectedTab = tabLayout.getCurrentTab();
        try {
            if (getArguments() != null) {
                expertJson = getArguments().getString(AppStr.DATA);
            }
            // If the JSON is missing or lacks either array, an exception is caught below and setup
            // stops before the real click listeners are attached.
            JSONObject json = JSON.parseObject(expertJson);

            JSONArray killCodeArray = json.getJSONArray("杀码");
            JSONArray recommendArray = json.getJSONArray("推胆");
            killCodeExperts = JSON.parseArray(killCodeArray.toString(), ExpertInfoBean.class);
            recommendExperts = JSON.parseArray(recommendArray.toString(), ExpertInfoBean.class);
            // Every later access reads indices 0, 1 and 2 of both lists, so fewer than three
            // entries in either list is treated as a failure here.
            if (killCodeExperts.size() < 3 || recommendExperts.size() < 3) {
                throw new IllegalArgumentException("experts size < 3");
            }

            tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    // Selecting a segment resets the name buttons to the first expert of that
                    // segment and loads that expert's list.
                    selectedTab = position;
                    MobclickAgent.onEvent(getContext(), "home_expert_item_" + tabName, "select_" + position);
                    selectFirstTabOnly();
                    if (selectedTab == 0) {
                        expertKey = killCodeExperts.get(0).getKey();
                        period = killCodeExperts.get(0).getQs();
                        nameView1.setText(killCodeExperts.get(0).getName());
                        nameView2.setText(killCodeExperts.get(1).getName());
                        nameView3.setText(killCodeExperts.get(2).getName());
                    } else {
                        expertKey = recommendExperts.get(0).getKey();
                        period = recommendExperts.get(0).getQs();
                        nameView1.setText(recommendExperts.get(0).getName());
                        nameView2.setText(recommendExperts.get(1).getName());
                        nameView3.setText(recommendExperts.get(2).getName());
                    }
                    reloadExperts(tabName, expertKey, period);
                }

                @Override
                public Boolean onBeforeTabSelect(int position) {
                    // Runs before the switch: it shows the three names of the target segment and
                    // sets expertKey and period to its first expert.
                    if (position == 0) {
                        expertKey = killCodeExperts.get(0).getKey();
                        period = killCodeExperts.get(0).getQs();
                        nameView1.setText(killCodeExperts.get(0).getName());
                        nameView2.setText(killCodeExperts.get(1).getName());
                        nameView3.setText(killCodeExperts.get(2).getName());
                    } else {
                        expertKey = recommendExperts.get(0).getKey();
                        period = recommendExperts.get(0).getQs();
                        nameView1.setText(recommendExperts.get(0).getName());
                        nameView2.setText(recommendExperts.get(1).getName());
                        nameView3.setText(recommendExperts.get(2).getName());
                    }
                    // hasCachedExperts overwrites expertKey and period again from the first expert
                    // of the segment held in selectedTab, and its result is what this method
                    // returns.
                    boolean isCache = hasCachedExperts(0, 1);
                    return isCache;
                }

                @Override
                public void onTabReselect(int position) {

                }
            });

            // Initial state: first segment, first name button selected, and the first expert's key
            // and period.
            nameView1.setText(killCodeExperts.get(0).getName());
            nameView2.setText(killCodeExperts.get(1).getName());
            nameView3.setText(killCodeExperts.get(2).getName());
            selectFirstTabOnly();
            expertKey = killCodeExperts.get(0).getKey();
            period = killCodeExperts.get(0).getQs();
        } catch (Exception e) {
            // On failure the fields keep their defaults and the name buttons keep the
            // this::onClick listeners.
            LogUtils.log(TAG, "row 189" + e.getMessage());
            return;
        }
        // These lambdas replace the earlier this::onClick listeners, so the empty onClick only
        // runs when the expert data failed to load.
        nameView1.setOnClickListener(v -> onTab1Click(v));
        nameView2.setOnClickListener(v -> onTab2Click(v));
        nameView3.setOnClickListener(v -> onTab3Click(v));
    }

    private void openExpertPage(int position, ExpertsData data) {
        // For example, with type1 "a", safe_code "b" and type3 "c", the base URL is followed by
        // experts/a/expert-b-c?from=index_experts.
        String url = ServerUrl.getBaseUrl() + "experts/" + data.getType1() + "/expert-" + data.getSafe_code() + "-" + data.getType3() + "?from=index_experts";
        Intent intent = new Intent(getContext(), H5NoTitleHtml.class)
                .putExtra(AppStr.URL, url);
        getContext().startActivity(intent);
        MobclickAgent.onEvent(getContext(), "home_expert_item_" + tabName, "item_" + position);
    }

    private void onTab1Click(View view) {

        MobclickAgent.onEvent(getContext(), "home_expert_item_" + tabName, "select_text_1");
        // A stored list lets the button work without a network; with neither a stored list nor a
        // network, only a toast is shown and nothing is selected or loaded.
        boolean isCache = hasCachedExperts(0, 0);
        if (isCache || SoftApplication.isNetworkAvailable()) {
            // Makes this name the only selected one of the three.
            if (!nameView1.isSelected()) {
                nameView2.setSelected(false);
                nameView3.setSelected(false);
                nameView1.setSelected(true);
            }
            // hasCachedExperts has already set these same values for index 0; here they are set
            // again from the current segment.
            if(selectedTab == 0) {
                expertKey = killCodeExperts.get(0).getKey();
                period = killCodeExperts.get(0).getQs();
            } else {
                expertKey = recommendExperts.get(0).getKey();
                period = recommendExperts.get(0).getQs();
            }

            reloadExperts(tabName, expertKey, period);
        } else {
            ToastyUtil.showToast(getContext(), "网络不可用,请先检查网络!");
        }
    }

    private void onTab2Click(View view) {
        MobclickAgent.onEvent(getContext(), "home_expert_item_" + tabName, "select_text_2");
        // Same flow as onTab1Click, for the second expert of the current segment.
        boolean isCache = hasCachedExperts(1, 0);
        if (isCache || SoftApplication.isNetworkAvailable()) {
            if (!nameView2.isSelected()) {
                nameView1.setSelected(false);
                nameView3.setSelected(false);
                nameView2.setSelected(true);
            }
            if(selectedTab == 0) {
                expertKey = killCodeExperts.get(1).getKey();
                period = killCodeExperts.get(1).getQs();
            } else {
                expertKey = recommendExperts.get(1).getKey();
                period = recommendExperts.get(1).getQs();
            }
            reloadExperts(tabName, expertKey, period);
        } else {
            ToastyUtil.showToast(getContext(), "网络不可用,请先检查网络!");
        }
    }

    private void onTab3Click(View view) {
        MobclickAgent.onEvent(getContext(), "home_expert_item_" + tabName, "select_text_3");
        // Same flow as onTab1Click, for the third expert of the current segment.
        boolean isCache = hasCachedExperts(2, 0);
        if (isCache || SoftApplication.isNetworkAvailable()) {
            if (!nameView3.isSelected()) {
                nameView1.setSelected(false);
                nameView2.setSelected(false);
                nameView3.setSelected(true);
            }
            if(selectedTab == 0) {
                expertKey = killCodeExperts.get(2).getKey();
                period = killCodeExperts.get(2).getQs();
            } else {
                expertKey = recommendExperts.get(2).getKey();
                period = recommendExperts.get(2).getQs();
            }
            reloadExperts(tabName, expertKey, period);
        } else {
            ToastyUtil.showToast(getContext(), "网络不可用,请先检查网络!");
        }
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroyView() {
        // Detaches the adapter before the fragment's view hierarchy is torn down.
        recyclerView.setAdapter(null);
        super.onDestroyView();
    }

    private void reloadExperts(String tabName, String expertKey, int period) {
        // Thin wrapper; every selection path reaches requestExperts through it.
        requestExperts(tabName, expertKey, period);
    }

    private void requestExperts(String templateName, String safeCode, int period) {
        // Stays visible until the callback runs, which hides it first on every outcome.
        loadingImage.setVisibility(View.VISIBLE);
        HttpResultCacheHelper.getInstance().createHttpsAsync(getContext(), GqlRequest.getIndexExpertsListQuery(templateName, safeCode, period))
                .setUseCache(true)
                .setSaveCache(true)
                .setLoadCache(true)
                .request(new OnRequestResultListener() {
                    @Override
                    public boolean onResult(boolean isCache, String results) {
                        loadingImage.setVisibility(View.GONE);
                        try {
                            if (TextUtils.isEmptyOrNull((CharSequence) results)) {
                                // The error toast and the empty notification happen only when a
                                // resultListener has been set; either way false is returned and
                                // the grid keeps its old data.
                                if (resultListener != null) {
                                    ToastyUtil.showToast(getContext(), "网络错误,请求失败");
                                    resultListener.resultData("");
                                }
                                return false;
                            }

                            JSONObject jsonObject = JSON.parseObject(results);
                            JSONArray dataArray = jsonObject.getJSONObject("data").getJSONArray("get_index_experts_list");
                            expertsList.clear();
                            expertsList = JSON.parseArray(dataArray.toString(), ExpertsData.class);
                            // Only responses with more than 10 entries are stored, as the raw
                            // response before trimming. The key is templateName + safeCode +
                            // period, so title T, key k and period 5 give "Tk5".
                            if (expertsList.size() > 10) {
                                PreferencesUtil.putString(getContext(), templateName + safeCode + period, results);
                                // Removes from the end until exactly 10 remain; for example, 13
                                // entries lose indices 12, 11 and 10.
                                for (int i = expertsList.size() - 1; i >= 0; i--) {
                                    if (expertsList.size() != 10) {
                                        expertsList.remove(i);
                                    } else {
                                        break;
                                    }
                                }

                            }

                            // The adapter is updated on the UI thread through the hosting
                            // activity.
                            getActivity().runOnUiThread(() -> {
                                submitExperts();
                            });
                            return true;
                        } catch (Exception e) {
                            // Any parse error notifies resultListener if set, logs, and sends an
                            // analytics event with the message and base URL; the grid keeps its
                            // previous data.
                            if (resultListener != null) {
                                resultListener.resultData("");
                            }
                            LogUtils.log(TAG, "434 隐藏首页专家预测" + e.getMessage());
                            HashMap<String, String> map = new HashMap<>();
                            map.put("error", "error:" + e.getMessage() + "-function:getExpertsList-codeRow:473url:" + ServerUrl.getBaseUrl());
                            MobclickAgent.onEvent(getContext(), "home_expert_native", map);
                        }
                        return false;
                    }

                    private void submitExperts() {
                        HashMap<String, String> map = new HashMap<>();
                        // Reads the period field at the time this runs, not the period argument of
                        // the request, so a selection made in between changes the value logged and
                        // passed to the adapter.
                        map.put("step", "step:1-访问网络-dataListSize:" + expertsList.size() + "-ps:" + ExpertFragment.this.period);
                        MobclickAgent.onEvent(getContext(), "home_expert_native", map);
                        adapter.setData(expertsList, ExpertFragment.this.period, 1);
                    }
                });

    }

    private void selectFirstTabOnly() {
        nameView2.setSelected(false);
        nameView3.setSelected(false);
        // Makes the first name button the only selected one.
        nameView1.setSelected(true);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, the adapter field is null.
        adapter = null;
        LogUtils.log(TAG, "关闭页面MainActivity---" + tabName);
    }

    @Override
    public void onPause() {
        super.onPause();
        savedTab = -1;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Picks the expert at tabIndex (0 to 2) in the list of the current segment and writes its key
     * and period into the fields. It then looks up the stored response under tabName + key +
     * period and returns true when that response lists more than 8 experts. Any other tabIndex
     * returns false without touching the fields; from appears only in the log for index 0.
     */
    public boolean hasCachedExperts(int tabIndex, int from) {
        boolean isCache = false;
        String expertKey1 = "";
        if (tabIndex == 0) {
            if(selectedTab == 0) {
                expertKey = killCodeExperts.get(0).getKey();
                period = killCodeExperts.get(0).getQs();
            } else {
                expertKey = recommendExperts.get(0).getKey();
                period = recommendExperts.get(0).getQs();
            }
            expertKey1 = this.expertKey;
            // Example: tabName T, key k and period 5 read "Tk5", the same key requestExperts
            // writes.
            String expertData = PreferencesUtil.getString(getContext(), tabName + expertKey1 + period);
            if (!TextUtils.isEmptyOrNull((CharSequence) expertData)) {
                JSONObject jsonObject = JSON.parseObject(expertData);
                JSONArray dataArray = jsonObject.getJSONObject("data").getJSONArray("get_index_experts_list");
                List<ExpertsData> expertsList = JSON.parseArray(dataArray.toString(), ExpertsData.class);
                // requestExperts stores only responses with more than 10 entries, so a stored
                // response normally passes this size check.
                if (expertsList.size() > 8) {
                    isCache = true;
                    LogUtils.log(TAG, "本地数据存在0-" + from);
                    return isCache;
                }
            }
        } else if (tabIndex == 1) {
            if(selectedTab == 0) {
                expertKey = killCodeExperts.get(1).getKey();
                period = killCodeExperts.get(1).getQs();
            } else {
                expertKey = recommendExperts.get(1).getKey();
                period = recommendExperts.get(1).getQs();
            }
            expertKey1 = this.expertKey;
            String expertData = PreferencesUtil.getString(getContext(), tabName + expertKey1 + period);
            if (!TextUtils.isEmptyOrNull((CharSequence) expertData)) {
                JSONObject jsonObject = JSON.parseObject(expertData);
                JSONArray dataArray = jsonObject.getJSONObject("data").getJSONArray("get_index_experts_list");
                List<ExpertsData> expertsList = JSON.parseArray(dataArray.toString(), ExpertsData.class);
                if (expertsList.size() > 8) {
                    isCache = true;
                    LogUtils.log(TAG, "本地数据存在1");
                    return isCache;
                }
            }
        } else if (tabIndex == 2) {
            if(selectedTab == 0) {
                expertKey = killCodeExperts.get(2).getKey();
                period = killCodeExperts.get(2).getQs();
            } else {
                expertKey = recommendExperts.get(2).getKey();
                period = recommendExperts.get(2).getQs();
            }
            expertKey1 = this.expertKey;
            String expertData = PreferencesUtil.getString(getContext(), tabName + expertKey1 + period);
            if (!TextUtils.isEmptyOrNull((CharSequence) expertData)) {
                JSONObject jsonObject = JSON.parseObject(expertData);
                JSONArray dataArray = jsonObject.getJSONObject("data").getJSONArray("get_index_experts_list");
                List<ExpertsData> expertsList = JSON.parseArray(dataArray.toString(), ExpertsData.class);
                if (expertsList.size() > 8) {
                    isCache = true;
                    LogUtils.log(TAG, "本地数据存在2");
                    return isCache;
                }
            }
        }

        return isCache;
    }
}
