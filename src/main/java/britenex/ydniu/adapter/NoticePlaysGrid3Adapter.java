/*
 * Shows one text cell per issue and fills it with the issue name only when the type given at
 * construction is non-zero. The issue list is held by reference, and a null list gives zero cells.
 * Cells reuse a holder stored as the view tag.
 */
package britenex.ydniu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import britenex.ydniu.R;
import britenex.ydniu.entity.Issue;

import java.util.List;

public class NoticePlaysGrid3Adapter extends BaseAdapter {

    class HolderView {
        TextView timeView;
    }

    private List<Issue> issues;
    private Context context;
    /**
     * Fixed for the adapter's life. A value of 0 leaves every cell's text as inflated.
     */
    private int type;

    public NoticePlaysGrid3Adapter(Context context, int type, List<Issue> issues) {
        this.context = context;
        this.type = type;
        this.issues = issues;
    }

    public int getCount() {
        return issues != null ? issues.size() : 0;
    }

    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holder;
        if (convertView == null) {
            holder = new HolderView();
            convertView = View.inflate(context, R.layout.griditem_noticeplays_3, null);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }
        // With type 0 the text is not written, so a recycled cell keeps whatever it showed last.
        if (type != 0) {
            holder.timeView.setText(issues.get(position).getName());
        }
        return convertView;
    }
}
