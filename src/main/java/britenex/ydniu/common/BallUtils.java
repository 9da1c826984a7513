/*
 * Draws lottery results, match statistics, tags and hit histories into a LinearLayout that the
 * caller passes in. Most methods split a comma-separated string and inflate one child view per
 * entry. Most public methods clear the target with removeAllViews first, so each call replaces the
 * earlier content rather than adding to it. Many then choose a background drawable from the
 * lottery id, or from how many of the first three numbers repeat. Groups separated by '+' or '|'
 * are drawn as two runs through the private add helpers, which differ only in the layout they
 * inflate. The two hit-rate builders turn a true/false list into an HTML summary string instead of
 * views.
 */
package britenex.ydniu.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import britenex.ydniu.R;

import java.util.Arrays;

public class BallUtils {
    /**
     * Shows one tag per comma-separated entry. Empty entries are inflated but never added, so
     * "a,,b" gives two tags and "" gives none. A null str_tag throws at contains.
     */
    public static void fillTags(Context context, LinearLayout linear_tags, String str_tag) {
        String[] split_tag;
        if (str_tag.contains(",")) {
            split_tag = str_tag.split(",");
        } else {
            split_tag = new String[]{str_tag};
        }
        // Clearing before the loop makes a repeated call replace the old tags instead of adding to
        // them.
        linear_tags.removeAllViews();
        for (int i = 0; i < split_tag.length; i++) {
            View tag_view = View.inflate(context, R.layout.famous_tag_bg_view, null);
            TextView text_tag = (TextView) tag_view.findViewById(R.id.text_tag);
            text_tag.setText(split_tag[i]);
            if (split_tag[i].length() > 0) {
                linear_tags.addView(tag_view);
            }
        }
    }

    /**
     * Draws the numbers before '+' with circle_ed6331 and those after it with circle_6383f5, both
     * using the yellow-ball layout. Example: "01,05+12" gives 01 and 05 in the first style and 12
     * in the second. Without '+', every number gets the first drawable. When '+' is present there
     * must be text after it, because index 1 of the split is read without a check.
     */
    public static void showDoubleColorBalls(Context context, LinearLayout view, String content) {
        String[] redNumbers;
        String[] blueNumbers;
        if (content.contains("+")) {
            redNumbers = content.split("\\+")[0].trim().split(",");
            blueNumbers = content.split("\\+")[1].trim().split(",");
        } else {
            redNumbers = content.split(",");
            blueNumbers = null;
        }
        view.removeAllViews();

        addYellowBalls(context, redNumbers, R.drawable.circle_ed6331, view);
        if (blueNumbers != null)
            addYellowBalls(context, blueNumbers, R.drawable.circle_6383f5, view);
    }

    /**
     * Appends one notice_text_ball per entry, all with the given drawable. A null or empty array
     * adds nothing. It never clears the group, so callers clear it first and may call it a second
     * time to add a second group after the first.
     */
    private static void addNoticeBalls(Context context, String[] arry, int drawableId, LinearLayout grup) {
        if (arry == null || arry.length == 0)
            return;
        for (String number : arry) {
            View itemView = View.inflate(context, R.layout.notice_text_ball, null);
            TextView text_ball = (TextView) itemView.findViewById(R.id.text_ball);
            text_ball.setBackgroundResource(drawableId);
            text_ball.setText(number);
            grup.addView(itemView);
        }
    }

