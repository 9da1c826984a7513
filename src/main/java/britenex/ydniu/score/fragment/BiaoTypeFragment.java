/*
 * Splits the selected football matches into betting tickets and lists them. When the type argument
 * is 0 the tickets come locally from FootBallCalculator; otherwise requestTickets posts the
 * selection as JSON inside a GraphQL query, and the response's tickets are turned back into rows.
 * Both paths fill the shared items list of BiaoItemBean, which the inner Adapter renders and
 * onClick copies to the clipboard as text. The static playCodeMaps translates option titles into
 * codes for the request, and translates the codes in the response back into titles. onCreateView
 * reads the arguments and builds the calculator before either path runs.
 */
package britenex.ydniu.score.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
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
import britenex.ydniu.lottery.lotteryList.FootBallList;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.britenex.common.http.HttpResultCacheHelper;
import com.britenex.common.http.query.QueryGql;
import com.britenex.common.interf.OnRequestResultListener;
import com.britenex.common.utils.CollationUtils;
import com.britenex.common.utils.TimeUtils;
import com.britenex.common.utils.ToastyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 拆票方案列表页面
 */
public class BiaoTypeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Bundle key for the ArrayList of pass way strings handed to FootBallCalculator and sent in
     * the request.
     */
    public static final String passDataKey = "pass_data_key";
    /**
     * Bundle key for the bet multiple; it defaults to 1 when absent.
     */
    public static final String multipleDataKey = "multiple_data_key";
    /**
     * Bundle key choosing the source of tickets: 0 computes them locally, any other value asks the
     * server.
     */
    public static final String typeKey = "TYPE_KEY";

    /**
     * Keyed by play type id as a string; each inner map goes from an option title to its code.
     * requestTickets looks titles up here to build bet items, and the response handler searches
     * the values to recover titles.
     */
    private static Map<String, Map<String, String>> playCodeMaps = new HashMap<>();
    /**
     * The rows shown by the adapter and copied by onClick. It is rebuilt in place, so the adapter
     * always reads the same list object.
     */
    private List<BiaoItemBean> items = new ArrayList<>();
    private FootBallCalculator calculator;
    private List<String> passWays;
    private RecyclerView recyclerView;
    private int multiple;
    private int type;
    private  Adapter adapter;

    static {

        {
            Map<String, String> map = new HashMap<>();
            map.put("让胜","3");
            map.put("让平","1");
            map.put("让负","0");
            playCodeMaps.put("7201",map);
        }
        {
            Map<String, String> map = new HashMap<>();
            map.put("胜","3");
            map.put("平","1");
            map.put("负","0");
            playCodeMaps.put("7206",map);
        }
        {
            // Score options use two-digit codes. The catch-all titles end in 它, which is why
            // requestTickets rewrites 他 to 它 before looking a title up.
            Map<String, String> map = new HashMap<>();
            map.put("0:0","00");
            map.put("0:1","01");
            map.put("0:2","02");
            map.put("0:3","03");
            map.put("0:4","04");
            map.put("0:5","05");
            map.put("负其它","09");
            map.put("1:0","10");
            map.put("1:1","11");
            map.put("1:2","12");
            map.put("1:3","13");
            map.put("1:4","14");
            map.put("1:5","15");
            map.put("2:0","20");
            map.put("2:1","21");
            map.put("2:2","22");
            map.put("2:3","23");
            map.put("2:4","24");
            map.put("2:5","25");
            map.put("3:0","30");
            map.put("3:1","31");
            map.put("3:2","32");
            map.put("3:3","33");
            map.put("4:0","40");
            map.put("4:1","41");
            map.put("4:2","42");
            map.put("5:0","50");
            map.put("5:1","51");
            map.put("5:2","52");
            map.put("胜其它","90");
            map.put("平其它","99");
            playCodeMaps.put("7202",map);
        }
        {
            // Total-goal options map to a single digit; 7+球 shares code 7.
            Map<String, String> map = new HashMap<>();
            map.put("0球","0");
            map.put("1球","1");
            map.put("2球","2");
            map.put("3球","3");
            map.put("4球","4");
            map.put("5球","5");
            map.put("6球","6");
            map.put("7+球","7");
            playCodeMaps.put("7203",map);
        }
        {
            // Half/full combinations are coded as two result digits, using the same 3/1/0 values
            // as the win/draw/loss maps.
            Map<String, String> map = new HashMap<>();
            map.put("负负","00");
            map.put("负平","01");
            map.put("负胜","03");
            map.put("平负","10");
            map.put("平平","11");
            map.put("平胜","13");
            map.put("胜负","30");
            map.put("胜平","31");
            map.put("胜胜","33");
            playCodeMaps.put("7204",map);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_biao_type_layout,container,false);
        assert getArguments()!=null;
        passWays = getArguments().getStringArrayList(passDataKey);
        multiple = getArguments().getInt(multipleDataKey,1);
        type = getArguments().getInt(typeKey,0);

        // The calculator is built in both modes because requestTickets takes its bet count from
        // getTotalBets.
        calculator = new FootBallCalculator();
        calculator.buildTickets(passWays, multiple);
        recyclerView = view.findViewById(R.id.biao_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        if(type==0){
            items.clear();
            for (LotteryBiaoBean bean : calculator.getTickets()) {
                BiaoItemBean item = new BiaoItemBean();

                // In local mode the row number shown is the calculator's play type value for that
                // ticket.
                item.index=bean.getPlayType();
                item.passWays=bean.getParlayTypes();
                // Money is 2 per bet times the number of parlays times the multiple. For example,
                // 3 parlays at multiple 5 gives "30".
                item.money=2* bean.countParlays()*multiple+"";
                item.multiple=multiple;
                //matches
                List<BiaoItemBean.MatchInfo> matchInfos = new ArrayList<>();
                Map<Integer, List<PlayItemBean>> matchPlays = bean.getMatchPlays();
                for (Match match : bean.getMatches()) {

                    BiaoItemBean.MatchInfo matchInfo = new BiaoItemBean.MatchInfo();
                    matchInfo.issueName= String.valueOf(TimeUtils.getShortWeekdayName(match.IssueName));
                    matchInfo.issueNumber=match.getMatchNumber();
                    List<String> title = new ArrayList<>();
                    // matchPlays is keyed by YiqiuMatchId; the titles of this match's picks in
                    // this ticket become the row's option list.
                    for (PlayItemBean itemBean : matchPlays.get(match.YiqiuMatchId)) {
                        title.add(itemBean.getTitle());
                    }
                    matchInfo.title=title;
                    matchInfos.add(matchInfo);
                }
                // Maximum bonus is the mixed bonus rate times 2, shown with two decimals. For
                // example, a rate of 3.456 gives "6.91".
                item.maxMoney=String.format(Locale.ENGLISH,"%.2f",bean.getMixBonusRate()*2.0)+"";
                item.matches=(matchInfos);
                items.add(item);
            }
        }else {
            // For server tickets, items stays as it was until the request callback rebuilds it and
            // notifies the adapter.
            requestTickets();
        }


        adapter = new Adapter();
        recyclerView.setAdapter(adapter);

        // Only the copy button is wired here; onClick checks the id before building text.
        view.findViewById(R.id.copy_programme_tv).setOnClickListener(this::onClick);
        return view;
    }

    /**
     * Builds a JSON body with the pass ways and each selected match with its bets grouped by play
     * type. Wraps it with the issue, money, bet count, multiple and play type code into a query,
     * sends it, and replaces items with the tickets in the reply.
     */
    private void requestTickets() {
        // The issue of the first selected match stands for the whole request, so
        // FootBallList.selectedMatches must hold at least one match.
        String issuseName = FootBallList.selectedMatches.get(0).IssueName;
        //passway
        JSONObject jsonObject = new JSONObject();
        JSONArray passWays = new JSONArray();
        // Copies the field this.passWays into a local JSONArray that shadows its name.
        for (String passWay : this.passWays) {
            passWays.add(passWay);
        }
        jsonObject.put("passWays",passWays);
        JSONArray matches = new JSONArray();
        String _playTypeCode=null;

        for (int i = 0; i < FootBallList.selectedMatches.size(); i++) {
            Match match = FootBallList.selectedMatches.get(i);
            JSONObject matchObj = new JSONObject();
            matchObj.put("matcnNo",1);
            matchObj.put("MatchNumber",match.getMatchNumber());
            matchObj.put("IssueName",TimeUtils.getShortWeekdayName(match.IssueName));
            matchObj.put("matchTime",match.getMatchTime());
            matchObj.put("gameName",match.getGameName());
            matchObj.put("host",match.getHostName());
            matchObj.put("guest",match.getGuestName());
            matchObj.put("issue",match.getIssueName());
            matchObj.put("letScore",match.getLetScore());


            JSONArray betTypes = new JSONArray();

            // Groups the match's selected options by play type id string; each group becomes one
            // betTypes entry.
            Map<String, List<PlayItemBean>> listMap = FootBallCalculator.groupPlayItems(match.getSelectItem());
            for (String s : listMap.keySet()) {
                List<PlayItemBean> playItemBeans = listMap.get(s);
                JSONObject betItem = new JSONObject();
                betItem.put("playTypeId", Integer.parseInt(s));
                JSONArray item = new JSONArray();
                betItem.put("betItems", item);
                //玩法特殊处理
                if(_playTypeCode==null){
                    _playTypeCode=s;
                }else{
                    if(!_playTypeCode.equals(s)){
                        _playTypeCode="7205";
                    }
                }
                Map<String, String> pm = playCodeMaps.get(s);
                for (PlayItemBean playItemBean : playItemBeans) {
                    JSONObject betIt = new JSONObject();
                    String title = playItemBean.getTitle();
                    // Titles written with 他 are normalised to 它 so that they match keys such as
                    // 胜其它 in playCodeMaps.
                    if(title.contains("他"))title=title.replace("他","它");
                    betIt.put("item", pm.get(title));
                    // Each bet item carries its option code and the parsed odds value.
                    betIt.put("sp", playItemBean.getParsedSp());
                    item.add(betIt);
                }
                betTypes.add(betItem);
            }
            matchObj.put("betTypes",betTypes);
            matches.add(matchObj);
        }
        jsonObject.put("matches",matches);
        // Bet money is 2 times the bet count times the multiple. For example, 12 bets at multiple
        // 2 gives 48.
        String betNumber = calculator.getTotalBets()+"";
        String betMoney = 2 * Integer.parseInt(betNumber) * multiple+ "";
        String ticketNativeQueryContext = jsonObject.toJSONString();
        String ticketSpiltNativeQuery = QueryGql.buildTicketSplitRequest(issuseName, Integer.parseInt(betMoney), Integer.parseInt(betNumber),multiple, Integer.parseInt(_playTypeCode), ticketNativeQueryContext);
        HttpResultCacheHelper.getInstance().buildRequest(getContext(), ticketSpiltNativeQuery).setUrl("https://m.lottery.example/graphql/eshop").execute(new OnRequestResultListener() {
            @Override
            public boolean onResult(boolean isSuccess, String value) {
                // The ticketSpiltNative field holds a JSON string, so the body is parsed once and
                // that field is parsed again.
                JSONObject postBody = JSON.parseObject(value);
                try {


                    JSONObject data = JSON.parseObject(postBody.getJSONObject("data").getString("ticketSpiltNative"));
                    // On any result other than success, the server message is shown as a toast and
                    // items is left untouched.
                    if (data.getString("result").equals("success")) {

                        JSONArray tickets = data.getJSONArray("tickets");
                        if (tickets != null) {
                            String ticketsStr = tickets.toJSONString();
                            List<TicketNativeBean> ticketNativeBeans = JSON.parseArray(ticketsStr, TicketNativeBean.class);
                            // Old rows are cleared so that the server tickets replace the list
                            // instead of being appended to it.
                            if(!CollationUtils.isCollectionEmpty(items)) items.clear();
                            // Server tickets are numbered from 1 in reply order.
                            int s=0;
                                for (int i = 0; i < ticketNativeBeans.size(); i++) {
                                    TicketNativeBean ticketNativeBean = ticketNativeBeans.get(i);
                                    BiaoItemBean item = new BiaoItemBean();
                                    item.index=++s;
                                    item.multiple=ticketNativeBean.betTimes;
                                    // Each ticket's code is itself a JSON string holding its pass
                                    // ways and matches.
                                    TicketNativeBean.CodeBean codeBean = JSON.parseObject(ticketNativeBean.code, TicketNativeBean.CodeBean.class);
                                    item.passWays=codeBean.passWays;
                                    item.money=""+ticketNativeBean.betMoney;
                                    item.maxMoney=ticketNativeBean.maxPrize;
                                    List<BiaoItemBean.MatchInfo> matchInfos = new ArrayList<>();
                                    for (TicketNativeBean.MatchesDTO match : codeBean.matches) {
                                        BiaoItemBean.MatchInfo matchInfo = new BiaoItemBean.MatchInfo();
                                        matchInfo.issueNumber=match.MatchNumber;
                                        matchInfo.issueName=match.IssueName;
                                        List<String> ls = new ArrayList<>();
                                        for (TicketNativeBean.BetTypesDTO betTypesDTO : match.betTypes) {
                                            int playTypeId = betTypesDTO.playTypeId;
                                            // Reverse lookup: every title in this play type's map
                                            // whose code equals the bet item's code is added. For
                                            // example, code 3 under 7206 yields 胜, while under
                                            // 7203 it yields 3球.
                                            Map<String, String> pm = playCodeMaps.get("" + playTypeId);
                                            for (TicketNativeBean.BetItemsDTO betItem : betTypesDTO.betItems) {
                                                for (String key : pm.keySet()) {
                                                    if(pm.get(key).equals(betItem.item)){
                                                        ls.add(key);
                                                    }
                                                }
                                            }
                                        }
                                        matchInfo.title=ls;
                                        matchInfos.add(matchInfo);
                                    }
                                    item.matches=matchInfos;
                                    items.add(item);
                                }
                            // A single notify runs after every ticket has been converted.
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        String message = data.getString("message");
                        ToastyUtil.showPlainToastOnUi(getContext(),message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Builds one block per ticket: "第N票" with comma-separated pass ways and "(M倍)", then one
        // line per match with issue, number and titles. A blank line separates tickets.
        if(v.getId()==R.id.copy_programme_tv){
            StringBuilder sb = new StringBuilder();
            for (BiaoItemBean item : items) {
                sb.append(String.format(Locale.ENGLISH,"第%s票 ",item.index));
                Iterator<String> iterator = item.passWays.iterator();
                while (iterator.hasNext()) {
                    String passWay = iterator.next();
                    sb.append(passWay);
                    if(iterator.hasNext())sb.append(",");
                }
                sb.append(String.format(Locale.ENGLISH," (%s倍)",item.multiple));
                sb.append("\n");
                Iterator<BiaoItemBean.MatchInfo> iterator1 = item.matches.iterator();
                while (iterator1.hasNext()) {
                    BiaoItemBean.MatchInfo match = iterator1.next();
                    sb.append(match.issueName).append(" ").append(match.issueNumber).append(" ");
                    Iterator<String> iterator2 = match.title.iterator();
                    while (iterator2.hasNext()) {
                        String title = iterator2.next();
                        sb.append(title);
                        if(iterator2.hasNext())sb.append(",");
                    }
                    if(iterator1.hasNext())sb.append("\n");
                }
                sb.append("\n \n");
            }
            // The whole text goes to the clipboard at once, and a toast confirms the copy.
            Tools.copyToClipboard(getContext(),sb.toString());
            ToastyUtil.showPlainToastOnUi(getContext(),"已复制到剪贴板");
        }
    }

    /**
     * Renders items with biao_item_layout, one row per ticket, reading the fragment's list
     * directly.
     */
    class Adapter extends RecyclerView.Adapter{

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createHolder(parent,viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindHolder((BaseRecyclerViewHolder) holder,position);
        }

        public BaseRecyclerViewHolder createHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(getContext(), R.layout.biao_item_layout, null);
            return new ViewHolder(view);
        }


        public void bindHolder(BaseRecyclerViewHolder holder, int position) {
            BiaoItemBean item = items.get(position);
            holder.bindData(item,position);
        }

        @Override
        public int getItemCount() {
            // Returns the size of items, or 0 if the list is null.
            return items!=null?items.size():0;
        }

        class ViewHolder extends BaseRecyclerViewHolder<BiaoItemBean> {

            public ViewHolder(View itemView) {
                super(itemView);
            }

            @Override
            public void bindData(BiaoItemBean item, int position) {
                        // Pass ways are listed one per line. Matches are shown as issue name plus
                        // number, then " > " and comma-separated titles, one match per line.
                        setText2(R.id.biao_number_tv,item.index+"");
                        setText2(R.id.biao_money_tv,item.money+"");
                        List<String> passWays = item.passWays;
                        StringBuilder sb = new StringBuilder();
                        Iterator<String> iterator3 = passWays.iterator();
                        while (iterator3.hasNext()) {
                            sb.append(iterator3.next());
                            if(iterator3.hasNext())sb.append("\n");
                        }
                        setText2(R.id.biao_pass_type_tv,sb.toString());
                        setText2(R.id.biao_multiple_tv,item.multiple+"");
                        setText2(R.id.biao_bonus_tv,item.maxMoney);

                        StringBuilder sb1 = new StringBuilder();
                        Iterator<BiaoItemBean.MatchInfo> iterator1 = item.matches.iterator();
                        while (iterator1.hasNext()) {
                            BiaoItemBean.MatchInfo match = iterator1.next();
                            sb1.append(match.issueName).append(match.issueNumber);
                            sb1.append(" > ");
                            Iterator<String> iterator2 = match.title.iterator();
                            while (iterator2.hasNext()) {
                                String title = iterator2.next();
                                sb1.append(title);
                                if(iterator2.hasNext())sb1.append(",");
                            }
                            if(iterator1.hasNext())sb1.append("\n");
                        }
                        setText2(R.id.biao_match_tv,sb1.toString());
                    }
            }




}

}
