/*
 * Fills a horizontal list of experts on the home screen from a sports prediction query. initView
 * sets up the list and an adapter whose item click logs the position and opens that expert's page.
 * onResume loads with cached data allowed while reload skips the cache, and both ask for the
 * result to be saved. The callback walks data, sports_game_predict_list, inner_prediction_data and
 * max10, passes the rows to the adapter and toggles emptyView.
 */
package britenex.ydniu.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.bean.LianHongBean;
import britenex.ydniu.common.TextUtils;
import britenex.ydniu.fragment.adapter.MainAiChanceAdapter;
import britenex.ydniu.html.H5NoTitleHtml;
import britenex.ydniu.http.GqlRequest;
import britenex.ydniu.interf.ItemClickListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.britenex.common.AppStr;
import com.britenex.common.http.HttpResultCacheHelper;
import com.britenex.common.http.ServerUrl;
import com.britenex.common.interf.OnRequestResultListener;
import com.britenex.common.utils.CollationUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MainExpertMode implements IHomeMode {
    private Context context;

    public MainExpertMode(Context context){
        this.context = context;
    }

    private RecyclerView recyclerView;
    private MainAiChanceAdapter adapter;
    private View emptyView;
    @Override
    public void initView(View rootView) {
        recyclerView = rootView.findViewById(R.id.main_expert_recycler_view);
        emptyView = rootView.findViewById(R.id.main_expert_ll);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        adapter = new MainAiChanceAdapter(context, new ItemClickListener() {
            @Override
            public void onItemClick(int position, Object data) {
                onExpertClick(position, (LianHongBean) data);
            }
            public void onExpertClick(int position , LianHongBean item){
                // The label carries the tapped position, e.g. expert_item_2 for the third item;
                // the page path embeds the expert's safe code.
                MobclickAgent.onEvent(context, "home_zuqiu_expert_action", "expert_item_" + position);
                Intent intent = new Intent(context, H5NoTitleHtml.class);
                intent.putExtra(AppStr.EXTRA_URL, ServerUrl.getNativeApiHost() + "jczq/expert-" + item.getExpert().getSafeCode() + "-top10?from=paihang");
                context.startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        loadExperts(true);
    }

    private void loadExperts(boolean fromCache) {
        String neededExperiment = GqlRequest.getSportsPredictListQuery();
        // The fromCache argument only sets setUseCache; saving is requested in both cases. Inside
        // the callback, its own fromCache parameter hides this argument.
        HttpResultCacheHelper.getInstance().createHttpsAsync(context, neededExperiment).setUseCache(fromCache).setSaveCache(true).request(new OnRequestResultListener() {
            @Override
            public boolean onResult(boolean fromCache, final String result) {
                if (!TextUtils.isEmptyOrNull(result)) {
                    JSONObject jo = JSON.parseObject(result);
                    jo = jo == null ? null : jo.getJSONObject("data");
                    jo = jo == null ? null : jo.getJSONObject("sports_game_predict_list");
                    jo = jo == null ? null : jo.getJSONObject("inner_prediction_data");
                    // Each level is null-checked, so a missing key leads to the empty state.
                    if(jo !=null) {
                        JSONArray jiaohuo = jo.getJSONArray("max10");

                        List<LianHongBean> leftData = jiaohuo == null ? null : JSON.parseArray(jiaohuo.toJSONString(), LianHongBean.class);
                        // With rows present, emptyView is made visible, the adapter takes the list
                        // and the callback returns true.
                        if (!CollationUtils.isCollectionEmpty(leftData)) {
                            emptyView.setVisibility(View.VISIBLE);
                            adapter.setData(leftData, false);
                            return true;
                        }
                    }

                }
                // Reached on an empty result, a missing level or key, or an empty max10 list:
                // emptyView is hidden and the callback returns false.
                emptyView.setVisibility(View.GONE);
                return false;
            }
        });

    }

    @Override
    public void reload() {
        // Skips the cached result, unlike onResume.
        loadExperts(false);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }
}
