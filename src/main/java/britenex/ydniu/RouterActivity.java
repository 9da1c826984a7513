/*
 * Turns an incoming deep-link URI into a jump to a native or web screen of the app, acting only as
 * a pass-through screen. onCreate reads the query parameters "type" and "lotId" (and sometimes
 * "code" and others) and uses type to choose a branch. In most branches it starts one target
 * activity with the extras that screen reads, and calls finish so the router leaves the back
 * stack. Parse errors, missing parameters and failed launches are caught by one outer catch that
 * only prints the stack trace. A type with no branch finishes and shows an update-the-app toast.
 */
package britenex.ydniu;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import britenex.ydniu.chart.Fc3DDirectly;
import britenex.ydniu.chart.SsqChart;
import britenex.ydniu.common.LotteryUtils;
import britenex.ydniu.config.LotStr;
import britenex.ydniu.config.LotteryID;
import britenex.ydniu.famousRecommend.Famous;
import britenex.ydniu.famousRecommend.FamousNewsDetails;
import britenex.ydniu.famousRecommend.RecommendMainPage;
import britenex.ydniu.filter.Fc3DFilter;
import britenex.ydniu.filter.SsqFilter;
import britenex.ydniu.html.H54MzHtml;
import britenex.ydniu.html.H5Html;
import britenex.ydniu.html.H5NativeBar;
import britenex.ydniu.html.H5NoTitleHtml;
import britenex.ydniu.login.UMengOneLogin;
import britenex.ydniu.lottery.LotteryKl8Activity;
import britenex.ydniu.lottery.Lottery_14C;
import britenex.ydniu.lottery.Lottery_BasketBall;
import britenex.ydniu.lottery.Lottery_Bj;
import britenex.ydniu.lottery.Lottery_Dlt;
import britenex.ydniu.lottery.Lottery_Fc3d_Pl3;
import britenex.ydniu.lottery.Lottery_FootBall;
import britenex.ydniu.lottery.Lottery_Ssq;
import britenex.ydniu.matchData.LotteryDetail;
import britenex.ydniu.matchLive.EmbedFragmentActivity;
import britenex.ydniu.member.AccountDetails;
import britenex.ydniu.opened.JCOpenList;
import britenex.ydniu.talk.TalkPage;

import com.britenex.common.AppStr;
import com.britenex.common.global.ConfigKeys;
import com.britenex.common.global.Latte;
import com.britenex.common.http.ServerUrl;
import com.britenex.common.utils.LogUtils;
import com.britenex.common.utils.ToastyUtil;
import com.britenex.common.utils.YDNEventUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * Nativie页面跳转,间接型
 */
public class RouterActivity extends BaseActivity {
    /**
     * Copy of the raw "type" query parameter from the last URI handled in onCreate; it stays as
     * initialised when the intent carries no data.
     */
    private String routeType="";

    private boolean routeHandled = false;


    //走势、遗漏页面路径
    private String[] chartPaths = new String[]{"Ssq/", "dlt/", "sd/", "pl3/", "pl5/", "qlc/", "qxc/"};

    /**
     * Titles for the trend pages, in the same order as chartPaths. The eighth entry has no
     * matching path, so it must not be used as an index into chartPaths.
     */
    private String[] lotteryNames = new String[]{"双色球", "大乐透", "福彩3D", "排列三", "排列5", "七乐彩","7星彩", "快乐8"};

