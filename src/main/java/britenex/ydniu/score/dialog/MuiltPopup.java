/*
 * Builds two popups placed at the bottom of parent and lifted by bottomHeight. One lets the user
 * choose a multiple from presets or a numeric keypad, and the other toggles pass types. Both
 * return the shown PopupWindow, report changes through the callback interfaces declared here, and
 * close when the translucent area is tapped. The multiple popup keeps the typed digits in its
 * input text and holds the value between 1 and 50000. The pass popup flips caller-owned flag
 * arrays in place.
 */
package britenex.ydniu.score.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import britenex.ydniu.R;
import britenex.ydniu.adapter.MatchPassAdapter;
import britenex.ydniu.adapter.MultipleAdapter1;
import britenex.ydniu.adapter.MultipleAdapter2;

import com.britenex.common.utils.ToastyUtil;

public class MuiltPopup {
    public interface ItemClick {
        /**
         * Pass popup callers receive an empty string after any flag is toggled.
         */
        public void onItemClick(String strnum);
    }

    /**
     * 倍数变化回调
     */
    public interface SetMultiple {
        /**
         * Receives the new multiple after every preset pick or keypad change.
         */
        public void onMultipleChanged(int checkBetCount);
    }

    /**
     * 设置倍数
     */
    public static PopupWindow showMultiplePopup(final Context context,
                                                View parent, int height, int bottomHeight, final TextView multipleText, final SetMultiple listener) {
        View view = View.inflate(context,
                R.layout.pop_match_multiple, null);
        // Keypad labels in grid order: digits 1 to 9, then confirm, zero and delete. The keypad
        // callback compares against these labels, so their text must match the checks below.
        final String[] strings = {"1", "2", "3", "4", "5", "6", "7", "8", "9",
                "确认", "0", "删除"};
        // Preset multiples, indexed by the position of the preset grid item; position 0 gives 10.
        final int[] num = new int[]{10, 20, 50, 100, 500};
        // The window is not focusable, and its height leaves out bottomHeight to match the offset
        // it is shown at.
        final PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, height - bottomHeight, false);
        // Turning clipping off lets the window be placed partly beyond the screen bounds.
        pop.setClippingEnabled(false);
        GridView multipleGrid = (GridView) view
                .findViewById(R.id.match_grid_multiple);
        GridView keyboardGrid = (GridView) view
                .findViewById(R.id.match_grid_multiple2);
        final TextView etxtInputNum = (TextView) view
                .findViewById(R.id.pop_text_multiple);
        View translucence = view
                .findViewById(R.id.match_translucence1);

        MultipleAdapter1.ItemClick itemClick1 = new MultipleAdapter1.ItemClick() {

            @Override
            public void onSelect(int position) {
                // Clearing the typed digits makes the next keypad entry start from empty instead
                // of appending to an old value.
                etxtInputNum.setText("");
                String json = num[position] + "倍";
                multipleText.setText(json + "");
                listener.onMultipleChanged(num[position]);

            }
        };
        /**
         * 初始化多倍
         */
        final MultipleAdapter1 adapter1 = new MultipleAdapter1(context,
                itemClick1);
        multipleGrid.setAdapter(adapter1);

