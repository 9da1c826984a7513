/*
 * Runs the 快乐8 order review screen. onCreate appends the bet passed in the launch extras to the
 * shared static orderList, binds that list to a K8OrderAdapter and fetches the current issue for
 * the deadline and issue labels. The user can add random bets, delete rows, and change the
 * multiple (1–2000) and the follow count (1–50). Each of these changes reruns calculateMoney,
 * which writes the bet and money totals into the summary label. Confirm groups the rows by play
 * name and sends one save mutation per group, and opens NumberBookActivity once every group has
 * succeeded. Back navigation returns to LotteryKl8Activity, with the list either kept or cleared.
 */
package britenex.ydniu.lottery.lotteryList;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.R;
import britenex.ydniu.SoftApplication;
import britenex.ydniu.activity.NumberBookActivity;
import britenex.ydniu.adapter.K8OrderAdapter;
import britenex.ydniu.async.GetCurrIssueAsync;
import britenex.ydniu.async.GqlQueryAsy;
import britenex.ydniu.async.interf.OnGetDataListener;
import britenex.ydniu.common.CheckTime;
import britenex.ydniu.common.DialogUtils;
import britenex.ydniu.common.Kl8Utils;
import britenex.ydniu.common.RandomNumber;
import britenex.ydniu.config.LotteryID;
import britenex.ydniu.entity.CurrIssue;
import britenex.ydniu.entity.K8OrderDetail;
import britenex.ydniu.entity.UserInfo;
import britenex.ydniu.http.Mutation;
import britenex.ydniu.login.UMengOneLogin;
import britenex.ydniu.lottery.LotteryKl8Activity;