    /**
     * The first entry is the total, and each later non-zero count gets a bar whose width is that
     * count's share of the space left. That space is 0.8 × screen width minus
     * DensityUtil.dpToPx(80). Example: for "10,5,3,2" on a 1000px screen where dpToPx(80) is 240,
     * the bars are 560 × 0.5 = 280px, 168px and 112px wide. Null or empty input returns before the
     * view is cleared.
     */
    public static void showMatchResult(Context context, LinearLayout view, String awayTeamId) {
        if (awayTeamId == null) {
            return;
        }
        if (awayTeamId.length() == 0) {
            return;
        }
        String[] split = awayTeamId.split(",");
        view.removeAllViews();
        // A zero total returns after clearing, so the division below never runs with a zero
        // divisor.
        if ("0".equals(split[0])) {
            return;
        }
        double allCount = Double.parseDouble(split[0]);
        for (int i = 1; i < split.length; i++) {
            if (!"0".equals(split[i])) {
                View view1 = View.inflate(context, R.layout.layout_open_match, null);
                TextView text_msg = (TextView) view1.findViewById(R.id.text_msg);
                LinearLayout layout_msg_bg = (LinearLayout) view1.findViewById(R.id.layout_msg_bg);
                LinearLayout layoutView = (LinearLayout) view1.findViewById(R.id.layoutView);
                double current = Double.parseDouble(split[i]);
                double be = current / allCount;
                int width = (int) ((ScreenUtils.getScreenWidth(context) * 0.8 - DensityUtil.dpToPx(80.0F)) * be);
                // The fourth count always gets a fixed width, whatever its share.
                if (i == 4) {
                    width = DensityUtil.dpToPx(80.0F);
                }
                layoutView.setLayoutParams(new LinearLayout.LayoutParams(width, DensityUtil.dpToPx(35.0F)));
                String msg = "";
                // Positions 1 to 4 each get their own label text, text colour and background.
                // Counts after position 4 still get a bar sized by their share, but with an empty
                // label and the layout's default colours.
                if (i == 1) {
                    msg = "主队" + split[i] + "胜";
                    text_msg.setTextColor(context.getResources().getColor(R.color.color_ed6331));
                    layout_msg_bg.setBackgroundResource(R.drawable.radius_2_ed6331);
                } else if (i == 2) {
                    msg = split[i] + "平";
                    text_msg.setTextColor(context.getResources().getColor(R.color.color_7aab6a));
                    layout_msg_bg.setBackgroundResource(R.drawable.radius_2_7aab6a);
                } else if (i == 3) {
                    msg = split[i] + "负";
                    text_msg.setTextColor(context.getResources().getColor(R.color.color_6383f5));
                    layout_msg_bg.setBackgroundResource(R.drawable.radius_2_6383f5);
                } else if (i == 4) {
                    msg = split[i] + "场冷门";
                    text_msg.setTextColor(context.getResources().getColor(R.color.color_c4));
                    layout_msg_bg.setBackgroundResource(R.color.color_c4);
                }
                text_msg.setText(msg);
                view.addView(view1);
            }
        }
    }

    /**
     * Uses the same '+' split as showDoubleColorBalls, but with the notice_text_ball layout and
     * the drawables circle_ff7c64_ff2727 and circle_3477ff_55affd. Null or empty content returns
     * without clearing the view.
     */
    public static void showSplitBalls(Context context, LinearLayout view, String content) {
        if (content == null) {
            return;
        }
        if (content.length() == 0) {
            return;
        }
        {
            String[] splitText;
            String[] splitText2;
            if (content.contains("+")) {
                splitText = content.split("\\+")[0].trim().split(",");
                splitText2 = content.split("\\+")[1].trim().split(",");
            } else {
                splitText = content.split(",");
                splitText2 = null;
            }
            view.removeAllViews();
            addNoticeBalls(context, splitText, R.drawable.circle_ff7c64_ff2727, view);
            if (splitText2 != null)
                addNoticeBalls(context, splitText2, R.drawable.circle_3477ff_55affd, view);
        }
    }

