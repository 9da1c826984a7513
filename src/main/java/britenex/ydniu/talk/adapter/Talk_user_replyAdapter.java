/*
 * Lists reply and mention notifications for the current user and lets the user answer one inline.
 * getView renders each Talk_Reply: the talk title and message content become HTML with expression
 * images, the colors and labels are chosen by typeId, and a quoted parent comment appears when
 * msgId is nonzero. Tapping a row opens TalkDetail for its talk. The quick-reply button stores the
 * reply kind, opens a bottom PopupWindow and toggles the keyboard. The popup's send button copies
 * the text and target ids into adapter fields and starts a ReplayMsg task. That task posts off the
 * main thread and reports success or failure with a toast, and the sending flag lets only one task
 * run at a time.
 */
package britenex.ydniu.talk.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import britenex.ydniu.R;
import britenex.ydniu.common.ExpressionParser4Html;
import britenex.ydniu.common.ImageLoadUtils;
import britenex.ydniu.common.ScreenUtils;
import britenex.ydniu.entity.AppCall;
import britenex.ydniu.entity.Talk_Reply;
import britenex.ydniu.helper.UserInfoHelper;
import britenex.ydniu.http.Talk;
import britenex.ydniu.talk.TalkDetail;

import com.britenex.common.AppStr;
import com.britenex.common.utils.FormatterUtils;
import com.britenex.common.utils.ToastyUtil;

import java.util.ArrayList;
import java.util.List;

public class Talk_user_replyAdapter extends BaseAdapter {

    private Context     context;
    /**
     * Owned by the adapter: setReplies copies into it, so the caller can change its own list
     * afterwards without affecting the rows.
     */
    private List<Talk_Reply> replies = new ArrayList<Talk_Reply>();
    /**
     * Fetched again each time the keyboard is toggled, not in the constructor.
     */
    InputMethodManager  inputMethodManager = null;
    /**
     * Holds the most recent popup; each quick-reply tap replaces it, and ReplayMsg dismisses
     * whichever popup is current when a send succeeds.
     */
    public PopupWindow replyPopup      = null;
    /**
     * Bound to the looper of the thread that constructs the adapter; the keyboard toggle posted by
     * showInputDelayed runs on that thread.
     */
    Handler handler   = new Handler();
    /**
     * Shared by all rows; its output is read by the ImageGetter callbacks in getView, which expect
     * numeric image sources.
     */
    ExpressionParser4Html expressionParser;

    public Talk_user_replyAdapter(Context context) {
        this.context = context;
        expressionParser = new ExpressionParser4Html();
    }