import com.alibaba.fastjson.JSON;
import com.britenex.common.AppStr;
import com.britenex.common.utils.ToastyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Kl8OrderList extends BaseActivity {

    /**
     * This list is static, so it outlives this screen. Each new launch appends one more order to
     * whatever is already there, and it is emptied in checkFinish's cancel branch and after a full save.
     */
    public static final List<K8OrderDetail> orderList = new ArrayList<>();
    //控件
    private RecyclerView recyclerView;
    private TextView textView_title;
    private LinearLayout linearLayout_add;
    private LinearLayout ll_back;
    private LinearLayout linearLayout_random1;
    private LinearLayout linearLayout_random5;
    private TextView textView_multipleLeft;
    private TextView textView_multipleRight;
    private EditText editText_multiple;
    private TextView textView_followRight;
    private TextView textView_followLeft;
    private EditText editText_follow;
    private LinearLayout textView_issue_setting;
    private TextView textView_confirm;
    private TextView textView_investNum;
    private TextView textView_timer;
    private TextView textView_issue;
    //数据
    private String playName="";
    private int multiple=1;//倍数
    private int followCount=1;//追期
    private int money=0;//金额
    private int schemeCount=0;//注数
    private CurrIssue currIssue;
    /**
     * Number of groups saved successfully in the current save pass; saveArrayListData resets it to
     * 0 before sending, and the response callbacks compare it with the group count.
     */
    private int saveCount=0;
    /**
     * Replaced with a new instance on every random bet; it is only used to turn a play name into a
     * pick count.
     */
    private Kl8Utils kl8Utils;
    private K8OrderAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_k8_order);
        initView();
        setListener();
        // Row-delete callback: if the row being removed is the last one, its play name is kept in
        // playName so that random bets on the now-empty list still use that play.
        adapter=new K8OrderAdapter(this, ((position, playId) -> {
            if (orderList.size()==1){
                playName=orderList.get(position).getName();
            }
            orderList.remove(position);
            adapter.setDetails(orderList);
            calculateMoney();
        }));
        // Must run before the adapter is bound and before calculateMoney, so that the first render
        // and the first total already include the incoming bet.
        addArrayListData();//将进入的order 添加到list
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setDetails(orderList);
        calculateMoney();
        // The result arrives asynchronously in bindCurrIssue, which fills the timer and issue
        // labels.
        getCurrentIssue();
        textView_title.setText("快乐8");

    }

    private void initView() {
        recyclerView=findViewById(R.id.recycleView_k8_order);
        textView_title=findViewById(R.id.textView_k8_order_title);
        linearLayout_add=findViewById(R.id.linearLayout_order_add);
        ll_back=findViewById(R.id.ll_k8_order_back);
        linearLayout_random1=findViewById(R.id.linearLayout_order_random1);
        linearLayout_random5=findViewById(R.id.linearLayout_order_random5);
        textView_multipleLeft=findViewById(R.id.textView_k8_order_multipleLeft);
        textView_multipleRight=findViewById(R.id.textView_k8_order_multipleRight);
        editText_multiple=findViewById(R.id.editText_k8_order_multiple);
        textView_followRight=findViewById(R.id.textView_k8_order_followRight);
        editText_follow=findViewById(R.id.editText_k8_order__follow);
        this.textView_followLeft=findViewById(R.id.textView_k8_order_followLeft);
        this.textView_issue_setting=findViewById(R.id.textView_k8_order_issue_setting);
        textView_confirm=findViewById(R.id.textView_k8_order_confirm);
        textView_investNum=findViewById(R.id.textView_k8_order__investNum);
        this.textView_timer=findViewById(R.id.textView_k8_order_timer);
        this.textView_issue=findViewById(R.id.textView_k8_order_issue);
    }

    private void setListener() {
        linearLayout_add.setOnClickListener(this::onClickAdd);
        ll_back.setOnClickListener(this::onClickBack);
        linearLayout_random1.setOnClickListener(this::onClickRandom1);
        linearLayout_random5.setOnClickListener(this::onClickRandom5);
        textView_multipleLeft.setOnClickListener(this::onClickMinusMultiple);
        textView_multipleRight.setOnClickListener(this::onClickAddMultiple);
        editText_multiple.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field counts as a multiple of 1, but the text is left empty.
                if (s.length()==0){
                    multiple=1;
                }else {
                    multiple=Integer.parseInt(s.toString());
                    // Writing "2000" back fires this watcher again, and that nested pass sets
                    // multiple to 2000 and recalculates.
                    if (multiple>2000){
                        editText_multiple.setText(String.valueOf(2000));
                    }
                    // Moves the cursor to the end, because setText would otherwise place it at the
                    // start.
                    editText_multiple.setSelection(editText_multiple.length());
                }
                calculateMoney();
            }
        });
        textView_followRight.setOnClickListener(this::onClickAddFollow);
        textView_followLeft.setOnClickListener(this::onClickMinusFollow);
        editText_follow.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length()==0){
                    followCount=1;
                }else if ("0".equals(s.toString())){
                    editText_follow.setText(String.valueOf(1));
                }else {
                    followCount=Integer.parseInt(s.toString());
                    // As with the multiple, the rewrite to "50" triggers a nested pass that stores
                    // the clamped value.
                    if (followCount>50){
                        editText_follow.setText(String.valueOf(50));
                    }
                    editText_follow.setSelection(editText_follow.length());
                }
                // The issue settings row is only shown when more than one issue is followed.
                if (followCount>1){
                    textView_confirm.setText("加入号码本");
                    textView_issue_setting.setVisibility(View.VISIBLE);
                }else {
                    textView_issue_setting.setVisibility(View.GONE);
                    textView_confirm.setText("加入号码本");
                }
                calculateMoney();
            }
        });
        textView_confirm.setOnClickListener(this::onClickConfirm);
    }

    /**
     * Only closes this screen; the static orderList keeps its rows, so they are still there when
     * the screen is opened again.
     */
    private void onClickAdd(View view) {
        finish();
    }

    private void onClickBack(View view) {
        checkFinish();
    }

    private void onClickRandom1(View view) {
        checkRandom();
    }

    private void onClickRandom5(View view) {
        // Each call appends one random row and recalculates, so this adds five rows of the same
        // play.
        for (int i = 0; i < 5; i++) {
            checkRandom();
        }
    }

    /**
     * The stepper only changes the field text, and the text watcher then stores the value and
     * recalculates the total.
     */
    private void onClickMinusMultiple(View view) {
        if (multiple>1){
            multiple--;
        }
        editText_multiple.setText(String.valueOf(multiple));
    }

    private void onClickAddMultiple(View view) {
        if (multiple<2000){
            multiple++;
        }
        editText_multiple.setText(String.valueOf(multiple));
    }

    private void onClickAddFollow(View view) {
        if (followCount<50){
            followCount++;
        }
        editText_follow.setText(String.valueOf(followCount));
    }

    private void onClickMinusFollow(View view) {
        if (followCount>1){
            followCount--;
        }
        editText_follow.setText(String.valueOf(followCount));
    }

    //点击 确定 将列表中的项 加入号码本
    private void onClickConfirm(View view) {

        // An empty list does nothing.
        if (orderList.size()==0){
            return;
        }
        if (followCount==0){
            ToastyUtil.showPlainToastOnUi(this,"期数不能为0!");
            return;
        }

        // A user who is not logged in is sent to the login flow, and the save is not attempted.
        if (!UserInfo.isLogin()){
            UMengOneLogin.getInstance().startLoginIntent((Context) this, (OnGetDataListener) null);
            return;
        }

        // Once privacy has been accepted, the save only runs after the pay password dialog is
        // confirmed; cancelling leaves everything unchanged.
        if (SoftApplication.isPrivacyAccepted()) {
            DialogUtils.showPayPwdDialog(this,new DialogUtils.DialogMessageClick() {
                @Override
                public void onConfirmMessage(String value) {
                    saveArrayListData();
                }
                @Override
                public void onCancelMessage(String value) {

                }
            });
        } else {
            saveArrayListData();
        }
    }

    //将进入的order 添加到list
    private void addArrayListData() {
        // A launch without extras adds no row, so the screen shows whatever is already in the
        // static list.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        K8OrderDetail orderDetail = new K8OrderDetail();
        //号码列表
        String result = bundle.getString(AppStr.BET_CONTENT);
        //玩法文字
        String name = bundle.getString(AppStr.PLAY_NAME);
        //金额
        long lotteryMoney = bundle.getLong(AppStr.BET_MONEY);
        //注数
        long lotteryCount = bundle.getLong(AppStr.BET_COUNT);
        //玩法id
        int playId = bundle.getInt(AppStr.PLAY_ID);

        orderDetail.setContent(result);
        orderDetail.setName(name);
        // The long extras are narrowed to int to match the order fields.
        orderDetail.setMoney((int) lotteryMoney);
        orderDetail.setSchemeCount((int) lotteryCount);
        orderDetail.setPlayId(playId);

        orderList.add(orderDetail);
    }


    //根据倍数和期数计算注数与金额
    private void calculateMoney() {
        money=0;
        schemeCount=0;
        for (K8OrderDetail detail:orderList){
            money=money+detail.getMoney()*multiple*followCount;
            schemeCount=schemeCount+detail.getSchemeCount();
        }
        String money_se="共   <font color='#EE8945'> "+schemeCount+"</font> 注     金额     <font color='#EE8945'> "+money+"</font> 元";
        textView_investNum.setText(Html.fromHtml(money_se));
    }


    private void saveArrayListData() {

        // Groups the rows by play name. Rows keep their list order inside a group, but HashMap key
        // order decides the order in which the groups are sent.
        Map<String, List<K8OrderDetail>> map=new HashMap<>();
        for (K8OrderDetail order: orderList) {
            if (map.containsKey(order.getName())){
                List<K8OrderDetail> list=map.get(order.getName());
                list.add(order);
                continue;
            }
            List<K8OrderDetail> list=new ArrayList<>();
            list.add(order);
            map.put(order.getName(),list);
        }
        // Resets the counter before any request is sent, so responses from this pass are counted
        // from zero.
        saveCount=0;
        for (String key:map.keySet()) {
            List<K8OrderDetail> list=map.get(key);
            String content=joinContents(list);
            // Each group is sent the bet count of its own rows and 2 yuan per bet.
            int count=0;
            for (K8OrderDetail order:list) count+=order.getSchemeCount();
            new GqlQueryAsy(Kl8OrderList.this, Mutation.saveHaomabenArray(LotteryID.selectedId, "快乐8[" + key + "]", count, count * 2, content), (data) -> {
                try {
                    // A response containing "error" shows the server's error text and leaves
                    // saveCount unchanged, so the success branch can never complete for that pass.
                    if (data.contains("error")) {
                        ToastyUtil.showPlainToastOnUi(this, JSON.parseObject(data).getJSONObject("data").getJSONObject("caiminbao_save_haomaben").getString("error"));
                    } else {
                        saveCount++;
                        // Only the response that brings the count up to the number of groups
                        // clears the shared list and moves on to the number book.
                        if (saveCount >= map.keySet().size()) {
                            ToastyUtil.showPlainToastOnUi(Kl8OrderList.this, "保存成功");
                            orderList.clear();
                            Intent intent = new Intent(Kl8OrderList.this, NumberBookActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    //根据局部的球 拼出投注内容
    public String joinContents(List<K8OrderDetail> list){
        StringBuilder builder=new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            String name=list.get(i).getContent()+"";
            // The Java literal produces a backslash, backslash, backslash, quote sequence on each
            // side. For example, contents "01,02" and "03,04" become \\\"01,02\\\",\\\"03,04\\\"
            // after the trailing comma is removed.
            builder.append(String.format("\\\\\\\"%s\\\\\\\"",name));
            builder.append(",");
        }
        // Drops the final comma. Every group built in saveArrayListData holds at least one row, so
        // the builder is never empty here.
        return builder.toString().substring(0,builder.length()-1);
    }

    //获取最新一期期号
    private void getCurrentIssue() {

        new GetCurrIssueAsync(this, LotteryID.selectedId, (data) -> bindCurrIssue(data));
    }

    private void bindCurrIssue(Object data) {
        // A null result leaves the labels unchanged, and a failed cast or a failed deadline format
        // is logged and ignored.
        if (data == null) return;
        try {
            currIssue = (CurrIssue) data;
            String s = "" + CheckTime.formatDeadline(currIssue.EndTime);

            textView_timer.setText(s);
            textView_issue.setText(currIssue.Name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //随机选一注
    private void checkRandom() {
        kl8Utils=new Kl8Utils();
        K8OrderDetail orderDetail=new K8OrderDetail();
        int i;
        int playId;
        String replyWord="";
        // If rows already exist, the new random bet copies the play of the last row. The play id
        // is derived from the pick count: a count of 5 gives (5-1)*10+800+1 = 841.
        if (orderList.size()>0){
            i = kl8Utils.parseSelectCount(orderList.get(orderList.size()-1).getName());
            playId=i-1;
            playId=playId*10+800+1;
            orderDetail.setName(orderList.get(orderList.size()-1).getName());
            orderDetail.setPlayId(playId);
        }else {
            i = kl8Utils.parseSelectCount(playName);
            // A play name that parses to a count of 0 falls back to 选三 with three numbers and a
            // fixed play id.
            if (i==0){
                i=3;
                orderDetail.setName("选三");
                orderDetail.setPlayId(8201);
            }else {
                playId=i-1;
                playId=playId*10+800+1;
                orderDetail.setName(playName);
                orderDetail.setPlayId(playId);
            }
        }
        // Draws i values; each is shifted up by one and zero-padded to two digits, so drawn values
        // 4, 11 and 62 become "05,12,63".
        int[] result = RandomNumber.randomDistinctInRange(0,79,i);
        // Each random row is a single bet priced at 2.
        orderDetail.setMoney(2);
        orderDetail.setSchemeCount(1);

        for (int number : result
        ) {
            number = number + 1;
            if (number < 10) {
                replyWord = replyWord + 0;
            }
            replyWord = replyWord + number + ",";
        }

        orderDetail.setContent(replyWord.substring(0, replyWord.length() - 1));
        // This is the same static list rather than a copy, so the add changes orderList directly.
        List<K8OrderDetail> k8OrderDetails=orderList;
        k8OrderDetails.add(orderDetail);
        adapter.setDetails(k8OrderDetails);
        calculateMoney();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is consumed and handled like the on-screen back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            checkFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //点击返回先确定才可关闭
    private void checkFinish(){
        // With rows present, the dialog asks whether to keep them: confirm returns with the list
        // intact, and cancel empties it first. With no rows, the screen returns at once.
        if (orderList.size()>0){
            DialogUtils.showInviteDialog(this, new DialogUtils.DialogTextClick() {
                @Override
                public void onConfirm() {
                    gotoK8();
                }
                @Override
                public void onCancel() {
                    orderList.clear();
                    gotoK8();
                }
            });
        }else {
            gotoK8();
        }
    }

    private void gotoK8(){
        // Opens the 快乐8 selection screen and closes this one, so the list screen is not left on
        // the back stack.
        Intent intent=new Intent(Kl8OrderList.this, LotteryKl8Activity.class);
        startActivity(intent);
        finish();
    }

}