    /**
     * Splits content into a first group and an optional second group, then colours them by lottery
     * id. A '+' always takes priority over the id 3 rule.
     */
    public static void showBallsByType(Context context, LinearLayout view, String content, int loteryId) {
        if (content == null) {
            return;
        }
        if (content.length() == 0) {
            return;
        }
        String[] redNumbers;
        String[] blueNumbers;
        if (content.contains("+")) {
            redNumbers = content.split("\\+")[0].trim().split(",");
            blueNumbers = content.split("\\+")[1].trim().split(",");
        } else if (loteryId == 3) {
            // the last number is shown as the second group
            String[] splitText = content.split(",");
            redNumbers = Arrays.copyOf(splitText, 6);
            blueNumbers = new String[]{splitText[splitText.length - 1]};
        } else {
            redNumbers = content.split(",");
            blueNumbers = null;
        }

        view.removeAllViews();
        // For ids 6, 63 and 64 only the first group is drawn, even when a second group was parsed.
        // Ids not listed here use the same drawables as showSplitBalls.
        if (loteryId == 39) {
            addNoticeBalls(context, redNumbers, R.drawable.circle_589ee5_135dba, view);
            if (blueNumbers != null)
                addNoticeBalls(context, blueNumbers, R.drawable.circle_facc1a_df9c0a, view);
        } else if (loteryId == 6) {
            addNoticeBalls(context, redNumbers, R.drawable.circle_0879de_25b7fa, view);
        } else if (loteryId == 63) {
            addNoticeBalls(context, redNumbers, R.drawable.circle_db88ce_ac5198, view);
        } else if (loteryId == 64) {
            addNoticeBalls(context, redNumbers, R.drawable.circle_db88ce_ac5198, view);
        } else if (loteryId == 3) {
            addNoticeBalls(context, redNumbers, R.drawable.circle_989ddb_374088, view);
            if (blueNumbers != null)
                addNoticeBalls(context, blueNumbers, R.drawable.circle_fccfa0_df992a, view);
        } else {
            addNoticeBalls(context, redNumbers, R.drawable.circle_ff7c64_ff2727, view);
            if (blueNumbers != null)
                addNoticeBalls(context, blueNumbers, R.drawable.circle_3477ff_55affd, view);
        }
    }

    /** 开奖文字矩形框 */
    public static void showTextRects(Context context, LinearLayout view, String content) {
        // content must be non-null, since it is split without a check. Each comma entry becomes a
        // layout_open_text_other rectangle, and "" gives one empty rectangle.
        String[] splitText = content.split(",");
        view.removeAllViews();
        for (String text : splitText) {
            View itemView = View.inflate(context, R.layout.layout_open_text_other, null);
            TextView text_rect = (TextView) itemView.findViewById(R.id.text_rect);
            text_rect.setText(text);
            view.addView(itemView);
        }
    }

    /** 带字体和背景的开奖文字矩形框 */
    public static void showStyledTexts(Context context, LinearLayout view, String content) {
        // Null or empty content returns before the view is cleared, so the previous rectangles
        // stay on screen.
        if (content == null) {
            return;
        }
        if (content.length() == 0) {
            return;
        }
        String[] splitText = content.split(",");
        view.removeAllViews();
        for (String text : splitText) {
            View itemView = View.inflate(context, R.layout.layout_open_text_other2, null);
            TextView text_rect = (TextView) itemView.findViewById(R.id.text_rect);
            text_rect.setBackgroundResource(R.drawable.color_009688_r3_bg);

            // The typeface is read from assets again for each entry, because nothing stores it
            // between iterations.
            Typeface mtypeface = Typeface.createFromAsset(context.getAssets(), "font/迷你简汉真广标.ttf");
            text_rect.setTypeface(mtypeface);

            // Width and height go through dpToPxRounded, but the 5 margins are raw pixels. These
            // params apply to the inflated root passed to addView, not to text_rect itself.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtils.dpToPxRounded(context, 15.0F), ScreenUtils.dpToPxRounded(context, 23.0F));
            layoutParams.leftMargin = 5;
            layoutParams.rightMargin = 5;
            text_rect.setText(text);
            view.addView(itemView, layoutParams);
        }
    }

