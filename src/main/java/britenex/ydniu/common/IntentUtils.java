/*
 * Static helpers that build explicit Intents for the app's screens, fill in extras and start them
 * from the caller's Context. Most methods pair one target Activity with a fixed set of extra keys
 * that the receiving screen reads back, so a key or type changed here must also change there.
 * openBanner and openBannerH5 route a banner by its article_target_type string to an in-app web
 * page, the system browser, a dialog or the login screen. openGridData picks between two web
 * containers based on the target URL. The class holds no mutable state.
 */
package britenex.ydniu.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import britenex.ydniu.chart.Fc3DDirectly;
import britenex.ydniu.chart.Fc3D_GroupSelected;
import britenex.ydniu.chart.MissChart;
import britenex.ydniu.config.LotStr;
import britenex.ydniu.dialog.UserOptionDialog;
import britenex.ydniu.entity.BannerInfo;
import britenex.ydniu.entity.GridData;
import britenex.ydniu.entity.SchemeDetails;
import britenex.ydniu.entity.UserInfo;
import britenex.ydniu.html.H54MzHtml;
import britenex.ydniu.html.H5NoTitleHtml;
import britenex.ydniu.html.LocalHtml;
import britenex.ydniu.html.NewsH5;
import britenex.ydniu.login.NewLoginActivity;
import britenex.ydniu.member.PrizeDetails;
import britenex.ydniu.news.ExpertsRecommendActivity;

import com.britenex.common.AppStr;
import com.britenex.common.http.ServerUrl;
import com.britenex.common.utils.LogUtils;
import com.umeng.analytics.MobclickAgent;

public class IntentUtils {
    public static final String TAG = "IntentUtils";

    /**
     * Packs the issue, lottery, stake and play fields into one Bundle under fixed keys for the
     * caller-chosen aClass. Several keys differ in case from the parameter names ("issueID",
     * "lotteryNum"), and the target must read exactly these strings.
     */
    public static void startIssueActivity(Context mContext, Class aClass, int IssueID, String IssueName, int LotteryID, String InvestNum, String money, String multiple_, String LotteryNum, int playId) {
        Intent intent = new Intent(mContext, aClass);
        Bundle bundle = new Bundle();
        bundle.putInt("issueID", IssueID);
        bundle.putString("IssueName", IssueName);
        bundle.putInt("LotteryID", LotteryID);
        bundle.putString("InvestNum", InvestNum);
        bundle.putString("money", money);
        bundle.putString("multiple_", multiple_);
        bundle.putString("lotteryNum", LotteryNum);
        bundle.putInt("playId", playId);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }


