/*
 * Shows the draw result for one lottery issue named in the launching intent: title, logo, drawn
 * balls, a sales and prize-pool line, and a list of prize tiers. onCreate reads the extras and
 * builds the list adapter, then loadData sends a GraphQL query whose callback fills the views and
 * stores the tiers through OpenWinTypeDao. GetDataFromDb reads stored tiers for the same lottery
 * and issue and starts GetOpenAffiche, a direct request, when it finds none. For lottery ids 74
 * and 75, LiveBetRadar appends per-match score rows to the shared winTypes list before the adapter
 * receives it.
 */
package britenex.ydniu.opened;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.MainActivity;
import britenex.ydniu.R;
import britenex.ydniu.adapter.commonadapter.CommonAdapter;
import britenex.ydniu.adapter.commonadapter.ViewHolder;
import britenex.ydniu.async.GqlQueryAsy;
import britenex.ydniu.common.BallUtils;
import britenex.ydniu.common.LiveScoreUtils;
import britenex.ydniu.common.LotteryUtils;
import britenex.ydniu.db.dao.LiveScoreInfoDao;
import britenex.ydniu.db.dao.OpenWinTypeDao;
import britenex.ydniu.entity.AppCall;
import britenex.ydniu.entity.Issue;
import britenex.ydniu.entity.LiveScoreInfo;
import britenex.ydniu.entity.OPen_winType;
import britenex.ydniu.entity.OpenAffice;
import britenex.ydniu.http.GqlRequest;
import britenex.ydniu.http.Matchs;
import britenex.ydniu.http.Open;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.britenex.common.AppStr;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * 开奖公告详情
 */

