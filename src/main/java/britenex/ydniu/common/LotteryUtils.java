/*
 * Static lookup helpers that turn integer lottery ids and play-type codes into display names, logo
 * resources, page URLs, chart ids, sort weights and prize texts. Most methods are plain switch
 * tables that hold no state, so they can be called in any order. Two of them parse the JSON table
 * in LotteryID.LOTTERY_INFO_JSON, using the lower-cased type as the key. One asks a
 * LotteryInSaleDao for rows, and one reads a JSON blob stored in preferences. Unknown codes mostly
 * fall back to an empty string, 0 or -1 rather than throwing.
 */
package britenex.ydniu.common;

import android.content.Context;
import android.text.TextUtils;

import britenex.ydniu.R;
import britenex.ydniu.config.LotStr;
import britenex.ydniu.config.LotteryID;
import britenex.ydniu.db.dao.LotteryInSaleDao;
import britenex.ydniu.entity.LotteryGpInSale;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.britenex.common.AppStr;

import java.util.List;

/**
 * Has only static methods and no fields, so callers never need an instance, and no call depends on
 * an earlier one.
 */
public class LotteryUtils {


    /**
     * Some ids resolve through string resources on the given context, and others return fixed
     * Chinese literals such as region names. A literal case never touches context, so
     * getLotteryName(null, 62) still returns "山东", while a resource case like 5 needs a real
     * context. Ids that no case matches, for example 999, return "".
     */
    public static String getLotteryName(Context context, int lotId) {

        // Empty string is the result for any id without a case, so callers should test for ""
        // rather than null.
        String name = "";
        switch (lotId) {
            case 2:
                name = context.getString(R.string.lottery_ssjq);
                break;
            case 3:
                name = context.getString(R.string.lottery_qxc);
                break;
            case 5://双色球
                name = context.getString(R.string.lottery_ssq);
                break;
            case 6://福彩3D
                name = context.getString(R.string.lottery_fc3d);
                break;
            case 8://快乐八
                name = context.getString(R.string.lottery_kl8);
                break;
            case 13://七乐彩
                name = context.getString(R.string.lottery_qlc);
                break;
            case 15:
                name = context.getString(R.string.lottery_lcbq);
                break;
            case 39://大乐透
                name = context.getString(R.string.lottery_dlt);
                break;
            case 45:
                name = context.getString(R.string.lottery_bd);
                break;
            case 62://十一选五
                name = "山东";
                break;
            case 63://排列三
                name = context.getString(R.string.lottery_pl3);
                break;
            case 64://排列五
                name = context.getString(R.string.lottery_pl5);
                break;
            case 70://11选5
                name = "江西";
                break;
            case 72:
                name = context.getString(R.string.lottery_footBall);
                break;
            case 73:
                name = context.getString(R.string.lottery_basketball);
                break;
            case 74:
                name = context.getString(R.string.lottery_14c);
                break;
            case 75:
                name = context.getString(R.string.lottery_9c);
                break;

            case 78://广东
                name = "广东";
                break;
            case 83://江西快3
                name = context.getString(R.string.name_jxk3);
                break;
            case 84://吉林快3
                name = context.getString(R.string.name_jlk3);
                break;
            case 85:
                name = "江苏";
                break;
            case 86://江苏快3
                name = context.getString(R.string.name_jsk3);
                break;
            case 88://快乐彩
                name = context.getString(R.string.lottery_klc);
                break;
            case 89:
                name = context.getString(R.string.name_tbk3);
                break;
            case 90:
                name = context.getString(R.string.name_hbk3);
                break;
            case 95:
                name = "上海";
                break;
            case 98:
                name = "湖北";
                break;
            case 110:
                name = "新疆";
                break;
            case 111:
                name = "浙江";
                break;
            case 121:
                name = context.getString(R.string.name_heb_k3);
                break;
            case 600:
                name = "华东15选5";
                break;
            case 601:
                name = "东方6+1";
                break;
            case 602:
                name = "上海天天彩选4";
                break;
            case 604:
                name = "江苏7位数";
                break;

            case 606:
                name = "浙江20选5";
                break;
            case 607:
                name = "浙江6+1";
                break;

            case 610:
                name = "福建22选5";
                break;
            case 611:
                name = "福建31选7";
                break;
            case 612:
                name = "福建36选7";
                break;
            case 614:
                name = "广东好彩1";
                break;
            case 616:
                name = "深圳风采";
                break;
            case 620:
                name = "黑龙江6+1";
                break;
            case 622:
                name = "河北好运2";
                break;
            case 623:
                name = "河北好运3";
                break;
            case 624:
                name = "河北20选5";
                break;
            case 625:
                name = "河北排列5";
                break;
            case 626:
                name = "河北排列7";
                break;
            case 627:
                name = "河北22选5";
                break;
            case 630:
                name = "新疆35选7";
                break;
            case 631:
                name = "广西快乐双彩";
                break;

            case 635:
                name = "海南4+1";
                break;
        }
        return name;
    }


