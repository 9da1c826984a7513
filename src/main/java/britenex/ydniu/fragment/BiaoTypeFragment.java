/*
 * Shows a football betting scheme as a list of tickets, built either on the device or by a remote
 * split service, and lets the user copy the scheme as text. onCreateView reads the pass ways,
 * multiple and mode from the arguments and always builds a FootBallCalculator. In mode 0 it turns
 * the calculator's tickets into BiaoItemBean rows at once; otherwise requestTicketSpilt sends the
 * selected matches from FootBallList as JSON and fills the rows from the response. The shared
 * items list feeds both the RecyclerView adapter and the clipboard text, and playTypeCodes turns
 * option titles into codes on the way out and codes back into titles on the way in.
 */
package britenex.ydniu.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.BaseFragment;
import britenex.ydniu.BaseRecyclerViewHolder;
import britenex.ydniu.R;
import britenex.ydniu.bean.BiaoItemBean;
import britenex.ydniu.bean.TicketNativeBean;
import britenex.ydniu.calculator.FootBallCalculator;
import britenex.ydniu.calculator.LotteryBiaoBean;
import britenex.ydniu.calculator.PlayItemBean;
import britenex.ydniu.common.Tools;
import britenex.ydniu.entity.Match;
import britenex.ydniu.http.GqlRequest;
import britenex.ydniu.lottery.lotteryList.FootBallList;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.britenex.common.http.HttpResultCacheHelper;
import com.britenex.common.interf.OnRequestResultListener;
import com.britenex.common.utils.CollationUtils;
import com.britenex.common.utils.LogUtils;
import com.britenex.common.utils.TimeUtils;
import com.britenex.common.utils.ToastyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Expects arguments holding a string list under passDataKey plus ints under multipleDataKey and
 * typeKey; onCreateView dereferences getArguments directly, so the fragment must be created with a
 * bundle.
 */
public class BiaoTypeFragment extends BaseFragment implements View.OnClickListener {

    public static final String passDataKey = "pass_data_key";
    public static final String multipleDataKey = "multiple_data_key";
    public static final String typeKey = "TYPE_KEY";
    private static final String logTag = "BiaoTypeFragment";

    private RecyclerView recyclerView;

    private Adapter adapter;
    private List<String> passWays;
    private int multiple;

    /**
     * Rows shown by the adapter and copied by onClick. They are filled synchronously in mode 0, or
     * replaced whenever a successful split response arrives.
     */
    private List<BiaoItemBean> items = new ArrayList<>();

    private FootBallCalculator calculator;
    private View emptyView;

