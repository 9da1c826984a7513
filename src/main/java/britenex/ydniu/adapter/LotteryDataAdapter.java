/*
 * Shows one row per drawn result, with the issue name followed by the drawn numbers in HTML
 * colors. A number containing "+" is split into two colored groups. Otherwise a single group is
 * shown, plus a test-number line when one is present. setItems copies the given list into the
 * adapter and refreshes the view.
 */
package britenex.ydniu.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import britenex.ydniu.R;
import britenex.ydniu.entity.OpenedNumber;

import java.util.ArrayList;
import java.util.List;

public class LotteryDataAdapter extends BaseAdapter {

    private Context context;
    List<OpenedNumber> items = new ArrayList<>();

    public LotteryDataAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    public void setItems(List<OpenedNumber> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int i) {
        // The id is simply the position, so it is stable only as long as the list is not
        // reordered.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        OpenedNumber itemInfo = items.get(i);
        // A new view is inflated on every call and the recycled view is ignored, so no earlier
        // row's state carries over.
        View inflate = View.inflate(context, R.layout.item_lottery_result, null);
        TextView lot_result = inflate.findViewById(R.id.item_lot_result);
        TextView lot_test = inflate.findViewById(R.id.item_lot_test);
        // The test-number line is hidden by default and shown only for numbers without "+" that
        // have a non-empty test number.
        lot_test.setVisibility(View.GONE);
        if (itemInfo.getOpenNumber().contains("+")) {
            // For example, "01,02,03+04" gives "01&nbsp;&nbsp;02&nbsp;&nbsp;03" in the first color
            // and "04" in the second. Only the first two parts of the split are used.
            String[] numberInt = itemInfo.getOpenNumber().split("\\+");
            String num1 = numberInt[0].replace(",", "&nbsp;&nbsp;");
            String num2 = numberInt[1].replace(",", "&nbsp;&nbsp;");
            lot_result.setText(Html.fromHtml(itemInfo.getName() + "期" +
                    "    &nbsp;&nbsp;&nbsp; " +
                    "<font color='#E26B1B'>" + num1 + "</font>&nbsp;&nbsp;" +
                    "<font color='#3498db'>" + num2 + "</font>"));
        } else {
            lot_result.setText(Html.fromHtml(itemInfo.getName() + "期" +
                    "     &nbsp;&nbsp;&nbsp; " + "<font color='#E26B1B'>" + itemInfo.getOpenNumber() + "</font>   "));
            if (!TextUtils.isEmpty(itemInfo.getTestNumber())) {
                lot_test.setVisibility(View.VISIBLE);
                lot_test.setText(Html.fromHtml("试机号&nbsp;&nbsp;" + itemInfo.getTestNumber()));
            }
        }
        return inflate;
    }
}
