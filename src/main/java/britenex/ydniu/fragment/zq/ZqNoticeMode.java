/*
 * Runs a looping banner of hot experts. On resume or reload it fetches a sports prediction query,
 * keeps the hot entries that have an expert, and redraws the banner while trying to keep its
 * position. The notices list is created once and passed to the banner adapter, so loadPredictions
 * updates it in place and restoreCurrentItem notifies the adapter. initView must come first,
 * because the lifecycle methods and the refresh use the banner it finds. Each slide shows the
 * expert's nickname plus one streak or rate figure chosen by the entry's best field, and tapping a
 * slide opens expert search with that nickname.
 */
package britenex.ydniu.fragment.zq;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.activity.ExpertSearchActivity;
import britenex.ydniu.bean.LianHongBean;
import britenex.ydniu.fragment.home.HomeNoticeMode;
import britenex.ydniu.fragment.home.IHomeMode;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.britenex.common.http.HttpResultCacheHelper;
import com.britenex.common.http.MatchGql;
import com.britenex.common.interf.OnRequestResultListener;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 专家公告轮播模式
 */
public class ZqNoticeMode implements IHomeMode {

    public final static String TAG = HomeNoticeMode.class.getSimpleName();

    /**
     * Banner position saved by restoreCurrentItem just before it notifies the adapter.
     */
    private int currentIndex;

    protected Context context;
    private final Fragment fragment;

    Banner banner;

    private ItemAdapter adapter;

    /**
     * The same list instance is given to ItemAdapter; it is cleared and refilled, never replaced.
     */
    private List<LianHongBean> notices = new ArrayList<>();

    public ZqNoticeMode(Context context, Fragment fragment) {
        this.fragment = fragment;
        this.context = context;
    }


    @Override
    public void initView(View parentView) {
        banner = parentView.findViewById(R.id.new_message_banner);
        setupBanner();
    }


    /**
     * 生命周期回调 ///////////////////////////////////////////////////////////////////////////
     */
    @Override
    public void onResume() {
        banner.start();
        loadPredictions();
    }

    @Override
    public void reload() {
        loadPredictions();
    }

    /**
     * onStart and onResume start the banner, and onStop and onPause stop it. The banner is also tied
     * to the fragment's lifecycle through addBannerLifecycleObserver.
     */
    @Override
    public void onStart() {
        banner.start();
    }

    @Override
    public void onStop() {
        banner.stop();
    }

    @Override
    public void onPause() {
        banner.stop();
    }


    //轮播图
    private void setupBanner() {
        adapter = new ItemAdapter(notices);
        // Auto-loops every 6000 ms (6 s); the true argument to setAdapter is the banner library's
        // infinite-loop flag.
        banner.addBannerLifecycleObserver(fragment)
                .isAutoLoop(true)
                .setLoopTime(6000)
                .setAdapter(adapter, true)
                .setOnBannerListener((data, position) -> {
                    openExpertSearch(data, position);
                });
    }

    /**
     * 专家点击
     */
    private void openExpertSearch(Object data, int position) {
        Intent intent = new Intent(context, ExpertSearchActivity.class);
        // Looks up the entry by position in notices instead of using data, and the nickname
        // becomes the search hint.
        intent.putExtra("HINT_DATA", notices.get(position).getExpert().getNickName());
        context.startActivity(intent);
    }

    class ItemAdapter extends BannerAdapter {


        public ItemAdapter(List<LianHongBean> datas) {
            super(datas);
        }

        @Override
        public Object onCreateHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @Override
        public void onBindView(Object holder, Object data, int position, int size) {
            bindItem((RecyclerView.ViewHolder) holder, (LianHongBean) data, position, size);
        }

        public RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent with attach false, so the layout's own params apply.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.title_search_banner_layout, parent, false);
            return new ViewHolder(view);
        }


        public void bindItem(RecyclerView.ViewHolder holder, LianHongBean item, int position, int size) {
            ViewHolder h = (ViewHolder) holder;
            String param = item.getBest();
            StringBuilder sb = new StringBuilder();
            sb.append(item.getExpert().getNickName());
            // max10 adds the current win streak when it is above 2. top20 adds the first two hit
            // entries when more than 2 exist. Any other value adds the top-20 win rate when it is
            // positive. Example: max10 with a streak of 5 gives the nickname, a space and 5连红.
            if ("max10".equals(param)) {
                Integer currentWinCount = item.getCurrentWinCount();
                if (currentWinCount > 2) {
                    sb.append(" ");
                    sb.append(String.format("%s连红", currentWinCount));
                }
            } else if ("top20".equals(param)) {
                List currentHit = item.getCurrentHit();
                if (currentHit.size() > 2) {
                    sb.append(" ");
                    sb.append(String.format("%s红%s", currentHit.get(0), currentHit.get(1)));
                }
            } else {
                Integer top20WinRate = item.getTop20WinRate();
                if (top20WinRate > 0) {
                    sb.append(" ");
                    sb.append(top20WinRate+"%红利");
                }
            }

            // When no figure qualifies, the slide shows only the nickname.
            h.titleText.setText(sb.toString());

        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private TextView titleText;

            public ViewHolder(View itemView) {
                super(itemView);

                this.titleText = itemView.findViewById(R.id.title_content_tv);
            }

        }
    }


    /**
     * 刷新适配器并恢复到刷新前的当前位置
     */
    public void restoreCurrentItem() {
        // Reads the position before notifying, then restores it only if it was not 0 and is still
        // below the new notices size. Example: at 3 with 5 notices it goes back to 3; with 2
        // notices it stays wherever the banner puts it.
        currentIndex = banner.getCurrentItem();
        adapter.notifyDataSetChanged();
        if (currentIndex != 0 && notices.size() > currentIndex) {
            banner.setCurrentItem(currentIndex);
        }
    }


    /**
     * 获取 热门专家预测数据
     */
    private void loadPredictions() {
        OnRequestResultListener listener = new OnRequestResultListener() {
            @Override
            public boolean onResult(boolean success, String result) {
                try {
                    JSONObject object = JSON.parseObject(result);
                    // Walks data, then sports_game_predict_list, then inner_prediction_data. A
                    // missing outer level throws, and the catch returns false. A missing innermost
                    // object just skips the update.
                    object = object.getJSONObject("data");
                    object = object.getJSONObject("sports_game_predict_list");
                    object = object.getJSONObject("inner_prediction_data");
                    if (object != null) {
                        String hotString = object.getJSONArray("hot").toJSONString();
                        List<LianHongBean> items = JSON.parseArray(hotString, LianHongBean.class);

                        // Entries without an expert are dropped, because both the slide text and
                        // the click read the expert's nickname.
                        notices.clear();
                        for (LianHongBean item : items) {
                            if (item.getExpert() != null) {
                                notices.add(item);
                            }
                        }

                        restoreCurrentItem();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                return true;
            }
        };

        String request = MatchGql.buildSportsPredictListQuery();
        // Reads and writes the cache, with a cache time of 180000 ms (3 minutes).
        HttpResultCacheHelper.getInstance().createHttpsAsync(context, request).setUseCache(true).setSaveCache(true).setCacheTime(180000L).request(listener);

    }
}
