/*
 * Runs the bottom-bar tab screen, where every route to a tab ends in showTab. Taps on
 * tarBottomView reach showTab through the select listener, while selectTab, the broadcast receiver
 * and handleIntent go through the bar's selectTar. showTab creates a tab's fragment on first use,
 * hides every other attached tab and shows or adds the target in one immediate commit.
 * tabFragments caches the fragments by index and is refilled by tag after recreation, and
 * currentTab, saved across recreation, stops showTab from redoing the shown tab. followOption
 * swaps the home slot's fragment kind when the user option changes, and each create also runs a
 * version check that may offer an update dialog.
 */
package britenex.ydniu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import britenex.ydniu.async.CheckVersionAsy;
import britenex.ydniu.common.AutoUpdate;
import britenex.ydniu.common.Common;
import britenex.ydniu.common.DialogUtils;
import britenex.ydniu.common.PreferencesUtil;
import britenex.ydniu.entity.SystemCheckVersion;
import britenex.ydniu.fragment.CdFragment;
import britenex.ydniu.fragment.HomeExpertFragment;
import britenex.ydniu.fragment.HomeFragment;
import britenex.ydniu.fragment.OpenFragment;
import britenex.ydniu.fragment.UserCenter;
import britenex.ydniu.fragment.ZqFragment;
import britenex.ydniu.fragment.talk.NewTalkModules;
import britenex.ydniu.helper.UserOptionHelper;
import britenex.ydniu.html.H5NoTitleHtml;
import britenex.ydniu.view.tar.TarBean;
import britenex.ydniu.view.tar.TarBottomView;

import com.britenex.common.AppStr;
import com.britenex.common.http.ServerUrl;
import com.britenex.common.interf.OnHideListener;
import com.britenex.common.utils.LogUtils;

/**
 * The main screen: five tabs on the bottom bar (home, draws, experts, talk, me), and the shop
 * (CdFragment) as a sixth when the info config's is_show_eshop says so; each a fragment that is
 * added on first use and then shown or hidden. Other screens pick the tab with the
 * "position" extra (and the talk sub-page with "data"), or with the "android.H5Fragment.talk"
 * broadcast ("index_key"); a push URL comes under AppStr.MAIN_URL_KEY. Started singleTask, so a
 * later start arrives in onNewIntent.
 */
public class MainActivity extends BaseActivity {
    private static final String TAG = "MainActivity";
    public static final String POSITION_KEY = "position";
    public static final String DATA_KEY = "data";
    public static final String INDEX_KEY = "index_key";
    public static final String ACTION_TAB = "android.H5Fragment.talk";
    public static final String ACTION_HOME = "android.H5Fragment.home";
    public static final String ACTION_OPTION = "android.homeFragment.option";
    public static final String ACTION_TALK_COUNT = "android.H5Fragment.talkCount";
    public static final int TAB_HOME = 0;
    public static final int TAB_OPEN = 1;
    public static final int TAB_EXPERT = 2;
    public static final int TAB_TALK = 3;
    public static final int TAB_MINE = 4;
    public static final int TAB_SHOP = 5;
    private static final String CURRENT_TAB_KEY = "main_current_tab";

