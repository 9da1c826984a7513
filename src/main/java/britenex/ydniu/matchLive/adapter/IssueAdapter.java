/*
 * Lists issues as selectable date cells, with ButterKnife binding the holder's views. A tap clears
 * every issue's selection flag, passes the tapped issue to the onPushDataListerer, then redraws. A
 * cell shows as selected when Issue.getType() equals 1. This adapter itself only ever sets types
 * to 0, so a cell appears selected only when the listener or the data given to setIssues sets type
 * 1.
 */
package britenex.ydniu.matchLive.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.entity.Issue;
import britenex.ydniu.interf.onPushDataListerer;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.britenex.common.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class IssueAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private onPushDataListerer listener;
    private List<Issue> issues = new ArrayList<>();
    public IssueAdapter(Context context, onPushDataListerer listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Clears before adding, so each call replaces the whole list; the caller's list object itself
     * is not kept.
     */
    public void setIssues(List<Issue> issues) {
        this.issues.clear();
        this.issues.addAll(issues);

        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // View.inflate with a null root means the layout_ attributes on the item root are not
        // applied.
        View view= View.inflate(context, R.layout.item_score_issue,null);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        Issue issue = issues.get(position);

        ViewHolder holder1 = (ViewHolder) holder;
        // Names longer than 8 characters show everything after the first 8, so a 10-character name
        // shows its last 2 characters. Shorter names do not set issueDate.
        if (issue.getName().length() > 8) {
            holder1.issueDate.setText(issue.getName().substring(8));
        }

        // The weekday label is derived from the same issue name as the date.
        holder1.issueWeek.setText(TimeUtils.getShortWeekdayName(issue.getName()));
        holder1.linearLayout.setSelected(issue.getType() == 1);
        holder1.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection is cleared before the callback, so the listener sees every type at 0
                // and can set the new one. notifyDataSetChanged then redraws every cell with the
                // result.
                clearSelection();
                listener.pushData(issue);
                notifyDataSetChanged();
            }
        });
    }

    private void clearSelection() {
        for (Issue issue : issues) {
            issue.setType(0);
        }
    }

    @Override
    public int getItemCount() {
        return issues.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.layout_item_issue)
        LinearLayout linearLayout;

        @BindView(R.id.issue_date)
        TextView issueDate;


        @BindView(R.id.issue_week)
         TextView issueWeek;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through IssueAdapter$ViewHolder_ViewBinding; the returned
            // Unbinder is not stored.
            ButterKnife.bind(this,itemView);
        }
    }
}
