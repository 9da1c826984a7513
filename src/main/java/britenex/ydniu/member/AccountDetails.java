/*
 * Shows an account history as five swipeable pages, with a row of five text tabs above them that
 * stays in step with the pager both ways. A tap on a text sets currentTab, marks that text and
 * moves the pager; a swipe reports the new page through onPageSelected, which updates currentTab
 * and the marks. The adapter creates each page fragment once and stores it in the activity's
 * fields. refreshFragments later reads those fields to push a newly chosen date range into the
 * pages. The range is picked from a popup anchored on the time icon and kept in the static
 * selectedDateType.
 */
package britenex.ydniu.member;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import britenex.ydniu.BaseFragmentActivity;
import britenex.ydniu.R;
import britenex.ydniu.common.PopUtils;
import britenex.ydniu.member.fragment.Account_Draw;
import britenex.ydniu.member.fragment.Account_Recharge;
import britenex.ydniu.member.fragment.Account_all;
import britenex.ydniu.member.fragment.Account_red;
import britenex.ydniu.member.fragment.Account_reward;
import britenex.ydniu.widget.PagerSlidingTabStrip;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class AccountDetails extends BaseFragmentActivity {
    @BindView(R.id.top_back_text)
    TextView topBackText;
    @BindView(R.id.top_set_Time)
    ImageView topSetTime;
    @BindView(R.id.account_tabs)
    PagerSlidingTabStrip accountTabs;
    @BindView(R.id.account_pager)
    ViewPager accountPager;

    @BindView(R.id.text_account_all)
    TextView textAll;

    @BindView(R.id.text_account_recharge)
    TextView textRecharge;

    @BindView(R.id.text_account_draw)
    TextView textDraw;

    @BindView(R.id.text_account_redPack)
    TextView textRedBag;

    @BindView(R.id.text_account_reward)
    TextView textReward;
    /**
     * Index 0–4 of the marked text; the same index picks the pager item and follows the order of
     * tabTitles.
     */
    private int currentTab = 0;
    /**
     * Page titles in pager order. Their count of five sets getCount, so a new title needs matching
     * cases in getItem, instantiateItem and updateTabSelection.
     */
    String tabTitles[] = {"全部", "充值", "提款", "红包", "打赏"};
    /**
     * Choices offered by the time popup, passed to it unchanged.
     */
    String[] strings = {"今天", "近一周", "近一月", "近三月"};

    /**
     * Static, so the chosen range is shared by every instance of this screen and lasts beyond it.
     * It starts at 1 and is handed to the popup as the current choice.
     */
    public static int selectedDateType = 1;
    /**
     * The page fragments, filled in by the adapter. Each stays null until the pager first creates
     * that page, which is why refreshFragments checks each one.
     */
    Account_all accountAllFragment;

    Account_Recharge rechargeFragment;

    Account_Draw drawFragment;

    Account_red redFragment;

    Account_reward rewardFragment;


    @OnClick({R.id.top_ll_back, R.id.top_set_Time, R.id.text_account_all,
            R.id.text_account_recharge, R.id.text_account_draw, R.id.text_account_redPack,
            R.id.text_account_reward})
    void onClick(View v) {
        // Every tab case sets currentTab before calling updateTabSelection, because that method
        // reads it. setCurrentItem then fires onPageSelected when the page actually changes, and
        // that repeats the same update.
        switch (v.getId()) {
            case R.id.top_ll_back:
                finish();
                break;
            case R.id.text_account_reward:
                currentTab = 4;
                updateTabSelection();
                accountPager.setCurrentItem(currentTab);
                break;
            case R.id.text_account_redPack:
                currentTab = 3;
                updateTabSelection();
                accountPager.setCurrentItem(currentTab);
                break;
            case R.id.text_account_draw:
                currentTab = 2;
                accountPager.setCurrentItem(2);
                updateTabSelection();
                break;
            case R.id.text_account_recharge:
                currentTab = 1;
                updateTabSelection();
                accountPager.setCurrentItem(currentTab);
                break;
            case R.id.text_account_all:
                currentTab = 0;
                updateTabSelection();
                accountPager.setCurrentItem(currentTab);
                break;
            case R.id.top_set_Time:
                // The callback stores the choice, then pushes it into whichever pages already
                // exist; pages not yet created are skipped on this path.
                PopUtils.showAccountTimePopup(this, topSetTime, strings, selectedDateType, new PopUtils.DateSet() {
                    @Override
                    public void select(int select) {
                        selectedDateType = select;
                        initData();
                        refreshFragments();
                    }
                });
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        // Binding must follow setContentView, because it looks the views up in the inflated
        // layout; the next line is the first use of a bound field.
        ButterKnife.bind(this);
        topBackText.setText(getString(R.string.account_detail));

        initData();
        accountTabs.setSelectedPosition(0);
        // With five pages and a limit of 3, being on page 0 keeps pages 0–3 alive; page 4 is
        // created only once the pager reaches page 1 or later.
        accountPager.setOffscreenPageLimit(3);
        updateTabSelection();
        // Swipes reach the tab texts only through onPageSelected; the two scroll callbacks are
        // left empty.
        accountPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentTab = position;
                updateTabSelection();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The adapter keeps a reference to tabTitles itself, not a copy.
        accountPager.setAdapter(new AccountPageAdapter(getSupportFragmentManager(), tabTitles));
        accountTabs.setViewPager(accountPager);


    }

    /**
     * All five marks are cleared first, so exactly one is marked afterwards; a currentTab outside
     * 0–4 leaves none marked.
     */
    private void updateTabSelection() {
        textAll.setSelected(false);
        textRecharge.setSelected(false);
        textDraw.setSelected(false);
        textRedBag.setSelected(false);
        textReward.setSelected(false);
        switch (currentTab) {
            case 0:
                textAll.setSelected(true);
                break;
            case 1:
                textRecharge.setSelected(true);
                break;
            case 2:
                textDraw.setSelected(true);
                break;
            case 3:
                textRedBag.setSelected(true);
                break;
            case 4:
                textReward.setSelected(true);
                break;
        }
    }

    public class AccountPageAdapter extends FragmentPagerAdapter {
        String titles[];

        public AccountPageAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            this.titles = titles;
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The casts assume each position always holds the fragment class that getItem pairs
            // with it; any other class there would throw ClassCastException.
            Object item = super.instantiateItem(container, position);
            switch (position) {
                case 0: accountAllFragment = (Account_all) item; break;
                case 1: rechargeFragment = (Account_Recharge) item; break;
                case 2: drawFragment = (Account_Draw) item; break;
                case 3: redFragment = (Account_red) item; break;
                case 4: rewardFragment = (Account_reward) item; break;
            }
            return item;
        }

        /**
         * Caches each fragment in the activity's fields so refreshFragments can reach it; the
         * FragmentManager may still hand back its own restored instance, which instantiateItem stores.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    if (accountAllFragment == null)
                        accountAllFragment = new Account_all();
                    return accountAllFragment;
                case 1:
                    if (rechargeFragment == null)
                        rechargeFragment = new Account_Recharge();
                    return rechargeFragment;
                case 2:

                    if (drawFragment == null)
                        drawFragment = new Account_Draw();
                    return drawFragment;
                case 3:

                    if (redFragment == null)
                        redFragment = new Account_red();
                    return redFragment;
                case 4:
                    if (rewardFragment == null)
                        rewardFragment = new Account_reward();
                    return rewardFragment;
                default:
                    // Unreachable while getCount returns five.
                    return null;
            }


        }
    }

    // Only the first three pages follow the selected date range.
    private void refreshFragments() {
        // Each page gets the raw selectedDateType; Account_Recharge takes it through
        // setDateOffset, while the other two use setDays.
        if (accountAllFragment != null) {
            accountAllFragment.setDays(selectedDateType);
        }
        if (rechargeFragment != null) {
            rechargeFragment.setDateOffset(selectedDateType);
        }
        if (drawFragment != null) {
            drawFragment.setDays(selectedDateType);
        }

    }

    private void initData() {

    }
}
