/*
 * RecyclerView adapter that shows a list of football matches as rows with day headers, odds,
 * cards, scores and an expandable stats panel. refreshData swaps in the list and clears the
 * expanded row; onCreateViewHolder and onBindViewHolder hand off to inflateHolder and bindHolder,
 * which end in ViewHolder.onPositionBound, where each row is drawn from its MatchBeanModel. The
 * adapter and every holder share matchList, expandedPosition, listMode and lotteryType, so a click
 * in one holder can change how other rows draw. Clicks toggle following, toggle the stats panel or
 * open web detail screens, and loadAnalysis fetches stats that trigger a rebind when they change.
 */
package britenex.ydniu.score.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.BaseRecyclerViewHolder;
import britenex.ydniu.R;
import britenex.ydniu.activity.MatchDetailsHtml;
import britenex.ydniu.helper.UserInfoHelper;
import britenex.ydniu.html.H5NoTitleHtml;
import britenex.ydniu.score.HttpStr;
import britenex.ydniu.score.bean.AnalysisBean;
import britenex.ydniu.score.bean.MatchBeanModel;
import britenex.ydniu.score.helper.FollowHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.britenex.common.AppStr;
import com.britenex.common.global.ConfigKeys;
import com.britenex.common.global.Latte;
import com.britenex.common.http.HttpResultCacheHelper;
import com.britenex.common.http.query.QueryGql;
import com.britenex.common.interf.ItemClickListener;
import com.britenex.common.interf.OnRequestResultListener;
import com.britenex.common.utils.CollationUtils;
import com.britenex.common.utils.LogUtils;
import com.britenex.common.utils.TimeUtils;
import com.britenex.common.utils.ToastyUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ScheduleAdapter extends RecyclerView.Adapter {

    public final static String TAG = ScheduleAdapter.class.getSimpleName();
    /**
     * Holds the list passed to refreshData itself, not a copy, so removals made here on the
     * followed page also change the caller's list.
     */
    private List<MatchBeanModel> matchList = new ArrayList<>();


    private Context context;
    private Map<String, JSONObject> jsonCache = new HashMap<>();
    private int scrollOffset = 0;
    /**
     * Adapter position of the single row whose stats panel is open, or -1 when none is; only one
     * row can be expanded at a time.
     */
    private int expandedPosition = -1;
    private ItemClickListener itemClickListener;
    /**
     * Both modes are read during every bind, so call setListMode before refreshData, or the rows
     * already drawn keep the old modes until they are rebound.
     */
    private int listMode = 0;
    private int lotteryType = 0;

    private static final int FIRST_POSITION = 0;
    private static final int HEADER_VIEW_TYPE = 0x00000011;
    private static final int FOOTER_VIEW_TYPE = 0x00000022;

    public ScheduleAdapter(Context context, ItemClickListener itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    public void setListMode(int listMode, int lotteryType) {
        this.listMode = listMode;
        this.lotteryType = lotteryType;
    }

    /**
     * Resets expandedPosition because a position from the old list may point at a different match
     * in the new one, then redraws every row.
     */
    public void refreshData(List<MatchBeanModel> refreshData) {
        matchList = refreshData;
        LogUtils.logMessage(TAG, "refreshData:" + matchList.size() + "--：" + listMode + "--：" + lotteryType);
        expandedPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Defers to the default, which gives one view type for all rows; headers and end markers
        // are drawn inside each row through ViewStubs instead.
        return super.getItemViewType(position);
    }

    public BaseRecyclerViewHolder inflateHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout's root params, which is why the ViewHolder
        // constructor sets MATCH_PARENT width params itself.
        View v = View.inflate(context, R.layout.item_immediate_score, null);
        return new ViewHolder(v);
    }

    public void bindHolder(BaseRecyclerViewHolder holder, int position) {
        holder.onPositionBound(position);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseRecyclerViewHolder holder = inflateHolder(parent, viewType);
        // The cast only holds because inflateHolder returns the inner ViewHolder, which is both a
        // BaseRecyclerViewHolder and a RecyclerView.ViewHolder.
        return (RecyclerView.ViewHolder) holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseRecyclerViewHolder) holder, position);
    }


    @Override
    public long getItemId(int position) {
        // Uses the match id as the row id.
        return matchList.get(position).id;
    }

    @Override
    public int getItemCount() {
        return matchList.size();
    }


    /**
     * Binds one match row and handles clicks on the follow icon, the expand controls and the two
     * detail links. The optional parts (end marker, day header, warning line, stats list) live in
     * ViewStubs that are inflated the first time they are needed and then only shown or hidden,
     * because a ViewStub can be inflated only once.
     */
    class ViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {
        private final View itemLayout;
        private LinearLayout endTagLayout;
        private final ViewStub endTagStub;
        private TextView headerTv;
        private final ViewStub headerStub;
        private final View followView;
        private final View showExpertView;
        private final View stateUnitView;
        private final TextView competitionNameTv;
        private final TextView statusTv;
        private final TextView infoTv;
        private final TextView lineupTv;
        private final TextView expertsTv;
        private final TextView peopleCountTv;
        private final TextView vsTv;
        private final TextView hostRankTv;
        private final TextView guestRankTv;
        private final TextView hostYellowTv;
        private final TextView guestYellowTv;
        private final TextView hostRedTv;
        private final TextView guestRedTv;
        private RecyclerView analysisRecyclerView;
        private final ImageView watchIv;
        private final TextView halfCornerTv;
        private final TextView showStatusTv;
        private final ViewStub analysisStub;
        private final ImageView expandIv;
        private final TextView hostNameTv;
        private final TextView guestNameTv;
        private final TextView matchTimeTv;
        private final TextView hostScoreTv;
        private final TextView guestScoreTv;
        private final ImageView peopleCountIv;
        private final TextView competitionRankTv;
        private final LinearLayout guestLayout;
        private final TextView oddsOneTv;
        private final TextView oddsTwoTv;
        private final TextView oddsThreeTv;
        private final TextView ouOddsOneTv;
        private final TextView ouOddsTwoTv;
        private final TextView ouOddsThreeTv;
        private final TextView dividerTv;
        private ViewStub warnInfoStub;
        private TextView warnInfoTv;


        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            competitionNameTv = itemView.findViewById(R.id.match_competition_name_tv);
            competitionRankTv = itemView.findViewById(R.id.match_competition_rank_tv);
            matchTimeTv = itemView.findViewById(R.id.match_time_tv);
            statusTv = itemView.findViewById(R.id.match_status_tv);
            stateUnitView = itemView.findViewById(R.id.match_state_unit_tv);
            infoTv = itemView.findViewById(R.id.match_qingbao_tv);
            lineupTv = itemView.findViewById(R.id.match_zhengrong_tv);
            expertsTv = itemView.findViewById(R.id.match_baoliao_tv);
            peopleCountTv = itemView.findViewById(R.id.match_renshu_tv);
            peopleCountIv = itemView.findViewById(R.id.match_renshu_iv);
            followView = itemView.findViewById(R.id.ic_follow_iv);
            vsTv = itemView.findViewById(R.id.math_vs_tv);
            hostScoreTv = itemView.findViewById(R.id.item_host_score_tv);
            guestScoreTv = itemView.findViewById(R.id.item_guest_score_tv);
            hostNameTv = itemView.findViewById(R.id.item_host_name_tv);
            guestNameTv = itemView.findViewById(R.id.item_guest_name_tv);
            hostRankTv = itemView.findViewById(R.id.match_host_competition_rank_tv);
            guestRankTv = itemView.findViewById(R.id.match_guest_competition_rank_tv);
            hostYellowTv = itemView.findViewById(R.id.match_host_yellow_tv);
            guestYellowTv = itemView.findViewById(R.id.match_guest_yellow_tv);
            hostRedTv = itemView.findViewById(R.id.match_host_red_count_tv);
            guestRedTv = itemView.findViewById(R.id.match_guest_red_count_tv);
            watchIv = itemView.findViewById(R.id.match_guankan_iv);
            halfCornerTv = itemView.findViewById(R.id.bc_sroce_tv);
            showStatusTv = itemView.findViewById(R.id.match_show_status_tv);
            expandIv = itemView.findViewById(R.id.match_zhankai_iv);
            analysisStub = itemView.findViewById(R.id.math_date_recycler_view_stub);
            itemLayout = itemView.findViewById(R.id.item_ll);
            endTagStub = itemView.findViewById(R.id.end_tag_ll_stub);
            headerStub = itemView.findViewById(R.id.header_item_tv_stub);
            warnInfoStub = itemView.findViewById(R.id.match_warn_info_tv_stub);
            dividerTv = itemView.findViewById(R.id.item_heng_xian_tv);
            guestLayout = itemView.findViewById(R.id.guest_ll);
            oddsOneTv = itemView.findViewById(R.id.match_odds_tv_one);
            oddsTwoTv = itemView.findViewById(R.id.match_odds_tv_two);
            oddsThreeTv = itemView.findViewById(R.id.match_odds_tv_three);
            ouOddsOneTv = itemView.findViewById(R.id.match_odds_o_tv_one);
            ouOddsTwoTv = itemView.findViewById(R.id.match_odds_o_tv_two);
            ouOddsThreeTv = itemView.findViewById(R.id.match_odds_o_tv_three);
            showExpertView = itemView.findViewById(R.id.match_show_expert_tv);

        }

        /**
         * Shows a day header on the first row and wherever the match falls on a different day from
         * the row above. For example, 21:00 one day followed by 13:00 the next day gives different
         * day starts, so the second row gets a header.
         */
        private boolean isShowTime(int position) {
            if (position == FIRST_POSITION)
                return true;
            MatchBeanModel model = matchList.get(position);
            MatchBeanModel lastModel = matchList.get(position - 1);
            boolean isFirst = TimeUtils.getDayStart(model.long_match_time) != TimeUtils.getDayStart(lastModel.long_match_time);
            LogUtils.logMessage(TAG, "isShowTime:" + model.match_time + "--" + lastModel.match_time);
            return isFirst;
        }

        @Override
        public void onPositionBound(final int position) {

            final MatchBeanModel match = matchList.get(position);

            LogUtils.logMessage(TAG, "bind:" + match.id + "--" + match.host_name + "--" + match.mZhiBaoUrl);

            //最后一条目数据样式显示
            if (position + 1 < matchList.size() && match.getStatus() < 8 && match.getStatus() != 0 && matchList.get(position + 1).getStatus() >= 8) {
                // The inflated view is kept so later binds of this recycled holder only toggle its
                // visibility.
                if (endTagLayout == null) {
                    endTagLayout = endTagStub.inflate().findViewById(R.id.end_tag_ll);
                }
                endTagLayout.setVisibility(View.VISIBLE);

            } else {
                if (endTagLayout != null) {
                    endTagLayout.setVisibility(View.GONE);
                }
            }

            if (isShowTime(position)) {
                // Passes 333 for rows that carry a day header and 111 for the rest.
                setItemPosition(333);

                if (headerTv == null) {
                    headerTv = headerStub.inflate().findViewById(R.id.header_item_tv);
                }

                headerTv.setVisibility(View.VISIBLE);
                Date date = new Date(match.long_match_time);
                headerTv.setText(String.format("%s %s", TimeUtils.formatDateOnly(date), TimeUtils.getWeekdayNameOfDate(date)));

            } else {
                if (headerTv != null)
                    headerTv.setVisibility(View.GONE);
                setItemPosition(111);
            }

            watchIv.setVisibility(TextUtils.isEmpty(match.mZhiBaoUrl) ? View.GONE : View.VISIBLE);

            // A non-empty odds list must hold at least three entries, since entries 0 to 2 are
            // read directly. INVISIBLE instead of GONE keeps the columns in place when there are
            // no odds.
            if (!CollationUtils.isCollectionEmpty(match.oddsOu)) {
                ouOddsOneTv.setVisibility(View.VISIBLE);
                ouOddsTwoTv.setVisibility(View.VISIBLE);
                ouOddsThreeTv.setVisibility(View.VISIBLE);
                ouOddsOneTv.setText(match.oddsOu.get(0));
                ouOddsTwoTv.setText(match.oddsOu.get(1));
                ouOddsThreeTv.setText(match.oddsOu.get(2));
            } else {
                ouOddsOneTv.setVisibility(View.INVISIBLE);
                ouOddsTwoTv.setVisibility(View.INVISIBLE);
                ouOddsThreeTv.setVisibility(View.INVISIBLE);
            }

            if (!CollationUtils.isCollectionEmpty(match.odds)) {
                oddsOneTv.setVisibility(View.VISIBLE);
                oddsTwoTv.setVisibility(View.VISIBLE);
                oddsThreeTv.setVisibility(View.VISIBLE);
                oddsOneTv.setText(match.odds.get(0));
                oddsTwoTv.setText(match.odds.get(1));
                oddsThreeTv.setText(match.odds.get(2));
            } else {
                oddsOneTv.setVisibility(View.INVISIBLE);
                oddsTwoTv.setVisibility(View.INVISIBLE);
                oddsThreeTv.setVisibility(View.INVISIBLE);
            }
            // Gives the model the current mode, type and position so it can update its own index.
            match.updateIndex(listMode, lotteryType, position);

            // 提示背景从showBgStartTime起显示8秒
            if (match.showBg != 0) {
                long showMills = 8 * 1000;
                // Remaining display time in milliseconds: the 8000 ms window minus the time since
                // showBgStartTime. For example, a highlight started 3000 ms ago gives a delay of
                // 5000, so it shows for 5 more seconds.
                long delay = (showMills - (System.currentTimeMillis() - match.showBgStartTime));

                if (delay > 0) {
                    // showBg 1 picks the left drawable and any other nonzero value picks the right
                    // one.
                    if (match.showBg == 1) {
                        itemLayout.setBackgroundResource(R.drawable.message_warn_bg_left);
                    } else {
                        itemLayout.setBackgroundResource(R.drawable.message_warn_bg_right);
                    }
                    // When the window ends, clearing showBg and rebinding the row brings back the
                    // white background.
                    itemLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            match.showBg = 0;
                            ScheduleAdapter.this.notifyItemChanged(position);
                        }
                    }, delay);
                } else {
                    // The window has already passed, so the flags are reset and later binds take
                    // the white-background branch. This bind leaves the background as it was.
                    match.showBg = 0;
                    match.showBgStartTime = -1;
                }

            } else
                itemLayout.setBackgroundColor(Color.WHITE);

            // A new listener is set on every bind so the callback always gets this bind's position
            // and match.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null)
                        itemClickListener.onItemClick(position, match);
                }
            });

            // The follow icon is only visible for statuses below 8. Its selected state reflects
            // FollowHelper, not the model.
            followView.setVisibility(match.getStatus() < 8 ? View.VISIBLE : View.INVISIBLE);
            followView.setSelected(FollowHelper.getInstance().isFollowed(match.id));
            followView.setOnClickListener(this::onClick);
            String hint = match.getStateInfo();
            // A state text containing an apostrophe has it removed and shows the blinking unit
            // view beside it instead.
            if (hint.contains("'")) {
                hint = hint.replaceAll("'", "");
                stateUnitView.setVisibility(View.VISIBLE);
                // The running animator is kept in the view's tag so a recycled holder can cancel
                // the previous bind's animator before starting a new one. Otherwise several
                // infinite animators would drive the same view.
                ObjectAnimator oldAnimator = (ObjectAnimator) stateUnitView.getTag();
                if (oldAnimator != null) {
                    oldAnimator.cancel();
                }
                ObjectAnimator animator = ObjectAnimator.ofFloat(stateUnitView, "alpha", 0f, 1.0f);
                animator.setDuration(1000);
                animator.setRepeatCount(ObjectAnimator.INFINITE);//闪烁无限循环
                animator.setRepeatMode(ObjectAnimator.REVERSE);
                animator.start();
                stateUnitView.setTag(animator);
            } else {
                ObjectAnimator tag = (ObjectAnimator) stateUnitView.getTag();
                if (tag != null && tag.isRunning()) {
                    tag.cancel();
                }
                stateUnitView.setVisibility(View.GONE);
            }
            statusTv.setText(hint);

            // match_time is parsed here for both the time label and the kickoff time shown in
            // place of a score.
            long longtime = TimeUtils.parseDateTimeToMillis(match.match_time);
            matchTimeTv.setText(TimeUtils.formatMillisWithPatternDefault(longtime, "HH:mm"));
            StringBuilder badgeString = new StringBuilder();
            // The badge comes from a different field for each lotteryType 1, 2 or 3. For type 1 it
            // is the short weekday of the issue name plus the number. A zero number for types 2
            // and 3, or any other type, leaves the badge empty, which hides it.
            if (lotteryType == 1) {
                badgeString.append(match.sporttery_issue_name != null ? TimeUtils.getShortWeekdayName(match.sporttery_issue_name) : "");
                badgeString.append(match.sporttery_number != null ? match.sporttery_number : "");
            } else if (lotteryType == 2) {
                badgeString.append(match.beidan_number != 0 ? match.beidan_number : "");
            } else if (lotteryType == 3) {
                badgeString.append(match.zucai_number != 0 ? match.zucai_number : "");

            }
            if (!TextUtils.isEmpty(badgeString)) {
                competitionRankTv.setVisibility(View.VISIBLE);
                competitionRankTv.setText(badgeString.toString());
            } else
                competitionRankTv.setVisibility(View.GONE);


            if (TextUtils.isEmpty(match.competition_color)) {
                LogUtils.logMessage(TAG, "mStatusTv:" + match.id + "--" + match.host_name + "--" + match.competition_color);
                competitionNameTv.setTextColor(Color.parseColor("#333333"));
            } else {
                // competition_color is stored without the leading '#', and Color.parseColor throws
                // IllegalArgumentException if the result is not a valid colour string such as
                // "#ff0000".
                competitionNameTv.setTextColor(Color.parseColor("#" + match.competition_color));
            }
            competitionNameTv.setText(match.competition_short_name);
            hostRankTv.setVisibility(TextUtils.isEmpty(match.host_rank) ? View.GONE : View.VISIBLE);
            // The text is set even when the rank view is hidden, so an empty rank gives "[]" only
            // in a view that is not shown.
            hostRankTv.setText(String.format("[%s]", match.host_rank));
            guestRankTv.setVisibility(TextUtils.isEmpty(match.away_rank) ? View.GONE : View.VISIBLE);
            guestRankTv.setText(String.format("[%s]", match.away_rank));

            // Card arrays hold the host count at index 0 and the guest count at index 1. A zero
            // count hides that side's view.
            int homeRed = match.red_card[0];
            int guestRed = match.red_card[1];
            guestRedTv.setVisibility(guestRed == 0 ? View.GONE : View.VISIBLE);
            hostRedTv.setVisibility(homeRed == 0 ? View.GONE : View.VISIBLE);
            hostRedTv.setText("" + homeRed);
            guestRedTv.setText("" + guestRed);
            int homeYellow = match.yellow_card[0];
            int guestYellow = match.yellow_card[1];
            guestYellowTv.setVisibility(guestYellow == 0 ? View.GONE : View.VISIBLE);
            hostYellowTv.setVisibility(homeYellow == 0 ? View.GONE : View.VISIBLE);
            hostYellowTv.setText("" + homeYellow);
            guestYellowTv.setText("" + guestYellow);
            // Statuses below 8 and those of 8 or more use two different reds. Only status 8 gives
            // the status label the colour from the match_score_title_color resource.
            if (match.getStatus() < 8) {
                dividerTv.setTextColor(Color.parseColor("#d23338"));
                hostScoreTv.setTextColor(Color.parseColor("#d23338"));
                guestScoreTv.setTextColor(Color.parseColor("#d23338"));
                statusTv.setTextColor(Color.parseColor("#d23338"));
                statusTv.setTextColor(Color.parseColor("#d23338"));
            } else {
                dividerTv.setTextColor(Color.parseColor("#DA2323"));
                hostScoreTv.setTextColor(Color.parseColor("#DA2323"));
                guestScoreTv.setTextColor(Color.parseColor("#DA2323"));

                if (match.getStatus() == 8) {
                    statusTv.setTextColor(context.getResources().getColor(R.color.match_score_title_color));
                } else {
                    statusTv.setTextColor(Color.parseColor("#DA2323"));
                }
            }

            // For statuses 0, 1 and 9 to 13 no score is drawn: the kickoff time goes into the vs
            // slot and the score, half-time/corner line and expand controls are hidden. Every
            // other status shows the score and the expand controls.
            if (match.getStatus() == 1 || match.getStatus() == 0 || match.getStatus() == 9
                    || match.getStatus() == 10 || match.getStatus() == 11 || match.getStatus() == 12
                    || match.getStatus() == 13) {
                matchTimeTv.setVisibility(View.GONE);
                showStatusTv.setVisibility(View.GONE);
                expandIv.setVisibility(View.GONE);
                halfCornerTv.setVisibility(View.INVISIBLE);
                dividerTv.setVisibility(View.INVISIBLE);
                vsTv.setText(TimeUtils.formatMillisWithPatternDefault(longtime, "HH:mm"));
                vsTv.setVisibility(View.VISIBLE);
                hostScoreTv.setVisibility(View.GONE);//比分
                guestScoreTv.setVisibility(View.GONE);//比分
            } else {
                dividerTv.setVisibility(View.VISIBLE);
                vsTv.setVisibility(View.INVISIBLE);
                hostScoreTv.setVisibility(View.VISIBLE);//比分
                guestScoreTv.setVisibility(View.VISIBLE);//比分
                hostScoreTv.setText("" + match.score[0]);
                guestScoreTv.setText("" + match.score[1]);
                StringBuilder builder = new StringBuilder();
                // The half-time part is added only for statuses above 2. For example, status 5
                // with half 1:0 and corners 3:2 gives "半(1:0)  角(3:2)", while status 2 gives only
                // the corner part.
                if (match.getStatus() > 2) {
                    builder.append(String.format("半(%s:%s)", match.half[0], match.half[1]));
                }
                if (builder.length() > 0)
                    builder.append("  ");
                builder.append(String.format("角(%s:%s)", match.corner_kicks[0], match.corner_kicks[1]));
                halfCornerTv.setText(builder.toString());
                halfCornerTv.setVisibility(View.VISIBLE);
                showStatusTv.setVisibility(View.VISIBLE);
                expandIv.setVisibility(View.VISIBLE);
                matchTimeTv.setVisibility(View.VISIBLE);
            }
            // The extra-time line is only for status 8, when the full score exceeds the 90-minute
            // score or a penalty score exists.
            if (match.getStatus() == 8 && (match.score_all[0] > match.score[0] || match.score_all[1] > match.score[1]
                    || match.score_point[0] != 0 || match.score_point[1] != 0)) {

                if (warnInfoTv == null) {
                    warnInfoTv = warnInfoStub.inflate().findViewById(R.id.match_warn_info_tv);
                }
                warnInfoTv.setVisibility(View.VISIBLE);
                // With no penalty score, or a penalty score equal to the full score, the winner
                // comes from the full score. Otherwise it comes from the penalties. For example,
                // score 1-1, full 1-1 and penalties 4-3 gives the host as winner. Both comparisons
                // use >, so a tie names the guest.
                if (((match.score_point[0] == 0 && match.score_point[1] == 0) || (Objects.equals(match.score_point[0], match.score_all[0]) && Objects.equals(match.score_point[1], match.score_all[1])))) {
                    String win = match.score_all[0] > match.score_all[1] ? match.getHostName() : match.getGuestName();
                    warnInfoTv.setText(String.format("90分钟[%s-%s],120分钟[%s-%s],%s胜", match.score[0], match.score[1], match.score_all[0], match.score_all[1], win));
                } else {
                    String win = match.score_point[0] > match.score_point[1] ? match.getHostName() : match.getGuestName();
                    warnInfoTv.setText(String.format("90分钟[%s-%s],120分钟[%s-%s],点球[%s-%s],%s胜", match.score[0], match.score[1], match.score_all[0], match.score_all[1], match.score_point[0], match.score_point[1], win));

                }
            } else {
                if (warnInfoTv != null)
                    warnInfoTv.setVisibility(View.GONE);
            }


            // Counts of zero hide the info and experts links. The text is still set so the view is
            // ready if the count rises.
            infoTv.setVisibility(match.info_count > 0 ? View.VISIBLE : View.GONE);
            infoTv.setText("情报" + match.info_count);
            expertsTv.setVisibility(match.experts_count > 0 ? View.VISIBLE : View.GONE);
            expertsTv.setText("方案" + match.experts_count);
            infoTv.setOnClickListener(this::onClick);
            expertsTv.setOnClickListener(this::onClick);
            if (!TextUtils.isEmpty(match.host_formation) || !TextUtils.isEmpty(match.guest_formation))
                lineupTv.setVisibility(View.VISIBLE);
            else
                lineupTv.setVisibility(View.GONE);

            // In the expanded row the stats list is rebuilt from the model's stored beans on every
            // bind, then loadAnalysis fetches fresh stats. If they change, the row is rebound and
            // the list is drawn again.
            if (expandedPosition == position) {
                showStatusTv.setText("收起");
                expandIv.setRotation(180);
                if (analysisRecyclerView == null) {
                    analysisRecyclerView = analysisStub.inflate().findViewById(R.id.math_date_recycler_view);
                }
                List<AnalysisBean> analysisBeans = match.getAnalysisBeansInfo();


                AnalysisAdapter analysisAdapter = null;
                // The grid has two columns. The item at index 0 spans both of them, and later
                // items take one column each.
                GridLayoutManager manager = new GridLayoutManager(context, 2);
                manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (position == 0)
                            return 2;
                        else return 1;
                    }
                });
                analysisRecyclerView.setLayoutManager(manager);
                analysisAdapter = new AnalysisAdapter(context, analysisBeans);
                analysisRecyclerView.setAdapter(analysisAdapter);
                analysisRecyclerView.setVisibility(View.VISIBLE);

                loadAnalysis(match, position);

            } else {
                showStatusTv.setText("战况");
                expandIv.setRotation(0);
                if (analysisRecyclerView != null)
                    analysisRecyclerView.setVisibility(View.GONE);
            }
            expandIv.setOnClickListener(this::onClick);
            showStatusTv.setOnClickListener(this::onClick);

            // The last row gets a bottom padding of 100 pixels so it is not flush with the end of
            // the list. Other rows reuse their top padding, which undoes the extra padding when a
            // holder is recycled.
            if (position == matchList.size() - 1) {
                itemView.setPadding(itemView.getPaddingLeft(), itemView.getPaddingTop(), itemView.getPaddingRight(), 100);
            } else {
                itemView.setPadding(itemView.getPaddingLeft(), itemView.getPaddingTop(), itemView.getPaddingRight(), itemView.getPaddingTop());
            }

            // Team names are cut by the shared truncateToWidth helper with a limit of 10.
            hostNameTv.setText(britenex.ydniu.common.TextUtils.truncateToWidth(match.getHostName(), 10));
            guestNameTv.setText(britenex.ydniu.common.TextUtils.truncateToWidth(match.getGuestName(), 10));
            // The expert shortcut appears only for matches with is_jingcai set, in lotteryType 1
            // and listMode 1, and only for a logged-in user whose CpsStatus is 2. Any other case
            // hides it.
            if (match.is_jingcai && lotteryType == 1 && listMode == 1 && UserInfoHelper.isLogin() && UserInfoHelper.getInstance().getUserInfo().CpsStatus == 2) {
                showExpertView.setVisibility(View.VISIBLE);
                showExpertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, H5NoTitleHtml.class);
                        // The page path is the configured NATIVE_API_HOST plus the experts path,
                        // with the match id as a query parameter.
                        intent.putExtra(AppStr.pathKey, Latte.getConfiguration(ConfigKeys.NATIVE_API_HOST) + "experts/tuidan?id=" + match.id);
                        context.startActivity(intent);
                    }
                });
            } else {
                showExpertView.setVisibility(View.GONE);
            }
        }

        private void loadAnalysis(MatchBeanModel match, int position) {
            // Fetches the match's stats by leisu_match_id, asynchronously and with caching enabled
            // for 29 seconds, so rebinding an expanded row again and again is not bound to hit the
            // network each time.
            HttpResultCacheHelper.getInstance().createHttpsAsync(context, QueryGql.getMatchDetailStats(match.leisu_match_id))
                    .setUseCache(true)
                    .setAsync(true)
                    .setCacheTime(29 * 1000)
                    .request(new OnRequestResultListener() {
                        @Override
                        public boolean onResult(boolean isFromCache, String jsonResult) {
                            // The stats array sits under data.nm_match_detail_stats. A missing
                            // data object throws inside the try and returns false, and a missing
                            // array leaves isUpdateChange false.
                            JSONObject json = JSON.parseObject(jsonResult);
                            try {

                                JSONArray array = json.getJSONObject("data").getJSONArray("nm_match_detail_stats");
                                boolean isUpdateChange = false;
                                if (array != null) {
                                    List<AnalysisBean> analysisBeans = JSON.parseArray(array.toJSONString(), AnalysisBean.class);
                                    // 类型21与22的数据合计为进攻数据
                                    AnalysisBean attack = new AnalysisBean();
                                    attack.type = -1001;
                                    attack.home = 0;
                                    attack.away = 0;

                                    for (AnalysisBean analysisBean : analysisBeans) {
                                        switch (analysisBean.type) {
                                            case 21:
                                                // A type 21 bean is stored on its own as well as
                                                // being added into the combined total.
                                                match.updateAnalysisBeans(analysisBean);
                                                attack.home += analysisBean.home;
                                                attack.away += analysisBean.away;
                                                break;
                                            case 22:
                                                attack.home += analysisBean.home;
                                                attack.away += analysisBean.away;
                                                break;
                                            case 23:
                                            case 24:
                                            case 25:
                                                // Each update reports whether it changed the stored
                                                // bean. The OR keeps any earlier true, and the
                                                // update is placed first so it runs even when the
                                                // flag is already set.
                                                isUpdateChange = match.updateAnalysisBeans(analysisBean) || isUpdateChange;
                                                break;
                                        }

                                    }
                                    isUpdateChange = match.updateAnalysisBeans(attack) || isUpdateChange;

                                }
                                // The row is only rebound when something changed. Because each
                                // bind of an expanded row calls loadAnalysis again, rebinding on
                                // unchanged data would just repeat the fetch and redraw.
                                if (isUpdateChange) {
                                    new Handler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            ScheduleAdapter.this.notifyItemChanged(position);
                                        }
                                    });
                                }

                                // Returns true when the response was processed and false when an
                                // exception was caught.
                                return true;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            return false;
                        }
                    });

        }

        @Override
        public void onClick(View v) {
            // A negative position means the holder is no longer tied to an adapter item, for
            // example during removal, so the click is ignored.
            final int position = getAdapterPosition();
            if (position < 0)
                return;
            final MatchBeanModel model = matchList.get(position);

            if (v.getId() == R.id.ic_follow_iv) {
                if (UserInfoHelper.isLogin()) {
                    // isCancelled is true when the match is already followed. The request gets the
                    // opposite value, and the local FollowHelper state is changed at once without
                    // waiting for the response.
                    boolean isCancelled = FollowHelper.getInstance().isFollowed(model.id);
                    requestFollow(!isCancelled, model.id);
                    if (isCancelled) {
                        FollowHelper.getInstance().removeMatch(model);
                    } else {
                        FollowHelper.getInstance().addMatch(model);
                    }
                    // On the followed page (listMode 3) a match that is no longer followed is
                    // removed from the list. In other modes the row is only redrawn to update the follow icon.
                    if (listMode == 3 && !model.isFollow()) {
                        matchList.remove(model);
                        notifyItemRemoved(position);
                    } else
                        notifyItemChanged(position);

                } else {
                    ToastyUtil.showPlainToastOnUi(context, "请先登录");
                }

            } else if (v.getId() == R.id.match_zhankai_iv || v.getId() == R.id.match_show_status_tv) {
                // The old expanded position is kept so that row is redrawn collapsed. For example,
                // with row 3 open, a tap on row 5 sets expandedPosition to 5 and rebinds rows 3
                // and 5.
                int tempPosition = expandedPosition;
                if (expandedPosition == position) {
                    expandedPosition = -1;
                } else {
                    expandedPosition = position;
                }
                if (tempPosition != -1) {
                    notifyItemChanged(tempPosition);
                    notifyItemChanged(expandedPosition);
                } else {
                    notifyItemChanged(expandedPosition);
                }

            } else if (v.getId() == R.id.match_baoliao_tv) {
                // Both detail links open MatchDetailsHtml with the same extras, but the experts
                // link uses the live2/game/experts path. Both pass the match id with sx=0, turn
                // auto refresh off and send "experts" as TYPE_KEY.
                String url = Latte.getConfiguration(ConfigKeys.NATIVE_API_HOST) + "live2/game/experts?yiqiuid=" + model.id + "&sx=0";
                Intent intent = new Intent(context, MatchDetailsHtml.class);
                intent.putExtra("url_key", url);
                intent.putExtra("yiqiu_id", model.id);
                intent.putExtra("auto_refresh_key", false);
                intent.putExtra("TYPE_KEY", "experts");
                context.startActivity(intent);
            } else if (v.getId() == R.id.match_qingbao_tv) {
                // The info link uses the live2/game/info path.
                String url = Latte.getConfiguration(ConfigKeys.NATIVE_API_HOST) + "live2/game/info?yiqiuid=" + model.id + "&sx=0";
                Intent intent = new Intent(context, MatchDetailsHtml.class);
                intent.putExtra("url_key", url);
                intent.putExtra("yiqiu_id", model.id);
                intent.putExtra("auto_refresh_key", false);
                intent.putExtra("TYPE_KEY", "experts");
                context.startActivity(intent);
            }


        }

        /**
         * Sends the follow change without waiting for it. The listener returns false and ignores
         * the result, so the local follow state set in onClick stays as it is whatever the server
         * answers.
         */
        private void requestFollow(boolean isCancelled, int matchId) {
            String query = HttpStr.attentionSetQuery(isCancelled, matchId);

            HttpResultCacheHelper.getInstance().createHttpsAsync(context, query)
                    .setAsync(true)
                    .request(new OnRequestResultListener() {
                        @Override
                        public boolean onResult(boolean isFromCache, String jsonResult) {

                            return false;
                        }
                    });
        }
    }

}
