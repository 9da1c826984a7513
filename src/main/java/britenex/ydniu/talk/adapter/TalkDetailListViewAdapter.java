/*
 * Shows the replies of one talk thread as list rows and starts a reply when a row is tapped.
 * setData supplies the rows and the thread info. getView recycles rows through ViewHolder and
 * fills in the name, avatar, content and time, plus nested replies parsed from JSON and the quoted
 * target. A row click goes to startReply, which writes the reply target into static TalkDetail
 * fields, focuses the shared reply input and reports the row position to positionListener.
 */
package britenex.ydniu.talk.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.ydniu.R;
import britenex.ydniu.common.ImageLoadUtils;
import britenex.ydniu.common.SoftInputUtils;
import britenex.ydniu.common.TextViewUtil;
import britenex.ydniu.common.TrimStr;
import britenex.ydniu.entity.TalkInfo;
import britenex.ydniu.entity.TalkReply;
import britenex.ydniu.interf.OnPositionListener;
import britenex.ydniu.talk.TalkDetail;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.britenex.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class TalkDetailListViewAdapter extends BaseAdapter {
	
	/**
	 * setData replaces this with the caller's own list rather than a copy, so later changes to
	 * that list show after the next notifyDataSetChanged.
	 */
	private List<TalkReply> replies = new ArrayList<TalkReply>();
	/**
	 * The thread being shown; while it is null, no row gets the original poster marker.
	 */
	TalkInfo talkInfo;
	Context context;
	EditText replyInput;
	public OnPositionListener positionListener;

	public TalkDetailListViewAdapter(Context context, EditText replyInput) {
		this.replyInput = replyInput;
		this.context = context;
	}

	@Override
	public int getCount() {
		return replies == null ? 0 : replies.size();
	}

	@Override
	public Object getItem(int position) {
		return replies.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		// A row is inflated only when there is none to recycle; the holder is kept in the view
		// tag, so reused rows skip the id lookups.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_talk_detail, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final TalkReply reply = replies.get(position);
		holder.userPhoto.setTag(reply.getCode() + "");
		holder.layout_at.setTag("LinearLayout" + position);
		ImageLoadUtils.loadAvatar(context, holder.userPhoto, reply.getFaceImageCode(), reply.getCode());

		// A recycled row still holds the previous reply's nested views, so they are removed before
		// refilling.
		holder.list_reply.removeAllViews();
		// reply_sub is parsed as a JSON array of nested replies; a null result hides the nested
		// area, while an empty array keeps it visible with no children, because fillSubReplies
		// returns early.
		List<TalkReply> list = JSONObject.parseArray(reply.getReply_sub(), TalkReply.class);

		if (list != null) {
			holder.list_reply.setVisibility(View.VISIBLE);
			fillSubReplies(holder.list_reply, list);
		} else {
			holder.list_reply.setVisibility(View.GONE);
		}

		//判断此回复的名字是否是此帖子主的名字，如果是显示楼主
		if (talkInfo != null && reply.getCode().equals(talkInfo.getCode())) {
			LogUtils.logMessage("adapter.refresh", " Name: " + TrimStr.getDisplayName(reply.getNickName(), reply.getName()));
			// The name goes through htmlText before the marker markup is appended, so characters
			// such as < in a nickname show as text instead of being parsed, and a null display
			// name becomes empty.
			holder.txt_name.setText(Html.fromHtml(htmlText(TrimStr.getDisplayName(reply.getNickName(), reply.getName())) + "<font color='#e26b1b'><small> #楼主</small></font>"));
		} else {
			LogUtils.logMessage("adapter.refresh", " Name: " + TrimStr.getDisplayName(reply.getNickName(), reply.getName()));
			holder.txt_name.setText(TrimStr.getDisplayName(reply.getNickName(), reply.getName()));
		}

		//设置进入回复的回复
		holder.txt_at.setText("");
		// Reset first because the row may be recycled; the view is shown again only when a
		// matching nested reply is found below.
		holder.txt_at.setVisibility(View.GONE);
		if (reply.getTargetMsgId() != 0 && list != null) {
			// Here list holds the sub-replies; if no sub-reply matches the target id, txt_at
			// stays hidden.
			for (TalkReply talkReply : list) {
				if (reply.getTargetMsgId() == talkReply.getId()) {
					String content = TrimStr.getDisplayName(reply.getNickName(), reply.getName()) + ":  " + talkReply.getContent();
					holder.txt_at.setText(content);
					holder.txt_at.setVisibility(View.VISIBLE);
					break;
				}
			}
		} else {
			holder.txt_at.setText("");
			holder.txt_at.setVisibility(View.GONE);
		}
		TextViewUtil.setExpressionText(holder.txt_reply, reply.getContent(), context);
		// A value longer than 16 characters loses its first two characters and everything from
		// index 16 on; for example, a 19-character value keeps characters 2 through 15, 14 in all.
		// Shorter values are shown unchanged.
		if (reply.getDateTime().length() > 16) {
			holder.txt_time.setText(reply.getDateTime().substring(2, 16));
		} else {
			holder.txt_time.setText(reply.getDateTime());
		}
		//回复楼主的回复、
		convertView.setOnClickListener(view -> startReply(reply, position, view));

		return convertView;
	}

	/**
	 * 开始回复
	 */
	private void startReply(TalkReply reply, int position, View view) {
		// Sets the static reply target on TalkDetail; -1 for replyMode marks a reply to this row
		// rather than a nested entry.
		TalkDetail.targetReplyId = reply.getId();
		TalkDetail.replyMode = -1;
		replyInput.requestFocus();
		SoftInputUtils.showSoftInput(context, replyInput);
		replyInput.setHint("回复" + TrimStr.getDisplayName(reply.getNickName(), reply.getName()));
		if (null != positionListener) {
			positionListener.onPositionListener(position);
		}
	}

	/**
	 * talkInfo may be null; that only turns off the original poster marker in getView.
	 */
	public void setData(List<TalkReply> replies, TalkInfo talkInfo) {
		this.replies = replies;
		this.talkInfo = talkInfo;
		notifyDataSetChanged();
	}


	//回复显示
	class ViewHolder {

		@BindView(R.id.item_talk_at)
		TextView txt_at;
		@BindView(R.id.item_ss_name)
		TextView txt_name;
		@BindView(R.id.item_ss_content)
		TextView txt_reply;
		@BindView(R.id.item_ss_time)
		TextView txt_time;
		@BindView(R.id.item_detail_image_user)
		ImageView userPhoto;
		@BindView(R.id.ll_ss_reply)
		LinearLayout list_reply;
		@BindView(R.id.linear_talk_at)
		LinearLayout layout_at;
		public ViewHolder(View view) {
			ButterKnife.bind(this,view);
		}
	}

	/**
	 * Adds one text line per nested reply, each formatted by TextViewUtil.setReplyText; a null or
	 * empty list leaves the container empty.
	 */
	private void fillSubReplies(LinearLayout list_reply, List<TalkReply> list) {
		list_reply.removeAllViews();
		if (list == null || list.size() <= 0)
			return;

		for (int i = 0; i < list.size(); i++) {
			View view = View.inflate(context, R.layout.layout_text_atcontent, null);
			TextView txt = (TextView) view.findViewById(R.id.text_content);
			TextViewUtil.setReplyText(txt, list.get(i), context);
			list_reply.addView(txt);
		}
	}

	public void setPositionListener(OnPositionListener positionListener) {
		this.positionListener = positionListener;
	}

	private static String htmlText(String text) {
		// Null becomes an empty string, so the marker markup appended by the caller still forms
		// valid HTML.
		return text == null ? "" : TextUtils.htmlEncode(text);
	}
}