    //遗漏页面标题
    private String[] missLotteryNames = new String[]{"双色球", "大乐透", "福彩3D", "排列三", "排列5", "快乐8"};
    private static final String logTag = "RouterActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class is set up first; no layout is set, because the router only forwards to
        // other screens.
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Without a data URI nothing is routed and finish is never called, so the router stays as
        // the visible screen.
        Uri uri = intent.getData();
        if (uri != null) {
            try {
                String message = uri.toString();
                // Logs the full URI before any parsing, so every received link is recorded even if
                // a later step throws.
                LogUtils.logMessage(logTag+"test",message);
                String type = uri.getQueryParameter("type");
                String lotId = uri.getQueryParameter("lotId");
                // Saved before branching, so the field holds the type even when a branch returns
                // early or throws.
                routeType=type;

                // Type 1 opens a number-picking screen chosen by the numeric lotId. Each branch
                // parses lotId again, so a non-numeric value throws NumberFormatException, which
                // the outer catch swallows before any finish.
                if ("1".equals(type)) {
                    // A missing lotId returns without starting anything and without finishing.
                    if (lotId==null){
                        return;
                    }
                    //模拟选号
                    MobclickAgent.onEvent(this, "item_grid_click", "模拟选号" + lotId);
                    if (Integer.parseInt(lotId) == 72) {
                        Intent targetIntent = new Intent(this, Lottery_FootBall.class);
                        startActivity(targetIntent);
                        this.finish();
                    } else if (Integer.parseInt(lotId) == 73) {
                        Intent targetIntent = new Intent(this, Lottery_BasketBall.class);
                        startActivity(targetIntent);
                        this.finish();
                    } else if (Integer.parseInt(lotId) == 39) {
                        Intent targetIntent = new Intent(this, Lottery_Dlt.class);
                        startActivity(targetIntent);
                        this.finish();
                    } else if (Integer.parseInt(lotId) == 5) {
                        Intent targetIntent = new Intent(this, Lottery_Ssq.class);
                        targetIntent.putExtra(AppStr.TYPE, 0);
                        startActivity(targetIntent);
                        this.finish();
                    } else if (Integer.parseInt(lotId) == 6 || Integer.parseInt(lotId) == 63) {
                        Intent targetIntent = new Intent(this, Lottery_Fc3d_Pl3.class);
                        targetIntent.putExtra(LotStr.lotteryIdKey, Integer.parseInt(lotId));
                        targetIntent.putExtra(LotStr.playNameKey, LotteryUtils.getPlayName(this, Integer.parseInt(lotId)));
                        startActivity(targetIntent);
                        this.finish();
                    } else if (Integer.parseInt(lotId) == LotteryID.selectedId) {
                        startActivity(new Intent(this, LotteryKl8Activity.class));
                        this.finish();
                    } else if (Integer.parseInt(lotId) == 45) {
                        Intent targetIntent = new Intent(this, Lottery_Bj.class);
                        startActivity(targetIntent);
                        this.finish();
                    } else if (Integer.parseInt(lotId) == 74) {
                        Intent targetIntent = new Intent(this, Lottery_14C.class);
                        startActivity(targetIntent);
                        this.finish();
                    } else {
                        String url = uri.getQueryParameter("code");
                        TextUtils.isEmpty(url);
                        LogUtils.logMessage(logTag, "1000");
                    }
                } else if ("2".equals(type)) {
                    // Type 2 needs "authorId" as a decimal long. If it is missing,
                    // Long.parseLong(null) throws NumberFormatException and the outer catch leaves
                    // the router open.
                    String AuthorId = uri.getQueryParameter("authorId");
                    Intent targetIntent = new Intent(this, Famous.class);
                    targetIntent.putExtra("ExpertId", Long.parseLong(AuthorId));
                    startActivity(targetIntent);
                    this.finish();
                } else if ("3".equals(type)) {
                    // Type 3 works the same way as type 2, but reads "recommendId" and passes it
                    // to the detail screen as a long under "DbNo".
                    String DbNo = uri.getQueryParameter("recommendId");
                    Intent targetIntent = new Intent(this, FamousNewsDetails.class);
                    targetIntent.putExtra("DbNo", Long.parseLong(DbNo));
                    startActivity(targetIntent);
                    this.finish();
                } else if ("4".equals(type)) {//过滤页面
                    // Type 4 opens a filter screen. An empty or missing lotId returns early, and
                    // the string switch below would throw on null without this check.
                    if (TextUtils.isEmpty(lotId)) {
                        return;
                    }
                    // The match is on the raw string, not a parsed number, so "05" or " 5" fit no
                    // case. Any unmatched id starts nothing and leaves the router unfinished.
                    switch (lotId) {
                        case "5":
                            Intent targetIntent = new Intent(this, SsqFilter.class);
                            targetIntent.putExtra(LotStr.lotteryIdKey, 5);
                            startActivity(targetIntent);
                            this.finish();
                            break;
                        case "39":
                            Intent targetIntent1 = new Intent(this, SsqFilter.class);
                            targetIntent1.putExtra(LotStr.lotteryIdKey, 39);
                            startActivity(targetIntent1);
                            this.finish();
                            break;
                        case "6":
                            Intent targetIntent2 = new Intent(this, Fc3DFilter.class);
                            targetIntent2.putExtra(LotStr.lotteryIdKey, 6);
                            startActivity(targetIntent2);
                            this.finish();
                            break;
                        case "63":
                            Intent targetIntent3 = new Intent(this, Fc3DFilter.class);
                            targetIntent3.putExtra(LotStr.lotteryIdKey, 63);
                            startActivity(targetIntent3);
                            this.finish();
                            break;
                    }
                } else if ("5".equals(type)) {//个人中心
                    // Type 5 starts AccountDetails with no extras and finishes.
                    Intent targetIntent = new Intent(this, AccountDetails.class);
                    startActivity(targetIntent);
                    this.finish();
                } else if ("6".equals(type)) {

                } else if ("7".equals(type)) {//一键登录
                    // finish only schedules teardown, so the activity is still a usable context
                    // when the one-login helper is built with it on the next line.
                    this.finish();
                    new UMengOneLogin(this, null);
                } else if ("8".equals(type)) {//分享
                    // Type 8 finishes first, then builds a plain-text share from the "title" and
                    // "url" parameters.
                    this.finish();
                    String title = uri.getQueryParameter("title");
                    String url = uri.getQueryParameter("url");

                    Intent it = new Intent(Intent.ACTION_SEND);
                    // Restricting the send intent to one package skips the chooser. If that
                    // package is not installed, startActivity throws ActivityNotFoundException,
                    // which the outer catch absorbs.
                    it.setPackage("com.tencent.mm");
                    it.setType("text/plain");//纯文本
                    // The two values are joined with no separator, and a missing one becomes the
                    // text "null". For example, title "A" and url "B" give "AB", and a missing
                    // title gives "nullB".
                    String info = title + url;
                    //这个意思就是把参数赋过去分享出去
                    it.putExtra(Intent.EXTRA_TEXT, info);
                    RouterActivity.this.startActivity(it);

                } else if ("9".equals(type)) {//跳转某页
                    // Type 9 finishes up front, so every outcome below, including no match, ends
                    // with the router closed.
                    this.finish();
                    // lotId only has to be present here; the page is chosen by "code". A missing
                    // code makes the string switch throw NullPointerException, which the outer
                    // catch then swallows.
                    if (!TextUtils.isEmpty(lotId)) {
                        String code = uri.getQueryParameter("code");
                        switch (code) {
                            case "famous_jc":
                                //专家
                                startActivity(new Intent(this, RecommendMainPage.class));
                                break;
                            case "open_zq":
                                //足球赛程
                                Intent intent1 = new Intent(this, LotteryDetail.class);
                                intent1.putExtra(AppStr.idKey, 72);
                                startActivity(intent1);
                                break;
                            case "talk":
                                //讨论
                                Intent intent2 = new Intent();
                                intent2.setAction("android.H5Fragment.talk");
                                intent2.putExtra("index_key", 3);
                                intent2.putExtra(AppStr.idKey, 72);
                                sendBroadcast(intent2);
                                this.finish();
                                startActivity(new Intent(this, EmbedFragmentActivity.class));
                                break;
                            case "live_score":
                                //赛程
                                startActivity(new Intent(this, EmbedFragmentActivity.class));
                                break;
                            default:
                                break;
                        }
                    }
                } else if ("10".equals(type)) {//走势、遗漏、开奖、讨论
                    // Type 10 reads the base URL before finishing; the open_detail case builds its
                    // web paths from it.
                    String AppUrl = ServerUrl.getBaseUrl();
                    this.finish();
                    if (!TextUtils.isEmpty(lotId)) {
                        String code = uri.getQueryParameter("code");
                        // As in type 9, a missing "code" makes this switch throw, and any code
                        // that matches no case does nothing apart from the earlier finish.
                        switch (code) {
                            case "open_detail"://开奖详情
                                int lotId1 = Integer.parseInt(lotId);
                                String issue = uri.getQueryParameter("issue");
                                // For the id equal to LotteryID.selectedId, the path is the base
                                // URL, then the literal "open/kl8/", then the raw "issue"
                                // parameter; a missing issue is appended as "null".
                                if (lotId1 == LotteryID.selectedId) {
                                    Intent targetIntent = new Intent(this, H5NoTitleHtml.class);
                                    targetIntent.putExtra(AppStr.pathKey, AppUrl + "open/kl8/" + issue);
                                    targetIntent.putExtra(AppStr.titleKey, "快乐8开奖详情");
                                    startActivity(targetIntent);
                                } else {
                                    // Every other id must be one of 6, 5, 39, 63, 64, 3 or 13, or
                                    // the branch returns with nothing opened. For example, lotId
                                    // 39 opens the base URL plus "open/39", with no title extra.
                                    if (lotId1 != 6 && lotId1 != 5 && lotId1 != 39
                                            && lotId1 != 63 && lotId1 != 64 && lotId1 != 3 && lotId1 != 13) {
                                        return;
                                    }
                                    Intent targetIntent = new Intent(this, H5NoTitleHtml.class);
                                    targetIntent.putExtra(AppStr.pathKey, AppUrl + "open/" + lotId1);
                                    startActivity(targetIntent);
                                }
                                break;
                            case "trend"://走势图
                                int lotId2 = Integer.parseInt(lotId);
                                // The trend event is logged for every lotId before routing, even
                                // ids that open nothing.
                                YDNEventUtils.logTrendEvent(this, lotId + "", uri.toString());
                                if (lotId2 == 5) {
                                    Intent targetIntent = new Intent(getApplicationContext(), SsqChart.class);
                                    // The chart screens read the id under the key "lotteryID"; ids
                                    // 5 and 39 share SsqChart and differ only in this extra.
                                    targetIntent.putExtra("lotteryID", 5);
                                    startActivity(targetIntent);
                                } else if (lotId2 == 39) {
                                    Intent targetIntent = new Intent(this, SsqChart.class);
                                    targetIntent.putExtra("lotteryID", 39);
                                    startActivity(targetIntent);
                                } else if (lotId2 == 6) {//福彩3D
                                    Intent targetIntent = new Intent(this, Fc3DDirectly.class);
                                    targetIntent.putExtra("lotteryID", 6);
                                    startActivity(targetIntent);
                                } else if (lotId2 == LotteryID.selectedId) {//快乐8
                                    Intent targetIntent = new Intent(this, H54MzHtml.class);
                                    targetIntent.putExtra(AppStr.pathKey, "https://m.chart.lottery.example/trend/kl8/");
                                    startActivity(targetIntent);
                                } else {

                                    // Web-based trend pages take their title from lotteryNames and
                                    // their path from chartPaths at the same index. For example,
                                    // lotId 64 uses index 4 for both, giving the fixed trend base
                                    // plus chartPaths[4].
                                    switch (Integer.parseInt(lotId)) {
                                        case 3://七星彩
                                            Intent targetIntent = new Intent(this, H5Html.class);
                                            targetIntent.putExtra(AppStr.titleKey, lotteryNames[6]);
                                            targetIntent.putExtra(AppStr.pathKey, "https://m.chart.lottery.example/trend/" + chartPaths[6]);
                                            startActivity(targetIntent);
                                            break;
                                        case 13://七乐彩
                                            Intent QLCIntent = new Intent(this, H5Html.class);
                                            QLCIntent.putExtra(AppStr.titleKey, lotteryNames[5]);
                                            QLCIntent.putExtra(AppStr.pathKey, "https://m.chart.lottery.example/trend/" + chartPaths[5]);
                                            startActivity(QLCIntent);
                                            break;
                                        case 63://排列三
                                            Intent PLS = new Intent(this, H5Html.class);
                                            PLS.putExtra(AppStr.titleKey, lotteryNames[3]);
                                            PLS.putExtra(AppStr.pathKey, "https://m.chart.lottery.example/trend/" + chartPaths[3]);
                                            startActivity(PLS);
                                            break;
                                        case 64://排列五
                                            Intent PL5 = new Intent(this, H5Html.class);
                                            PL5.putExtra(AppStr.titleKey, lotteryNames[4]);
                                            PL5.putExtra(AppStr.pathKey, "https://m.chart.lottery.example/trend/" + chartPaths[4]);
                                            startActivity(PL5);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                                break;
                            case "talk"://讨论
                                // Sets the display name passed to TalkPage. Ids not listed keep an
                                // empty name but can still open the page if the mapping below
                                // accepts them.
                                String lottypeName = "";
                                switch (Integer.parseInt(lotId)) {
                                    case 5:
                                        lottypeName = "双色球";
                                        break;
                                    case 6:
                                        lottypeName = "福彩3D";
                                        break;
                                    case 8:
                                        lottypeName = "快乐8";
                                        break;
                                    case 39:
                                        lottypeName = "大乐透";
                                        break;
                                    case 63:
                                        lottypeName = "排列3";
                                        break;
                                    case 72:
                                        lottypeName = "足球";
                                        break;
                                    case 73:
                                        lottypeName = "篮球";
                                        break;

                                }
                                Intent talkIntent = new Intent(this, TalkPage.class);
                                // The link's id is converted to the id used by the discussion
                                // page. A result of -1 shows an upgrade toast and opens nothing;
                                // otherwise the converted id, not the raw one, is logged and
                                // passed on.
                                int lotID = LotteryUtils.getTalkLotteryId(Integer.parseInt(lotId));
                                if (lotID == -1) {
                                    ToastyUtil.showPlainToastOnUi(this, "当前版本不支持改彩种,请升级App!");
                                } else {
                                    YDNEventUtils.logTalkEvent(this, lotID + "", uri.toString());
                                    talkIntent.putExtra(AppStr.lotIdKey, lotID);
                                    talkIntent.putExtra(AppStr.lotNameKey, lottypeName);
                                    startActivity(talkIntent);
                                }
                                break;
                            case "opened"://开奖
                                YDNEventUtils.logOpenedEvent(this, lotId + "", uri.toString());
                                Intent newOpenIntent = new Intent(this, JCOpenList.class);
                                // The opened-results list gets the parsed id in a Bundle under
                                // "LotteryID", a different key spelling from the "lotteryID" used
                                // by the chart screens.
                                Bundle bundle = new Bundle();
                                bundle.putInt("LotteryID", Integer.parseInt(lotId));
                                newOpenIntent.putExtras(bundle);
                                startActivity(newOpenIntent);
                                break;
                            case "miss"://遗漏
                                YDNEventUtils.logMissEvent(this, lotId + "", uri.toString());
                                // The id equal to LotteryID.selectedId opens a fixed miss page in
                                // H54MzHtml. All other ids go to H5Html with a title from
                                // missLotteryNames and a path from chartPaths.
                                if (Integer.parseInt(lotId) == LotteryID.selectedId) {
                                    Intent targetIntent = new Intent(this, H54MzHtml.class);
                                    targetIntent.putExtra(AppStr.pathKey, "https://m.chart.lottery.example/miss/kl8/");
                                    startActivity(targetIntent);
                                } else {
                                    Intent targetIntent = new Intent(this, H5Html.class);
                                    switch (Integer.parseInt(lotId)) {
                                        case 5:
                                            targetIntent.putExtra(AppStr.titleKey, missLotteryNames[0]);
                                            targetIntent.putExtra(AppStr.pathKey, "https://m.chart.lottery.example/miss/" + chartPaths[0]);
                                            break;
                                        case 6:
                                            targetIntent.putExtra(AppStr.titleKey, missLotteryNames[2]);
                                            targetIntent.putExtra(AppStr.pathKey, "https://m.chart.lottery.example/miss/" + chartPaths[2]);
                                            break;
                                        case 39:
                                            targetIntent.putExtra(AppStr.titleKey, missLotteryNames[1]);
                                            targetIntent.putExtra(AppStr.pathKey, "https://m.chart.lottery.example/miss/" + chartPaths[1]);
                                            break;
                                        case 63://排列三
                                            targetIntent.putExtra(AppStr.titleKey, missLotteryNames[3]);
                                            targetIntent.putExtra(AppStr.pathKey, "https://m.chart.lottery.example/miss/" + chartPaths[3]);
                                            break;
                                        case 64://排列五
                                            targetIntent.putExtra(AppStr.titleKey, missLotteryNames[4]);
                                            targetIntent.putExtra(AppStr.pathKey, "https://m.chart.lottery.example/miss/" + chartPaths[4]);
                                            break;
                                    }
                                    // Runs for every id that is not LotteryID.selectedId,
                                    // including ids that match no case, which start H5Html with no
                                    // title or path extras.
                                    startActivity(targetIntent);
                                }
                                break;
                        }
                    }

                } else if ("11".equals(type)) {
                      //0 gameid
                    //1 lotId
                    //2 game_name
                    String gameid = uri.getQueryParameter("gameId");
                    // Type 11 reads lotId again under a separate local, the same value as the
                    // outer lotId, so it can be embedded in the analysis URL.
                    String lotID = uri.getQueryParameter("lotId");
                    String game_name = uri.getQueryParameter("game_name");

                    String AppUrl = ServerUrl.getBaseUrl();
                    this.finish();
                    Intent targetIntent = new Intent(this, H5NoTitleHtml.class);
                    // The prefix comes from the configuration call, with the base URL as its
                    // second argument. For example, gameId 123 and lotId 72 append
                    // "soccer/game/match_analysis?gameid=123&infoid=0&lotId=72", and a missing
                    // parameter is inserted as "null".
                    String url = Latte.getConfigurationOr(ConfigKeys.NATIVE_API_HOST, AppUrl) + "soccer/game/match_analysis?gameid=" + gameid + "&infoid=0&lotId=" + lotID;
                    // The analytics call gets the final URL, so the logged value matches what the
                    // web screen loads.
                    YDNEventUtils.logMatchAnalysisEvent(this, url, uri.toString());
                    targetIntent.putExtra(AppStr.pathKey, url);
                    targetIntent.putExtra(AppStr.titleKey, game_name);
                    startActivity(targetIntent);
                } else if ("12".equals(type)) {//跳转H5页面
                    this.finish();
                    String jump_url=uri.getQueryParameter("jump_url");
                    String title = uri.getQueryParameter("title");
                    // Android's getBooleanQueryParameter returns false when the parameter is
                    // absent, false for "false" or "0" (in any case), and true for any other
                    // value.
                    Boolean isHorizontal = uri.getBooleanQueryParameter("is_horizontal", false);
                    Intent targetIntent = new Intent(this, H5NoTitleHtml.class);
                    targetIntent.putExtra(AppStr.horizontalKey,isHorizontal);
                    // The jump URL is passed through unchanged, so a missing "jump_url" passes a
                    // null path to H5NoTitleHtml.
                    targetIntent.putExtra(AppStr.pathKey,jump_url);
                    targetIntent.putExtra(AppStr.titleKey,title);
                    startActivity(targetIntent);
                }else if ("13".equals(type)) {//跳转H5页面
                    this.finish();
                    String jumpUrl=uri.getQueryParameter("jump_url");
                    String title = uri.getQueryParameter("title");
                    String style = uri.getQueryParameter("sx");
                    // Type 13 works like type 12 but opens H5NativeBar, with no orientation extra.
                    Intent targetIntent = new Intent(this, H5NativeBar.class);
                    targetIntent.putExtra(AppStr.pathKey,jumpUrl);
                    targetIntent.putExtra(AppStr.titleKey,title);
                    startActivity(targetIntent);
                } else{
                    // Unknown types, and a missing type, end here: the router finishes and an
                    // update prompt is shown.
                    this.finish();
                    ToastyUtil.showPlainToastOnUi(this, "未找到对应功能,请更新新版本");
                }
            } catch (Exception e) {
                // Any exception raised before a branch calls finish, such as a bad number or a
                // missing required parameter, leaves the router open with nothing else shown.
                e.printStackTrace();
            }
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Writes a fixed marker to the log each time the router comes to the front, whether or not
        // routing succeeded.
        LogUtils.logMessage("----->>>>>","000000000");
    }
}
