/*
 * Draws QR codes into bitmaps with ZXing and places one bitmap over another at an offset.
 * createQrBitmap encodes text into black and white pixels, and overlayBitmap stamps a QR bitmap
 * onto a copy of a background image.
 */
package app.flutter.bridge;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

import app.log.DevLog;

public class QrCodeUtils {

    /**
     * Works on a mutable copy, so preBitmap is left unchanged. The QR bitmap's top-left corner
     * lands at (dir_x, dir_y) in the copy's pixel coordinates.
     */
    public static Bitmap overlayBitmap(Bitmap preBitmap, Bitmap qrBitmap, int dir_x, int dir_y,int qrWidth,int qrHeight) {

        Bitmap bitmap = preBitmap.copy(preBitmap.getConfig(), true);
        DevLog.printError("preWidth = " + bitmap.getWidth() +",preHeight = " + bitmap.getHeight()+",qrWidth = " +qrBitmap.getWidth()+",qrHeight = "+qrBitmap.getHeight()+", dir_x = "+dir_x+",dir_y = "+dir_y);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(bitmap, new Matrix(), null);//在 0，0坐标开始画入src
        canvas.drawBitmap(qrBitmap, dir_x, dir_y, null);//在src的基础上画入二维码

        return bitmap;
    }

    /**
     * Returns null for null or empty content, or when ZXing cannot encode it; otherwise returns an
     * ARGB_8888 bitmap of widthPix by heightPix.
     */
    public static Bitmap createQrBitmap(String content, int widthPix, int heightPix, Bitmap subBitmap, String filePath) {

        try {
            DevLog.printError("createQRImage0 = widthPix  = " + widthPix + ",heightPix = " + heightPix);
            if (content == null || "".equals(content)) {
                return null;
            }

            Map<EncodeHintType, Object> hints = new HashMap<>();
            // UTF-8 lets non-ASCII content be encoded, level H tolerates the most damage of the
            // four levels, and margin 1 keeps the quiet zone one module wide.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //容错级别
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            //空白边距
            hints.put(EncodeHintType.MARGIN, 1);

            //生成二维码
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
            int width = matrix.getWidth();
            int height = matrix.getHeight();

            int[] pixels = new int[width * height];
            //下面这里按照二维码的算法，逐个生成二维码的图片，
            //两个for循环是图片横列扫描的结果
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        // Pixels are stored row-major: with width 200, the module at x=3, y=2 goes
                        // to index 2*200+3=403. Set bits become opaque black and unset bits opaque
                        // white.
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }

            //生成二维码图片的格式，使用ARGB_8888
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);

            // The stride equals the matrix width, so each row of the pixel array maps to one
            // bitmap row.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            return bitmap;

        } catch (WriterException e) {
            e.printStackTrace();
        }

        return null;
    }

}