    @Override
    public int getCount() {
        return replies.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * replies must not be null, because addAll rejects a null collection.
     */
    public void setReplies(List<Talk_Reply> replies) {
        this.replies.clear();
        this.replies.addAll(replies);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holder = new HolderView();
        final Talk_Reply reply = replies.get(position);
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.listitem_user_msgreply,
                    null);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.user_msg_title);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.user_msg_name);
            holder.timeView = (TextView) convertView
                    .findViewById(R.id.user_msg_time);
            holder.atView = (TextView) convertView
                    .findViewById(R.id.user_msg_at);
            holder.contentView = (TextView) convertView
                    .findViewById(R.id.user_msg_content);
            holder.photoView = (ImageView) convertView
                    .findViewById(R.id.user_msg_title_photo);
            holder.quickReplyView = (TextView) convertView
                    .findViewById(R.id.user_msg_quickReply);
            holder.redDotView = convertView.findViewById(R.id.user_msg_red_nev);
            convertView.setTag(holder);

        } else {
            holder = (HolderView) convertView.getTag();

        }

        // Hidden first because rows are recycled; only typeId 2 shows it again below.
        holder.redDotView.setVisibility(View.GONE);

        //消息中标题
        String title  = reply.getTalkContent();
        // The title is passed to the parser as is, unlike the message contents below, which are
        // HTML-encoded first.
        String html   = expressionParser.parseExpressions(context, title, 0);
        Spanned result = Html.fromHtml(html, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                // The expression parser emits drawable resource ids as image sources; any other
                // source shows no image.
                int id;
                try {
                    id = Integer.parseInt(source);
                } catch (NumberFormatException e) {
                    return null;
                }
                Drawable d = context.getResources().getDrawable(id);
                // Each expression image is sized to a 19dp square so it sits in line with the
                // text.
                d.setBounds(0, 0, ScreenUtils.dpToPxRounded(context, 19.0F), ScreenUtils.dpToPxRounded(context, 19.0F));
                return d;
            }
        }, null);
        holder.titleView.setText(result);
        // Reset to color_6B for every row, because typeId 2 turns the text red and the view may be
        // reused.
        int color = context.getResources().getColor(R.color.color_6B);
        holder.contentView.setTextColor(color);
        holder.nameView.setText(reply.getSenderUserName());
        holder.timeView.setText(FormatterUtils.getRelativeTime(reply.getInitTime()));

        // typeId 2 is a reply: red content and the red dot. The sender's text is HTML-encoded
        // before expression parsing, so markup typed by the user shows as plain text.
        if (reply.getTypeId() == 2) {//回复
            holder.redDotView.setVisibility(View.VISIBLE);
            holder.contentView.setTextColor(Color.RED);
            final String Content = reply.getSenderMsgContent() == null ? null : TextUtils.htmlEncode(reply.getSenderMsgContent());
            html = "" + expressionParser.parseExpressions(context, Content, 0);
            result = Html.fromHtml(html, new Html.ImageGetter() {
                @Override
                public Drawable getDrawable(String source) {
                    int id = Integer.parseInt(source);
                    Drawable d = context.getResources().getDrawable(id);
                    d.setBounds(0, 0, ScreenUtils.dpToPxRounded(context, 19.0F), ScreenUtils.dpToPxRounded(context, 19.0F));
                    return d;
                }
            }, null);
            holder.contentView.setText(result);
        } else if (reply.getTypeId() == 3) {//@我
            holder.contentView.setText(reply.getSenderUserName() + "@了你");
        } else {

            // Any other typeId shows the sender's encoded text in the default color, with
            // expressions turned into images.
            final String Content = reply.getSenderMsgContent() == null ? null : TextUtils.htmlEncode(reply.getSenderMsgContent());
            html = expressionParser.parseExpressions(context, Content, 0);
            result = Html.fromHtml(html, new Html.ImageGetter() {
                @Override
                public Drawable getDrawable(String source) {
                    int id = Integer.parseInt(source);
                    Drawable d = context.getResources().getDrawable(id);
                    d.setBounds(0, 0, ScreenUtils.dpToPxRounded(context, 19.0F), ScreenUtils.dpToPxRounded(context, 19.0F));
                    return d;
                }
            }, null);
            holder.contentView.setText(result);
        }

        // A msgId of 0 means a reply to the talk itself, so no quoted comment is shown. Otherwise
        // the quoted comment shows the commenter's name in color 8B9CCA, followed by the comment
        // text.
        if (reply.getMsgId() == 0) {//帖子回复
            holder.atView.setVisibility(View.GONE);
        } else {//帖子评论回复
            holder.atView.setVisibility(View.VISIBLE);
            // Both parts go through htmlText, so a null name or content appears as the word null
            // inside the markup.
            String content = "<font color='#8B9CCA'>" + htmlText(reply.getMsgUserName()) + " :  </font>" + htmlText(reply.getMsgContent());
            holder.atView.setText(Html.fromHtml(content));
        }

        ImageLoadUtils.loadAvatar(context, holder.photoView, reply.getSendUserFaceCode(), reply.getSendUserCode());
        holder.quickReplyView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // replyType is stored when the button is tapped; talkId and replyMsgId are stored
                // only when Send is pressed in the popup.
                replyType = reply.getTypeId();
                long replyMsgId;
                // A nonzero senderMsgId is answered directly unless the row is a mention; mentions
                // and rows without a sender message answer the talk. For example, senderMsgId 42
                // with typeId 2 gives 42, while the same row with typeId 3 gives talkId.
                if (reply.getSenderMsgId() != 0 && reply.getTypeId() != 3) {
                    replyMsgId = reply.getSenderMsgId();
                } else {
                    replyMsgId = reply.getTalkId();
                }
                showReplyPopup(reply.getSenderUserName(), reply.getTalkId(), replyMsgId);
                // Posted with zero delay, so the toggle runs after this click handler returns,
                // once the popup is already showing.
                showInputDelayed();
            }
        });
        convertView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row itself opens the talk by id; only quickReplyView opens the popup.
                Intent in = new Intent(context, TalkDetail.class);
                in.putExtra(AppStr.TALK_ID, reply.getTalkId());
                context.startActivity(in);
            }
        });
        return convertView;

    }

    //弹出键盘
    private void showInputDelayed() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                inputMethodManager = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the keyboard between shown and hidden rather than forcing
                // it open.
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 0);
    }

    private static String htmlText(String text) {
        // Unlike the helper in TalkDetailListViewAdapter, a null input yields the text null here,
        // not an empty string.
        return text == null ? "null" : TextUtils.htmlEncode(text);
    }

    private void showInput() {
        // The same toggle as showInputDelayed, but immediate; it is called when the popup is
        // dismissed and after a successful send.
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void showReplyPopup(String name, long talkId, long replyMsgId) {
        View view = View.inflate(context, R.layout.shuoshuo_reply_msg, null);

        // Focusable so the popup's EditText can take the keyboard; SOFT_INPUT_ADJUST_RESIZE lets
        // the window resize for the keyboard instead of being covered by it.
        replyPopup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        replyPopup.setFocusable(true);
        replyPopup.setOutsideTouchable(false);
        replyPopup.setBackgroundDrawable(new BitmapDrawable());
        replyPopup.setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        replyPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        final EditText replyEdit = (EditText) view.findViewById(R.id.pop_reply_edit);
        replyEdit.setHint("回复" + name);
        TextView pushView = (TextView) view.findViewById(R.id.pop_reply_txt);

        pushView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text sends nothing. The ids come from this popup's parameters, so each
                // popup sends to the target it was opened for, while replyType holds whatever the
                // last quick-reply tap set.
                if (replyEdit.getText().length() > 0) {
                    Talk_user_replyAdapter.this.talkId = talkId;
                    Talk_user_replyAdapter.this.replyMsgId = replyMsgId;
                    Talk_user_replyAdapter.this.replyContent = "" + replyEdit.getText();
                    // While a task is running, this tap starts no second task and gives no
                    // feedback; sending is cleared in handleResult.
                    if (!sending) {
                        sending = true;
                        new ReplayMsg().execute();
                    }

                }
            }
        });

        // Every dismissal toggles the keyboard, including the one triggered after a successful
        // send, which has already toggled once in handleResult.
        replyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                showInput();
            }
        });
        // Returning false leaves every touch to the popup's normal handling.
        replyPopup.setTouchInterceptor(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // Like the touch interceptor, this consumes no key events.
        view.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return false;
            }
        });
    }

    /**
     * Written by the quick-reply and send clicks and read by ReplayMsg in the background, so they
     * always describe the most recent send request.
     */
    private int     replyType;
    private long    talkId;
    private long    replyMsgId;
    private String  replyContent;
    /**
     * True from the moment a task is started until handleResult runs on the main thread.
     */
    private boolean sending = false;

    /**
     * Filled by findViewById in getView and kept in the row's tag so recycled rows reuse the
     * lookups.
     */
    class HolderView {
        TextView titleView;
        TextView nameView;
        TextView timeView;
        TextView atView;
        TextView contentView;
        TextView quickReplyView;
        ImageView photoView;
        View redDotView;
    }

    /**
     * Sends the reply stored in the adapter fields and takes no parameters; a result of "" means
     * the server accepted the reply, and null means any kind of failure.
     */
    class ReplayMsg extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            return doReply(params);
        }

        protected String doReply(String... params) {
            try {
                AppCall response = null;
                // Mentions are sent with replyTalkAt on the talk; every other kind is sent with
                // writeReplyMsgAt, using replyMsgId as the message being answered. Both calls send
                // the signed-in user's Id.
                if (replyType == 3) {
                    response = Talk.replyTalkAt(Long.parseLong("" + talkId),
                            "" + UserInfoHelper.getInstance().getUserInfo().Id, replyContent, "");
                } else {
                    response = Talk.writeReplyMsgAt(talkId,
                            replyMsgId, "", replyContent, UserInfoHelper.getInstance().getUserInfo().Id);
                }
                // Success requires a response whose Error equals the empty string; a null
                // response, any other Error, or any exception leads to the null return below.
                if (response != null && "".equals(response.Error)) {
                    return "";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            handleResult(result);
        }

        protected void handleResult(String result) {
            super.onPostExecute(result);
            // Cleared before the result is checked, so a failed send can be retried from the same
            // popup.
            sending = false;
            if (result != null) {
                ToastyUtil.showPlainToastOnUi(context, "回复成功");
                // The keyboard is toggled here and again by the dismiss listener when the popup
                // closes on the next line.
                showInput();
                if (replyPopup != null) {
                    replyPopup.dismiss();
                }
            } else {
                ToastyUtil.showPlainToastOnUi(context, "回复失败");
            }
        }
    }
}
