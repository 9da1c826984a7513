/*
 * Builds the football mixed parlay bet from the matches picked on Lottery_FootBall. onCreate first
 * copies every match with a pick into selectedMatches, lists them, and offers pass types from 2串1
 * up to the smaller of the match count and 8, with the largest preselected. The total is
 * recomputed whenever a pass or the multiple changes. refreshTotal keeps betCount and multiple
 * current, and the optimise, split and buy actions all read those two fields; buy turns the bet
 * into an order text and sends it on a background thread.
 */
package britenex.ydniu.lottery.lotteryList;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.R;
import britenex.ydniu.activity.BiaoListActivity;
import britenex.ydniu.activity.OptimizeActivity;
import britenex.ydniu.calculator.FootBallCalculator;
import britenex.ydniu.common.DialogUtils;
import britenex.ydniu.entity.AppCall;
import britenex.ydniu.entity.Match;
import britenex.ydniu.entity.MatchParent;
import britenex.ydniu.entity.UserInfo;
import britenex.ydniu.http.Lottery;
import britenex.ydniu.lottery.Lottery_FootBall;
import britenex.ydniu.widget.WrapView;

import com.britenex.common.utils.ToastyUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 竞彩足球 (72) 混合过关 bet list: the matches picked on Lottery_FootBall (extras playWay,
 * GamesNumber, Money, playName, IssueName), their pass types (2串1 .. n串1, at most 8) and multiple,
 * with the bet count, cost and prize range from FootBallCalculator. From here the bet goes to
 * prize optimisation (OptimizeActivity), to ticket splitting (BiaoListActivity) or to buying.
 */
public class FootBallList extends BaseActivity {

    public static final int LOTTERY_ID = 72;
    private static final int MAX_PASS = 8;

    /** The picked matches; the calculator, the split and the optimisation screens read them. */
    public static List<Match> selectedMatches = new ArrayList<>();

