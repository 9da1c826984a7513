/*
 * Screen that lists the lottery numbers left after filtering and saves them to the user's number
 * book. The numbers, lottery id, pre-filter total and play type come from the launching intent in
 * adjustStatusBarPadding. Deleting a row from the adapter shrinks the same list, and
 * updateCountText recomputes the counts and price. Tapping the betting button while logged in
 * builds a mutation from the remaining numbers, sends it, and on success opens NumberBookActivity
 * and closes this screen.
 */
package britenex.ydniu.filter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.R;
import britenex.ydniu.activity.NumberBookActivity;
import britenex.ydniu.async.GqlQueryAsy;
import britenex.ydniu.common.LinearLayoutManagerUtils;
import britenex.ydniu.config.LotStr;
import britenex.ydniu.entity.CurrIssue;
import britenex.ydniu.entity.UserInfo;
import britenex.ydniu.filter.adapter.Fc3dFilterResultAdapter;
import britenex.ydniu.http.Mutation;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.britenex.common.utils.CollationUtils;
import com.britenex.common.utils.ToastyUtil;

import java.util.List;

public class Fc3DFilterResult extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_invest)
    TextView tv_invest;
    public static CurrIssue currentIssue;
    /**
     * Filled from the intent's "data" extra and given to the adapter. Deletions through
     * removeNumber change this list, so the counts follow it.
     */
    List<String> numbers;

    public int gameType;//彩种id

    Fc3dFilterResultAdapter adapter;
    public int totalCount;
    public int playType;
    /**
     * Number of bets after filtering. updateCountText keeps it equal to the size of numbers, and
     * submitBet sends it as the bet count.
     */
    public int filteredCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ssq_filter_result);
        ButterKnife.bind(this);
        // Must run after ButterKnife.bind because it calls setAdapter on recyclerView and writes
        // to the two text views.
        adjustStatusBarPadding();
        initRecyclerView();
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager( LinearLayoutManagerUtils.createVerticalLayoutManager(this));
    }


    @OnClick({R.id.top_ll_back, R.id.tv_hm, R.id.tv_betting})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_ll_back:
                this.finish();
                break;
            case R.id.tv_hm:
                break;
            case R.id.tv_betting:
                // The save is sent only for a logged-in user; otherwise only a toast is shown.
                if ( UserInfo.isLogin() ) {
                    submitBet();
                } else {
                    ToastyUtil.showPlainToastOnUi(this, "请先登录!");
                }
                break;
        }
    }

    public void adjustStatusBarPadding() {
        // If the intent has no "data" extra, numbers is null. updateCountText then treats the
        // count as 0.
        numbers = getIntent().getStringArrayListExtra("data");
        gameType = getIntent().getIntExtra(LotStr.lotteryIdKey, 0);
        totalCount = getIntent().getIntExtra("total", 0);
        playType = getIntent().getIntExtra("play", 0);
        adapter = new Fc3dFilterResultAdapter(this, numbers);
        adapter.setOnItemDeleteListener(pos -> {
            removeNumber(pos);
        });
        recyclerView.setAdapter(adapter);
        updateCountText();
    }

    private void removeNumber(int pos) {
        numbers.remove(pos);
        adapter.notifyDataSetChanged();
        updateCountText();
    }

    public void updateCountText() {
        // Each bet is priced at 2. For example, 15 numbers left show "共15注" with 30, and 0 is
        // shown when numbers is null.
        int size = numbers == null ? 0 : numbers.size();
        filteredCount = size;
        String filterCount = String.format("过滤前:<font color='#E26B1B'>%s</font>注 , " +
                "过滤后得到<font color='#E26B1B'>%s</font>注", totalCount, filteredCount);
        tv_invest.setText(Html.fromHtml(filterCount));
        String betting = String.format("共%s注 <font color='#E26B1B'>%s</font>元", filteredCount, size * 2);
        tvMoney.setText(Html.fromHtml(betting));
    }


    private void submitBet() {
        String playName="[直选]";
        // Play types 0, 1 and 2 map to 直选, 组三 and 组六. Any other value keeps the 直选 default.
        if(playType == 0 )playName="[直选]";
        else if(playType == 1 )playName="[组三]";
        else if(playType == 2 )playName="[组六]";

        String betting=" 排列3"+playName;
        // gameType 6 replaces the lottery name; the play name stays, as the number book reads it.
        if(gameType == 6 )  betting = "福彩3D"+playName;

        resetState();

        String schemeContent = buildNumbersParam();

        // Amount sent is filteredCount * 2, matching the price shown by updateCountText. The
        // server reply goes to onSaveResult.
        new GqlQueryAsy(this, Mutation.saveHaomabenArray(gameType, betting,filteredCount, filteredCount * 2, schemeContent), s -> onSaveResult(s));

    }

    private void resetState() {
    }

    private void onSaveResult(String res) {
        try {
            // A reply containing "error" anywhere is parsed, and the message under
            // data.caiminbao_save_haomaben.error is shown. Any other reply counts as success.
            if ( res.contains("error") ){
                JSONObject object = JSON.parseObject(res);
                String error = object.getJSONObject("data").getJSONObject("caiminbao_save_haomaben").getString("error");
                ToastyUtil.showPlainToastOnUi(this, error);
            } else {
                ToastyUtil.showPlainToastOnUi(this, "保存成功");
                startActivity(new Intent(this, NumberBookActivity.class));
                finish();
            }
        } catch ( Exception e ){
            e.printStackTrace();
        }
    }

    // Joins the numbers as escaped, quoted strings separated by commas
    public String buildNumbersParam() {
        StringBuilder sb = new StringBuilder();
        if ( !CollationUtils.isCollectionEmpty(numbers)) {
            for ( String number : numbers ) {
                sb.append(String.format("\\\\\\\"%s\\\\\\\"", number));
                sb.append(",");
            }
            // Drops the trailing comma after the last number. This runs only for a non-empty list,
            // so an empty or null list yields "".
            sb.replace(sb.length() - 1, sb.length(), "");
        }
        return sb.toString();
    }
}
