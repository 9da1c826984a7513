/*
 * Shows a grid of numbered balls from 1 to itemCount and lets the user toggle each one in and out
 * of a selection list supplied by the caller. The adapter changes that list directly, so the
 * caller sees every change. Each tap redraws only the tapped ball and then passes the ball's
 * position to an optional listener.
 */
package britenex.ydniu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.interf.OnPositionListener;

import java.util.List;

public class LatticeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context context;
    private int itemCount;
    private int ballType;
    OnPositionListener listener;
    /**
     * Holds the zero-padded labels exactly as they are displayed, such as "07". Entries must use
     * that form, or contains will never match them.
     */
    List<String> selected;
    public LatticeAdapter(Context context, int itemCount, int ballType, List<String> selected) {
        this.itemCount = itemCount;
        this.context = context;
        this.ballType = ballType;
        this.selected = selected;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The item is inflated with no parent, so its root layout parameters from XML are not
        // applied.
        return new ViewHold(View.inflate(context, R.layout.item_gridview_text1,null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHold holder1 = (ViewHold) holder;
        // Positions start at 0 and labels at 1, padded to two digits: position 0 shows "01" and
        // position 11 shows "12".
        int numInt = position + 1;
        String numText;
        if (numInt < 10) {
            numText = String.valueOf(0) + numInt;
        } else {
            numText = String.valueOf(numInt);
        }
        holder1.text.setText(numText);
        updateBallView(holder1.text, numText);
        holder1.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextView textView = (TextView) view;
                // The key comes from the tapped view's own text, so it matches the label that view
                // currently shows.
                String numText = textView.getText().toString();

                if (selected.contains(numText)) {
                    selected.remove(numText);
                } else {
                    selected.add(numText);
                }
                updateBallView(textView, numText);

                // The listener is optional and is called only after the selection has been toggled
                // and the ball redrawn.
                if (listener!=null){
                    listener.onPositionListener(position);
                }
            }
        });
    }
    /**
     * A selected ball gets a red background when ballType is 0 and a blue one for any other value,
     * with white text. An unselected ball has a white background and color_99 text.
     */
    public void updateBallView(TextView ballView, String text) {
        if (ballType == 0) {
            ballView.setBackgroundResource(selected.contains(text)?R.drawable.circle_ball_red:R.drawable.circle_ball_white);
        } else {
            ballView.setBackgroundResource(selected.contains(text)?R.drawable.circle_ball_blue:R.drawable.circle_ball_white);
        }
        ballView.setTextColor(ContextCompat.getColor(context, selected.contains(text)?R.color.white:R.color.color_99));
    }
    @Override
    public int getItemCount() {
        // The count is fixed when the adapter is built and does not depend on the selection.
        return itemCount;
    }
    public void setListener(OnPositionListener listener) {
        this.listener = listener;
    }
    class ViewHold extends RecyclerView.ViewHolder{
        TextView text;
        public ViewHold(View inflate) {
            super(inflate);
            text = inflate.findViewById(R.id.text);
        }
    }
}
