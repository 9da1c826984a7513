/*
 * Scans bitmaps off the main thread and hides a WebView when more than 95 percent of the pixels
 * are pure white or fully transparent, showing it otherwise. Each bitmap is recycled after its
 * scan, so callers must not use it afterwards.
 */
package britenex.ydniu.async;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;

import com.tencent.smtt.sdk.WebView;

public class CheckBitmapPixelAsync extends AsyncTask<Bitmap, Integer, Boolean> {
    private int blankCount = 0;
    private WebView webView;

    @Override
    protected Boolean doInBackground(Bitmap... params) {

        return isMostlyBlank(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        updateVisibility( result);
    }

    public CheckBitmapPixelAsync(WebView webView) {
        this.webView = webView;
    }


    /**
     * Counts pixels exactly equal to opaque white or to fully transparent black, so near-white or
     * partly transparent pixels are not counted. For a 100 by 100 bitmap, 9,600 such pixels give
     * 96 percent and return true, while 9,500 give exactly 95 and return false.
     */
    protected Boolean isMostlyBlank(Bitmap... params) {
        float percentage = 0f;
        int width = 0;
        int height = 0;
        for (Bitmap bitmap : params) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
            int pixel;
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    pixel = bitmap.getPixel(x, y);
                    if (pixel == Color.WHITE || pixel == Color.TRANSPARENT) {
                        blankCount++;
                    }
                }
            }
            if (blankCount > 0)
                percentage = blankCount * 100.0f / width / height;
            // 回收
            bitmap.recycle();
        }
        // With no bitmaps, or no counted pixels, the percentage stays 0 and the result is false.
        return percentage > 95f;
    }


    protected void updateVisibility(Boolean result) {
        super.onPostExecute(result);
        if (webView != null) {
            // GONE when mostly blank, VISIBLE otherwise; a null WebView is left alone.
            webView.setVisibility(result ? View.GONE : View.VISIBLE);
        }
    }


}
