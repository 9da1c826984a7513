/*
 * Binds one BestExpert record into a carousel page held by a ConvenientBanner Holder. initView
 * caches the page's views once, and updateUI casts each data item and hands it to bindExpert.
 * bindExpert picks a layout by lottery id and parses the record's JSON body into UrscrambleFamous,
 * DpExpert or a GpExpert list. It then fills the title, issue, price and an HTML-formatted
 * summary, and sets a click on the item area. Famous plans show inflated match rows and open a
 * details activity, while other ids open an H5 page built from the server base URL and lottery
 * code.
 */
package britenex.ydniu.view;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.ydniu.R;
import britenex.ydniu.common.HtmlStr;
import britenex.ydniu.common.TextUtils;
import britenex.ydniu.entity.BestExpert;
import britenex.ydniu.entity.DpExpert;
import britenex.ydniu.entity.GpExpert;
import britenex.ydniu.entity.UrscrambleFamous;
import britenex.ydniu.famousRecommend.FamousNewsDetails;
import britenex.ydniu.html.H5NoTitleHtml;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.britenex.common.AppStr;
import com.britenex.common.http.ServerUrl;
import com.bigkoo.convenientbanner.holder.Holder;

import java.util.List;

/**
 * 轮播图的展示实体
 */
public class LocalImageHolderView extends Holder {
	private TextView titleText;
	private TextView issueText;
	private TextView contentText;
	private TextView prizeText;
	/**
	 * Holds one inflated row per forecast match, used only for famous plans.
	 */
	private LinearLayout famousItemsLayout;
	private LinearLayout contentLayout;
	private LinearLayout itemContentLayout;

	@Override
	public void updateUI(Object data) {
		// A non-BestExpert item throws ClassCastException here, outside bindExpert's try block.
		bindExpert((BestExpert) data);
	}

	public LocalImageHolderView(View itemView) {
		super(itemView);
	}

	@Override
	protected void initView(View itemView) {
		titleText = (TextView) itemView.findViewById(R.id.lot_title);
		issueText = (TextView) itemView.findViewById(R.id.lot_issue);
		prizeText = (TextView) itemView.findViewById(R.id.text_prize);
		contentText = (TextView) itemView.findViewById(R.id.text_content);
		famousItemsLayout = (LinearLayout) itemView.findViewById(R.id
				.layout_view);
		contentLayout = (LinearLayout) itemView.findViewById(R.id
				.layout_content);
		itemContentLayout = (LinearLayout) itemView.findViewById(R.id
				.layout_item_content);
	}