    /**
     * content must be non-null, and the view is cleared even for an empty string. Five entries
     * give three circle_yellow_ball balls followed by two blue_ball balls. Any count other than 3
     * or 5 draws every ball yellow.
     */
    public static void showYellowBalls(Context context, LinearLayout view, String content) {
        view.removeAllViews();
        if (content.length() > 0) {
            String[] text = content.split(",");
            if (text.length == 5) {
                for (int i = 0; i < 3; i++) {
                    View itemView = View.inflate(context, R.layout.notice_text_yellowball, null);
                    TextView text_ball = (TextView) itemView.findViewById(R.id.text_ball);
                    text_ball.setText(text[i]);
                    text_ball.setBackgroundResource(R.drawable.circle_yellow_ball);
                    view.addView(itemView);
                }
                for (int i = 3; i < text.length; i++) {
                    View itemView = View.inflate(context, R.layout.notice_text_yellowball, null);
                    TextView text_ball = (TextView) itemView.findViewById(R.id.text_ball);
                    text_ball.setBackgroundResource(R.drawable.blue_ball);
                    text_ball.setText(text[i]);
                    view.addView(itemView);
                }
            } else if (text.length == 3) {
                // With three entries, all equal gives violet, exactly two equal gives yellow, and
                // all different gives blue. Example: "2,2,5" is yellow and "1,3,6" is blue.
                if (text[0].equals(text[1]) || text[0].equals(text[2]) || text[1].equals(text[2])) {
                    if (text[0].equals(text[1]) && text[0].equals(text[2])) {
                        addYellowBalls(context, text, R.drawable.violet_ball, view);
                    } else {
                        addYellowBalls(context, text, R.drawable.circle_yellow_ball, view);
                    }
                } else {
                    addYellowBalls(context, text, R.drawable.blue_ball, view);
                }
            } else {
                addYellowBalls(context, text, R.drawable.circle_yellow_ball, view);
            }
        }
    }

    /**
     * Every entry gets yellow_ball with white text. The colour is looked up once, before the loop.
     */
    public static void showCircleBalls(Context context, LinearLayout view, String content) {
        view.removeAllViews();
        String[] text = content.split(",");
        int colorWhite = context.getResources().getColor(R.color.white);
        for (int i = 0; i < text.length; i++) {
            View itemView = View.inflate(context, R.layout.circle_ball, null);
            TextView text_ball = (TextView) itemView.findViewById(R.id.text_ball);
            text_ball.setBackgroundResource(R.drawable.yellow_ball);
            text_ball.setText(text[i]);
            text_ball.setTextColor(colorWhite);
            view.addView(itemView);
        }
    }

