package britenex.ydniu.widget.tablefixheaders.adapters;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Cells of a TableFixHeaders. Row -1 is the header row and column -1 the header column; widths
 * and heights are in pixels.
 */
public abstract class BaseTableAdapter {

    private final DataSetObservable observable = new DataSetObservable();

    /**
     * This counts body rows only. Row -1 is not included, and TableFixHeaders sums rows 0 to count
     * - 1 as the content height. The same rule holds for columns.
     */
    public abstract int getRowCount();

    public abstract int getColumnCount();

    public abstract View getView(int row, int column, View convertView, ViewGroup parent);

    /**
     * Must also answer for column -1, the header column; getHeight must also answer for row -1.
     */
    public abstract int getWidth(int column);

    public abstract int getHeight(int row);

    public abstract int getItemViewType(int row, int column);

    public abstract int getViewTypeCount();

    /**
     * DataSetObservable throws IllegalStateException when an observer is registered twice or
     * unregistered while not registered.
     */
    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

    /** Tells the table to lay its cells out again from the adapter. */
    public void notifyDataChanged() {
        observable.notifyChanged();
    }
}
