/*
 * Shows a basketball match's records as a list under a three-tab header: head-to-head games, each
 * team's recent games, and each team's upcoming fixtures. GetStandings fetches the data for the
 * static matchId in the background and builds three lists, each section starting with a made-up
 * title row. Back on the main thread it copies them into the fragment's own lists and calls
 * refreshList, which shows one list according to the static selectedTab. onCreateView starts a
 * load unless isload is set, and setUserVisibleHint loads once on first visibility; scroll events
 * go to scrollTabHolder together with tabPosition.
 */
package britenex.ydniu.matchData.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import britenex.ydniu.R;
import britenex.ydniu.adapter.Basket_FutureAdapter;
import britenex.ydniu.adapter.Basketball_StandingAdapter;
import britenex.ydniu.entity.AppCall;
import britenex.ydniu.entity.Basketball_Standing;
import britenex.ydniu.http.Info;
import britenex.ydniu.matchData.BasketBallData;
import britenex.ydniu.widget.ScrollTabHolderFragment;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 赛事积分
 *
 */
public class Match_LqStandings extends ScrollTabHolderFragment implements
        AbsListView.OnScrollListener {

    private ListView listView;
    private static final String positionKey = "position";
    private static final String matchIdKey = "matchId";
    private View rootView;
    private int tabPosition;

    private TextView record_history;
    private TextView record_recent;
    private TextView record_future;
    /**
     * Static, so the chosen tab is shared by every instance and survives re-creation; it starts at
     * 1 (recent). 0 shows matchlist, 1 shows matchlist1 and 2 shows matchlist2.
     */
    private static int selectedTab = 1;
    private Basketball_StandingAdapter ba;
    private Basket_FutureAdapter ba1;
    /**
     * Only setUserVisibleHint sets this, and nothing here clears it; once it is true, onCreateView
     * redisplays the current lists instead of fetching again.
     */
    private boolean isload;
    /**
     * matchlist holds head-to-head rows, matchlist1 holds guest then host recent rows, and
     * matchlist2 holds host then guest future rows; showStandings replaces each one wholesale.
     */
    private List<Basketball_Standing> matchlist = new ArrayList<Basketball_Standing>();
    private List<Basketball_Standing> matchlist1 = new ArrayList<Basketball_Standing>();
    private List<Basketball_Standing> matchlist2 = new ArrayList<Basketball_Standing>();

    /**
     * Static, so each call to newInstance overwrites it for all live instances; a fragment loads
     * whatever match id was set last, and onCreate restores it from the arguments bundle.
     */
    private static String matchId;

    /**
     * The position and the match id go into the arguments bundle; the match id is also held in the
     * static field.
     */
    public static Fragment newInstance(int position, String mId) {
        Match_LqStandings f = new Match_LqStandings();
        Bundle b = new Bundle();
        b.putInt(positionKey, position);
        b.putString(matchIdKey, mId);
        f.setArguments(b);
        matchId = mId;
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null, which holds when the fragment is built through
        // newInstance.
        tabPosition = getArguments().getInt(positionKey);
        matchId = getArguments().getString(matchIdKey, matchId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with no parent; the pager's container is not used here.
        rootView = View.inflate(getActivity(), R.layout.fragment_list, null);
        listView = (ListView) rootView.findViewById(R.id.listView);
        View header = inflater.inflate(R.layout.view_header_placeholder,
                listView, false);
        View header2 = View.inflate(getActivity(), R.layout.fragment_record,
                null);
        // Must run before set(), which attaches listeners to the TextViews found by setHeaderView.
        setHeaderView(header2);
        // Header order matters: the placeholder is row 0 and the record header is row 1, which
        // adjustScroll relies on when it selects position 1.
        listView.addHeaderView(header);
        listView.addHeaderView(header2);
        listView.setDivider(null);

        set();
        if (!isload) {
            new GetStandings().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        } else {
            refreshList();
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isload is set before the task starts, so further visibility changes never trigger a
        // second fetch.
        if (isVisibleToUser && !isload) {
            isload = true;
            new GetStandings().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        }
    }

    private void setHeaderView(View header1) {
        record_history = (TextView) header1.findViewById(R.id.record_history);
        record_future = (TextView) header1.findViewById(R.id.record_future);
        record_recent = (TextView) header1.findViewById(R.id.record_recent);
        ((LinearLayout) header1.findViewById(R.id.layout_record_history)).setVisibility(View.GONE);
    }

    private void set() {

        record_history.setOnClickListener(new record_click());
        record_future.setOnClickListener(new record_click());
        record_recent.setOnClickListener(new record_click());
    }

    /**
     * Marks only the chosen tab as selected. Tabs 0 and 1 share ba and just swap its items, while
     * tab 2 uses ba1. Both adapters are created lazily from rootView, so this needs onCreateView
     * to have run. Any other selectedTab value leaves the list untouched.
     */
    private void refreshList() {
        switch (selectedTab) {
            case 0:
                record_history.setSelected(true);
                record_recent.setSelected(false);
                record_future.setSelected(false);

                if (ba == null) {
                    ba = new Basketball_StandingAdapter(rootView.getContext());
                }
                listView.setAdapter(ba);
                ba.setItems(matchlist);
                break;
            case 1:
                record_history.setSelected(false);
                record_recent.setSelected(true);
                record_future.setSelected(false);

                if (ba == null) {
                    ba = new Basketball_StandingAdapter(rootView.getContext());
                }
                listView.setAdapter(ba);
                ba.setItems(matchlist1);
                break;
            case 2:
                record_history.setSelected(false);
                record_recent.setSelected(false);
                record_future.setSelected(true);

                if (ba1 == null) {
                    ba1 = new Basket_FutureAdapter(rootView.getContext());
                }
                listView.setAdapter(ba1);
                ba1.setItems(matchlist2);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Attached here because listView exists only after onCreateView.
        listView.setOnScrollListener(this);
    }

    @Override
    public void adjustScroll(int headerHeight) {
        // When the collapsible header is fully shrunk (height 0) and the list is already past the
        // placeholder, the position is left alone. Otherwise row 1 is placed headerHeight pixels
        // from the top; for example, 300 puts the record header's top at y = 300.
        if (headerHeight == 0 && listView.getFirstVisiblePosition() >= 1) {
            return;
        }
        listView.setSelectionFromTop(1, headerHeight);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // scrollTabHolder comes from the base class and may be unset; tabPosition tells it which
        // tab scrolled.
        if (scrollTabHolder != null) {
            scrollTabHolder.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount,
                    tabPosition);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * The three copies are taken when the task is constructed on the main thread, so the
     * background work never touches the displayed lists.
     */
    class GetStandings extends AsyncTask<String, Integer, String> {
        private final List<Basketball_Standing> matchlist = new ArrayList<Basketball_Standing>(Match_LqStandings.this.matchlist);
        private final List<Basketball_Standing> matchlist1 = new ArrayList<Basketball_Standing>(Match_LqStandings.this.matchlist1);
        private final List<Basketball_Standing> matchlist2 = new ArrayList<Basketball_Standing>(Match_LqStandings.this.matchlist2);

        @Override
        protected String doInBackground(String[] ss) {
            return loadStandings(ss);
        }

        @Override
        protected void onPostExecute(String string) {
            showStandings(string);
        }

        /**
         * Runs off the main thread and clears and fills the task's own copies of the lists, which
         * showStandings copies into the displayed lists. Any parse error is logged and
         * swallowed, leaving whatever was filled so far; the return value is always an empty
         * string.
         */
        protected String loadStandings(String... paramArgs) {
            try {
                // Reads the static matchId when the task runs, not when it was created.
                AppCall ac = Info.getLqStandingsData(matchId);
                // Error must be exactly the empty string. Otherwise nothing is filled, and
                // showStandings writes back the unchanged snapshot.
                if (ac != null && "".equals(ac.Error)) {
                    // Result is serialized by fastjson and re-parsed as an org.json object. A
                    // missing key throws JSONException, which the catch below logs.
                    JSONObject json = new JSONObject(JSON.toJSONString(ac.Result));
                    // All three section objects are read before any list is cleared, so a missing
                    // section leaves every list as it was. A failure further on leaves the earlier
                    // lists cleared and partly refilled.
                    JSONObject jAg = json.getJSONObject("Against");
                    JSONObject jsonRencently = json.getJSONObject("Recently");
                    JSONObject jsonFuture = json.getJSONObject("Future");
                    Log.i("jsonRecently", jsonRencently + "");
                    JSONArray jaA = jAg.getJSONArray("Matches");
                    matchlist.clear();
                    matchlist1.clear();
                    // The title's win count comes from HostLose and its loss count from
                    // top10HostWin, and the total is their sum. For example, 6 and 4 give 近10场比赛,
                    // then 6胜 in red and 4负 in blue, after the guest name.
                    int HostWin = jAg.getInt("HostLose");
                    int GuestWin = jAg.getInt("top10HostWin");
                    Basketball_Standing ba = new Basketball_Standing();
                    ba.setBeginTime("");
                    ba.setMatchType("赛事");
                    ba.setHostTeam("主队");
                    ba.setGuestTeam("客队");
                    ba.setResult("胜负");
                    ba.setTitleString(BasketBallData.guestTeamName + "近"
                            + (GuestWin + HostWin) + "场比赛" + "<font color='#F30000'>"
                            + HostWin + "胜</font><font color='#0324FF'>" + GuestWin + "负</font>");
                    // A title row is added only when the section has matches, so an empty section
                    // shows nothing. The same rule applies to every section below.
                    if (jaA.length() > 0)
                        matchlist.add(ba);
                    for (int i = 0, s = jaA.length(); i < s; i++) {
                        Basketball_Standing ba1 = JSON.parseObject(jaA.getString(i),
                                Basketball_Standing.class);
                        matchlist.add(ba1);
                    }

                    // The guest counts feed the guest title. The host counts are used further down
                    // for the host title, which shows no total.
                    int row = jsonRencently.getInt("GuestWin");
                    int lo = jsonRencently.getInt("GuestLose");
                    int hostRow = jsonRencently.getInt("HostWin");
                    int hostLo = jsonRencently.getInt("HostLose");
                    Basketball_Standing ba1 = new Basketball_Standing();
                    ba1.setBeginTime("");
                    ba1.setMatchType("赛事");
                    ba1.setHostTeam("主队");
                    ba1.setGuestTeam("客队");
                    ba1.setResult("胜负");
                    ba1.setTitleString(BasketBallData.guestTeamName + " 最近"
                            + (row + lo) + "场比赛" + "<font color='#F30000'>"
                            + row + "胜</font><font color='#0324FF'>" + lo + "负</font>");
                    // Guest rows come before host rows in matchlist1.
                    JSONArray jaG = jsonRencently.getJSONArray("GuestMatches");
                    if (jaG.length() > 0) {
                        matchlist1.add(ba1);
                    }
                    for (int j = 0, ss = jaG.length(); j < ss; j++) {
                        Basketball_Standing ba2 = JSON.parseObject(jaG.getString(j), Basketball_Standing.class);
                        matchlist1.add(ba2);
                    }

                    Basketball_Standing baHost = new Basketball_Standing();
                    baHost.setBeginTime("");
                    baHost.setMatchType("赛事");
                    baHost.setHostTeam("主队");
                    baHost.setGuestTeam("客队");
                    baHost.setResult("胜负");
                    baHost.setTitleString(BasketBallData.hostTeamName + "最近比赛" + "<font color='#F30000'>"
                            + hostRow + "胜</font><font color='#0324FF'>" + hostLo + "负</font>");
                    JSONArray jaH = jsonRencently.getJSONArray("HostMatches");
                    if (jaH.length() > 0) {
                        matchlist1.add(baHost);
                    }
                    for (int j = 0, ss = jaH.length(); j < ss; j++) {
                        Basketball_Standing ba2 = JSON.parseObject(jaH.getString(j), Basketball_Standing.class);
                        matchlist1.add(ba2);
                    }
                    // matchlist2 is cleared only here, so a parse error in the earlier sections
                    // leaves it as the snapshot.
                    matchlist2.clear();
                    JSONArray jaHFuture = jsonFuture.getJSONArray("HostFuture");

                    Basketball_Standing ba2 = new Basketball_Standing();
                    ba2.setBeginTime("日期");
                    ba2.setMatchType("赛事");
                    ba2.setHostTeam("主队");
                    ba2.setGuestTeam("客队");
                    ba2.setResult("相隔");
                    // isTitle marks header rows. Host future rows are set to false explicitly,
                    // while guest rows keep whatever value was parsed.
                    ba2.setIsTitle(true);
                    ba2.setTitleString("·" + BasketBallData.hostTeamName);
                    if (jaHFuture.length() > 0)
                        matchlist2.add(ba2);
                    for (int j = 0, ss = jaHFuture.length(); j < ss; j++) {
                        Basketball_Standing ba3 = JSON.parseObject(jaHFuture.getString(j), Basketball_Standing.class);
                        ba3.setIsTitle(false);
                        matchlist2.add(ba3);
                    }
                    Basketball_Standing baGuest = new Basketball_Standing();
                    baGuest.setBeginTime("日期");
                    baGuest.setMatchType("赛事");
                    baGuest.setHostTeam("主队");
                    baGuest.setGuestTeam("客队");
                    baGuest.setIsTitle(true);
                    baGuest.setResult("相隔");
                    baGuest.setTitleString("·" + BasketBallData.guestTeamName);
                    JSONArray jaGFuture = jsonFuture.getJSONArray("GuestFuture");
                    if (jaGFuture.length() > 0)
                        matchlist2.add(baGuest);
                    for (int j = 0, ss = jaGFuture.length(); j < ss; j++) {
                        Basketball_Standing ba3 = JSON.parseObject(jaGFuture.getString(j),
                                Basketball_Standing.class);
                        matchlist2.add(ba3);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Always returns the empty string, whether or not loading worked; the result only
            // becomes showStandings' argument.
            return "";
        }

        protected void showStandings(String string) {
            super.onPostExecute(string);
            // Runs on the main thread. It replaces the contents of the displayed lists, not the
            // list objects, so the adapters' references stay valid; refreshList then shows the
            // selected one.
            Match_LqStandings.this.matchlist.clear();
            Match_LqStandings.this.matchlist.addAll(matchlist);
            Match_LqStandings.this.matchlist1.clear();
            Match_LqStandings.this.matchlist1.addAll(matchlist1);
            Match_LqStandings.this.matchlist2.clear();
            Match_LqStandings.this.matchlist2.addAll(matchlist2);
            refreshList();
        }
    }

    class record_click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Clicks update the shared selectedTab. An unknown id keeps the current tab but still
            // refreshes.
            switch (v.getId()) {
                case R.id.record_history:// 历史战绩
                    selectedTab = 0;
                    break;
                case R.id.record_recent:// 近期战绩
                    selectedTab = 1;
                    break;
                case R.id.record_future:// 赛程详情
                    selectedTab = 2;
                    break;
                default:
                    break;
            }
            refreshList();
        }
    }

}
