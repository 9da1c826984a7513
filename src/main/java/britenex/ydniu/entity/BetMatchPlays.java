/*
 * Turns loosely typed bet-item data into lists of play records and renders bet items as
 * HTML-tinted text. Both getMatch overloads serialize the input with fastjson, read it back as an
 * org.json array, and parse each element into a BetMatchPlays. Any failure is swallowed, so
 * callers get a list that may be partial or empty. The two getContent methods work on the input's
 * toString text instead: they remove square brackets, split on commas and wrap items that match
 * sColor in a red font tag, and getContent1 also cuts a matching item at its first '(' and appends
 * symbol.
 */
package britenex.ydniu.entity;

import android.text.TextUtils;

import britenex.ydniu.common.TrimStr;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class BetMatchPlays {

    public long Id;// 键
    public int PlayTypeId;// 玩法Id
    public String PlayTypeName;// 玩法名称
    /**
     * Declared as Object, so its shape is whatever the JSON parser produced for this key.
     */
    public Object BetItems;// 下注项
    public String OpenItem;


    /**
     * Round-trips betItems through JSON text so that any list- or array-shaped value can be walked
     * element by element. An exception midway stops the loop and the elements parsed so far are
     * returned; input that is not a JSON array yields an empty list.
     */
    public static List<BetMatchPlays> getMatch(Object betItems) {
        List<BetMatchPlays> betMatchPlays = new ArrayList<>();
        try {
            String itemdata = JSON.toJSONString(betItems);
            JSONArray jsonArray = new JSONArray(itemdata);
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    betMatchPlays.add(JSON.parseObject(jsonArray.getString(i), BetMatchPlays.class));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return betMatchPlays;
    }

    public static List<BetMatchPlays> getMatch(Object betItems, int playTypeId) {
        List<BetMatchPlays> betMatchPlays = new ArrayList<>();
        try {
            String itemdata = JSON.toJSONString(betItems);
            JSONArray jsonArray = new JSONArray(itemdata);
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    BetMatchPlays betMatchPlay = JSON.parseObject(jsonArray.getString(i), BetMatchPlays.class);
                    // Writes playTypeId into Id, not PlayTypeId, replacing any Id the element
                    // carried; the parsed PlayTypeId is left as it came.
                    betMatchPlay.Id = playTypeId;
                    betMatchPlays.add(betMatchPlay);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return betMatchPlays;
    }

    /**
     * Strips every '[' and ']' from betItems.toString(). With an empty sColor the stripped text is
     * returned unchanged, separators included. Otherwise the text is split on commas, and items
     * whose stripBrackets form equals sColor are wrapped in a red font tag. Example: "[3, 1]" with
     * sColor "3" gives "<font color=\"#ff0000\">3</font>1", because the commas are dropped. A null
     * sColor fails on sColor.equals, and that exception, or a null betItems, is caught and yields
     * "".
     */
    public static String getContent(Object betItems, String sColor) {
        String result = "";
        try {
            if ("".equals(sColor)) {
                result = betItems.toString().replaceAll("\\[", "")
                        .replaceAll("\\]", "");
            } else {
                String value = betItems.toString().replaceAll("\\[", "")
                        .replaceAll("\\]", "");
                String[] betItemList = value.split(",");
                for (String item : betItemList) {
                    item = item.trim();
                    String contrastItem = TrimStr.stripBrackets(item);
                    if (sColor.equals(contrastItem)) {
                        result += "<font color=\"#ff0000\">" + item + "</font>";
                    } else {
                        result += item;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 包含比分和胜平负
     */
    public static String getContent1(Object betItems, String sColor,String symbol) {
        String result = "";
        try {
            // An empty sColor skips both highlighting and symbol and returns only the
            // bracket-stripped text with its commas kept; a null sColor or a null betItems is
            // caught and yields "".
            if ("".equals(sColor)) {
                result = betItems.toString().replaceAll("\\[", "")
                        .replaceAll("\\]", "");
            } else {
                String value = betItems.toString().replaceAll("\\[", "")
                        .replaceAll("\\]", "");
                String[] betItemList = value.split(",");
                for (String item : betItemList) {
                    item = item.trim();
                    // Matching compares the stripBrackets form with sColor, while the text shown
                    // is the trimmed item itself.
                    String contrastItem = TrimStr.stripBrackets(item);
                    if (sColor.equals(contrastItem)) {
                        // Example: a matching item "2:1(3.50)" becomes "2:1" here, so the output
                        // is the font tag around "2:1" followed by symbol; an item with no '('
                        // keeps its full text. Non-matching items are appended with no separator,
                        // as in getContent.
                        if(!TextUtils.isEmpty(item) && item.contains("(")){
                            item = item.substring(0,item.indexOf("("));
                        }
                        result += "<font color=\"#ff0000\">" + item +  symbol + "</font>";
                    } else {
                        result += item;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