    /**
     * 获取彩球
     *
     * @param view 显示到指定的view上
     */
    public static void showLotteryBalls(Context context, LinearLayout view, String openResult, int loteryId) {
        // Checks run in this order. An empty result, as reported by TextUtils.isEmptyOrNull, shows
        // placeholder text. Ids 74, 75, 15 and 2 show the raw string in red, and id 8 shows red
        // wrapped text. After those ids, '|' and then '+' split the result into two groups of
        // small balls. Anything else uses yellow-ball layouts. Because '|' is tested before '+', a
        // string containing both is split on '|'.
        view.removeAllViews();
        if (TextUtils.isEmptyOrNull(openResult)) {
            TextView textView = new TextView(context);
            textView.setText("  正在开奖");
            textView.setTextSize(18);
            textView.setTextColor(Color.BLACK);
            view.addView(textView);
        } else {
            if (loteryId == 74 || loteryId == 75 || loteryId == 15 || loteryId == 2) {
                TextView textView = new TextView(context);
                textView.setText(openResult);
                textView.setTextSize(15);
                textView.setTextColor(Color.RED);
                view.addView(textView);
            } else if (loteryId == 8) {
                TextView textView = new TextView(context);
                StringBuilder sb = new StringBuilder();
                String temp = openResult;
                String[] split = temp.split(",");
                for (int i = 0; i < split.length; i++) {
                    sb.append(split[i]);
                    // The line break follows only the tenth entry. So 20 numbers give two lines of
                    // ten, and 25 give ten, then fifteen.
                    if (i == 9) {
                        sb.append(" \n");
                    } else {
                        sb.append("  ");
                    }
                }
                textView.setText(sb.toString());
                textView.setTextSize(15);
                textView.setTextColor(Color.RED);
                view.addView(textView);
            } else if (openResult.contains("|")) {
                String[] splitText1 = openResult.split("\\|")[0].trim().split(",");
                String[] splitText2 = openResult.split("\\|")[1].trim().split(",");
                addSmallBalls(context, splitText1, R.drawable.circle_ed6331, ContextCompat.getColor(context, R.color.white), view);
                addSmallBalls(context, splitText2, R.drawable.circle_6383f5, ContextCompat.getColor(context, R.color.white), view);
            } else if (openResult.contains("+")) {
                String[] splitText1 = openResult.split("\\+")[0].trim().split(",");
                String[] splitText2 = openResult.split("\\+")[1].trim().split(",");
                addSmallBalls(context, splitText1, R.drawable.circle_ed6331, ContextCompat.getColor(context, R.color.white), view);
                addSmallBalls(context, splitText2, R.drawable.circle_6383f5, ContextCompat.getColor(context, R.color.white), view);
            } else if (openResult.length() > 0) {
                String[] text = openResult.split(",");
                // Ids 63 and 6 expect exactly three numbers. Any other count is replaced by three
                // "-1" entries, which are all equal and so are drawn violet. Three real numbers
                // follow the rule of showYellowBalls: all equal is violet, a pair is yellow, and
                // all distinct is blue.
                if (loteryId == 63 || loteryId == 6) {
                    if (text.length != 3) {
                        text = new String[]{"-1", "-1", "-1"};
                    }
                    if (text[0].equals(text[1]) && text[1].equals(text[2])) {
                        addYellowBalls(context, text, R.drawable.violet_ball, view);
                    } else if (text[0].equals(text[1]) || text[0].equals(text[2]) || text[1].equals(text[2])) {
                        addYellowBalls(context, text, R.drawable.circle_yellow_ball, view);
                    } else {
                        addYellowBalls(context, text, R.drawable.blue_ball, view);
                    }
                } else {
                    addYellowBalls(context, text, R.drawable.circle_yellow_ball, view);
                }
            }
        }
    }

    /**
     * Both openResult and loteryname must be non-null. A '+' splits the result into red_ball and
     * blue_ball groups drawn with layout_text_big_ball.
     */
    public static void showBigBalls(Context context, LinearLayout view, String openResult, int loteryId, String loteryname) {
        view.removeAllViews();
        if (openResult.contains("+")) {
            String[] splitText1 = openResult.split("\\+")[0].trim().split(",");
            String[] splitText2 = openResult.split("\\+")[1].trim().split(",");
            addBigBalls(context, splitText1, R.drawable.red_ball, view);
            addBigBalls(context, splitText2, R.drawable.blue_ball, view);
        } else {
            // A name containing either marker, or id 63 or 6, uses the three-number repeat rule. A
            // result containing "-,-,-" is instead drawn plainly in red.
            if (loteryname.contains("快3") || loteryname.contains("快三") || loteryId == 63 || loteryId == 6) {
                if (openResult.contains("-,-,-")) {
                    String[] text = openResult.split(",");
                    addBigBalls(context, text, R.drawable.red_ball, view);
                } else {
                    // This branch reads text[0] to text[2], so the result needs at least three
                    // entries.
                    String[] text = openResult.split(",");
                    if (text[0].equals(text[1]) && text[1].equals(text[2])) {
                        addBigBalls(context, text, R.drawable.violet_ball, view);
                    } else if (text[0].equals(text[1]) || text[0].equals(text[2]) || text[1].equals(text[2])) {
                        addBigBalls(context, text, R.drawable.circle_yellow_ball, view);
                    } else {
                        addBigBalls(context, text, R.drawable.blue_ball, view);
                    }
                }
            } else {
                String[] text = openResult.split(",");
                addBigBalls(context, text, R.drawable.red_ball, view);
            }
        }
    }

