/*
 * Supplies cells for a fixed-header table from a two-dimensional array whose row 0 and column 0
 * hold headers. The table asks for header cells with row or column -1, so every lookup reads
 * data[row + 1][column + 1] and the counts exclude the header row and column. Body cells holding
 * "0" outside the last three rows are drawn as a colored ball showing the column number; other
 * cells show their text. Pixel sizes are converted from dp once in the constructor.
 */
package britenex.ydniu.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import britenex.ydniu.R;
import britenex.ydniu.widget.tablefixheaders.adapters.BaseTableAdapter;

public class MatrixTableAdapter<T> extends BaseTableAdapter {

    class ViewHolder {
        TextView text;
    }

    private final Context context;
    private final int cellWidth, firstColumnWidth, rowHeight;
    private T[][] data;
    public int ballStyle;//0为红球，其他为蓝球
    /**
     * getRowCount sets this as a side effect, so getView's last-rows test relies on the table
     * having asked for the row count first.
     */
    public int rowCount;//表格行数，最后三行不显示为球
    int textColor;

    private final static int CELL_WIDTH_DP = 30;
    private final static int FIRST_COLUMN_WIDTH_DP = 55;
    private final static int ROW_HEIGHT_DP = 30;

    public MatrixTableAdapter(Context context) {
        // With null data, setData must be called before the table asks for counts, since both
        // count methods dereference the array.
        this(context, (T[][]) null, 0);
    }

    public MatrixTableAdapter(Context context, T[][] Data, int ballStyle) {
        super();
        this.context = context;
        this.ballStyle = ballStyle;
        final Resources resources = context.getResources();
        // The width is 30dp plus half a dp, each rounded separately; at density 2 that gives 60 +
        // 1 = 61 pixels.
        cellWidth = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, CELL_WIDTH_DP, resources.getDisplayMetrics()))+Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, .5f, resources.getDisplayMetrics()));
        firstColumnWidth = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, FIRST_COLUMN_WIDTH_DP, resources.getDisplayMetrics()));
        rowHeight = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ROW_HEIGHT_DP, resources.getDisplayMetrics()));
        textColor = ContextCompat.getColor(context, R.color.color_bb);
        setData(Data);
    }

    public void setData(T[][] data) {
        this.data = data;
    }

    @Override
    public int getRowCount() {
        // One row is dropped for the header row, so a ten-row array gives nine body rows.
        rowCount = data.length - 1;
        return data.length - 1;
    }

    @Override
    public int getColumnCount() {
        // The column count comes from the first row only, so every row is taken to have that
        // length.
        return data[0].length - 1;
    }

    @Override
    public View getView(int row, int column, View convertView, ViewGroup parent) {
        if (convertView == null) {
            ViewHolder holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_gridview_text, null);
            convertView.setTag(holder);
            holder.text = (TextView) convertView.findViewById(R.id.text);
        }
        TextView textView = ((ViewHolder) convertView.getTag()).text;
        // Body cells alternate white and color_fb by row; any header cell uses color_f5.
        if (column != -1 && row != -1) {
            if (row % 2 == 0) {
                convertView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            } else {
                convertView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_fb));
            }
        } else {
            convertView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_f5));
        }
        // First-column labels lose their first four characters and get the qi string appended at
        // size 16, so an eight-character label keeps its last four; labels containing the max or
        // total_numbers strings are shown whole at size 10.
        if (column == -1 && row != -1) {
            if (data[row + 1][column + 1] != null) {
                String s = data[row + 1][column + 1].toString();
                if (!s.contains(context.getString(R.string.max)) && !s.contains(context.getString(R.string.total_numbers))) {
                    textView.setTextSize(16);
                    textView.setText(s.substring(4) + context.getString(R.string.qi));
                } else {
                    textView.setTextSize(10);
                    textView.setText(s);
                }
                textView.setTextColor(textColor);
                textView.setBackgroundResource(0);
            } else {
                textView.setText("");
            }
        } else {
            if (data[row + 1][column + 1] != null) {
                String text = data[row + 1][column + 1].toString();
                textView.setText(text);
                textView.setTextSize(15);
                // The flag covers the last three rows: with rowCount 9, row + 1 runs 1 to 9 and
                // the test holds for 7, 8 and 9.
                bindCell(text, textView, column + 1, row + 1 >= rowCount - 2, ballStyle);
            } else {
                textView.setText("");
            }
        }
        return convertView;
    }


    @Override
    public int getHeight(int row) {
        return rowHeight;
    }

    @Override
    public int getWidth(int column) {
        return (column == -1) ? firstColumnWidth : cellWidth;
    }

    /**
     * A "0" outside the last rows is replaced by its array column number in white on a red ball
     * for ballStyle 0 and a blue one otherwise; other text resets color and background, so a
     * recycled view does not keep a ball.
     */
    public void bindCell(String text, TextView textView, int column, boolean lastRow, int ballStyle) {
        if ("0".equals(text) && !lastRow) {
            textView.setText(column + "");
            textView.setTextColor(0xffffffff);
            textView.setBackgroundResource(ballStyle == 0 ? R.drawable.circle_ball_red : R.drawable.circle_ball_blue);
        } else {
            textView.setText(text);
            textView.setTextColor(textColor);
            textView.setBackgroundResource(0);
        }
    }

    /**
     * A single view type lets every cell reuse any recycled view.
     */
    @Override
    public int getItemViewType(int row, int column) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

}
