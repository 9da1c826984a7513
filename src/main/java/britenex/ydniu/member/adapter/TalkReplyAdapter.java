/*
 * Shows the replies and mentions sent to the current user in a RecyclerView. Each row shows the
 * sender's name, avatar and relative time, plus a title built from the talk's content with
 * expression codes drawn as inline images. The content line and its styling depend on typeId, and
 * a panel shows either the quoted main post or the quoted floor post. Tapping a row opens
 * TalkDetail for that talk. setReplies replaces the whole list and redraws it.
 */
package britenex.ydniu.member.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.SoftApplication;
import britenex.ydniu.common.ExpressionParser4Html;
import britenex.ydniu.common.ImageLoadUtils;
import britenex.ydniu.common.ScreenUtils;
import britenex.ydniu.entity.Talk_Reply;
import britenex.ydniu.helper.UserInfoHelper;
import britenex.ydniu.talk.TalkDetail;

import com.britenex.common.AppStr;
import com.britenex.common.utils.FormatterUtils;
import com.britenex.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class TalkReplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private static final String logTag =
			TalkReplyAdapter.class.getSimpleName();
	private Context context;
	private List<Talk_Reply> replies = new ArrayList<>();
	/**
	 * One parser is shared by all binds. It turns expression codes into HTML image tags whose
	 * source is a drawable id, which the image getters below read back.
	 */
	private ExpressionParser4Html expressionParser;

	public TalkReplyAdapter(Context context) {
		this.context = context;
		expressionParser = new ExpressionParser4Html();
	}
	public void setReplies(List<Talk_Reply> replies){
		this.replies.clear();
		this.replies.addAll(replies);
		notifyDataSetChanged();
	}
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = View.inflate(context,
				R.layout.item_talk_reply_new, null);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int p) {
		ViewHolder viewHolder = (ViewHolder) holder;
		Talk_Reply reply = replies.get(p);
		// The red dot is hidden on every bind so a recycled holder does not keep it, and only type
		// 2 shows it again.
		viewHolder.redDotLayout.setVisibility(View.GONE);
		String unParsedStr = reply.getTalkContent();
		Spanned sp = Html.fromHtml(expressionParser.parseExpressions(context,
						unParsedStr, 0),
				source ->{
					// The parsed HTML puts a drawable resource id in each image source; any other
					// source shows no image; each image is drawn 19dp square.
					int id;
					try {
						id = Integer.parseInt(source);
					} catch (NumberFormatException e) {
						return null;
					}
					Drawable drawable =  context.getResources().getDrawable(id);
					drawable.setBounds(0, 0, ScreenUtils.dpToPx(context, 19),
							ScreenUtils.dpToPx(context, 19));
					return drawable;
				}, null);
		viewHolder.titleText.setText(sp);

		// The content colour is reset to the normal grey first, because type 2 turns it red and a
		// recycled holder would otherwise stay red.
		int color = context.getResources().getColor(R.color.color_6B);
		viewHolder.contentText.setTextColor(color);
		viewHolder.nameText.setText(reply.getSendUserName());

		// The name in the quoted main post is # for type 4. Otherwise it is the current account's
		// nickname, or * when there is no account or the nickname is empty.
		if (reply.getTypeId() != 4){
			if (SoftApplication.currentAccount != null
					&& !TextUtils.isEmpty(SoftApplication.currentAccount.getNick_name())) {
				viewHolder.replyTalkNameText.setText(SoftApplication.currentAccount.getNick_name());
			}else {
				viewHolder.replyTalkNameText.setText("*");
			}
		} else {
			viewHolder.replyTalkNameText.setText("#");
		}
		String relativeTime = FormatterUtils.getRelativeTime(reply.getInitTime());
		viewHolder.timeText.setText(relativeTime);

		// The content line depends on typeId. Type 2 is red with the red dot, type 3 is the plain
		// text "<sender>@了你", and every other type is a grey 回复我 prefix followed by the message.
		if (reply.getTypeId() == 2) {
			viewHolder.redDotLayout.setVisibility(View.VISIBLE);
			viewHolder.contentText.setTextColor(Color.RED);
			// The message is escaped before expressions are parsed. That way, markup the sender
			// typed shows as text, while the image tags added by the parser still become
			// drawables. Doing it the other way round would escape the image tags too.
			Spanned contentSp = Html.fromHtml("" + expressionParser.parseExpressions(context,
							htmlText(reply.getSenderMsgContent()), 0),
					source ->{
						int id = Integer.parseInt(source);
						Drawable drawable =  context.getResources().getDrawable(id);
						drawable.setBounds(0, 0, ScreenUtils.dpToPx(context, 19),
								ScreenUtils.dpToPx(context, 19));
						return drawable;
					}, null);
			viewHolder.contentText.setText(contentSp);
		} else if (reply.getTypeId() == 3) {
			String contentText = reply.getSendUserName() + "@了你";
			viewHolder.contentText.setText(contentText);
		} else {
			// Only the message is escaped, so the font tags written here still take effect while
			// any tags inside the message show literally.
			String content = "<font color='#999999'>回复我&nbsp;</font><font " +
					"color='#00000'>" + htmlText(reply.getSenderMsgContent())
					+ "<font>";
			Spanned spr = Html.fromHtml(expressionParser.parseExpressions(context, content, 0),
					source ->{
						int id = Integer.parseInt(source);
						Drawable drawable =  context.getResources().getDrawable(id);
						drawable.setBounds(0, 0, ScreenUtils.dpToPx(context, 19),
								ScreenUtils.dpToPx(context, 19));
						return drawable;
					}, null);
			viewHolder.contentText.setText(spr);
		}
		// In the main-post case the quoted panel is shown only when msgUserId is not 0, and the
		// floor panel is always hidden. Type 4 shows the logged-out placeholder avatar. Other
		// types load the avatar of the user held by UserInfoHelper.
		if (reply.getMsgId()==0){
			//回复内容是主题帖
			if (reply.getMsgUserId()!=0){
				viewHolder.replyLayout.setVisibility(View.VISIBLE);
			}
			viewHolder.atLayout.setVisibility(View.GONE);
			if (reply.getTypeId()==4){
				viewHolder.replyPhotoImage.setImageResource(R.mipmap.user_un_login);
			}else {
				ImageLoadUtils.loadAvatar(context, viewHolder.replyPhotoImage,
						UserInfoHelper.getInstance().getUserInfo().FaceImageCode,
						UserInfoHelper.getInstance().getUserInfo().Code);
			}
		}else {
			//回复内容是楼层帖
			viewHolder.replyLayout.setVisibility(View.GONE);
			// The floor panel shows the escaped author name in black, followed by a colon and the
			// escaped quoted content.
			viewHolder.atLayout.setVisibility(View.VISIBLE);
			viewHolder.atText.setText(Html.fromHtml("<font color='#000000'>"
					+htmlText(reply.getMsgUserName())+" :  </font>"+htmlText(reply.getMsgContent())));
		}
		// The same talk id is passed under both TALK_ID and TALK_DETAIL_ID_KEY, so TalkDetail
		// finds it under either key.
		viewHolder.contentLayout.setOnClickListener(v->{
			Intent i = new Intent(context, TalkDetail.class);
			i.putExtra(AppStr.TALK_ID, reply.getTalkId());
			i.putExtra(AppStr.TALK_DETAIL_ID_KEY, reply.getTalkId());
			context.startActivity(i);
			LogUtils.logMessage(logTag,
					"详情-" + reply.getTalkId());
			LogUtils.logMessage(logTag,"详情" + reply.getTalkId());
		});
		// The sender's avatar is loaded from the sender's face code and user code. This happens on
		// every bind, whatever the type.
		ImageLoadUtils.loadAvatar(context,viewHolder.photoImage,
				reply.getSendUserFaceCode(),reply.getSendUserCode());
	}

	// Escapes a message so its markup shows as text; null stays null.
	private static String htmlText(String text) {
		return text == null ? null : TextUtils.htmlEncode(text);
	}

	@Override
	public int getItemCount() {
		return replies.size();
	}

	class ViewHolder extends RecyclerView.ViewHolder {
		TextView titleText;
		TextView nameText;
		TextView timeText;
		TextView atText;
		//@"昵称"后面的内容     回复"昵称"后面的内容    正常回复的内容
		TextView contentText;
		ImageView photoImage;
		TextView quickReplyText;
		LinearLayout redDotLayout;
		//被回复主贴的布局
		RelativeLayout replyLayout;
		//被回复楼层贴的布局
		RelativeLayout atLayout;
		//被回复主贴的发帖人昵称
		TextView replyTalkNameText;
		//被回复主贴的发帖人头像
		ImageView replyPhotoImage;
		LinearLayout contentLayout;

		public ViewHolder(View itemView) {
			super(itemView);
			titleText = itemView.findViewById(R.id.user_msg_title);
			nameText = itemView.findViewById(R.id.user_msg_name);
			timeText = itemView.findViewById(R.id.user_msg_time);
			atText = itemView.findViewById(R.id.user_msg_at);
			contentText = itemView.findViewById(R.id.user_msg_content);
			photoImage = itemView.findViewById(R.id.user_msg_title_photo);
			quickReplyText = itemView.findViewById(R.id.user_msg_quickReply);
			redDotLayout = itemView.findViewById(R.id.user_msg_red_nev);
			replyLayout = itemView.findViewById(R.id.relayout_reply);
			atLayout = itemView.findViewById(R.id.relayout_at);
			replyTalkNameText = itemView.findViewById(R.id.reply_talk_name);
			replyPhotoImage = itemView.findViewById(R.id.reply_talk_user_photo_image);
			contentLayout = itemView.findViewById(R.id.talk_reply_content);
		}
	}
}
