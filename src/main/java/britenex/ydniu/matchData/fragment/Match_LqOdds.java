/*
 * Shows three kinds of basketball odds for one match in a ListView: 胜负盘 (Flag 0), 让分盘 (Flag 1) and
 * 大小盘 (Flag 2). The list carries two headers, a placeholder and a row of three buttons, and the
 * static Flag picks which data list and adapter are on screen. The first time the tab becomes
 * visible, three AsyncTasks fetch the three kinds in parallel. Each task builds its rows off the
 * main thread, hands them over in onPostExecute, and redraws only if its kind is selected. Button
 * clicks change Flag and call refreshList, and tapping a row opens Basket_OddsDetail for the
 * current Flag and match id.
 */
package britenex.ydniu.matchData.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import britenex.ydniu.R;
import britenex.ydniu.adapter.Basket_OddsLBAdapter;
import britenex.ydniu.adapter.Basket_oddSfAdapter;
import britenex.ydniu.entity.AppCall;
import britenex.ydniu.entity.BasketBall_odds;
import britenex.ydniu.entity.Basketball_oddSf;
import britenex.ydniu.http.Info;
import britenex.ydniu.matchData.Basket_OddsDetail;
import britenex.ydniu.widget.ScrollTabHolderFragment;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class Match_LqOdds extends ScrollTabHolderFragment implements AbsListView.OnScrollListener {

    private static final String POSITION_KEY = "position";
    private static final String INFO_ID_KEY = "infoId";
    private int position;
    /**
     * Set by the background tasks once a response is accepted; while it stays false, each visible
     * hint starts all three fetches again.
     */
    private boolean IsLoad;
    private View rootView;
    private ListView listView;
    /**
     * Read from the arguments that newInstance sets, so every instance queries its own match id.
     */
    private String infoId;
    /**
     * 标记查询的是历史盘，未来盘，还是近期盘 , 0=胜负盘，1=让分盘，2=大小盘
     */
    private static int Flag = 0;

    private TextView record_history;
    private TextView record_future;
    private TextView record_recent;
    /**
     * Filled by GetLqLetScore and shown when Flag is 1; like the other two lists, it starts with a
     * title row added by its task.
     */
    private List<BasketBall_odds> recentList = new ArrayList<>();
    /**
     * Filled by GetLqBigSmall and shown when Flag is 2.
     */
    private List<BasketBall_odds> futureList = new ArrayList<>();
    /**
     * Filled by GetLqOddsSf and shown when Flag is 0.
     */
    private List<Basketball_oddSf> sfList = new ArrayList<>();
    /**
     * Each adapter is created lazily by refreshList on the first switch to its kind and then
     * reused.
     */
    private Basket_OddsLBAdapter recentAdapter;
    private Basket_OddsLBAdapter futureAdapter;
    private Basket_oddSfAdapter sfAdapter;

    public static Fragment newInstance(int position, String Id) {
        Match_LqOdds f = new Match_LqOdds();
        Bundle b = new Bundle();
        b.putInt(POSITION_KEY, position);
        b.putString(INFO_ID_KEY, Id);
        f.setArguments(b);
        return f;
    }

    @Override
    public void adjustScroll(int scrollY) {
        // Position 1 is the button header, which follows the placeholder at 0. A request for
        // scroll 0 while the list is already past the placeholder is ignored. Otherwise the button
        // header is placed scrollY pixels from the top, so scrollY 80 puts it 80 px down.
        if (scrollY == 0 && listView.getFirstVisiblePosition() >= 1) {
            return;
        }
        listView.setSelectionFromTop(1, scrollY);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        position = args.getInt(POSITION_KEY);
        infoId = args.getString(INFO_ID_KEY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = View.inflate(getActivity(), R.layout.fragment_list, null);
        listView = rootView.findViewById(R.id.listView);
        View headerPlaceholder = inflater.inflate(R.layout.view_header_placeholder, listView, false);

        View recordView = inflater.inflate(R.layout.fragment_record, null);

        record_history = recordView.findViewById(R.id.record_history);
        record_future = recordView.findViewById(R.id.record_future);
        record_recent = recordView.findViewById(R.id.record_recent);
        // record_history is labelled 胜负盘 for Flag 0, record_recent is 让分盘 for Flag 1, and
        // record_future is 大小盘 for Flag 2, matching record_click.
        record_history.setText("胜负盘");
        record_recent.setText("让分盘");
        record_future.setText("大小盘");

        record_click rc = new record_click();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // Position 0 is the placeholder and is ignored; every other position, including
                // the button header and title rows, opens the detail screen with the current Flag
                // and this fragment's match id.
                if (pos != 0) {
                    Intent intent = new Intent(rootView.getContext(), Basket_OddsDetail.class);
                    intent.putExtra("Flag", Flag);
                    intent.putExtra("InfoId", infoId);
                    rootView.getContext().startActivity(intent);
                }
            }
        });
        record_history.setOnClickListener(rc);
        record_future.setOnClickListener(rc);
        record_recent.setOnClickListener(rc);
        // Both headers are added here, before refreshList first calls setAdapter, because older
        // ListView versions reject addHeaderView after an adapter is set. The placeholder goes
        // first, so the buttons sit at position 1 as adjustScroll expects.
        listView.addHeaderView(headerPlaceholder);
        listView.addHeaderView(recordView);
        listView.setDivider(null);
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (!IsLoad) {
                GetLqOddsSf getLqOddsSf = new GetLqOddsSf();
                // THREAD_POOL_EXECUTOR runs the three fetches in parallel rather than one after
                // another on AsyncTask's serial default. All three start before any of them can
                // set IsLoad, so showing the tab again before a success starts a full new set.
                getLqOddsSf.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
                GetLqLetScore getLqLetScore = new GetLqLetScore();
                getLqLetScore.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
                GetLqBigSmall getLqBigSmall = new GetLqBigSmall();
                getLqBigSmall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");

            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here rather than in onCreateView; onScroll then forwards each event with this
        // tab's position.
        listView.setOnScrollListener(this);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollTabHolder != null) {
            scrollTabHolder.onScroll(view, firstVisibleItem,
                    visibleItemCount, totalItemCount, position);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    class GetLqOddsSf extends AsyncTask<String, Integer, String> {

        private List<Basketball_oddSf> items;

        /**
         * Runs off the main thread and builds only the task's own items list; the shared lists are
         * changed later in onPostExecute. items stays null if the call returns null, reports a
         * non-empty Error, or throws before the list is created.
         */
        protected String doInBackground(String... params) {

            try {
                AppCall ac;
                ac = Info.getOddsSf(infoId);
                if (ac != null) {
                    if ("".equals(ac.Error)) {
                        IsLoad = true;
                        // ac.Result is serialized back to JSON with fastjson and reparsed as an
                        // org.json array, so each element can be read as a string and mapped to a
                        // Basketball_oddSf; a three-element result gives four items, with the
                        // title row first.
                        String result = JSON.toJSONString(ac.Result);
                        Basketball_oddSf basketball_oddSf = new Basketball_oddSf();
                        basketball_oddSf.setMatchTitles(true);
                        items = new ArrayList<>();
                        items.add(basketball_oddSf);
                        JSONArray jsonArray = new JSONArray(result);
                        for (int cur = 0; cur < jsonArray.length(); cur++) {
                            Basketball_oddSf bslSFOdds = JSON.parseObject(jsonArray.getString(cur), Basketball_oddSf.class);
                            items.add(bslSFOdds);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";

        }

        /**
         * Runs on the main thread; the rows are added to sfList, but the list is redrawn only
         * while 胜负盘 is selected, otherwise on the next switch to it.
         */
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (items != null) {
                sfList.addAll(items);
            }
            if (Flag == 0) {
                refreshList();
            }
        }
    }

    class GetLqLetScore extends AsyncTask<String, Integer, String> {

        private List<BasketBall_odds> items;

        protected String doInBackground(String... params) {

            try {
                AppCall ac;
                ac = Info.getOddsLetScore(infoId);
                if (ac != null) {
                    if ("".equals(ac.Error)) {
                        items = new ArrayList<>();
                        IsLoad = true;
                        BasketBall_odds basketball_odds = new BasketBall_odds();
                        basketball_odds.setTitle(true);
                        basketball_odds.setCompany("让分");
                        items.add(basketball_odds);
                        String result = JSON.toJSONString(ac.Result);
                        JSONArray jsonArray = new JSONArray(result);
                        for (int cur = 0; cur < jsonArray.length(); cur++) {
                            BasketBall_odds bslRecentOdds = JSON.parseObject(jsonArray.getString(cur), BasketBall_odds.class);
                            items.add(bslRecentOdds);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";

        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (items != null) {
                // Clearing first makes a repeated fetch replace the 让分盘 rows rather than add to
                // them; the same holds for futureList below.
                recentList.clear();
                recentList.addAll(items);
            }
            if (Flag == 1) {
                refreshList();
            }
        }
    }

    class GetLqBigSmall extends AsyncTask<String, Integer, String> {

        private List<BasketBall_odds> items;

        protected String doInBackground(String... params) {

            try {
                AppCall ac;
                ac = Info.getOddsBigSmall(infoId);
                if (ac != null) {
                    // Here IsLoad is set for any non-null response, before Error is checked,
                    // unlike in the other two tasks.
                    IsLoad = true;
                    if ("".equals(ac.Error)) {
                        items = new ArrayList<>();
                        BasketBall_odds basketball_odds = new BasketBall_odds();
                        basketball_odds.setTitle(true);
                        basketball_odds.setCompany("大小");
                        items.add(basketball_odds);
                        String result = JSON.toJSONString(ac.Result);
                        JSONArray jsonArray = new JSONArray(result);

                        for (int cur = 0; cur < jsonArray.length(); cur++) {
                            BasketBall_odds bslFutureOdds = JSON.parseObject(jsonArray.getString(cur), BasketBall_odds.class);
                            items.add(bslFutureOdds);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (items != null) {
                futureList.clear();
                futureList.addAll(items);
            }
            if (Flag == 2) {
                refreshList();
            }
        }
    }

    /**
     * 刷新数据
     */
    private void refreshList() {

        // Marks the matching button selected and the other two not, then swaps in that kind's
        // adapter and gives it the list; a Flag outside 0 to 2 changes nothing.
        switch (Flag) {
            case 0:
                record_history.setSelected(true);
                record_future.setSelected(false);
                record_recent.setSelected(false);
                if (sfAdapter == null) {
                    sfAdapter = new Basket_oddSfAdapter(rootView.getContext());
                }
                listView.setAdapter(sfAdapter);
                sfAdapter.setItems(sfList);
                break;
            case 1:
                record_history.setSelected(false);
                record_future.setSelected(false);
                record_recent.setSelected(true);
                if (recentAdapter == null) {
                    recentAdapter = new Basket_OddsLBAdapter(rootView.getContext(), 1);
                }
                listView.setAdapter(recentAdapter);
                recentAdapter.setItems(recentList);
                break;
            case 2:
                record_history.setSelected(false);
                record_future.setSelected(true);
                record_recent.setSelected(false);
                if (futureAdapter == null) {
                    futureAdapter = new Basket_OddsLBAdapter(rootView.getContext(), 2);
                }
                listView.setAdapter(futureAdapter);
                futureAdapter.setItems(futureList);
                break;
        }

    }


    class record_click implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Maps the clicked button's id to Flag, and refreshList runs even for an unmatched id,
            // which keeps the current Flag. Because Flag is static, the choice is shared by every
            // instance of this fragment and carries over to new ones.
            switch (v.getId()) {
                case R.id.record_history:
                    Flag = 0;
                    break;
                case R.id.record_recent:
                    Flag = 1;
                    break;
                case R.id.record_future:
                    Flag = 2;
                    break;
            }
            refreshList();
        }
    }

}
