// Stand-in for Baidu OCR SDK (com.baidu.ocr.sdk): an error of the OCR service.
package com.baidu.ocr.sdk.exception;

public class OCRError extends RuntimeException {
    /** The SDK's code for a request that could not reach the service. */
    public static final int NETWORK_REQUEST_ERROR = 283504;

    private final int errorCode;

    public OCRError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
