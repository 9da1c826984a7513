/*
 * Shows a list of users, each row with an avatar, a name and a follow button, and toggles
 * following through an AttentionAsy request. setList replaces the rows. onBindViewHolder fills a
 * row from its item and wires the button, and a click from a logged-in user records the row and
 * calls attend. The reply flips the item's isAt flag, updates the label on the last bound holder
 * when it shows that row, and asks for the row to be rebound. The holder and clickedPosition
 * fields are shared by binding, clicks and replies.
 */
package britenex.ydniu.talk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.async.AttentionAsy;
import britenex.ydniu.common.ImageLoadUtils;
import britenex.ydniu.entity.UserInfo;
import britenex.ydniu.entity.attention_class;
import britenex.ydniu.interf.OnGetDataListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.britenex.common.utils.ToastyUtil;

import java.util.ArrayList;
import java.util.List;

public class attention_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private String cachedString;
    private ViewHolder holder;
    /**
     * Starts at 0 and changes only on a click made while logged in.
     */
    private int clickedPosition = 0;
    private Context context;
    /**
     * Assigned only here, so it is never null; setList refills it in place.
     */
    private List<attention_class> items = new ArrayList<>();


    public attention_adapter(Context ctx) {
        super();
        this.context = ctx;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root's layout_ params from the item XML are not resolved
        // against the RecyclerView.
        View convertView = View.inflate(context, R.layout.attention_item, null);
        return new ViewHolder(convertView);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
        // Only the most recently bound holder is kept, so attend's callback sets the label on it
        // only when it still shows the clicked row; notifyItemChanged then rebinds the right row
        // from the flag.
        holder = ((ViewHolder) holder1);
        holder.attention_name.setText(items.get(position).getName());
        // isAt picks the label: true shows also_attention, false shows attention_text.
        if (items.get(position).getIsAt()) {
            holder.attention_onclick.setText(R.string.also_attention);
        } else {
            holder.attention_onclick.setText(R.string.attention_text);
        }
        ImageLoadUtils.loadAvatar(context,holder.face_img,items.get(position).getFaceImageCode(),items.get(position).getCode());
        holder.attention_onclick.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!UserInfo.isLogin()) {
                    ToastyUtil.showPlainToastOnUi(context, "没有登录,无法关注");
                    return;
                }
                // The captured position is stored in a field and read by attend when the request
                // starts, so each reply updates the row that was clicked for it.
                clickedPosition = position;
                attend(items.get(position).getCode());

            }
        });
    }

    class ViewHolder  extends RecyclerView.ViewHolder {
        @BindView(R.id.face_img)
        ImageView face_img;
        @BindView(R.id.attention_onclick)
        TextView attention_onclick;
        @BindView(R.id.attention_name)
        TextView attention_name;

        View rootView;

        public ViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            ButterKnife.bind(this, rootView);
        }
    }
    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }


    /**
     * Copies the elements instead of keeping the caller's list, so later edits to that list show
     * only after another setList call; every row is redrawn.
     */
    public void setList(List<attention_class> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }


    public void attend(String code) {
        final int pos = clickedPosition;
        new AttentionAsy(code, new OnGetDataListener() {
            @Override
            public void onDataLoadedMessage(String errorCode, String errorMsg) {
                // Only code "1" changes state, and the current flag decides the direction: a row
                // with isAt true becomes unfollowed, otherwise followed. Example: row 2 with isAt
                // false becomes true and, after rebinding, shows also_attention.
                if ("1".equals(errorCode)) {
                    if (items.get(pos).getIsAt()) {
                        items.get(pos).setIsAt(false);
                        if (holder.getAdapterPosition() == pos) {
                            holder.attention_onclick.setText(R.string.attention_text);
                        }
                        Toast.makeText(context, "取消成功", Toast.LENGTH_SHORT).show();
                        notifyItemChanged(pos);
                    } else {
                        items.get(pos).setIsAt(true);
                        if (holder.getAdapterPosition() == pos) {
                            holder.attention_onclick.setText(R.string.also_attention);
                        }
                        Toast.makeText(context, "已关注", Toast.LENGTH_SHORT).show();
                        notifyItemChanged(pos);
                    }

                }
                // Checked separately, so a non-empty message is also shown when the code is not
                // "1".
                if (!TextUtils.isEmpty(errorMsg)) {
                    ToastyUtil.showPlainToastOnUi(context, errorMsg);
                }
            }
        });
    }

    /**
     * The id is just the row index, so an item gets a new id whenever rows before it are added or
     * removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


}
