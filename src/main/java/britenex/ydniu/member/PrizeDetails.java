/*
 * Shows how a user's prize amount is made up, with every figure taken from doubles in the
 * launching intent. Most amounts are multiplied by the user's buy share (buyScale), cut to two
 * decimals by formatMoney and parsed back to doubles. The results fill two TextViews: the user's
 * winnings, and an HTML formula of total prize minus tax plus official and site bonuses minus
 * commissions. Any exception during the calculation is caught and printed, and the texts are then
 * left as the layout set them.
 */
package britenex.ydniu.member;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.R;
import britenex.ydniu.common.HtmlStr;

import com.britenex.common.AppStr;
import com.britenex.common.utils.FormatterUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 中奖金额详情
 */
public class PrizeDetails extends BaseActivity {

    private TextView winPrizeText, prizeDetailsText;
    private TextView titleText;
    private LinearLayout backLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prize_details);
        initViews();
        // Must run after initViews, because it writes into the TextViews that initViews looks up.
        adjustStatusBarPadding();
        setTitle();
        setListeners();
    }

    private void adjustStatusBarPadding() {
        try{
            Bundle data = getIntent().getExtras();
            if (data != null) {
                // Bundle.getDouble returns 0.0 for a missing key, so any absent amount counts as
                // zero.
                double winMoney =data.getDouble(AppStr.winMoneyKey);
                double sWinMoney = data.getDouble(AppStr.schemeWinMoneyKey,0);
                double centerAddMoney = data.getDouble(AppStr.centerAddMoneyKey);
                double siteAddMoney = data.getDouble(AppStr.siteAddMoneyKey);
                double taxedMoney = data.getDouble("taxedMoney");
                double editWinMoney = data.getDouble("EditWinMoney");
                double tCopyBonus = data.getDouble("InitUserCopyBonus");
                double tHBonus = data.getDouble("InitUserCoBuyBonus");
                // If buyScale is missing, proportion is 0 and every scaled amount below becomes 0.
                double proportion = data.getDouble("buyScale");
                // With no explicit scheme winning, it is derived as the user's share of the win
                // minus their share of the co-buy commission, e.g. winMoney 100, tHBonus 4,
                // proportion 0.5 gives 50 − 2 = 48.
                if(sWinMoney<=0){
                    sWinMoney = Double.parseDouble(FormatterUtils.formatTwoDecimals((winMoney * proportion) - (tHBonus * proportion)));
                }
                // A double concatenated into a string uses Double.toString, so 48 is shown as
                // "48.0".
                winPrizeText.setText(HtmlStr.fromHtml(sWinMoney+"<small>元</small>"));
                double scaledEditWinMoney = Double.parseDouble(formatMoney(editWinMoney*proportion));
                // The tax is the pre-tax edited winning minus the taxed amount, e.g. 120 − 100 =
                // 20.
                double tTax = editWinMoney - taxedMoney;//缴税
                double scaledTax = Double.parseDouble(formatMoney(tTax*proportion));
                double scaledHBonus = Double.parseDouble(formatMoney(tHBonus*proportion));
                siteAddMoney =  Double.parseDouble(formatMoney(siteAddMoney*proportion));
                centerAddMoney =  Double.parseDouble(formatMoney(centerAddMoney*proportion));
                // Checks whether the parts add up to the user's winnings. A small negative gap
                // (between −1 and 0) means truncation left them slightly off, and the shown total
                // is then rebuilt from the parts. Example: scaled total 100, sWinMoney 80.5, tax
                // 20, no bonuses gives a gap of −0.5, so 100.5 is shown.
                double diffWinMoney = scaledEditWinMoney - sWinMoney - scaledHBonus - scaledTax + siteAddMoney + centerAddMoney;
                String prizeDetails = "中奖奖金=总奖金<font color='#333333'>"+ ((diffWinMoney < 0&&diffWinMoney>-1) ? sWinMoney+scaledHBonus+scaledTax-centerAddMoney-siteAddMoney:scaledEditWinMoney)+"</font>元";
                // Each later term is appended only when positive, so zero tax, bonuses or
                // commissions leave no entry in the formula.
                if(tTax>0){
                    prizeDetails += "-缴税<font color='#333333'>"+scaledTax+"</font>元";
                }
                if(centerAddMoney >0){
                    prizeDetails += "+官方加奖<font color='#333333'>"+centerAddMoney +"</font>元";
                }
                if(siteAddMoney>0){
                    prizeDetails += "+本站加奖<font color='#333333'>"+siteAddMoney+"</font>元";
                }
                if(tCopyBonus>0){//复制佣金
                    // The copy commission is shown as received, without the proportion scaling the
                    // other amounts get.
                    prizeDetails += "-复制佣金<font color='#333333'>"+tCopyBonus+"</font>元";
                }
                if(tHBonus>0){//合买佣金
                    prizeDetails += "-合买佣金<font color='#333333'>"+scaledHBonus+"</font>元";
                }
                prizeDetailsText.setText(HtmlStr.fromHtml(prizeDetails));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 格式化金额，不会四舍五入
     */
    public static String formatMoney(double money) {
        // "#0.##" keeps at most two decimals and drops trailing zeros; FLOOR rounds toward
        // negative infinity, so 12.349 becomes "12.34", 5.0 becomes "5" and −1.231 becomes
        // "−1.24".
        DecimalFormat fnum = new DecimalFormat("#0.##");
        fnum.setRoundingMode(RoundingMode.FLOOR);
        return fnum.format(money);
    }
    private void initViews() {
        winPrizeText =(TextView)findViewById(R.id.text_win_prize);
        backLayout=(LinearLayout)findViewById(R.id.top_ll_back);
        prizeDetailsText = (TextView)findViewById(R.id.text_prize_details);
        titleText = (TextView)findViewById(R.id.top_back_text);
    }

    private void setTitle() {
        titleText.setText("奖金明细");
    }

    private void setListeners() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
