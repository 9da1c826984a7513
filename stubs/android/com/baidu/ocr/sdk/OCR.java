// Stand-in for Baidu OCR SDK (com.baidu.ocr.sdk): the OCR service cannot be had here, so no token
// is ever obtained: initAccessToken answers through onError (on the main thread) that the service
// is not available, and nothing is read.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;

public class OCR {
    private static OCR instance;

    private OCR() {
    }

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    public void initAccessToken(final OnResultListener<AccessToken> listener, Context context) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onError(new OCRError(OCRError.NETWORK_REQUEST_ERROR, "OCR service is not available")));
    }

    /** The token initAccessToken obtained; never one here. */
    public AccessToken getAccessToken() {
        return null;
    }
}
