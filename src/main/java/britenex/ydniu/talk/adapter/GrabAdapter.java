/*
 * Lists who grabbed a red packet: each row shows the grabber's avatar, name and amount, a trimmed
 * timestamp, and a marker when that share was the largest. setDetails copies the given list into
 * the adapter's own list and refreshes the view. getView reuses row views through a holder kept in
 * the view tag.
 */
package britenex.ydniu.talk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import britenex.ydniu.R;
import britenex.ydniu.common.ImageLoadUtils;
import britenex.ydniu.common.TextViewUtil;
import britenex.ydniu.entity.GrabRedPacketDetail;
import britenex.ydniu.widget.RoundImage;

import com.britenex.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class GrabAdapter extends BaseAdapter {

    private Context context;
    /**
     * The adapter owns this list, which setDetails clears and refills; a null argument there
     * throws from addAll.
     */
    private List<GrabRedPacketDetail> details = new ArrayList<>();

    public GrabAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return details.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void setDetails(List<GrabRedPacketDetail> details){
        this.details.clear();
        this.details.addAll(details);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // In the recycled branch below, this fresh holder is replaced by the one stored in the
        // tag.
        HolderView holderView = new HolderView();
        GrabRedPacketDetail packet = details.get(position);
        if(convertView == null){
            convertView = View.inflate(context, R.layout.item_grab,null);
            holderView.faceImage = (RoundImage) convertView.findViewById(R.id.grab_Img);
            holderView.nameText = (TextView) convertView.findViewById(R.id.grab_Name);
            holderView.moneyText = (TextView) convertView.findViewById(R.id.grab_money);
            holderView.timeText = (TextView) convertView.findViewById(R.id.grab_time);
            holderView.maxText = (TextView) convertView.findViewById(R.id.isMax);
            convertView.setTag(holderView);
        }else {
            holderView = (HolderView) convertView.getTag();
        }


        ImageLoadUtils.loadAvatar(context,holderView.faceImage, packet.getFaceImageCode(),"");

        // Visibility is set in both branches, so recycled rows never keep a stale marker.
        if (packet.isMax()){
            holderView.maxText.setVisibility(View.VISIBLE);
        } else{
            holderView.maxText.setVisibility(View.GONE);
        }

        // A time longer than 16 characters keeps only indexes 5 to 15, so a "yyyy-MM-dd HH:mm:ss"
        // string shows as "MM-dd HH:mm". Shorter strings are shown as they are.
        if(packet.getInitTime().length() > 16){
            holderView.timeText.setText(packet.getInitTime().substring(5, 16));
        }else{
            holderView.timeText.setText(packet.getInitTime());
        }

        // The amount becomes text through string concatenation, so Java's default number
        // formatting is shown.
        TextViewUtil.setPlainText(holderView.moneyText,  packet.getMoney()+ "");
        LogUtils.logChunk("textMoney",packet.getName() + packet.getMoney());
        holderView.nameText.setText(packet.getName());
        return convertView;
    }

    class  HolderView{
        ImageView faceImage;
        TextView nameText ;
        TextView moneyText ;
        TextView timeText;
        TextView maxText ;
    }
}
