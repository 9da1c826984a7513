/*
 * Shows another user's talk profile screen: it reads the user's code, name and avatar from the
 * launching intent, fills the header, and starts two background loads, one for talk, reply and
 * follow counts and one for copyable scheme info. The ViewPager is built only when the scheme load
 * finishes, because that result decides whether there are two or three tabs. Each page fragment
 * reports its list scrolling back through the ScrollTabHolder callbacks, and the activity slides
 * the shared header up to a fixed limit. A new intent reruns the whole setup and sets a flag that
 * makes the adapter swap its cached fragments for ones built with the new user code.
 */
package britenex.ydniu.talk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.SparseArrayCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import britenex.ydniu.BaseFragmentActivity;
import britenex.ydniu.R;
import britenex.ydniu.async.AttentionAsy;
import britenex.ydniu.async.RewardUtils;
import britenex.ydniu.common.ImageLoadUtils;
import britenex.ydniu.common.TrimStr;
import britenex.ydniu.common.UtilInstance;
import britenex.ydniu.common.Utils;
import britenex.ydniu.entity.AppCall;
import britenex.ydniu.entity.CopySchemes;
import britenex.ydniu.entity.TalkCenterInfo;
import britenex.ydniu.helper.ImageTranHelper;
import britenex.ydniu.helper.UserInfoHelper;
import britenex.ydniu.http.Scheme;
import britenex.ydniu.http.Talk;
import britenex.ydniu.interf.OnGetDataListener;
import britenex.ydniu.talk.fragment.TalkLottery;
import britenex.ydniu.talk.fragment.Talk_publish;
import britenex.ydniu.talk.fragment.Talk_userReply;
import britenex.ydniu.widget.PagerSlidingTabStrip;
import britenex.ydniu.widget.ScrollTabHolder;
import britenex.ydniu.widget.ScrollTabHolderFragment;
import britenex.ydniu.widget.ViewHelper;