    private int type; //0 普通 1 拆票
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_biao_type_layout, container, false);
        assert getArguments() != null;
        passWays = getArguments().getStringArrayList(passDataKey);
        // Multiple falls back to 1 and type to 0 when the bundle lacks them.
        multiple = getArguments().getInt(multipleDataKey, 1);
        type = getArguments().getInt(typeKey, 0);

        // Built in both modes because the split request later reads getTotalBets from it, so
        // buildTickets must run before requestTicketSpilt.
        calculator = new FootBallCalculator();
        calculator.buildTickets(passWays, multiple);

        recyclerView = view.findViewById(R.id.biao_recycler_view);
        emptyView = view.findViewById(R.id.ll_no_data);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Only type 0 builds rows locally; any other value takes the server path.
        if (type == 0) {
            items.clear();
            for (LotteryBiaoBean ticket : calculator.getTickets()) {
                BiaoItemBean itemBean = new BiaoItemBean();
                // In this mode the row number is the ticket's play type value rather than a
                // running count.
                itemBean.index = ticket.getPlayType();
                itemBean.passWays = ticket.getParlayTypes();
                // Money is parlay count times 2 times multiple, so 3 parlays at multiple 2 gives
                // "12".
                itemBean.money = "" + ticket.countParlays() * 2 * multiple;
                itemBean.multiple = multiple;

                List<BiaoItemBean.MatchInfo> matches = new ArrayList<>();
                Map<Integer, List<PlayItemBean>> matchPlays = ticket.getMatchPlays();
                for (Match match : ticket.getMatches()) {
                    BiaoItemBean.MatchInfo info = new BiaoItemBean.MatchInfo();
                    info.issueName = String.valueOf(TimeUtils.getShortWeekdayName(match.IssueName));
                    info.issueNumber = match.getMatchNumber();

                    List<String> titles = new ArrayList<>();
                    // Plays are looked up by YiqiuMatchId, so every match on a ticket needs an
                    // entry in getMatchPlays or the loop has no list to iterate.
                    for (PlayItemBean pl : matchPlays.get(match.YiqiuMatchId)) {
                        titles.add(pl.getTitle());
                    }
                    info.title = titles;
                    matches.add(info);
                }
                // The top prize scales the ticket's bonus rate the same way and keeps two
                // decimals: a rate of 5.5 at multiple 2 gives "22.00".
                itemBean.maxMoney = String.format(Locale.ENGLISH, "%.2f", ticket.getMixBonusRate() * 2.0 * multiple);
                itemBean.matches = matches;
                items.add(itemBean);
            }
        } else {
            // Rows stay empty until the asynchronous response handler fills them.
            requestTicketSpilt();
        }
        adapter = new Adapter();
        recyclerView.setAdapter(adapter);
        View copyButton = view.findViewById(R.id.copy_programme_tv);
        copyButton.setOnClickListener(this::onClick);
        return view;
    }


    //判断玩法编号
    private static Map<String, Map<String, String>> playTypeCodes = new HashMap<>();

    static {
        // Each inner map pairs an option title with the code sent to the split service. The outer
        // key is the play type id string that groupPlayItems produces and that the response echoes
        // back as playTypeId. Within each inner map the codes are distinct, which lets the
        // response handler turn a code back into exactly one title.
        Map<String, String> concedePointsBetCodeMap = new HashMap<>();
        concedePointsBetCodeMap.put("让胜", "3");
        concedePointsBetCodeMap.put("让平", "1");
        concedePointsBetCodeMap.put("让负", "0");
        playTypeCodes.put("7201", concedePointsBetCodeMap);

        Map<String, String> termSingleWinningBetCodeMap = new HashMap<>();
        termSingleWinningBetCodeMap.put("胜", "3");
        termSingleWinningBetCodeMap.put("平", "1");
        termSingleWinningBetCodeMap.put("负", "0");
        playTypeCodes.put("7206", termSingleWinningBetCodeMap);

        Map<String, String> scoreBetCodeMap = new HashMap<>();
        scoreBetCodeMap.put("0:0", "00");
        scoreBetCodeMap.put("0:1", "01");
        scoreBetCodeMap.put("0:2", "02");
        scoreBetCodeMap.put("0:3", "03");
        scoreBetCodeMap.put("0:4", "04");
        scoreBetCodeMap.put("0:5", "05");
        scoreBetCodeMap.put("负其它", "09");
        scoreBetCodeMap.put("1:0", "10");
        scoreBetCodeMap.put("1:1", "11");
        scoreBetCodeMap.put("1:2", "12");
        scoreBetCodeMap.put("1:3", "13");
        scoreBetCodeMap.put("1:4", "14");
        scoreBetCodeMap.put("1:5", "15");
        scoreBetCodeMap.put("2:0", "20");
        scoreBetCodeMap.put("2:1", "21");
        scoreBetCodeMap.put("2:2", "22");
        scoreBetCodeMap.put("2:3", "23");
        scoreBetCodeMap.put("2:4", "24");
        scoreBetCodeMap.put("2:5", "25");
        scoreBetCodeMap.put("3:0", "30");
        scoreBetCodeMap.put("3:1", "31");
        scoreBetCodeMap.put("3:2", "32");
        scoreBetCodeMap.put("3:3", "33");
        scoreBetCodeMap.put("4:0", "40");
        scoreBetCodeMap.put("4:1", "41");
        scoreBetCodeMap.put("4:2", "42");
        scoreBetCodeMap.put("5:0", "50");
        scoreBetCodeMap.put("5:1", "51");
        scoreBetCodeMap.put("5:2", "52");
        scoreBetCodeMap.put("胜其它", "90");
        scoreBetCodeMap.put("平其它", "99");
        playTypeCodes.put("7202", scoreBetCodeMap);

        Map<String, String> goalsBetCodeMap = new HashMap<>();
        goalsBetCodeMap.put("0球", "0");
        goalsBetCodeMap.put("1球", "1");
        goalsBetCodeMap.put("2球", "2");
        goalsBetCodeMap.put("3球", "3");
        goalsBetCodeMap.put("4球", "4");
        goalsBetCodeMap.put("5球", "5");
        goalsBetCodeMap.put("6球", "6");
        goalsBetCodeMap.put("7+球", "7");
        playTypeCodes.put("7203", goalsBetCodeMap);

        Map<String, String> termOddToEvenHeadToToeBetCodeMap = new HashMap<>();
        termOddToEvenHeadToToeBetCodeMap.put("负负", "00");
        termOddToEvenHeadToToeBetCodeMap.put("负平", "01");
        termOddToEvenHeadToToeBetCodeMap.put("负胜", "03");
        termOddToEvenHeadToToeBetCodeMap.put("平负", "10");
        termOddToEvenHeadToToeBetCodeMap.put("平平", "11");
        termOddToEvenHeadToToeBetCodeMap.put("平胜", "13");
        termOddToEvenHeadToToeBetCodeMap.put("胜负", "30");
        termOddToEvenHeadToToeBetCodeMap.put("胜平", "31");
        termOddToEvenHeadToToeBetCodeMap.put("胜胜", "33");
        playTypeCodes.put("7204", termOddToEvenHeadToToeBetCodeMap);
    }

    /**
     * Builds the split request from FootBallList.selectedMatches, the same static list read again
     * in the loop below. That list must be non-empty because the issue name comes from its first
     * match.
     */
    private void requestTicketSpilt() {
        List<Match> matches = FootBallList.selectedMatches;
        String issueName = matches.get(0).IssueName;

        JSONObject itemObject = new JSONObject();
        JSONArray passWayArray = new JSONArray();
        for (String passWay : passWays) {
            passWayArray.add(passWay);
        }
        itemObject.put("passWays", passWayArray);


        JSONArray matchesArray = new JSONArray();
        String playTypeId = null;
        // Each selected match becomes one JSON object carrying its descriptive fields plus a
        // betTypes array with one entry per play type chosen on it.
        for (int j = 0; j < FootBallList.selectedMatches.size(); j++) {
            Match match = FootBallList.selectedMatches.get(j);
            JSONObject matchObject = new JSONObject();
            matchObject.put("matcnNo", 1);
            matchObject.put("MatchNumber", match.getMatchNumber());
            matchObject.put("IssueName", TimeUtils.getShortWeekdayName(match.IssueName));
            matchObject.put("matchTime", match.getMatchTime());
            matchObject.put("gameName", match.getGameName());
            matchObject.put("host", match.getHostName());
            matchObject.put("guest", match.getGuestName());
            matchObject.put("issue", match.getIssueName());
            matchObject.put("letScore", match.getLetScore());

            JSONArray betTypesArray = new JSONArray();
            // Selections are grouped by play type id; the id string is parsed to an int for the
            // payload and also used as the key into playTypeCodes.
            Map<String, List<PlayItemBean>> playTypeItems = FootBallCalculator.groupPlayItems(match.getSelectItem());
            for (String s : playTypeItems.keySet()) {
                List<PlayItemBean> itemBeanList = playTypeItems.get(s);
                JSONObject betTypesObject = new JSONObject();
                betTypesObject.put("playTypeId", Integer.parseInt(s));
                JSONArray betItemsArray = new JSONArray();
                betTypesObject.put("betItems", betItemsArray);
                // Tracks a single play type for the whole request. The first id seen is kept, and
                // any later id that differs switches it to "7205" for good. For example, groups
                // 7201 then 7201 keep 7201, while 7201 then 7206 yield 7205. At least one
                // selection is needed, since the value is parsed as an int later.
                if (playTypeId == null) {
                    playTypeId = s;
                } else {
                    if (!playTypeId.equals(s)) {
                        playTypeId = "7205";
                    }
                }
                // Titles must match a key of this map exactly; a title that is not a key gets no
                // code.
                Map<String, String> itemCodes = playTypeCodes.get(s);
                for (PlayItemBean bean : itemBeanList) {
                    JSONObject betItemObject = new JSONObject();
                    String title = bean.getTitle();
                    // Titles containing 他 are rewritten with 它 so they match the keys spelled that
                    // way in the score table.
                    if (title.contains("他")){
                        title = title.replace("他","它");
                    }
                    betItemObject.put("item", itemCodes.get(title));
                    betItemObject.put("sp", bean.getParsedSp());
                    betItemsArray.add(betItemObject);
                }
                betTypesArray.add(betTypesObject);
            }
            matchObject.put("betTypes", betTypesArray);
            matchesArray.add(matchObject);
        }
        itemObject.put("matches", matchesArray);
        int totalBets = calculator.getTotalBets();
        String code = itemObject.toJSONString();
        LogUtils.logMessage(logTag, "ticketSpilt code:" + code);
        // Total money is bets times 2 times multiple: 4 bets at multiple 3 sends 24, alongside the
        // bet count, the multiple, the combined play type and the JSON payload.
        String query = GqlRequest.buildTicketSplitQuery(issueName, totalBets * 2 * multiple, totalBets, multiple, Integer.parseInt(playTypeId), code);
        HttpResultCacheHelper.getInstance()
                .createHttpsAsync(getContext(), query)
                .setCacheEnabled(true)
                .execute(new OnRequestResultListener() {
                    @Override
                    public boolean onResult(boolean isCache, String result) {
                        // The useful payload sits under data.ticketSpiltNative as a JSON string,
                        // so it is parsed a second time.
                        JSONObject jsonObject = JSON.parseObject(result);
                        try {
                            jsonObject = JSON.parseObject(jsonObject.getJSONObject("data").getString("ticketSpiltNative"));
                            boolean success = jsonObject.getString("result").equals("success");
                            if (success) {
                                JSONArray tickets = jsonObject.getJSONArray("tickets");
                                if (tickets != null) {
                                    List<TicketNativeBean> beans = JSON.parseArray(tickets.toJSONString(), TicketNativeBean.class);
                                    // Clearing first means each callback replaces the rows rather
                                    // than appending to them, including when the handler runs more
                                    // than once.
                                    if (!CollationUtils.isCollectionEmpty(items)){
                                        items.clear();
                                    }
                                    for (int i = 0; i < beans.size(); i++) {
                                        TicketNativeBean bean = beans.get(i);
                                        BiaoItemBean itemBean = new BiaoItemBean();
                                        // Server tickets are numbered from 1 in response order.
                                        itemBean.index = i+1;
                                        itemBean.multiple = bean.betTimes;
                                        // The ticket's code field is itself a JSON string holding
                                        // its pass ways and matches, so it is parsed into a
                                        // CodeBean.
                                        TicketNativeBean.CodeBean codeBean = JSON.parseObject(bean.code, TicketNativeBean.CodeBean.class);
                                        itemBean.passWays = codeBean.passWays;
                                        itemBean.money = "" + bean.betMoney;
                                        itemBean.maxMoney = bean.maxPrize;

                                        List<BiaoItemBean.MatchInfo> matches = new ArrayList<>();

                                        for (TicketNativeBean.MatchesDTO mb : codeBean.matches) {
                                            BiaoItemBean.MatchInfo info = new BiaoItemBean.MatchInfo();
                                            info.issueNumber = mb.MatchNumber;
                                            info.issueName = mb.IssueName;

                                            List<String> titles = new ArrayList<>();

                                            for (TicketNativeBean.BetTypesDTO betType : mb.betTypes) {
                                                Map<String, String> betCodeMap = playTypeCodes.get("" + betType.playTypeId);
                                                for (TicketNativeBean.BetItemsDTO betItem : betType.betItems) {
                                                    // Reverse lookup: scans the play type's
                                                    // title-to-code map and keeps the title whose code
                                                    // equals the returned item. Because codes are
                                                    // distinct per map, each bet item adds at most one
                                                    // title. An unrecognised playTypeId leaves
                                                    // betCodeMap null, which throws and is caught below.
                                                    for (String key : betCodeMap.keySet()) {
                                                        String s = betCodeMap.get(key);
                                                        if (s.equals(betItem.item)){
                                                            titles.add(key);
                                                        }
                                                    }
                                                }
                                            }

                                            info.title = titles;
                                            matches.add(info);
                                        }

                                        itemBean.matches = matches;
                                        items.add(itemBean);
                                    }
                                    // The empty view is toggled only on this path. In mode 0 it
                                    // keeps its layout default.
                                    if (CollationUtils.isCollectionEmpty(items)){
                                        emptyView.setVisibility(View.VISIBLE);
                                    }else {
                                        emptyView.setVisibility(View.GONE);
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            }else {
                                // On failure the server's message is shown as a toast and the rows
                                // are left as they were.
                                String message = jsonObject.getString("message");
                                ToastyUtil.showPlainToastOnUi(getContext(),message);
                            }
                        } catch (Exception e) {
                            // Any parse or lookup error ends here and is only printed. Rows added
                            // before the error stay in items, but the adapter is not notified.
                            e.printStackTrace();
                        }
                        return false;
                    }
                });

    }

    @Override
    public void onClick(View v) {
        // Each ticket becomes a header line, then one line per match, then a line holding a single
        // space. The header is the ticket number, the comma-joined pass ways and the multiple.
        // Each match line reads "issueName issueNumber title1,title2". A ticket numbered 1 with
        // two pass ways, multiple 2 and two matches therefore produces four lines.
        if (v.getId() == R.id.copy_programme_tv) {
            StringBuilder builder = new StringBuilder();
            for (BiaoItemBean item : items) {
                builder.append(String.format(Locale.ENGLISH,"第%s票 ", item.index));
                for (Iterator<String> iterator = item.passWays.iterator(); iterator.hasNext(); ) {
                    String next = iterator.next();
                    builder.append(next);
                    if (iterator.hasNext()) {
                        builder.append(",");
                    }
                }
                builder.append(String.format(Locale.ENGLISH," (%s倍)", item.multiple));
                builder.append("\n");

                for (Iterator<BiaoItemBean.MatchInfo> iterator = item.matches.iterator(); iterator.hasNext(); ) {
                    BiaoItemBean.MatchInfo info = iterator.next();
                    builder.append(info.issueName);
                    builder.append(" ");
                    builder.append(info.issueNumber);
                    builder.append(" ");
                    for (Iterator<String> infoTitleIterator = info.title.iterator(); infoTitleIterator.hasNext(); ) {
                        String next = infoTitleIterator.next();
                        builder.append(next);
                        if (infoTitleIterator.hasNext()) {
                            builder.append(",");
                        }
                    }
                    if (iterator.hasNext()) {
                        builder.append("\n");
                    }
                }
                builder.append("\n \n");
            }

            Tools.copyToClipboard(getContext(), builder.toString());
            ToastyUtil.showPlainToastOnUi(getContext(), "已复制到剪贴板");
        }
    }

    /**
     * Binds one row per entry of the fragment's items list, read directly. Clearing and refilling
     * that list and then calling notifyDataSetChanged is enough to refresh the view.
     */
    class Adapter extends RecyclerView.Adapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((BaseRecyclerViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public BaseRecyclerViewHolder createHolder(ViewGroup parent, int viewType) {
            View itemView = View.inflate(getContext(), R.layout.biao_item_layout, null);
            return new ViewHolder(itemView);
        }

        public void bindHolder(BaseRecyclerViewHolder baseRecyclerViewHolder, int position) {
            baseRecyclerViewHolder.bindItem(position);
        }

        @Override
        public int getItemCount() {
            // Guards against a null list, although the field is initialised at declaration.
            return items != null ? items.size() : 0;
        }

        class ViewHolder extends BaseRecyclerViewHolder {

            public ViewHolder(View viewItem) {
                super(viewItem);
            }

            @Override
            public void bindItem(int position) {
                BiaoItemBean item = items.get(position);
                setText2(R.id.biao_number_tv,""+item.index);
                setText2(R.id.biao_money_tv, "" + item.money);
                List<String> passWays = item.passWays;
                StringBuilder builder = new StringBuilder();
                // On screen the pass ways are stacked one per line, whereas the clipboard text
                // joins them with commas.
                for (Iterator<String> iterator = passWays.iterator(); iterator.hasNext(); ) {
                    String next = iterator.next();
                    builder.append(next);
                    if (iterator.hasNext()) {
                        builder.append("\n");
                    }
                }
                setText2(R.id.biao_pass_type_tv, builder.toString());
                setText2(R.id.biao_multiple_tv, "" + item.multiple);
                setText2(R.id.biao_bonus_tv, item.maxMoney);

                StringBuilder infoBuilder = new StringBuilder();
                // Each match line reads "issueNameissueNumber > titles", with no space between
                // name and number, unlike the clipboard format.
                for (Iterator<BiaoItemBean.MatchInfo> iterator = item.matches.iterator(); iterator.hasNext(); ) {
                    BiaoItemBean.MatchInfo info = iterator.next();
                    infoBuilder.append(info.issueName);
                    infoBuilder.append(info.issueNumber);
                    infoBuilder.append(" > ");
                    for (Iterator<String> infoTitleIterator = info.title.iterator(); infoTitleIterator.hasNext(); ) {
                        String next = infoTitleIterator.next();
                        infoBuilder.append(next);
                        if (infoTitleIterator.hasNext()) {
                            infoBuilder.append(",");
                        }
                    }
                    if (iterator.hasNext()) {
                        infoBuilder.append("\n");
                    }
                }
                setText2(R.id.biao_match_tv, infoBuilder.toString());
            }
        }
    }
}
