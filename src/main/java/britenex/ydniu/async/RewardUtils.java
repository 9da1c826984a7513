/*
 * Collects a reward amount from a logged-in user, sends it to the server on a background thread
 * and reports the outcome to a listener. Each constructor starts the flow at once. A logged-out
 * user gets a login prompt. A logged-in user gets the amount popup, and either a preset choice or
 * a custom amount leads to submitReward, which may ask for a pay password before running
 * Reward_Atlantis. The fields rewardAmount, message, userCode and rewardType are set on the UI
 * thread and read by that task.
 */
package britenex.ydniu.async;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import britenex.ydniu.common.DialogUtils;
import britenex.ydniu.entity.AppCall;
import britenex.ydniu.entity.UserInfo;
import britenex.ydniu.helper.UserInfoHelper;
import britenex.ydniu.http.Talk;
import britenex.ydniu.http.User;
import britenex.ydniu.interf.OnGetDataListener;
import britenex.ydniu.login.UMengOneLogin;
import britenex.ydniu.widget.LoadingDialog;

import java.util.concurrent.Executors;

public class RewardUtils {
    public double rewardAmount;
    LoadingDialog loadingDialog;
    private String message;
    private OnGetDataListener listener;
    private String userCode;
    private int rewardType = -1;
    private Context context;

    /**
     * Used when no user code is given, so userCode stays null and the task later calls Talk.reward
     * with this rewardType.
     */
    public RewardUtils(Context context, View view, int rewardType, OnGetDataListener listener) {
        this.listener = listener;
        this.rewardType = rewardType;
        this.context = context;

        if (UserInfo.isLogin()) {
            showAmountDialog(context, view);
        } else {
            DialogUtils.showReturnDialog(context, "打赏需要先登录账户！", new DialogUtils.BtnClick() {
                @Override
                public void onConfirm() {
                    // No callback is passed, so nothing here continues the reward after login; the
                    // caller has to build a new RewardUtils.
                    UMengOneLogin.getInstance().startLoginIntent(context, (britenex.ydniu.async.interf.OnGetDataListener) null);
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    /**
     * Leaves rewardType at -1; the task picks User.reward only while userCode is non-empty,
     * otherwise Talk.reward receives -1.
     */
    public RewardUtils(Context context, View view, String userCode, OnGetDataListener listener) {
        this.listener = listener;
        this.userCode = userCode;
        this.context = context;
        // The context must be an AppCompatActivity or this cast throws ClassCastException; while
        // the activity is finishing nothing is shown and the listener is never called.
        AppCompatActivity appCompatActivity = (AppCompatActivity)context;
        if (appCompatActivity != null && !appCompatActivity.isFinishing()) {
            if (UserInfo.isLogin()) {
                showAmountDialog(context, view);
            } else {
                DialogUtils.showReturnDialog(context, "打赏需要先登录账户！", new DialogUtils.BtnClick() {
                    @Override
                    public void onConfirm() {
                        UMengOneLogin.getInstance().startLoginIntent(context, (britenex.ydniu.async.interf.OnGetDataListener) null);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
        }
    }

    private void showAmountDialog(Context context, View view) {
        DialogUtils.showRewardPopup(context, view, new DialogUtils.TextClick() {
            @Override
            public void onSureWithText(String text) {
                // Non-numeric text such as "" throws NumberFormatException here, and submitReward
                // is not reached.
                rewardAmount = Double.parseDouble(text);
                submitReward();
            }

            @Override
            public void onCancel() {
                // Cancelling the preset popup is the route to typing a custom amount.
                showCustomAmountDialog(context);
            }

            @Override
            public void onSure() {

            }
        });
    }

    private void showCustomAmountDialog(Context context) {
        DialogUtils.showCustomMoneyDialog(context, new DialogUtils.PayPwd() {
            @Override
            public void onPasswordConfirmed(String pwd) {
                // The parameter carries the typed amount, not a password; "20" becomes 20.0, which
                // then requires the pay password.
                rewardAmount = Double.parseDouble(pwd);
                submitReward();
            }

            @Override
            public void onPasswordCancelled(String pwd) {

            }
        });
    }

    private void submitReward() {
        loadingDialog = new LoadingDialog(context);

        // Larger rewards, or users past the reward limit, must confirm with the pay password first
        if (rewardAmount > 10 || UserInfoHelper.getInstance().getUserInfo().RewardMoney >= 50) {
            // E.g. amount 10 with RewardMoney 30 goes straight to submission, while amount 10.5,
            // or amount 5 with RewardMoney 50, needs the password first.
            DialogUtils.showPayPwdDialog(context, new DialogUtils.DialogMessageClick() {
                @Override
                public void onConfirmMessage(String text) {
                    // The dialog text becomes the message sent with the reward; the direct branch
                    // below leaves message as it was, null on first use.
                    message = text;
                    loadingDialog.setMessage("正在提交...");
                    loadingDialog.show();
                    new Reward_Atlantis().executeOnExecutor(Executors.newCachedThreadPool());
                }

                // Cancelling the password dialog starts no task, so the listener is not called.
                @Override
                public void onCancelMessage(String s) {

                }
            });
        } else {
            loadingDialog.setMessage("正在提交...");
            loadingDialog.show();
            new Reward_Atlantis().executeOnExecutor(Executors.newCachedThreadPool());
        }

    }

    /**
     * Inner task reading the outer fields, so the values set before execution are the ones sent.
     */
    class Reward_Atlantis extends AsyncTask<Integer, Integer, String> {
        String errorMessage = "";

        @Override
        protected String doInBackground(Integer... params) {
            return sendReward(params);
        }

        @Override
        protected void onPostExecute(String msg) {
            onRewardResult(msg);
        }

        protected String sendReward(Integer... params) {
            AppCall appCall = null;
            // A non-empty userCode selects the user reward call; otherwise the amount goes through
            // Talk with rewardType and the current user's Id.
            if (!TextUtils.isEmpty(userCode)) {
                appCall = User.reward(userCode, rewardAmount, message);
            } else {
                appCall = Talk.reward(rewardType, rewardAmount, UserInfoHelper.getInstance().getUserInfo().Id, message);
            }

            if (appCall != null) {
                // Only an Error of exactly "" counts as success; a null Error is stored in
                // errorMessage and the result is "", as it is when no AppCall returns.
                if ("".equals(appCall.Error)) {
                    return "ok";
                } else {
                    errorMessage = appCall.Error;
                }
            }

            return "";
        }

        protected void onRewardResult(String msg) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // Runs on the main thread after the task; the listener gets "ok" or "" together with
            // errorMessage.
            if (listener != null)
                listener.onDataLoadedMessage(msg, errorMessage);
        }
    }

}
