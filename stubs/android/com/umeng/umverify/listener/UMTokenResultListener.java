// Stand-in for UMeng one-click login SDK (com.umeng.umverify): the token result callback.
package com.umeng.umverify.listener;

public interface UMTokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
