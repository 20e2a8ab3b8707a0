// Stand-in for the Baidu OCR SDK's error: a code and a message.
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {
    public final int errorCode;

    public OCRError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public OCRError(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }
}