    /**
     * The big-ball form of addNoticeBalls. A null or empty array adds nothing, and the group is
     * not cleared.
     */
    private static void addBigBalls(Context context, String[] arry, int drawableId, LinearLayout grup) {
        if (arry == null || arry.length == 0)
            return;
        for (String ball : arry) {
            View itemView = View.inflate(context, R.layout.layout_text_big_ball, null);
            TextView text_ball = (TextView) itemView.findViewById(R.id.text_ball);
            text_ball.setBackgroundResource(drawableId);
            text_ball.setText(ball);
            grup.addView(itemView);
        }
    }

    /**
     * The same as addBigBalls but with notice_text_yellowball. showDoubleColorBalls,
     * showYellowBalls and showLotteryBalls call it once or twice to append their groups in order.
     */
    private static void addYellowBalls(Context context, String[] arry, int drawableId, LinearLayout grup) {
        if (arry == null || arry.length == 0)
            return;
        for (String ball : arry) {
            View itemView = View.inflate(context, R.layout.notice_text_yellowball, null);
            TextView text_ball = (TextView) itemView.findViewById(R.id.text_ball);
            text_ball.setBackgroundResource(drawableId);
            text_ball.setText(ball);
            grup.addView(itemView);
        }
    }

    /**
     * Sets the text colour explicitly, unlike the other helpers. It has no null or empty check, so
     * arry must be non-null.
     */
    private static void addSmallBalls(Context context, String[] arry, int drawableId, int color, LinearLayout grup) {
        for (String ball : arry) {
            View itemView = View.inflate(context, R.layout.circle_ball_small, null);
            TextView text_ball = (TextView) itemView.findViewById(R.id.text_ball);
            text_ball.setText(ball);
            text_ball.setBackgroundResource(drawableId);
            text_ball.setTextColor(color);
            grup.addView(itemView);
        }
    }

    /**
     * Behaves like addSmallBalls but inflates circle_ball_small2.
     */
    private static void addSmallBallsAlt(Context context, String[] arry, int drawableId, int color, LinearLayout grup) {
        for (String ball : arry) {
            View tmp = View.inflate(context, R.layout.circle_ball_small2, null);
            TextView ballTextView = (TextView) tmp.findViewById(R.id.text_ball);
            ballTextView.setText(ball);
            ballTextView.setBackgroundResource(drawableId);
            ballTextView.setTextColor(color);
            grup.addView(tmp);
        }
    }

    /**
     * Sends ids 74, 75, 15 and 2 to text rectangles and all other ids to showLotteryBalls, and
     * both of those clear the view again. showTextRects has no null check, so openResult must be
     * non-null for those four ids. showLotteryBalls handles null itself.
     */
    public static void showBallsOrText(Context context, LinearLayout view, String openResult, int loteryId) {
        view.removeAllViews();
        if (loteryId == 74 || loteryId == 75 || loteryId == 15 || loteryId == 2) {
            showTextRects(context, view, openResult);
        } else {
            showLotteryBalls(context, view, openResult, loteryId);
        }
    }

    /**
     * 彩种系列历史遗漏
     */

