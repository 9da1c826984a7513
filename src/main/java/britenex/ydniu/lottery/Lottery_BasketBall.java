/*
 * Lists the basketball matches on sale for mixed parlay and hands the picks to BasketBallList.
 * onCreate wires the bottom bar, the list and its scroll watcher, clears groupedMatches and asks
 * the GraphQL service for the matches of lottery 73. The answer is parsed, tagged with the lottery
 * id, grouped and shown with every group open. Picks live on the Match objects inside
 * groupedMatches, which BasketBallList reads after confirm; the adapter updates the count and
 * money views and then calls adjustStatusBarPadding.
 */
package britenex.ydniu.lottery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.R;
import britenex.ydniu.adapter.BasketBallPassAdapter;
import britenex.ydniu.entity.Match;
import britenex.ydniu.entity.MatchParent;
import britenex.ydniu.http.GqlRequest;
import britenex.ydniu.lottery.lotteryList.BasketBallList;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.britenex.common.http.HttpResultCacheHelper;
import com.britenex.common.utils.ToastyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 竞彩篮球 (73) 混合过关: the matches on sale grouped by day, each with its plays (win/lose,
 * handicap, big/small, score difference). The picks go to BasketBallList, which reads them from
 * groupedMatches.
 */
public class Lottery_BasketBall extends BaseActivity {

    public static final int LOTTERY_ID = 73;

    /** The match groups shown; BasketBallList takes the picked matches from here. */
    public static List<MatchParent> groupedMatches = new ArrayList<>();
    /** Most matches a parlay may hold for the picked plays (set by BasketBallTicket). */
    public static int defaultCount = 8;
    /** Scroll state of the match list, read by the adapters to load details only when idle. */
    public static int scrollState;

    private BasketBallPassAdapter adapter;
    private ExpandableListView listView;
    private TextView noDataView;
    private TextView countText;
    private TextView moneyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery_basketball);
        listView = findViewById(R.id.basketball_match_list);
        noDataView = findViewById(R.id.basketball_no_data);
        countText = findViewById(R.id.basketball_match_count);
        moneyText = findViewById(R.id.basketball_money);
        findViewById(R.id.top_ll_back).setOnClickListener(v -> finish());
        // Starts the football screen and closes this one, so back from football does not return
        // here.
        findViewById(R.id.basketball_to_football).setOnClickListener(v -> {
            startActivity(new Intent(this, Lottery_FootBall.class));
            finish();
        });
        findViewById(R.id.basketball_confirm).setOnClickListener(v -> confirm());

        // The adapter writes the pick count and amount straight into these two text views; the
        // trailing 0 is the same value sent as playWay on confirm.
        adapter = new BasketBallPassAdapter(this, moneyText, countText, 0);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
                scrollState = state;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // Reset before the request so groups from an earlier visit are not read while the new list
        // loads.
        groupedMatches = new ArrayList<>();
        loadingDialog.showLoading();
        requestMatches();
    }

    private void requestMatches() {
        HttpResultCacheHelper.getInstance()
                .createHttpsAsync(this, GqlRequest.getLotteryMatchsQuery("lotId:" + LOTTERY_ID + ",issueId:0"))
                .setOnRequestResultListener((fromCache, result) -> {
                    loadingDialog.hideLoading();
                    List<Match> matches = new ArrayList<>();
                    // Any failure here (malformed JSON, a missing data or lottery_get_matchs node)
                    // is caught and leaves matches empty, since the list is replaced only after
                    // parsing succeeds; a null Result also leaves it empty, and showMatches then
                    // shows the no-data view.
                    try {
                        JSONObject data = JSON.parseObject(result).getJSONObject("data");
                        JSONArray rows = data.getJSONObject("lottery_get_matchs").getJSONArray("Result");
                        if (rows != null) {
                            matches = JSON.parseArray(rows.toString(), Match.class);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Every match is given 73 before grouping, so each one carries the lottery id
                    // for the screens that read it.
                    for (Match match : matches) {
                        match.setLotteryId(LOTTERY_ID);
                    }
                    showMatches(Match.getBasketBallMatch(matches, 0));
                    return false;
                });
    }

    private void showMatches(List<MatchParent> groups) {
        groupedMatches = groups;
        adapter.setMatches(groups);
        boolean empty = groups.isEmpty();
        noDataView.setVisibility(empty ? View.VISIBLE : View.GONE);
        listView.setVisibility(empty ? View.GONE : View.VISIBLE);
        // Every group is expanded so all matches are visible at once; with no groups the loop does
        // nothing.
        for (int i = 0; i < groups.size(); i++) {
            listView.expandGroup(i);
        }
    }

    /** Called by the adapter after a pick changed the count and amount shown at the bottom. */
    public void adjustStatusBarPadding() {
        // Confirm is enabled unless the count text is exactly "0"; a blank text still enables it,
        // and confirm then rejects it.
        findViewById(R.id.basketball_confirm).setEnabled(!"0".equals(countText.getText().toString()));
    }

    private void confirm() {
        // A blank or non-numeric count parses as 0 and fails the check below; "1" is also refused,
        // "2" goes on.
        int count = parse(countText.getText().toString());
        if (count < 2) {
            ToastyUtil.showPlainToastOnUi(this, "请至少选择2场比赛");
            return;
        }
        String issueName = "";
        // Keeps the issue name of the last picked match in group order; it stays empty if nothing
        // is picked.
        for (MatchParent group : groupedMatches) {
            for (Match match : group.getChildItems()) {
                if (match.getSelectItem().size() > 0) {
                    issueName = match.getIssueName();
                }
            }
        }
        Bundle bundle = new Bundle();
        bundle.putInt("playWay", 0);
        bundle.putString("GamesNumber", String.valueOf(count));
        bundle.putString("Money", moneyText.getText().toString());
        bundle.putString("playName", "混合过关");
        bundle.putString("IssueName", issueName);
        Intent intent = new Intent(this, BasketBallList.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Trims before parsing, so " 3 " gives 3; null or non-numeric text gives 0.
     */
    private static int parse(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