        MultipleAdapter2.ItemClick itemClick = new MultipleAdapter2.ItemClick() {

            @Override
            public void onSelect(int position) {
                // Works on the current input text, not on the displayed multiple.
                String num = etxtInputNum.getText().toString();
                if ("确认".equals(strings[position])) {
                    pop.dismiss();
                    return;
                } else if ("删除".equals(strings[position])) {
                    if (num.length() > 0)
                        num = num.substring(0, num.length() - 1);
                } else {
                    // Refuses another digit once the input is 50000 or more. Because the input is
                    // at most 49999 before a digit is appended, the new value stays within int
                    // range. For example, 49999 becomes 499999 and is then clamped.
                    if (num.length() > 0
                            && Integer.parseInt(num) >= 50000) {
                        ToastyUtil.showPlainToastOnUi(
                                context, "单次最高" + num + "倍");
                        return;
                    }
                    // A leading zero is refused, so the input never starts with 0.
                    if (num.length() == 0 && "0".equals(strings[position])) {
                        ToastyUtil.showPlainToastOnUi(
                                context, "最小1倍");
                        return;
                    }
                    num = num + strings[position];
                }
                // Empty input, as after deleting every digit, means a multiple of 1.
                if (num.length() == 0) {
                    multipleText.setText(1 + "倍");
                    adapter1.selectMultiple(1);
                } else {
                    // Values above 50000 are clamped. For example, typing 5000 and then 1 gives
                    // 50001, which becomes 50000.
                    if (Integer.parseInt(num) > 50000) {
                        num = "50000";
                        ToastyUtil.showPlainToastOnUi(
                                context, "单次最高" + num + "倍");

                    }
                    adapter1.selectMultiple(Integer.parseInt(num));
                    multipleText.setText(num + "倍");
                }
                // The input text is updated after clamping, so the next key press builds on the
                // stored value.
                etxtInputNum.setText(num);
                if (num.length() == 0) {
                    listener.onMultipleChanged(1);
                } else {
                    listener.onMultipleChanged(Integer.parseInt(num));
                }

            }
        };
        MultipleAdapter2 adapter = new MultipleAdapter2(context,
                itemClick);
        keyboardGrid.setAdapter(adapter);

        translucence.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        pop.setContentView(view);
        pop.setBackgroundDrawable(new ColorDrawable());
        // The window does not handle outside touches; the translucent view closes it instead.
        pop.setOutsideTouchable(false);
        pop.showAtLocation(parent, Gravity.BOTTOM, 0, bottomHeight);
        return pop;
    }

    /**
     * 显示过关方式选择
     */
    public static PopupWindow showPassTypePopup(final Context context, int height,
                                                int bottomHeight, View parent, String[] data,
                                                final boolean[] isHide, String[] hideData,
                                                final boolean[] isHides, final ItemClick itemClick) {
        final View view = View.inflate(context, R.layout.layout_match_pass_type, null);

        final PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, height - bottomHeight, false);
        pop.setClippingEnabled(false);
        GridView passGrid = view.findViewById(R.id.match_grid);
        GridView passGrid2 = view.findViewById(R.id.match_grid_pass2);
        TextView textMorePlays = view.findViewById(R.id.text_more_plays);
        View translucence = view.findViewById(R.id.match_translucence);

        MatchPassAdapter.ItemClick passItemClick = new MatchPassAdapter.ItemClick() {
            @Override
            public void onItemClick(int position) {
                // Flips the caller's array entry in place, so after the empty-string callback the
                // caller reads the new state from its own array.
                isHide[position] = !isHide[position];
                itemClick.onItemClick("");
            }
        };
        MatchPassAdapter passAdapter = new MatchPassAdapter(context, passItemClick);
        passGrid.setAdapter(passAdapter);
        passAdapter.setData(data, isHide);
        // An empty ColorDrawable replaces the grid's default selector highlight.
        passGrid.setSelector(new ColorDrawable());

        MatchPassAdapter.ItemClick passItemClick2 = new MatchPassAdapter.ItemClick() {
            @Override
            public void onItemClick(int position) {
                isHides[position] = !isHides[position];
                itemClick.onItemClick("");
            }
        };
        MatchPassAdapter passAdapter2 = new MatchPassAdapter(context, passItemClick2);
        passGrid2.setAdapter(passAdapter2);
        passGrid2.setSelector(new ColorDrawable());

        // The second grid gets data only when hideData has entries; otherwise its label is hidden.
        if (hideData != null && hideData.length > 0) {
            textMorePlays.setVisibility(View.VISIBLE);
            passAdapter2.setData(hideData, isHides);
        } else {
            textMorePlays.setVisibility(View.GONE);
        }

        pop.setContentView(view);
        pop.setBackgroundDrawable(new ColorDrawable());
        pop.showAtLocation(parent, Gravity.BOTTOM, 0, bottomHeight);
        translucence.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        return pop;
    }
}
