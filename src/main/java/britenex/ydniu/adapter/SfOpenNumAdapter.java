/*
 * Shows a list of strings, one per row, each in the text view of item_sf_open_num; setNumbers
 * replaces the whole list and redraws.
 */
package britenex.ydniu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;

import java.util.ArrayList;
import java.util.List;

public class SfOpenNumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Own list; setNumbers copies elements in, so a null argument throws after the old entries are
     * cleared.
     */
    List<String> numbers = new ArrayList<>();
    Context context;

    public SfOpenNumAdapter(Context context) {
        this.context = context;
    }

    public void setNumbers(List<String> numbers) {
        this.numbers.clear();
        this.numbers.addAll(numbers);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent with attach set to false gives the row layout params from the
        // RecyclerView while leaving attachment to RecyclerView itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sf_open_num, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The string is shown as given, with no formatting.
        viewHolder.numText.setText(numbers.get(position));

    }

    @Override
    public int getItemCount() {
        return numbers.size();
    }


    /**
     * Static holder that finds the number view once when the row is created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView numText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            numText = itemView.findViewById(R.id.text_open_num);
        }
    }

}