import com.alibaba.fastjson.JSON;
import com.britenex.common.App;
import com.britenex.common.AppStr;
import com.britenex.common.utils.ToastyUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class OthersTalks extends BaseFragmentActivity implements
		ViewPager.OnPageChangeListener, ScrollTabHolder {
	private ProgressDialog progressDialog;
	private LinearLayout returnButton;
	private TextView titleView;
	private View rewardView;
	private String userCode = "";
	private String userName = "";
	private String photoUrl;
	private TextView focusCountView, beFocusCountView, replyCountView,
			publishCountView;
	private ImageView userPhoto;
	private TextView userNameView;
	private TalkCenterInfo centerInfo;
	private LinearLayout userFocusLayout;
	private LinearLayout kindsLayout, schemesLotteryLayout, userBeFocusLayout;
	private PagerSlidingTabStrip tabStrip;
	private TextView schemeCountView;
	private CopySchemes schemes;
	private PagerAdapter pagerAdapter;
	private View headerView;
	/**
	 * Header height in pixels (162dp), used only to derive maxScroll.
	 */
	private int headerHeight;
	/**
	 * Pixel offset (202dp) handed to each page fragment and added in computeListScrollY once the
	 * first list row is off screen.
	 */
	private int scrollOffset;
	/**
	 * Lowest header translation, the negative of headerHeight, so the header stops once 162dp of
	 * it is hidden.
	 */
	private int maxScroll;
	private ViewPager viewPager;
	/**
	 * Page titles; the array's length is the adapter's page count, and showSchemes replaces it
	 * with two or three entries.
	 */
	private String[] tabTitles = new String[] { "说说", "回复" };
	/**
	 * Set by onNewIntent so instantiateItem rebuilds cached fragments, and cleared once the last
	 * page position has been rebuilt.
	 */
	private boolean reloading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_otherstalk);
		reloading = false;
		// The tasks started here deliver results on the main thread only after onCreate returns,
		// so initViews, though it runs afterwards, has already assigned the views they update.
		loadIntentData();
		initViews();
		bindListeners();
		bindHeader();
	}

	private void setupViewPager(int tabCount) {
		// Converted at run time; at a density of 3, 162dp is 486 px, making maxScroll -486.
		headerHeight = (int) Utils.dpToPx(this, 162.0F);
		scrollOffset = (int) Utils.dpToPx(this, 202.0F);
		maxScroll = -headerHeight;

		headerView = findViewById(R.id.talk_header_others);
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.talk_tabs_others);
		viewPager = (ViewPager) findViewById(R.id.talk_pager_others);
		// Keeping as many offscreen pages as there are tabs keeps every page fragment alive while
		// the user switches tabs.
		viewPager.setOffscreenPageLimit(tabCount);
		pagerAdapter = new PagerAdapter(getSupportFragmentManager());
		// The activity becomes the scroll listener of every fragment the adapter hands out.
		pagerAdapter.setTabHolder(this);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
		tabStrip.currentPosition = 0;
		// Marks the first tab row as selected before any page change event fires.
		updateTabColors(0);
		tabStrip.setViewPager(viewPager);
		tabStrip.setOnPageChangeListener(this);
	}

	private void initViews() {
		kindsLayout = (LinearLayout) findViewById(R.id.talk_kinds_layout);
		// Hidden until showSchemes has decided the tab set and makes it visible.
		kindsLayout.setVisibility(View.GONE);
		returnButton = (LinearLayout) findViewById(R.id.top_uc_return);
		titleView = (TextView) findViewById(R.id.top_uc_title);
		titleView.setText(getString(R.string.back));
		replyCountView = (TextView) findViewById(R.id.talk_reply_count);
		publishCountView = (TextView) findViewById(R.id.talk_publish_count);
		schemesLotteryLayout = (LinearLayout) findViewById(R.id.talk_schemes_lottery);
		// Shown only when the scheme result enables the third tab.
		schemesLotteryLayout.setVisibility(View.GONE);
		userPhoto = (ImageView) findViewById(R.id.user_photo);
		focusCountView = (TextView) findViewById(R.id.user_focus);
		beFocusCountView = (TextView) findViewById(R.id.user_befocus);
		userNameView = (TextView) findViewById(R.id.user_name);
		schemeCountView = (TextView) findViewById(R.id.talk_schemes_count);
		userFocusLayout = (LinearLayout) findViewById(R.id.talk_userfocus);
		userBeFocusLayout = (LinearLayout) findViewById(R.id.talk_userbefocus);
		userNameView.setVisibility(View.VISIBLE);

		rewardView = findViewById(R.id.reward);

	}

	/**
	 * Each clickable view gets its own Click instance; all of them dispatch by view id in
	 * Click.onClick.
	 */
	private void bindListeners() {
		userFocusLayout.setOnClickListener(new Click());
		userBeFocusLayout.setOnClickListener(new Click());
		returnButton.setOnClickListener(new Click());
		rewardView.setOnClickListener(new Click());
	}

	private void loadIntentData() {
		Intent intent = getIntent();
		userCode = intent.getStringExtra(AppStr.userCodeKey);
		userName = intent.getStringExtra(AppStr.nameKey);
		// The count load needs a user code, so it is skipped when that extra is absent.
		if (userCode != null) {
			new GetUserTalkCount().executeOnExecutor(
					Executors.newCachedThreadPool(), "");
		}
		photoUrl = intent.getStringExtra(AppStr.faceImageCodeKey);
		// This load runs regardless of the user code and is what eventually builds the pager.
		new GetReplicableCountByUserCode().executeOnExecutor(
				Executors.newCachedThreadPool(), "");
	}

	private void bindHeader() {
		ImageLoadUtils.loadAvatar(this, userPhoto, photoUrl, userCode);
		// Prepending an empty string turns a missing name into the text "null" rather than passing
		// null to maskMobile.
		userNameView.setText(TrimStr.maskMobile("" + userName));
		userPhoto.setOnClickListener(new Click());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Set before the reload so the pager rebuilt when the scheme load returns replaces
		// fragments cached for the previous user.
		reloading = true;
		// Without setIntent, getIntent in loadIntentData would still return the first intent.
		setIntent(intent);
		loadIntentData();
		initViews();
		bindListeners();
		bindHeader();
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		SparseArrayCompat<ScrollTabHolder> scrollTabHolders = pagerAdapter
				.getTabHolders();
		// valueAt reads by index in key order; with fragments stored under keys 0 to n-1, the
		// index equals the page position.
		ScrollTabHolder currentHolder = scrollTabHolders.valueAt(position);
		if (currentHolder != null) {
			// Visible part of the header: a 600 px header translated by -300 gives 300, which is
			// handed to the selected page's adjustScroll.
			int y = (int) (headerView.getHeight() + ViewHelper
					.getTranslationY(headerView));
			currentHolder.adjustScroll(y);
		}
		updateTabColors(position);
	}

	/**
	 * Colors the TextViews inside each LinearLayout child of kindsLayout, highlighting the child
	 * whose index equals selectedPosition; the index counts every child, so other view types still
	 * take up a position.
	 */
	public void updateTabColors(int selectedPosition) {

		for (int i = 0; i < kindsLayout.getChildCount(); ++i) {
			View v = kindsLayout.getChildAt(i);
			if (v instanceof LinearLayout) {
				LinearLayout layout = (LinearLayout) v;

				for (int j = 0; j < layout.getChildCount(); j++) {
					View child = layout.getChildAt(j);
					if (child instanceof TextView) {
						TextView tab = (TextView) child;
						if (i == selectedPosition) {
							tab.setTextColor(ContextCompat.getColor(
									this, R.color.color_e16));
						} else {
							tab.setTextColor(ContextCompat.getColor(
									this, R.color.color_33));
						}

					}
				}
			}
		}

	}

	/**
	 * Left empty; the activity passes the header position to pages through onPageSelected instead.
	 */
	@Override
	public void adjustScroll(int paramInt) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount, int pagePosition) {
		// Only the page on screen moves the header; scroll events from offscreen pages are
		// ignored.
		if (viewPager.getCurrentItem() == pagePosition) {
			int scrollY = computeListScrollY(view);
			// Clamped: with maxScroll -486, a scrollY of 100 gives -100, while 900 stops at -486.
			ViewHelper.setTranslationY(headerView,
					Math.max(-scrollY, maxScroll));
		}
	}

	/**
	 * Estimates scroll distance from the first visible row, assuming every row is as tall as that
	 * one; an empty list gives 0. Example: first visible 3, row 120 px, top -40 gives 40 + 360 +
	 * scrollOffset.
	 */
	public int computeListScrollY(AbsListView view) {
		View c = view.getChildAt(0);
		if (c == null)
			return 0;

		int firstVisiblePosition = view.getFirstVisiblePosition();
		int top = c.getTop();

		int headerHeight = 0;
		if (firstVisiblePosition >= 1) {
			headerHeight = this.scrollOffset;
		}

		return -top + firstVisiblePosition * c.getHeight() + headerHeight;
	}

	/**
	 * Supplies one ScrollTabHolderFragment per tab and records each in tabHolders by position so
	 * onPageSelected can reach the page being shown.
	 */
	public class PagerAdapter extends FragmentPagerAdapter {

		private SparseArrayCompat<ScrollTabHolder> tabHolders;
		private ScrollTabHolder tabHolder;

		public PagerAdapter(FragmentManager fm) {
			super(fm);
			tabHolders = new SparseArrayCompat<ScrollTabHolder>();
		}
		public void refresh(){
			notifyDataSetChanged();
		}
		public void setTabHolder(ScrollTabHolder tabHolder) {
			this.tabHolder = tabHolder;
		}

		@Override
		public Fragment getItem(int position) {
			ScrollTabHolderFragment fragment = null;
			switch (position) {
			case 0:
				fragment = (ScrollTabHolderFragment) Talk_publish
						.newInstance(position, userCode, scrollOffset);
				tabHolders.put(position, fragment);
				if (tabHolder != null) {
					fragment.setTabHolder(tabHolder);
				}
				break;

			case 1:
				fragment = (ScrollTabHolderFragment) Talk_userReply
						.newInstance(position, userCode, scrollOffset);
				tabHolders.put(position, fragment);
				if (tabHolder != null) {
					fragment.setTabHolder(tabHolder);
				}
				break;
			case 2:
				fragment = (ScrollTabHolderFragment) TalkLottery
						.newInstance(position, userCode, scrollOffset);
				tabHolders.put(position, fragment);
				if (tabHolder != null) {
					fragment.setTabHolder(tabHolder);
				}
				break;
			}
			return fragment;
		}

		@Override
		public int getCount() {
			return tabTitles.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return tabTitles[position];
		}
	

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			
			Fragment fragment = (Fragment) super.instantiateItem(container, position);
			if(reloading){
				// replace the cached fragment so it is rebuilt for the new user
				String tag = fragment.getTag();
				FragmentManager fm  = getSupportFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				ft.remove(fragment);
				if(position==0){
					fragment =  Talk_publish.newInstance(position, userCode);
				}else if(position==1){
					fragment = Talk_userReply.newInstance(position, userCode);
				}else{
					fragment = TalkLottery.newInstance(position, userCode);
				}
				ft.add(container.getId(),fragment,tag);
				ft.attach(fragment);
				ft.commit(); 	
				// The flag stays set until the last page position is instantiated, so every page
				// instantiated before then is replaced.
				if(position==tabTitles.length-1){
					reloading = false;
				}
				
			}	
			// Registered here as well because getItem runs only when no cached fragment exists.
			tabHolders.put(position, (ScrollTabHolderFragment) fragment);  
			((ScrollTabHolderFragment)fragment).setTabHolder(tabHolder);
			return fragment;
		}

		public SparseArrayCompat<ScrollTabHolder> getTabHolders() {
			return tabHolders;
		}
	}

	@Override
	public void onActivityReenter(int resultCode, Intent data) {
		super.onActivityReenter(resultCode, data);
		// Only successful results that carry data are forwarded when returning to this screen.
		if (resultCode == Activity.RESULT_OK && data != null) {
			ImageTranHelper.getInstance().dispatchActivityResult(this,
					resultCode, data);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(OthersTalks.this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Resets the shared App.errorCount each time this screen leaves the foreground.
		App.errorCount = 0;
		MobclickAgent.onPause(OthersTalks.this);
	}

	class GetUserTalkCount extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			return loadTalkCount(params);
		}

		@Override
		protected void onPostExecute(String result) {
			showTalkCount(result);
		}

		String errorMessage = "";

		/**
		 * Returns the status read by showTalkCount: "1" parsed, "2" server error with errorMessage
		 * set, "" no response, null when the result is empty or fails to parse.
		 */
		protected String loadTalkCount(String... params) {
			AppCall call = null;
			// A logged-in viewer's Id is sent; otherwise "0" is sent.
			if (UserInfoHelper.isLogin()) {
				call = Talk.getUserTalkCountUnCheckLogin(userCode,
						"" + UserInfoHelper.getInstance().getUserInfo().Id);
			} else {
				call = Talk.getUserTalkCountUnCheckLogin(userCode, "0");
			}
			if (call != null) {
				if ("".equals(call.Error)) {
					if (!"".equals(call.Result)) {
						try {
							// The result object is serialized with fastjson, re-read by org.json
							// and parsed again into TalkCenterInfo; any failure is logged and
							// falls through to null.
							String result = JSON.toJSONString(call.Result);
							JSONObject json = new JSONObject(result);
							centerInfo = new TalkCenterInfo();
							centerInfo = JSON.parseObject(json.toString(),
									TalkCenterInfo.class);
							return "1";
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					errorMessage = call.Error;
					return "2";
				}
				return null;
			}
			return "";
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		protected void showTalkCount(String result) {
			// A null result matches no branch, so a parse failure leaves the views unchanged.
			if ("".equals(result)) {
				ToastyUtil.showPlainToastOnUi(OthersTalks.this, "网络有点慢哦，稍后重试！");
			} else if ("2".equals(result)) {
				ToastyUtil.showPlainToastOnUi(OthersTalks.this, errorMessage);
			} else if ("1".equals(result)) {
				centerInfo.getWriteCount();
				centerInfo.getReplyCOunt();
				focusCountView.setText("" + centerInfo.getStarCount());
				beFocusCountView.setText("" + centerInfo.getFansCount());
				// The follow and fan counts are filled in, but their views are then hidden.
				focusCountView.setVisibility(View.GONE);
				beFocusCountView.setVisibility(View.GONE);
				replyCountView.setText("" + centerInfo.getReplyCOunt());
				publishCountView.setText("" + centerInfo.getWriteCount());

			}
			super.onPostExecute(result);
		}
	}

	/**
	 * On a "1" result the cached isAt flag flips between 0 and 1; any message is shown whether or
	 * not the call succeeded.
	 */
	public void toggleAttention() {
		new AttentionAsy(userCode, new OnGetDataListener() {
			@Override
			public void onDataLoadedMessage(String result, String msg) {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				if ("1".equals(result)) {
					if (centerInfo.getIsAt() == 0) {
						centerInfo.setIsAt(1);
					} else
						centerInfo.setIsAt(0);
				}
				if (!TextUtils.isEmpty(msg)) {
					ToastyUtil.showPlainToastOnUi(OthersTalks.this, msg);
				}
			}
		});
	}

	class Click implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.reward:
				// A non-empty second value from the reward call is shown as the message; an empty
				// one counts as success and a fixed message is shown.
				new RewardUtils(OthersTalks.this, viewPager, userCode,
						new OnGetDataListener() {

							@Override
							public void onDataLoadedMessage(String result,
									String modeCode) {
								if (!TextUtils.isEmpty(modeCode)) {
									ToastyUtil.showPlainToastOnUi(OthersTalks.this,
											modeCode);
								} else {
									ToastyUtil.showPlainToastOnUi(OthersTalks.this,
											"打赏成功");
								}
							}
						});

				break;
			case R.id.top_uc_return:
				// 结束该活动的生存周期，也就是执行其OnDestroy方法。
				finish();
				break;
			case R.id.user_photo:
				// The avatar opens full screen as a one-image list starting at index 0, only when
				// a URL was supplied.
				if (!TextUtils.isEmpty(photoUrl)) {
					ArrayList<String> images = new ArrayList<String>();
					images.add(photoUrl);
					UtilInstance
							.getInstance()
							.openImagePagerNoLoading(OthersTalks.this, 0, images, 1,
									v);
				}
				break;

			case R.id.talk_userfocus:
				Intent toFocusList = new Intent(OthersTalks.this, FansActivity.class);
				toFocusList.putExtra("Code", userCode);
				// Type 0 here and 1 below tell FansActivity which of the two list clicks opened
				// it, both for this user's code.
				toFocusList.putExtra("Type", 0);
				startActivity(toFocusList);
				break;
			case R.id.talk_userbefocus:
				Intent toFansList = new Intent(OthersTalks.this, FansActivity.class);
				toFansList.putExtra("Type", 1);
				toFansList.putExtra("Code", userCode);
				// Finishing before starting removes this screen from the back stack, so leaving
				// the fans list skips past it.
				finish();
				startActivity(toFansList);
				break;

			}
		}
	}

	class GetReplicableCountByUserCode extends
			AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			return loadSchemes(params);
		}

		@Override
		protected void onPostExecute(String result) {
			showSchemes(result);
		}

		/**
		 * Always returns null; the outcome is held in the schemes field, which stays unchanged if
		 * the call fails or throws.
		 */
		protected String loadSchemes(String... params) {
			try {
				AppCall call = Scheme.getReplicableCountByUserCode(userCode);
				if (call != null && "".equals(call.Error)) {
					schemes = JSON.parseObject(call.Result.toString(),
							CopySchemes.class);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		protected void showSchemes(String result) {
			super.onPostExecute(result);
			// No result or a hidden flag gives two tabs; otherwise a third tab is added and the
			// scheme count shown.
			if (schemes == null || !schemes.isIsShow()) {
				tabTitles = new String[] { "说说", "回复" };
			} else {
				tabTitles = new String[] { "说说", "回复", "彩票" };
				schemesLotteryLayout.setVisibility(View.VISIBLE);
				schemeCountView.setText("" + schemes.getSchemeCount());
			}
			kindsLayout.setVisibility(View.VISIBLE);
			// The tab count just chosen sets both the adapter size and how many pages stay alive.
			setupViewPager(	tabTitles.length );
		}
	}
}
