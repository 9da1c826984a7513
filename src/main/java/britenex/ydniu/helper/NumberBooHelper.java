/*
 * Builds rows of number views in a vertical LinearLayout, one row for each entry in the bean's
 * betnumber list. Each number is colored by zone, and its background is filled when
 * bean.checkWinning reports a hit. Positional lotteries are split into digits per position. Other
 * lotteries are split into zones at '+', with any part before ':' wrapped in parentheses.
 */
package britenex.ydniu.helper;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.ydniu.bean.NumberBookBean;
import britenex.ydniu.common.ScreenUtils;

/**
 * Draws the saved tickets of a number-book record, one row per ticket, and marks each number that
 * the record's draw hit (through the record's win/ checker, which it builds first).
 */
public class NumberBooHelper {

    /** Lotteries whose numbers are digits by position (3 七星彩, 6 福彩3D, 63 排列三, 64 排列五). */
    private static boolean isPositional(int lotId) {
        return lotId == 3 || lotId == 6 || lotId == 63 || lotId == 64;
    }

    private final Context context;

    public NumberBooHelper(Context context) {
        this.context = context;
    }

    public void populateBet(LinearLayout layout, NumberBookBean bean) {
        layout.setOrientation(LinearLayout.VERTICAL);
        // Must run before the checkWinning calls below.
        bean.init();
        // A null lotid becomes 0, which counts as non-positional.
        int lotId = bean.lotid == null ? 0 : bean.lotid;
        if (lotId == 6 || lotId == 63 || lotId == 64) {
            // the 3D and PL5 checkers build their single tickets here, which their prize sum needs
            bean.getNumberItemList();
        }
        // With no tickets the layout gets no rows.
        if (bean.betnumber == null) {
            return;
        }
        for (String bet : bean.betnumber) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            if (isPositional(lotId)) {
                // Positions come from commas if there are any, otherwise one character each:
                // "1,23,4" gives positions 1, 23 and 4, with 2 and 3 both checked at position 1,
                // while "123" gives three positions.
                String[] positions = bet.contains(",") ? bet.split(",") : bet.split("");
                for (int i = 0; i < positions.length; i++) {
                    for (char digit : positions[i].trim().toCharArray()) {
                        String number = String.valueOf(digit);
                        // Positional digits all use the front color, and the hit check takes the
                        // position index.
                        row.addView(createNumber(number, true, bean.checkWinning(i, number)));
                    }
                    if (i < positions.length - 1) {
                        row.addView(createSeparator("|"));
                    }
                }
            } else {
                // For example, "01,02:03,04+05" gives zone 0 as "(" 01 02 ")" 03 04 in the front
                // color, then "+" and 05 in the back color, each number checked with its zone
                // index.
                String[] zones = bet.split("\\+");
                for (int zone = 0; zone < zones.length; zone++) {
                    if (zone > 0) {
                        row.addView(createSeparator("+"));
                    }
                    String[] parts = zones[zone].split(":");
                    for (int p = 0; p < parts.length; p++) {
                        if (parts.length > 1 && p == 0) {
                            row.addView(createSeparator("("));
                        }
                        // Commas and spaces both separate numbers, and empty pieces from doubled
                        // separators are skipped.
                        for (String number : parts[p].split("[, ]")) {
                            if (number.length() > 0) {
                                row.addView(createNumber(number, zone == 0, bean.checkWinning(zone, number)));
                            }
                        }
                        if (parts.length > 1 && p == 0) {
                            row.addView(createSeparator(")"));
                        }
                    }
                }
            }
            layout.addView(row);
        }
    }

    private TextView createNumber(String number, boolean front, boolean hit) {
        TextView view = new TextView(context);
        // Each number is a 24 dp square with a 2 dp right gap, rounded to whole pixels.
        int size = ScreenUtils.dpToPxRounded(context, 24f);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.rightMargin = ScreenUtils.dpToPxRounded(context, 2f);
        view.setLayoutParams(params);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(13);
        view.setText(number);
        int color = front ? Color.parseColor("#ED6331") : Color.parseColor("#4D85FF");
        if (hit) {
            view.setBackgroundColor(color);
            view.setTextColor(Color.WHITE);
        } else {
            view.setTextColor(color);
        }
        // The selected state mirrors the hit, for any state-based styling of the view.
        view.setSelected(hit);
        return view;
    }

    private TextView createSeparator(String text) {
        TextView view = new TextView(context);
        view.setTextColor(Color.GRAY);
        view.setText(text);
        return view;
    }
}
