/*
 * Runs a pick screen for a three-digit lottery with three play modes: direct, with one ten-ball
 * grid for each digit position, and group-three and group-six, with one grid each. Each grid has
 * three matching pieces of state: a list of ten Ball objects, a count of picked balls, and a
 * string of picked digits. Clicks, random picks and launch extras all update these three together,
 * and updateTotals then turns the counts into a bet count and an amount. Confirm passes the digit
 * string to Pl33DList, while the recommend button posts it to the server. A timer started by
 * shaking or the random button repeats randomPick, and background tasks load the current issue,
 * recent draws and miss values.
 */
package britenex.ydniu.lottery;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.MainActivity;
import britenex.ydniu.R;
import britenex.ydniu.adapter.BallAdapter;
import britenex.ydniu.adapter.LotteryDataAdapter;
import britenex.ydniu.async.GetCurrIssueAsync;
import britenex.ydniu.chart.MissChart;
import britenex.ydniu.common.BallUtils;
import britenex.ydniu.common.DialogUtils;
import britenex.ydniu.common.HtmlStr;
import britenex.ydniu.common.IntentUtils;
import britenex.ydniu.common.PopUtils;
import britenex.ydniu.common.RandomNumber;
import britenex.ydniu.common.SensorHelp;
import britenex.ydniu.common.TextUtils;
import britenex.ydniu.common.TextViewUtil;
import britenex.ydniu.common.X5Ticket;
import britenex.ydniu.config.LotStr;
import britenex.ydniu.entity.AppCall;
import britenex.ydniu.entity.Ball;
import britenex.ydniu.entity.CurrIssue;
import britenex.ydniu.entity.OpenedNumber;
import britenex.ydniu.filter.Fc3DFilter;
import britenex.ydniu.html.H5NoTitleHtml;
import britenex.ydniu.html.LocalHtml;
import britenex.ydniu.http.Lottery;
import britenex.ydniu.http.Mutation;
import britenex.ydniu.interf.OnGridItemClickListener;
import britenex.ydniu.lottery.lotteryList.Pl33DList;
import britenex.ydniu.widget.NoScrollGridView2;
import britenex.ydniu.widget.NoScrollListView;
import britenex.ydniu.widget.SlidingLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.britenex.common.AppStr;
import com.britenex.common.http.HttpResultCacheHelper;
import com.britenex.common.http.ServerUrl;
import com.britenex.common.interf.OnRequestResultListener;
import com.britenex.common.utils.LogUtils;
import com.britenex.common.utils.ToastyUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;

/**
 * 福彩3D/排列三
 */
public class Lottery_Fc3d_Pl3 extends BaseActivity {

	/**
	 * Mode index: 0 direct, 1 group three, 2 group six. It indexes playNames and picks layouts and
	 * adapters. Because it is static, it keeps its value across instances when the "type" extra is
	 * absent.
	 */
	private static int playType;
	/**
	 * Filled in the background by getOpenNum and then trimmed on the UI thread in onPostExecute.
	 */
	private static List<OpenedNumber> openedNumbers = new ArrayList<>();
	/**
	 * Set only when an issue loads. Confirm copies its EndTime and Name only when it is non-null.
	 */
	public static CurrIssue currIssue;

	private View randomOneView;
	private TextView issueText, investNumText, totalMoneyText, explainText;
	private TextView confirmText; // 选球提交按钮
	private LinearLayout functionLayout;
	private LinearLayout kindsLayout;
	private TextView kindsTitle; // 顶部标题
	private LinearLayout backLayout; // 返回
	private LinearLayout directLayout; // 直选布局
	/**
	 * Each of the five counts must equal the number of state-1 balls in its list. fillBalls,
	 * GridLister, randomPick and resetSelection keep them in step, and updateTotals and the back
	 * key read them.
	 */
	private int hundredCount = 0; // 百位号码个数
	private int decadeCount = 0; // 十位号码个数
	private int unitCount = 0; // 个位号码个数
	private NoScrollGridView2 hundredGrid; // 百位选球区域
	private NoScrollGridView2 decadeGrid; // 十位选球区域
	private NoScrollGridView2 unitGrid; // 个位选球区域
	private NoScrollListView dataListView; // 底部显示开奖列表
	private LinearLayout resultLayout; // 开奖列表栏
	private LotteryDataAdapter dataAdapter; // 开奖号码列表适配器

	private LinearLayout z3Layout; // 组三布局
	private LinearLayout z6Layout; // 组六布局
	private NoScrollGridView2 z3Grid; // 组三号码区域
	private NoScrollGridView2 z6Grid; // 组六号码区域
	int z3Count = 0; // 组三号码个数
	private int z6Count = 0; // 组六号码个数

	/**
	 * Uses the same 0–4 grid codes as appendSelection and syncGridSelection: hundreds, tens,
	 * units, group three, group six.
	 */
	int lastGrid = -1; // 最后被点击的球区域

	/**
	 * Position strings are bare digits in ascending order, such as "146". The group strings carry
	 * a comma after each digit, such as "1,3,5,", and their users strip the last character.
	 */
	private String hundredSelected = ""; // 百位选择的号码
	private String decadeSelected = ""; // 十位选择的号码
	private String unitSelected = ""; // 个位选择的号码
	private String z3Selected = ""; // 组三选择的号码
	private String z6Selected = ""; // 组六选择的号码

	/**
	 * After fillBalls each list holds exactly ten balls, numbered 0 to 9, so a list index equals
	 * the ball's digit and its grid position.
	 */
	private List<Ball> hundredBalls = new ArrayList<>(); // 百位号码
	private List<Ball> decadeBalls = new ArrayList<>(); // 十位号码
	private List<Ball> unitBalls = new ArrayList<>(); // 个位号码
	private List<Ball> z3Balls = new ArrayList<>(); // 组三号码
	private List<Ball> z6Balls = new ArrayList<>(); // 组六号码
	private LinearLayout resultContainer; // 开奖号码容器

