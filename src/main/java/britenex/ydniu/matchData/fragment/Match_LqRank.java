/*
 * Shows a basketball team ranking list for one match. The first time the tab becomes visible with
 * no fetch pending, GetLqMatch loads the ranks off the main thread and appends them to rankList
 * with title rows. onPostExecute then passes that list to the adapter created in onCreateView. For
 * NBA or WNBA data, the rows are split into a type 1 section and a type 2 section, each under its
 * own title. Any other league gets one title followed by all rows in server order.
 */
package britenex.ydniu.matchData.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import britenex.ydniu.R;
import britenex.ydniu.adapter.BasketRankAdapter;
import britenex.ydniu.entity.AppCall;
import britenex.ydniu.entity.Basket_Rank;
import britenex.ydniu.http.Info;
import britenex.ydniu.widget.ScrollTabHolderFragment;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class Match_LqRank extends ScrollTabHolderFragment implements AbsListView.OnScrollListener {
    private static final String POSITION_KEY = "position";
    private static final String INFO_ID_KEY = "InfoId";
    private int position;
    private boolean IsLoad;
    private View rootView;
    private ListView listView;
    /**
     * This field is read from the arguments in onCreate, so each instance queries the id passed to
     * its own newInstance call.
     */
    private String infoId;
    private BasketRankAdapter rankAdapter;

    private List<Basket_Rank> rankList = new ArrayList<>();
    /**
     * Holds the last task started, so setUserVisibleHint can check its status and never start a
     * second fetch while one is pending or running.
     */
    private GetLqMatch loadTask;

    public static Fragment newInstance(int position, String Id) {
        Match_LqRank f = new Match_LqRank();
        Bundle b = new Bundle();
        b.putInt(POSITION_KEY, position);
        b.putString(INFO_ID_KEY, Id);
        f.setArguments(b);
        return f;
    }

    @Override
    public void adjustScroll(int scrollY) {
        // Position 1 is the first item after the placeholder header; a request for scroll 0 is
        // ignored once the list is already past the placeholder.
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
        rootView = inflater.inflate(R.layout.fragment_list, null);
        listView = rootView.findViewById(R.id.listView);
        View headerPlaceholder = inflater.inflate(R.layout.view_header_placeholder, listView, false);
        // Added before the setAdapter call below, which is the order older ListView versions
        // require.
        listView.addHeaderView(headerPlaceholder);

        rankAdapter = new BasketRankAdapter(rootView.getContext());
        listView.setAdapter(rankAdapter);
        listView.setDivider(null);
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Example: the first show starts a task, and showing again while it runs does nothing.
            // If that task finished without success and IsLoad is still false, a new task starts;
            // after a success, none does.
            if (!IsLoad && (loadTask == null || loadTask.getStatus() == AsyncTask.Status.FINISHED)) {
                GetLqMatch getLqMatch = new GetLqMatch();
                loadTask = getLqMatch;
                getLqMatch.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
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

    class GetLqMatch extends AsyncTask<String, Integer, String> {

        protected String doInBackground(String... params) {
            try {
                AppCall ac = Info.getLqTeamRanks(infoId);
                if (ac != null) {
                    if ("".equals(ac.Error)) {

                        // IsLoad is set before any parsing, so a later parse failure still counts
                        // as loaded and no retry follows.
                        IsLoad = true;
                        // Concatenating with an empty string turns ac.Result into its string form
                        // so org.json can parse it.
                        JSONArray jsonArray = new JSONArray("" + ac.Result);

                        Basket_Rank basket_rank = new Basket_Rank();
                        basket_rank.setTitle(true);
                        basket_rank.setType(1);
                        // The first title is added only for a non-empty array; an empty one makes
                        // getJSONObject(0) below throw, which is caught, so rankList stays empty.
                        if (jsonArray.length() > 0) {
                            rankList.add(basket_rank);
                        }
                        boolean canShow = false;
                        // The first element's league alone decides the layout of the whole list.
                        String matchTypeName = jsonArray.getJSONObject(0).getString("MatchTypeShortName");
                        if ("NBA".equals(matchTypeName) || "WNBA".equals(matchTypeName)) {
                            canShow = true;
                            // Example: rows with types 1, 2, 1 produce title 1, row 0, row 2,
                            // title 2, row 1. Each section's scan reparses every element.
                            for (int cur = 0; cur < jsonArray.length(); cur++) {
                                Basket_Rank basketRank = JSON.parseObject(jsonArray.getString(cur), Basket_Rank.class);
                                if (basketRank.getType() == 1) {
                                    rankList.add(basketRank);
                                }
                            }
                            // 设置第二个分区标题
                            basket_rank = new Basket_Rank();
                            basket_rank.setTitle(true);
                            basket_rank.setType(2);
                            rankList.add(basket_rank);

                            for (int cur = 0; cur < jsonArray.length(); cur++) {
                                Basket_Rank basketRank = JSON.parseObject(jsonArray.getString(cur), Basket_Rank.class);
                                if (basketRank.getType() == 2) {
                                    rankList.add(basketRank);
                                }
                            }
                        }
                        // Without the split, every row follows the single type 1 title in server
                        // order, whatever its own type.
                        if (!canShow) {
                            for (int cur = 0; cur < jsonArray.length(); cur++) {
                                Basket_Rank basketRank = JSON.parseObject(jsonArray.getString(cur), Basket_Rank.class);
                                rankList.add(basketRank);
                            }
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
            // Runs on the main thread and passes the same list instance every time, even when
            // nothing was added to it.
            rankAdapter.setItems(rankList);
        }
    }
}
