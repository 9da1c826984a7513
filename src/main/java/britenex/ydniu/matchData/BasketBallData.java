/*
 * Shows a basketball match's analysis screen: a header with both teams, start time, state and
 * score above a four-page pager of ranking, record, odds and news fragments. onCreate reads the
 * intent extras, builds the pager opened on the second page, and starts a background task that
 * loads match info and fills the header on the main thread. The inner adapter records each page's
 * ScrollTabHolder in a sparse array by position. Scrolling the current page's list moves the
 * shared header up by the list's offset, down to its collapsed height, and selecting a page tells
 * that page how much header is still visible.
 */
package britenex.ydniu.matchData;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.SparseArrayCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import britenex.ydniu.R;
import britenex.ydniu.common.LotteryState;
import britenex.ydniu.entity.AppCall;
import britenex.ydniu.entity.Basketball_MatchInfo;
import britenex.ydniu.http.Info;
import britenex.ydniu.matchData.fragment.Match_LqOdds;
import britenex.ydniu.matchData.fragment.Match_LqRank;
import britenex.ydniu.matchData.fragment.Match_LqStandings;
import britenex.ydniu.matchData.fragment.Match_news;
import britenex.ydniu.widget.PagerSlidingTabStrip;
import britenex.ydniu.widget.ScrollTabHolder;
import britenex.ydniu.widget.ScrollTabHolderFragment;
import britenex.ydniu.widget.ViewHelper;

import com.alibaba.fastjson.JSON;
import com.britenex.common.AppStr;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**
 * 篮球-数据分析
 */

