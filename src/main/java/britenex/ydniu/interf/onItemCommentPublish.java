/*
 * Callback contract passing the source View and an AnswerReplyComment to implementers.
 */
package britenex.ydniu.interf;

import android.view.View;

import britenex.ydniu.entity.AnswerReplyComment;

/**
 * 参数说明：专家答复用户跟帖Item发布评论接口回调
 */

public interface onItemCommentPublish {

    void onItemPublished(View view, AnswerReplyComment o);
}