    /**
     * Reads the display name for a lottery type string from the JSON table, with "" as the
     * fallback.
     */
    public static String getLotteryNameByType(String mLotteryType) {
        String lotName = "";
        try {

            // The whole JSON table is parsed again on every call; nothing is cached between calls.
            JSONObject lotterInfo = JSON.parseObject(LotteryID.LOTTERY_INFO_JSON);
            // Lower-casing makes "SSQ" and "ssq" hit the same key. A null type, or a type with no
            // entry, throws inside the try, and the method then returns "".
            JSONObject cuerrLottery = lotterInfo.getJSONObject(mLotteryType.toLowerCase());
            // If the entry exists but has no "lot_name", fastjson's getString gives null, so the
            // caller can receive null instead of "".
            lotName = cuerrLottery.getString("lot_name");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return lotName;
    }

    /**
     * Uses the same lookup as getLotteryNameByType but returns the numeric "lot_id". typeId is
     * only the fallback for when parsing or the key lookup throws.
     */
    public static int getLotteryIdByType(String mLotteryType, int typeId) {

        int lotId = typeId;
        try {

            JSONObject lotterInfo = JSON.parseObject(LotteryID.LOTTERY_INFO_JSON);
            JSONObject cuerrLottery = lotterInfo.getJSONObject(mLotteryType.toLowerCase());
            // getIntValue yields 0 for an entry without "lot_id", so such an entry returns 0
            // rather than typeId. For example, ("abc", 7) returns 7 only when "abc" has no entry
            // at all.
            lotId = cuerrLottery.getIntValue("lot_id");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return lotId;
    }


    /**
     * Scans the DAO rows for the given type and returns the lot id of the first row whose chart
     * code equals chartCode. The scan follows the order the DAO returns rows in, so with duplicate
     * chart codes the earlier row wins.
     */
    public static int getLotIdInSale(String info, String chartCode, LotteryInSaleDao lotteryGpInSaleDao) {
        List<LotteryGpInSale> lotteryGpInSaleList = lotteryGpInSaleDao.getByType(info);
        // An empty list skips the loop, and the method falls through to 0, which is also the
        // result when no chart code matches.
        if (lotteryGpInSaleList.size() > 0) {
            for (LotteryGpInSale lotteryGp : lotteryGpInSaleList) {
                if (lotteryGp.getChartCode().equals(chartCode)) {
                    return lotteryGp.getLotId();
                }
            }
        }
        return 0;
    }

    /**
     * Play codes do not map to the same index in LotStr.playTypeNames. Odd codes 1 to 13 go to
     * indexes 1 to 7, even codes 2 to 12 go to indexes 12 to 17, 15 goes to 0, 16 and 17 go to 10
     * and 11, 18 goes to 18, 19 and 20 go to 8 and 9, and 21 goes to 19. So playType 4 reads index
     * 13. Code 14 and any code without a case return "", and the array must hold at least 20
     * entries.
     */
    public static String getPlayTypeName(int playType) {
        String playTypeName = "";
        switch (playType) {
            case 1:
                playTypeName = LotStr.playTypeNames[1];
                break;
            case 2:
                playTypeName = LotStr.playTypeNames[12];
                break;
            case 3:
                playTypeName = LotStr.playTypeNames[2];
                break;
            case 4:
                playTypeName = LotStr.playTypeNames[13];
                break;
            case 5:
                playTypeName = LotStr.playTypeNames[3];
                break;
            case 6:
                playTypeName = LotStr.playTypeNames[14];
                break;
            case 7:
                playTypeName = LotStr.playTypeNames[4];
                break;
            case 8:
                playTypeName = LotStr.playTypeNames[15];
                break;
            case 9:
                playTypeName = LotStr.playTypeNames[5];
                break;
            case 10:
                playTypeName = LotStr.playTypeNames[16];
                break;
            case 11:
                playTypeName = LotStr.playTypeNames[6];
                break;
            case 12:
                playTypeName = LotStr.playTypeNames[17];
                break;
            case 13:
                playTypeName = LotStr.playTypeNames[7];
                break;
            case 15:
                playTypeName = LotStr.playTypeNames[0];
                break;
            case 16:
                playTypeName = LotStr.playTypeNames[10];
                break;
            case 17:
                playTypeName = LotStr.playTypeNames[11];
                break;
            case 18:
                playTypeName = LotStr.playTypeNames[18];
                break;
            case 19:
                playTypeName = LotStr.playTypeNames[8];
                break;
            case 20:
                playTypeName = LotStr.playTypeNames[9];
                break;
            case 21:
                playTypeName = LotStr.playTypeNames[19];
                break;
        }
        return playTypeName;
    }


    /**
     * Builds the help page URL from the local asset folder by appending a per-lottery file name.
     * Ids 6 and 63 share fc3d.html, and an id with no case returns the bare asset folder rather
     * than a page.
     */
    public static String getHtmlUrl(int lotId) {
        String htmlUrl = "file:///android_asset/";
        switch (lotId) {
            case 5://双色球
                htmlUrl = htmlUrl + "ssq.html";
                break;
            case 6://福彩3D
                htmlUrl = htmlUrl + "fc3d.html";
                break;
            case 39://大乐透
                htmlUrl = htmlUrl + "dlt.html";
                break;
            case 45://北京单场
                htmlUrl = htmlUrl + "bj_dc.html";
                break;
            case 63://排列三
                htmlUrl = htmlUrl + "fc3d.html";
                break;
            case 72:
                // Ids 72 and 73 replace the asset prefix entirely with a remote web page instead
                // of appending to it.
                htmlUrl = "https://m.lottery.example/appinfo/jczq/cpjq/0/224198.html";
                break;
            case 73:
                htmlUrl = "https://m.lottery.example/appinfo/jczq/cpjq/0/225047.html";
                break;
            case 74:
                htmlUrl = htmlUrl + "rx14c.html";
                break;
            case 75://(任选九场)
                htmlUrl = htmlUrl + "rx9c.html";
                break;
        }
        return htmlUrl;
    }


    /**
     * Returns one value from a JSON object kept as a string in the shared preferences named by
     * AppStr.commonPrefsName. An absent or empty preference gives "" without parsing anything.
     */
    public static String getCommonPrefsValue(Context context, String key) {
        String appConfig = PreferencesUtil.getString(context, AppStr.commonPrefsName);
        if (TextUtils.isEmpty(appConfig)) {
            return "";
        }
        try {

            // drop escapes and the two wrapping characters on each side before parsing
            appConfig = JSON.toJSONString(appConfig).replace("\\", "");
            // Worked example: a stored value of "{"a":1}" that keeps its outer quotes becomes
            // ""{"a":1}"" after the line above, and cutting two characters from each end leaves
            // {"a":1}. A bare {"a":1} would lose its braces and fail to parse, and values too
            // short to cut throw. Both cases are caught and return "".
            appConfig = appConfig.substring(2, appConfig.length() - 2);
            JSONObject appConfigJson = JSON.parseObject(appConfig);

            // A key that is absent from the parsed object makes getString return null, not "".
            return appConfigJson.getString(key);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Returns three numbers chosen by maxSelect and the 1-based miniSelect. For cases 2 to 9,
     * miniSelect must lie in 1..maxSelect; any other value throws ArrayIndexOutOfBoundsException,
     * which is not caught here. Cases 0 and 1 ignore miniSelect.
     */
    public static int[] getChartSelections(int maxSelect, int miniSelect) {
        // A maxSelect outside 0..9 returns this all-zero triple. Cases 2 to 9 fill it one element
        // at a time instead of replacing it.
        int[] chartSelect = new int[]{0, 0, 0};
        switch (maxSelect) {
            case 0:
                // Case 0 gives first element 1 and case 1 gives 2, which is maxSelect + 1. In the
                // tabled cases the first element equals maxSelect + 2 - miniSelect.
                chartSelect = new int[]{1, 80, 40};
                break;
            case 1:
                chartSelect = new int[]{2, 79, 5};
                break;
            case 2:

                // miniSelect - 1 turns the 1-based selector into an index. For example, maxSelect
                // 2 with miniSelect 2 reads index 1 and gives {2, 78, 39}.
                chartSelect[0] = new int[]{3, 2}[miniSelect - 1];
                chartSelect[1] = new int[]{79, 78}[miniSelect - 1];
                chartSelect[2] = new int[]{40, 39}[miniSelect - 1];
                break;
            case 3:

                chartSelect[0] = new int[]{4, 3, 2}[miniSelect - 1];
                chartSelect[1] = new int[]{40, 78, 77}[miniSelect - 1];
                chartSelect[2] = new int[]{20, 39, 36}[miniSelect - 1];

                break;
            case 4:
                // Trace for (4, 2): index 1 picks 4, 40 and 20, so the result is {4, 40, 20}.
                chartSelect[0] = new int[]{5, 4, 3, 2}[miniSelect - 1];
                chartSelect[1] = new int[]{23, 40, 77, 76}[miniSelect - 1];
                chartSelect[2] = new int[]{11, 20, 36, 36}[miniSelect - 1];
                break;
            case 5:
                chartSelect[0] = new int[]{6, 5, 4, 3, 2}[miniSelect - 1];
                chartSelect[1] = new int[]{18, 23, 40, 76, 75}[miniSelect - 1];
                chartSelect[2] = new int[]{10, 14, 24, 39, 40}[miniSelect - 1];
                break;
            case 6:
                chartSelect[0] = new int[]{7, 6, 5, 4, 3, 2}[miniSelect - 1];
                chartSelect[1] = new int[]{16, 18, 23, 40, 75, 74}[miniSelect - 1];
                chartSelect[2] = new int[]{12, 13, 14, 22, 40, 40}[miniSelect - 1];
                break;
            case 7:
                chartSelect[0] = new int[]{8, 7, 6, 5, 4, 3, 2}[miniSelect - 1];
                chartSelect[1] = new int[]{15, 16, 18, 23, 40, 74, 73}[miniSelect - 1];
                chartSelect[2] = new int[]{12, 13, 13, 14, 21, 43, 40}[miniSelect - 1];
                break;
            case 8:
                chartSelect[0] = new int[]{9, 8, 7, 6, 5, 4, 3, 2}[miniSelect - 1];
                chartSelect[1] = new int[]{15, 15, 16, 18, 23, 40, 73, 72}[miniSelect - 1];
                chartSelect[2] = new int[]{12, 12, 13, 14, 15, 20, 40, 40}[miniSelect - 1];
                break;
            case 9:
                chartSelect[0] = new int[]{10, 9, 8, 7, 6, 5, 4, 3, 2}[miniSelect - 1];
                chartSelect[1] = new int[]{15, 15, 15, 16, 18, 23, 40, 72, 71}[miniSelect - 1];
                chartSelect[2] = new int[]{12, 12, 12, 12, 13, 13, 20, 36, 36}[miniSelect - 1];
                break;

        }

        return chartSelect;
    }

    /** The play name a lottery's picking page starts with: the lottery's name. */
    public static String getPlayName(Context context, int lotId) {
        // Shares getLotteryName's resources and fallback, so an id without a name also gives an
        // empty play name.
        return getLotteryName(context, lotId);
    }

    /**
     * The id the talk pages use for a lottery's discussion: the lottery id for the lotteries that
     * have one (双色球, 福彩3D, 快乐8, 大乐透, 排列3, 足球, 篮球), else -1.
     */
    public static int getTalkLotteryId(int lotId) {
        // The fall-through groups seven ids under one return of the id itself. Any other id, for
        // example 62, gives -1.
        switch (lotId) {
            case 5:
            case 6:
            case 8:
            case 39:
            case 63:
            case 72:
            case 73:
                return lotId;
            default:
                return -1;
        }
    }

    /**
     * Sort weight of a lottery in the draw lists (higher first): its group id, so unlisted
     * lotteries (0) keep the order the server sent.
     */
    public static int getSortId(int lotId) {
        // Ids 6 and 8 both weigh 98, so their relative order is left to whatever sort the caller
        // uses.
        return getLotteryGroupId(lotId);
    }

    /**
     * Gives fixed weights to eight ids and 0 to the rest. For example, 5 gives 100 and 39 gives
     * 99, so 5 ranks above 39 in a descending sort.
     */
    public static int getLotteryGroupId(int lotId) {
        int gpId = 0;
        switch (lotId) {
            case 5:
                gpId = 100;
                break;
            case 6:
                gpId = 98;
                break;
            case 8:
                gpId = 98;
                break;
            case 39:
                gpId = 99;
                break;
            case 63:
                gpId = 97;
                break;
            case 1003:
                gpId = 95;
                break;
            case 1005:
                gpId = 94;
                break;
            case 10012:
                gpId = 93;
                break;
        }
        return gpId;
    }


    /**
     * The initial sport logo is overwritten by the default branch, so any id without a case, for
     * example 999, gets logo_welfare. The sport logo comes back only through the explicit cases 3,
     * 9 and 64.
     */
    public static int getLogoResId(int lotId, String otherInfo) {
        int logo = R.mipmap.logo_sport;
        switch (lotId) {
            case 2:
                logo = R.mipmap.logo_zcsf;
                break;
            case 3:
            // Stacked cases share one assignment. Cases elsewhere in the switch that also assign
            // logo_welfare or logo_11x5 are kept in separate groups but give the same result.
            case 9:
            case 64:
                logo = R.mipmap.logo_sport;
                break;
            case 5://双色球
                logo = R.mipmap.logo_ssq;
                break;
            case 6://福彩3D
                logo = R.mipmap.logo_fc3d;
                break;
            case 28:
                logo = R.mipmap.logo_welfare;
                break;
            case 62:
                logo = R.mipmap.logo_11x5_2;
                break;
            case 8://快乐八
                logo = R.mipmap.logo_welfare;
                break;
            case 13://七乐彩
            case 61:
                logo = R.mipmap.logo_welfare;
                break;
            case 74:
            case 75:
            case 15:
                logo = R.mipmap.logo_zcsf;
                break;
            case 39://大乐透
                logo = R.mipmap.logo_dlt;
                break;
            case 45:
                logo = R.mipmap.logo_single_market;
                break;
            case 70://11选5
            case 78://广东11选5
                logo = R.mipmap.logo_11x5;
                break;
            case 93:
                logo = R.mipmap.logo_single_market;
                break;
            case 136:
                logo = R.mipmap.logo_euro;
                break;
            case 110://新疆
            case 111://浙江
                logo = R.mipmap.logo_11x5;
                break;
            case 63://排列三
                logo = R.mipmap.logo_pl3;
                break;
            case 72://竞足
                logo = R.mipmap.logo_football;
                break;
            case 73://竞篮
                logo = R.mipmap.logo_basketball;
                break;
            default:
                logo = R.mipmap.logo_welfare;
                break;
        }
        return logo;
    }

    /**
     * Maps K3 play codes 1 to 10 to fixed Chinese labels, and any other code gives "".
     */
    public static String getK3PlayName(int playType) {
        String playTypeName = "";
        switch (playType) {
            case 1://和值
                playTypeName = "和值";
                break;
            case 2://二同号单选
                playTypeName = "二同号单选";
                break;
            case 3://二同号复选
                playTypeName = "二同号复选";
                break;
            case 4://二不同号
                playTypeName = "二不同号";
                break;
            case 5://胆拖二不同号
                playTypeName = "胆拖二不同";
                break;
            case 6://三同号单选
                playTypeName = "三同号单选";
                break;
            case 7://三同号通选
                playTypeName = "三同号通选";
                break;
            case 8://三连号通选
                playTypeName = "三连号通选";
                break;
            case 9://三不同号
                playTypeName = "三不同号";
                break;
            case 10://胆拖三不同
                playTypeName = "胆拖三不同";
                break;
        }
        return playTypeName;
    }

    // checks that enough numbers are selected for the given play type
    public static boolean isValidK3Selection(int playType, int selectSize){
        // Each play type needs a minimum selection count that rises with the code. Types 1 and 2
        // need at least 1, type 3 needs 2, and so on up to type 9, which needs 8. For example,
        // playType 4 with 3 selected passes, because 3 > 2. Type 10, and any code without a case,
        // always returns false.
        boolean isValidSelect = false;
        switch (playType) {
            case 1:
            case 2:
                if (selectSize> 0) {
                    isValidSelect = true;
                }
                break;
            case 3:
                if (selectSize > 1) {
                    isValidSelect = true;
                }
                break;
            case 4:
                if (selectSize > 2) {
                    isValidSelect = true;
                }
                break;
            case 5:
                if (selectSize > 3) {
                    isValidSelect = true;
                }
                break;
            case 6:
                if (selectSize > 4) {
                    isValidSelect = true;
                }
                break;
            case 7:
                if (selectSize > 5) {
                    isValidSelect = true;
                }
                break;
            case 8:
                if (selectSize > 6) {
                    isValidSelect = true;
                }
                break;
            case 9:
                if (selectSize > 7) {
                    isValidSelect = true;
                }
                break;
        }
        return isValidSelect;
    }

    /**
     * Several lottery ids share one chart id: 78 and 83 give 84, 62 and 84 give 87, and 70, 89 and
     * 90 give 78. Ids without a case fall back to 100.
     */
    public static int getK3ChartId(int lotId){
        int chartId = 100;
        switch (lotId) {
            case 78:
            case 83:
                chartId = 84;
                break;
            case 62:
            case 84:
                chartId = 87;
                break;
            case 85:
            case 88:
                chartId = 80;
                break;
            case 86:
                chartId = 82;
                break;
            case 87:
                chartId = 90;
                break;
            case 70:
            case 89:
            case 90:
                chartId = 78;
                break;
        }
        return chartId;
    }

    /**
     * Returns the base name of a chart asset for the supported ids. Any other id gives "", which
     * callers must check before building an asset path from it.
     */
    public static String getChartAssetName(int lotId) {
        String chartAssetName = "";
        switch (lotId) {
            case 70:
                chartAssetName = "syx5jx";//江西
                break;
            case 110:// 新疆
                chartAssetName = "syx5xj";//新疆
                break;
            case 111:
                chartAssetName = "syx5zj";//浙江
                break;
            case 62://山东
                chartAssetName = "syx5sd";
                break;
            case 78:
                chartAssetName = "syx5gd";//广东
                break;
            case 98:// 湖北
                chartAssetName = "syx5hub";//湖北
                break;
            case 83:// 江西快三
                chartAssetName = "k3jx";//江西
                break;
            case 84:// 吉林快三
                chartAssetName = "k3jl";//吉林
                break;
            case 86:// 江苏快三
                chartAssetName = "k3js";//江苏
                break;

            case 89:
                chartAssetName = "k3gx";
                break;
            case 90:
                chartAssetName = "k3hb";
                break;
            case 121:// 河北快三
                chartAssetName = "k3heb";
                break;
        }
        return chartAssetName;
    }



    /**
     * Only codes 1 to 3 have their own label. Every other code, including 0 and negatives, falls
     * through to "任九场" rather than to an empty string.
     */
    public static String getSportPlayName(int playType) {
        switch (playType) {
            case 1:
                return "竞彩足球";
            case 2:
                return "竞彩篮球";
            case 3:
                return "胜负彩";
        }
        return "任九场";
    }

    /**
     * Maps the two jump codes to relative paths, and any other code gives "", so callers can skip
     * building a URL.
     */
    public static String getUrlPath(int jumpValues) {
        String other = "";
        switch (jumpValues) {
            case 1000:// 我的彩票
                other = "user/orders";
                break;
            case 1001:// 发现
                other = "find/find_directory";
                break;
        }
        return other;
    }

    /**
     * Ids 72, 74 and 75 share chart type 105. Unlisted ids return -1, unlike the 0 or "" fallbacks
     * used by the other helpers.
     */
    public static int getChartType(int lotId) {

        switch (lotId) {
            case 5://双色球
                return 5;
            case 6://福彩3D
                return 9;
            case 39://大乐透
                return 6;
            case 45://北京单场
                return 10;
            case 63://排列三
                return 13;
            case 72:
            case 75://任九场
            case 74:
                return 105;
            case 73:
                return 108;
            case 8:// 快乐八
                return 109;
            default:
                return -1;
        }
    }

    /**
     * Level n describes the pick-(n+1) play, so minLevel 0 is the pick-one text and 9 is the
     * pick-ten text, and any other level gives "". The prize amounts are wrapped in font tags, so
     * the text must be rendered as HTML or the tags will show as plain text.
     */
    public static String getPrizeDescription(int minLevel) {
        switch (minLevel) {
            case 0:
                return "选一玩法: 中1个奖金 <font color='#FF0000'>4.6</font>元";
            case 1:
                return "选二玩法: 中2个奖金 <font color='#FF0000'>19</font>元";
            case 2:
                return "选三玩法: 中3个奖金 <font color='#FF0000'>53</font>元, 中2个奖金 <font color='#FF0000'>3</font>元";
            case 3:
                return "选四玩法: 中4个奖金 <font color='#FF0000'>100</font>元, 中3个奖金 <font color='#FF0000'>5</font>元, 中2个奖金 <font color='#FF0000'>3</font>元";
            case 4:
                return "选五玩法: 中5个奖金 <font color='#FF0000'>1000</font>元, 中4个奖金 <font color='#FF0000'>21</font>元, 中3个奖金 <font color='#FF0000'>3</font>元";
            case 5:
                return "选六玩法: 中6个奖金 <font color='#FF0000'>3000</font>元, 中5个奖金 <font color='#FF0000'>30</font>元, 中4个奖金 <font color='#FF0000'>10</font>元, 中3个奖金 <font color='#FF0000'>3</font>元";
            case 6:
                return "选七玩法: 中7个奖金 <font color='#FF0000'>10000</font>元, 中6个奖金 <font color='#FF0000'>288</font>元, 中5个奖金 <font color='#FF0000'>28</font>元, 中4个奖金 <font color='#FF0000'>4</font>元, 中0个奖金 <font color='#FF0000'>2</font>元";
            case 7:
                return "选八玩法: 中8个奖金 <font color='#FF0000'>50000</font>元, 中7个奖金 <font color='#FF0000'>800</font>元, 中6个奖金 <font color='#FF0000'>88</font>元, 中5个奖金 <font color='#FF0000'>10</font>元, 中4个奖金 <font color='#FF0000'>3</font>元, 中0个奖金 <font color='#FF0000'>2</font>元";
            case 8:
                return "选九玩法: 中9个奖金 <font color='#FF0000'>30万</font>元, 中8个奖金 <font color='#FF0000'>2000</font>元, 中7个奖金 <font color='#FF0000'>200</font>元, 中6个奖金 <font color='#FF0000'>20</font>元, 中5个奖金 <font color='#FF0000'>5</font>元, 中4个奖金 <font color='#FF0000'>3</font>元, 中0个奖金 <font color='#FF0000'>2</font>元";
            case 9:
                return "选十玩法: 中10个奖金 <font color='#FF0000'>最高500万</font>元, 中9个奖金 <font color='#FF0000'>8000</font>元, 中8个奖金 <font color='#FF0000'>800</font>元, 中7个奖金 <font color='#FF0000'>80</font>元, 中6个奖金 <font color='#FF0000'>5</font>元, 中5个奖金 <font color='#FF0000'>3</font>元, 中0个奖金 <font color='#FF0000'>2</font>元";
            default:
                return "";
        }
    }
}
