/*
 * Supplies the emoji panel of the post detail reply bar: chosen emojis go into the window's reply
 * box, and hideFaceView lets the screen close the emoji grid after a reply is sent.
 */
package britenex.ydniu.talk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import britenex.ydniu.R;

/**
 * 帖子详情回复栏的表情输入: 表情插入回复框 (talk_detail_reply_edit); 回复发出后 hideFaceView 收起表情格。
 */
public class FaceRelativeLayout2 extends FaceRelativeLayout {

    public FaceRelativeLayout2(Context context) {
        super(context);
    }

    public FaceRelativeLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FaceRelativeLayout2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void hideFaceView() {
        hideFaceChoose();
    }

    /**
     * Searches from the root view, so the reply box may sit anywhere in the window; a found
     * EditText is cached, while a miss returns null and is retried on the next call.
     */
    @Override
    protected EditText getWidget() {
        if (widget == null) {
            View edit = getRootView().findViewById(R.id.talk_detail_reply_edit);
            if (edit instanceof EditText) {
                widget = (EditText) edit;
            }
        }
        return widget;
    }
}
