/*
 * Serves png, jpg and jpeg requests from a WebView out of Glide's caches. buildImageResponse
 * fetches the URL as a bitmap through Glide with full disk caching and blocks until it is ready.
 * It then re-encodes the bitmap into an in-memory stream and wraps that as a WebResourceResponse.
 * The tag field prefixes the log messages and can be extended with appendTag before use.
 * clearGlideMemory drops Glide's memory cache, and two private helpers measure a folder's total
 * size and format a byte count.
 */
package britenex.ydniu.common;

import android.graphics.Bitmap;
import android.os.Looper;

import com.britenex.common.utils.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.MimeTypeMap;
import com.tencent.smtt.sdk.WebView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ExecutionException;

public class GlideImgCacheManager {
    private String tag = GlideImgCacheManager.class.getSimpleName();
    /**
     * Lower-case extensions that buildImageResponse will answer; for any other extension it
     * returns null.
     */
    HashSet<String> imageExtensions = new HashSet<String>() {{
        add("png");
        add("jpg");
        add("jpeg");
    }};

    
    /**
     * Appends to the log tag, so only messages logged after the call carry the suffix.
     */
    public void appendTag(String tagSuff) {
        tag += tagSuff;
    }

    
    /**
     * Returns null for non-image URLs, on load failure or interruption, or when encoding fails.
     * Otherwise the body is re-encoded from the decoded bitmap, so the bytes are not the server's
     * originals. target.get() blocks until Glide finishes, so this must run off the main thread.
     */
    public WebResourceResponse buildImageResponse(WebView webView, String requestUrl) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(requestUrl);
        // Extensions are compared case-insensitively, so "JPG" matches "jpg".
        if (TextUtils.isEmptyOrNull(ext) || imageExtensions.contains(ext.toLowerCase()) == false) {
            return null;
        }
        long currentTimeMillis = System.currentTimeMillis();
        InputStream stream = null;
        FutureTarget<Bitmap> target = null;
        try {
            // DiskCacheStrategy.ALL keeps both the downloaded source and the decoded result on
            // disk for later requests.
            target = Glide.with(webView).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).load(requestUrl).submit();
            Bitmap bitmap = target.get();
            // png stays PNG; jpg and jpeg are both encoded as JPEG.
            if (ext.toLowerCase().equals("png")) {
                stream = compressToStream(bitmap, Bitmap.CompressFormat.PNG);
            } else {
                stream = compressToStream(bitmap, Bitmap.CompressFormat.JPEG);
            }
        } catch (ExecutionException e) {
            LogUtils.logMessage(tag, "54" + e.getMessage());
        } catch (InterruptedException e) {
            LogUtils.logMessage(tag, "56" + e.getMessage());
        } finally {
            // The target is cleared in every case so Glide can recycle the bitmap; the stream
            // already holds its own byte array.
            if (target != null) {
                Glide.with(webView).clear(target);
            }
        }
        long delay = System.currentTimeMillis() - currentTimeMillis;
        if (stream == null) {
            return null;
        }
        // The content type is built from the URL extension, so a .jpg URL yields "image/jpg" and a
        // .png URL yields "image/png".
        WebResourceResponse response = new WebResourceResponse("image/" + ext.toLowerCase(), "UTF-8", stream);
        Map<String, String> headerMap = new HashMap<>();
        // The wildcard CORS header lets pages from any origin read the response.
        headerMap.put("Access-Control-Allow-Origin", "*");
        response.setResponseHeaders(headerMap);
        return response;
    }

    
    /**
     * Encodes at quality 80 into a byte array and wraps it in a new stream; only JPEG uses the
     * quality value. Returns null if compression throws.
     */
    private InputStream compressToStream(Bitmap bitmap, Bitmap.CompressFormat compFormat) {
        ByteArrayOutputStream out;
        try {
            out = new ByteArrayOutputStream();
            bitmap.compress(compFormat, 80, out);
            byte[] buf = out.toByteArray();
            ByteArrayInputStream bais = new ByteArrayInputStream(buf);
            return bais;
        } catch (Exception e) {
            LogUtils.logMessage(tag, e.getMessage());
            return null;
        }
    }

    
    public void clearGlideMemory() {
        try {
            // Glide's clearMemory must run on the main thread, so calls from other threads do
            // nothing.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(AppGlobals.getContext()).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    
    /**
     * Divides by 1024 per unit and stops at the first unit below 1, rounding to two decimals in
     * half-up mode (4); e.g. 1536 bytes gives 1.5 KB, printed "1.50KB". Below 1024 bytes the raw
     * double is printed, e.g. "500.0Byte".
     */
    private static String formatSize(double filesize) {
        double kiloByte = filesize / 1024.0;
        if (kiloByte < 1) {
            return filesize + "Byte";
        }

        double megaByte = kiloByte / 1024.0;
        if (megaByte < 1) {
            BigDecimal result = new BigDecimal(Double.toString(kiloByte));
            return result.setScale(2, 4).toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024.0;
        if (gigaByte < 1) {
            BigDecimal result = new BigDecimal(Double.toString(megaByte));
            return result.setScale(2, 4).toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024.0;
        if (teraBytes < 1) {
            BigDecimal result = new BigDecimal(Double.toString(gigaByte));
            return result.setScale(2, 4).toPlainString() + "GB";
        }
        BigDecimal result = new BigDecimal(teraBytes);
        return result.setScale(2, 4).toPlainString() + "TB";
    }

    
    /**
     * Sums file lengths recursively through subdirectories; any exception while walking is printed
     * and the total gathered so far is returned.
     */
    private long getFolderSize(File file) throws Exception {
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }
}
