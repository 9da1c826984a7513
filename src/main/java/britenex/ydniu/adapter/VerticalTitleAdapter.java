/*
 * Banner adapter that shows each MarqueeDetails entry as a single line of text. The banner
 * library's untyped onCreateHolder and onBindView pass straight to createTitleHolder and
 * bindTitle. Those cast the holder to ViewHolder_Title and the data to MarqueeDetails, so the list
 * given to the constructor must hold only MarqueeDetails.
 */
package britenex.ydniu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.entity.MarqueeDetails;

import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class VerticalTitleAdapter extends BannerAdapter {

    @Override
    public void onBindView(Object holder, Object data, int position, int size) {
        bindTitle((RecyclerView.ViewHolder) holder, (MarqueeDetails) data, position, size);
    }

    @Override
    public Object onCreateHolder(ViewGroup parent, int viewType) {
        return createTitleHolder(parent, viewType);
    }

    public VerticalTitleAdapter(List datas) {
        super(datas);
    }

    public RecyclerView.ViewHolder createTitleHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attach set to false gives the cell the parent's layout
        // params while leaving it to the banner's RecyclerView to add the view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vtitle_banner_cell, parent, false);
        return new ViewHolder_Title(view);
    }

    public void bindTitle(RecyclerView.ViewHolder holder, MarqueeDetails data, int position, int size) {
        ViewHolder_Title holder1 = (ViewHolder_Title) holder;
        String title = data.getContent();
        // The content string is shown as it is, with no formatting.
        holder1.titleText.setText(title);
    }

    static class ViewHolder_Title extends RecyclerView.ViewHolder {
        private TextView titleText;
        private TextView placeholderText;

        public ViewHolder_Title(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.vtc_tv);
        }
    }
}
