// Stand-in for the Baidu OCR SDK: a token when both keys are set; ID-card fields read from a QR code on the card image.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.UUID;

import javax.imageio.ImageIO;

public class OCR {
    public static final int ERROR_KEYS_MISSING = 1;
    public static final int ERROR_NO_TOKEN = 2;
    public static final int ERROR_IMAGE_UNREADABLE = 3;

    private static volatile OCR instance;
    private volatile AccessToken accessToken;

    private OCR() {
    }

    public static OCR getInstance(Context context) {
        if (instance == null) {
            synchronized (OCR.class) {
                if (instance == null) {
                    instance = new OCR();
                }
            }
        }
        return instance;
    }

    public void initAccessTokenWithAkSk(OnResultListener<AccessToken> listener, Context context, String apiKey, String secretKey) {
        if (TextUtils.isEmpty(apiKey) || TextUtils.isEmpty(secretKey)) {
            listener.onError(new OCRError(ERROR_KEYS_MISSING, "api key or secret key is empty"));
            return;
        }
        accessToken = new AccessToken(UUID.randomUUID().toString());
        listener.onResult(accessToken);
    }

    /** The licence the camera's quality-control model is started with: the access token, null before. */
    public String getLicense() {
        AccessToken token = accessToken;
        return token == null ? null : token.getAccessToken();
    }

    public void recognizeIDCard(IDCardParams params, OnResultListener<IDCardResult> listener) {
        if (accessToken == null) {
            listener.onError(new OCRError(ERROR_NO_TOKEN, "no access token, call initAccessTokenWithAkSk first"));
            return;
        }
        File file = params.getImageFile();
        BufferedImage image;
        try {
            image = file == null ? null : ImageIO.read(file);
        } catch (IOException e) {
            listener.onError(new OCRError(ERROR_IMAGE_UNREADABLE, "image unreadable: " + file, e));
            return;
        }
        if (image == null) {
            listener.onError(new OCRError(ERROR_IMAGE_UNREADABLE, "image unreadable: " + file));
            return;
        }
        String text = readQrText(image);
        boolean front = IDCardParams.ID_CARD_SIDE_FRONT.equals(params.getIdCardSide());
        listener.onResult(new IDCardResult(params.getIdCardSide(),
                front ? field(text, "id_number") : "", front ? "" : field(text, "issue_authority")));
    }

    /** The text of the QR code in the image, "" when it holds none. */
    private static String readQrText(BufferedImage image) {
        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            return new QRCodeReader().decode(bitmap, Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
        } catch (ReaderException e) {
            return "";
        }
    }

    /** The value of the line "key=value" in the text, "" without one. */
    private static String field(String text, String key) {
        for (String line : text.split("\\r?\\n")) {
            int eq = line.indexOf('=');
            if (eq > 0 && line.substring(0, eq).trim().equals(key)) {
                return line.substring(eq + 1).trim();
            }
        }
        return "";
    }
}