public class BasketBallData extends FragmentActivity implements
		ViewPager.OnPageChangeListener, ScrollTabHolder {
	private View header;
	private PagerSlidingTabStrip tabStrip;
	private ViewPager pager;

	private PagerAdapter pagerAdapter;
	/**
	 * Full header height in pixels, added by getScrollY once the list's first row has scrolled out
	 * of view.
	 */
	private int headerHeight;
	private int minHeaderHeight;
	/**
	 * The lowest header translation allowed, the negative of min_header_height, so the header
	 * moves up by at most that many pixels.
	 */
	private int minHeaderTranslation;
	private ImageView hostImage, guestImage;
	private TextView hostName, guestName, guestRankText, hostRankText;
	private TextView beginTimeText, matchResultText, matchStateText;
	/**
	 * Stays "" without extras; with extras it is the int under AppStr.infoIdKey as text, and
	 * getInt gives 0 when the key is absent, so it becomes "0".
	 */
	private String infoId = "";
	Basketball_MatchInfo matchInfo = new Basketball_MatchInfo();
	private String scores = "", state = "";
	/**
	 * Static, so the background task's last loaded team names can be read by other classes and
	 * survive this activity.
	 */
	public static String hostTeamName = "", guestTeamName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		minHeaderHeight = getResources().getDimensionPixelSize(
				R.dimen.min_header_height);
		headerHeight = getResources().getDimensionPixelSize(
				R.dimen.header_height);
		minHeaderTranslation = -minHeaderHeight;
		setContentView(R.layout.activity_match_data);
		// Extras must be read before the adapter exists, because getItem passes infoId to the
		// pages.
		readIntentExtras();
		header = findViewById(R.id.header);
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		pager = (ViewPager) findViewById(R.id.pager);
		// With four pages, a limit of four keeps every page fragment alive, so each page's holder
		// stays in the adapter's map.
		pager.setOffscreenPageLimit(4);
		initViews();
		pagerAdapter = new PagerAdapter(getSupportFragmentManager());
		pagerAdapter.setTabHolder(this);
		pager.setAdapter(pagerAdapter);

		// Opens on position 1, the record page, not the first tab.
		pager.setCurrentItem(1);
		tabStrip.setViewPager(pager);
		tabStrip.setOnPageChangeListener(this);
		getMatchData task = new getMatchData();
		// The thread pool executor runs this alongside other AsyncTasks instead of queueing it
		// serially; the "" argument is ignored.
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");

	}

	private void readIntentExtras() {
		Intent i = getIntent();
		if (i.getExtras() != null) {
			infoId = String.valueOf(i.getExtras().getInt(AppStr.infoIdKey));
			String id = i.getExtras().getString("Id");
			// Defaulting to "" keeps these non-null so onPostExecute's emptiness checks decide
			// whether they override server values.
			scores = i.getExtras().getString("scores", "");
			state = i.getExtras().getString("state", "");
		}

	}

	/**
	 * 初始化各个组件
	 */
	private void initViews() {
		((TextView) findViewById(R.id.top_back_text)).setText("数据分析");
		LinearLayout re_back = (LinearLayout) findViewById(R.id.top_ll_back);
		hostImage = (ImageView) findViewById(R.id.team_hostimage);
		guestImage = (ImageView) findViewById(R.id.team_guestImage);
		hostName = (TextView) findViewById(R.id.team_hostname);
		hostRankText = (TextView) findViewById(R.id.team_hostrank);
		guestName = (TextView) findViewById(R.id.team_guestname);
		guestRankText = (TextView) findViewById(R.id.team_guestrank);
		beginTimeText = (TextView) findViewById(R.id.team_beginTime);
		matchResultText = (TextView) findViewById(R.id.match_result);
		matchStateText = (TextView) findViewById(R.id.match_state);
		re_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		SparseArrayCompat<ScrollTabHolder> scrollTabHolders = pagerAdapter
				.getFragmentMap();
		// valueAt takes the position-th stored entry, which is the page at that position only
		// while keys 0 up to position are all in the map.
		ScrollTabHolder currentHolder = scrollTabHolders.valueAt(position);

		// Passes the visible header height: a 300 px header translated by -120 gives 180.
		currentHolder.adjustScroll((int) (header.getHeight() + ViewHelper
				.getTranslationY(header)));
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * 上下滚动的效果监听，因为有多个Fragment的原因，这里只处理当前显示的Fragment
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount,
			int pagePosition) {
		// Every page's list reports here; only the page being shown moves the header, so hidden
		// pages cannot shift it.
		if (pager.getCurrentItem() == pagePosition) {
			int scrollY = getScrollY(view);
			
			// With min_header_height 100 the floor is -100: scrollY 40 gives -40, scrollY 250
			// gives max(-250, -100) = -100, so the header stops collapsing.
			ViewHelper.setTranslationY(header, Math.max(-scrollY,
					minHeaderTranslation));
		}

	}

	/**
	 * Estimates the list's scroll offset by assuming every row above is as tall as the first
	 * visible child.
	 */
	public int getScrollY(AbsListView absListView) {
		View c = absListView.getChildAt(0);

		// An empty list has no child and counts as unscrolled.
		if (c == null) {
			return 0;
		}

		int firstVisiblePosition = absListView.getFirstVisiblePosition();
		int top = c.getTop();

		int headerHeight = 0;
		// Once row 0 is off screen, the full header height is added as well: first visible row 3,
		// child height 50, top -20 and header 300 give 20 + 150 + 300 = 470.
		if (firstVisiblePosition >= 1) {
			headerHeight = this.headerHeight;
		}

		return -top + firstVisiblePosition * c.getHeight() + headerHeight;
	}

	/**
	 * Bounds value to [min, max]; if min exceeds max, min wins.
	 */
	public static float clamp(float value, float min, float max) {
		return Math.max(Math.min(value, max), min);
	}

	@Override
	public void adjustScroll(int pagePosition) {
	}

	/**
	 * 缓存各页Fragment，并把ScrollTabHolder传给它们
	 */
	public class PagerAdapter extends FragmentPagerAdapter {
		/**
		 * This order fixes page positions 0 to 3 and, through getCount, the number of pages.
		 */
		private final String[] pageTitles = new String[] { "排名",
				 "战绩", "指数", "资讯" };

		private ScrollTabHolder tabHolder;
		/**
		 * Keyed by page position; filled both in getItem and in instantiateItem, which also sees
		 * fragments the FragmentManager restores without calling getItem.
		 */
		private SparseArrayCompat<ScrollTabHolder> fragmentMap = new SparseArrayCompat<ScrollTabHolder>();

		public PagerAdapter(FragmentManager fm) {
			super(fm);
		}

		public void setTabHolder(ScrollTabHolder tabHolder) {
			this.tabHolder = tabHolder;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return pageTitles[position];
		}

		@Override
		public int getCount() {
			return pageTitles.length;
		}

		@Override
		public Fragment getItem(int position) {
			switch (position) {
			case 0: // 排名
				ScrollTabHolderFragment fragment0 = (ScrollTabHolderFragment)Match_LqRank.newInstance(position,infoId);
				fragmentMap.put(position, fragment0);
				if (tabHolder != null) {
					fragment0.setScrollTabHolder(tabHolder);
				}
				// Only the ranking page also gets infoId under "InfoId" in a fresh arguments
				// bundle.
				Bundle bundle0 = new Bundle();
				bundle0.putString("InfoId", infoId);
				fragment0.setArguments(bundle0);
				return fragment0;
			case 1: // 战绩
				ScrollTabHolderFragment fragment = (ScrollTabHolderFragment)Match_LqStandings.newInstance(position,infoId);
				fragmentMap.put(position, fragment);
				if (tabHolder != null) {
					fragment.setScrollTabHolder(tabHolder);
				}
				return fragment;
			case 2: // 指数
				ScrollTabHolderFragment fragment2 = (ScrollTabHolderFragment)Match_LqOdds.newInstance(position,infoId);
				fragmentMap.put(position, fragment2);
				if (tabHolder != null) {
					fragment2.setScrollTabHolder(tabHolder);
				}
				return fragment2;
			case 3: // 资讯
				ScrollTabHolderFragment fragment3 = (ScrollTabHolderFragment)Match_news.newInstance(position,73);
				fragmentMap.put(position, fragment3);
				if (tabHolder != null) {
					fragment3.setScrollTabHolder(tabHolder);
				}
				return fragment3;
			default:
				// Never reached by the pager, which asks only for positions below getCount, 4.
				return null;
			}
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The superclass reuses a fragment already held by the FragmentManager and calls
			// getItem only when none exists, so registering here keeps the map and holder set
			// after recreation.
			Object item = super.instantiateItem(container, position);
			if (item instanceof ScrollTabHolderFragment) {
				ScrollTabHolderFragment restored = (ScrollTabHolderFragment) item;
				fragmentMap.put(position, restored);
				if (tabHolder != null) {
					restored.setScrollTabHolder(tabHolder);
				}
			}
			return item;
		}

		public SparseArrayCompat<ScrollTabHolder> getFragmentMap() {
			return fragmentMap;
		}
	}

	/**
	 * 获得赛事信息
	 *
	 */
	class getMatchData extends AsyncTask<String, String, String> {
		/**
		 * Written on the background thread and read in onPostExecute.
		 */
		int status;

		@Override
		protected String doInBackground(String... params) {
			String result = "";
			try {

				AppCall ap = Info.getLqMatchInfo(infoId);
				// An empty Error marks success; a null call or any other Error leaves result "",
				// so the header is not touched.
				if (ap != null && "".equals(ap.Error)) {

					// Round-trips the untyped Result through JSON text to map it onto
					// Basketball_MatchInfo.
					JSONObject res1 = new JSONObject(JSON.toJSONString(ap.Result));
					matchInfo = JSON.parseObject(res1.toString(),Basketball_MatchInfo.class);
					status = matchInfo.getStatus();
					hostTeamName = matchInfo.getHostTeam();
					guestTeamName = matchInfo.getGuestTeam();
					// Only a non-empty marker; onPostExecute checks nothing but emptiness.
					result = "10000";
				}

			} catch (Exception ex) {
				// Any network or parse failure is swallowed and result stays "", unless the
				// failure came after it was set.
				ex.printStackTrace();
			}

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (!"".equals(result)) {
				// Drops the first five characters of the start time; a null or shorter value
				// throws here.
				beginTimeText.setText(matchInfo.getBeginTime().substring(5));
				
				// Rank labels keep their layout text when the rank string is empty.
				if(!"".equals(matchInfo.getHostRank()))guestRankText.setText("排名:"+matchInfo.getHostRank());
				if(!"".equals(matchInfo.getGuestRank()))hostRankText.setText("排名:"+matchInfo.getGuestRank());
				hostName.setText(matchInfo.getGuestTeam());
				guestName.setText("" + matchInfo.getHostTeam());
				hostImage.setBackgroundResource(R.mipmap.logo_basketball);
				guestImage.setBackgroundResource(R.mipmap.logo_basketball);
				matchStateText.setText(LotteryState.getMatchStatus(status));
				if(status==-1){
					matchResultText.setText("-:-");
				}else{
					matchResultText.setText("-:-");
				}
				// State and score passed in the intent, when non-empty, replace what was just set
				// from the server.
				if(!"".equals(state))matchStateText.setText(""+state);
				if(!"".equals(scores))matchResultText.setText(""+scores);

			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Umeng session tracking needs onResume and onPause called in pairs.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