    private TarBottomView tarBottomView;
    /**
     * Kept in a field so that onDestroy removes the same instance that was registered; a fresh
     * method reference written there would be a different object.
     */
    private final UserOptionHelper.OnOptionChangeListener optionListener = this::followOption;
    /**
     * One slot per tab index, TAB_HOME through TAB_SHOP; a slot stays null until its tab is first
     * shown or is found again by its tag.
     */
    private final Fragment[] tabFragments = new Fragment[6];
    /**
     * -1 means no tab is shown yet, so the first showTab call never hits its index == currentTab
     * early return.
     */
    private int currentTab = -1;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtils.logMessage(TAG, "onReceive:" + action);
            if (ACTION_TAB.equals(action)) {
                selectTab(intent.getIntExtra(INDEX_KEY, TAB_HOME));
            } else if (ACTION_HOME.equals(action)) {
                selectTab(TAB_HOME);
            } else if (ACTION_OPTION.equals(action)) {
                applyOption();
            } else if (ACTION_TALK_COUNT.equals(action)) {
                // Only the talk tab gets a count; an intent without the "talkCount" extra passes
                // 0.
                tarBottomView.setMegCount(TAB_TALK, intent.getIntExtra("talkCount", 0));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // A recreated screen reopens the tab it was on, which onSaveInstanceState stored under
        // CURRENT_TAB_KEY; a fresh start opens home.
        int startTab = savedInstanceState != null ? savedInstanceState.getInt(CURRENT_TAB_KEY, TAB_HOME) : TAB_HOME;

        tarBottomView = findViewById(R.id.main_tar_bottom_view);
        tarBottomView.addTar(new TarBean(getString(R.string.main_tab_home), R.drawable.main_tar_home, false));
        tarBottomView.addTar(new TarBean(getString(R.string.main_tab_open), R.drawable.main_tar_open, false));
        tarBottomView.addTar(new TarBean(getString(R.string.main_tab_expert), R.drawable.main_tar_expert, false));
        tarBottomView.addTar(new TarBean(getString(R.string.main_tab_talk), R.drawable.main_tar_talk, false));
        tarBottomView.addTar(new TarBean(getString(R.string.main_tab_mine), R.drawable.main_tar_mine, false));
        // The shop entry is appended only when the stored flag is true, so the bar holds five or
        // six entries while tabFragments keeps six slots.
        if (PreferencesUtil.getBoolean(this, "is_show_eshop", false)) {
            tarBottomView.addTar(new TarBean(getString(R.string.main_tab_shop), R.drawable.main_tar_shop, false));
        }
        tarBottomView.setDefault(startTab);
        tarBottomView.buildTarViews();
        // The bar reports a TarBean, and its position in the bar's list is used as the tab index;
        // this matches the TAB_* constants only because the tars were added in that order.
        tarBottomView.setOnChangeSelectListener((view, tarBean) -> showTab(tarBottomView.getTars().indexOf(tarBean)));

        FragmentManager fm = getSupportFragmentManager();
        // After a recreation the fragment manager has already restored the tab fragments, and
        // looking them up by tabTag keeps showTab from adding duplicates.
        for (int i = 0; i < tabFragments.length; i++) {
            tabFragments[i] = fm.findFragmentByTag(tabTag(i));
        }
        showTab(startTab);

        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_TAB);
        filter.addAction(ACTION_HOME);
        filter.addAction(ACTION_OPTION);
        filter.addAction(ACTION_TALK_COUNT);
        // From Android 13 a receiver registered at runtime must state whether other apps may send
        // to it; older versions use the two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }

        UserOptionHelper.getInstance().addOnOptionChangeListener(optionListener);
        // The launch extras are applied after the start tab is shown, so a "position" extra
        // switches away from startTab.
        handleIntent(getIntent());
        // The callback's second argument is ignored; only the version object is used.
        new CheckVersionAsy(this, (version, position) -> offerUpdate((SystemCheckVersion) version), BuildConfig.VERSION_NAME);
    }

    /** A newer version than this build's: the update dialog offers it, AutoUpdate downloads and installs it. */
    private void offerUpdate(SystemCheckVersion version) {
        // Nothing is offered when the check returned nothing, when the screen is closing, or when
        // Common.compareVersions does not rank the server's version above VERSION_NAME.
        if (version == null || isFinishing() || Common.compareVersions(version.getVersion_Num(), BuildConfig.VERSION_NAME) <= 0) {
            return;
        }
        DialogUtils.showUpdateDialog(this, version, new DialogUtils.DialogTextClick() {
            @Override
            public void onConfirm() {
                new AutoUpdate(MainActivity.this).startUpdate(version.getPackage_Url());
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this launch instead of the first one.
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(CURRENT_TAB_KEY, currentTab);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UserOptionHelper.getInstance().removeOnOptionChangeListener(optionListener);
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, and the catch keeps that from failing onDestroy.
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The tab shown now (TAB_HOME ... TAB_MINE). */
    public int getCurrentTab() {
        return currentTab;
    }

    /** Selects a tab as a tap on the bottom bar does; indexes outside the bar are ignored. */
    public void selectTab(int index) {
        // Out-of-range indexes and the current tab are dropped here, so the bar is never asked to
        // reselect them.
        if (index < 0 || index >= tabFragments.length || index == currentTab) {
            return;
        }
        tarBottomView.selectTar(index);
    }

    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // position and data may both be present; data is handled second, so it wins by moving to
        // the talk tab.
        if (intent.hasExtra(POSITION_KEY)) {
            selectTab(intent.getIntExtra(POSITION_KEY, TAB_HOME));
        }
        if (intent.hasExtra(DATA_KEY)) {
            // The talk tab's sub-page, e.g. 3 = 足彩乐园.
            selectTab(TAB_TALK);
            // The sub-page index goes to NewTalkModules by broadcast instead of a direct call; a
            // missing or non-int value sends 0.
            Intent talkIntent = new Intent(NewTalkModules.ACTION_TALK);
            talkIntent.putExtra(NewTalkModules.POSITION_KEY, intent.getIntExtra(DATA_KEY, 0));
            sendBroadcast(talkIntent);
        }
        String url = intent.getStringExtra(AppStr.MAIN_URL_KEY);
        if (!TextUtils.isEmpty(url)) {
            // Opened once: a recreated screen gets the same intent back.
            intent.removeExtra(AppStr.MAIN_URL_KEY);
            openUrl(url);
        }
    }

    /** A push URL: ydncp:// links go to RouterActivity, pages to H5NoTitleHtml. */
    private void openUrl(String url) {
        Intent intent;
        // Strings starting with "ydncp" are handed on as a deep link; any other string is opened
        // as a page.
        if (url.startsWith("ydncp")) {
            intent = new Intent(this, RouterActivity.class);
            intent.setData(Uri.parse(url));
        } else {
            intent = new Intent(this, H5NoTitleHtml.class);
            intent.putExtra(AppStr.pathKey, url);
        }
        startActivity(intent);
    }

    /** The interest option was chosen anew (DialogUtils): its listeners and the home page follow it. */
    private void applyOption() {
        // The option is read again from preferences, and "home" is used when none is stored.
        UserOptionHelper.getInstance().setOption(PreferencesUtil.getString(this, UserOptionHelper.PREFERENCES_KEY, "home"));
        // Only an attached HomeFragment is reloaded; a ZqFragment in the home slot, or a home tab
        // that was never opened, is left alone.
        if (tabFragments[TAB_HOME] instanceof HomeFragment && tabFragments[TAB_HOME].isAdded()) {
            ((HomeFragment) tabFragments[TAB_HOME]).reload();
        }
    }

    /** The football option (zq) has the AI解球 page as its home tab, the others the home page. */
    private void followOption(String fromOption, String toOption) {
        Fragment home = tabFragments[TAB_HOME];
        // The slot is replaced only when its kind disagrees with the option: a HomeFragment while
        // the option is "zq", or a ZqFragment under any other option.
        if (home != null && (home instanceof ZqFragment) != isZqOption()) {
            // The fragment is removed immediately, with state loss allowed, so the slot can be
            // rebuilt within this same call even after state was saved.
            getSupportFragmentManager().beginTransaction().remove(home).commitNowAllowingStateLoss();
            tabFragments[TAB_HOME] = null;
            if (currentTab == TAB_HOME) {
                // Resetting currentTab lets showTab get past its index == currentTab check and
                // create the replacement; a home tab that is not on screen is rebuilt the next
                // time it is shown.
                currentTab = -1;
                showTab(TAB_HOME);
            }
        }
    }

    private static boolean isZqOption() {
        return "zq".equals(UserOptionHelper.getInstance().getOption());
    }

    private static String tabTag(int index) {
        return "main_tab_" + index;
    }

    private Fragment createTabFragment(int index) {
        switch (index) {
            case TAB_OPEN:
                return new OpenFragment();
            case TAB_EXPERT:
                return new HomeExpertFragment();
            case TAB_TALK:
                return new NewTalkModules();
            case TAB_MINE:
                return new UserCenter();
            case TAB_SHOP:
                return new CdFragment();
            case TAB_HOME:
            default:
                // Unknown indexes also fall through to here, so this method never returns null.
                return isZqOption() ? new ZqFragment() : new HomeFragment();
        }
    }

    /** The shop opens on its page whose path (as CdFragment gives its pages) the info config's eshop_page names. */
    private void openShopPage(Fragment shop) {
        // The stored page path is joined to the native API host, giving the URL to match against
        // each page's KEY_URL argument.
        String url = ServerUrl.getNativeApiHost() + PreferencesUtil.getString(this, "eshop_page");
        ViewPager pager = shop.getView().findViewById(R.id.viewPager);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
        // Every page is compared: if several match the last one wins, and if none matches the
        // pager keeps its current page.
        for (int i = 0; i < pages.getCount(); i++) {
            if (url.equals(pages.getItem(i).getArguments().getSerializable(AppStr.KEY_URL))) {
                pager.setCurrentItem(i);
            }
        }
    }

    private void showTab(int index) {
        // This is the same guard as in selectTab, and it also makes a repeat tap on the shown tab
        // do nothing.
        if (index < 0 || index >= tabFragments.length || index == currentTab) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        Fragment target = tabFragments[index];
        if (target == null) {
            target = createTabFragment(index);
            tabFragments[index] = target;
        }
        FragmentTransaction transaction = fm.beginTransaction();
        // Other attached tabs are hidden rather than removed, so their views and state survive a
        // switch.
        for (Fragment fragment : tabFragments) {
            if (fragment != null && fragment != target && fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        boolean added = target.isAdded();
        if (added) {
            transaction.show(target);
        } else {
            // The tag is what onCreate uses to find this fragment again after a recreation.
            transaction.add(R.id.main_fragment_container, target, tabTag(index));
        }
        // The commit runs immediately so the fragment's view exists before openShopPage reads its
        // ViewPager.
        transaction.commitNowAllowingStateLoss();
        // The shop page is chosen only when the shop is first added; later showings keep whatever
        // page the user left it on.
        if (!added && target instanceof CdFragment) {
            openShopPage(target);
        }
        currentTab = index;
        // Tab fragments that implement OnHideListener are notified each time they become the shown
        // tab.
        if (target instanceof OnHideListener) {
            ((OnHideListener) target).onVisibilityChanged(false);
        }
    }
}
