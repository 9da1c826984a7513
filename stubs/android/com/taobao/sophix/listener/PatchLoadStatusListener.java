// Stand-in for Alibaba Sophix hotfix SDK (com.taobao.sophix): the patch load status callback.
package com.taobao.sophix.listener;

public interface PatchLoadStatusListener {
    void onLoad(int mode, int code, String info, int handlePatchVersion);
}
