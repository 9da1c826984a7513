/*
 * Object that Live800Activity exposes to its chat page under the name Live800PageConnector. Its
 * constructor keeps the activity and takes the activity's liveTextView. Each on-method builds a
 * prefixed status message and passes it to alertInfo.
 */
package britenex.ydniu.live800;

import android.webkit.JavascriptInterface;
import android.widget.TextView;

public class ExchangeDataObj {

	Live800Activity activity;

	TextView textView = null;

	public ExchangeDataObj(Live800Activity activity) {
		this.activity = activity;
		// adjustStatusBarPadding returns the activity's liveTextView, so this object must be built
		// after view binding, as onCreate does.
		textView = activity.adjustStatusBarPadding();
	}

	public void onChatStatusChanged(String newStatus) {
		alertInfo("对话状态改变：" + newStatus);
	}

	public void onNewServiceMessage(String newMsg) {
		alertInfo("客服新消息");
	}

	public void onChatClosed(String status) {
		alertInfo("关闭对话：" + status);
	}

	public void onVisitorSoundToggled(String status) {
		alertInfo("访客开关提示音：" + status);
	}

	public void onVisitorEvaluation(String status) {
		alertInfo("访客进行的评估：" + status);
	}

	public void onEvaluationResult(String status) {
		alertInfo("评估后的返回操作：" + status);
	}

	@JavascriptInterface
	void alertInfo(final String content) {
	}

}