    public static void showHistoryImages(Context context, LinearLayout view, int[] hisFrequency) {
        // Shows at most five icons in total, one per unit of frequency, walking the groups in
        // index order. The group index picks the icon through pickIconRes. Example: [2,4,1] gives
        // two crowns from group 0 and three diamonds from group 1, which is capped. The running
        // count then reaches 6, and the method returns at group 2.
        view.removeAllViews();
        if (hisFrequency == null || hisFrequency.length <= 0) {
            return;
        }
        int it = 0;
        for (int i = 0; i < hisFrequency.length; i++) {
            if (hisFrequency[i] > 0) {
                if (it >= 5) {
                    return;
                }
                int total = hisFrequency[i];
                // Caps the current group so the total stays at five. `it` still grows by the full
                // frequency, so the next positive group meets the early return.
                if (hisFrequency[i] + it > 5) {
                    total = 5 - it;
                }
                for (int k = 0; k < total; k++) {
                    View view1 = View.inflate(context, R.layout.history_img, null);
                    ImageView imageView = (ImageView) view1.findViewById(R.id.history_img2);
                    // Each icon is 14dp square. The 2px left margin is set on the same params
                    // object after setLayoutParams, so it takes effect at the next layout.
                    int size = ScreenUtils.dpToPxRounded(context, 14.0F);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
                    imageView.setLayoutParams(layoutParams);
                    layoutParams.setMargins(2, 0, 0, 0);
                    imageView.setImageResource(pickIconRes(i, total));
                    view.addView(imageView);
                }
                it += hisFrequency[i];
            }
        }
    }

    /**
     * 转换皇冠图标
     */
    private static int pickIconRes(int groupIndex, int type) {
        // Maps group index 1 to diamond_1, 2 to sun_1, 3 to moon_1 and 4 to start_1. Index 0, and
        // any index above 4, falls to crown_1.
        int resId;
        switch (groupIndex) {
            case 1:
                resId = R.mipmap.diamond_1;
                break;
            case 2:
                resId = R.mipmap.sun_1;
                break;
            case 3:
                resId = R.mipmap.moon_1;
                break;
            case 4:
                resId = R.mipmap.start_1;
                break;
            default:
                resId = R.mipmap.crown_1;
                break;
        }
        return resId;
    }