	public BallAdapter hundredAdapter, decadeAdapter, unitAdapter,
			z3Adapter;
	public BallAdapter z6Adapter;

	/**
	 * Indexed by playType to build the title.
	 */
	final String[] playNames = { "直选", "组三", "组六" };
	private TextView timerText; // 截止时间文本
	private SlidingLayout slidingLayout; // 侧滑布局
	private int lotteryId; // 彩种id
	private String lotteryName; // 彩种名字
	private ImageView missImage;

	private ImageView filterBg; // 过滤背景

	private SensorHelp sensorHelp;
	private int shakeCount = 0;
	private TextView upIssueText; // 上期期号
	private TextView recommendText; // 一键推单

	// 摇一摇
	private void initShakeSensor() {
		// A new helper is made on every registration. stopShake sets it back to null.
		sensorHelp = new SensorHelp(Lottery_Fc3d_Pl3.this);
		// Compared against event.values[0] after truncation to int.
		int defaultSensitivity = 11;
		sensorListener = new SensorEventListener() {
			int num;

			@Override
			public void onSensorChanged(SensorEvent event) {
				// A reading counts only at or above the threshold, and lower readings never reset
				// shakeCount. For readings 12, 5, 13, the 12 sets the count to 1, the 5 is
				// ignored, and the 13 starts the timer and resets the count to 0.
				num = (int) event.values[0];
				if (num >= defaultSensitivity) {
					if (shakeCount == 1) {
						startTimer();
						shakeCount = 0;
					} else {
						shakeCount++;
					}
				}
			}

			@Override
			public void onAccuracyChanged(Sensor sensor, int accuracy) {
			}
		};
		sensorHelp.sensorManager.registerListener(sensorListener,
				sensorHelp.sensor,
				SensorManager.SENSOR_DELAY_GAME);
	}

	private void startShake() {
		// Unregisters any earlier listener before a new one replaces the field, so repeated
		// resumes never leave two listeners active.
		stopShake();
		initShakeSensor();
	}

	private void stopShake() {
		if (sensorHelp != null) {
			sensorHelp.sensorManager.unregisterListener(sensorListener);
			sensorHelp = null;
		}
	}

	private LinearLayout progressLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Order matters here. initViews must come before resetSelection, which writes to the total
		// views. readIntentNumbers sets the balls and playType that updatePlayView shows.
		// updatePlayView creates the adapters that bindListeners attaches click listeners to.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_3d);
		initViews();
		resetSelection();

		Intent intent = getIntent();
		// Defaults to 0 when absent. Elsewhere 63 selects the "pl3" paths and any other id selects
		// "sd".
		lotteryId = intent.getIntExtra(LotStr.LOTTERY_ID, 0);
		lotteryName = intent.getStringExtra(LotStr.LOTTERY_NAME);

		filterBg.setVisibility(View.VISIBLE);
		readIntentNumbers();
		updatePlayView();
		dataAdapter = new LotteryDataAdapter(this);
		dataListView.setDivider(null);
		dataListView.setAdapter(dataAdapter);
		bindListeners();

		// 啟動搖晃感應器
		startShake();