    /**
     * Starts aClass with the caller's Bundle as extras and adds no keys of its own, so the bundle
     * must already hold whatever the target expects.
     */
    public static void startActivityWithBundle(Context mContext, Class aClass, Bundle bundle) {
        Intent intent = new Intent(mContext, aClass);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * A lotteryID of zero or below means no filter. The extra is left out entirely, so the target
     * falls back to whatever default it uses when reading AppStr.LOTTERY_ID, rather than seeing 0.
     */
    public static void startExpertsRecommend(Context mContext, int lotteryID) {
        Intent intent = new Intent(mContext, ExpertsRecommendActivity.class);
        if (lotteryID > 0) {
            intent.putExtra(AppStr.LOTTERY_ID, lotteryID);
        }
        mContext.startActivity(intent);
    }

    public static void startMissChart(Context mContext, String mChartCode, String mChartName) {
        Intent mIntent = new Intent(mContext, MissChart.class);
        // A slash is appended to the chart code, so a code "abc" reaches MissChart as "abc/".
        mIntent.putExtra("ChartCode", mChartCode + "/");
        mIntent.putExtra("ChartName", mChartName);
        mContext.startActivity(mIntent);
    }

    /**
     * Maps whichActivity to a chart screen. 0 opens Fc3DDirectly, and 1 or 2 open
     * Fc3D_GroupSelected with the same value passed as its "type" extra. Any other value starts
     * nothing.
     */
    public static void startFc3dChart(Context mContext, int lotteryID, int whichActivity) {
        //whichActivity: 0 直选, 1/2 组选
        Intent intent1 = null;
        switch (whichActivity) {
            case 0:
                intent1 = new Intent(mContext, Fc3DDirectly.class);
                break;
            case 1:
            case 2:
                intent1 = new Intent(mContext, Fc3D_GroupSelected.class);
                intent1.putExtra("type", whichActivity);
                break;
        }
        // Only a recognised whichActivity leaves intent1 non-null, so an unknown value returns
        // silently instead of throwing.
        if (intent1 != null) {
            intent1.putExtra("lotteryID", lotteryID);
            mContext.startActivity(intent1);
        }
    }


    /*
    * start 中奖详情*/
    public static void startPrizeDetails(Context context, SchemeDetails schemeDetails, double buyScale, double taxedPrize) {
        // Copies the scheme's win amounts and bonuses as doubles. schemeDetails must be non-null
        // because its fields are read directly. buyScale and taxedPrize come from the caller, and
        // taxedPrize is stored under "schemeWinMoney".
        Intent intent = new Intent(context, PrizeDetails.class);
        Bundle data = new Bundle();
        data.putDouble(AppStr.WIN_MONEY, schemeDetails.WinMoney);
        data.putDouble(AppStr.WIN_CENTER_BONUS, schemeDetails.WinCenterBonus);
        data.putDouble(AppStr.WIN_SITE_BONUS, schemeDetails.WinSiteBonus);
        // The key "taxedMoney" carries EditWinMoneyTaxed, and "InitUserCoBuyBonus" carries the
        // field InitUserCobuyBonus. The receiving screen must use these key spellings, not the
        // field names.
        data.putDouble("taxedMoney", schemeDetails.EditWinMoneyTaxed);
        data.putDouble("EditWinMoney", schemeDetails.EditWinMoney);
        data.putDouble("InitUserCopyBonus", schemeDetails.InitUserCopyBonus);
        data.putDouble("InitUserCoBuyBonus", schemeDetails.InitUserCobuyBonus);
        data.putDouble("buyScale", buyScale);
        data.putDouble("schemeWinMoney", taxedPrize);

        intent.putExtras(data);
        context.startActivity(intent);
    }


    /*
 * 开户协议
 * */
    public static void startUserAgreement(Context mContext) {
        // Opens a page bundled in the app's assets through LocalHtml with a fixed title, so no
        // network is involved.
        Intent i = new Intent(mContext, LocalHtml.class);
        i.putExtra(LotStr.TITLE, "用户协议");
        i.putExtra(LotStr.URL, "file:///android_asset/zcxieyi.html");
        mContext.startActivity(i);
    }


    /*
  * 打开全名h5
  * */
    public static void startH5NoTitle(Context mContext, String url) {
        Intent it = new Intent(mContext, H5NoTitleHtml.class);
        // url is a path relative to the server. It is joined to ServerUrl.getBaseUrl() with no
        // separator added, so the caller must supply any slash the base lacks. The same joined
        // string is logged and sent.
        it.putExtra(AppStr.URL, ServerUrl.getBaseUrl() + url);
        LogUtils.print("path", ServerUrl.getBaseUrl() + url);
        mContext.startActivity(it);
    }

    /*
    * 打开全名h5
    * */
    public static void startH5NoTitleWithType(Context mContext, String url, int type) {
        // Builds the same intent as startH5NoTitle, with the base URL joined to the relative url,
        // then also passes the int type.
        Intent it = new Intent(mContext, H5NoTitleHtml.class);
        it.putExtra(AppStr.URL, ServerUrl.getBaseUrl() + url);
        // The extra carries the value passed as type.
        it.putExtra(AppStr.H5_TYPE, type);
        LogUtils.print("path", ServerUrl.getBaseUrl() + url);
        mContext.startActivity(it);
    }

    /**
     * banner点击事件
     */
    public static void openBanner(Context context, BannerInfo info) {
        // Dispatches on article_target_type, compared as a string so that a null type falls
        // through to the last branch. "5" shows UserOptionDialog and "4" opens NewsH5 only for a
        // logged-in user. "3" and "2" hand the URL to any app that handles ACTION_VIEW. Anything
        // else opens NewsH5 when a URL exists.
        if ("5".equals(info.article_target_type)) {
            UserOptionDialog mUserOptionDialog = new UserOptionDialog(context);
            mUserOptionDialog.show();
        } else if ("4".equals(info.article_target_type)) {
            // Logged-out users are sent to the login screen instead. Nothing in this method
            // reopens the banner after login.
            if (UserInfo.isLogin()) {
                Intent intent1 = new Intent(context, NewsH5.class);
                intent1.putExtra(AppStr.TITLE, "详情");
                intent1.putExtra(AppStr.URL, info.article_target_url);
                // Only the type "4" branch forwards TARGET_TYPE to the page.
                intent1.putExtra(AppStr.TARGET_TYPE, info.article_target_type);
                context.startActivity(intent1);
            } else {
                startLogin(context);
            }
        } else if ("3".equals(info.article_target_type)) {
            //打开浏览器

            Intent intent = new Intent();

            intent.setAction(Intent.ACTION_VIEW);

            // If no installed app handles the parsed URI, startActivity throws
            // ActivityNotFoundException. The exception is not caught here and reaches the caller.
            Uri content_url = Uri.parse(info.article_target_url);

            intent.setData(content_url);

            context.startActivity(intent);

        } else if ("2".equals(info.article_target_type)) {

            // Builds the same ACTION_VIEW intent as type "3" in a single constructor call, so both
            // types open the URL outside the app.
            Uri uri = Uri.parse(info.article_target_url);

            Intent intent = new Intent(Intent.ACTION_VIEW, uri);

            context.startActivity(intent);

        } else {
            // Unknown or missing types still open the URL in NewsH5 when it is non-empty. With no
            // URL the click is only logged, with the type that was seen.
            if (!TextUtils.isEmpty(info.article_target_url)) {
                Intent intent = new Intent(context, NewsH5.class);
                intent.putExtra(AppStr.TITLE, "详情");
                intent.putExtra(AppStr.URL, info.article_target_url);
                context.startActivity(intent);
            } else {
                LogUtils.log(TAG, "no find type " + info.article_target_type);
            }

        }
    }

    /**
     * banner点击事件
     */
    public static void openBannerH5(Context context, BannerInfo info) {
        // Same routing as openBanner except that there is no "5" dialog case, so "5" falls to the
        // final branch. The in-app pages here are H5NoTitleHtml rather than NewsH5.
        if ("4".equals(info.article_target_type)) {
            if (UserInfo.isLogin()) {
                Intent intent1 = new Intent(context, H5NoTitleHtml.class);
                intent1.putExtra(AppStr.TITLE, "详情");
                intent1.putExtra(AppStr.URL, info.article_target_url);
                intent1.putExtra(AppStr.TARGET_TYPE, info.article_target_type);
                context.startActivity(intent1);
            } else {
                startLogin(context);
            }
        } else if ("3".equals(info.article_target_type)) {
            //打开浏览器

            Intent intent = new Intent();

            intent.setAction(Intent.ACTION_VIEW);

            Uri content_url = Uri.parse(info.article_target_url);

            intent.setData(content_url);

            context.startActivity(intent);

        } else if ("2".equals(info.article_target_type)) {

            Uri uri = Uri.parse(info.article_target_url);

            Intent intent = new Intent(Intent.ACTION_VIEW, uri);

            context.startActivity(intent);

        } else {
            if (!TextUtils.isEmpty(info.article_target_url)) {
                Intent intent = new Intent(context, H5NoTitleHtml.class);
                intent.putExtra(AppStr.TITLE, "详情");
                intent.putExtra(AppStr.URL, info.article_target_url);
                context.startActivity(intent);
            } else {
                LogUtils.log(TAG, "no find type " + info.article_target_type);
            }

        }
    }


    /**
     * 大数据详情
     */

    public static void startWebBigData(Context mContext, String title, String url, String from) {
        // Records an analytics event before opening the page. Unlike startH5NoTitle, url is used
        // exactly as given and is not joined to the server base.
        MobclickAgent.onEvent(mContext, "item_grid_click", "web_big_data_details");
        Intent intent = new Intent(mContext, H5NoTitleHtml.class);
        intent.putExtra(AppStr.TITLE, title);
        intent.putExtra(AppStr.URL, url);
        intent.putExtra(AppStr.FROM, from);
        mContext.startActivity(intent);
    }


    /**
     * 点击item事件
     */
    public static void openGridData(Context mContext, GridData item) {
        // Any exception, including one from a null item, is printed and swallowed, so a bad grid
        // entry leaves the user on the current screen.
        try {
            // A null or empty target URL does nothing. URLs containing either of the two listed
            // host strings open in H54MzHtml and all others open in H5NoTitleHtml. This is a
            // substring test, so the host text may appear anywhere in the URL.
            if (!TextUtils.isEmpty(item.getTarget_url())) {
                if (item.getTarget_url().contains("https://m.chart.ydniu.com/")
                        || item.getTarget_url().contains("mz.caiminbao.com/")) {
                    Intent intent1 = new Intent(mContext, H54MzHtml.class);
                    intent1.putExtra(AppStr.URL, item.getTarget_url());
                    mContext.startActivity(intent1);
                } else {
                    Intent intent1 = new Intent(mContext, H5NoTitleHtml.class);
                    intent1.putExtra(AppStr.URL, item.getTarget_url());
                    mContext.startActivity(intent1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到登录页面
     */
    public static void startLogin(Context mContext) {
        // A null context makes this a no-op instead of throwing.
        if (mContext != null) {
            mContext.startActivity(new Intent(mContext, NewLoginActivity.class));
        }
    }

    /**
     * 什么都不做
     */
    public static void doNothing(Context context, int id, String code, String type) {
    }

}
