/*
 * Shows a list of drawn numbers in a RecyclerView, one item_k8_open_num cell per string.
 * setNumbers copies the given strings into the adapter's own list and redraws everything, and each
 * bind writes the string at that position into the cell's ball TextView.
 */
package britenex.ydniu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;

import java.util.ArrayList;
import java.util.List;

public class K8OpenNumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<String> numbers = new ArrayList<>();
    private final Context context;

    public K8OpenNumAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the strings, so the caller's list can change afterwards without affecting the
     * display; null input throws.
     */
    public void setNumbers(List<String> numbers) {
        this.numbers.clear();
        this.numbers.addAll(numbers);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent view, so the root's layout_* attributes are not applied.
        return new OpenNumViewHolder(View.inflate(context, R.layout.item_k8_open_num, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String num = numbers.get(position);
        OpenNumViewHolder viewHolder = (OpenNumViewHolder) holder;
        viewHolder.ballText.setText(num);
    }

    @Override
    public int getItemCount() {
        return numbers.size();
    }

    /**
     * Static holder that caches the ball TextView, looked up once per inflated cell.
     */
    static class OpenNumViewHolder extends RecyclerView.ViewHolder {
        TextView ballText;

        public OpenNumViewHolder(View itemView) {
            super(itemView);
            ballText = itemView.findViewById(R.id.textView_k8_open_ball);
        }
    }

}
