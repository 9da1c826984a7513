/*
 * Fills a RecyclerView with one card per BestExpert, parsing each item's JSON body with fastjson
 * into a type chosen by its lottery id or code. onBindViewHolder takes one of four paths: a match
 * list from UrscrambleFamous forecast items, an HTML sentence from a DpExpert, a kl8 number line
 * from bindKl8Content, or a win summary summed over a GpExpert list. Each path sets a price
 * string, fills a shared StringBuilder and sets a click listener that opens a detail screen or web
 * page and logs an event. The builder is then rendered into the content view.
 */
package britenex.ydniu.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.async.interf.OnGetDataListener;
import britenex.ydniu.common.HtmlStr;
import britenex.ydniu.common.TextUtils;
import britenex.ydniu.entity.BestExpert;
import britenex.ydniu.entity.DpExpert;
import britenex.ydniu.entity.GpExpert;
import britenex.ydniu.entity.UrscrambleFamous;
import britenex.ydniu.entity.UserInfo;
import britenex.ydniu.famousRecommend.FamousNewsDetails;
import britenex.ydniu.html.H5NoTitleHtml;
import britenex.ydniu.login.UMengOneLogin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.britenex.common.AppStr;
import com.britenex.common.http.ServerUrl;
import com.britenex.common.utils.YDNEventUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeContentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty so getItemCount returns zero before setExperts is called.
     */
    private List<BestExpert> experts = new ArrayList<>();
    Context context;

    public HomeContentListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later edits to it only show after
     * another call here.
     */
    public void setExperts(List<BestExpert> experts) {
        this.experts = experts;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(View.inflate(context, R.layout.item_content_layout, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BestExpert bestExpert = experts.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.titleView.setText(bestExpert.getLottery_name());

        StringBuilder builder = new StringBuilder();
        String priceText = "";
        // One catch covers the whole bind: a parse failure in any branch is printed and the
        // remaining steps, including the price and content text, are skipped for that row.
        try {
            // Ids 72 and 73 and the codes jczq and jclq take the match-list path; either an id or
            // a code match is enough.
            if (bestExpert.getLottery_id() == 72 || bestExpert.getLottery_id() == 73 ||
                    bestExpert.getLottery_code().equals("jczq") || bestExpert.getLottery_code().equals("jclq")) {

                UrscrambleFamous famous = JSON.parseObject(bestExpert.getBody(), UrscrambleFamous.class);
                // The cast to int drops any fraction, so a sale price of 9.9 shows as 9.
                priceText = ((int) famous.getPlan_salePrice()) + "牛宝";
                viewHolder.contentView.setVisibility(View.GONE);
                viewHolder.contentLayout.setVisibility(View.VISIBLE);
                viewHolder.viewLayout.setVisibility(View.VISIBLE);
                viewHolder.issueView.setText("专家分析");

                // The listener is replaced on each successful bind, so a recycled holder opens
                // this row's parsed body, not an earlier row's.
                viewHolder.itemLayout.setOnClickListener(v -> {
                    openFamousNews(famous, v);
                });

                // This inner catch means a bad forecast list only stops adding match rows; the
                // price and label set above stay.
                try {
                    // Clears rows added when this recycled holder was bound before; without it
                    // match rows would pile up.
                    viewHolder.viewLayout.removeAllViews();
                    JSONArray ja2 = JSON.parseArray(famous.getPlan_forecastItems());
                    for (int i = 0; i < ja2.size(); i++) {
                        View v = View.inflate(context, R.layout.item_match_famous_jc, null);
                        TextView host = v.findViewById(R.id.host);
                        TextView guest = v.findViewById(R.id.guest);
                        TextView division = v.findViewById(R.id.division);
                        TextView num = v.findViewById(R.id.num);
                        host.setText(ja2.getJSONObject(i).getString("homeTeam"));
                        guest.setText(ja2.getJSONObject(i).getString("guestTeam"));
                        division.setText(ja2.getJSONObject(i).getString("leagueName"));
                        num.setText(ja2.getJSONObject(i).getString("raceNo"));
                        viewHolder.viewLayout.addView(v);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                viewHolder.contentView.setVisibility(View.VISIBLE);
                viewHolder.contentLayout.setVisibility(View.GONE);
                priceText = bestExpert.getCoin() + "牛宝";
                // Ids 5 and 39 and codes ssq and dlt are parsed as a single DpExpert object and
                // turned into an HTML sentence.
                if (bestExpert.getLottery_id() == 5 || bestExpert.getLottery_id() == 39 ||
                        bestExpert.getLottery_code().equals("ssq") || bestExpert.getLottery_code().equals("dlt")){
                    DpExpert exp2 = JSON.parseObject(bestExpert.getBody(), DpExpert.class);

                    builder.append("<b><tt>").append(bestExpert.getExpert_name()).append("</tt></b>").append(": ");
                    builder.append(exp2.getType3()).append(exp2.getCurrent_win_count()).append("连中");
                    // Both checks add the same previous-period note, so it appears when type3
                    // contains any of the three marker characters and is left out otherwise.
                    if (exp2.getType3().contains("杀")) {
                        builder.append(", ").append("上期 ").append(exp2.getType3());
                    } else if (exp2.getType3().contains("胆") || exp2.getType3().contains("定")) {
                        builder.append(", ").append("上期 ").append(exp2.getType3());
                    }
                    builder.append("号码");
                    // Items are joined with the list separator and no trailing one, e.g. [3,8,12]
                    // becomes 3、8、12.
                    JSONArray array = JSON.parseArray(exp2.getPrediction_value());
                    for (int i = 0; i < array.size(); i++) {
                        builder.append(array.get(i));
                        if (i < array.size() - 1) {
                            builder.append("、");
                        }
                    }
                    if (exp2.getType3().contains("杀")) {
                        builder.append(" 本期杀码继续上车 ");
                    } else if (exp2.getType3().contains("胆") || exp2.getType3().contains("定")) {
                        builder.append("命中, ").append("本期争取再次拿下 ");
                    }

                    viewHolder.itemLayout.setOnClickListener(v -> {
                        openDpRecommend(exp2, bestExpert, v);
                    });

                } else {
                    // kl8 rows build their text in bindKl8Content but open the forecast page,
                    // which parses the body again.
                    if (bestExpert.getLottery_code().equals("kl8")){
                        bindKl8Content(bestExpert, builder, viewHolder);
                        viewHolder.itemLayout.setOnClickListener(v -> {
                            openDpForecast(bestExpert, v);
                        });
                    } else {

                        // Other codes carry a JSON array of GpExpert; the first entry supplies the
                        // period range, method and group count.
                        List<GpExpert> exp = JSON.parseArray(bestExpert.getBody(), GpExpert.class);
                        GpExpert gpExpert = exp.get(0);

                        // Sums wins over all entries, e.g. entries with 2 and 3 win times give 5.
                        int winTimes = 0;
                        for (GpExpert ex : exp) {
                            winTimes += ex.getWinTimes();
                        }
                        // The group count is the length of the first entry's tjNum array; an empty
                        // getWf adds nothing.
                        builder.append(gpExpert.getStartQs())
                                .append("期-").append(gpExpert.getEndQs()).append("期, 号码分析").append(
                                TextUtils.isEmpty((CharSequence) gpExpert.getWf()) ? "" : gpExpert.getWf()
                        ).append(JSON.parseArray(gpExpert.getTjNum()).size()).append("组号码,").append("共命中")
                                .append(winTimes).append("次");
                        viewHolder.itemLayout.setOnClickListener(v -> {
                            openAiForecast(bestExpert, v);
                        });
                    }
                }
                viewHolder.issueView.setText("专家分析");
                // Runs after bindKl8Content, so for kl8 this label replaces the one set there.
                if (bestExpert.getLottery_code().equals("kl8")) {
                    viewHolder.issueView.setText("智能追码");
                }
            }

            viewHolder.prizeView.setText(priceText);
            // The builder holds HTML tags, so it goes through HtmlStr.fromHtml instead of plain setText.
            viewHolder.contentView.setText(HtmlStr.fromHtml(builder.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only logged-in users reach the details screen, keyed by the item's dbNo, with an event
     * naming the author; otherwise the login flow starts with no callback.
     */
    private void openFamousNews(UrscrambleFamous famous, View v) {
        // 进入专家分析详情
        if (UserInfo.isLogin()) {
            Intent intent = new Intent(context, FamousNewsDetails.class);
            intent.putExtra(AppStr.dbNoKey, famous.getDbNo());
            context.startActivity(intent);
            YDNEventUtils.onEvent(context, "专家分析", "专家分析-" + famous.getAuthor_name());

        } else {
            UMengOneLogin.getInstance().startLoginIntent(context, (OnGetDataListener) null);
        }
    }

    /**
     * Builds the path from type1, the expert code and type3, e.g. type1 a, code b, type3 c give
     * base + a/expert-b-c, and opens it without a login check.
     */
    private void openDpRecommend(DpExpert expert, BestExpert bestExpert, View v) {
        // 大盘推荐
        String url = ServerUrl.getBaseUrl() + expert.getType1() + "/expert-" + bestExpert.getExpert_code() + "-" + expert.getType3();
        Intent intent = new Intent(context, H5NoTitleHtml.class);
        intent.putExtra(AppStr.pathKey, url);
        context.startActivity(intent);
        YDNEventUtils.onEvent(context, "大盘推荐", "大盘推荐-" + url);
    }

    /**
     * Parses the body again to get prediction_type_code; a parse failure is printed and nothing
     * opens.
     */
    private void openDpForecast(BestExpert bestExpert, View v) {
        // 大盘预测
        try {
            DpExpert exp2 = JSON.parseObject(bestExpert.getBody(), DpExpert.class);
            String url = ServerUrl.getBaseUrl() + "gpdq/8/" + exp2.getPrediction_type_code();
            Intent intent = new Intent(context, H5NoTitleHtml.class);
            intent.putExtra(AppStr.pathKey, url);
            context.startActivity(intent);
            YDNEventUtils.onEvent(context, "大盘预测", "大盘预测-" + url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The path depends only on the lottery code, e.g. code x opens base + x/ai.html.
     */
    private void openAiForecast(BestExpert bestExpert, View v) {
        // ai.html
        String url = ServerUrl.getBaseUrl() + bestExpert.getLottery_code() + "/ai.html";
        Intent intent = new Intent(context, H5NoTitleHtml.class);
        intent.putExtra(AppStr.pathKey, url);
        context.startActivity(intent);
        YDNEventUtils.onEvent(context, "AI预测", "AI预测-" + url);
    }

    @Override
    public int getItemCount() {
        return experts.size();
    }


    /**
     * Which of viewLayout, contentLayout and contentView is visible is decided on each bind, not
     * here.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleView, issueView;
        TextView prizeView;
        TextView contentView;
        LinearLayout itemLayout, viewLayout, contentLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.lot_title);
            issueView = itemView.findViewById(R.id.lot_issue);
            prizeView = itemView.findViewById(R.id.text_prize);
            contentView = itemView.findViewById(R.id.text_content);
            viewLayout = itemView.findViewById(R.id.layout_view);
            contentLayout = itemView.findViewById(R.id.layout_content);
            itemLayout = itemView.findViewById(R.id.layout_item_content);
        }
    }

    /**
     * Writes the kl8 sentence into the builder that onBindViewHolder renders after this returns,
     * and switches the holder to the sentence view.
     */
    private void bindKl8Content(BestExpert bestExpert, StringBuilder builder, ViewHolder holder) {
        holder.contentView.setVisibility(View.VISIBLE);
        holder.viewLayout.setVisibility(View.GONE);
        DpExpert exp2 = JSON.parseObject(bestExpert.getBody(), DpExpert.class);
        String title = "";
        title += exp2.getType3();
        holder.issueView.setText(title);

        // Names longer than three characters are cut to their last three, e.g. A1234 gives 234
        // plus the period suffix; shorter or empty names add nothing.
        if (!TextUtils.isEmpty((CharSequence) bestExpert.getIssue_name()) && bestExpert.getIssue_name().length() > 3) {
            builder.append(bestExpert.getIssue_name().substring(bestExpert.getIssue_name().length() - 3));
            builder.append("期  ");
        }
        builder.append(exp2.getPrediction_type()).append(": ");
        builder.append("  ");
        // Only the first inner array of prediction_value is shown.
        JSONArray array = JSON.parseArray(exp2.getPrediction_value()).getJSONArray(0);
        for (int i = 0; i < array.size(); i++) {
            // Each number is compared against the whole numbers of the open-number string, so "1"
            // does not match inside "10" or "21".
            if (containsNumber(exp2.getOpen_number(), array.get(i).toString())) {
                builder.append("<font color='red'>").append(array.get(i)).append("</font>");    // 已开奖号码中包含的标红
            } else {
                builder.append(array.get(i));
            }
            // Items are comma-separated; the last one is followed by a non-breaking space instead.
            if (i < array.size() - 1) {
                builder.append(",");
            } else {
                builder.append(" &nbsp;");
            }
        }
        // Each occurrence of the hit word in the result is wrapped in red font tags.
        builder.append(exp2.getPrediction_result().replace("命中", "<font color='red'>命中</font>"));
        builder.append(" &nbsp;新追码已出, 点我查看最新追码 ");
    }

    /**
     * Splits openNumber on runs of non-digits and compares each part after dropping leading zeros,
     * e.g. open 01,05,10 with value 1: target 1, part 01 becomes 1, so it returns true.
     */
    private static boolean containsNumber(String openNumber, String value) {
        // The lookahead keeps the last digit, so 0 and 00 both become 0 rather than empty.
        String target = value.trim().replaceFirst("^0+(?=\\d)", "");
        for (String part : openNumber.split("\\D+")) {
            // An empty part appears when openNumber starts with a non-digit, and is skipped.
            if (!part.isEmpty() && part.replaceFirst("^0+(?=\\d)", "").equals(target)) {
                return true;
            }
        }
        return false;
    }
}
