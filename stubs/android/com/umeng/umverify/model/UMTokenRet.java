// Stand-in for UMeng one-click login SDK (com.umeng.umverify): the JSON result handed to
// UMTokenResultListener, read back with fromJson.
package com.umeng.umverify.model;

import com.alibaba.fastjson.JSON;

public class UMTokenRet {
    private String code;
    private String msg;
    private String token;

    public static UMTokenRet fromJson(String json) {
        return JSON.parseObject(json, UMTokenRet.class);
    }

    public String toJsonString() {
        return JSON.toJSONString(this);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
