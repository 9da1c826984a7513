package britenex.ydniu.fragment.zq;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.bean.LianHongBean;
import britenex.ydniu.fragment.adapter.RenMengExpertAdapter;
import britenex.ydniu.fragment.home.IHomeMode;
import britenex.ydniu.html.H5NoTitleHtml;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.britenex.common.AppStr;
import com.britenex.common.http.HttpResultCacheHelper;
import com.britenex.common.http.MatchGql;
import com.britenex.common.http.ServerUrl;
import com.britenex.common.interf.ItemClickListener;
import com.britenex.common.interf.OnRequestResultListener;
import com.britenex.common.utils.YDNEventUtils;

import java.util.List;

/**
 * 足彩首页-人门专家
 */

public class RenMenExpertMode implements IHomeMode {
    public static final String TAG = "RenMenExpertMode";
    private RecyclerView expertRecyclerView;
    private RenMengExpertAdapter expertAdapter;
    private Context context;

    public RenMenExpertMode(Context context) {
        this.context = context;
    }

    @Override
    public void initView(View view) {
        expertRecyclerView = view.findViewById(R.id.main_expert_recycler_view);
        view.findViewById(R.id.pai_hang_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YDNEventUtils.logZqClick(context, "PaiHang");
                Intent intent = new Intent(context, H5NoTitleHtml.class);
                intent.putExtra(AppStr.URL_KEY, ServerUrl.getBaseUrl() + "jczq/list?sx=0");
                context.startActivity(intent);
            }
        });
        expertRecyclerView.setLayoutManager(new GridLayoutManager(view.getContext(), 5));
        expertAdapter = new RenMengExpertAdapter(view.getContext(), new ItemClickListener<LianHongBean>() {
            @Override
            public void onItemClick(int position, LianHongBean item) {
                YDNEventUtils.logZqClick(context, "RenMen_Expert:" + position);
                Intent intent = new Intent(context, H5NoTitleHtml.class);
                intent.putExtra(AppStr.URL_KEY, ServerUrl.getBaseUrl() + "jczq/expert-" + item.getExpert().getSafeCode() + "-top10?from=paihang");
                context.startActivity(intent);
            }
        });
        expertRecyclerView.setAdapter(expertAdapter);
    }

    @Override
    public void onResume() {
        OnRequestResultListener listener = new OnRequestResultListener() {
            @Override
            public boolean onResult(boolean isRefresh, String response) {
                JSONObject object = JSON.parseObject(response);
                JSONObject data = object == null ? null : object.getJSONObject("data");
                JSONObject gameData = data == null ? null : data.getJSONObject("sports_game_predict_list");
                JSONObject predictionData = gameData == null ? null : gameData.getJSONObject("inner_prediction_data");
                if (predictionData != null && predictionData.getJSONArray("hot") != null) {
                    List<LianHongBean> expertList = JSON.parseArray(predictionData.getJSONArray("hot").toJSONString(), LianHongBean.class);
                    expertAdapter.setTopExperts(expertList, 0);
                    return true;
                }
                return false;
            }
        };
        String gql = MatchGql.buildSportsPredictListQuery();
        HttpResultCacheHelper.getInstance().createHttpsAsync(context, gql).readCache(true).writeCache(true).cacheTime(3 * 60 * 1000L).request(listener);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void reload() {
        onResume();
    }
}
