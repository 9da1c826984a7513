package britenex.ydniu.common;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import britenex.ydniu.R;
import britenex.ydniu.widget.XCFlowLayout;

/**
 * Draw numbers as balls in a flow layout (the draw lists). Numbers are comma separated; a "+"
 * (or "|") separates the front and back areas, the back ones drawn blue.
 */
public class NewBallUtils {

    /** The draw result: red front balls and blue back balls; "正在开奖" while there is none. */
    public static void showOpenBalls(Context context, XCFlowLayout layout, String openNumber, int lotteryId) {
        // Cleared first so a reused layout does not keep balls from a previous bind.
        layout.removeAllViews();
        if (TextUtils.isEmpty(openNumber)) {
            addText(context, layout, "正在开奖", Color.BLACK);
            return;
        }
        // Escaped because split takes a regex; "+" wins when both appear. Example: "01,02+03,04"
        // gives red 01 and 02 and blue 03 and 04.
        String separator = openNumber.contains("+") ? "\\+" : (openNumber.contains("|") ? "\\|" : null);
        if (separator != null) {
            String[] parts = openNumber.split(separator);
            addBalls(context, layout, parts[0], R.drawable.circle_ff7c64_ff2727);
            // Only the first two areas are drawn; "01+" splits to one part, so no back balls
            // appear.
            if (parts.length > 1) {
                addBalls(context, layout, parts[1], R.drawable.circle_3477ff_55affd);
            }
        } else {
            addBalls(context, layout, openNumber, R.drawable.circle_ff7c64_ff2727);
        }
    }

    /** Machine or test numbers of a digit lottery, as balls of one colour. */
    public static void showNumberBalls(Context context, XCFlowLayout layout, String numbers, int lotteryId) {
        layout.removeAllViews();
        if (TextUtils.isEmpty(numbers)) {
            return;
        }
        addBalls(context, layout, numbers, R.drawable.circle_3477ff_55affd);
    }

    /** A result shown as plain red text (the sport lotteries). */
    public static void showSimpleBalls(Context context, XCFlowLayout layout, String text) {
        layout.removeAllViews();
        addText(context, layout, TextUtils.isEmpty(text) ? "正在开奖" : text, Color.RED);
    }

    private static void addBalls(Context context, XCFlowLayout layout, String numbers, int background) {
        // Each ball is a 24dp square with a 2dp margin on every side.
        int size = ScreenUtils.dpToPx(context, 24);
        int margin = ScreenUtils.dpToPx(context, 2);
        // Commas and spaces both separate, and runs of them collapse. A leading separator still
        // yields one empty element, which is skipped below.
        for (String number : numbers.trim().split("[, ]+")) {
            if (number.isEmpty()) {
                continue;
            }
            TextView ball = new TextView(context);
            ball.setText(number);
            ball.setTextSize(12);
            ball.setTextColor(Color.WHITE);
            ball.setGravity(Gravity.CENTER);
            ball.setBackgroundResource(background);
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(size, size);
            lp.setMargins(margin, margin, margin, margin);
            layout.addView(ball, lp);
        }
    }

    private static void addText(Context context, XCFlowLayout layout, String text, int color) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(15);
        textView.setTextColor(color);
        layout.addView(textView, new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
