/*
 * Shows a screen for filtering one lottery's matches. It fetches the match list, groups the
 * matches into league tiles and, unless lotId is 45 or 73, into handicap tiles, and lets the user
 * pick a subset. onCreate reads the intent extras, sets up two grids and the buttons, then sends
 * the request. groupByCatalog and groupByLeague each merge matches that share a display name into
 * one tile, which carries a quoted, comma-joined id string. Each tap or select-all/none change
 * updates tile states in leagueFiltrations and catalogFiltrations and then calls refreshSelection,
 * which unions the ids of state 1 tiles into selectedMatchIds. The confirm button broadcasts those
 * ids with the unselected count.
 */
package britenex.ydniu.matchLive.pager;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.R;
import britenex.ydniu.common.MatchUtils;
import britenex.ydniu.entity.MatchFiltration;
import britenex.ydniu.http.GqlRequest;
import britenex.ydniu.matchLive.adapter.myFiltrateAdapter;
import britenex.ydniu.widget.SpaceItemDecoration;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.britenex.common.AppStr;
import com.britenex.common.http.HttpResultCacheHelper;
import com.britenex.common.interf.OnRequestResultListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MatchFiltratePage extends BaseActivity {
    TextView notAllSelectText;
    TextView allSelectText;
    ImageView returnButton;
    myFiltrateAdapter leagueAdapter;
    myFiltrateAdapter catalogAdapter;
    RecyclerView leagueList;
    RecyclerView catalogList;
    LinearLayout allSelectLayout;
    LinearLayout notAllSelectLayout;
    TextView numberText;
    TextView catalogText;
    TextView leagueText;
    LinearLayout determineLayout;
    SmartRefreshLayout refreshLayout;
    AVLoadingIndicatorView loadingIndicator;

    List<MatchFiltration> allMatches = new ArrayList<>();
    List<MatchFiltration> catalogFiltrations = new ArrayList<>();  //盘口选
    List<MatchFiltration> leagueFiltrations = new ArrayList<>();  //赛事选
    String selectedMatchIds;//已选赛事
    /**
     * Read from the intent and put into the request query; values 45 and 73 switch the screen to
     * league tiles only.
     */
    int lotId;
    int matchType;
    String issueName;
    /**
     * Read by both groupers; select-all sets it true and select-none sets it false.
     */
    boolean allSelected = false;
    /**
     * Size of the parsed response; confirm reports totalMatchCount minus selectedMatchCount as the
     * unselected count.
     */
    int totalMatchCount = 0;
    /**
     * Number of distinct ids found by the last refreshSelection run.
     */
    int selectedMatchCount = 0;

    /**
     * Action of the broadcast sent when the user confirms.
     */
    private final static String matchIdsAction = "android.matchLive.adapter.matchIds";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_filtrate_layout);
        // Extras are read before requestMatches because the query uses lotId and issueName, and
        // views are bound first because the response callback writes into them.
        readIntentExtras();
        initViews();
        bindClickListeners();
        requestMatches();
    }

    private void readIntentExtras() {
        // With no extras, lotId stays 0 and issueName stays null, so buildMatchQuery takes its
        // no-issue branch.
        if (getIntent().getExtras() != null) {
            lotId = getIntent().getExtras().getInt(AppStr.LOT_ID);
            matchType = getIntent().getExtras().getInt(AppStr.MATCH_TYPE);
            issueName = getIntent().getExtras().getString(AppStr.ISSUE_NAME);
        }
    }

    private void initViews() {
        leagueList = findViewById(R.id.league_block);
        catalogList = findViewById(R.id.catalog_block);
        returnButton = findViewById(R.id.f_return);
        notAllSelectText = findViewById(R.id.not_all_select);
        allSelectText = findViewById(R.id.all_select);
        catalogText = findViewById(R.id.catalog);
        leagueText = findViewById(R.id.league);
        determineLayout = findViewById(R.id.determine);
        numberText = findViewById(R.id.number);
        refreshLayout = findViewById(R.id.block_details);
        loadingIndicator = findViewById(R.id.loadingBar);
        allSelectLayout = findViewById(R.id.all_select_layout);
        notAllSelectLayout = findViewById(R.id.not_all_select_layout);

        // Both grids share one decoration with spacing 10 and lay out three tiles per row; each
        // needs its own GridLayoutManager because a manager attaches to one RecyclerView only.
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(10);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(this, 3);
        leagueList.setLayoutManager(gridLayoutManager);
        leagueList.addItemDecoration(spaceItemDecoration);
        // A tapped league item in state 0 that is already tracked is marked -1 so refreshSelection
        // skips it; a tapped item in state 1 is set back to 1 when tracked, else appended. Lookup
        // is by show name, the first match wins.
        leagueAdapter = new myFiltrateAdapter(this, (pos,  item) -> {
            boolean flag = false;
            int a = 0;
            for (int k = 0; k < leagueFiltrations.size(); k++) {
                if (leagueFiltrations.get(k).getShowName().equals(item.getShowName())) {
                    flag = true;
                    a = k;
                    break;
                }
            }
            if (item.getState() == 0 && flag) {
                leagueFiltrations.get(a).setState(-1);
            } else if (item.getState() == 1 && flag) {
                leagueFiltrations.get(a).setState(1);
            } else if (item.getState() == 1) {
                leagueFiltrations.add(item);
            }
            // After each tap the selection is rebuilt from the tracked lists, so the count label
            // and selectedMatchIds update at once.
            refreshSelection();
        });
        leagueList.setAdapter(leagueAdapter);

        catalogList.setLayoutManager(gridLayoutManager2);
        catalogList.addItemDecoration(spaceItemDecoration);
        // Handicap taps follow the same rule as league taps: state 0 on a tracked name marks it
        // -1, state 1 restores a tracked name to 1 or appends an untracked one.
        catalogAdapter = new myFiltrateAdapter(this, (pos, item) -> {
            boolean flag = false;
            int a = 0;
            for (int k = 0; k < catalogFiltrations.size(); k++) {
                if (catalogFiltrations.get(k).getShowName().equals(item.getShowName())) {
                    flag = true;
                    a = k;
                    break;
                }
            }
            if (item.getState() == 0 && flag) {
                catalogFiltrations.get(a).setState(-1);
            } else if (item.getState() == 1 && flag) {
                catalogFiltrations.get(a).setState(1);
            } else if (item.getState() == 1) {
                catalogFiltrations.add(item);
            }
            refreshSelection();
        });
        catalogList.setAdapter(catalogAdapter);
    }

    private void bindClickListeners() {
        // Sends the task to the background instead of finishing the activity.
        returnButton.setOnClickListener(v -> moveTaskToBack(true));
        determineLayout.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setAction(matchIdsAction);
            intent.putExtra(AppStr.MATCH_IDS, selectedMatchIds);
            // Example: 30 matches in the response with 12 distinct selected ids gives an
            // unselected count of 18.
            intent.putExtra(AppStr.UNSELECTED_MATCH_COUNT, totalMatchCount - selectedMatchCount);
            sendBroadcast(intent);
            // The task is sent to the background only when this activity is its root; otherwise
            // the screen stays in front after broadcasting.
            if (isTaskRoot()) {
                moveTaskToBack(true);
            }
        });
        allSelectLayout.setOnClickListener(v -> {
            allSelected = true;
            leagueAdapter.setAllStates(1);
            catalogAdapter.setAllStates(1);
            allSelectText.setSelected(true);
            notAllSelectText.setSelected(false);

            // Regrouping from allMatches builds fresh tiles in state 1 and drops any -1 or -2
            // marks. Each grouper also assigns its field and calls refreshSelection, so the count
            // covers every match in either grouping.
            catalogFiltrations = groupByCatalog(allMatches);
            leagueFiltrations = groupByLeague(allMatches);

            refreshSelection();
        });
        notAllSelectLayout.setOnClickListener(v -> {
            allSelected = false;
            leagueAdapter.setAllStates(0);
            catalogAdapter.setAllStates(0);
            allSelectText.setSelected(false);
            notAllSelectText.setSelected(true);
            // Marks every tracked tile -2, so refreshSelection finds no state 1 tile and reports
            // zero ids.
            resetFiltrationStates();
            refreshSelection();
            numberText.setText("0场");
        });
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is handled on key release and sends the task to the background like the return
        // button; returning true stops the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    private void requestMatches() {
        String sql = buildMatchQuery(lotId, issueName);
        HttpResultCacheHelper.getInstance().createHttpsAsync(this, GqlRequest.getLiveScoreOddsInfoQuery(sql))
                .useCache(true)
                .request(new OnRequestResultListener() {
                    @Override
                    public boolean onResult(boolean b, String s) {
                        try {
                            // The spinner is hidden before parsing, so it disappears even when
                            // parsing throws and the catch only logs.
                            loadingIndicator.setVisibility(View.GONE);
                            JSONObject jsonObject = JSON.parseObject(s);
                            // Expects the shape data.liveScore.matchs; if a level is missing, an
                            // exception is thrown inside the try and the catch only logs it.
                            JSONArray array = jsonObject.getJSONObject("data").getJSONObject("liveScore").getJSONArray("matchs");
                            allMatches = JSON.parseArray(array.toString(), MatchFiltration.class);

                            totalMatchCount = allMatches.size();
                            // In the else branch, groupByCatalog runs refreshSelection while
                            // leagueFiltrations is still empty; groupByLeague then runs it again
                            // with both lists filled.
                            catalogFiltrations.clear();
                            leagueFiltrations.clear();

                            // For lotId 45 or 73 only league tiles are built, catalogFiltrations
                            // stays empty, and the handicap title and grid are hidden but keep
                            // their layout space.
                            if (lotId == 45 || lotId == 73) {
                                List<MatchFiltration> matchFiltrations0 = groupByLeague(allMatches);
                                leagueAdapter.setFiltrationList(matchFiltrations0);
                                leagueText.setText(getString(R.string.league));
                                catalogText.setVisibility(View.INVISIBLE);
                                catalogList.setVisibility(View.INVISIBLE);
                            } else {
                                List<MatchFiltration> matchFiltrations = groupByCatalog(allMatches);
                                catalogAdapter.setFiltrationList(matchFiltrations);
                                // The handicap title text is set only when at least one match had
                                // a usable odds value.
                                if (matchFiltrations.size() != 0) {
                                    catalogText.setText(getString(R.string.handicap));
                                }
                                List<MatchFiltration> matchFiltrations1 = groupByLeague(allMatches);
                                leagueAdapter.setFiltrationList(matchFiltrations1);
                                leagueText.setText(getString(R.string.league));
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        return false;
                    }
                });
    }

    /**
     * Example: lotId 10 with an empty issue name gives lotId:10 with the first matchState value
     * and no issueName field. A non-empty issue name switches to the second matchState value and
     * adds issueName with the name inserted verbatim between quotes. Both forms ask for up to 200
     * rows from offset 0, sorted by IssueName and then MatchNumber ascending.
     */
    private String buildMatchQuery(int lotId, String issueName) {
        if (TextUtils.isEmpty(issueName)) {
            return "lotId:" + lotId + ",matchState:\"未\",offset:0,limit:200,order:[[\"IssueName\",\"ASC\"],[\"MatchNumber\",\"ASC\"]]";
        } else {
            return "lotId:" + lotId + ",matchState:\"完\",offset:0,issueName:\"" + issueName + "\",limit:200,order:[[\"IssueName\",\"ASC\"],[\"MatchNumber\",\"ASC\"]]";
        }
    }

    /**
     * 根据盘口进行分组，并去重
     */
    public List<MatchFiltration> groupByCatalog(List<MatchFiltration> matchinfos) {
        try {
            List<MatchFiltration> matchFiltrations = new ArrayList<>();
            // Only the first OddsInfo entry and its first LastOdds value are read. A match whose
            // odds parse to null, or whose OddsInfo or LastOdds is absent or empty, gets no
            // handicap tile and can only be picked through its league.
            for (int i = 0; i < matchinfos.size(); i++) {
                JSONObject object = JSON.parseObject(matchinfos.get(i).getOdds());
                JSONArray array = object == null ? null : object.getJSONArray("OddsInfo");
                if (array != null && array.size() != 0) {
                    JSONObject businessObj = array.getJSONObject(0);
                    JSONArray valueArray = businessObj.getJSONArray("LastOdds");
                    if (valueArray != null && valueArray.size() != 0) {//过滤掉LastOdds为空的对象
                        MatchFiltration matchFiltration = new MatchFiltration();
                        matchFiltration.setShowName(MatchUtils.formatHandicapLabel(valueArray.getString(0)));
                        matchFiltration.setId(matchinfos.get(i).getId());
                        matchFiltration.setState(1);
                        matchFiltrations.add(matchFiltration);
                    }
                }
            }

            // Merges tiles that have equal show names into the first one and keeps
            // first-occurrence order. Example: names A, B, A, A with ids 1, 2, 3, 4 leave tile A
            // with matchIds "1","3","4" and sameMatchNum 3, and tile B with "2" and 1.
            for (int i = 0; i < matchFiltrations.size(); i++) {
                StringBuilder matchIds = new StringBuilder();  //其他相同盘口的赛事合为一个字符串
                matchIds.append("\"").append(matchFiltrations.get(i).getId()).append("\"");
                int a = 1;  //相同盘口的赛事个数
                for (int k = i + 1; k < matchFiltrations.size(); k++) {
                    if (matchFiltrations.get(i).getShowName().equals(matchFiltrations.get(k).getShowName())) {
                        matchIds.append(",").append("\"").append(matchFiltrations.get(k).getId()).append("\"");
                        a++;
                        matchFiltrations.remove(k);
                        // Steps back after the removal, because the next tile shifts into index k
                        // and would otherwise be skipped.
                        k--;
                    }
                }
                // Tiles are created in state 1, so they end up selected whether or not the flag is
                // set.
                if (allSelected) {  //如果全选，则不相同盘口都选中
                    matchFiltrations.get(i).setState(1);
                }
                matchFiltrations.get(i).setMatchIds(matchIds.toString());
                matchFiltrations.get(i).setSameMatchNum(a);
            }
            // The field is replaced, not merged, so earlier tile states are lost; refreshSelection
            // then works from the new list and the current leagueFiltrations.
            catalogFiltrations = matchFiltrations;
            refreshSelection();
            return matchFiltrations;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Reached only after an exception, such as malformed odds text; in that case the field
        // keeps its previous list.
        return null;
    }

    /**
     * 根据赛事进行分组，并去重
     */
    public List<MatchFiltration> groupByLeague(List<MatchFiltration> matchinfos) {
        try {
            List<MatchFiltration> matchFiltrations = new ArrayList<>();
            for (int i = 0; i < matchinfos.size(); i++) {

                MatchFiltration matchFiltration = new MatchFiltration();
                // Tiles are keyed by game name, so each input match goes into one league tile.
                matchFiltration.setShowName(matchinfos.get(i).getGameName());
                matchFiltration.setId(matchinfos.get(i).getId());
                matchFiltration.setState(1);
                matchFiltrations.add(matchFiltration);
            }
            // Grouping also switches the select-all/none labels to the all-selected look, since
            // every new tile starts in state 1.
            allSelectText.setSelected(true);
            notAllSelectText.setSelected(false);
            int i = 0;
            // Same in-place merge as groupByCatalog, written as a while loop.
            while (i < matchFiltrations.size()) {
                StringBuilder matchIds = new StringBuilder();  //其他相同赛事的场次合为一个字符串
                matchIds.append("\"").append(matchFiltrations.get(i).getId()).append("\"");
                int a = 1;  //相同赛事的场次个数
                for (int k = i + 1; k < matchFiltrations.size(); k++) {
                    if (matchFiltrations.get(i).getShowName().equals(matchFiltrations.get(k).getShowName())) {
                        matchIds.append(",").append("\"").append(matchFiltrations.get(k).getId()).append("\"");
                        a++;
                        matchFiltrations.remove(k);
                        k--;
                    }
                }
                if (allSelected) {  //如果全选，则不相同赛事都选中
                    matchFiltrations.get(i).setState(1);
                }
                matchFiltrations.get(i).setMatchIds(matchIds.toString());
                matchFiltrations.get(i).setSameMatchNum(a);
                i++;
            }
            // Replaces the field; the select-all button relies on this assignment to reset league
            // states.
            leagueFiltrations = matchFiltrations;
            refreshSelection();
            return matchFiltrations;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * 改变盘口和赛事的选中状态
     */
    public void resetFiltrationStates() {
        // State -2 marks a tile cleared by select-none. Only state 1 is counted, so -1 and -2 both
        // mean unselected, and a later tap in state 1 sets the tile back to 1.
        for (MatchFiltration item : leagueFiltrations) {
            item.setState(-2);
        }
        for (MatchFiltration item : catalogFiltrations) {
            item.setState(-2);
        }
    }

    private void refreshSelection() {
        // League ids are added without a duplicate check; handicap ids are added only when not
        // already present, so the result is the union in league-first order. Example: league tile
        // "1","2" and handicap tile "2","3", both in state 1, give three ids and selectedMatchIds
        // "1","2","3".
        List<String> matchIds = new ArrayList<>();
        for (int i = 0; i < leagueFiltrations.size(); i++) {
            if (leagueFiltrations.get(i).getState() != -1) {
                if (leagueFiltrations.get(i).getState() == 1) {
                    Collections.addAll(matchIds, leagueFiltrations.get(i).getMatchIds().split(","));
                }
            }
        }
        try {
            for (int j = 0; j < catalogFiltrations.size(); j++) {
                if (catalogFiltrations.get(j).getState() == 1) {
                    List<String> n = Arrays.asList(catalogFiltrations.get(j).getMatchIds().split(","));
                    for (int i = 0; i < n.size(); i++) {
                        String b = n.get(i);
                        Boolean flag = false;
                        for (int k = 0; k < matchIds.size(); k++) {
                            if (matchIds.get(k).equals(b)) {
                                flag = true;
                            }
                        }
                        if (!flag) {
                            matchIds.add(b);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Puts commas only between ids; a single id gets none, and an empty list gives an empty
        // string and a count of 0.
        StringBuilder LeagueIds = new StringBuilder();
        for (int i = 0; i < matchIds.size(); i++) {
            String s = matchIds.get(i);
            LeagueIds.append(s);
            if (i != matchIds.size() - 1 && matchIds.size() != 1) {
                LeagueIds.append(",");
            }
        }
        selectedMatchIds = LeagueIds.toString();
        selectedMatchCount = matchIds.size();
        numberText.setText(String.format("%d场", matchIds.size()));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest launch, though the extras are not read
        // again; the adapters get the current tracked lists so the grids show the kept states.
        setIntent(intent);
        catalogAdapter.setFiltrationList(catalogFiltrations);
        leagueAdapter.setFiltrationList(leagueFiltrations);
    }

    @Override
    protected void onPause() {
        // Zero resource ids turn off the transition animation as the activity leaves the screen.
        overridePendingTransition(0, 0);
        super.onPause();
    }
}
