/*
 * Downloads image bytes over HTTP, shrinks bitmaps for sharing, and saves, loads, checks and
 * deletes JPEG files under the external storage directory. Saving goes through writeBitmap or
 * writeBitmapRandomName. When scaling applies, they call scaleForShare, which subsamples toward
 * 720×1280 and then calls compressToSize to lower JPEG quality toward 100 KB. The result is
 * written at quality 100. Both write methods also recycle the caller's bitmap, so it must not be
 * used after saving. getImagePath, loadBitmap, deleteBitmap and writeBitmap all build the same
 * dirName/name.jpg path.
 */
package app.flutter.bridge;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import app.log.DevLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ImageUtil {

    public interface DownloadCallback {
        void onError(String msg);

        void onSuccess(byte[] result);
    }

    /**
     * Creates a new OkHttpClient per call, and enqueue runs the request asynchronously. Both
     * callback methods run on an OkHttp worker thread, so UI work needs a thread switch. A non-2xx
     * status or a missing body ends in onError with the URL.
     */
    public static void downloadImage(String url,
                                     final DownloadCallback callback) {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        Request request = builder.build();

        okHttpClient.newCall(request).enqueue(new Callback() {//重写类
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                if (body != null && response.isSuccessful()) {
                    callback.onSuccess(body.bytes());
                } else {
                    callback.onError("invalid img url + " + url);
                }
            }
        });
    }


    /**
     * First encodes at quality 100 to measure the size. Above 3072 KB it re-encodes at quality 80,
     * and both later decodes read those bytes.
     */
    public static Bitmap scaleForShare(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int originSize = baos.toByteArray().length / 1024;
        if (originSize > (3 * 1024)) {
            baos.reset();// 重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, 80, baos);// 这里压缩80%，把压缩后的数据存放到baos中
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled; no pixels are
        // decoded.
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, opts);
        opts.inJustDecodeBounds = false; // 计算缩放比
        int shareMaxWidth = 720;
        int shareMaxHeight = 1280;
        int scale = 1;
        // The factor is the truncated ratio of the longer side to its limit: 2160×1440 gives
        // 2160/720 = 3. BitmapFactory rounds inSampleSize down to a power of two, so the image is
        // actually halved.
        if (opts.outWidth >= opts.outHeight && opts.outWidth > shareMaxWidth) {
            scale = (int) (opts.outWidth / (float) shareMaxWidth);
        } else if (opts.outWidth < opts.outHeight && opts.outHeight > shareMaxHeight) {
            scale = (int) (opts.outHeight / (float) shareMaxHeight);
        }
        if (scale <= 0) {
            scale = 1;
        }
        opts.inSampleSize = scale;

        InputStream newIs = new ByteArrayInputStream(baos.toByteArray());
        bitmap = BitmapFactory.decodeStream(newIs, null, opts);
        // Null when the bytes cannot be decoded. writeBitmap then fails on compress, catches the
        // exception, deletes the file and returns null.
        if (bitmap == null) {
            return null;
        }
        bitmap = compressToSize(bitmap);
        return bitmap;
    }


    /**
     * Builds the path only; neither the directory nor the file has to exist.
     */
    public static String getImagePath(String dirName, String name) {
        File picFile = new File(Environment.getExternalStorageDirectory(), dirName);
        File image = new File(picFile, name + ".jpg");
        return image.getAbsolutePath();
    }

    public static String saveBitmap(Bitmap bitmap, String dirName, String name) {
        return writeBitmap(new File(Environment.getExternalStorageDirectory(), dirName), name, bitmap, true);
    }


    public static String saveBitmapToDir(Bitmap bitmap, String dirName) {
        return writeBitmapRandomName(new File(Environment.getExternalStorageDirectory(), dirName), bitmap, true);
    }

    /**
     * Only tests existence, and logs the path on every call.
     */
    public static boolean isBitmapExist(String absolutePath) {
        try {
            File file = new File(absolutePath);
            DevLog.printError("isLocalBitmapExist absolutePath = " + absolutePath);
            if (file.exists()) {
                return true;
            }
        } catch (Exception e) {
            DevLog.printError("isLocalBitmapExist e = " + e.getMessage());
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Any failure, including a delete that returns false, is silently ignored.
     */
    public static void deleteBitmap(String dirName, String name) {
        try {
            File picFile = new File(Environment.getExternalStorageDirectory(), dirName);
            File image = new File(picFile, name + ".jpg");
            if (image.exists()) {
                image.delete();
            }
        } catch (Exception e) {

        }
    }

    public static Bitmap loadBitmap(String dirName, String name) {
        String absolutePath = getImagePath(dirName, name);
        return BitmapFactory.decodeFile(absolutePath);
    }


    /**
     * mkdir creates only the last directory level. An existing file with the same name is deleted
     * first. On any exception, the partial file is removed and null is returned.
     */
    public static String writeBitmap(File dir, String name, Bitmap bitmap, boolean compress) {
        if (!dir.exists()) {
            dir.mkdir();
        }

        File image = new File(dir, name + ".jpg");
        if (image.exists()) {
            image.delete();
        }

        try {
            Bitmap scaledBitmap = scaleForShare(bitmap);
            FileOutputStream fos = new FileOutputStream(image);
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            scaledBitmap.recycle();
            bitmap.recycle();
        } catch (Exception e) {
            e.printStackTrace();
            DevLog.printError("saveBitmap error : " + e.getMessage());
            image.delete();
            return null;
        }
        return image.getAbsolutePath();
    }

    public static String writeBitmapRandomName(File dir, Bitmap bitmap, boolean compress) {
        if (!dir.exists()) {
            dir.mkdir();
        }
        // The name is the millisecond time divided by 1024 plus a random 0–9999 suffix: 2048000 ms
        // gives 2000_42.jpg. A clash deletes the older file.
        int rand=new Random().nextInt(10000);

        long time=System.currentTimeMillis()/1024;
        File image = new File(dir, time + "_" + rand + ".jpg");
        if (image.exists()) {
            image.delete();
        }

        try {
            Bitmap scaledBitmap;
            // With compress false the caller's bitmap is written as is; both recycle calls then
            // hit that same bitmap.
            if (compress) {
                scaledBitmap = scaleForShare(bitmap);
            } else {
                scaledBitmap = bitmap;
            }
            FileOutputStream fos = new FileOutputStream(image);
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            scaledBitmap.recycle();
            bitmap.recycle();
        } catch (Exception e) {
            e.printStackTrace();
            DevLog.printError("saveBitmap error : " + e.getMessage());
            image.delete();
            return null;
        }
        return image.getAbsolutePath();
    }

    /**
     * 质量压缩方法：压缩到100kb左右
     */
    public static Bitmap compressToSize(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Quality steps down by 10 from 90 to 20, then to 10 and 5, then by 1 down to 0. The loop
        // stops once the last encoding is 100 KB or less, or after the quality-0 pass.
        int options = 90;
        while (baos.toByteArray().length / 1024 > 100 && options >= 0) {  // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();// 重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中

            //每次都减少一定的比例
            if (options <= 5) {
                options--;
            } else if (options < 20) {
                options -= 5;
            } else {
                options -= 10;
            }
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        // Returns a new bitmap decoded from the final JPEG bytes; the input image is not recycled
        // here.
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);
        return bitmap;  // 把压缩后的数据baos存放到ByteArrayInputStream中

    }
}
