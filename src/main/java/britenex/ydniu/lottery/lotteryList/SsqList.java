/*
 * Shows the list of chosen two-colour-ball tickets, lets the user add random picks, delete rows,
 * set a bet multiple and a follow-issue count, and saves the whole list as a number book through a
 * GraphQL mutation. Tickets enter from intent extras or the random buttons through addTicket,
 * which appends a map to ticketList and calls refreshList. refreshList rebuilds the adapter and
 * calls updateTotals, so every change ends with the totals fields and the summary text recomputed.
 * The current issue is fetched in onResume and must be present before submitting. The confirm
 * click creates progressDialog before submitOrder, which dismisses it on the login path and in
 * onSubmitResult.
 */
package britenex.ydniu.lottery.lotteryList;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.MainActivity;
import britenex.ydniu.R;
import britenex.ydniu.activity.NumberBookActivity;
import britenex.ydniu.async.GetCurrIssueAsync;
import britenex.ydniu.async.GqlQueryAsy;
import britenex.ydniu.async.interf.OnGetDataListener;
import britenex.ydniu.common.CheckUtils;
import britenex.ydniu.common.DialogUtils;
import britenex.ydniu.common.RandomNumber;
import britenex.ydniu.common.SsqDismountTicket;
import britenex.ydniu.entity.CurrIssue;
import britenex.ydniu.entity.UserInfo;
import britenex.ydniu.http.Mutation;
import britenex.ydniu.login.UMengOneLogin;
import britenex.ydniu.lottery.Lottery_Ssq;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.britenex.common.utils.LogUtils;
import com.britenex.common.utils.ToastyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SsqList extends BaseActivity implements View.OnClickListener {
    private LinearLayout backLayout;
    /**
     * Totals from the last updateTotals run: totalBets and totalMoney sum the rows' InvestNum and
     * Money, and betMultiple is the parsed multiple field, which defaults to 1 when the field is
     * empty.
     */
    private int totalMoney, totalBets, betMultiple;// 总金额,总注数,倍数

    private String currentIssue = "";// 当前期号

    /**
     * Parsed follow-issue count. updateTotals resets it to 0 first and uses 1 when the field is
     * empty; the numerous-click amount check reads it.
     */
    private int followCount;// 追号

    private LinearLayout multiIssueLayout;

    private CheckBox ssqCheck;

    private int selectedIndex;
    String errorExplain = "";

    boolean errorFlag = true;
    int iSelectID = 0;
    /// 设置选择界面适配器
    private String[] from = new String[]{"plays", "InvestNum", "Money"};
    private int[] to = new int[]{R.id.ssq_listitem_plays, R.id.ssq_listnumberitem_txt_InvestNum,
            R.id.ssq_listnumberitem_txt_Money};
    private ListView listView;// 操作列表
    /**
     * Each row is a map holding red_ball, blue_ball, InvestNum and Money as strings, plays, and
     * RedCount, BlueCount and DanCount as ints; the adapter, the totals and buildNumberString all
     * read it.
     */
    private List<Map<String, Object>> ticketList = new ArrayList<Map<String, Object>>();
    private TextView continueText, randomText, randomFiveText, investNumText, confirmText, timerText, issueText;
    private View multipleLeft, multipleRight, followLeft, followRight;
    private TextView numerousText;
    private EditText multipleEdit, followEdit;// 倍数，追期
    private ProgressDialog progressDialog;// 等待框

    /**
     * Upper bound for the follow field, enforced by the plus button and by textWatch1.
     */
    private int maxFollow = 50;// 最多追期
    private int issueId = -1;// 奖期Id
    /**
     * Stays null until the onResume fetch succeeds; the confirm click refuses to submit while it
     * is null.
     */
    private CurrIssue currIssue = null;// 奖期实体对象

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ssq_list);
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        listView = findViewById(R.id.ssq_list_list);
        initViews();
        initListeners();
        // The adapter is bound before initFromIntent so the rows it adds show at once, and
        // initViews must come first because updateTotals reads the edit fields.
        refreshList(0);
        initFromIntent();
    }

    /**
     * 初始化控件
     */
    public void initViews() {
        multiIssueLayout = findViewById(R.id.ssq_multi_issue_setting);
        ssqCheck = findViewById(R.id.ssq_check);

        // Multi-issue settings start hidden; textWatch1 hides them again when the follow count is
        // 1 or empty.
        multiIssueLayout.setVisibility(View.GONE);
        continueText = findViewById(R.id.ssq_list_txt_continue);
        randomText = findViewById(R.id.ssq_list_txt_random);
        randomFiveText = findViewById(R.id.ssq_list_txt_clear);
        investNumText = findViewById(R.id.ssq_ListNumber_Txt_InvestNum);
        confirmText = findViewById(R.id.ssq_list_Confirm);
        timerText = findViewById(R.id.ssq_list_Timer);
        issueText = findViewById(R.id.ssq_ListNumber_txt_issue);
        multipleLeft = findViewById(R.id.ssq_list_multipleLeft);
        multipleRight = findViewById(R.id.ssq_list_multipleRight);
        followLeft = findViewById(R.id.ssq_list_FollowLeft);
        followRight = findViewById(R.id.ssq_list_FollowRight);
        multipleEdit = findViewById(R.id.ssq_list_multiple);
        followEdit = findViewById(R.id.ssq_list_Follow);
        numerousText = findViewById(R.id.ssq_list_numerous);
        backLayout = findViewById(R.id.top_ll_back);
        TextView topName = findViewById(R.id.top_back_text);
        topName.setText("双色球玩法");
    }

    /**
     * 初始化
     */
    public void initListeners() {
        backLayout.setOnClickListener(this);
        continueText.setOnClickListener(this);
        randomText.setOnClickListener(this);
        randomFiveText.setOnClickListener(this);
        confirmText.setOnClickListener(this);
        multipleLeft.setOnClickListener(this);
        multipleRight.setOnClickListener(this);
        followLeft.setOnClickListener(this);
        followRight.setOnClickListener(this);
        numerousText.setOnClickListener(this);
        multipleEdit.addTextChangedListener(new textWatch());
        followEdit.addTextChangedListener(new textWatch1());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 根据Intent传入的号码初始化列表
     */
    private void initFromIntent() {
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            // A non-null isScheme extra means betNum holds several tickets; otherwise a single
            // pick arrives in result with its counts already computed.
            String lottery = bundle.getString("isScheme");
            if (lottery != null) {// 方案跳转
                String betNum = bundle.getString("betNum");
                if (betNum != null) {
                    // Tickets are separated by ';', red from blue by '+', and dan from tuo reds by
                    // ':'. For "01,02:03,04,05,06,07+08,09", red is the whole red part, blues is
                    // "08,09", tCount is 2, iCount is 5 and iDs is 2.
                    String[] tickets = betNum.split(";");
                    for (int i2 = 0; i2 < tickets.length; i2++) {
                        String item = tickets[i2];
                        String[] parts = item.split("\\+");
                        String red = parts[0];
                        // Only the text before the first '|' in the blue part is used as the blue
                        // balls.
                        String group[] = parts[1].split("\\|");
                        String stringa[] = group[0].split(",");

                        int iCount = 0;
                        int tCount = 0;
                        String blues = group[0];
                        // The check looks at the whole item, so a ':' anywhere selects the dan-tuo
                        // split, where the first red group counts as dan and the second as tuo.
                        if (item.contains(":")) {
                            String[] redGroups = parts[0].split(":");
                            String[] danSplit = (redGroups[0]).split(",");
                            String[] stringb = (redGroups[1]).split(",");
                            iCount = stringb.length;
                            tCount = danSplit.length;
                        } else {
                            String stringb[] = parts[0].split(",");
                            iCount = stringb.length;
                        }

                        int iDs = stringa.length;
                        SsqDismountTicket ssq = new SsqDismountTicket();
                        // The bet count comes from SsqDismountTicket for the red, blue and dan
                        // counts; the money is two per bet, so 14 bets give 28.
                        int level = (int) ssq.countTickets(iCount, iDs, tCount);

                        addTicket("" + red, "" + blues, ""
                                        + level, "" + level * 2, iCount,
                                iDs, tCount);

                    }
                }
            } else {
                String result = bundle.getString("result");
                if (result != null) {
                    // 初始化号码
                    String[] balls = result.split("\\+");
                    addTicket("" + balls[0], "" + balls[1],
                            bundle.getString("InvestNum"),
                            bundle.getString("TotalMoney"),
                            bundle.getInt("RedCount"),
                            bundle.getInt("BlueCount"),
                            bundle.getInt("DanCount"));
                    if (bundle.getString("Name") != null) {
                        issueText.setText(bundle.getString("Name"));
                    }
                    String time = bundle.getString("EndTime");
                    if (time != null) {
                        // The first five characters of EndTime are dropped when it is longer than
                        // five, as in onResume; shorter text is shown whole.
                        if (time.length() > 5) {
                            timerText.setText(time.substring(5));
                        } else {
                            timerText.setText(time);
                        }
                    }
                }
            }
        }
        // Recomputed even when no extras arrive, so the summary text is filled on first show.
        updateTotals();
    }

    /**
     * 设置选择List的适配器
     *
     * @param type 要选中的行
     */
    public void refreshList(final int type) {
        // A fresh adapter is built on every call, so each row change goes through here and the
        // delete listeners capture each row's current position.
        final SimpleAdapter adapter = new SimpleAdapter(this, ticketList,
                R.layout.ssq_listnumberitem, from, to) {
            @Override
            public View getView(final int position, View convertView,
                                ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView textView = view
                        .findViewById(R.id.ssq_listnumberitem_txt_red);
                // Red and blue balls share one TextView, with the blue part coloured through
                // inline HTML.
                Spanned sp = Html.fromHtml(ticketList.get(position).get("red_ball")
                        + " <font color='#1a7bff'>" + ticketList.get(position).get("blue_ball") + "</font>");
                textView.setText(sp);
                TextView txtDel = view
                        .findViewById(R.id.ssq_listnumberitem_txt_Del);
                txtDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removing by position and then rebuilding keeps the positions of later
                        // rows in step. The next selection is the row above, except that deleting
                        // row 0 or 1 selects the same index: deleting row 3 selects 2, deleting
                        // row 1 selects 1.
                        ticketList.remove(position);// 删除该项
                        refreshList(position - 1 > 0 ? position - 1 : position);
                    }
                });
                return view;
            }
        };
        listView.setAdapter(adapter);
        listView.setDivider(null);
        // Out-of-range targets, such as the old index of a deleted last row, fall back to the last
        // row.
        if (type >= ticketList.size()) {
            listView.setSelection(ticketList.size() - 1);
        } else {
            listView.setSelection(type);
        }
        // Totals are recomputed on every rebuild, which covers both adds and deletes.
        updateTotals();
    }

    /**
     * 添加选号
     *
     * @param redBall   红球
     * @param buleBall  蓝球
     * @param InvestNum 复试注数
     * @param Money     复试金额
     * @param RedCount  红球数量
     * @param BlueCount 篮球数量
     * @param DanCount  胆红球数量
     */
    public void addTicket(String redBall, String buleBall, String InvestNum,
                          String Money, int RedCount, int BlueCount, int DanCount) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("red_ball", redBall);
        map.put("blue_ball", buleBall);
        map.put("InvestNum", InvestNum);
        map.put("Money", Money);
        // Play type: exactly 6 red and 1 blue with no dan is single, more red or blue without dan
        // is multiple, and any dan is dan-tuo. Other combinations, such as fewer than 6 reds
        // without dan, store no plays entry.
        if (DanCount == 0 && RedCount == 6 && BlueCount == 1) {
            map.put("plays", "单式");
        } else if (DanCount == 0 && (RedCount > 6 || BlueCount > 1)) {
            map.put("plays", "复式");
        } else if (DanCount > 0) {
            map.put("plays", "胆拖");
        }
        map.put("RedCount", RedCount);
        map.put("BlueCount", BlueCount);
        map.put("DanCount", DanCount);
        ticketList.add(map);
        // Each add rebuilds the adapter and scrolls to the top row.
        refreshList(0);// 刷新列表

    }

    /**
     * 更新总项的值
     */
    public void updateTotals() {
        // Any parse failure is printed and stops the update, leaving the fields only as far as
        // they were already set.
        try {
            followCount = 0;// 追期
            // 倍数
            if (!multipleEdit.getText().toString().equals("")) {
                betMultiple = Integer.parseInt("" + multipleEdit.getText());
            } else {
                betMultiple = 1;
            }
            // 追期
            if (!followEdit.getText().toString().equals("")) {
                followCount = Integer.parseInt("" + followEdit.getText());
            } else {
                followCount = 1;
            }
            totalMoney = 0;// 总金额
            totalBets = 0;// 共多少注
            for (int i = 0; i < ticketList.size(); i++) {
                Map<String, Object> in = ticketList.get(i);
                totalBets += Integer.parseInt("" + in.get("InvestNum"));
                totalMoney += Integer.parseInt("" + in.get("Money"));
            }
            // A zero multiple or follow count shows just 0 instead of the summary.
            if (betMultiple == 0 || followCount == 0) {
                investNumText.setText("0");
            } else {
                Spanned sp = Html.fromHtml("共  <font color='#EE8945'>" + totalBets
                        + "</font>注 金额<font color='#EE8945'>" + totalMoney * betMultiple * followCount
                        + "</font> 元");
                investNumText.setText(sp);
            }
            if (!"".equals(followEdit.getText().toString())) {
                Integer.parseInt(followEdit.getText().toString());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // With tickets present, the exit dialog guards against losing them. With an empty list
        // this button goes straight to MainActivity, unlike the hardware back key, which always
        // goes through confirmExit.
        if (viewId == R.id.top_ll_back) {// 返回
            if (ticketList.size() > 0) {
                confirmExit();
            } else {
                Intent intent = new Intent(this, MainActivity.class);
                finish();
                startActivity(intent);
            }

        } else if (viewId == R.id.ssq_list_txt_continue) {// 继续选择
            // Opens the picker without finishing this screen, so the current list is kept.
            Intent intent = new Intent(this, Lottery_Ssq.class);
            startActivity(intent);

        } else if (viewId == R.id.ssq_list_txt_random) {// 机选一注
            // A random ticket stored as 1 bet costing 2, with 6 red, 1 blue and no dan, so it is
            // typed as a single play.
            String resultRed = RandomNumber.randomNumberString(33, 6) + "";
            String resultBlue = RandomNumber.randomNumberString(16, 1) + "";
            addTicket(""
                            + resultRed

                            .trim().replaceAll(" ", ",")
                            .substring(0, resultRed.length() - 1),
                    resultBlue.trim().replaceAll(" ", ",").substring(0, resultBlue.length() - 1), "1", "2", 6, 1, 0);
        } else if (viewId == R.id.ssq_list_txt_clear) {// 机选五注
            // Same as the single random pick, repeated five times; each add rebuilds the list.
            for (int i = 0; i < 5; i++) {
                String resultRed = RandomNumber.randomNumberString(33, 6) + "";
                String resultBlue = RandomNumber.randomNumberString(16, 1) + "";
                addTicket(""
                                + resultRed

                                .trim().replaceAll(" ", ",")
                                .substring(0, resultRed.length() - 1),
                        resultBlue.trim().replaceAll(" ", ",").substring(0, resultBlue.length() - 1), "1", "2", 6, 1, 0);
            }
        } else if (viewId == R.id.ssq_list_Confirm) {// 立即投注
            // Submission needs the issue from onResume and at least one row. The dialog is shown
            // before submitOrder because both of its outcomes dismiss it.
            if (currIssue == null) {
                Toast.makeText(getApplicationContext(), "正在获取期号请稍等..",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            if (ticketList.size() <= 0) {
                Toast.makeText(getApplicationContext(), "请选择注数",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("正在提交，请稍候......");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            submitOrder();

        } else if (viewId == R.id.ssq_list_multipleLeft) {// 投注倍数减
            // An empty field is first reset to 1 so the parse cannot fail on empty text; the
            // buttons keep the multiple within 1 to 99.
            if (multipleEdit.getText().length() == 0) {
                multipleEdit.setText("1");
            }
            int multiple = Integer.parseInt("" + multipleEdit.getText());
            if (multiple > 1) {
                // setText also fires textWatch, which calls updateTotals as well.
                multipleEdit.setText("" + (multiple - 1));
                updateTotals();
            }
        } else if (viewId == R.id.ssq_list_multipleRight) {// 投注倍数加
            if (multipleEdit.getText().length() == 0) {
                multipleEdit.setText("1");
            }
            int multiple = Integer.parseInt("" + multipleEdit.getText());
            if (multiple < 99) {
                multipleEdit.setText("" + (multiple + 1));
                updateTotals();
            } else {
                Toast.makeText(SsqList.this, "最高不能高于99倍",
                        Toast.LENGTH_SHORT).show();
            }
        } else if (viewId == R.id.ssq_list_FollowLeft) {// 追号期数减
            // The follow count moves within 1 to maxFollow, using the same pattern as the multiple
            // buttons.
            if (followEdit.getText().length() == 0) {
                followEdit.setText("1");
            }
            int x = Integer.parseInt("" + followEdit.getText());
            if (x > 1) {
                followEdit.setText("" + (x - 1));
                updateTotals();
            }
        } else if (viewId == R.id.ssq_list_FollowRight) {// 追号期数加
            if (followEdit.getText().length() == 0) {
                followEdit.setText("1");
            }
            int x = Integer.parseInt("" + followEdit.getText());
            if (x < maxFollow) {
                followEdit.setText("" + (x + 1));
                updateTotals();
            } else {
                Toast.makeText(SsqList.this, "最多追号" + maxFollow + "期",
                        Toast.LENGTH_SHORT).show();
            }
        } else if (viewId == R.id.ssq_list_numerous) {
            // The checks below read followEdit and multipleEdit directly, and only a single issue
            // passes.
            if (CheckUtils.showStartupMessage(this)) {
                return;
            }
            int iQs = 0;// 追期多少期
            if (("".equals("" + followEdit.getText().toString()))) {
                iQs = 1;
            } else {
                iQs = Integer.parseInt(followEdit.getText().toString());
            }

            if (!multipleEdit.getText().toString().equals("")) {
                if (Integer.parseInt(multipleEdit.getText().toString()) < 1) {
                    Toast.makeText(SsqList.this, "倍数不能少于1倍",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            if (iQs > 1) {
                Toast.makeText(SsqList.this, "暂不支持追号合买",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            // Uses the totals from the last updateTotals: totalMoney 8000 with multiple 3 and
            // follow 1 gives 24000 and is rejected.
            if (totalMoney * followCount * betMultiple > 20000) {
                DialogUtils.showMessageBox(SsqList.this, "投注金额不能超过20000元",
                        isFinishing(), new DialogUtils.DialogConfirmClick() {
                            @Override
                            public void confirm() {

                            }
                        });
                return;
            }
            if (ticketList.size() <= 0) {
                Toast.makeText(getApplicationContext(), "请选择注数",
                        Toast.LENGTH_SHORT).show();
                return;
            }

        }
    }

    private void submitOrder() {
        // Without a login, the wait dialog is closed and the login flow starts; the order is not
        // retried here.
        if (!UserInfo.isLogin()) {
            progressDialog.dismiss();
            UMengOneLogin.getInstance().startLoginIntent((Context) this, (OnGetDataListener) null);
            return;
        }
        String numStr = buildNumberString();
        int betCount = totalBets;
        // The amount sent is two per bet, computed from totalBets alone, so 5 bets send 10
        // whatever the multiple or follow fields hold.
        int betTotal = betCount * 2;
        // The result arrives in onSubmitResult as the raw response string.
        new GqlQueryAsy(this, Mutation.saveHaomabenArray(5, "双色球", betCount, betTotal, numStr), response -> onSubmitResult(response));
    }

    private void onSubmitResult(String response) {
        progressDialog.dismiss();

        // 返回内容含有"error"时提示错误信息
        try {
            // Any occurrence of "error" in the raw text takes this branch, not only an error
            // field. The message is read from data.caiminbao_save_haomaben.error, and a missing
            // object throws into the catch.
            if (response.contains("error")) {
                JSONObject object = JSON.parseObject(response);
                String error = object.getJSONObject("data")
                        .getJSONObject("caiminbao_save_haomaben").getString("error");
                ToastyUtil.showPlainToastOnUi(this, error);
                return;
            }
            ToastyUtil.showPlainToastOnUi(this, "保存成功");
            // On success the number book screen opens and this screen finishes, dropping the list.
            Intent intent = new Intent(SsqList.this, NumberBookActivity.class);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 构建购买号码
     *
     * @return 以逗号分隔的号码串
     */
    public String buildNumberString() {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < ticketList.size(); i++) {

            Map<String, Object> in = ticketList.get(i);
            // Each ticket becomes red+blue wrapped in backslash-escaped quotes, followed by a
            // comma.
            String redioStr = "" + in.get("red_ball").toString();
            stringBuilder.append(String.format("\\\\\\\"%s\\\\\\\"", redioStr + "+" + in.get("blue_ball").toString().trim()));
            stringBuilder.append(",");
        }
        LogUtils.logChunk("get_ssq_number", "" + stringBuilder.toString());
        // The trailing comma is cut off. This needs at least one ticket, which the confirm click
        // ensures, because an empty builder gives an end index of -1.
        return stringBuilder.toString().substring(0, stringBuilder.length() - 1);
    }

    /**
     * 确定退出
     */
    private void confirmExit() {

        // Confirming clears the list and returns to the picker; cancelling keeps everything.
        if (ticketList.size() > 0) {
            String message = "退出选球数据将不做保留，确定退出？";
            DialogUtils.showExitDialog(SsqList.this, message, new DialogUtils.DialogTextClick() {
                @Override
                public void onConfirm() {
                    ticketList.clear();
                    Intent intent = new Intent(SsqList.this, Lottery_Ssq.class);
                    finish();
                    startActivity(intent);
                }

                @Override
                public void onCancel() {

                }
            });
        } else {
            Intent intent = new Intent(SsqList.this, Lottery_Ssq.class);
            finish();
            startActivity(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is consumed here so it always goes through confirmExit instead of finishing
        // directly.
        if (keyCode == event.KEYCODE_BACK) {
            confirmExit();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The issue is fetched again on each resume. Name and end time are shown, and currIssue
        // becomes non-null, which unlocks the confirm click.
        new GetCurrIssueAsync(this, 5, new OnGetDataListener() {
            @Override
            public void onGetData(Object result) {
                if (result != null) {
                    try {
                        currIssue = ((CurrIssue) result);
                        issueText.setText(currIssue.Name);
                        // EndTime is cut to the text after its first five characters. A shorter
                        // value throws and is only printed, after currIssue and the name are
                        // already set.
                        timerText.setText(currIssue.EndTime.substring(5));
                        if (currIssue != null) issueId = currIssue.Id;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent replaces the old one so initFromIntent reads its extras; its tickets are
        // appended to the existing list rather than replacing it.
        setIntent(intent);
        initFromIntent();
    }

    /**
     * Keeps the follow field between 1 and maxFollow while typing and updates the totals after
     * every edit.
     */
    class textWatch1 implements TextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
            updateTotals();
            // Moves the cursor to the end, since clamping rewrites the text.
            followEdit.setSelection(followEdit.getText().length()); // 光标移动到最后
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Writing the clamped value fires this watcher again, which then finds it in range.
            // For example, typing 60 becomes 50 with a toast, and 0 becomes 1.
            try {
                if (!followEdit.getText().toString().equals("")
                        && Integer.parseInt(followEdit.getText() + "") > maxFollow) {
                    followEdit.setText(maxFollow + "");
                    Toast.makeText(SsqList.this, "最多追号" + maxFollow + "期",
                            Toast.LENGTH_SHORT).show();
                } else if (!"".equals(followEdit.getText() + "")
                        && Integer.parseInt(followEdit.getText() + "") == 0) {
                    followEdit.setText("1");
                    Toast.makeText(SsqList.this, "追号不能少于1期",
                            Toast.LENGTH_SHORT).show();
                }
                // A count of 1 or an empty field hides the multi-issue settings.
                if ("".equals(followEdit.getText().toString())
                        || Integer.parseInt(followEdit.getText() + "") <= 1) {
                    multiIssueLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * The same clamping for the multiple field, to the range 1 to 99.
     */
    class textWatch implements TextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
            updateTotals();
            multipleEdit.setSelection(multipleEdit.getText().length()); // 光标移动到最后
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

            // For example, 150 becomes 99 and 0 becomes 1, each with a toast, and the rewrite
            // re-enters this watcher with a value in range. Non-numeric text throws and is only
            // printed.
            try {
                if (!multipleEdit.getText().toString().equals("")
                        && Integer.parseInt(multipleEdit.getText() + "") > 99) {
                    multipleEdit.setText("99");
                    Toast.makeText(SsqList.this, "最高为99倍", Toast.LENGTH_SHORT)
                            .show();
                } else if (!("" + multipleEdit.getText()).equals("")
                        && Integer.parseInt(multipleEdit.getText() + "") <= 0) {
                    multipleEdit.setText("1");
                    Toast.makeText(SsqList.this, "倍数不能少于1倍",
                            Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
