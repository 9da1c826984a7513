/*
 * Holds the list of chosen big-lottery tickets (red numbers plus blue numbers), shows each one as
 * a row with a delete button, and keeps a running bet count and money total. That total is scaled
 * by a multiple and by a number of follow-up issues. Tickets come from the launching intent,
 * either as a semicolon-separated bet string or as one picked result, or from the random-pick
 * buttons. Each ticket is a Map in ticketList, which the adapter, the totals, the add-on checkbox
 * and the bet formatters all read and rewrite. The current issue is fetched on every resume and
 * must be loaded before confirm will save the numbers; saving needs a logged-in user.
 */
package britenex.ydniu.lottery.lotteryList;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.R;
import britenex.ydniu.activity.NumberBookActivity;
import britenex.ydniu.async.GetCurrIssueAsync;
import britenex.ydniu.async.GqlQueryAsy;
import britenex.ydniu.async.interf.OnGetDataListener;
import britenex.ydniu.common.DialogUtils;
import britenex.ydniu.common.Dlt_DismountTicket;
import britenex.ydniu.common.RandomNumber;
import britenex.ydniu.entity.CurrIssue;
import britenex.ydniu.entity.IssuesInfo;
import britenex.ydniu.entity.UserInfo;
import britenex.ydniu.http.Mutation;
import britenex.ydniu.login.UMengOneLogin;
import britenex.ydniu.lottery.Lottery_Dlt;