		// Miss values load once per creation, while the issue and draw list reload on every
		// onResume.
		new GetMissHost().executeOnExecutor(Executors.newCachedThreadPool(),
				new Integer[] { 0 });
	}

	private void initViews() {
		randomOneView = findViewById(R.id.fp_diag_random_one);
		resultContainer = findViewById(R.id.txt_lotteryResult);
		functionLayout = findViewById(R.id.ll_top_function);
		kindsLayout = findViewById(R.id.top_kinds);
		kindsTitle = findViewById(R.id.top_kinds_title);
		backLayout = findViewById(R.id.top_ll_back);
		directLayout = findViewById(R.id.fc3d_main_Layout_directly);
		z3Layout = findViewById(R.id.fc3d_main_Layout_z3);
		z6Layout = findViewById(R.id.fc3d_main_Layout_z6);
		hundredGrid = findViewById(R.id.fc3d_main_GridView_hundred);
		decadeGrid = findViewById(R.id.fc3d_main_GridView_decade);
		unitGrid = findViewById(R.id.fc3d_main_GridView_unit);
		z3Grid = findViewById(R.id.fc3d_main_GridView_z3);
		z6Grid = findViewById(R.id.fc3d_main_GridView_z6);
		timerText = findViewById(R.id.Txt_Timer);
		issueText = findViewById(R.id.txt_issue);
		investNumText = findViewById(R.id.fp_main_InvestNum);
		totalMoneyText = findViewById(R.id.fp_main_CountMoney);
		confirmText = findViewById(R.id.fp_main_txt_mainConfirm);
		dataListView = findViewById(R.id.list_lottery_data);
		resultLayout = findViewById(R.id.lottery_result5_layout);
		missImage = findViewById(R.id.fc3d_image_miss);
		progressLayout = findViewById(R.id.chart_layout_progressbar);
		// Stays visible until getOpenNum finishes.
		progressLayout.setVisibility(View.VISIBLE);

		// A transparent selector hides the grid's own highlight, so a pick shows only through the
		// ball backgrounds set in toggleBallView.
		hundredGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		decadeGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		unitGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		z3Grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		z6Grid.setSelector(new ColorDrawable(Color.TRANSPARENT));

		filterBg = findViewById(R.id.filter_bg);

		explainText = findViewById(R.id.tv_explain);
		// Matches the direct-mode text that updatePlayView sets.
		explainText.setText(HtmlStr.fromHtml("每位选一个,按位猜对中<font color='#db5716'>1040</font>元"));

		slidingLayout = findViewById(R.id.slidingLayout);
		upIssueText = findViewById(R.id.text_upIssue);

		recommendText = findViewById(R.id.one_jian_tuijian_tv);
		recommendText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitPick();
			}
		});
	}

	/**
	 * Builds the picked numbers in the current mode's format and posts them with the bet count,
	 * amount and a play name. If the response has an "errors" array, its first message is toasted.
	 * Otherwise, if data holds forum_create_post_tui_dan, a web page opens; if not, data's "Error"
	 * is toasted when non-empty.
	 */
	private void submitPick() {
		String order = "直选";
		String mid;
		if (playType == 0) {
			// Direct mode: the three position strings, each passed through insertSpaces and joined
			// with commas.
			mid = TextUtils.insertSpaces(hundredSelected) + ","
					+ TextUtils.insertSpaces(decadeSelected) + ","
					+ TextUtils.insertSpaces(unitSelected);
			order = "直选";
		} else if (playType == 1) {
			// Drops the trailing comma and turns commas into spaces, so "1,3,5," becomes "1 3 5".
			// An empty string would throw here; the button is only visible after updateTotals
			// finds a positive bet count.
			mid = z3Selected.substring(0, z3Selected.length() - 1).replaceAll(
					",", " ");
			order = "组三";
		} else if (playType == 2) {
			mid = z6Selected.substring(0, z6Selected.length() - 1).replaceAll(
					",", " ");
			order = "组六";
		} else {
			mid = "";
		}

		// Both views always hold integers, because only resetSelection and updateTotals write
		// them.
		int intZhuShu = Integer.parseInt(investNumText.getText().toString()
				.trim());
		int intMoney = Integer.parseInt(totalMoneyText.getText().toString()
				.trim());
		String TuiDanPanJiang = Mutation.createTuiDanPost(intZhuShu, intMoney,
				mid, 1, lotteryId == 63 ? "pl3" : "sd", "", order);
		HttpResultCacheHelper.getInstance().createHttpsAsync(this, TuiDanPanJiang)
				.setOnRequestResultListener(new OnRequestResultListener() {
					@Override
					public boolean onResult(boolean success, String json) {
						String error = "";
						if (!android.text.TextUtils.isEmpty(json)) {
							JSONObject object = JSON.parseObject(json);
							JSONObject data = object.getJSONObject("data");
							JSONArray errors = JSON.parseObject(json).getJSONArray(
									"errors");
							// An errors array takes precedence over any data in the same response.
							if (errors != null) {
								JSONObject firstError = JSON.parseObject(
										errors.getString(0));
								error = firstError.getString("message");
								ToastyUtil.showPlainToastOnUi(Lottery_Fc3d_Pl3.this, error);
							} else if (data != null) {
								JSONObject postJ = data.getJSONObject("forum_create_post_tui_dan");
								if (postJ != null) {
									Intent intent = new Intent(
											Lottery_Fc3d_Pl3.this,
											H5NoTitleHtml.class);
									intent.putExtra(
											AppStr.WEB_URL,
											ServerUrl.getNativeApiHost()
													+ "forum/bets/");
									startActivity(intent);

								} else {
									error = data.getString("Error");
									if (!android.text.TextUtils.isEmpty(error)) {
										ToastyUtil.showPlainToastOnUi(Lottery_Fc3d_Pl3.this, error);
									}
								}
							}
						}
						return false;
					}
				});

	}

	/**
	 * param1 feeds the hundreds grid and also both group grids, while param2 and param3 feed only
	 * the tens and units grids. Because fillBalls appends to the selection strings, callers reset
	 * them first.
	 */
	private void readIntentNumbers() {
		Intent start = getIntent();
		List<Integer> l1 = start.getIntegerArrayListExtra("param1");
		List<Integer> l2 = start.getIntegerArrayListExtra("param2");
		List<Integer> l3 = start.getIntegerArrayListExtra("param3");
		fillBalls(hundredBalls, l1, 0);
		fillBalls(decadeBalls, l2, 1);
		fillBalls(unitBalls, l3, 2);
		fillBalls(z3Balls, l1, 3);
		fillBalls(z6Balls, l1, 4);
		// Reads the play mode from the launch extras after the balls are filled.
		adjustStatusBarPadding();
	}

	/**
	 * Rebuilds ten fresh balls. Each digit found in list is marked state 1, counted and appended
	 * to the grid's string. For example, list [2,7] with type 3 gives z3Selected "2,7," and
	 * z3Count 2. A null list leaves every ball unpicked with a count of 0, and duplicates in list
	 * count once because the loop runs over digits.
	 */
	public void fillBalls(List<Ball> bs, List<Integer> list, int type) {
		bs.clear();
		int num = 0;
		for (int k = 0; k < 10; k++) {
			Ball ball = new Ball();
			ball.setNumber(k + "");
			if (list != null) {
				if (list.contains(k)) {
					ball.setState(1);
					num++;
					appendSelection(type, k);
				}
			}
			bs.add(ball);
		}

		if (type == 0) {
			hundredCount = num;
		} else if (type == 1) {
			decadeCount = num;
		} else if (type == 2) {
			unitCount = num;
		} else if (type == 3) {
			z3Count = num;
		} else if (type == 4) {
			z6Count = num;
		}
	}

	/**
	 * Hides every mode layout and then shows one. The miss toggle appears only in direct mode. A
	 * playType outside 0–2 shows no layout and then fails on playNames.
	 */
	private void updatePlayView() {
		directLayout.setVisibility(View.GONE);
		z3Layout.setVisibility(View.GONE);
		z6Layout.setVisibility(View.GONE);
		missImage.setVisibility(View.GONE);

		// 按照投注类型调整显示
		switch (playType) {
		case 0: // 直选
			directLayout.setVisibility(View.VISIBLE);
			missImage.setVisibility(View.VISIBLE);
			explainText.setText(HtmlStr
					.fromHtml("每位选一个,按位猜对中<font color='#db5716'>1040</font>元"));
			break;
		case 1: // 组三
			z3Layout.setVisibility(View.VISIBLE);
			explainText.setText(HtmlStr
					.fromHtml("至少选2个,所选号码与开奖号码完全相同(顺序不限),即中<font color='#db5716'>346</font>元"));
			break;
		case 2: // 组六
			z6Layout.setVisibility(View.VISIBLE);
			explainText.setText(HtmlStr
					.fromHtml("最少选3个,所选号码与开奖号码完全相同(顺序不限),即中<font color='#db5716'>173</font>元"));
			break;
		}

		String title = lotteryName + "-" + playNames[playType];
		kindsTitle.setText(title);
		// Adapters must exist and hold the current lists before the totals are recomputed.
		refreshAdapters();
		updateTotals();
	}

	/**
	 * 从启动参数中读取玩法
	 */
	public void adjustStatusBarPadding() {
		// -1 means no "type" extra was given, so the static value from an earlier visit is kept.
		int param = getIntent().getIntExtra("type", -1);
		if (param != -1) {
			playType = param;// 设置玩法
		}
	}

	/**
	 * Called from onResume, so the issue and the recent draws refresh on every return to the
	 * screen.
	 */
	private void loadIssueAndOpenNum() {
		new GetCurrIssueAsync(
				Lottery_Fc3d_Pl3.this,
				lotteryId,
				(callback) -> onCurrIssueLoaded(callback)
		);
		new getOpenNum().execute();
	}

	private void onCurrIssueLoaded(Object currIssueObj) {
		if (currIssueObj != null) {
			currIssue = (CurrIssue) currIssueObj;
			issueText.setText(currIssue.Name + "期截止:");
			// Drops the first five and last three characters. A value shaped like "YYYY-MM-DD
			// hh:mm:ss" shows as "MM-DD hh:mm".
			timerText.setText(currIssue.EndTime.substring(5, currIssue.EndTime.length() - 3));
		}
	}

	/**
	 * Clears only the strings, the counts and the shown totals. Ball states and ball view tags are
	 * left alone, and refreshBallStates or randomPick handle those.
	 */
	private void resetSelection() {
		hundredSelected = "";
		decadeSelected = "";
		unitSelected = "";
		z3Selected = "";
		z6Selected = "";
		hundredCount = decadeCount = unitCount = z3Count = z6Count = 0;
		investNumText.setText("0");
		totalMoneyText.setText("0");
	}

	/**
	 * All five adapters are created together on the first call. Only the visible mode's grids are
	 * attached, but every adapter receives its list so a hidden grid is current when shown.
	 */
	private void refreshAdapters() {
		if (hundredAdapter == null) {
			hundredAdapter = new BallAdapter(this);
			decadeAdapter = new BallAdapter(this);
			unitAdapter = new BallAdapter(this);
			z3Adapter = new BallAdapter(this);

			z6Adapter = new BallAdapter(this);
		}

		if (playType == 0) {
			hundredGrid.setAdapter(hundredAdapter);
			decadeGrid.setAdapter(decadeAdapter);
			unitGrid.setAdapter(unitAdapter);
		} else if (playType == 1) {
			z3Grid.setAdapter(z3Adapter);
		} else if (playType == 2) {
			z6Grid.setAdapter(z6Adapter);
		}

		hundredAdapter.setBalls(hundredBalls);
		decadeAdapter.setBalls(decadeBalls);
		unitAdapter.setBalls(unitBalls);
		z3Adapter.setBalls(z3Balls);
		z6Adapter.setBalls(z6Balls);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent must come first so readIntentNumbers sees the new extras, and resetSelection
		// must come before it because fillBalls appends.
		setIntent(intent);

		resetSelection();
		readIntentNumbers();
		updatePlayView();
	}

	/**
	 * 绑定各项点击事件
	 */
    private void bindListeners() {
        // Depends on refreshAdapters having created all five adapters.
        missImage.setOnClickListener(v -> toggleMissView(v));

        hundredAdapter.setOnGridItemClickListener(new GridLister(
                R.id.fc3d_main_GridView_hundred));
        decadeAdapter.setOnGridItemClickListener(new GridLister(
                R.id.fc3d_main_GridView_decade));
        unitAdapter.setOnGridItemClickListener(new GridLister(
                R.id.fc3d_main_GridView_unit));

        z3Adapter.setOnGridItemClickListener(new GridLister(
                R.id.fc3d_main_GridView_z3));
        z6Adapter.setOnGridItemClickListener(new GridLister(
                R.id.fc3d_main_GridView_z6));

        kindsLayout.setOnClickListener(new ChangePlayListener());
        confirmText.setOnClickListener(new fc3d_ConfirmClick());

        randomOneView.setOnClickListener(v -> onRandomClick(v));
        functionLayout.setOnClickListener(v -> showPlayPopup(v));
        backLayout.setOnClickListener(v -> onBackClick(v));
        resultLayout.setOnClickListener(v -> onResultClick(v));
        filterBg.setOnClickListener(v -> onFilterClick(v));
        findViewById(R.id.layout_chart_open)
                .setOnClickListener(v -> onChartClick(v));
    }

	/**
	 * The first hundreds ball's missState serves as the on/off flag for all three position grids.
	 * A click flips every position ball to the other state and reloads the three adapters. The
	 * group grids are never changed.
	 */
	private void toggleMissView(View v) {
		if (hundredBalls.get(0).getMissState() == 0) {
			missImage.setSelected(true);
			for (Ball ball : hundredBalls) {
				ball.setMissState(1);
			}
			for (Ball ball : decadeBalls) {
				ball.setMissState(1);
			}
			for (Ball ball : unitBalls) {
				ball.setMissState(1);
			}
			hundredAdapter.setBalls(hundredBalls);
			decadeAdapter.setBalls(decadeBalls);
			unitAdapter.setBalls(unitBalls);
		} else {
			missImage.setSelected(false);
			for (Ball ball : hundredBalls) {
				ball.setMissState(0);
			}
			for (Ball ball : decadeBalls) {
				ball.setMissState(0);
			}
			for (Ball ball : unitBalls) {
				ball.setMissState(0);
			}
			hundredAdapter.setBalls(hundredBalls);
			decadeAdapter.setBalls(decadeBalls);
			unitAdapter.setBalls(unitBalls);
		}
	}

	private void onRandomClick(View v) {
		// Same random-pick sequence as a shake.
		startTimer();
	}

	private void showPlayPopup(View v) {
		String[] titles = this.getResources().getStringArray(
				R.array.number_right_function2);
		PopUtils.showTopShowPopup(this, functionLayout, titles,
				(PopUtils.DateSet) index -> onPlaySelected(index));
	}

	private void onPlaySelected(int type) {
		LogUtils.logChunk("", "");
		onFunctionSelected(type);
	}

	private void onBackClick(View v) {
		finish();
	}

	private void onResultClick(View v) {
		IntentUtils.startFc3dChart(this, lotteryId, playType);
	}

	private void onFilterClick(View v) {
		Intent intent1 = new Intent(this, Fc3DFilter.class);
		intent1.putExtra("play", playType);
		intent1.putExtra(LotStr.LOTTERY_ID, lotteryId);
		this.startActivity(intent1);
	}

	private void onChartClick(View v) {
		slidingLayout.open();
	}

	/**
	 * Index is the position picked in the popup: 0 help page, 1 experts page, 2 draw chart, 3
	 * MissChart by path and title, 4 MissChart with a full trend address and type 1. In each case
	 * id 63 picks the "pl3" paths and titles and any other id picks "sd".
	 */
	public void onFunctionSelected(int index) {
		switch (index) {
		case 0:
			Intent help = new Intent(this, LocalHtml.class);
			help.putExtra(LotStr.WEB_TITLE, "玩法介绍");
			help.putExtra(LotStr.WEB_URL, ServerUrl.getNativeApiHost()
					+ "help/fc3d.html");
			startActivity(help);
			break;
		case 1:
			Intent expert = new Intent(this, H5NoTitleHtml.class);
			// The experts page starts with FLAG_ACTIVITY_NEW_TASK.
			expert.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if (lotteryId == 63) {
				expert.putExtra(AppStr.WEB_URL, ServerUrl.getNativeApiHost()
						+ "experts/pl3/?zq");
			} else {
				expert.putExtra(AppStr.WEB_URL, ServerUrl.getNativeApiHost()
						+ "experts/sd/?zq");
			}
			startActivity(expert);

			break;
		case 2:
			IntentUtils.startFc3dChart(this, lotteryId, playType);
			break;
		case 3:
			Intent intentChart = new Intent(this, MissChart.class);
			String chartPath = "pl3/";
			String chartTitle = "排列3";
			if (lotteryId == 63) {
				chartPath = "pl3/";
				chartTitle = "排列3";
			} else {
				chartPath = "sd/";
				chartTitle = "福彩3D";
			}
			intentChart.putExtra(LotStr.CHART_PATH, chartPath);
			intentChart.putExtra(LotStr.CHART_TITLE, chartTitle);
			startActivity(intentChart);
			break;
		case 4:
			Intent intentMiss = new Intent(this, MissChart.class);
			String s1 = "pl3/";
			String s2 = "排列3";
			if (lotteryId == 63) {
				s1 = "pl3/";
				s2 = "排列3";
			} else {
				s1 = "sd/";
				s2 = "福彩3D";
			}
			intentMiss.putExtra("title", s2);
			intentMiss.putExtra("path", "https://m.chart.example/trend/" + s1);
			intentMiss.putExtra("type", 1);
			startActivity(intentMiss);
			break;
		}
	}

	/**
	 * Fetches the ten latest draws off the UI thread. If the fetch throws, the previous list is
	 * kept and counted.
	 */
	private class getOpenNum extends AsyncTask<Integer, Integer, Integer> {

		@Override
		protected Integer doInBackground(Integer... params) {
			try {
				openedNumbers = OpenedNumber.getOpenNumber(lotteryId, 10);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return openedNumbers.size();
		}

		protected void onPostExecute(Integer integer) {
			super.onPostExecute(integer);

			progressLayout.setVisibility(View.GONE);
			// Leading draws with an empty number are removed until the first filled one. That
			// draw's balls and the last three characters of its name are shown: a name ending in
			// "123" shows "123期". If every entry is empty, the list ends up empty and nothing is
			// shown.
			for (Iterator<OpenedNumber> iterator = openedNumbers.iterator(); iterator
					.hasNext();) {
				OpenedNumber openNumber = iterator.next();
				String num = openNumber.getOpenNumber();
				if (!TextUtils.isEmptyOrNull(num)) {
					BallUtils.showDoubleColorBalls(Lottery_Fc3d_Pl3.this,
							resultContainer, num);
					dataAdapter.setItems(openedNumbers);
					String issue = openNumber.getName().substring(
							openNumber.getName().length() - 3)
							+ "期";
					TextViewUtil.setPlainText(upIssueText, issue);
					break;
				} else {
					iterator.remove();
					continue;
				}
			}

		}
	}

	/**
	 * Loads miss counts into the three position ball lists. It returns 1001 only when all three
	 * are filled, and that makes onPostExecute reload the adapters.
	 */
	private class GetMissHost extends AsyncTask<Integer, Integer, Integer> {

		@Override
		protected Integer doInBackground(Integer... params) {
			try {
				AppCall appCall = Lottery.getMissHots(lotteryId);

				// Proceeds only when Error is empty and Result is non-null.
				if (appCall != null && "".equals(appCall.Error)
						&& appCall.Result != null) {
					String jsonstr = JSON.toJSONString(appCall.Result);
					org.json.JSONObject resultJson = new org.json.JSONObject(jsonstr);

					// Rows 0, 1 and 2 of "Miss" map to hundreds, tens and units. Each row needs at
					// least ten values, one for each ball, or getInt throws and the task returns
					// 0.
					org.json.JSONArray array1 = resultJson.getJSONArray("Miss").getJSONArray(0);
					org.json.JSONArray array2 = resultJson.getJSONArray("Miss").getJSONArray(1);
					org.json.JSONArray array3 = resultJson.getJSONArray("Miss").getJSONArray(2);

					for (int i = 0; i < hundredBalls.size(); i++) {
						hundredBalls.get(i).setMiss(array1.getInt(i));
					}
					for (int i = 0; i < decadeBalls.size(); i++) {
						decadeBalls.get(i).setMiss(array2.getInt(i));
					}
					for (int i = 0; i < unitBalls.size(); i++) {
						unitBalls.get(i).setMiss(array3.getInt(i));
					}
					return 1001;
				}
				return 0;
			} catch (Exception e) {
				e.printStackTrace();
			}

			return 0;
		}

		protected void onPostExecute(Integer integer) {
			super.onPostExecute(integer);

			if (integer > 0) {
				hundredAdapter.setBalls(hundredBalls);
				decadeAdapter.setBalls(decadeBalls);
				unitAdapter.setBalls(unitBalls);
			}
		}
	}

	// itemView视图的点击监听
	class GridLister implements OnGridItemClickListener {

		private int gridId;

		public GridLister(int id) {
			gridId = id;
		}

		@Override
		public void onItemClick(int position, View itemView) {
			// Toggles the clicked ball view and adjusts the matching count and Ball state. It then
			// clears the grid's string so collectSelected can rebuild it from every view tag in
			// the grid. With hundreds 1 and 4 already red, a click on 6 gives "146" and a count of
			// 3.
			lastGrid = 0;
			NoScrollGridView2 grid = null;
			if (R.id.fc3d_main_GridView_hundred == gridId) {
				lastGrid = 0;
				hundredSelected = "";
				grid = hundredGrid;
				if (toggleBallView(itemView)) {
					hundredCount++;
					hundredBalls.get(position).setState(1);
				} else {
					hundredCount--;
					hundredBalls.get(position).setState(0);
				}

			} else if (R.id.fc3d_main_GridView_decade == gridId) {
				lastGrid = 1;
				decadeSelected = "";
				grid = decadeGrid;
				if (toggleBallView(itemView)) {
					decadeCount++;
					decadeBalls.get(position).setState(1);
				} else {
					decadeCount--;
					decadeBalls.get(position).setState(0);
				}

			} else if (R.id.fc3d_main_GridView_unit == gridId) {
				lastGrid = 2;
				unitSelected = "";
				grid = unitGrid;
				if (toggleBallView(itemView)) {
					unitCount++;
					unitBalls.get(position).setState(1);
				} else {
					unitCount--;
					unitBalls.get(position).setState(0);
				}
			} else if (R.id.fc3d_main_GridView_z3 == gridId) {
				lastGrid = 3;
				z3Selected = "";
				grid = z3Grid;
				if (toggleBallView(itemView)) {
					z3Count++;
					z3Balls.get(position).setState(1);
				} else {
					z3Count--;
					z3Balls.get(position).setState(0);
				}
			} else if (R.id.fc3d_main_GridView_z6 == gridId) {
				lastGrid = 4;
				z6Selected = "";
				grid = z6Grid;
				if (toggleBallView(itemView)) {
					z6Count++;
					z6Balls.get(position).setState(1);
				} else {
					z6Count--;
					z6Balls.get(position).setState(0);
				}
			}
			collectSelected(grid, lastGrid);

			updateTotals();
		}
	}

	/**
	 * The view tag is the real picked flag: a null or 0 tag becomes 1 with a red ball and returns
	 * true, and a 1 tag becomes 0 with a grey ball and returns false. collectSelected and
	 * syncGridSelection read this tag.
	 */
	private boolean toggleBallView(View itemView) {
		boolean flag = false;
		TextView textView = itemView.findViewById(R.id.Init_ball);
		if (textView.getTag() == null
				|| Integer.parseInt((textView.getTag() + "")) == 0) {// 未选中
			flag = true;
			textView.setTag(1);
			textView.setBackgroundResource(R.mipmap.icon_ball_red);
			textView.setTextColor(Color.rgb(255, 255, 255));
		} else if (Integer.parseInt((textView.getTag() + "")) == 1) {
			textView.setTag(0);
			textView.setBackgroundResource(R.mipmap.icon_ball_default);
			textView.setTextColor(Color.rgb(168, 168, 168));
		}
		return flag;
	}

	// 随机生成选号
	private int applyRandomBalls(GridView gridView, int[] nums) {
		int count = 0;
		for (int i = 0; i < gridView.getCount(); i++) {
			View iv = gridView.getChildAt(i);
			TextView textView = (TextView) iv.findViewById(R.id.Init_ball);

			// 判断随机里面是否有和GridView里面index相同的
			boolean isHint = false;
			for (int j = 0; j < nums.length; j++) {
				if (nums[j] == i) {
					isHint = true;
					break;
				}
			}

			if (isHint == true) {// 选中
				textView.setTag(1);
				textView.setBackgroundResource(R.mipmap.icon_ball_red);
				textView.setTextColor(Color.rgb(255, 255, 255));
				count++;
			} else {
				textView.setTag(0);
				textView.setBackgroundResource(R.mipmap.icon_ball_default);
				textView.setTextColor(Color.rgb(168, 168, 168));
			}
		}
		return count;
	}

	/**
	 * Clears the state of every ball in all five lists and reloads the adapters. It is used
	 * together with resetSelection when the mode changes.
	 */
	private void refreshBallStates() {
		clearBallStates(hundredBalls, hundredAdapter);
		clearBallStates(decadeBalls, decadeAdapter);
		clearBallStates(unitBalls, unitAdapter);
		clearBallStates(z3Balls, z3Adapter);
		clearBallStates(z6Balls, z6Adapter);
	}

	public void clearBallStates(List<Ball> bs, BallAdapter ballAdapter) {
		for (Ball b : bs) {
			b.setState(0);
		}
		ballAdapter.setBalls(bs);
	}

	/**
	 * 确认选号,跳转到投注列表
	 */
	private class fc3d_ConfirmClick implements View.OnClickListener {

		/**
		 * A zero bet count shows a mode-specific hint instead of leaving the screen. In group-six
		 * mode the count is already 0 here, so the "< 1" test always holds.
		 */
		@Override
		public void onClick(View v) {
			if (Integer.parseInt("" + investNumText.getText()) == 0) {
				if (playType == 1) {
					ToastyUtil.showPlainToastOnUi(Lottery_Fc3d_Pl3.this, "最少选择2个号码.");
				} else if (playType == 2
						&& Integer.parseInt("" + investNumText.getText()) < 1) {
					ToastyUtil.showPlainToastOnUi(Lottery_Fc3d_Pl3.this, "最少选择3个号码.");
				} else {
					ToastyUtil.showPlainToastOnUi(Lottery_Fc3d_Pl3.this, "每个位置至少选择1个号码.");
				}
			} else {
				// Direct mode joins the position strings with commas, as in "146,2,39". The group
				// modes drop the trailing comma, as in "1,3,5".
				String mid = "";
				if (playType == 0) {
					mid = hundredSelected + "," + decadeSelected + ","
							+ unitSelected;
				} else if (playType == 1) {
					mid = z3Selected.substring(0, z3Selected.length() - 1);
				} else if (playType == 2) {
					mid = z6Selected.substring(0, z6Selected.length() - 1);
				}

				Intent intent = new Intent(Lottery_Fc3d_Pl3.this,
						Pl33DList.class);
				Bundle bundle = new Bundle();
				bundle.putInt("lotteryId", lotteryId);
				bundle.putString("lotName", lotteryName);
				bundle.putString("play", playType + "");
				bundle.putString("InvestNum", investNumText.getText() + "");
				bundle.putString("TotalMoney", totalMoneyText.getText() + "");
				bundle.putString("result", mid);

				if (currIssue != null) {
					bundle.putString("EndTime", currIssue.EndTime);
					bundle.putString("Name", currIssue.Name);
				}
				intent.putExtras(bundle);
				totalMoneyText.setTag(totalMoneyText.getText());
				// The screen finishes before Pl33DList starts, so coming back means creating a new
				// pick screen.
				Lottery_Fc3d_Pl3.this.finish();
				startActivity(intent);
			}

		}

	}

	/**
	 * Appends in child order, so the rebuilt string is always ascending. Every child needs an
	 * integer tag, because the cast would fail on a missing one.
	 */
	private void collectSelected(AdapterView<?> parent, int type) {
		for (int k = 0; k < parent.getCount(); k++) {
			TextView tv = parent.getChildAt(k).findViewById(R.id.Init_ball);
			if ((Integer) tv.getTag() == 1) {// 判断是否选中
				appendSelection(type, k);
			}
		}
	}

	/**
	 * Position grids append a bare digit. Group grids append the digit and a comma, which leaves
	 * the trailing comma that consumers strip.
	 */
	private void appendSelection(int type, int k) {
		if (type == 0) {
			hundredSelected += k;
		} else if (type == 1) {
			decadeSelected += k;
		} else if (type == 2) {
			unitSelected += k;
		} else if (type == 3) {
			z3Selected += k + ",";
		} else if (type == 4) {
			z6Selected += k + ",";
		}
	}

	/**
	 * 更新投注注数，与投注金额
	 */
	private void updateTotals() {
		try {

			String investNums = "";

			switch (playType) {
			case 0:// 直选
				investNums = X5Ticket.multiplyThree(hundredCount, decadeCount,
						unitCount)
						+ "";
				break;
			case 1://组三
				investNums = X5Ticket.countOrderedPairs(z3Count) + "";
				break;
			case 2://组六
				investNums = X5Ticket.countTripleArrangements(z6Count) + "";
				break;
			}

			if (Integer.parseInt(investNums) > 0) {
				recommendText.setVisibility(View.VISIBLE);
			} else {
				recommendText.setVisibility(View.INVISIBLE);
			}

			investNumText.setText(investNums);
			// 金额=注数*2
			totalMoneyText.setText(String.valueOf((Integer.parseInt((investNums))) * 2));

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private class ChangePlayListener implements View.OnClickListener {

		private ChangePlayListener() {
		}

		/**
		 * 弹出切换玩法窗口（直选，组三，组六）
		 */
		@Override
		public void onClick(View v) {
			PopUtils.showPlaysDropDown(Lottery_Fc3d_Pl3.this, kindsLayout,
					lotteryId, playType,
					(playIndex, playName) -> onPlayChanged(playIndex, playName));
		}

		/**
		 * updatePlayView recomputes totals with the old counts, but resetSelection then sets both
		 * total views to 0. refreshBallStates clears the Ball states so the new grids start empty.
		 */
		private void onPlayChanged(int index, String text) {
			playType = index;
			updatePlayView();
			resetSelection();
			refreshBallStates();
		}
	}

	private Timer timer;
	private TimerTask timerTask;
	SensorEventListener sensorListener = null;
	private int countdownTicks = 0;
	/**
	 * True while a random-pick run is active, so repeated shakes or clicks cannot start a second
	 * timer.
	 */
	private boolean refreshing = false;

	/**
	 * The first tick comes after 100 ms and the next every 200 ms. Ticks carrying 0, 1 and 2 each
	 * run randomPick, and the tick carrying 3 stops the run, giving picks at about 100, 300 and
	 * 500 ms and a stop near 700 ms.
	 */
	private void startTimer() {
		if (!refreshing) {
			refreshing = true;
			countdownTicks = 0;
			timer = new Timer();
			scheduleTimerTask();
			timer.schedule(timerTask, 100, 200);
		}
	}

	/**
	 * Created on the main thread during field setup, so its messages run there and randomPick can
	 * safely touch views.
	 */
	final Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			if (msg.what < 3) {
				countdownTicks++;
				randomPick();
			} else {
				refreshing = false;
				if (timer != null) {
					timer.cancel();
					timer = null;
					timerTask.cancel();
				}
			}
			super.handleMessage(msg);
		}

	};

	/**
	 * Cancels any previous task and creates a new one that posts the current tick count as the
	 * message's what value.
	 */
	private void scheduleTimerTask() {
		if (timerTask != null) {
			timerTask.cancel();
		}
		timerTask = new TimerTask() {
			@Override
			public void run() {
				Message msg = new Message();
				msg.what = countdownTicks;
				handler.sendMessage(msg);
			}
		};
	}

	/**
	 * 监听 back 键
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Asks for confirmation only when some count is positive, and always returns to
		// MainActivity. It returns true so the back key is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (decadeCount > 0 || hundredCount > 0 || unitCount > 0
					|| z3Count > 0 || z6Count > 0) {
				DialogUtils.showExitDialog(this, "退出选球数据将不做保留，确定退出？",
						new DialogUtils.DialogTextClick() {
							@Override
							public void onConfirm() {
								Intent intent = new Intent(
										Lottery_Fc3d_Pl3.this, MainActivity.class);
								startActivity(intent);
								finish();
							}

							@Override
							public void onCancel() {
							}
						});
			} else {
				Intent intent = new Intent(this, MainActivity.class);
				startActivity(intent);
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Clears the strings and counts, then picks distinct random digits for the current mode only:
	 * one per position in direct mode, two for group three, three for group six. applyRandomBalls
	 * paints the views, and syncGridSelection rebuilds the string and Ball states from them. Grids
	 * of other modes keep their Ball states.
	 */
	private void randomPick() {
		resetSelection();
		if (playType == 0) {
			int[] rands2 = RandomNumber.randomDistinctInRange(0, 9, 1);// 个位
			unitCount = applyRandomBalls(unitGrid, rands2);
			syncGridSelection(unitGrid, 2);

			int[] rands3 = RandomNumber.randomDistinctInRange(0, 9, 1);// 十位
			decadeCount = applyRandomBalls(decadeGrid, rands3);
			syncGridSelection(decadeGrid, 1);

			int[] rands4 = RandomNumber.randomDistinctInRange(0, 9, 1);// 百位
			hundredCount = applyRandomBalls(hundredGrid, rands4);
			syncGridSelection(hundredGrid, 0);
		} else if (playType == 1) {
			int[] rands = RandomNumber.randomDistinctInRange(0, 9, 2);
			z3Count = applyRandomBalls(z3Grid, rands);
			syncGridSelection(z3Grid, 3);
		} else if (playType == 2) {
			int[] rands = RandomNumber.randomDistinctInRange(0, 9, 3);
			z6Count = applyRandomBalls(z6Grid, rands);
			syncGridSelection(z6Grid, 4);
		}
		updateTotals();
	}

	/**
	 * Resets each ball's state and then sets state 1 and appends the digit wherever the view tag
	 * is 1. The string format is the same as appendSelection's, and the resulting count matches
	 * what applyRandomBalls returned.
	 */
	private void syncGridSelection(GridView gv, int type) {
		for (int k = 0; k < gv.getCount(); k++) {
			View v = gv.getChildAt(k);
			TextView tv = (TextView) v.findViewById(R.id.Init_ball);
			if (type == 0) {
				hundredBalls.get(k).setState(0);
			} else if (type == 1) {
				decadeBalls.get(k).setState(0);
			} else if (type == 2) {
				unitBalls.get(k).setState(0);
			} else if (type == 3) {
				z3Balls.get(k).setState(0);
			} else if (type == 4) {
				z6Balls.get(k).setState(0);
			}
			if ((Integer) tv.getTag() == 1) {
				if (type == 0) {
					hundredSelected += k;
					hundredBalls.get(k).setState(1);
				} else if (type == 1) {
					decadeSelected += k;
					decadeBalls.get(k).setState(1);
				} else if (type == 2) {
					unitSelected += k;
					unitBalls.get(k).setState(1);
				} else if (type == 3) {
					z3Selected += k + ",";
					z3Balls.get(k).setState(1);
				} else if (type == 4) {
					z6Selected += k + ",";
					z6Balls.get(k).setState(1);
				}
			}
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onPause() {
		// Unregisters the shake listener so a hidden screen never runs random picks. onResume
		// registers it again.
		stopShake();
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		startShake();
		super.onResume();
		MobclickAgent.onResume(this);
		// Reloads the current issue and the latest draws every time the screen returns to the
		// foreground.
		loadIssueAndOpenNum();
	}
}
