// Stand-in for Alibaba Sophix hotfix SDK (com.taobao.sophix): the patch service cannot be had, so
// initialize() loads no patch and reports "no patch" (code 6, as the SDK does when none is published).
package com.taobao.sophix;

import android.app.Application;

import com.taobao.sophix.listener.PatchLoadStatusListener;

public class SophixManager {
    /** Code the SDK reports when the server has no patch for this version. */
    public static final int CODE_REQ_NOUPDATE = 6;

    private static final SophixManager INSTANCE = new SophixManager();

    private Application context;
    private PatchLoadStatusListener listener;

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    public SophixManager setContext(Application context) {
        this.context = context;
        return this;
    }

    public SophixManager setUsingEnhance(boolean usingEnhance) {
        return this;
    }

    public SophixManager setAppVersion(String appVersion) {
        return this;
    }

    /**
     * The secrets are ignored here; the real SDK needs them to reach its patch service.
     */
    public SophixManager setSecretMetaData(String idSecret, String appSecret, String rsaSecret) {
        return this;
    }

    public SophixManager setEnableDebug(boolean enableDebug) {
        return this;
    }

    public SophixManager setEnableFullLog() {
        return this;
    }

    public SophixManager setPatchLoadStatusStub(PatchLoadStatusListener listener) {
        this.listener = listener;
        return this;
    }

    public void initialize() {
        if (context == null) {
            throw new IllegalStateException("setContext must be called before initialize");
        }
        if (listener != null) {
            listener.onLoad(0, CODE_REQ_NOUPDATE, "no patch: the hotfix service is not available", 0);
        }
    }
}
