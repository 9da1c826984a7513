/*
 * Shows a match-detail screen: a collapsible header with both teams, their ranks and logos and
 * either the kick-off time or the score, above a tab strip and a pager of web-page fragments for
 * the same match. onCreate reads the match id, sport type and starting tab from the intent, binds
 * the views and builds the pager. It then sends one GraphQL live-score request, and the first
 * match in the reply fills the header through showLiveScore. sportType is shared state read by the
 * header, the adapter's page count and titles, and the app-bar offset listener. When sportType is
 * 73 the basketball background is used and host and guest swap sides in the header.
 */
package britenex.ydniu.matchData;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.SparseArrayCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import britenex.ydniu.BaseFragmentActivity;
import britenex.ydniu.R;
import britenex.ydniu.common.Common;
import britenex.ydniu.common.DensityUtil;
import britenex.ydniu.common.ImageLoadUtils;
import britenex.ydniu.common.ScreenUtils;
import britenex.ydniu.entity.LiveScoreInfo;
import britenex.ydniu.http.GqlRequest;
import britenex.ydniu.matchData.fragment.MatchH5Web;
import britenex.ydniu.widget.PagerSlidingTabStrip;
import britenex.ydniu.widget.RoundImage;
import britenex.ydniu.widget.ScrollTabHolder;
import britenex.ydniu.widget.ScrollTabHolderFragment;

import com.alibaba.fastjson.JSON;
import com.britenex.common.AppStr;
import com.britenex.common.http.HttpResultCacheHelper;
import com.britenex.common.interf.OnRequestResultListener;
import com.britenex.common.utils.TimeUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONObject;

