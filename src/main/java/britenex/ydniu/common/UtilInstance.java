/*
 * Groups navigation and list helpers behind a lazily created singleton. They cover image pager
 * screens, a user's talk page, lookups of K3 lottery sale entries through LotteryInSaleDao, string
 * joins and flags on hot-number data. Apart from the singleton field the class keeps no state, and
 * each method reads only its arguments, the DAO or the signed-in profile.
 */
package britenex.ydniu.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;

import britenex.ydniu.R;
import britenex.ydniu.activity.ImagePagerNoLoadingActivity;
import britenex.ydniu.db.dao.LotteryInSaleDao;
import britenex.ydniu.entity.HotData;
import britenex.ydniu.entity.LiveScoreInfo;
import britenex.ydniu.entity.LotteryGpInSale;
import britenex.ydniu.entity.UserInfo;
import britenex.ydniu.helper.UserInfoHelper;
import britenex.ydniu.talk.ImagePagerActivity;
import britenex.ydniu.talk.OthersTalks;
import britenex.ydniu.talk.TalkUserCenter;

import com.britenex.common.AppStr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UtilInstance {
    private static UtilInstance instance;

    private UtilInstance() {
    }

    /**
     * The instance is created on the first call and reused after that.
     */
    public static UtilInstance getInstance() {
        if (instance == null) instance = new UtilInstance();
        return instance;
    }

    public void openImagePagerAt(Context context, int index, ArrayList<String> imageUrls) {
        // Opens the pager with image_urls_type 0.
        openImagePager(context, index, imageUrls, 0);
    }

    public void openImagePagerNoLoading(Context context, int index, ArrayList<String> imageUrls, int imageUrlsType, View todoClickView) {
        Intent intent = new Intent(context, ImagePagerNoLoadingActivity.class);
        intent.putExtra("image_urls", imageUrls);
        intent.putExtra("image_index", index);
        intent.putExtra("image_urls_type", imageUrlsType);
        if (context instanceof Activity) {
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, todoClickView, context.getString(R.string.transition_name));
            context.startActivity(intent, options.toBundle());
        } else {
            context.startActivity(intent);
        }
    }

    public void openImagePager(Context context, int index, ArrayList<String> imageUrls, int imageUrlsType) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("image_urls", imageUrls);
        intent.putExtra("image_index", index);
        intent.putExtra("image_urls_type", imageUrlsType);
        context.startActivity(intent);
    }

    public void openUserTalks(Context context, String userCode, String FaceImageCode, String userName) {
        // The signed-in user's own code opens TalkUserCenter; any other non-empty code opens
        // OthersTalks with the face image code and name, and an empty code opens nothing.
        if (UserInfo.isLogin() && !android.text.TextUtils.isEmpty(userCode) && userCode.equals(UserInfoHelper.getInstance().getUserInfo().Code)) {
            Intent intent = new Intent(context, TalkUserCenter.class);
            intent.putExtra(AppStr.userCodeKey, UserInfoHelper.getInstance().getUserInfo().Code);
            context.startActivity(intent);
        } else {
            if (android.text.TextUtils.isEmpty(userCode)) return;
            Intent intent = new Intent(context, OthersTalks.class);
            intent.putExtra(AppStr.faceImageCodeKey, FaceImageCode);
            intent.putExtra(AppStr.nameKey, userName);
            intent.putExtra(AppStr.userCodeKey, userCode);
            context.startActivity(intent);
        }
    }

    /**
     * Each call reloads every K3 entry from the DAO and returns the first one with an equal chart
     * code, or null when none matches or the list is empty.
     */
    public LotteryGpInSale findSaleByChartCode(LotteryInSaleDao dao, String chartCode) {
        List<LotteryGpInSale> allK3 = dao.getByType("K3");
        if (allK3 == null || allK3.size() <= 0) return null;
        for (LotteryGpInSale sale : allK3) {
            if (sale.getChartCode().equals(chartCode)) return sale;
        }
        return null;
    }

    /**
     * Runs the same scan as findSaleByChartCode, matching on lotId instead.
     */
    public LotteryGpInSale findSaleByLotId(LotteryInSaleDao dao, int lotId) {
        List<LotteryGpInSale> allK3 = dao.getByType("K3");
        if (allK3 == null || allK3.size() <= 0) return null;
        for (LotteryGpInSale sale : allK3) {
            if (sale.getLotId() == lotId) return sale;
        }
        return null;
    }

    /**
     * Collects the keys whose value equals selectValue, in HashMap iteration order; for
     * selectValue 2 each key is doubled, e.g. "5" is added as "55".
     */
    public ArrayList<String> collectKeysByValue(HashMap<String, Integer> selectedMap, int selectValue) {
        ArrayList<String> keys = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : selectedMap.entrySet()) {
            if (entry.getValue() == selectValue) {
                keys.add(entry.getKey() + (selectValue == 2 ? entry.getKey() : ""));
            }
        }
        return keys;
    }

    public String concatWithSign(int bigNumberIndex, String bigSingleNumString, String singleNumString) {
        String resultRaw;
        // A positive index is left out, while zero or a negative index is prefixed, e.g. (0, "3",
        // "4") gives "034" and (2, "3", "4") gives "34".
        if (bigNumberIndex > 0) {
            resultRaw = bigSingleNumString + singleNumString;
        } else {
            resultRaw = bigNumberIndex + bigSingleNumString + singleNumString;
        }
        return resultRaw;
    }

    /**
     * Joins with commas and no trailing comma, e.g. ["1", "2"] gives "1,2"; a null or empty list
     * gives "".
     */
    public String joinStrings(List<String> numbers) {
        StringBuilder selected = new StringBuilder();
        if (numbers == null || numbers.size() == 0)
            return "";
        for (int i = 0; i < numbers.size(); i++) {
            selected.append(numbers.get(i));
            if (i != numbers.size() - 1)
                selected.append(",");
        }
        return selected.toString();
    }

    /**
     * Works the same way as joinStrings for Integer values, e.g. [3, 7] gives "3,7".
     */
    public String joinIntegers(List<Integer> numbers) {
        StringBuilder selected = new StringBuilder();
        if (numbers == null || numbers.size() == 0)
            return "";
        for (int i = 0; i < numbers.size(); i++) {
            selected.append(numbers.get(i));
            if (i != numbers.size() - 1)
                selected.append(",");
        }
        return selected.toString();
    }

    /**
     * A first pass finds the maximum of each column, and a second pass flags every entry equal to
     * it, so tied entries are all flagged. Counts start from 0, so when every count is 0 every
     * entry is flagged; miss values are parsed as ints, and unparseable ones are skipped when
     * finding the maximum.
     */
    public void markHotMaxima(List<HotData> data) {
        if (data == null || data.size() == 0) return;
        int maxNum30 = 0;
        int maxNum50 = 0;
        int maxNum100 = 0;
        int maxNumMiss = -1;
        for (HotData hotData : data) {
            if (hotData.getNum30() > maxNum30) {
                maxNum30 = hotData.getNum30();
            }
            if (hotData.getNum50() > maxNum50) {
                maxNum50 = hotData.getNum50();
            }
            if (hotData.getNum100() > maxNum100) {
                maxNum100 = hotData.getNum100();
            }
            try {
                if (Integer.parseInt(hotData.getNumMiss()) > maxNumMiss) {
                    maxNumMiss = Integer.parseInt(hotData.getNumMiss());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        for (HotData hotData : data) {
            hotData.setMaxNum30(hotData.getNum30() == maxNum30);
            hotData.setMaxNum50(hotData.getNum50() == maxNum50);
            hotData.setMaxNum100(hotData.getNum100() == maxNum100);
            // The miss check compares the text with the decimal form of the maximum, so "05" is
            // not flagged when the maximum is 5.
            hotData.setMaxMiss(hotData.getNumMiss().equals(maxNumMiss + ""));
        }
    }

    public boolean containsText(String word, String text) {
        // Returns false for a null or empty word; otherwise it returns whether word contains text.
        if (android.text.TextUtils.isEmpty(word)) return false;
        return word.contains(text);
    }

    /**
     * Returns true when any list entry has the same id as next; a null next, or a null or empty
     * list, gives false.
     */
    public boolean containsScore(LiveScoreInfo next, List<LiveScoreInfo> list) {
        if (next == null) return false;
        if (list == null || list.size() == 0) return false;
        for (LiveScoreInfo LiveScoreInfo : list) {
            if (LiveScoreInfo.getId() == next.getId()) {
                return true;
            }
        }
        return false;
    }
}