    /**
     * 按结果列表显示红色（命中）或灰色（未中）圆圈
     */
    public static void showSevenCircles(Context context, LinearLayout llIconGroup, String html) {
        // After the brackets are removed, each entry that is not exactly "false" gets a red circle
        // and each "false" gets a gray one. Example: "[true,false,true]" draws red, gray, red.
        // Entries are not trimmed, so " false" in "[true, false]" counts as red. A null html
        // throws in replaceAll before the clear; the catch prints the exception, and the old
        // circles stay.
        try {
            //去掉符号[]
            html = html.replaceAll("\\[", "");
            html = html.replaceAll("\\]", "");
            String[] bjSays = html.split(",");
            llIconGroup.removeAllViews();
            for (int i = 0; i < bjSays.length; i++) {
                if (!"false".equals(bjSays[i])) {
                    View circRed = View.inflate(context, R.layout.seven_circle_red, null);
                    llIconGroup.addView(circRed);
                } else {
                    View circGray = View.inflate(context, R.layout.seven_circle_gray, null);
                    llIconGroup.addView(circGray);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts hits the same way as showSevenCircles and returns a summary whose label is wrapped in
     * a gray font tag. The percentage is truncated: "[true,false,true]" gives total 3, count 2 and
     * 66%. An input of "[]" splits into one empty entry, which counts as a hit and gives 100%. Any
     * exception returns "".
     */
    public static String buildHitRate(String html) {
        String rate = "";
        try {
            //去掉符号[]
            html = html.replaceAll("\\[", "");
            html = html.replaceAll("\\]", "");
            String[] bjSays = html.split(",");
            int total = 0, count = 0;
            for (int i = 0; i < bjSays.length; i++) {
                if (!"false".equals(bjSays[i])) {
                    count++;
                }
            }
            total = bjSays.length;
            if (total > 0)
                rate = "近" + total + "中" + count +
                        "<font color='#999999'> 命中率</font>" + (int) ((double) count / total * 100) + "%";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rate;
    }

    /**
     * Uses the same counting as buildHitRate, but the counts and the percentage each sit inside an
     * orange font tag. Example: "[false,true]" gives total 2, count 1 and 50%. Any exception, such
     * as null input, returns "".
     */
    public static String buildHitRateHtml(String html) {
        String rate = "";
        try {

            //去掉符号[]
            html = html.replaceAll("\\[", "");
            html = html.replaceAll("\\]", "");
            String[] bjSays = html.split(",");
            int total = 0, count = 0;
            for (int i = 0; i < bjSays.length; i++) {
                if (!"false".equals(bjSays[i])) {
                    count++;
                }
            }
            total = bjSays.length;
            if (total > 0)
                rate = "<font color='#fa8520'>" + "近" + total + "中" + count + "</font>" +
                        "  命中率<font color='#fa8520'>" + (int) ((double) count / total * 100) + "%</font>";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rate;
    }

    /**
     * Example: with 7 entries, indexes 0–5 are red and index 6 is blue; for id 39, indexes 5 and 6
     * are both blue. A single entry is always blue, since it is also the last one.
     */
    public static void showRedBlueCircles(Context context, LinearLayout view, String content, int loteryId) {
        view.removeAllViews();
        String[] text = content.split(",");
        for (int i = 0; i < text.length; i++) {
            View itemView = View.inflate(context, R.layout.circle_ball, null);
            TextView text_ball = (TextView) itemView.findViewById(R.id.text_ball);
            //最后一个数为蓝球，彩种39时倒数第二个数也是蓝球
            if (i == text.length - 1) {
                text_ball.setBackgroundResource(R.drawable.blue_ball);
            } else if (loteryId == 39 && i == text.length - 2) {
                text_ball.setBackgroundResource(R.drawable.blue_ball);
            } else {
                text_ball.setBackgroundResource(R.drawable.red_ball);
            }
            text_ball.setText(text[i]);
            text_ball.setTextColor(ContextCompat.getColor(context, R.color.white));
            view.addView(itemView);
        }
    }

    /**
     * The colour comes only from the first three entries and is the same for every ball. The
     * content therefore needs at least three entries. Example: "3,3,3" is violet, "1,4,4" is
     * yellow and "1,2,5,9" is blue.
     */
    public static void showPatternBalls(Context context, LinearLayout view, String content) {
        view.removeAllViews();
        String[] text = content.split(",");
        for (int i = 0; i < text.length; i++) {
            View tmp = View.inflate(context, R.layout.circle_ball, null);
            TextView ballTextView = (TextView) tmp.findViewById(R.id.text_ball);
            if (text[0].equals(text[1]) && text[2].equals(text[1])) {
                ballTextView.setBackgroundResource(R.drawable.violet_ball);
            } else if (text[0].equals(text[1]) || text[1].equals(text[2]) || text[0].equals(text[2])) {
                ballTextView.setBackgroundResource(R.drawable.circle_yellow_ball);
            } else {
                ballTextView.setBackgroundResource(R.drawable.blue_ball);
            }
            ballTextView.setText(text[i]);
            ballTextView.setTextColor(ContextCompat.getColor(context, R.color.white));
            view.addView(tmp);
        }
    }

    /**
     * Joins the entries with two spaces into one red 18sp TextView. A line break follows the tenth
     * entry and the last one. So 12 entries give ten on the first line and two on the second, and
     * exactly 10 entries end with a single break.
     */
    public static void showJoinedText(Context context, LinearLayout view, String content) {
        String[] splitText1 = content.split(",");
        view.removeAllViews();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < splitText1.length; i++) {
            sb.append(splitText1[i]);
            if (i == 9 || i == splitText1.length - 1)
                sb.append("\n");
            else
                sb.append("  ");
        }
        TextView textView = new TextView(context);
        textView.setText(sb);
        textView.setTextSize(18);
        textView.setTextColor(Color.RED);
        view.addView(textView);
    }
}
