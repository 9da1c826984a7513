/*
 * Drives a home-screen football block: on resume or reload it requests the match list, writes a
 * header count of jingcai matches within twelve hours of now, and fills a two-column grid with up
 * to four matches of status 1. loadMatches picks the matches inside the request callback and hands
 * them to showMatches. showMatches copies them into the shared matches list, shows or hides the
 * block and passes that same list to ItemAdapter. initView must run before onResume or reload,
 * because the callback writes to the views and adapter it creates. Tapping the block opens
 * LiveScoreActivity, and tapping a cell opens that match's detail page.
 */
package britenex.ydniu.fragment.zq;

import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.BaseRecyclerViewHolder;
import britenex.ydniu.R;
import britenex.ydniu.activity.LiveScoreActivity;
import britenex.ydniu.activity.MatchDetailsHtml;
import britenex.ydniu.common.HtmlStr;
import britenex.ydniu.common.ScreenUtils;
import britenex.ydniu.fragment.home.IHomeMode;
import britenex.ydniu.score.bean.MatchBeanModel;
import britenex.ydniu.score.helper.MatchDataHelper;

import com.britenex.common.interf.OnResultListener;
import com.britenex.common.utils.ArrayUtils;
import com.britenex.common.utils.CollationUtils;
import com.britenex.common.utils.CommonUtils;
import com.britenex.common.utils.TimeUtils;
import com.britenex.common.utils.YDNEventUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ZqMatchMode implements IHomeMode {
    private Context context;
    private TextView liveCountText;;
    private RecyclerView recyclerView;

    private ItemAdapter adapter;

    private View constraintView;

    /**
     * League short names that count toward the five-league header figure; they are matched against
     * competition_short_name through ArrayUtils.containsString.
     */
    private String leagueNames[] = {"英超", "西甲", "德甲", "法甲", "意甲"};

    /**
     * Shared with the adapter: showMatches clears and refills this list, then passes the same
     * reference to setItems, so the adapter's items point at it.
     */
    private List<MatchBeanModel> matches = new ArrayList<>();

    public ZqMatchMode(final Context context) {
        this.context = context;
    }

    @Override
    public void initView(View parentView) {
        liveCountText = parentView.findViewById(R.id.match_live_count_tv);

        constraintView = parentView.findViewById(R.id.match_constraint);

        recyclerView = parentView.findViewById(R.id.match_recycler_view);
        // Two columns, so the four-match cap fills at most two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        adapter = new ItemAdapter();
        recyclerView.setAdapter(adapter);

        constraintView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击比分
                YDNEventUtils.onEvent(context, "Match_LiveScore");
                Intent intent = new Intent(context, LiveScoreActivity.class);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public void onResume() {//加载
        loadMatches();
    }

    /**
     * 加载比赛数据
     */
    private void loadMatches() {
        ArrayList<String> states = new ArrayList<>();
        // Requests with an empty string, an empty state list and 0. All the work happens in the
        // callback, which relies on initView having already set liveCountText, constraintView and
        // adapter.
        MatchDataHelper.getInstance().requestMatchList(context, "", states, 0, new OnResultListener<List<MatchBeanModel>>() {
            @Override
            public void onResult(List<MatchBeanModel> bean) {
                //加载比赛数据

                //1 --获取5大联赛近期有比赛的场数
                int liveCount = 0;
                // Counts every jingcai match in the window, while liveCount counts only those that
                // are also in leagueNames, so liveCount is never larger.
                int competition_match_title_length = 0;
                // The window is open at both ends: 1000*60*60*12 = 43,200,000 ms, so a match at
                // exactly now plus 12 hours is skipped. Each bound reads currentTimeMillis
                // separately.
                for (MatchBeanModel match : bean) {
                    //1.1 时间条件 前后12小时内的比赛
                    if (match.long_match_time < System.currentTimeMillis() + (1000 * 60 * 60 * 12)
                            && match.long_match_time > System.currentTimeMillis() - (1000 * 60 * 60 * 12)) {

                        if (match.is_jingcai) {//是竞彩
                            competition_match_title_length++;
                            if (ArrayUtils.containsString(leagueNames, match.competition_short_name)) {
                                liveCount++;
                            }
                        }

                    }
                }

                // Header priority is the five-league count first, then the count of all jingcai
                // matches in the window, then the bare label. Example: 3 jingcai matches with 1
                // from leagueNames shows 1; with none from leagueNames it shows 3.
                if (liveCount > 0) { //五大联赛有赛
                    Spanned spanned = HtmlStr.fromHtml("五大联赛进行中" + "<font color='#E90F0F'> (" + liveCount + "场竞足赛事)</font>");
                    liveCountText.setText(spanned);
                } else {
                    if (competition_match_title_length > 0) { //前后12小时内 有竞彩比赛
                        Spanned spanned = HtmlStr.fromHtml("全部比赛" + "<font color='#E90F0F'> (" + (competition_match_title_length) + "场竞足赛事)</font>");
                        liveCountText.setText(spanned);
                    } else {
                        Spanned spanned = HtmlStr.fromHtml("全部比赛");
                        liveCountText.setText(spanned);
                    }
                }

                //获取最多4个 近期的比赛数据
                List<MatchBeanModel> list = new ArrayList<MatchBeanModel>();
                // Free slots left. The first pass takes status-1 jingcai matches in list order
                // until four are taken.
                int length = 4;
                for (int i = 0; i < bean.size(); i++) {//竞彩 最多4个
                    MatchBeanModel match = bean.get(i);
                    if (match.getStatus() == 1 && match.is_jingcai) {
                        if (length > 0) {
                            length--;
                            list.add(match);
                        }
                    }
                }

                // Only when slots remain, a second pass tops up with status-1 beidan matches, and
                // contains skips a match already taken as jingcai. Example: 3 jingcai found leaves
                // length at 1, so only the first new beidan match is added.
                if (length > 0) {//有空位
                    for (int i = 0; i < bean.size(); i++) {//北单 补足4个
                        MatchBeanModel match = bean.get(i);
                        if (match.getStatus() == 1 && match.is_beidan) {
                            if (length > 0 && !list.contains(match)) {//未添加过
                                length--;
                                list.add(match);
                            }
                        }
                    }
                }

                showMatches(list, false);
            }
        });
    }

    /**
     * 显示比赛比分数据
     */
    private void showMatches(List<MatchBeanModel> matchList,
                             boolean invalidateCacheList) {
        // Clear, then copy element by element, so the adapter, which holds this same list, sees
        // the new contents.
        if (!CollationUtils.isCollectionEmpty(matches)) {
            matches.clear();
        }

        for (int i = 0; i < matchList.size(); i++) {
            matches.add(matchList.get(i));
        }

        // An empty selection hides the whole block instead of showing an empty grid.
        if (!CollationUtils.isCollectionEmpty(matches)) {
            constraintView.setVisibility(View.VISIBLE);
        } else {
            constraintView.setVisibility(View.GONE);
        }

        // With an empty list setItems returns early and the grid is not notified; the block has
        // just been hidden in that case.
        adapter.setItems(matches);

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

    @Override
    public void reload() {//重新加载
        loadMatches();
    }

    class ItemAdapter extends RecyclerView.Adapter {

        private List<MatchBeanModel> items = new ArrayList<MatchBeanModel>();

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItemHolder((BaseRecyclerViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        public void setItems(List<MatchBeanModel> items) {
            // Null or empty input returns without replacing items or notifying, so any earlier
            // rows stay.
            if (CollationUtils.isCollectionEmpty(items)) {
                return;
            }

            this.items = items;
            notifyDataSetChanged();
        }

        public BaseRecyclerViewHolder createItemHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so the root has no layout params of its own; the
            // ViewHolder constructor sets them.
            View view = View.inflate(context, R.layout.main_match_item_score, null);
            return new ViewHolder(view);
        }

        public void bindItemHolder(BaseRecyclerViewHolder holder, int position) {
            BaseRecyclerViewHolder baseHolder = holder;
            baseHolder.bindItem(position);
        }

        @Override
        public int getItemCount() {
            return CollationUtils.isCollectionEmpty(items) ? 0 : items.size();
        }

        class ViewHolder extends BaseRecyclerViewHolder {
            private final TextView hostNameText;
            private final TextView guestNameText;
            private final TextView titleText;
            private final TextView expertCountText;
            private final TextView timeText;

            public ViewHolder(View itemView) {
                super(itemView);

                // Full cell width with 6 dp margins on every side, converted to pixels for the
                // current screen density.
                ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                params.topMargin = ScreenUtils.dpToPx(context, 6);
                params.bottomMargin = ScreenUtils.dpToPx(context, 6);
                params.leftMargin = ScreenUtils.dpToPx(context, 6);
                params.rightMargin = ScreenUtils.dpToPx(context, 6);
                itemView.setLayoutParams(params);

                this.hostNameText = itemView.findViewById(R.id.item_host_name_tv);
                this.guestNameText = itemView.findViewById(R.id.item_guest_name_tv);
                this.titleText = itemView.findViewById(R.id.item_title_tv);
                this.expertCountText = itemView.findViewById(R.id.item_expert_count_tv);
                this.timeText = itemView.findViewById(R.id.item_time_tv);
            }


            @Override
            public void bindItem(int position) {
                // items is the shared matches list, so the position indexes the current selection.
                final MatchBeanModel bean = items.get(position);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The event name carries the grid position of the tapped cell.
                        YDNEventUtils.onEvent(context, "Match：" + position);

                        // The detail page gets the match id and a key built from start time and
                        // id, with auto refresh turned off.
                        String urlKey = CommonUtils.getMatchUrlKey(bean.long_match_time, bean.id);
                        Intent intent = new Intent(context, MatchDetailsHtml.class);
                        intent.putExtra("yiqiu_id", bean.id);
                        intent.putExtra("url_key", urlKey);
                        intent.putExtra("auto_refresh_key", false);
                        context.startActivity(intent);
                    }
                });


                // The plan count label only appears when at least one expert plan exists.
                if (bean.experts_count > 0) {
                    expertCountText.setVisibility(View.VISIBLE);
                    expertCountText.setText(bean.experts_count + "个方案");
                } else {
                    expertCountText.setVisibility(View.GONE);
                }

                hostNameText.setText(bean.getHostName());
                guestNameText.setText(bean.getGuestName());

                long long_match_time = bean.long_match_time;

                // day is read before setTime, so it holds today's day of year; dayStart then holds
                // the match's.
                Calendar cStart = Calendar.getInstance();
                int day = cStart.get(Calendar.DAY_OF_YEAR);
                cStart.setTime(new Date(long_match_time));
                int dayStart = cStart.get(Calendar.DAY_OF_YEAR);
                String timeStr = TimeUtils.formatTime(long_match_time, "HH:mm");
                String expect = TimeUtils.formatTime(long_match_time, "MM/dd");
                // The same day of year shows the kick-off time, otherwise the date. Example: a
                // match today at 19:30 shows 19:30, and one tomorrow shows its MM/dd date.
                String timeStr2 = day == dayStart ? timeStr : expect;
                timeText.setText(timeStr2);

                titleText.setText(bean.getCompetitionName());

            }
        }
    }
}