public class FootBallDataByH5 extends BaseFragmentActivity implements ViewPager.OnPageChangeListener {
	LinearLayout tabStripBgLayout;
	PagerSlidingTabStrip tabStrip;
	ViewPager viewPager;
	private RoundImage hostImage, guestImage;
	private TextView hostNameView, guestNameView;
	private TextView guestRankView, hostRankView;
	private TextView matchResultView, matchStateView;
	private LinearLayout topBarLayout;
	private TextView titleView;
	private View weatherLayout;
	private TextView weatherBgView, weatherTextView;
	private ImageView stateUnStartImage;
	private TextView matchScoreView;//进行时的比分
	private LinearLayout unStartHeader;
	private LinearLayout startingFinishHeader;
	private TextView matchStateTextView;
	private TextView matchResultTextView;
	private TextView matchStateBcView;
	//竞彩篮球
	private LinearLayout basketballScoreLayout;
	private TextView score1View;
	private TextView score2View;
	private TextView score3View;
	private TextView score4View;
	private String matchId = "";
	private String matchTitle = "";
	String matchRound = "";
	public static String pendingUrl = "";
	public static String pendingTag = "";
	private int sportType;//彩种类型
	/**
	 * Page the pager opens on. It defaults to 1 when the intent has extras but no position, and
	 * stays 0 when the intent has no extras at all.
	 */
	private int initialTabIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_match_data);
		// Must run before bindViews and before the adapter is built, since both read sportType to
		// choose backgrounds and the page count.
		readIntentExtras();
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		tabStripBgLayout = (LinearLayout) findViewById(R.id.match_TabStrip_bg);
		viewPager = (ViewPager) findViewById(R.id.pager);
		bindViews();
		AppBarLayout appbar = (AppBarLayout) findViewById(R.id.appbar);
		// Each collapse step of the app bar restyles the top bar, the title and the tab background
		// through updateHeaderForOffset.
		appbar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, offset) -> updateHeaderForOffset(appBarLayout, offset));
		tabStrip.tabSpacing = ScreenUtils.dpToPx(this, 8);
		PagerAdapter adpter = new PagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(adpter);
		// The current item is set before the strip is attached, so the strip starts on the same
		// tab as the pager.
		viewPager.setCurrentItem(initialTabIndex);
		tabStrip.setSelectedPosition(initialTabIndex);
		tabStrip.setViewPager(viewPager);
		tabStrip.setOnPageChangeListener(this);
		// Sent last, after every header view is bound, because the reply callback writes straight
		// into those views.
		requestLiveScore();
	}

	/**
	 * Fades the top bar as the app bar collapses. Fully expanded (offset 0) gives a transparent
	 * bar, the match title and the sport's background image behind the tabs. Collapsed by 114dp or
	 * more gives an opaque dark bar, a title of host, round and guest, and a matching solid tab
	 * background. In between, the bar's alpha is derived from the offset as a share of 114dp.
	 */
	private void updateHeaderForOffset(AppBarLayout appBarLayout, int offset) {
		int backgroundRes = sportType == 73 ? R.mipmap.baketball_data_bg : R.mipmap.match_data_bg;
		if (offset == 0) {
			topBarLayout.setBackgroundColor(Color.argb(0, 255, 255, 255));
			titleView.setText(matchTitle);
			tabStripBgLayout.setBackgroundResource(backgroundRes);
			// The light-status-bar call is made only on API 21 and up.
			if (Build.VERSION.SDK_INT >= 21) {
				Common.setLightStatusBar(this, false);
			}
		} else if (Math.abs(offset) >= DensityUtil.dpToPx(114)) {
			topBarLayout.setBackgroundColor(Color.argb(255, 29, 25, 43));
			// Html.fromHtml renders the round in a smaller font between the two team names.
			titleView.setText(Html.fromHtml(hostNameView.getText().toString() + "  <small>" + matchRound + "</small>  " + guestNameView.getText().toString()));
			tabStripBgLayout.setBackgroundColor(Color.argb(255, 29, 25, 43));
		} else {
			int alpha = 255 - (int) ((float) offset / DensityUtil.dpToPx(114) * 255);
			topBarLayout.setBackgroundColor(Color.argb(alpha, 29, 25, 43));
			tabStripBgLayout.setBackgroundResource(backgroundRes);
		}
	}

	/**
	 * Reads the match id, sport type and starting tab. Without extras, all three fields keep their
	 * initial values.
	 */
	private void readIntentExtras() {
		Intent intent = getIntent();
		if (intent.getExtras() != null) {
			matchId = intent.getExtras().getString(AppStr.infoIdKey);
			sportType = intent.getExtras().getInt(AppStr.lotteryIdUpperKey);
			initialTabIndex = intent.getExtras().getInt(AppStr.positionKey, 1);
		}
	}

	/**
	 * Looks up the header views. The started/finished header starts hidden, and showLiveScore
	 * later decides which header is shown.
	 */
	private void bindViews() {
		LinearLayout backView = (LinearLayout) findViewById(R.id.top_ll_back);
		hostImage = (RoundImage) findViewById(R.id.team_hostimage);
		guestImage = (RoundImage) findViewById(R.id.team_guestImage);
		hostNameView = (TextView) findViewById(R.id.team_hostname);
		guestRankView = (TextView) findViewById(R.id.team_guestRank);
		hostRankView = (TextView) findViewById(R.id.team_hostRank);
		guestNameView = (TextView) findViewById(R.id.team_guestName);
		matchResultView = (TextView) findViewById(R.id.match_result);
		matchStateView = (TextView) findViewById(R.id.match_state);
		topBarLayout = (LinearLayout) findViewById(R.id.ll_top);
		titleView = (TextView) findViewById(R.id.tv_title);
		weatherLayout = findViewById(R.id.llWeather);
		weatherTextView = (TextView) findViewById(R.id.weatherTv);
		weatherBgView = (TextView) findViewById(R.id.weatherBg);
		stateUnStartImage = (ImageView) findViewById(R.id.match_state_unStart);
		matchScoreView = (TextView) findViewById(R.id.text_match_Score);
		unStartHeader = (LinearLayout) findViewById(R.id.header_unStart);
		startingFinishHeader = (LinearLayout) findViewById(R.id.header_StartingAndFinish);
		matchStateTextView = (TextView) findViewById(R.id.text_match_state);
		matchResultTextView = (TextView) findViewById(R.id.text_match_result);
		matchStateBcView = (TextView) findViewById(R.id.text_match_state_bc);
		startingFinishHeader.setVisibility(View.GONE);
		//竞彩篮球
		score1View = (TextView) findViewById(R.id.text_score1);
		score2View = (TextView) findViewById(R.id.text_score2);
		score3View = (TextView) findViewById(R.id.text_score3);
		score4View = (TextView) findViewById(R.id.text_score4);
		basketballScoreLayout = (LinearLayout) findViewById(R.id.layout_basketBall_score);
		// The header background follows sportType, so readIntentExtras must already have run.
		findViewById(R.id.match_bg).setBackgroundResource(sportType == 73 ? R.mipmap.baketball_data_bg : R.mipmap.match_data_bg);
		backView.setOnClickListener(v -> onBackClick(v));

	}

	private void requestLiveScore() {
		// Precondition: matchId must parse as an int. Integer.parseInt throws
		// NumberFormatException otherwise, and this call is outside the callback's try.
		int id = Integer.parseInt(matchId);
		HttpResultCacheHelper
				.getInstance()
				.createHttpsAsync(this, GqlRequest.getLiveScoreMatchesQuery(id, sportType))
				.setUseZqGraphql(true)
				.request(new OnRequestResultListener() {
					@Override
					public boolean onResult(boolean success, String json) {
						// Expects data.liveScore.matchs and uses only its first element. A missing
						// key, an empty array or bad JSON is caught and logged, and the header
						// keeps its current contents.
						try {
							JSONObject object = new JSONObject(json);
							JSONObject data = object.getJSONObject("data");
							JSONObject liveScore = data.getJSONObject("liveScore");
							JSONArray matches = liveScore.getJSONArray("matchs");
							String matchInfo = matches.getString(0);
							LiveScoreInfo info = JSON.parseObject(matchInfo, LiveScoreInfo.class);
							showLiveScore(info);
						} catch (Exception e) {
							e.printStackTrace();
						}
						return false;
					}
				});
	}

	/**
	 * Fills the header from one match. A single try wraps the whole body, so an exception partway,
	 * such as unreadable team JSON, keeps the views already set and skips the rest.
	 */
	private void showLiveScore(LiveScoreInfo info) {
		if (info != null) {
			try {
				matchTitle = info.getGameName() + "  " + (info.getMatchRound() == null ? "" : info.getMatchRound());
				titleView.setText(matchTitle);
				if (info.getHostTeam() != null) {
					// hostTeam and guestTeam are JSON strings holding LogoFullPath. Only hostTeam
					// is null-checked before both are parsed.
					JSONObject jsonObjectHost = new JSONObject(info.getHostTeam());
					JSONObject jsonObjectGuest = new JSONObject(info.getGuestTeam());
					// For sportType 73 the guest image view gets the host logo and the host view
					// gets the guest logo, matching the swapped names below.
					ImageLoadUtils.loadImage(
							this,
							guestImage,
							toFullUrl(sportType == 73 ? jsonObjectHost.getString("LogoFullPath") : jsonObjectGuest.getString("LogoFullPath")));
					ImageLoadUtils.loadImage(
							this,
							hostImage,
							toFullUrl(sportType == 73 ? jsonObjectGuest.getString("LogoFullPath") : jsonObjectHost.getString("LogoFullPath")));
				}
				hostNameView.setText(sportType == 73 ? info.getGuestName() : info.getHostName());
				guestNameView.setText(sportType == 73 ? info.getHostName() : info.getGuestName());
				if (!TextUtils.isEmpty(info.getHostRank())) {
					guestRankView.setVisibility(View.VISIBLE);
					// The rank text is the rank followed by "]". An empty rank shows two spaces
					// instead.
					String hostRank = "" + (sportType == 73 ? info.getGuestRank() : info.getHostRank()) + "]";
					hostRankView.setText(hostRank);
				} else {
					hostRankView.setText("  ");
				}
				if (!TextUtils.isEmpty(info.getGuestRank())) {
					guestRankView.setVisibility(View.VISIBLE);
					String guestRank = "" + (sportType == 73 ? info.getHostRank() : info.getGuestRank()) + "]";
					guestRankView.setText(guestRank);
				} else {
					guestRankView.setText("  ");
				}
				//状态是否为未开赛
				if (info.getMatchState() != null && info.getMatchState().contains("")) {
					startingFinishHeader.setVisibility(View.GONE);
					unStartHeader.setVisibility(View.VISIBLE);
					weatherLayout.setVisibility(View.VISIBLE);
					matchStateView.setVisibility(View.GONE);
					stateUnStartImage.setVisibility(View.VISIBLE);
					// The not-started branch puts the formatted kick-off time in the result view.
					// The weather line shows the temperature for sportType 72, otherwise the issue
					// date and match number, and the weather text sits beside it.
					String time = TimeUtils.formatMatchTime(info.getMatchTime()) + "";
					matchResultView.setText(time);
					if (sportType == 72) {
						weatherTextView.setText(TextUtils.isEmpty(info.getTemperature()) ? "" : "" + info.getTemperature());
					} else {
						String timeTitle = TimeUtils.formatIssueDate(info.getIssueName()) + " " + info.getMatchNumber();
						weatherTextView.setText(timeTitle);
					}
					weatherBgView.setText(info.getWeather());
				} else {
					startingFinishHeader.setVisibility(View.VISIBLE);
					unStartHeader.setVisibility(View.GONE);
					matchStateView.setVisibility(View.VISIBLE);
					// Started-or-finished branch. An empty full-time score shows "-:-".
					if (TextUtils.isEmpty(info.getQcBf())) {
						matchScoreView.setText("-:-");
					} else {
						matchScoreView.setText(info.getQcBf());
					}
					if (info.getLotteryId() != 73) {
						// Lotteries other than 73 switch the pager and the strip to the first tab.
						viewPager.setCurrentItem(0);
						tabStrip.setSelectedPosition(0);
						if ("".equals(info.getMatchState())) {
							//"竟彩-赛果：7206，7201，7202|7203，7204"
							String matchResult = formatResultText(info.getResults(), "7206") +
									formatResultText(info.getResults(), "7201") +
									formatResultText(info.getResults(), "7202") + "\n" +
									formatResultText(info.getResults(), "7203") +
									formatResultText(info.getResults(), "7204");
							matchResultTextView.setText(matchResult);
						}
						//全场半场比分
						if (info.getBcBf() != null && info.getBcBf().length() > 1) {
							String half = "" + info.getBcBf();
							matchStateBcView.setText(half);
						} else {
							matchStateBcView.setText("");
							matchStateBcView.setText(info.getBcBf());
						}
					} else { //竞彩篮球的赛果
						basketballScoreLayout.setVisibility(View.VISIBLE);
						matchResultTextView.setVisibility(View.GONE);
						String time = " " + TimeUtils.formatIssueDate(info.getIssueName()) + " " + info.getMatchNumber();
						matchStateBcView.setText(time);
						// bcBf holds JSON with Guest1 to Guest4 and Host1 to Host4. Each of the
						// four score views shows the guest value above the host value.
						JSONObject bcJsonObject = new JSONObject(info.getBcBf());
						String score1 = bcJsonObject.getString("Guest1") + "\n" + bcJsonObject.getString("Host1");
						score1View.setText(score1);
						String score2 = bcJsonObject.getString("Guest2") + "\n" + bcJsonObject.getString("Host2");
						score2View.setText(score2);
						String score3 = bcJsonObject.getString("Guest3") + "\n" + bcJsonObject.getString("Host3");
						score3View.setText(score3);
						String score4 = bcJsonObject.getString("Guest4") + "\n" + bcJsonObject.getString("Host4");
						score4View.setText(score4);
					}
					weatherLayout.setVisibility(View.GONE);     //过程中不显示天气
					// The value is in sp, the default unit of setTextSize(float).
					matchResultView.setTextSize(30);                //进球字体大小
					matchStateTextView.setText(info.getMatchState());    //游戏状态,进行时显示
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Builds "first(second) " from the array stored under key in the results JSON. For example,
	 * {"k":["3","1.85"]} with key "k" gives "3(1.85) ". A null result, bad JSON, a missing key or
	 * a one-element array all give "-".
	 */
	private String formatResultText(String result, String key) {
		if (result == null) {
			return "-";
		} else {
			try {
				String text = "-";
				JSONObject jsonObject = new JSONObject(result);
				if ("7201".equals(key)) {
					text = "" + jsonObject.getJSONArray(key).getString(0) + "(" + jsonObject.getJSONArray(key).getString(1) + ") ";
				} else {
					text = jsonObject.getJSONArray(key).getString(0) + "(" + jsonObject.getJSONArray(key).getString(1) + ") ";
				}
				return text;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return "-";
		}
	}

	//图片加载地址
	public String toFullUrl(String url) {
		// URLs that contain "http" are returned unchanged.
		if (url == null || !url.contains("http")) {
			return "" + url;
		}
		return url;
	}

	private void onBackClick(View view) {
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Umeng analytics session tracking; this call and the one in onPause must stay paired.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Page changes need no handling here. The listener methods exist because the tab strip is
	 * given this activity as its listener.
	 */
	@Override
	public void onPageSelected(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	/**
	 * Supplies one MatchH5Web fragment per tab: five tabs normally, or four when sportType is 73.
	 * Each fragment is cached in fragmentCache by position, so repeated getItem calls for a
	 * position return the same instance.
	 */
	public class PagerAdapter extends FragmentPagerAdapter {
		private final String titles[] = {"", "", "", "", ""};
		private final String baketball_titles[] = {"", "", "", ""};
		/**
		 * Optional scroll holder, handed to every fragment that getItem returns after setTabHolder
		 * has been called.
		 */
		private ScrollTabHolder currentTabHolder;
		private SparseArrayCompat<ScrollTabHolder> fragmentCache = new SparseArrayCompat<ScrollTabHolder>();

		public PagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int index) {
			// The title array and the page count both follow sportType, so the two must switch
			// together.
			return sportType == 73 ? baketball_titles[index] : titles[index];
		}

		public void setTabHolder(ScrollTabHolder scrollTabHolder) {
			currentTabHolder = scrollTabHolder;
		}

		@Override
		public int getCount() {
			return sportType == 73 ? baketball_titles.length : titles.length;
		}

		@Override
		public Fragment getItem(int position) {
			switch (position) {
				case 0:
				case 1:
				case 2:
				case 3:
				case 4:
					final ScrollTabHolderFragment moreSoccerInfoFragment;
					if (fragmentCache.get(position) != null) {
						moreSoccerInfoFragment = (ScrollTabHolderFragment) fragmentCache.get(position);
					} else {
						// newInstance gets the tab position, the match id and the sport type. Its
						// result must be a ScrollTabHolderFragment for the cast to succeed.
						moreSoccerInfoFragment = (ScrollTabHolderFragment) MatchH5Web.newInstance(position, matchId, sportType);
						fragmentCache.put(position, moreSoccerInfoFragment);
					}
					if (null != currentTabHolder) {
						moreSoccerInfoFragment.setScrollTabHolder(currentTabHolder);
					}
					return moreSoccerInfoFragment;
				default:
					// Positions past 4 have no fragment and return null.
					return null;
			}
		}
	}

}
