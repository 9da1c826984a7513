/*
 * Shows the tickets the filter kept. onCreate reads them once from a preference into numbers, and
 * the adapter shares that same list. The user can delete rows and save the rest to the number book
 * through a GraphQL mutation. Because numbers is the one list behind the adapter, the count text
 * and the save, every removal goes through removeNumber to keep all three in step. Saving needs a
 * login and a non-empty list; on success it opens the number book and finishes.
 */
package britenex.ydniu.filter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.R;
import britenex.ydniu.activity.NumberBookActivity;
import britenex.ydniu.async.GqlQueryAsy;
import britenex.ydniu.config.LotStr;
import britenex.ydniu.entity.UserInfo;
import britenex.ydniu.filter.adapter.SsqFilterResultAdapter;
import britenex.ydniu.http.Mutation;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.britenex.common.utils.CollationUtils;
import com.britenex.common.utils.SpUtils;
import com.britenex.common.utils.ToastyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 双色球 / 大乐透缩水结果 (extras "total": tickets before filtering, LotStr.lotteryIdKey: lottery 5 or 39).
 * The kept tickets are read from the preference SsqFilter wrote ("filter_Atlantis", one ticket a
 * line, reds then blues); the user can delete rows and save the rest to the number book.
 */
public class SsqFilterResult extends BaseActivity {

    /**
     * Preference key that readTickets reads the newline-separated tickets from.
     */
    public static final String FILTER_DATA_NAME = "filter_Atlantis";

    private RecyclerView recyclerView;
    private TextView tvMoney;
    private TextView tvInvest;
    private SsqFilterResultAdapter adapter;
    /**
     * The same instance is handed to the adapter, so edits here show once the adapter is notified.
     */
    private final List<String> numbers = new ArrayList<>();
    public int lotteryType;
    public int totalCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ssq_filter_result);
        recyclerView = findViewById(R.id.recyclerView);
        tvMoney = findViewById(R.id.tv_money);
        tvInvest = findViewById(R.id.tv_invest);
        findViewById(R.id.top_ll_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_betting).setOnClickListener(v -> {
            if (UserInfo.isLogin()) {
                saveToNumberBook();
            } else {
                ToastyUtil.showPlainToastOnUi(this, "请先登录!");
            }
        });
        // Defaults to 5 when the extra is missing; any value other than 39 gets the one-back-ball
        // layout and the 双色球 name.
        lotteryType = getIntent().getIntExtra(LotStr.lotteryIdKey, 5);
        // Read as a long and narrowed to int; defaults to 0.
        totalCount = (int) getIntent().getLongExtra("total", 0);
        readTickets();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SsqFilterResultAdapter(this, lotteryType, numbers);
        adapter.setOnItemDeleteListener(this::removeNumber);
        recyclerView.setAdapter(adapter);
        updateCountText();
    }

    /** Each stored line "01,02,03,04,05,06,07" becomes "01,02,03,04,05,06+07" (DLT: 5 + 2). */
    private void readTickets() {
        // Lottery 39 has two back balls, every other type one.
        int backCount = lotteryType == 39 ? 2 : 1;
        String stored = SpUtils.getString2(FILTER_DATA_NAME);
        for (String line : stored.split("\n")) {
            String[] balls = line.trim().split(",");
            // A line with no more balls than back balls is dropped; an empty line splits into one
            // empty element and is skipped this way.
            if (balls.length <= backCount) {
                continue;
            }
            StringBuilder ticket = new StringBuilder();
            for (int i = 0; i < balls.length; i++) {
                if (i > 0) {
                    // "+" goes before index length - backCount; with 7 balls and one back ball it
                    // comes before index 6, giving "01,02,03,04,05,06+07".
                    ticket.append(i == balls.length - backCount ? "+" : ",");
                }
                ticket.append(balls[i]);
            }
            numbers.add(ticket.toString());
        }
    }

    private void removeNumber(int pos) {
        numbers.remove(pos);
        // The whole list is refreshed, since every later position shifts after a removal.
        adapter.notifyDataSetChanged();
        updateCountText();
    }

    private void updateCountText() {
        int size = numbers.size();
        tvInvest.setText(Html.fromHtml(String.format("过滤前:<font color='#E26B1B'>%s</font>注 , "
                + "过滤后得到<font color='#E26B1B'>%s</font>注", totalCount, size)));
        // Each ticket costs 2, so 10 tickets show "共10注 20元".
        tvMoney.setText(Html.fromHtml(String.format("共%s注 <font color='#E26B1B'>%s</font>元", size, size * 2)));
    }

    private void saveToNumberBook() {
        if (CollationUtils.isCollectionEmpty(numbers)) {
            ToastyUtil.showPlainToastOnUi(this, "没有可保存的号码");
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (String number : numbers) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            // The Java literal puts three backslashes and a quote on each side of a ticket, for
            // example \\\"01,02,03,04,05,06+07\\\", and the tickets are joined by commas.
            sb.append(String.format("\\\\\\\"%s\\\\\\\"", number));
        }
        String name = lotteryType == 39 ? "大乐透" : "双色球";
        // Passes the ticket count and the amount at 2 per ticket; onSaveResult handles the
        // response.
        new GqlQueryAsy(this, Mutation.saveHaomabenArray(lotteryType, name, numbers.size(), numbers.size() * 2, sb.toString()), this::onSaveResult);
    }

    private void onSaveResult(String res) {
        try {
            // Any response containing the text "error" counts as a failure, and
            // data.caiminbao_save_haomaben.error is shown; if that path is missing, the exception
            // is only printed and nothing is shown.
            if (res.contains("error")) {
                JSONObject object = JSON.parseObject(res);
                ToastyUtil.showPlainToastOnUi(this, object.getJSONObject("data").getJSONObject("caiminbao_save_haomaben").getString("error"));
            } else {
                ToastyUtil.showPlainToastOnUi(this, "保存成功");
                startActivity(new Intent(this, NumberBookActivity.class));
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