import com.alibaba.fastjson.JSON;
import com.britenex.common.utils.LogUtils;
import com.britenex.common.utils.ToastyUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DltList extends BaseActivity implements View.OnClickListener {

	private ListView ballList;
	private ProgressDialog progressDialog;
	private CheckBox optionCheck;
	private CheckBox addCheck;
	private TextView investText;
	private TextView confirmText;
	private TextView jointText;
	private TextView clearText;
	private TextView randomText;
	private TextView continueText;

	private TextView timerText;
	private TextView issueText;
	private TextView titleText;
	private View multipleLeftView;
	private View multipleRightView;
	private View followLeftView;
	private View followRightView;
	private EditText multipleEdit;
	private EditText followEdit;
	private LinearLayout backLayout;
	private LinearLayout multiIssueSetting;

	/**
	 * Parsed by updateTotals from multipleEdit, or from its hint when the field is empty.
	 */
	private int multiple;
	/**
	 * Number of issues to follow, parsed the same way as multiple; starts at 1 until the first
	 * updateTotals.
	 */
	private int followCount = 1;
	/**
	 * Sum of every ticket's Money before scaling by multiple and followCount.
	 */
	private int totalMoney;
	/**
	 * Sum of every ticket's InvestNum; confirm and the joint button compare investCount * 2
	 * against 20000.
	 */
	private int investCount = 0;
	private int checkedFlag;

	/**
	 * Keys bound in order to itemViewIds by SimpleAdapter; the red and blue numbers are filled
	 * separately in getView.
	 */
	private String[] itemKeys = new String[] { "plays", "InvestNum", "Money" };
	private int[] itemViewIds = new int[] {
			R.id.dlt_listnumberitem_txt_plays,
			R.id.dlt_listnumberitem_txt_InvestNum,
			R.id.dlt_listnumberitem_txt_Money };

	/**
	 * Each map holds red_ball, blue_ball, InvestNum, Money, plays, Add, RedCount, BlueCount and
	 * DanCount. Money may be a String or an Integer after an add-on toggle, so readers parse it
	 * through toString.
	 */
	private List<Map<String, Object>> ticketList = new ArrayList<Map<String, Object>>();
	private StringBuilder builder;

	private int maxIssues = 50;
	/**
	 * Written per ticket by buildBetString and not reset between tickets.
	 */
	private int playType = -1;
	/**
	 * Replaced with a new object on every loadIntentData, and filled only when a ChasesCount extra
	 * is present.
	 */
	private IssuesInfo chaseInfo = null;
	/**
	 * Stays null until GetCurrIssueAsync returns; confirm refuses to submit while it is null.
	 */
	private CurrIssue currIssue = null;
	private String currentText = "";
	private String extraText = "";
	private Dlt_DismountTicket dismountTicket = new Dlt_DismountTicket();
	/**
	 * Mirrors addCheck so that tickets added later get the add-on label and Add flag.
	 */
	private boolean addMode = false;

	/**
	 * Price per bet for new tickets: 2 normally, 3 while addCheck is checked.
	 */
	private int unitPrice = 2;
	boolean flag = true;
	int count = 0;
	private Integer maxIssuesValue = new Integer(50);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dlt_list);
		// Keeps the soft keyboard hidden when the screen opens, even though it has two edit
		// fields.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		ballList = findViewById(R.id.dlt_list_number);
		initViews();
		initListeners();
		// Runs after initViews because updateTotals reads the edit fields; it binds an empty
		// adapter before loadIntentData adds any tickets.
		refreshList(0);
		loadIntentData();
	}

	public void initViews() {
		multiIssueSetting = findViewById(R.id.dlt_multi_issue_setting);
		optionCheck = findViewById(R.id.dlt_check);
		addCheck = findViewById(R.id.dlt_add);
		// The multi-issue block starts hidden and nothing shown here makes it visible.
		multiIssueSetting.setVisibility(View.GONE);
		continueText = findViewById(R.id.dlt_list_txt_continue);
		randomText = findViewById(R.id.dlt_list_txt_random);
		clearText = findViewById(R.id.dlt_txt_clear);
		investText = findViewById(R.id.dlt_ListNumber_Txt_InvestNum);
		confirmText = findViewById(R.id.dlt_listnumber_Txt_Confirm);
		timerText = findViewById(R.id.dlt_list_Txt_Timer);
		issueText = findViewById(R.id.dlt_ListNumber_txt_issue);
		multipleLeftView = findViewById(R.id.dlt_listnumber_Txt_multipleLeft);
		multipleRightView = findViewById(R.id.dlt_listnumber_Txt_multipleRight);
		followLeftView = findViewById(R.id.dlt_listnumber_Txt_FollowLeft);
		followRightView = findViewById(R.id.dlt_listnumber_Txt_FollowRight);
		multipleEdit = findViewById(R.id.dlt_list_Edt_multiple);
		followEdit = findViewById(R.id.dlt_listnumber_Edt_Follow);
		jointText = findViewById(R.id.dlt_listnumber_Txt_hemai);
		backLayout = findViewById(R.id.top_ll_back);
		titleText = findViewById(R.id.top_back_text);
		titleText.setText("大乐透玩法");
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	public void initListeners() {
		continueText.setOnClickListener(this);
		randomText.setOnClickListener(this);
		clearText.setOnClickListener(this);
		confirmText.setOnClickListener(this);
		multipleLeftView.setOnClickListener(this);
		multipleRightView.setOnClickListener(this);
		followLeftView.setOnClickListener(this);
		followRightView.setOnClickListener(this);
		// The two watchers clamp the multiple and follow fields and recompute totals on every
		// edit.
		multipleEdit.addTextChangedListener(new textWatch());
		followEdit.addTextChangedListener(new textWatch1());
		jointText.setOnClickListener(this);

		addCheck
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton arg0,
							boolean isChecked) {
						addMode = isChecked;

						// Turning add-on on raises the price to 3 and multiplies each row's Money
						// by 1.5, so 1 bet at 2 becomes 3 and 10 bets at 20 become 30. Turning it
						// off divides by 1.5 and truncates to int, so 30 returns to 20.
						if (isChecked) {
							unitPrice = 3;
							for (int i = 0; i < ticketList.size(); i++) {
								String res;
								// The label is chosen from DanCount first, then InvestNum greater
								// than 1 for compound; addTicket uses red and blue counts instead.
								if (Integer.parseInt(ticketList.get(i)
										.get("DanCount").toString()) > 0) {
									res = "追加胆拖";
								} else {
									if (Integer.parseInt(ticketList.get(i)
											.get("InvestNum").toString()) > 1) {
										res = "追加复式";
									} else {
										res = "追加单式";
									}
								}
								ticketList.get(i).put("plays", res);
								ticketList.get(i).put("Add", isChecked);
								// Parsed as a double because Money may still be the original
								// String; the result is stored back as an Integer.
								int multi = (int) (Double
										.parseDouble(ticketList.get(i)
												.get("Money").toString()) * 1.5);
								ticketList.get(i).put("Money", multi);
								// Runs once per ticket, so the adapter is rebuilt for each row;
								// with an empty list nothing is redrawn.
								refreshList(0);
							}
						} else {
							unitPrice = 2;
							for (int i = 0; i < ticketList.size(); i++) {
								String res;
								if (Integer.parseInt(ticketList.get(i)
										.get("DanCount").toString()) > 0) {
									res = "胆拖";
								} else {
									if (Integer.parseInt(ticketList.get(i)
											.get("InvestNum").toString()) > 1) {
										res = "复式";
									} else {
										res = "单式";
									}
								}
								ticketList.get(i).put("plays", res);
								ticketList.get(i).put("Add", isChecked);
								int multi = (int) (Double
										.parseDouble(ticketList.get(i)
												.get("Money").toString()) / 1.5);
								ticketList.get(i).put("Money", multi);
								refreshList(0);
							}

						}
						// 根据勾选状态设置单注价格
					}
				});
		backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmExit();
			}
		});

	}

	private void loadIntentData() {
		// A new object on every call, so chase data from an earlier intent is dropped.
		chaseInfo = new IssuesInfo();
		Intent intent = getIntent();
		if (!(intent.getExtras() == null)) {
			Bundle bundle = intent.getExtras();
			if (bundle.getString("isScheme") != null) {
				if (bundle.getString("betNum") != null) {
					String betNum = bundle.getString("betNum");
					// Tickets are separated by ';' and each needs a '+', otherwise data[1] throws.
					// Example "01,02:03,04,05,06+07,08|x" gives danCount 2 (before ':'), redCount
					// 4 and blueCount 2 (the part after '+' up to '|').
					String[] numbers = betNum.split(";");
					for (int i = 0; i < numbers.length; i++) {
						String item = numbers[i];
						String[] data = item.split("\\+");
						String redBall = data[0];
						String[] othData = data[1].split("\\|");
						String blueBall = othData[0];
						int danCount = 0;
						int redCount = 0;
						int blueCount = 0;
						String[] redballs = othData[0].split(",");
						if (item.contains(":")) {
							String[] danStr = data[0].split(":");
							String[] danBalls = danStr[0].split(",");
							String[] tuoBalls = danStr[1].split(",");
							danCount = danBalls.length;
							redCount = tuoBalls.length;
						} else {
							redCount = data[0].split(",").length;
						}
						blueCount = redballs.length;
						// The bet count comes from dismountTicket, and the money is that count
						// times the current unitPrice.
						int investNum = (int) dismountTicket
								.countCombinations(redCount, blueCount,
										danCount);
						addTicket("" + redBall,
								"" + blueBall,
								"" + investNum,
								"" + investNum * unitPrice, redCount, blueCount, danCount);
					}
				}
			} else {
				if (bundle.getString("result") != null) {
					// A single result is "red+blue"; InvestNum must parse as an integer, and the
					// three counts come as int extras.
					String[] result = bundle.getString("result").split("\\+");
					int money = unitPrice * Integer.parseInt(bundle.getString("InvestNum"));
					addTicket("" + result[0], ""
							+ result[1], bundle.getString("InvestNum"),  // result  红+蓝
							""  +money ,bundle.getInt("RedCount"),bundle.getInt("BlueCount"), bundle.getInt("DanCount"));
				}
				// Chase fields are copied only when ChasesCount is non-empty; ID falls back to -1.
				if (bundle.getString("ChasesCount") != null
						&& bundle.getString("ChasesCount").length() > 0
				) {
					chaseInfo.ChasesCount = bundle.getString("ChasesCount");
					chaseInfo.EndTime = bundle.getString("EndTime");
					chaseInfo.ID = bundle.getInt("ID", -1);
					chaseInfo.LastIsuseName = bundle.getString("LastIsuseName");
					chaseInfo.Name = bundle.getString("Name");
					chaseInfo.StartTime = bundle.getString("StartTime");
					chaseInfo.WinLotteryNumber = bundle
							.getString("WinLotteryNumber");
				}
			}
		}
		// Also covers an intent that added no ticket, because addTicket already refreshes
		// otherwise.
		updateTotals();
	}

	public void refreshList(int selcetPosition) {

		// A new adapter on every call, so the positions captured in getView match the current
		// list.
		SimpleAdapter ticketAdapter = new SimpleAdapter(this, ticketList,
				R.layout.dlt_listnumberitem, itemKeys, itemViewIds) {
			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				TextView numberText = (TextView) view
						.findViewById(R.id.dlt_listnumberitem_txt_red);
				// Red numbers are plain and blue numbers are in a coloured font via Html.
				numberText.setText(Html.fromHtml(ticketList.get(position).get("red_ball")
						+ " <font color='#1a7bff'>"
						+ ticketList.get(position).get("blue_ball") + "</font>"));
				TextView del = (TextView) view
						.findViewById(R.id.dlt_listnumberitem_txt_Del);
				del.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) { // 删除
						// 这是选球号码的列表
						ticketList.remove(position);
						// Deleting row 3 selects row 2; deleting row 1 or 0 keeps the same index,
						// because 0 is not greater than 0.
						int nextPosition = position - 1 > 0 ? position - 1 : position;
						refreshList(nextPosition);
					}
				});
				return view;
			}
		};
		ballList.setAdapter(ticketAdapter);
		ballList.setDivider(null);
		// Clamps the selection to the last row, for example a request for 5 with 3 rows selects 2.
		if (selcetPosition >= ticketList.size()) {
			ballList.setSelection(ticketList.size() - 1);
		} else {
			ballList.setSelection(selcetPosition);
		}

		updateTotals();
	}

	/*
	 * 选球列表
	 */
	public void addTicket(String red, String blue, String nums, String amount,
				  int RedCount, int BlueCount, int DanCount) {
		Map<String, Object> item = new HashMap<String, Object>();
		item.put("red_ball", red);
		item.put("blue_ball", blue);
		item.put("InvestNum", nums);
		item.put("DanCount", DanCount);
		item.put("Money", amount);
		item.put("Add", addMode);
		// Exactly 5 red and 2 blue without dan is single; more than 5 red or more than 2 blue
		// without dan is compound; any dan is dan-tuo. Other counts, such as 4 red, leave plays
		// unset.
		if (DanCount == 0 && RedCount == 5 && BlueCount == 2) {
			item.put("plays", addMode ? "追加单式" : "单式");
		} else if (DanCount == 0 && (RedCount > 5 || BlueCount > 2)) {
			item.put("plays", addMode ? "追加复式" : "复式");
		} else if (DanCount > 0) {
			item.put("plays", addMode ? "追加胆拖" : "胆拖");
		}
		item.put("RedCount", RedCount);
		item.put("BlueCount", BlueCount);
		item.put("DanCount", DanCount);
		ticketList.add(item); // 添加数据
		// Each addition rebuilds the list, scrolls to the top and recomputes the totals.
		refreshList(0);
	}

	public void updateTotals() {
		try {
			// An empty field falls back to its hint; a non-numeric value throws into the catch
			// below and leaves the old text displayed.
			if (!multipleEdit.getText().toString().equals("")) {
				multiple = Integer.parseInt(multipleEdit.getText() + "");
			} else {
				multiple = Integer.parseInt(multipleEdit.getHint() + "");
			}
			if (!followEdit.getText().toString().equals("")) {
				followCount = Integer.parseInt(followEdit.getText() + "");
			} else {
				followCount = Integer.parseInt(followEdit.getHint() + "");
			}
			// Both sums restart from zero on each call, so repeated calls never accumulate.
			investCount = 0;
			totalMoney = 0;
			for (int i = 0; i < ticketList.size(); i++) {
				Map<String, Object> item = ticketList.get(i);
				investCount += Integer.parseInt(item.get("InvestNum") + "");
				totalMoney += Integer.parseInt(item.get("Money") + "");
			}
			// Shown money = totalMoney × multiple × followCount; for example tickets summing 10,
			// multiple 2 and follow 3 show 60. If either factor is zero, both figures show 0.
			if (multiple != 0 && followCount != 0) {
				investText.setText(investCount + "");
				investText
						.setText(Html
								.fromHtml("共  <font color='#EE8945'>"
										+ investCount
										+ "</font>注 金额<font color='#EE8945'>"
										+ totalMoney * multiple * followCount
										+ "</font> 元"));
			} else {
				investText
						.setText(Html
								.fromHtml("共  <font color='#EE8945'>0"
										+ "</font>注 金额<font color='#EE8945'>0"
										+ "</font> 元"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Produces an URL-encoded list of "red+blue|code|bets" entries joined by ';'. Code 3903 is
	 * used when Add is true, 3902 for dan-tuo and 3901 otherwise; a ticket matching none of the
	 * rules keeps the previous ticket's playType.
	 */
	public String buildBetString() {
		builder = new StringBuilder();
		for (int i = 0; i < ticketList.size(); i++) {
			Map<String, Object> data = ticketList.get(i);
			if ("true".equals(data.get("Add").toString())) {
				playType = -1;
			} else {
				if (Integer.parseInt(data.get("DanCount").toString()) == 0
						&& Integer.parseInt(data.get("RedCount").toString()) == 5
						&& Integer.parseInt(data.get("BlueCount").toString()) == 2) {
					playType = 0;
				} else if (Integer.parseInt(data.get("DanCount").toString()) == 0
						&& (Integer.parseInt(data.get("RedCount").toString()) > 5 || Integer
						.parseInt(data.get("BlueCount").toString()) > 2)) {
					playType = 1;
				} else if (Integer.parseInt(data.get("DanCount").toString()) > 0) {
					playType = 2;
				}
			}
			builder.append(data.get("red_ball").toString().trim());
			builder.append("+" + data.get("blue_ball").toString().trim());
			if (playType == -1) {
				builder.append("|3903|");
			} else {
				if (playType == 2) {
					builder.append("|3902|");
				} else {
					builder.append("|3901|");
				}
			}
			builder.append(Integer
					.parseInt(data.get("InvestNum").toString()));
			builder.append(";");
		}
		// Drops the trailing ';'; needs at least one ticket, since an empty builder makes
		// replace(-1, 0) throw.
		builder.replace(builder.length() - 1, builder.length(), "");
		// The single-argument URLEncoder.encode uses the platform default charset.
		return URLEncoder.encode(builder.toString());
	}

	public String formatBetNumbers() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < ticketList.size(); i++) {
			Map<String, Object> data = ticketList.get(i);
			String red = data.get("red_ball").toString();
			// Each ticket becomes red+blue wrapped on both sides by three backslashes and a quote,
			// and entries are joined by commas.
			sb.append(String.format("\\\\\\\"%s\\\\\\\"", red + "+"
					+ data.get("blue_ball").toString().trim()));
			sb.append(",");
		}
		LogUtils.logChunk("get_ssq_number", "" + sb.toString());
		// Drops the trailing comma; needs at least one ticket, since substring(0, -1) throws on an
		// empty list.
		return sb.toString().substring(0, sb.length() - 1);
	}

	private void submitOrder() {
		// Without a login it starts the login flow and returns before sending anything.
		if (!UserInfo.isLogin()) {
			UMengOneLogin.getInstance().startLoginIntent((Context) this, (OnGetDataListener) null);
			return;
		}
		String haoma = formatBetNumbers();
		// The bet count and twice that count are passed with the formatted numbers; the response
		// arrives in handleSaveResult.
		new GqlQueryAsy(this, Mutation.saveHaomabenArray(39, "大乐透", investCount, investCount*2, haoma), this::handleSaveResult);
	}

	private void handleSaveResult(String json) {
		// Relies on the dialog that confirm created just before submitOrder.
		progressDialog.dismiss();
		try {
			// Any response containing "error" is treated as failure, and the message is read from
			// data.caiminbao_save_haomaben.error.
			if (json.contains("error")) {
				ToastyUtil.showPlainToastOnUi(DltList.this,
						JSON.parseObject(json).getJSONObject("data")
								.getJSONObject("caiminbao_save_haomaben").getString("error"));
			} else {
				ToastyUtil.showPlainToastOnUi(DltList.this, "保存成功");
				// On success it opens the number book and closes this screen.
				startActivity(new Intent(this, NumberBookActivity.class));
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * 底部按钮
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.dlt_txt_clear:
				// Adds five random tickets, each built from RandomNumber with 35/5 and 12/2 with
				// its last character dropped, and counted as 1 bet at unitPrice.
				for (int i = 0; i < 5; i++) {
					String r = "" + RandomNumber.randomNumberString(35, 5);
					String b = "" + RandomNumber.randomNumberString(12, 2);
					addTicket(r.substring(0, r.length() - 1), b.substring(0, b.length() - 1),
							"1", "" + unitPrice, 5, 2, 0);
				}

				break;
			case R.id.dlt_list_txt_random: // 随机一注
				String r = "" + RandomNumber.randomNumberString(35, 5);
				String b = "" + RandomNumber.randomNumberString(12, 2);
				addTicket(r.substring(0, r.length() - 1), b.substring(0, b.length() - 1),
						"1", "" + unitPrice, 5, 2, 0);
				break;
			case R.id.dlt_listnumber_Txt_multipleLeft:
				// An empty field is treated as 1; the multiple never goes below 1.
				if (multipleEdit.getText().length() == 0) {
					multipleEdit.setText("1");
				}
				int money = Integer.parseInt(multipleEdit.getText() + "");
				if (money > 1) {
					money = money - 1;
					multipleEdit.setText(money + "");
					updateTotals();
				}

				break;
			case R.id.dlt_listnumber_Txt_multipleRight:
				if (multipleEdit.getText().length() == 0) {
					multipleEdit.setText("1");
				}
				int moneyR = Integer.parseInt(multipleEdit.getText() + "");
				// The ceiling of 99 matches the clamp in textWatch.
				if (moneyR < 99) {
					moneyR = moneyR + 1;
					multipleEdit.setText(moneyR + "");
					updateTotals();
				} else {
					ToastyUtil.showPlainToastOnUi(this, "最高不能高于99倍");
				}
				break;
			case R.id.dlt_listnumber_Txt_FollowLeft: // 追号
				if (followEdit.getText().length() == 0) {
					followEdit.setText("1");
				}
				int followMoney = Integer.parseInt(followEdit.getText() + "");
				if (followMoney > 1) {
					followMoney = followMoney - 1;
					followEdit.setText(followMoney + "");
					updateTotals();
				}
				break;
			case R.id.dlt_listnumber_Txt_FollowRight:
				if (followEdit.getText().length() == 0) {
					followEdit.setText("1");
				}
				int followMoneyRig = Integer.parseInt(followEdit.getText() + "");
				// The follow count is capped at maxIssues, which matches the clamp in textWatch1.
				if (followMoneyRig < maxIssues) {
					followMoneyRig = followMoneyRig + 1;
					followEdit.setText(followMoneyRig + "");
					updateTotals();
				} else {
					ToastyUtil.showPlainToastOnUi(this, "最多追号" + maxIssues + "期");
				}
				break;

			case R.id.dlt_listnumber_Txt_hemai:
				String followStr = "";
				if ("".equals(followEdit.getText().toString())) {
					followStr = followEdit.getHint().toString();
				} else {
					followStr = followEdit.getText().toString();
				}
				int followInt = Integer.parseInt(followStr);
				// Joint purchase is refused for more than one issue; otherwise it only checks the
				// 20000 cap and an empty list.
				if (followInt > 1) {
					ToastyUtil.showPlainToastOnUi(this, "暂不支持追号合买");
				} else {
					if (investCount * 2 / Integer.parseInt(followStr) > 20000) {
						showAlert("投注金额不能超过20000元");
					} else {
						if (ticketList.size() <= 0) {
							ToastyUtil.showPlainToastOnUi(this, "请选择注数");
						}
					}
				}
				break;
			case R.id.dlt_list_txt_continue:
				Intent intent = new Intent(DltList.this, Lottery_Dlt.class);
				// chaseInfo is set in loadIntentData during onCreate, so the chase extras and
				// SelectFlag are sent back with the intent.
				if (chaseInfo != null) {
					Bundle bundle = new Bundle();
					bundle.putString("ChasesCount", chaseInfo.ChasesCount);
					bundle.putString("EndTime", chaseInfo.EndTime);
					bundle.putInt("ID", chaseInfo.ID);
					bundle.putString("LastIsuseName", chaseInfo.LastIsuseName);
					bundle.putString("Name", chaseInfo.Name);
					bundle.putString("StartTime", chaseInfo.StartTime);
					bundle.putString("WinLotteryNumber",
							chaseInfo.WinLotteryNumber);
					if (ticketList.size() > 0) {
						bundle.putBoolean("SelectFlag", true);
					} else {
						bundle.putBoolean("SelectFlag", false);
					}
					intent.putExtras(bundle);
				}
				startActivity(intent);
				break;
			case R.id.dlt_listnumber_Txt_Confirm:
				// Submitting needs at least one ticket, investCount * 2 no more than 20000 (10001
				// bets gives 20002 and is rejected), and a loaded issue.
				if (ticketList.size() >= 1) {
					if (investCount * 2 > 20000) {
						showAlert("投注金额不能超过20000元");
					} else {
						if (currIssue != null) {
							if (optionCheck.isChecked()) {
								checkedFlag = 1;
							} else {
								checkedFlag = 0;
							}
							// The dialog is created before submitOrder so that handleSaveResult
							// can dismiss it.
							progressDialog = new ProgressDialog(DltList.this);
							progressDialog.setMessage("正在提交，请稍候......");
							progressDialog.setCanceledOnTouchOutside(false);
							progressDialog.show();

							submitOrder();

						} else {
							ToastyUtil.showPlainToastOnUi(this, "正在获取期号..");
						}
					}
				} else {
					ToastyUtil.showPlainToastOnUi(this, "请选择投注号码");
				}
				break;
			default:
				break;
		}
	}

	private void showAlert(String msg) {
		// Passes isFinishing through to DialogUtils; the confirm callback has nothing to do, since
		// the box only informs.
		DialogUtils.showMessageBox(DltList.this, msg, this.isFinishing(),
				new DialogUtils.DialogConfirmClick() {

					@Override
					public void confirm() {

					}
				});
	}

	private void confirmExit() {
		// With tickets present, exit asks first, then clears the list and returns to the picker;
		// with an empty list it returns at once.
		if (ticketList.size() > 0) {
			DialogUtils.showExitDialog(DltList.this,
					"退出选球数据将不做保留，确定退出？", new DialogUtils.DialogTextClick() {

						@Override
						public void onCancel() {

						}

						@Override
						public void onConfirm() {
							ticketList.clear();
							Intent intent = new Intent(DltList.this,
									Lottery_Dlt.class);
							startActivity(intent);
							finish();
						}
					});
		} else {
			Intent intent = new Intent(DltList.this, Lottery_Dlt.class);
			finish();
			startActivity(intent);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and routed through confirmExit so the same confirmation applies.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			confirmExit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Refetched on every resume; a null result keeps any earlier currIssue.
		new GetCurrIssueAsync(this, 0x27, new OnGetDataListener() {
			@Override
			public void onGetData(Object object) {
				if (object != null) {
					currIssue = (CurrIssue) object;
					issueText.setText(currIssue.Name);
					// The first five characters of EndTime are dropped before display.
					timerText.setText(currIssue.EndTime.substring(5));
				}
			}
		});
	}

	@Override
	protected void onNewIntent(Intent in) {
		super.onNewIntent(in);
		// Replaces the stored intent so that loadIntentData reads the new extras; new tickets are
		// appended to the existing list.
		setIntent(in);
		loadIntentData();
	}

	class textWatch1 implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			try {
				// Values above maxIssues are reset to maxIssues and "0" to "1". Each setText
				// re-enters this watcher, which then sees a valid value.
				if (!followEdit.getText().toString().equals("")
						&& Integer.parseInt(followEdit.getText() + "") > maxIssues) {
					followEdit.setText("" + maxIssues);
					ToastyUtil.showPlainToastOnUi(DltList.this, "最多追号"
							+ maxIssues + "期");
				} else if (followEdit.getText().length() != 0
						&& followEdit.getText().toString().equals("0")) {
					followEdit.setText("1");
					ToastyUtil.showPlainToastOnUi(DltList.this, "追号不能少于1期");
				}
				if (!"".equals(followEdit.getText().toString())) {
					Integer.parseInt(followEdit.getText() + "");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Totals are recomputed after every edit, and the cursor is moved to the end after a
			// clamped setText.
			updateTotals();
			followEdit.setSelection(followEdit.getText().length());
		}

	}

	class textWatch implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			try {
				// Values above 99 become "99"; an empty field becomes "1" at once, so the multiple
				// is never left blank. Parse errors are printed and ignored.
				if (!multipleEdit.getText().toString().equals("")
						&& Integer.parseInt(multipleEdit.getText() + "") > 99) {
					multipleEdit.setText("99");
					ToastyUtil.showPlainToastOnUi(DltList.this, "最高为99倍");
				} else if (multipleEdit.getText().length() == 0) {
					multipleEdit.setText("1");
					ToastyUtil.showPlainToastOnUi(DltList.this, "倍数不能少于1倍");
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Recomputes totals with the clamped value and keeps the cursor at the end.
			updateTotals();
			multipleEdit.setSelection(multipleEdit.getText().length());
		}
	}

}
