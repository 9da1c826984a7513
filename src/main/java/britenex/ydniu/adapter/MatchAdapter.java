/*
 * A RecyclerView adapter that lists matches, each row with win, tie and lose toggles, average odds
 * and a history panel that opens and closes. Binding copies each Match's state into the row's
 * views. Tapping a toggle flips the flag on the Match, redraws that row and recalculates two
 * summary TextViews passed in by the caller. The row header opens or closes the history panel,
 * loads its data through Match_data and rotates the arrow view kept in the header's tag. Nothing
 * is shown until setMatches is called, and when lotteryType is 14 the context must be a
 * Lottery_14C, since refreshSummary casts it.
 */
package britenex.ydniu.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.common.AnimUtil;
import britenex.ydniu.common.MatchTicket;
import britenex.ydniu.common.Match_data;
import britenex.ydniu.entity.Match;
import britenex.ydniu.entity.Match_ItemData;
import britenex.ydniu.html.H5NoTitleHtml;
import britenex.ydniu.lottery.Lottery_14C;

import com.britenex.common.AppStr;
import com.britenex.common.http.ServerUrl;
import com.britenex.common.utils.ToastyUtil;

import java.util.ArrayList;
import java.util.List;

public class MatchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<Match> matches = new ArrayList<>();
    /**
     * Receives the number of matches with at least one pick; estimatedBetsDisplay receives the
     * MatchTicket count computed in refreshSummary.
     */
    private TextView pendingSelectionsDisplay;
    private TextView estimatedBetsDisplay;
    /**
     * The value 14 selects MatchTicket.countOptions and the Lottery_14C empty-state update; any
     * other value uses countCombinations.
     */
    private int lotteryType;
    private int mode;

    public MatchAdapter(Context context, TextView pendingSelectionsDisplay, TextView estimatedBetsDisplay, int lotteryType, int mode) {
        this.pendingSelectionsDisplay = pendingSelectionsDisplay;
        this.context = context;
        this.estimatedBetsDisplay = estimatedBetsDisplay;
        this.lotteryType = lotteryType;
        this.mode =mode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout_* attributes on the item's root element in XML
        // are not applied.
        View view = View.inflate(context, R.layout.item_match, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Match match = matches.get(position);
        if (match.isHistoryShow()) {
            viewHolder.historyView.setVisibility(View.VISIBLE);
        }else{
            viewHolder.historyView.setVisibility(View.GONE);
        }
        viewHolder.winBtn.setSelected(match.isWinSelected());
        viewHolder.tieBtn.setSelected(match.isTieSelected());
        viewHolder.loseBtn.setSelected(match.isLoseSelected());
        
        String ntitle = match.getMatchNumber()+" "+match.GameName;
        viewHolder.matchNumberText.setText(ntitle);
        String time = match.getMatchTime();
        // Only values longer than 16 characters are reshaped: characters 5 to 15 are kept, the
        // space becomes a line break and "开赛" is appended, so a value laid out as yyyy-MM-dd
        // HH:mm:ss shows as MM-dd over HH:mm; shorter values are shown unchanged.
        if (time != null && time.length() > 16) {
            time = time.substring(5,16).replace(" ","\n")+"开赛";
        }
        viewHolder.matchTimeText.setText(time);
        viewHolder.allIntel.setVisibility(View.GONE);
        // Names are cut to at most 6 characters; truncate calls length() on them, so they must not
        // be null.
        viewHolder.homeTeamText.setText(truncate(match.getHostName(),6));
        viewHolder.vsText.setText(context.getString(R.string.match_tie));
        viewHolder.guestTeamText.setText(truncate(match.getGuestName(),6));
        // These texts are reset on every bind so a recycled row does not show the previous match's
        // history while the new data loads.
        viewHolder.h2hHistoryText.setText("");
        viewHolder.homeHostHistoryText.setText("");
        viewHolder.recentForecastText.setText("正在加载...");
        viewHolder.homeAwayHistoryText.setText("");
        viewHolder.guestHomeHistoryText.setText("");
        // The history is loaded only while the shared static Lottery_14C.selectedCount is zero;
        // otherwise the texts stay blank and "正在加载...".
        if (Lottery_14C.selectedCount == 0) {
            Match_data md = new Match_data(context);
            md.showMatch(data -> onMatchDataReceived(data), 72, String.valueOf(match.getInfoId()), viewHolder.h2hHistoryText, viewHolder.homeHostHistoryText, viewHolder.recentForecastText, viewHolder.homeAwayHistoryText, viewHolder.guestHomeHistoryText, viewHolder.historyContainer, viewHolder.noDataContainer);
        }
        // The header toggles the history panel; rebinding the row at the end lets the visibility
        // rule below decide what is shown.
        viewHolder.sonListTitleBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (match.isHistoryShow()) {
                    match.setIsHistoryShow(false);
                    AnimUtil.getInstance().rotateView((View) view.getTag(), 0);
                }else{
                    // A match with infoId 0 shows a toast but is still marked as shown; the
                    // visibility check below keeps its panel hidden anyway.
                    if (match.getInfoId() == 0) {
                        ToastyUtil.showPlainToastOnUi(context, "暂无数据!");
                    }
                    match.setIsHistoryShow(true);
                    // The arrow view to rotate is the one stored as the header's tag in the
                    // ViewHolder constructor.
                    AnimUtil.getInstance().rotateView((View) view.getTag(), 1);
                    Match_data md = new Match_data(context);
                    md.showMatchWithExtraView(new Match_data.CallbackData() {
                        @Override
                        public void setData(Match_ItemData s) {
                        }
                    }, 72, "" + match.getInfoId(), viewHolder.h2hHistoryText, viewHolder.h2hHistoryText, viewHolder.homeHostHistoryText, viewHolder.recentForecastText, viewHolder.homeAwayHistoryText, viewHolder.guestHomeHistoryText, viewHolder.historyContainer, viewHolder.noDataContainer);
                }
                notifyItemChanged(position);
            }
        });
        // This check overrides the visibility set at the top of the method: the panel appears only
        // when it is marked as shown and the match has a non-zero infoId.
        if (match.isHistoryShow() && match.getInfoId() != 0) {
            viewHolder.historyView.setVisibility(View.VISIBLE);
        }else{
            viewHolder.historyView.setVisibility(View.GONE);
        }
        viewHolder.historyView.setOnClickListener(v -> openMatchDetail(match, viewHolder, v));
        // The average odds must hold at least three comma-separated parts in win, tie, lose order.
        // Fewer parts throw an index error. When the field is null or empty, the odds texts are
        // cleared.
        if (match.getAvgOdds() != null && !"".equals(match.getAvgOdds())) {
            // Index 0 is win, 1 is tie and 2 is lose; any parts after the third are ignored.
            String[] str = match.getAvgOdds().split(",");
            viewHolder.winOddsText.setText(str[0]);
            viewHolder.tieOddsText.setText(str[1]);
            viewHolder.loseOddsText.setText(str[2]);
        } else {
            viewHolder.winOddsText.setText("");
            viewHolder.tieOddsText.setText("");
            viewHolder.loseOddsText.setText("");
        }
        // The three toggles are independent, so one match can hold several picks at once.
        viewHolder.winBtn.setOnClickListener(v -> toggleWin(match, viewHolder, position, v));
        viewHolder.loseBtn.setOnClickListener(v -> toggleLose(match, viewHolder, position, v));
        viewHolder.tieBtn.setOnClickListener(v -> toggleTie(match, viewHolder, position, v));
    }

    /**
     * The detail page opens only when Match_data.matchIdCache has an entry for this infoId (keyed
     * as a string) and the no-data view is not visible. An empty cached id is sent as 0, and a
     * non-numeric one makes Long.parseLong throw. An empty URL does nothing and shows no toast.
     */
    private void openMatchDetail( Match match, ViewHolder viewHolder, View v) {
        if (Match_data.matchIdCache.get("" + match.getInfoId()) != null && viewHolder.noDataContainer.getVisibility() != View.VISIBLE) {
            String id = Match_data.matchIdCache.get("" + match.getInfoId());
            String url = ServerUrl.buildSituationUrl(match.MatchTime, 0L, match.getInfoId(), TextUtils.isEmpty(id) ? 0L : Long.parseLong(id));
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent(context,H5NoTitleHtml.class);
                intent.putExtra(AppStr.pathKey, url);
                intent.putExtra(AppStr.titleKey, "" + match.getGameName());
                context.startActivity(intent);
            }
        }else{
            ToastyUtil.showPlainToastOnUi(context, "暂无数据!");
        }
    }

     private static void onMatchDataReceived(Match_ItemData matchItemData) {

     }

    /**
     * The button's selected state is set at once, the row is rebound and the summary is
     * recalculated, so both the row and the totals reflect the new pick; toggleLose and toggleTie
     * do the same for their own flag.
     */
    private void toggleWin( Match match, ViewHolder viewHolder, int position, View v) {
        match.setIsWinSelected(!match.isWinSelected());
        viewHolder.winBtn.setSelected(match.isWinSelected());
        notifyItemChanged(position);
        refreshSummary();
    }

    private void toggleLose(Match match, ViewHolder viewHolder, int position, View v) {
        match.setIsLoseSelected(!match.isLoseSelected());
        viewHolder.loseBtn.setSelected(match.isLoseSelected());
        notifyItemChanged(position);
        refreshSummary();
    }

    private void toggleTie( Match match, ViewHolder viewHolder, int position, View v) {
        match.setIsTieSelected(!match.isTieSelected());
        viewHolder.tieBtn.setSelected(match.isTieSelected());
        notifyItemChanged(position);
        refreshSummary();
    }

    /**
     * Keeps the first length characters: "ABCDEFGH" with length 6 gives "ABCDEF", and shorter
     * strings are returned unchanged.
     */
    private String truncate(String s,int length) {
        if (s.length() > length) {
            s = s.substring(0,length);
        }
        return s;
    }

    @Override
    public int getItemCount() {
        return matches.size();
    }

    /**
     * The entries are copied into the adapter's own list, but the Match objects are shared, so
     * toggles also change the objects in the caller's list. The summary is refreshed here so the
     * displays match the new data at once.
     */
    public void setMatches(List<Match> list) {
        matches.clear();
        matches.addAll(list);
        notifyDataSetChanged();
        refreshSummary();
    }

    /**
     * Recalculates both summary displays from the whole list after every change.
     */
    private void refreshSummary() {
        if (lotteryType == 14) {
            estimatedBetsDisplay.setText(String.valueOf(MatchTicket.countOptions(matches)));
        } else {
            estimatedBetsDisplay.setText(String.valueOf(MatchTicket.countCombinations(matches, false)));
        }
        // Counts matches, not picks: three matches picked as {win}, {win, tie} and {} give 2.
        int selectedCount = 0;
        for (Match m : matches) {
            if (m.isWinSelected() || m.isTieSelected() || m.isLoseSelected()) {
                selectedCount++;
            }
        }
        pendingSelectionsDisplay.setText(String.valueOf(selectedCount));
        // The cast makes a context that is not a Lottery_14C throw a ClassCastException whenever
        // lotteryType is 14.
        if(lotteryType == 14)((Lottery_14C) context).updateEmptyState();
    }

    /**
     * Looks up every row view once by id, so binding does no further lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView matchNumberText;
        TextView matchTimeText;
        TextView winOddsText;
        TextView tieOddsText;
        TextView loseOddsText;
        LinearLayout winBtn;
        LinearLayout tieBtn;
        LinearLayout loseBtn;
        LinearLayout sonListTitleBg;
        TextView homeTeamText;
        TextView guestTeamText;
        TextView vsText;
        LinearLayout historyView;
        LinearLayout allIntel;
        TextView h2hHistoryText;
        TextView recentForecastText;
        TextView homeHostHistoryText;
        TextView homeAwayHistoryText;
        TextView guestHomeHistoryText;
        View historyContainer;
        View noDataContainer;
        public ViewHolder(View inflate) {
            super(inflate);
            matchNumberText = (TextView) inflate.findViewById(R.id.rx9c_list_txt_title);
            matchTimeText = (TextView) inflate.findViewById(R.id.rx9c_list_txt_time);
            winOddsText = (TextView) inflate.findViewById(R.id.rx9c_mainlist_txt_win);
            tieOddsText = (TextView) inflate.findViewById(R.id.rx9c_list_txt_tie);
            loseOddsText = (TextView) inflate.findViewById(R.id.rx9c_list_txt_lose);
            winBtn = (LinearLayout) inflate.findViewById(R.id.rx9c_list_layout_win);
            tieBtn = (LinearLayout) inflate.findViewById(R.id.rx9c_mainlist_layout_tie);
            loseBtn = (LinearLayout) inflate.findViewById(R.id.rx9c_list_layout_lose);
            sonListTitleBg = (LinearLayout) inflate.findViewById(R.id.rx9c_list_layout_titleBg);
            homeTeamText = (TextView) inflate.findViewById(R.id.rx9c_list_txt_mainTeam);
            guestTeamText = (TextView) inflate.findViewById(R.id.rx9c_list_txt_keTeam);
            vsText = (TextView) inflate.findViewById(R.id.rx9c_mainlist_txt_vs);
            historyView = inflate.findViewById(R.id.team_record);
            allIntel = inflate.findViewById(R.id.red_form_layout);
            h2hHistoryText = inflate.findViewById(R.id.match_history_fight);
            homeHostHistoryText = inflate.findViewById(R.id.match_near_fight);
            recentForecastText = inflate.findViewById(R.id.match_odds);
            homeAwayHistoryText = inflate.findViewById(R.id.match_host_fight);
            guestHomeHistoryText = inflate.findViewById(R.id.match_guest_fight);
            historyContainer = inflate.findViewById(R.id.ll_has_data);
            noDataContainer = inflate.findViewById(R.id.tv_no_data);
            // The arrow is stored as the header's tag so the header's click listener can rotate it
            // without another lookup.
            sonListTitleBg.setTag(inflate.findViewById(R.id.arrow));
        }
    }
}