    /**
     * Pass names such as "3串1" in the order they were chosen; each appears at most once because a
     * tap toggles it.
     */
    private final ArrayList<String> selectedPasses = new ArrayList<>();
    private WrapView passesView;
    private EditText multipleEdit;
    private TextView totalText;
    private TextView prizeText;
    /**
     * Set only by refreshTotal; 0 means no bet could be formed, which blocks optimise, split and
     * buy.
     */
    private int betCount;
    private int multiple = 1;
    private String issueName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_football_list);
        Bundle extras = getIntent().getExtras();
        String playName = extras == null ? "" : extras.getString("playName", "");
        issueName = extras == null ? "" : extras.getString("IssueName", "");
        ((TextView) findViewById(R.id.football_list_title)).setText(playName);
        findViewById(R.id.top_ll_back).setOnClickListener(v -> finish());
        passesView = findViewById(R.id.football_list_passes);
        multipleEdit = findViewById(R.id.football_list_multiple);
        totalText = findViewById(R.id.football_list_total);
        prizeText = findViewById(R.id.football_list_prize);
        findViewById(R.id.football_list_optimize).setOnClickListener(v -> openOptimize());
        findViewById(R.id.football_list_split).setOnClickListener(v -> openSplit());
        findViewById(R.id.football_list_buy).setOnClickListener(v -> buy());

        // Must run before describeMatches and the calculator, since both work from selectedMatches
        // rather than from arguments.
        loadMatches();
        ((ListView) findViewById(R.id.football_list_matches)).setAdapter(
                new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, describeMatches()));
        // E.g. 5 picked matches give 2串1 to 5串1 with 5串1 selected; 10 give up to 8串1; a single
        // match gives no pass at all, so betCount stays 0.
        int maxPass = Math.min(selectedMatches.size(), MAX_PASS);
        if (maxPass >= 2) {
            selectedPasses.add(maxPass + "串1");
        }
        showPasses(maxPass);
        multipleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshTotal();
            }
        });
        refreshTotal();
    }

    /** The matches of Lottery_FootBall with at least one picked option. */
    private void loadMatches() {
        // A new list each time, so matches from an earlier visit do not carry over; matches with
        // no picked option are skipped.
        selectedMatches = new ArrayList<>();
        for (MatchParent group : Lottery_FootBall.matchGroups) {
            for (Match match : group.getChildItems()) {
                if (match.getSelectItem().size() > 0) {
                    selectedMatches.add(match);
                }
            }
        }
    }

    private List<String> describeMatches() {
        List<String> rows = new ArrayList<>();
        for (Match match : selectedMatches) {
            StringBuilder picks = new StringBuilder();
            // The picks' "title" values are joined with spaces; a missing title adds empty text.
            for (Map<String, Object> item : match.getSelectItem()) {
                Object title = item.get("title");
                if (picks.length() > 0) picks.append(' ');
                picks.append(title == null ? "" : title);
            }
            rows.add(match.getMatchNumber() + "  " + match.getHostName() + " vs " + match.getGuestName() + "\n" + picks);
        }
        return rows;
    }

    private void showPasses(int maxPass) {
        passesView.removeAllViews();
        // 8dp turned into pixels for the current screen density.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        for (int n = 2; n <= maxPass; n++) {
            final String pass = n + "串1";
            TextView view = new TextView(this);
            view.setText(pass);
            view.setPadding(padding, padding, padding, padding);
            view.setSelected(selectedPasses.contains(pass));
            view.setTextColor(view.isSelected() ? 0xFFE26B1B : 0xFF666666);
            // A tap toggles the pass in selectedPasses, restyles the view from the list and
            // recomputes the total, so view and list stay in step.
            view.setOnClickListener(v -> {
                if (selectedPasses.contains(pass)) {
                    selectedPasses.remove(pass);
                } else {
                    selectedPasses.add(pass);
                }
                v.setSelected(selectedPasses.contains(pass));
                ((TextView) v).setTextColor(v.isSelected() ? 0xFFE26B1B : 0xFF666666);
                refreshTotal();
            });
            passesView.addView(view);
        }
    }

    private void refreshTotal() {
        multiple = 1;
        try {
            // The multiple is at least 1: "0", "-3", blank, non-numeric or too large for an int
            // all end as 1; e.g. "abc" keeps 1 and "5" gives 5.
            multiple = Math.max(1, Integer.parseInt(multipleEdit.getText().toString().trim()));
        } catch (NumberFormatException ignored) {
            // an empty field counts as 1
        }
        betCount = 0;
        double min = 0, max = 0;
        // Without a pass or a match the calculator is skipped, the total shows zero bets and the
        // prize line is empty.
        if (!selectedPasses.isEmpty() && !selectedMatches.isEmpty()) {
            FootBallCalculator calculator = new FootBallCalculator();
            // The calculator gets only the passes and the multiple; the matches come from
            // selectedMatches.
            calculator.buildTickets(selectedPasses, multiple);
            betCount = calculator.getTotalBets();
            // Cost is 2 yuan per bet per multiple, and the calculator's prize figures are scaled
            // the same way: a minimum of 3.5 at multiple 2 shows 14.00, and 6 bets at multiple 2
            // cost 24 元.
            min = calculator.calculateMinPrize() * 2 * multiple;
            max = calculator.calculateMaxPrize() * 2 * multiple;
        }
        totalText.setText(String.format(Locale.CHINA, "共%d注 %d倍 %d元", betCount, multiple, betCount * 2 * multiple));
        prizeText.setText(betCount == 0 ? "" : String.format(Locale.CHINA, "预计奖金：%.2f ~ %.2f元", min, max));
    }

    /**
     * Shared by optimise, split and buy: at least one bet must have been formed.
     */
    private boolean checkBet() {
        if (betCount == 0) {
            ToastyUtil.showPlainToastOnUi(this, "请选择过关方式");
            return false;
        }
        return true;
    }

    private void openOptimize() {
        if (!checkBet()) return;
        Intent intent = new Intent(this, OptimizeActivity.class);
        intent.putStringArrayListExtra("plays", new ArrayList<>(selectedPasses));
        intent.putExtra("Lottery", LOTTERY_ID);
        intent.putExtra("number", betCount);
        intent.putExtra("money", betCount * 2 * multiple);
        startActivity(intent);
    }

    private void openSplit() {
        if (!checkBet()) return;
        Intent intent = new Intent(this, BiaoListActivity.class);
        intent.putStringArrayListExtra("pass_data_key", new ArrayList<>(selectedPasses));
        intent.putExtra("multiple_data_key", multiple);
        startActivity(intent);
    }

    /** The bet as the order text: "7206;passes;multiple;issue,number,id:options|...". */
    private String buildOrderCode() {
        // E.g. passes 2串1 and 3串1 at multiple 2 start the text "7206;2串1,3串1;2;", followed for
        // each match by issue, match number and id, a colon and the "index" of each pick, with
        // matches joined by '|'.
        StringBuilder buf = new StringBuilder("7206;");
        buf.append(TextUtils.join(",", selectedPasses)).append(';').append(multiple).append(';');
        for (int i = 0; i < selectedMatches.size(); i++) {
            Match match = selectedMatches.get(i);
            if (i > 0) buf.append('|');
            buf.append(match.getIssueName()).append(',').append(match.getMatchNumber()).append(',').append(match.getId()).append(':');
            List<String> options = new ArrayList<>();
            for (Map<String, Object> item : match.getSelectItem()) {
                options.add(String.valueOf(item.get("index")));
            }
            buf.append(TextUtils.join(",", options));
        }
        return buf.toString();
    }

    private void buy() {
        if (!checkBet()) return;
        if (!UserInfo.isLogin()) {
            ToastyUtil.showPlainToastOnUi(this, "请先登录!");
            return;
        }
        loadingDialog.showLoading();
        // Runs on the shared thread pool so the network call stays off the UI thread; the loading
        // dialog stays up until onPostExecute.
        new BuyTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, buildOrderCode());
    }

    private class BuyTask extends AsyncTask<String, Void, AppCall> {
        @Override
        protected AppCall doInBackground(String... order) {
            // Reads betCount and multiple as they are when the task runs, giving the same amount
            // as the total line.
            int money = betCount * 2 * multiple;
            return Lottery.newBuy(LOTTERY_ID, 7206, 1, money, order[0], multiple, 1, 0, 1, 1,
                    0, 1, 0, 0, issueName, 1, 0, false, betCount, 0, "", 1, false, "", "");
        }

        @Override
        protected void onPostExecute(AppCall call) {
            loadingDialog.hideLoading();
            // The loading dialog is hidden first; nothing more is shown if the screen is already
            // closing.
            if (isFinishing()) return;
            // null means no answer came back; a non-empty Error is shown as it is; only an empty
            // Error counts as success.
            if (call == null) {
                DialogUtils.showMessageBox(FootBallList.this, "网络异常，请稍后再试", false, () -> {
                });
            } else if (!"".equals(call.Error)) {
                DialogUtils.showMessageBox(FootBallList.this, call.Error, false, () -> {
                });
            } else {
                DialogUtils.showTipsDialog(FootBallList.this, "彩票预约成功，请等待出票。", " 确  定 ", "查看方案",
                        new DialogUtils.DialogTextClick() {
                            @Override
                            public void onConfirm() {
                                finish();
                            }

                            @Override
                            public void onCancel() {
                                finish();
                            }
                        });
            }
        }
    }
}
