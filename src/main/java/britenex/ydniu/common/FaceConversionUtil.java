/*
 * Loads an emoji list into a tag-to-drawable-name map and into pages of ChatEmoji entries for a
 * picker, and turns bracketed tags in text into image spans. load must run before toSpannable can
 * match anything, because dealExpression looks tags up in the map that load fills. A single shared
 * instance holds the map, the emoji list and the pages.
 */
package britenex.ydniu.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;

import britenex.ydniu.R;
import britenex.ydniu.entity.ChatEmoji;

import com.britenex.common.utils.FilesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情转换工具
 */
public class FaceConversionUtil {
    /**
     * Number of emoji slots per page; each page also gets one delete entry after them.
     */
    private int pageSize = 20;
    private HashMap<String, String> emojiMap = new HashMap<>();
    private static FaceConversionUtil instance;
    private List<ChatEmoji> emojis = new ArrayList<ChatEmoji>();
    /**
     * Rebuilt on every load; each inner list holds 21 entries.
     */
    public List<List<ChatEmoji>> pages = new ArrayList<List<ChatEmoji>>();

    public static FaceConversionUtil getInstance() {
        if (instance == null)
            instance = new FaceConversionUtil();
        return instance;
    }

    private FaceConversionUtil() {
    }

    /**
     * 将字符串转换成Spannable对象
     *
     * @param context
     * @param emoji
     * @return
     */
    public SpannableString toSpannable(Context context, String emoji) {
        SpannableString spannableString = new SpannableString(emoji);
        // Matches a "[" followed by one or more characters other than "]" and then a "]".
        Pattern p = Pattern.compile("\\[[^\\]]+\\]", Pattern.CASE_INSENSITIVE); // 正则表达式查找emoji

        try {
            // Errors are logged, and the string comes back with whatever spans were set before the
            // error.
            dealExpression(context, spannableString, p, 0);
        } catch (Exception e) {
            Log.e("dealExpression", e.getMessage());
        }
        return spannableString;
    }

    public SpannableString getEmojiSpannable(Context context, int drawableId, String emoji) {
        if (TextUtils.isEmpty(emoji))
            return null;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawableId);
        // Scaled to a fixed 55x55 pixels regardless of the source size.
        bitmap = Bitmap.createScaledBitmap(bitmap, 55, 55, true);
        ImageSpan imageSpan = new ImageSpan(context, bitmap);
        SpannableString spannableString = new SpannableString(emoji);
        spannableString.setSpan(imageSpan, 0, emoji.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 解析表情
     *
     * @param context
     * @param spannableString
     * @param p
     * @param start
     * @throws Exception
     */
    private void dealExpression(Context context,
                                SpannableString spannableString, Pattern p, int start)
            throws Exception {
        // Each call rescans from the beginning and skips matches that start before start. After
        // the first tag it turns into an image, it recurses from the end of that tag and then
        // stops, so tags are handled left to right, one per call. Unknown tags, and names with no
        // drawable, are skipped without recursing.
        Matcher m = p.matcher(spannableString);
        while (m.find()) {
            String emotionFace = m.group();
            if (m.start() < start) {
                continue;
            }
            Log.i("value", "" + emojiMap.size());
            String faceName = emojiMap.get(emotionFace);
            if (TextUtils.isEmpty(faceName)) continue;
            int id = context.getResources().getIdentifier(faceName, "drawable", context.getPackageName());
            if (id == 0)
                continue;
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), id);
            // Message images are 110x110 pixels, twice the size used by getEmojiSpannable.
            bitmap = Bitmap.createScaledBitmap(bitmap, 110, 110, true);
            ImageSpan imageSpan = new ImageSpan(bitmap);
            int end = m.start() + emotionFace.length();
            spannableString.setSpan(imageSpan, m.start(), end,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            if (end < spannableString.length()) {
                dealExpression(context, spannableString, p, end);
            }
            break;// 后续匹配已由递归处理
        }
    }



    public void load(Context context) {
        // Clearing first makes a repeated load replace the previous data rather than add to it.
        emojiMap.clear();
        emojis.clear();
        pages.clear();
        List<String> list = FilesUtils.readEmojiList(context);
        parseEmojiList(list, context);
    }


    private void parseEmojiList(List<String> list, Context context) {
        if (list == null) return;
        try {
            for (String s : list) {
                // Each line is "faceName,tag". The tag is mapped even when no drawable resolves,
                // but only resolved names become picker entries.
                String[] emoji = s.split(",");
                String faceName = emoji[0];
                emojiMap.put(emoji[1], faceName);
                int rid = context.getResources().getIdentifier(faceName, "drawable", context.getPackageName());
                if (rid != 0) {
                    ChatEmoji chatEmoji = new ChatEmoji();
                    chatEmoji.setId(rid);
                    chatEmoji.setCharacter(emoji[1]);
                    chatEmoji.setFaceName(faceName);
                    emojis.add(chatEmoji);
                }
            }
            // The integer division happens first: 45 emojis give 45/20 = 2, plus 0.1, rounded up
            // to 3 pages.
            int count = (int) Math.ceil(emojis.size() / 20 + 0.1);
            for (int i = 0; i < count; i++) {
                pages.add(getPage(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取表情页
     *
     * @param page
     * @return
     */
    private List<ChatEmoji> getPage(int page) {
        int startIndex = page * pageSize;
        int endIndex = startIndex + pageSize;
        // Clamps the last page to the end of the list; the subList view is copied into a new list
        // straight away.
        if (endIndex > emojis.size()) {
            endIndex = emojis.size();
        }
        List<ChatEmoji> list = new ArrayList<>();
        list.addAll(emojis.subList(startIndex, endIndex));
        // Blank ChatEmoji objects fill the page up to 20. The check below therefore always holds,
        // and every page ends with a delete entry using face_del_icon.
        if (list.size() < pageSize) {
            for (int i = list.size(); i < pageSize; i++) {
                ChatEmoji object = new ChatEmoji();
                list.add(object);
            }
        }
        if (list.size() == pageSize) {
            ChatEmoji object = new ChatEmoji();
            object.setId(R.drawable.face_del_icon);
            list.add(object);
        }
        return list;
    }

}