	/**
	 * 绑定专家资料
	 */
	public void bindExpert(BestExpert bean) {
		try {
			titleText.setText(bean.getLottery_name());
			// Every branch assigns price before the shared setText near the end.
			String price;
			// sb collects HTML text; for ids 72 and 73 it stays empty, so the hidden contentText
			// is set to empty text.
			StringBuilder sb = new StringBuilder();
			if (bean.getLottery_id() == 72 || bean.getLottery_id() == 73) {
				// 加载名家推荐
				UrscrambleFamous famous = JSON.parseObject(bean.getBody(),
						UrscrambleFamous.class);
				// The int cast drops any fractional part of the plan price.
				price = (int) famous.getPlan_salePrice() + "牛宝";
				bindFamous(bean, famous);
			} else {
				if (bean.getLottery_id() == 8) {
					price = bean.getCoin() + "牛宝";
					// For id 8 the issue slot is filled inside openAiPage from type3, not from the
					// issue name.
					itemContentLayout.setOnClickListener((v) -> {
						openAiDetails(bean, v);
					});
					openAiPage(bean, sb);
				} else {
					// Shows the text summary and hides the match list, undoing an earlier famous
					// binding on a reused page.
					contentText.setVisibility(View.VISIBLE);
					contentLayout.setVisibility(View.GONE);
					price = bean.getCoin() + "牛宝";
					if ((bean.getLottery_id() == 5) || (bean.getLottery_id() ==
								   39)) {
						DpExpert expert = JSON.parseObject(bean.getBody(), DpExpert
								.class);
						sb.append(bean.getExpert_name()).append(": ");
						sb.append(expert.getType3());
						// Example: type3 X and current_win_count 3 append "X3连中" after the expert
						// name.
						sb.append(expert.getCurrent_win_count() + "连中");
						if (expert.getType3().contains("杀")) {
							sb.append(", 上期 ").append(expert.getType3());
						} else if (expert.getType3().contains("胆") || expert
								.getType3().contains("定")) {
							sb.append(", 上期 ").append(expert.getType3());
						}
						sb.append("号码");
						// prediction_value is itself a JSON array string; each element is followed
						// by a comma, the last one included.
						JSONArray array = JSON.parseArray(expert.getPrediction_value());
						for (int i = 0; i < array.size(); i++) {
							sb.append(array.get(i)).append(",");
						}
						if (expert.getType3().contains("杀")) {
							sb.append(" 本期杀码继续上车 ");
						} else if (expert.getType3().contains("胆") || expert
								.getType3().contains("定")) {
							sb.append("命中, 本期争取再次拿下 ");
						}
					} else {
						if ((bean.getLottery_id() == 6) || (bean
								   .getLottery_id() == 63)) {
							DpExpert expert = JSON.parseObject(bean.getBody(), DpExpert
									.class);
							sb.append(bean.getExpert_name()).append(": ");
							sb.append(expert.getType3());
							sb.append(expert.getCurrent_win_count() + "连中");
							if (expert.getType3().contains("杀")) {
								sb.append(", 上期 ").append(expert.getType3());
							} else if (expert.getType3().contains("胆") ||
									expert.getType3().contains("定")) {
								sb.append(", 上期 ").append(expert.getType3());
							}
							sb.append("号码");
							JSONArray array = JSON.parseArray(expert
									.getPrediction_value());
							for (int i = 0; i < array.size(); i++) {
								sb.append(array.get(i)).append(",");
							}
							if (expert.getType3().contains("杀")) {
								sb.append(" 本期杀码继续上车 ");
							} else if (expert.getType3().contains("胆") ||
									expert.getType3().contains("定")) {
								sb.append("命中, 本期争取再次拿下 ");
							}
						} else {
							List<GpExpert> gpExpertList = JSON.parseArray(bean
									.getBody(), GpExpert.class);
							// On an empty list get(0) throws; the catch below skips the rest,
							// leaving the page's earlier price and text.
							GpExpert expert = gpExpertList.get(0);
							// Win times are summed over all entries, while issue range, play type
							// and group count come from the first entry only.
							int winCount = 0;
							for (GpExpert item : gpExpertList) {
								winCount += item.getWinTimes();
							}
							sb.append(expert.getStartQs()).append("期-");
							sb.append(expert.getEndQs()).append("期, ");
							sb.append("号码分析");
							if (!TextUtils.isEmptyOrNull(expert
									.getWf())) {
								sb.append(expert.getWf());
							}
							// Group count is the size of the first entry's tjNum JSON array; three
							// groups give "3组号码,".
							sb.append(JSON.parseArray(expert.getTjNum()).size())
							   .append("组号码,");
							sb.append("共命中").append(winCount).append("次");
						}
					}
					String issueStr = bean.getIssue_name() + "期";
					issueText.setText(issueStr);
					itemContentLayout.setOnClickListener((v) -> {
						openAiDetails(bean, v);
					});
				}
			}
			// Skipped if any parse above throws, so a reused page keeps its previous price and
			// text.
			prizeText.setText(price);
			// sb may hold font tags, so it is rendered through HtmlStr.fromHtml.
			contentText.setText(HtmlStr.fromHtml(sb.toString()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 打开AI预测页面
	 */
	private void openAiDetails(BestExpert bean, View view) {
		// The URL is the base URL, then the lottery code, then "/ai.html"; code abc gives base +
		// "abc/ai.html".
		String url = ServerUrl.getBaseUrl() + bean.getLottery_code() + "/ai.html";
		Intent intent = new Intent(itemView.getContext(), H5NoTitleHtml.class);
		intent.putExtra(AppStr.urlKey, url);
		itemView.getContext().startActivity(intent);
	}

	/**
	 * 填充预测内容
	 */
	private void openAiPage(BestExpert bean, StringBuilder sb) {
		contentText.setVisibility(View.VISIBLE);
		contentLayout.setVisibility(View.GONE);
		DpExpert expert = JSON.parseObject(bean.getBody(), DpExpert.class);
		// Concatenating with an empty string turns a null type3 into the text "null".
		String issueStr = "" + expert.getType3();
		issueText.setText(issueStr);
		// Only issue names longer than three characters are added, cut to their last three;
		// "1234567" becomes "567期".
		if (!TextUtils.isEmptyOrNull(bean.getIssue_name()) && bean.getIssue_name()
				.length() > 3) {
			sb.append(bean.getIssue_name().substring(bean.getIssue_name()
					  .length() - 3)).append("期  ");
		}
		sb.append(expert.getPrediction_type()).append(": ").append("  ");
		// Only the first inner array of prediction_value is listed.
		JSONArray array = JSON.parseArray(expert.getPrediction_value()).getJSONArray(0);
		for (int i = 0; i < array.size(); i++) {
			// Red marks a number whose text appears in open_number; this is a substring check, so
			// "1" also matches inside "12".
			if (expert.getOpen_number().contains(array.get(i).toString())) {
				sb.append("<font color='red'>").append(array.get(i))
				   .append
						   ("</font>");
			} else {
				sb.append(array.get(i));
			}
			// Commas separate numbers, and the last one is followed by a non-breaking space
			// instead.
			if (i < array.size() - 1) {
				sb.append(",");
			} else {
				sb.append(" &nbsp;");
			}
		}
		// Every "命中" in the result text is wrapped in red font tags.
		sb.append(expert.getPrediction_result().replace("命中", "<font color='red'>命中</font>"));
		sb.append(" &nbsp;新追码已出, 点我查看最新追码 ");
	}

	/**
	 * 绑定名家fb
	 */
	private void bindFamous(BestExpert best, UrscrambleFamous famous) {
		try {
			contentText.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
			// Shows characters 5 through 15 of the end time; a string shorter than 16 characters
			// throws, and the catch skips the rows and the click listener.
			String time = famous.getPlan_endTime().substring(5, 16);
			issueText.setText(time);
			// Clearing first keeps rows from an earlier binding of this page from piling up.
			famousItemsLayout.removeAllViews();
			JSONArray array = JSON.parseArray(famous.getPlan_forecastItems());
			for (int i = 0; i < array.size(); i++) {
				// Inflated without a parent, then attached to famousItemsLayout below.
				View itemView = View.inflate(this.itemView.getContext(), R
								.layout.item_match_famous_jc,
						null);
				TextView host = (TextView) itemView.findViewById(R.id.host);
				TextView guest = (TextView) itemView.findViewById(R.id.guest);
				TextView division = (TextView) itemView.findViewById(R.id
						.division);
				TextView num = (TextView) itemView.findViewById(R.id.num);
				host.setText(array.getJSONObject(i).getString("homeTeam"));
				guest.setText(array.getJSONObject(i).getString("guestTeam"));
				division.setText(array.getJSONObject(i).getString("leagueName"));
				num.setText(array.getJSONObject(i).getString("raceNo"));
				famousItemsLayout.addView(itemView);
			}
			// Set only after every row binds without error.
			itemContentLayout.setOnClickListener((v -> {
				openFamousDetails(famous, v);
			}));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 打开名家推荐
	 */
	private void openFamousDetails(UrscrambleFamous famous, View view) {
		Intent intent = new Intent(itemView.getContext(), FamousNewsDetails
				.class);
		// The details page receives only the plan's dbNo, under AppStr.dbNoKey.
		intent.putExtra(AppStr.dbNoKey, famous.getDbNo());
		itemView.getContext().startActivity(intent);
	}
}