public class OpenDetail extends BaseActivity {
    @BindView(R.id.top_tv_title)
    TextView topTvTitle;
    @BindView(R.id.notice_main_list_img)
    ImageView noticeMainListImg;
    @BindView(R.id.openDetail_txt_title)
    TextView openDetailTxtTitle;
    @BindView(R.id.openDetail_txt_issue)
    TextView openDetailTxtIssue;
    @BindView(R.id.openDetail_layout_ball)
    LinearLayout openDetailLayoutBall;
    @BindView(R.id.open_sale)
    TextView openSale;
    @BindView(R.id.open_recyclerView)
    RecyclerView openRecyclerView;
    private CommonAdapter<OPen_winType> adapter;
    private OpenWinTypeDao winTypeDao;
    private LiveScoreInfoDao liveScoreDao;
    private int lotteryId;
    private String issue;
    /**
     * Rows handed to the adapter: a header row at index 0, then the prize tiers, then match rows
     * for ids 74 and 75. UI-thread callbacks and the background work of LiveBetRadar and
     * GetOpenAffiche both change it.
     */
    private List<OPen_winType> winTypes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opendetail);
        ButterKnife.bind(this);
        winTypeDao = new OpenWinTypeDao(this);
        liveScoreDao = new LiveScoreInfoDao(this);
        // The dialog stays up until a result callback dismisses it.
        loadingDialog.setMessage("");
        loadingDialog.show();
        // Must run before loadData, because it sets issue and lotteryId, which the query is built
        // from.
        adjustStatusBarPadding();
        loadData();
    }

    /**
     * Reads the issue and lottery id from the intent extras and fills the header views. A missing
     * extras bundle throws here. Installs an adapter over an empty list, which later callbacks
     * replace through setData.
     */
    private void adjustStatusBarPadding() {
        Intent i = getIntent();
        Bundle bundles = i.getExtras();
        issue = bundles.getString(AppStr.ISSUE);
        lotteryId = bundles.getInt(AppStr.LOTTERY_ID);
        // The lottery name is used both as the title text and to choose the logo.
        String clahao = LotteryUtils.getLotteryName(this, lotteryId);
        openDetailTxtTitle.setText(clahao);
        topTvTitle.setText(clahao);
        openDetailTxtIssue.setText(issue + getString(R.string.qi));
        noticeMainListImg.setImageResource(LotteryUtils.getLogoResId(lotteryId, clahao));
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        adapter = new CommonAdapter<OPen_winType>(this, R.layout.item_ope_detail, new ArrayList<OPen_winType>()) {
            @Override
            public void convert(ViewHolder holder, OPen_winType item, int position) {
                TextView item_name = (TextView) holder.getView(R.id.listitem_name);
                TextView item_count = (TextView) holder.getView(R.id.listitem_count);
                TextView item_money = (TextView) holder.getView(R.id.listitem_money);
                TextView match_No = (TextView) holder.getView(R.id.item_match_no);
                TextView match_Team = (TextView) holder.getView(R.id.item_match_Team);
                TextView match_result = (TextView) holder.getView(R.id.item_match_result);
                LinearLayout item_Match = (LinearLayout) holder.getView(R.id.item_Match);
                LinearLayout item_layout = (LinearLayout) holder.getView(R.id.item_layout);
                View item_Match_title = holder.getView(R.id.item_Match_title);
                int color;
                // Rows are recycled, so visibility is reset before each row chooses its layout.
                item_Match.setVisibility(View.GONE);
                item_layout.setVisibility(View.VISIBLE);
                item_Match_title.setVisibility(View.GONE);
                // Four row kinds. A match heading is a title and a match with an empty match
                // number. A match row is a title and a match. The prize column header is a title
                // only, on a color_F3 background. A plain prize tier has neither flag.
                if (item.isTitle()) {
                    color = ContextCompat.getColor(OpenDetail.this, R.color.color_f5);
                    if (item.isMatch()) {
                        if ("".equals(item.getMatchNo())) {
                            item_Match_title.setVisibility(View.VISIBLE);
                        }
                        item_Match.setVisibility(View.VISIBLE);
                        item_layout.setVisibility(View.GONE);
                        match_No.setText(item.getMatchNo());
                        match_Team.setText(item.getTeam());
                        match_result.setText(item.getResult());
                    } else {
                        color = ContextCompat.getColor(OpenDetail.this, R.color.color_F3);
                        item_name.setText(getString(R.string.prize));
                        item_count.setText(getString(R.string.note_of_winning));
                        item_money.setText(getString(R.string.single_note_winning));
                    }
                } else {
                    color = ContextCompat.getColor(OpenDetail.this, R.color.color_f5);
                    item_name.setText(item.getName());
                    // Prefixing an empty string turns the numbers into text; an int passed to
                    // setText would be read as a string resource id.
                    item_count.setText("" + item.getWinCount());
                    item_money.setText("" + item.getWinMoney());
                }
                holder.getConvertView().setBackgroundColor(color);

            }
        };
        openRecyclerView.setLayoutManager(manager);
        openRecyclerView.setAdapter(adapter);
    }


    /**
     * A click on ll_top_share matches no case in the switch, so nothing happens.
     */
    @OnClick({R.id.top_left_return, R.id.ll_top_share,R.id.open_return2main})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_left_return:
                finish();
                break;
            // Closes this screen and opens MainActivity with extra position 0.
            case R.id.open_return2main:
                finish();
                Intent intent = new Intent(OpenDetail.this, MainActivity.class);
                intent.putExtra("position", 0);
                startActivity(intent);
                break;
        }
    }

    /**
     * The raw response string is passed to onDataLoaded.
     */
    private void loadData() {
        //异步获取开奖详情gql列表
        new GqlQueryAsy(this,
                GqlRequest.getOpenAfficheQuery(issue, lotteryId),
                this::onDataLoaded);
    }

    /**
     * The dialog is dismissed first so it closes even when parsing fails. A missing data object
     * throws and is caught below, which leaves the list empty.
     */
    private void onDataLoaded(String result) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        try {
            JSONObject dr = JSON.parseObject(result);
            JSONObject data = dr.getJSONObject("data");
            JSONObject get_open_affiche = data.getJSONObject("get_open_affiche");
            if(get_open_affiche!=null) {
                winTypes.clear();
                // 最终的 OpenAffice 对象
                OpenAffice open = JSON.parseObject(JSON.toJSONString(get_open_affiche), OpenAffice.class);
                // Tiers are stored before the header row is inserted. The database never gets the
                // header, and the stored indexes start at the first real tier.
                saveWinTypes(open);
                if (open.getOpenNumber() != null && open.getOpenNumber().length() > 0) {
                    BallUtils.showBallsByType(OpenDetail.this, openDetailLayoutBall, open.getOpenNumber(), lotteryId);
                }
                OPen_winType opEn_winType = new OPen_winType();
                opEn_winType.setTitle(true);
                if (open.getT_WinType() != null) {
                    // The empty title row at index 0 renders as the prize column headings.
                    open.getT_WinType().add(0, opEn_winType);
                }
                // The prize pool appears only when it is positive; the sales figure always
                // appears.
                if (open.getPrizePool() > 0) {
                    openSale.setText(Html.fromHtml("本期销量:<font color='red'>" + open.getSumSales() + "</font>元      ,奖池滚存: <font color='red'>" + open.getPrizePool() + "</font>元"));
                } else {
                    openSale.setText(Html.fromHtml("本期销量:<font color='red'>" + open.getSumSales() + "</font>元   "));
                }

                if (open.getT_WinType() != null) {
                    winTypes.addAll(open.getT_WinType());
                }
                // For ids 74 and 75, LiveBetRadar appends match rows and calls setData itself when
                // done. Each call creates a new cached thread pool.
                if (lotteryId == 74 || lotteryId == 75) {
                    new LiveBetRadar().executeOnExecutor(Executors.newCachedThreadPool(),"");
                }else{
                    adapter.setData(winTypes);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stamps every tier with the current time, the draw totals and a key, then inserts it. Expired
     * rows are deleted first. A null or empty tier list deletes expired rows and stores nothing.
     */
    private void saveWinTypes(OpenAffice open) {

        if (open != null) {
            winTypeDao.deleteExpired();
            Date date = new Date();
            List<OPen_winType> typeList = open.getT_WinType();
            if (typeList != null && typeList.size() > 0) {
                for (int i = 0; i < typeList.size(); i++) {
                    OPen_winType winType = typeList.get(i);
                    winType.setTime(date.getTime());
                    winType.setLotteryId(open.getLotteryId());
                    winType.setPrizePool(open.getPrizePool());
                    winType.setSumSales(open.getSumSales());
                    // Key example: lotteryId 5, issue "123" and the first tier give "5123-0". An
                    // int plus a String concatenates; it does not add.
                    winType.setLotIssue(lotteryId + issue + "-" + i);
                    winType.setIssue(issue);
                    winTypeDao.insertIfAbsent(winType);
                }
            }

        }
    }

    /**
     * Requests the same draw without GraphQL. The request, the storing and the header insertion
     * run in the background; the views are filled on the UI thread.
     */
    class GetOpenAffiche extends AsyncTask<Void, Void, OpenAffice> {

        @Override
        protected OpenAffice doInBackground(Void... params) {
            return fetchOpenAffice(params);
        }

        protected OpenAffice fetchOpenAffice(Void... params) {
            AppCall call = Open.getOpenAffiche(lotteryId, issue);
            // Error text, a missing result, or a result that prints as "null" each return null. In
            // that case only the dialog is dismissed.
            if (call == null || !"".equals(call.Error) || call.Result == null || "null".equals(call.Result.toString())) {
                return null;
            }
            // winTypes is cleared here on the background thread, before the UI thread appends the
            // new rows.
            winTypes.clear();
            OpenAffice open = JSON.parseObject(JSON.toJSONString(call.Result), OpenAffice.class);
            saveWinTypes(open);
            OPen_winType opEn_winType = new OPen_winType();
            opEn_winType.setTitle(true);
            if (open.getT_WinType() != null) {
                open.getT_WinType().add(0, opEn_winType);
            }
            return open;
        }

        /**
         * Calls the base onPostExecute, then mirrors the GraphQL callback for a non-null result.
         * The dialog is dismissed in every case.
         */
        protected void showOpenAffice(OpenAffice open) {
            super.onPostExecute(open);
            if (open != null) {
                if (open.getPrizePool() > 0) {
                    openSale.setText(Html.fromHtml("本期销量:<font color='red'>" + open.getSumSales() + "</font>元      ,奖池滚存: <font color='red'>" + open.getPrizePool() + "</font>元"));
                } else {
                    openSale.setText(Html.fromHtml("本期销量:<font color='red'>" + open.getSumSales() + "</font>元   "));
                }

                if (open.getT_WinType() != null) {
                    winTypes.addAll(open.getT_WinType());
                }
                if (lotteryId == 74 || lotteryId == 75) {
                    new LiveBetRadar().executeOnExecutor(Executors.newCachedThreadPool(),"");
                }else{
                    adapter.setData(winTypes);
                }
            }

            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }

        }

        @Override
        protected void onPostExecute(OpenAffice opEn_winTypes) {
            showOpenAffice(opEn_winTypes);
        }
    }

    /**
     * Loads stored tiers for the current lottery and issue off the UI thread. When nothing is
     * stored, it hands over to GetOpenAffiche.
     */
    private class GetDataFromDb extends AsyncTask<Void, Void, List<OPen_winType>> {

        @Override
        protected List<OPen_winType> doInBackground(Void... params) {
            return queryWinTypes(params);
        }

        protected List<OPen_winType> queryWinTypes(Void... params) {
            return winTypeDao.getByLotteryIdAndIssue(lotteryId, issue);

        }

        protected void showDbResults(List<OPen_winType> typeList) {
            super.onPostExecute(typeList);
            if (typeList != null && typeList.size() > 0) {
                OPen_winType opEn_winType = new OPen_winType();
                opEn_winType.setTitle(true);
                typeList.add(0, opEn_winType);
                // The header was inserted at index 0, so the last element is still a stored tier.
                // Every stored tier carries the draw's sales and pool from saveWinTypes.
                OPen_winType result = typeList.get(typeList.size() - 1);
                // Ids 5, 39 and 3 show the pool whatever its value; other ids show sales only.
                if (lotteryId == 5 || lotteryId == 39 || lotteryId == 3) {
                    openSale.setText(Html.fromHtml("本期销量:<font color='red'>" + result.getSumSales() + "</font>元      ,奖池滚存: <font color='red'>" + result.getPrizePool() + "</font>元"));
                } else {
                    openSale.setText(Html.fromHtml("本期销量:<font color='red'>" + result.getSumSales() + "</font>元   "));
                }
                // winTypes is not cleared first, so these rows are appended after anything it
                // already holds.
                winTypes.addAll(typeList);
                if (lotteryId == 74 || lotteryId == 75) {
                    new LiveBetRadar().executeOnExecutor(Executors.newCachedThreadPool(),"");
                }else{
                    adapter.setData(winTypes);
                }
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            // When nothing came from the database, the network request runs, and the dialog stays
            // up until GetOpenAffiche dismisses it.
            if (winTypes.size() == 0) {
                new GetOpenAffiche().executeOnExecutor(Executors.newCachedThreadPool());
            }
        }

        @Override
        protected void onPostExecute(List<OPen_winType> typeList) {
            showDbResults(typeList);
        }
    }

    /**
     * Adds one match heading and one row per scored match to winTypes, then sorts. All of this
     * happens in the background; onPostExecute then gives the list to the adapter.
     */
    class LiveBetRadar extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            return fetchMatchResults(params);
        }

        protected String fetchMatchResults(String... params) {
            try {
                int qid = 0;
                // The issue list and the score query both use 74, even when lotteryId is 75.
                AppCall call = Matchs.getMatchIssues(74);
                if (call == null || !"".equals(call.Error) || call.Result == null || TextUtils.isEmpty(call.Result.toString())) {
                    return null;
                }
                List<Issue> issues = JSON.parseArray(JSON.toJSONString(call.Result), Issue.class);
                // The issue string is compared with each entry's time. The last match wins; if
                // none matches, qid stays 0.
                for (Issue i : issues) {
                    if (issue.equals(i.getTime())) {
                        qid = i.getId();
                    }
                }
                // If no entry matched, the issue itself becomes the id: issue "123" gives 123. A
                // non-numeric issue throws, and the catch below leaves winTypes unchanged.
                int sourceId = qid == 0 ? Integer.parseInt(issue) : qid;
                call = Matchs.getLiveBetradar(74,sourceId, 2, 0, "", 15, 1);
                List<LiveScoreInfo> scoreInfos = LiveScoreUtils.parseLiveScores(call, liveScoreDao, 74);
                OPen_winType opEn_winType = new OPen_winType();
                opEn_winType.setIsMatch(true);
                opEn_winType.setTitle(true);

                // An empty match number marks this row as the match heading in convert.
                opEn_winType.setMatchNo("");
                opEn_winType.setTeam("");
                opEn_winType.setResult("");
                winTypes.add(opEn_winType);
                for (LiveScoreInfo info : scoreInfos) {
                    OPen_winType openwintype = new OPen_winType();
                    openwintype.setIsMatch(true);
                    openwintype.setTitle(true);
                    openwintype.setMatchNo(info.getMatchNumber());
                    // The result code comes from the current score. For example, 2:1 gives "3",
                    // 1:1 gives "1" and 0:2 gives "0".
                    if(info.getScoreCurrentHostTeam()>info.getScoreCurrentGuestTeam()){
                        openwintype.setResult("3");
                    }else if(info.getScoreCurrentHostTeam()==info.getScoreCurrentGuestTeam()){
                        openwintype.setResult("1");
                    }else{
                        openwintype.setResult("0");
                    }
                    // The team text reads host name, host score:guest score, then guest name, e.g.
                    // "A 2:1 B".
                    openwintype.setTeam(info.getHostTeamName()+" " +info.getScoreCurrentHostTeam()+":"+info.getScoreCurrentGuestTeam()+" "+ info.getGuestTeamName());
                    winTypes.add(openwintype);
                }
                // Returns -1 only when both match numbers are non-null, the right one is non-empty
                // and the left one parses to a smaller number. Every other pair compares as 0. A
                // non-numeric left number throws, which ends the sort and lands in the catch
                // below.
                Collections.sort(winTypes,new Comparator(){
                    @Override
                    public int compare(Object lhs, Object rhs) {
                        return compareTypes((OPen_winType) lhs, (OPen_winType) rhs);
                    }
                    public int compareTypes(OPen_winType lhs, OPen_winType rhs) {
                        if (lhs.getMatchNo() != null && rhs.getMatchNo() != null) {
                            if(!"".equals(rhs.getMatchNo())) {
                                if (Integer.parseInt(lhs.getMatchNo()) < Integer.parseInt(rhs.getMatchNo())) {
                                    return -1;
                                }
                            }
                        }
                        return 0;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Always null; showResults ignores the value.
            return null;
        }

        protected void showResults(String result) {
            super.onPostExecute(result);
            // Runs on the UI thread even when the fetch failed, so the prize tiers still appear.
            adapter.setData(winTypes);
        }

        @Override
        protected void onPostExecute(String result) {
            showResults(result);
        }


    }


}
