/*
 * Holds the list of 3-digit lottery bets chosen on the selection screen, lets the user set the
 * multiple and follow counts, and saves the bets to the number book. Bets come in through the
 * launching intent, random picks or the rows' delete buttons. Each bet is a map in itemList, and
 * every change rebuilds the adapter and recomputes totals through refreshList and updateTotals.
 * The current issue is fetched asynchronously into the static currIssue, and the confirm button
 * needs it before it calls submit. submit groups bets by play and sends one save mutation per
 * group, and onSaveResult opens the number book once every group has reported success.
 */
package britenex.ydniu.lottery.lotteryList;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.R;
import britenex.ydniu.SoftApplication;
import britenex.ydniu.activity.NumberBookActivity;
import britenex.ydniu.async.GetCurrIssueAsync;
import britenex.ydniu.async.GqlQueryAsy;
import britenex.ydniu.async.interf.OnGetDataListener;
import britenex.ydniu.common.CheckUtils;
import britenex.ydniu.common.DialogUtils;
import britenex.ydniu.common.RandomNumber;
import britenex.ydniu.common.TextViewUtil;
import britenex.ydniu.config.LotStr;
import britenex.ydniu.entity.CurrIssue;
import britenex.ydniu.entity.UserInfo;
import britenex.ydniu.http.Mutation;
import britenex.ydniu.login.UMengOneLogin;
import britenex.ydniu.lottery.Lottery_Fc3d_Pl3;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.britenex.common.App;
import com.britenex.common.AppStr;
import com.britenex.common.utils.ToastyUtil;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Pl33DList extends BaseActivity implements View.OnClickListener {
	/**
	 * Static, so an issue loaded by one instance stays visible to later instances until another
	 * load replaces it; the confirm button blocks while it is null.
	 */
	public static CurrIssue currIssue;

	private TextView continueButton;
	private TextView clearButton;
	private TextView summaryText;
	private TextView confirmButton;
	private TextView timerText;
	private TextView issueText;
	private View multipleLeftView;
	private View multipleRightView;
	private View followLeftView;
	private View followRightView;
	private EditText multipleEdit;
	private EditText followEdit;
	private TextView smartText;
	private ListView listView;
	private TextView hemaiButton;
	private LinearLayout backLayout;
	private TextView backText;
	private TextView randomOneButton;

	private int lotId;
	private String lotName;
	/**
	 * multiple and follow are recomputed by updateTotals from the two edit fields, and an empty
	 * field counts as 1.
	 */
	private int multiple;
	private int follow;
	private int totalInvestNum;
	/**
	 * Plain sum of the item amounts before multiple and follow are applied; the confirm check
	 * multiplies it out itself.
	 */
	private int totalMoney;

	/**
	 * Keys of each bet map, paired by position with viewIds so SimpleAdapter fills the play,
	 * number, count and amount views of a row.
	 */
	private String[] mapKeys = new String[]{"play", "result", "InvestNum", "Money"};
	private int[] viewIds = new int[]{R.id.fc3d_listnumberitem_txt_play, R.id.fc3d_listnumberitem_txt_ball,
			R.id.fc3d_listnumberitem_txt_InvestNum, R.id.fc3d_listnumberitem_txt_Money};

	// 直选, 组三, 组六
	private String[] playNames = new String[]{"直选", "组三", "组六"};
	/**
	 * Aligned by index with playNames; the smart-text handler collects the entry for each bet's
	 * play and sorts them in ascending order.
	 */
	private int[] playOdds = new int[]{1040, 346, 173};

	/**
	 * Each map holds the play display name, the number string, the bet count and the amount. The
	 * last two are stored as strings and parsed back wherever totals are needed.
	 */
	private List<Map<String, Object>> itemList = new ArrayList<>();
	/**
	 * Upper bound on follow, enforced by the plus button and by the follow watcher.
	 */
	private int maxFollow = 50;

	/**
	 * Stays -1 until loadCurrIssue succeeds; the hemai handler rejects any value that is not above
	 * zero.
	 */
	private int issueId = -1;

	private ProgressDialog progressDialog;

	private boolean submitting = false;
	private String playType = "0";
	private String extraText = "";
	String pendingMessage = "";
	boolean flagD = true;
	int counterE = 0;
	private boolean isSubmitting = false;
	private int pendingCount = 0;
	int startIssue = 1;
	boolean chaseEnabled = true;
	/**
	 * Counts successful save responses in the current submit run and is reset to zero before the
	 * requests go out.
	 */
	private int savedCount = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_3d_list);
		adjustStatusBarPadding();
		bindListeners();
		refreshList();
		handleIntent();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Only looks up and caches the views used by the screen; the other methods rely on these
	 * fields being set first.
	 */
	public void adjustStatusBarPadding() {
		continueButton = (TextView) findViewById(R.id.list_continue);
		clearButton = (TextView) findViewById(R.id.fc3d_listnumber_txt_clear);
		summaryText = (TextView) findViewById(R.id.fc3d_ListNumber_Txt_InvestNum);
		confirmButton = (TextView) findViewById(R.id.fc3d_listnumber_Txt_Confirm);
		timerText = (TextView) findViewById(R.id.fc3d_listnumber_Txt_Timer);
		issueText = (TextView) findViewById(R.id.fc3d_txt_ListNumber_issue);
		multipleLeftView = findViewById(R.id.fc3d_listnumber_Txt_multipleLeft);
		multipleRightView = findViewById(R.id.fc3d_listnumber_Txt_multipleRight);
		followLeftView = findViewById(R.id.fc3d_listnumber_Txt_FollowLeft);
		followRightView = findViewById(R.id.fc3d_listnumber_Txt_FollowRight);
		multipleEdit = (EditText) findViewById(R.id.fc3d_listnumber_Edt_multiple);
		followEdit = (EditText) findViewById(R.id.fc3d_listnumber_Edt_Follow);
		listView = (ListView) findViewById(R.id.fc3d_list_listnumber);
		hemaiButton = (TextView) findViewById(R.id.fc3d_listnumber_Txt_hemai);
		backLayout = (LinearLayout) findViewById(R.id.top_ll_back);
		backText = (TextView) findViewById(R.id.top_back_text);
		randomOneButton = (TextView) findViewById(R.id.fc3d_listnumber_txt_randomone);
		smartText = (TextView) findViewById(R.id.text_smart);
	}

	/**
	 * Routes every button to onClick and attaches watchers that clamp the edit fields and refresh
	 * totals on each change.
	 */
	public void bindListeners() {
		randomOneButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		continueButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		multipleLeftView.setOnClickListener(this);
		multipleRightView.setOnClickListener(this);
		followLeftView.setOnClickListener(this);
		followRightView.setOnClickListener(this);
		hemaiButton.setOnClickListener(this);
		smartText.setOnClickListener(this);

		multipleEdit.addTextChangedListener(new multipleTextWatch());
		followEdit.addTextChangedListener(new followTextWatch());
	}

	/**
	 * Reads the launching intent in one of three modes: a chase payload (hasChaset), a single pick
	 * from the selection screen (no isSchemes extra), or a semicolon-separated scheme list.
	 * onNewIntent also calls it, so new items are appended to whatever is already listed.
	 */
	private void handleIntent() {
		Intent intent = getIntent();
		if (intent.getExtras() != null) {
			Bundle b = intent.getExtras();
			lotId = intent.getIntExtra(AppStr.LOT_ID, 0);
			lotName = intent.getStringExtra("lotName");
			// Chase mode only records startIssue and chaseEnabled and shows a progress dialog that
			// touches outside it cannot dismiss. When privacy has been accepted, it first asks for
			// the pay password. No bets are added in this mode.
			if (b.getBoolean("hasChaset")) {
				startIssue = b.getInt(AppStr.START_ISSUE, 1);
				chaseEnabled = b.getBoolean(AppStr.CHASE_ENABLED, true);
				if (SoftApplication.isPrivacyAccepted()) {
					DialogUtils.showPayPwdDialog(this, new DialogUtils.DialogMessageClick() {
						@Override
						public void onConfirmMessage(String msg) {
							pendingMessage = msg;
							progressDialog = new ProgressDialog(Pl33DList.this);
							progressDialog.setMessage("正在提交，请稍后...");
							progressDialog.setCanceledOnTouchOutside(false);
							progressDialog.show();
							isSubmitting = true;
						}

						@Override
						public void onCancelMessage(String msg) {
						}
					});
				} else {
					progressDialog = new ProgressDialog(this);
					progressDialog.setMessage("正在提交，请稍后...");
					progressDialog.setCanceledOnTouchOutside(false);
					progressDialog.show();
					isSubmitting = true;
				}
			} else if (intent.getStringExtra("isSchemes") == null) {
				if (intent.getStringExtra("play") != null) {
					playType = intent.getStringExtra("play");
					// Play 1 picks arrive as a digit list and are expanded into every ordered pair
					// of different entries, each a 1-bet, 2-unit item in the form a,a,b. For
					// "1,2,3" this adds 1,1,2 1,1,3 2,2,1 2,2,3 3,3,1 3,3,2, six items; a
					// one-digit list adds none.
					if ("1".equals(playType)) {
						String input = b.getString("result");
						if (input == null) {
							return;
						}
						String[] parts = input.split(",");
						for (String outer : parts) {
							for (String inner : parts) {
								if (!outer.equals(inner)) {
									addItem(b.getString("play"),
											outer + "," + outer + "," + inner, "1", "2");
								}
							}
						}
					} else {
						// Any other play is added as one item, with the count and amount sent by
						// the caller.
						addItem(b.getString("play"),
								b.getString("result"),
								b.getString("InvestNum"),
								b.getString("TotalMoney"));
					}
				}

				// Shows the issue name and end time sent by the caller until loadCurrIssue
				// replaces them.
				if (b.getString("Name") != null) {
					issueText.setText(b.getString("Name"));
					timerText.setText(b.getString("EndTime"));
				}
			} else {
				// Each scheme has the form result|playId|count. With lotId 6, playId 601 maps to
				// play 0, 604 maps to play 1 and any other value maps to play 2, and the amount is
				// twice the count. So "1,2,3|601|3" becomes a play 0 item with 3 bets and an
				// amount of 6.
				String schemeStr = intent.getStringExtra("result");
				String[] schemes = schemeStr.split(";");
				int gameBase = lotId * 100;

				for (String item : schemes) {
					String[] parts = item.split("\\|");
					String play = "";
					if ((gameBase + 1 + "").equals(parts[1])) {
						play = "0";
					} else if ((gameBase + 4 + "").equals(parts[1])) {
						play = "1";
					} else {
						play = "2";
					}

					String result = parts[0];
					int count = Integer.parseInt(parts[2]);
					addItem(play, result, count + "", (count * 2) + "");
				}
			}
		}

		// Reached after every branch except a play 1 pick with no result, which returns early; it
		// refetches the issue and redraws the summary.
		TextViewUtil.setTextOrEmpty(backText, lotName + "玩法");
		loadCurrIssue();
		updateTotals();
	}

	/**
	 * Fetches the current issue for lotId. On a non-null result it shows the issue name and the
	 * end time without its first five characters, and records the Id in issueId. A null result
	 * leaves the earlier values as they were.
	 */
	private void loadCurrIssue() {
		new GetCurrIssueAsync(this, lotId, new OnGetDataListener() {
			@Override
			public void onGetData(Object result) {
				if (result != null) {
					currIssue = (CurrIssue) result;
					issueText.setText(currIssue.Name);
					timerText.setText(currIssue.EndTime.substring(5));

					if (currIssue != null) {
						issueId = currIssue.Id;
					}
				}
			}
		});
	}

	public void refreshList() {
		// A new adapter is built on every change, so each row's delete listener captures the
		// position that row was created with.
		SimpleAdapter dataAdapter = new SimpleAdapter(this, itemList, R.layout.fc3d_listnumberitem, mapKeys, viewIds) {
			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				TextView tvDel = (TextView) view.findViewById(R.id.fc3d_listnumberitem_txt_Del);
				tvDel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Removes the row at its captured position, then rebuilds the adapter so
						// the remaining rows get fresh positions and the totals are recomputed.
						itemList.remove(position);
						refreshList();
					}
				});
				return view;
			}
		};
		listView.setAdapter(dataAdapter);
		listView.setDivider(null);
		updateTotals();
	}

	/**
	 * play must be "0", "1" or "2", because it is parsed to index playNames. The stored map
	 * therefore holds the display name, not the code.
	 */
	public void addItem(String play, String result, String count, String amount) {
		Map<String, Object> item = new HashMap<>();
		item.put(mapKeys[0], playNames[Integer.parseInt(play)]);
		item.put(mapKeys[1], result);
		item.put(mapKeys[2], count);
		item.put(mapKeys[3], amount);
		itemList.add(item);
		refreshList();
	}

	/**
	 * Empty edit fields count as 1. The total shown is totalMoney times multiple times follow, so
	 * two items of amount 2 with multiple 3 and follow 2 show 2 bets and 24. If either factor
	 * parses to 0, the unmultiplied sum is shown. A parse failure is printed and leaves the
	 * summary text unchanged.
	 */
	public void updateTotals() {
		try {
			multiple = 0;
			follow = 0;

			if (multipleEdit.getText().toString().equals("")) {
				multiple = 1;
			} else {
				multiple = Integer.parseInt(multipleEdit.getText() + "");
			}

			if (!followEdit.getText().toString().equals("")) {
				follow = Integer.parseInt(followEdit.getText() + "");
			} else {
				follow = 1;
			}

			totalMoney = 0;
			totalInvestNum = 0;

			for (int i = 0; i < itemList.size(); i++) {
				Map<String, Object> entry = itemList.get(i);
				totalInvestNum += Integer.parseInt(entry.get("InvestNum") + "");
				totalMoney += Integer.parseInt(entry.get("Money") + "");
			}

			if (multiple == 0 || follow == 0) {
				String summary = "共  <font color='#EE8945'>" + totalInvestNum
						+ "</font>注 金额<font color='#EE8945'>" + totalMoney + "</font> 元";
				summaryText.setText(Html.fromHtml(summary));
			} else {
				String summary = "共  <font color='#EE8945'>" + totalInvestNum
						+ "</font>注 金额<font color='#EE8945'>"
						+ (totalMoney * multiple * follow) + "</font> 元";
				summaryText.setText(Html.fromHtml(summary));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Wraps each item's number string in quotes, each preceded by three backslashes, and joins
	 * them with commas, giving for example \\\"1,2,3\\\",\\\"4,5,6\\\". The substring cuts off the
	 * trailing comma.
	 */
	public String joinResults(List<Map<String, Object>> items) {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < items.size(); i++) {
			builder.append(String.format("\\\\\\\"%s\\\\\\\"", "" + items.get(i).get("result").toString()));
			builder.append(",");
		}
		return builder.toString().substring(0, builder.length() - 1);
	}

	/**
	 * Groups items by play display name and sends one save mutation per group. Each mutation is
	 * named lotName followed by the play name in brackets and carries the group's summed bet
	 * count, with twice that count as the amount. Every response goes to onSaveResult along with
	 * the same grouping, which tells it how many successes to wait for.
	 */
	private void submit() {
		// When the user is not logged in, this starts login with no callback and returns, so
		// confirm must be pressed again after signing in.
		if (!UserInfo.isLogin()) {
			UMengOneLogin.getInstance().startLoginIntent((Context) this, (OnGetDataListener) null);
			return;
		}

		Map<String, List<Map<String, Object>>> grouped = new HashMap<>();
		for (Map<String, Object> item : itemList) {
			String key = item.get("play").toString();
			if (grouped.containsKey(key)) {
				grouped.get(key).add(item);
			} else {
				List<Map<String, Object>> list = new ArrayList<>();
				list.add(item);
				grouped.put(key, list);
			}
		}

		Iterator<String> iterator = grouped.keySet().iterator();
		savedCount = 0;
		while (iterator.hasNext()) {
			String key = iterator.next();
			String result = joinResults(grouped.get(key));
			// Each group is sent the bet count of its own items; the amount is always count * 2.
			int count = 0;
			for (Map<String, Object> item : grouped.get(key)) count += Integer.parseInt(item.get("InvestNum") + "");
			String query = Mutation.saveHaomabenArray(lotId, lotName + "[" + key + "]", count, (count * 2), result);
			Pl33DList context = this;
			new GqlQueryAsy(context, query, s -> onSaveResult(grouped, s));
		}
	}

	/**
	 * A response containing the text "error" is parsed for data.caiminbao_save_haomaben.error, and
	 * that message is shown in a toast. Such a group never counts toward savedCount, so the screen
	 * stays open. Parse failures are only printed.
	 */
	private void onSaveResult(Map<String, List<Map<String, Object>>> grouped, String resp) {
		try {
			if (resp.contains("error")) {
				JSONObject root = JSON.parseObject(resp);
				JSONObject data = root.getJSONObject("data");
				JSONObject save = data.getJSONObject("caiminbao_save_haomaben");
				String error = save.getString("error");
				ToastyUtil.show(this, error);
			} else {
				savedCount++;
				// finish only after every play group has been saved
				if (savedCount < grouped.keySet().size()) {
					return;
				}
				ToastyUtil.show(this, "保存成功");
				Intent intent = new Intent(this, NumberBookActivity.class);
				startActivity(intent);
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.top_ll_back:
				confirmExit();
				break;
			default:
				break;
			// The minus buttons first fill an empty field with 1, then decrement only while the
			// value is above 1. The plus buttons stop at 99 for multiple and at maxFollow for
			// follow. Each setText also fires that field's watcher.
			case R.id.fc3d_listnumber_Txt_multipleLeft:
				if (multipleEdit.getText().length() == 0) {
					multipleEdit.setText("1");
				}
				int l = Integer.parseInt(multipleEdit.getText() + "");
				if (l > 1) {
					multipleEdit.setText(String.valueOf(--l));
					updateTotals();
				}
				break;
			case R.id.fc3d_listnumber_Txt_multipleRight:
				if (multipleEdit.getText().length() == 0) {
					multipleEdit.setText("1");
				}
				int m = Integer.parseInt(multipleEdit.getText() + "");
				if (m < 99) {
					multipleEdit.setText(String.valueOf(++m));
					updateTotals();
				} else {
					Toast.makeText(this, "最高不能高于99倍", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.fc3d_listnumber_Txt_FollowLeft:
				if (followEdit.getText().length() == 0) {
					followEdit.setText("1");
				}
				int f = Integer.parseInt(followEdit.getText() + "");
				if (f > 1) {
					followEdit.setText(String.valueOf(--f));
					updateTotals();
				}
				break;
			case R.id.fc3d_listnumber_Txt_FollowRight:
				if (followEdit.getText().length() == 0) {
					followEdit.setText("1");
				}
				int i = Integer.parseInt(followEdit.getText() + "");
				if (i < maxFollow) {
					followEdit.setText(String.valueOf(++i));
					updateTotals();
				} else {
					Toast.makeText(this, "最多追号" + maxFollow + "期", Toast.LENGTH_SHORT).show();
				}
				break;
			// Checks run in this order: the list must not be empty, the fully multiplied amount
			// may not exceed 20000, the current issue must be loaded and the user must be logged
			// in. Only then is submit called.
			case R.id.fc3d_listnumber_Txt_Confirm:
				if (itemList.size() > 0) {
					if (totalMoney * multiple * follow > 20000) {
						DialogUtils.showMessageBox(this,
								"投注金额不能超过20000元",
								isFinishing(),
								new DialogUtils.DialogConfirmClick() {
									@Override
									public void confirm() {
									}
								});
					} else if (currIssue == null) {
						ToastyUtil.show(this, "正在获取期号..");
					} else if (!UserInfo.isLogin()) {
						UMengOneLogin.getInstance().startLoginIntent(this, (OnGetDataListener) res -> onLoginResult(res));
					} else {
						submit();
					}
				} else {
					Toast.makeText(this, "请选择投注号码", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.list_continue:
				goToLottery();
				break;
			// The clear button's id adds five random picks of the current playType, and the
			// random-one button adds one. Both go through randomPick, so neither removes items.
			case R.id.fc3d_listnumber_txt_randomone:
			case R.id.fc3d_listnumber_txt_clear:
				for (int n = 0; n < 5 && v.getId() == R.id.fc3d_listnumber_txt_clear; n++) {
					randomPick(playType);
				}
				if (v.getId() == R.id.fc3d_listnumber_txt_randomone) {
					randomPick(playType);
				}
				break;
			// Collects the playOdds entry for each item's play, sorts them in ascending order and
			// reads the smallest when at least one item exists.
			case R.id.text_smart:
				if (multipleEdit.getText().length() > 0) {
					multipleEdit.getText().toString();
				}
				List<Integer> maxOdds = new ArrayList<>();
				for (int x = 0; x < itemList.size(); x++) {
					Map<String, Object> entry = itemList.get(x);
					for (int y = 0; y < playNames.length; y++) {
						if (playNames[y].equals(entry.get("play").toString())) {
							maxOdds.add(playOdds[y]);
						}
					}
				}
				Collections.sort(maxOdds);
				if (maxOdds.size() > 0) {
					int odd = maxOdds.get(0);
				}
				break;
			// Ignores rapid repeat taps through CheckUtils. It then rejects a follow count above
			// 1, an amount over 20000, a missing issue id or an empty list, each with its own
			// message.
			case R.id.fc3d_listnumber_Txt_hemai:
				if (CheckUtils.isFastClick(this)) {
					return;
				}
				int follow = !TextUtils.isEmpty(followEdit.getText().toString())
						? Integer.parseInt(followEdit.getText().toString()) : 1;
				if (follow > 1) {
					Toast.makeText(this, "暂不支持追号合买", Toast.LENGTH_SHORT).show();
				} else if (totalMoney / follow > 20000) {
					DialogUtils.showMessageBox(this, "投注金额不能超过20000元", isFinishing(),
							new DialogUtils.DialogConfirmClick() {
								@Override
								public void confirm() {
								}
							});
				} else if (issueId <= 0) {
					Toast.makeText(this, "期号获取失败", Toast.LENGTH_SHORT).show();
				} else if (itemList.size() <= 0) {
					Toast.makeText(getApplicationContext(), "请选择注数", Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}

	/**
	 * Builds result|playId|count entries joined by semicolons, the same shape handleIntent parses,
	 * then URL-encodes them with App.CHARSET and returns an empty string if encoding throws. Play
	 * 0 maps to lotId*100+1, play 1 to +4, and play 2 to +7, or to +3 when lotId is 63. With lotId
	 * 63, a play 2 item of 2 bets gives 1,2,3|6303|2.
	 */
	public String buildSchemeParam() {
		StringBuilder param = new StringBuilder();
		int[] playIds = new int[]{
				lotId * 100 + 1,
				lotId * 100 + 4,
				lotId * 100 + 7
		};

		if (lotId == 6) {
			playIds[2] = lotId * 100 + 7;
		} else if (lotId == 63) {
			playIds[2] = lotId * 100 + 3;
		}

		int playIndex = 0;
		for (int i = 0; i < itemList.size(); i++) {
			Map<String, Object> item = itemList.get(i);
			for (int j = 0; j < playNames.length; j++) {
				if (item.get("play").equals(playNames[j])) {
					playIndex = j;
				}
			}
			String result = "" + item.get("result").toString();
			Integer count = Integer.parseInt(item.get("InvestNum").toString());
			param.append(result + "|" +
					playIds[playIndex] + "|" +
					count);
			param.append(";");
		}

		// Drops the trailing semicolon that the loop leaves.
		param.replace(param.length() - 1, param.length(), "");
		try {
			return URLEncoder.encode(param.toString(), App.CHARSET);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Adds one random 1-bet, 2-unit item for the given play code. Play 0 uses three separate
	 * single draws, so its digits may repeat. Play 1 takes two different digits and doubles the
	 * second, so [4,7] gives 4,7,7. Play 2 takes three different digits. Any other code adds
	 * nothing.
	 */
	private void randomPick(String type) {
		if ("0".equals(type)) {
			int[] r1 = RandomNumber.randomDistinctInRange(0, 9, 1);
			int[] r2 = RandomNumber.randomDistinctInRange(0, 9, 1);
			int[] r3 = RandomNumber.randomDistinctInRange(0, 9, 1);
			addItem(type, r1[0] + "," + r2[0] + "," + r3[0], "1", "2");
		} else if ("1".equals(type)) {
			int[] r1 = RandomNumber.randomDistinctInRange(0, 9, 2);
			addItem(type, r1[0] + "," + r1[1] + "," + r1[1], "1", "2");
		} else if ("2".equals(type)) {
			int[] r1 = RandomNumber.randomDistinctInRange(0, 9, 3);
			addItem(type, r1[0] + "," + r1[1] + "," + r1[2], "1", "2");
		}
	}

	private static void onLoginResult(Object result) {
	}

	/**
	 * With items listed, this asks before leaving; on confirm it clears the list, opens the
	 * selection screen and finishes. With nothing listed, it opens the selection screen without
	 * finishing this activity.
	 */
	private void confirmExit() {
		if (itemList.size() > 0) {
			DialogUtils.showExitDialog(this, "退出选号数据将不做保留，确定退出？",
					new DialogUtils.DialogTextClick() {
						@Override
						public void onConfirm() {
							itemList.clear();
							goToLottery();
							finish();
						}

						@Override
						public void onCancel() {
						}
					});
		} else {
			goToLottery();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			confirmExit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Passes lotId and lotName so the selection screen opens on the same lottery.
	 */
	private void goToLottery() {
		Intent intent = new Intent(this, Lottery_Fc3d_Pl3.class);
		intent.putExtra(LotStr.LOT_ID, lotId);
		intent.putExtra(LotStr.LOT_NAME, lotName);
		startActivity(intent);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		loadCurrIssue();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		handleIntent();
	}

	/**
	 * Clamps the multiple field: values over 99 become 99 and 0 becomes 1, each with a toast. The
	 * setText calls re-enter this watcher with the corrected value, which then passes both checks.
	 */
	class multipleTextWatch implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			try {
				if (!multipleEdit.getText().toString().equals("")
						&& Integer.parseInt(multipleEdit.getText() + "") > 99) {
					multipleEdit.setText(String.valueOf(99));
					Toast.makeText(Pl33DList.this, "最高为99倍", Toast.LENGTH_SHORT).show();
				} else if (multipleEdit.getText().length() > 0
						&& Integer.parseInt(multipleEdit.getText() + "") == 0) {
					multipleEdit.setText("1");
					Toast.makeText(Pl33DList.this, "倍数不能少于1倍", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			updateTotals();
			multipleEdit.setSelection(multipleEdit.getText().length());
		}
	}

	/**
	 * Clamps the follow field to maxFollow and turns exactly "0" into 1. It then switches the
	 * confirm button between two labels, depending on whether follow is above 1.
	 */
	class followTextWatch implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			try {
				if (!followEdit.getText().toString().equals("")
						&& Integer.parseInt(followEdit.getText() + "") > maxFollow) {
					followEdit.setText(String.valueOf(maxFollow));
					Toast.makeText(Pl33DList.this, "最多追号" + maxFollow + "期", Toast.LENGTH_SHORT).show();
				} else if (followEdit.getText().length() > 0
						&& followEdit.getText().toString().equals("0")) {
					followEdit.setText("1");
					Toast.makeText(Pl33DList.this, "追号不能少于1期", Toast.LENGTH_SHORT).show();
				}

				if (!"".equals(followEdit.getText().toString())
						&& Integer.parseInt(followEdit.getText() + "") > 1) {
					confirmButton.setText("简易追号");
				} else {
					confirmButton.setText("投注站下单");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			updateTotals();
			followEdit.setSelection(followEdit.getText().length());
		}
	}
}
