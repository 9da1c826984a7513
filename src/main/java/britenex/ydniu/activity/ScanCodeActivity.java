/*
 * Runs a lottery-ticket scanning screen that shows a camera preview and a web page from the native
 * API host. An image comes from a single camera preview frame or from the gallery (decoded, scaled
 * and rotated by its EXIF tag). OcrDetectTask then runs it through OCR in the background. If OCR
 * succeeds, the lottery name and issue number are pulled from the result and sent as a GraphQL
 * query for the open issue, and the combined data is passed to the page's ticket_analysis
 * JavaScript function. Whether the page or the camera view is shown depends on what that function
 * returns. The page can return the screen to camera mode through the resetScan bridge method,
 * which calls initLoadingView.
 */
package britenex.ydniu.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.exifinterface.media.ExifInterface;

import britenex.ydniu.BaseH5Activity;
import britenex.ydniu.R;
import britenex.ydniu.bean.OcrBean;
import britenex.ydniu.common.MPermissionUtils;
import britenex.ydniu.common.TextUtils;
import britenex.ydniu.helper.FlashlightHelper;
import britenex.ydniu.helper.WebViewHelper;
import britenex.ydniu.html.Android2Js;
import britenex.ydniu.http.Https;
import britenex.ydniu.http.Mutation;
import britenex.ydniu.live800.Live800Activity;
import britenex.ydniu.utils.HeaderUtils;
import britenex.ydniu.utils.OcrUtils;

import com.alibaba.fastjson.JSON;
import com.britenex.common.http.HttpResultCacheHelper;
import com.britenex.common.http.ServerUrl;
import com.britenex.common.interf.OnRequestResultListener;
import com.britenex.common.utils.Base64Util;
import com.britenex.common.utils.CookieUtils;
import com.britenex.common.utils.FilesUtils;
import com.britenex.common.utils.LogUtils;
import com.britenex.common.utils.ToastyUtil;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.journeyapps.barcodescanner.CameraPreview;
import com.journeyapps.barcodescanner.Size;
import com.journeyapps.barcodescanner.SourceData;
import com.journeyapps.barcodescanner.camera.PreviewCallback;
import com.journeyapps.barcodescanner.custom.CustomCameraPreview;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class ScanCodeActivity extends BaseH5Activity implements View.OnClickListener {

    public static final String logTag = ScanCodeActivity.class.getSimpleName();
    private WebView webView;
    private ImageView previewImage;
    private CustomCameraPreview cameraPreview;
    private View contentLayout;
    private View photoButton;
    private View flashlightButton;
    private boolean flashlightOn = false;
    private ProgressBar progressBar;
    private View cameraContainer;
    /**
     * The page shown for results: setupWebView syncs cookies for this URL and loads it with the
     * headers from HeaderUtils.
     */
    private String scanUrl = ServerUrl.getNativeApiHost()+"eshop/tools/scan_prize";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_code);
        this.contentLayout = findViewById(R.id.content_ll);
        this.webView = (WebView) findViewById(R.id.web_view);
        this.cameraContainer = findViewById(R.id.camera_fl);
        WebViewHelper.configureWebView(this, webView);
        // Extends the shared bridge with resetScan, so the page can call
        // window.Android.resetScan() to put the screen back into camera mode after showing a
        // result.
        Android2Js android2Js = new Android2Js(webView){
            @JavascriptInterface
            public void resetScan(){
                LogUtils.logMessage(TAG,"resetScan");
                // The view changes in initLoadingView are posted to the UI thread because views
                // may only be changed from that thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initLoadingView();
                    }
                });

            }
        };
        android2Js.setActivity(this);
        android2Js.setWebView(webView);
        webView.addJavascriptInterface(android2Js, "Android");
        setupWebView();
        this.setTitleName("扫码查奖");
        this.setTitleRightImageResource(R.mipmap.kf);
        this.setTitleRightImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent live800Intent = new Intent(ScanCodeActivity.this, Live800Activity.class);
                startActivity(live800Intent);
            }
        });
        // Both image sources go through onClick: the gallery button and the shutter button.
        findViewById(R.id.select_img_btn).setOnClickListener(this::onClick);
        photoButton = findViewById(R.id.photo_btn);
        photoButton.setOnClickListener(this::onClick);

        flashlightButton = findViewById(R.id.flashlight_btn);
        flashlightButton.setOnClickListener(this::onClick);
        this.previewImage = (ImageView) findViewById(R.id.perview_iv);
        this.progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        // The OCR SDK must have an access token before OcrUtils can recognize images. If the token
        // request fails, a toast says the feature is unavailable and the screen closes. On success
        // nothing else needs to happen.
        OCR.getInstance(this).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                //令牌就绪后无需处理
            }

            @Override
            public void onError(OCRError error) {
                ToastyUtil.showPlainToastOnUi(ScanCodeActivity.this, "当前功能不可用，请重试");
                finish();
            }
        }, ScanCodeActivity.this);
        // The camera preview is only wired up once permission is granted, so cameraPreview stays
        // null until then. Each method that uses it checks for null first.
        requestCameraPermission();
    }

    /**
     * Uses request code 2. Without camera access the screen has no use, so the denial dialog
     * closes the activity when dismissed.
     */
    private void requestCameraPermission() {
        MPermissionUtils.requestPermissions3(this, 2, new String[]{Manifest.permission.CAMERA}, new MPermissionUtils.OnPermissionListener() {
            @Override
            public void onGranted() {
                startCameraPreview();
            }

            @Override
            public void onDenied() {
                MPermissionUtils.showMessageDialog(ScanCodeActivity.this,"当前应用缺少相机权限，该功能暂时无法使用。如若需要，请单击【确定】按钮前往设置中心进行权限授权。", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        ScanCodeActivity.this.finish();
                    }
                });
            }
        });
    }

    /**
     * Gets the preview view and makes the shutter and flashlight buttons follow the camera state:
     * they are clickable only while the preview is running.
     */
    private void startCameraPreview() {
        this.cameraPreview = (CustomCameraPreview) findViewById(R.id.camera_preview);
        cameraPreview.addStateListener(new CameraPreview.StateListener() {
            @Override
            public void previewSized() {

            }

            @Override
            public void previewStarted() {
                LogUtils.logMessage(logTag, "previewStarted");
                // Re-enables the buttons here, which also undoes the setClickable(false) that a
                // shutter tap applies before grabbing a frame.
                flashlightButton.setClickable(true);
                photoButton.setClickable(true);
                //让相机容器与预览尺寸一致
                Size size = cameraPreview.getPreviewSize();
                ViewGroup.LayoutParams params = cameraContainer.getLayoutParams();
                params.width = size.width;
                params.height = size.height;
                cameraContainer.setLayoutParams(params);

            }

            @Override
            public void previewStopped() {
                LogUtils.logMessage(logTag, "previewStopped");
                flashlightButton.setClickable(false);
                photoButton.setClickable(false);
            }

            @Override
            public void cameraError(Exception e) {
                flashlightButton.setClickable(false);
                photoButton.setClickable(false);
            }

            @Override
            public void cameraClosed() {
                flashlightButton.setClickable(false);
                photoButton.setClickable(false);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume and pause are forwarded only once permission has created the preview. Before that
        // the field is null.
        if (this.cameraPreview != null) {
            this.cameraPreview.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.cameraPreview != null) {
            this.cameraPreview.pause();
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    private static final int requestPickImage = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the gallery pick started by openImagePicker. A cancelled pick, a null
        // intent or a null URI does nothing.
        if (requestCode == ScanCodeActivity.requestPickImage) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // The gallery image is decoded to the camera preview's size, so a preview must
                    // exist to supply that size.
                    if (this.cameraPreview == null) {
                        return;
                    }
                    Uri imageUri = data.getData();
                    if (imageUri != null) {
                        // Uses the preview's container size if it has one, otherwise the view's
                        // measured size. For example, a 1080×1440 preview gives a target of
                        // 1080×1440.
                        Size rectSize = this.cameraPreview.getContainerSize();
                        if (rectSize == null) {
                            int W = this.cameraPreview.getMeasuredWidth();
                            int H = this.cameraPreview.getMeasuredHeight();
                            rectSize = new Size(W, H);
                        }
                        LogUtils.logMessage(logTag,"rectSize:"+rectSize.toString());
                        // A null bitmap means decoding produced nothing, and the "image does not
                        // exist" toast is shown. On success the picked image replaces the live
                        // camera view while OCR runs.
                        Bitmap bitmap = decodeScaledBitmap(imageUri, rectSize.width, rectSize.height);
                        if (bitmap != null) {
                            LogUtils.logMessage(logTag,"rectSize:"+bitmap.getWidth()+"--"+bitmap.getHeight());
                            this.previewImage.setImageBitmap(bitmap);
                            this.previewImage.setVisibility(View.VISIBLE);
                            this.cameraPreview.setVisibility(View.GONE);
                            new OcrDetectTask().execute(bitmap);
                        }else{
                            ToastyUtil.showPlainToastOnUi(this,"图片不存在");
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.photo_btn) {
            if (this.cameraPreview == null) return;
            // Disabled right away so repeated taps cannot queue several frame requests.
            // previewStarted or initLoadingView turns it back on.
            view.setClickable(false);
            // Asks the camera for a single preview frame instead of a full capture. The frame's
            // bitmap then goes through the same OCR path as a gallery image.
            cameraPreview.getCameraInstance().requestPreview(new PreviewCallback() {
                @Override
                public void onPreview(SourceData sourceData) {
                    Bitmap bitmap = sourceData.getBitmap();
                    LogUtils.logMessage(logTag,bitmap.getHeight()+"---"+bitmap.getWidth());
                    // The callback is not guaranteed to run on the UI thread, so showing the frame
                    // in the ImageView is posted there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            previewImage.setImageBitmap(bitmap);
                            previewImage.setVisibility(View.VISIBLE);

                        }
                    });
                    // The OCR task's onProgressUpdate hides the live camera view, so the frozen
                    // frame stays visible until the result arrives.
                    new OcrDetectTask().execute(bitmap);
                }

                @Override
                public void onPreviewError(Exception e) {
                    ToastyUtil.showPlainToastOnUi(ScanCodeActivity.this, "启动相机失败");
                }
            });
        } else if (id == R.id.flashlight_btn) {
            if (this.cameraPreview == null) {
                return;
            }
            // The torch state is kept in flashlightOn and flipped on each tap. Devices without a
            // flash only get a toast, and the state stays unchanged.
            if (FlashlightHelper.getInstance().hasFlash()) {
                this.flashlightOn = !this.flashlightOn;
                cameraPreview.setTorch(this.flashlightOn);
            } else {
                ToastyUtil.showPlainToastOnUi(this, "当前设备没有闪光灯");

            }
        } else if (id == R.id.select_img_btn) {
            openImagePicker();
        }
    }

    private void openImagePicker() {
        // Uses request code 1 with the storage read permission. Unlike camera denial, a denial
        // here only closes the dialog and leaves the scanner open.
        MPermissionUtils.requestPermissions3(this, 1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new MPermissionUtils.OnPermissionListener() {
            @Override
            public void onGranted() {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // The result comes back in onActivityResult under requestPickImage.
                startActivityForResult(intent, ScanCodeActivity.requestPickImage);
            }

            @Override
            public void onDenied() {
                MPermissionUtils.showMessageDialog(ScanCodeActivity.this, "当前应用缺少读取存储空间权限，该功能暂时无法使用。如若需要，请单击【确定】按钮前往设置中心进行权限授权。", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
            }
        });


    }

    /**
     * Returns the full-size image through MediaStore, or null after logging when loading fails.
     */
    private Bitmap loadBitmapFromUri(Uri selectedImage) {
        try {
            return MediaStore.Images.Media.getBitmap(this.getContentResolver(), selectedImage);
        } catch (Exception e) {
            Log.e("[Android]", e.getMessage());
            Log.e("[Android]", "目录为：" + selectedImage);
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Decodes the picked image, downsampling only large streams, then corrects rotation from EXIF.
     * The stream is opened twice because the first decode consumes it and the EXIF reader needs to
     * start from the beginning again.
     */
    private Bitmap decodeScaledBitmap(Uri imageStream, int desiredWidth, int desiredHeight) {
        Bitmap bitmap = null;
        InputStream inputStream = null;
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // Bytes needed for a 4-byte-per-pixel bitmap at the target size, capped at half the free
        // memory the system reports.
        int requiredBytes = 4 * desiredHeight * desiredWidth;
        long actualBytes = Math.min(mi.availMem / 2L, requiredBytes);
        // Sample size is the square root of bytes per target pixel, rounded up. Because
        // requiredBytes is 4 × width × height, the integer ratio is at most 4, so the result is 2
        // when memory allows. For example, 1080×1440 needs 6220800 bytes; 6220800 / 1555200 = 4,
        // and √4 gives 2. If half the free memory is below width × height bytes, the ratio drops
        // to 0 or 1.
        int scala = (int) Math.ceil(Math.sqrt(actualBytes / (desiredWidth * desiredHeight)));
        BitmapFactory.Options options = null;
        try {
            inputStream = this.getContentResolver().openInputStream(imageStream);
            int available = inputStream.available();
            // Only streams reporting at least 3145728 bytes (3 × 1024 × 1024) as available are
            // downsampled and then stretched to exactly the target size. Smaller ones are decoded
            // at full size.
            if (available >= 3145728) {
                options = new BitmapFactory.Options();
                options.inSampleSize = scala;
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeStream(inputStream, null, options);
                bitmap = Bitmap.createScaledBitmap(bitmap, desiredWidth, desiredHeight, false);
            } else {
                bitmap = BitmapFactory.decodeStream(inputStream);
            }
            inputStream.close();

            // Reopened for the EXIF read, because the decode above read the first stream to its
            // end.
            inputStream = this.getContentResolver().openInputStream(imageStream);
            // Only a nonzero angle triggers rotation. This keeps the decoded bitmap as-is for
            // upright images.
            int rotationDegree = readExifRotation(inputStream);
            if (rotationDegree != 0) {
                bitmap = rotateBitmap(rotationDegree, bitmap);
            }


        } catch (FileNotFoundException e) {
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            // Closes the second stream on every path. Open failures are rethrown as unchecked
            // exceptions.
            FilesUtils.closeQuietly(inputStream);
        }
        return bitmap;
    }


    /**
     * Turns the EXIF orientation tag into clockwise degrees. A missing tag counts as normal. Only
     * the three plain rotations map to 90, 180 or 270: mirrored or transposed values, and read
     * errors, give 0.
     */
    public static int readExifRotation(InputStream imageStream) {
        int degree = 0;
        try {
            ExifInterface exifReader = new ExifInterface(imageStream);
            int exifRotation = exifReader.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (exifRotation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        LogUtils.logMessage("AAA","degree: "+degree);
        return degree;
    }

    /**
     * Returns a new bitmap rotated about its origin, with filtering on. For 90 or 270 degrees the
     * width and height swap, so a 1080×1440 image becomes 1440×1080.
     */
    public static Bitmap rotateBitmap(int rotationDegree, Bitmap bitmapIn) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotationDegree);
        return Bitmap.createBitmap(bitmapIn, 0, 0, bitmapIn.getWidth(), bitmapIn.getHeight(), matrix, true);
    }

    /**
     * Installs the page handlers and then loads scanUrl. Cookies are synced before loadUrl so the
     * first request carries the session.
     */
    private void setupWebView() {
        this.webView.setWebViewClient(new WebViewClient() {

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtils.logMessage(logTag, "onPageStarted");
                // Calls initTitleBar when each page starts, and hideLoading once it finishes.
                initTitleBar();
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                LogUtils.logMessage(logTag, "onReceivedError:"+s+"  -- "+s1);
                //页面加载错误
                ScanCodeActivity.this.webView.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
                LogUtils.logChunk(logTag, "onReceivedHttpError:"+webResourceResponse.getStatusCode());

            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                LogUtils.logChunk(logTag, "onReceivedSslError:"+sslError.toString());
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtils.logMessage(logTag, "onPageFinished");
                hideLoading();
                // After the first page finishes, network images are blocked for later content in
                // this WebView.
                ScanCodeActivity.this.webView.getSettings().setBlockNetworkImage(true);
            }

            @Override
            public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView view, String url) {
                LogUtils.logChunk(logTag, "shouldOverrideUrlLoading:" + url);
                // URLs with the app's deep-link prefix are opened by an ACTION_VIEW intent, so
                // whichever activity handles that scheme shows them.
                if (url.startsWith("sportsapp://www.deeplink.example")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri mUri = Uri.parse(url);
                    intent.setData(mUri);
                    startActivity(intent);
                    return true;
                }
                // The page signals "go back" with a ydn_back query marker in the URL. The screen
                // closes instead of loading it.
                if (url.contains("?ydn_back")) {
                    finish();
                    return true;
                }
                String host = ServerUrl.getNativeApiHost();
                // Navigating to the API host root, its user page, or any root URL with a query
                // string counts as leaving the scanner, so the activity finishes.
                if (url.equals("" + host)) {
                    finish();
                    return true;
                }
                if (url.equals(host + "user")) {
                    finish();
                    return true;
                }
                if (url.startsWith(host + "?")) {
                    finish();
                }
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(com.tencent.smtt.sdk.WebView view, String url) {
                return super.shouldInterceptRequest(view, url);
            }
        });
        // Only logs the page's console output, with its source line, then defers to the default
        // handling.
        this.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                LogUtils.logChunk(logTag, "onConsoleMessage" + consoleMessage.message() + " -- From line " + consoleMessage.lineNumber());
                return super.onConsoleMessage(consoleMessage);
            }
        });
        LogUtils.logMessage(logTag, "load:" + this.scanUrl);
        CookieUtils.syncCookies(this, this.scanUrl);
        this.webView.loadUrl(this.scanUrl, HeaderUtils.buildHeaders());
    }

    /**
     * Wraps a GraphQL field call in a JSON body with a single "query" key. For lottery name ABC
     * and issue 24001 the query text is { tools_get_open_issue(lottery_name:"ABC" issue:"24001")}
     * after a newline. If building the JSON throws, the result is an empty string.
     */
    public static String buildIssueQuery(String lotteryName, String issue) {
        try {
            JSONObject json = new JSONObject();
            String content = "{\n" +
                    " tools_get_open_issue(lottery_name:\"" + escapeQueryValue(lotteryName) + "\"" +
                    "    issue:\"" + escapeQueryValue(issue) + "\")}";
            json.put("query", content);
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    //转义识别出的文字，防止破坏查询语句
    private static String escapeQueryValue(String value) {
        // Backslashes are doubled before quotes are escaped. If the order were reversed, the
        // backslashes added for quotes would be doubled again: a"b must become a\"b, not a\\"b.
        // Null passes through as null.
        return value == null ? null : value.replace("\\", "\\\\").replace("\"", "\\\"");
    }


    /**
     * Puts the screen back into camera mode: page hidden, scanner layout and live preview shown,
     * buttons enabled, frozen image hidden. It expects startCameraPreview to have set
     * cameraPreview.
     */
    public void initLoadingView() {
        this.webView.setVisibility(View.GONE);
        this.contentLayout.setVisibility(View.VISIBLE);
        this.cameraPreview.setVisibility(View.VISIBLE);
        flashlightButton.setClickable(true);
        photoButton.setClickable(true);
        this.previewImage.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs one OCR attempt per execute call. doInBackground checks the size, encodes, recognizes
     * and, on success, queries the issue over the network, all on the worker thread.
     * onProgressUpdate and onPostExecute update the views. Failures are reported through error
     * codes on the returned OcrBean, not through exceptions.
     */
    class OcrDetectTask extends AsyncTask<Bitmap, Boolean, OcrBean> {

        public final String logTag = OcrDetectTask.class.getSimpleName();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected OcrBean doInBackground(Bitmap... bitmaps) {

            // True shows the spinner and hides the camera. Every return path below publishes false
            // to hide the spinner again.
            publishProgress(true);
            Bitmap bitmap = bitmaps[0];

            OcrBean ocrBean = new OcrBean();

            int width = bitmap.getWidth(), height = bitmap.getHeight();
            int shortSize = Math.min(width, height);
            // Images whose shorter side is below 15 pixels are rejected with -2, and those whose
            // longer side is above 4096 with -3, before any encoding work is done.
            if (shortSize < 15) {
                ocrBean.setErrorCode(-2);
                ocrBean.setErrorMsg("图片尺寸太小");
                publishProgress(false);
                return ocrBean;
            }

            if (Math.max(width, height) > 4096) {
                ocrBean.setErrorCode(-3);
                ocrBean.setErrorMsg("图片尺寸太大");
                publishProgress(false);
                return ocrBean;
            }

            ByteArrayOutputStream outputStream = null;
            try {
                outputStream = new ByteArrayOutputStream();
                // JPEG at quality 100 keeps the most detail for recognition, at the cost of a
                // larger payload.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.flush();
                outputStream.close();
                byte[] bytes = outputStream.toByteArray();

                String image = Base64Util.encode(bytes);
                // The limit applies to the Base64 text, not the raw JPEG. Since Base64 grows data
                // by 4/3, a JPEG over about 3 MiB exceeds the 4 × 1024 × 1024 character cap and
                // gets -4.
                if (image.length() > 4 * 1024 * 1024) {
                    ocrBean.setErrorCode(-4);
                    ocrBean.setErrorMsg("图片太大");
                    publishProgress(false);
                    return ocrBean;
                }

                // A blocking recognition call, which is why it runs inside doInBackground. A null
                // parse result becomes error -8.
                String result = OcrUtils.recognize(image);
                ocrBean = com.alibaba.fastjson.JSON.parseObject(result, OcrBean.class);
                if (ocrBean == null) {
                    ocrBean = new OcrBean();
                    ocrBean.setErrorCode(-8);
                    ocrBean.setErrorMsg("数据解析错误");
                    publishProgress(false);
                    return ocrBean;
                }
                // On success the issue lookup writes its results or error codes into this same
                // ocrBean. Its return value is not used; onPostExecute reads the mutated object.
                if (ocrBean.isSuccess()) {
                    queryOpenIssue(ocrBean);
                } else {
                    // Failed recognitions upload the encoded image asynchronously. The task does
                    // not wait for this, and the response is only logged.
                    submitText(image);

                }
            } catch (IOException e) {
                e.printStackTrace();
                ocrBean.setErrorCode(-1);
                ocrBean.setErrorMsg(e.getMessage());
            } finally {
                FilesUtils.closeQuietly(outputStream);
            }
            publishProgress(false);
            return ocrBean;
        }

        /**
         * Accepts exactly five digits, optionally preceded by "20". For example, 12345 and 2012345
         * match, while 123456 and 1234 do not.
         */
        private boolean isValidIssueNo(String issueNo) {
            Pattern pattern = Pattern.compile("^(20){0,1}[0-9]{5}$");
            Matcher matcher = pattern.matcher(issueNo);
            return matcher.matches();
        }

        /**
         * Sends the Base64 image as the uploadQrImage mutation. The listener returns false after
         * logging.
         */
        private void submitText(String image) {
            HttpResultCacheHelper.getInstance()
                    .createHttpsAsync(ScanCodeActivity.this, Mutation.uploadQrImage(image))
                    .onResult(new OnRequestResultListener() {
                        @Override
                        public boolean onResult(boolean isLoadSuccess, String resultData) {
                            LogUtils.logMessage(logTag,resultData);
                            return false;
                        }
                    });
        }

        /**
         * Checks run in order: an empty lottery name gives -6, then an empty or malformed issue
         * number gives -7. Only then is the network queried.
         */
        private OcrBean queryOpenIssue(OcrBean ocrBean) {
            String issue = findWordByName(ocrBean.data.ret, "期号");
            String lotteryName = extractLotteryName(ocrBean);
            if (TextUtils.isEmptyOrNull(lotteryName)) {
                ocrBean.setErrorCode(-6);
                ocrBean.setErrorMsg("标题为空");
                return ocrBean;
            }

            if (TextUtils.isEmptyOrNull(issue) || !isValidIssueNo(issue)) {
                ocrBean.setErrorCode(-7);
                ocrBean.setErrorMsg("期号为空");
                return ocrBean;
            }

            String query = buildIssueQuery(lotteryName, issue);
            LogUtils.logMessage(logTag, "getOpenIssue:" + query);

            // A synchronous GraphQL post on the worker thread. An empty result is treated as a
            // network error (-9), which onPostExecute reports with its own toast.
            String result = Https.postGraphql(ScanCodeActivity.this, query, false);
            LogUtils.logMessage(logTag, "result:" + result);
            LogUtils.logIfNotEmpty("IssueRequest:",result);
            if (!TextUtils.isEmptyOrNull(result)) {
                // A response without "data" gives -10. With data but no tools_get_open_issue
                // object the result is -5. Otherwise the open-issue object is stored on the bean's
                // data for the page.
                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(result);
                com.alibaba.fastjson.JSONObject data = jsonObject.getJSONObject("data");
                if (data != null) {
                    com.alibaba.fastjson.JSONObject openIssueJson = data.getJSONObject("tools_get_open_issue");
                    if (openIssueJson != null) {
                        ocrBean.getData().setOpen(openIssueJson);
                    } else {
                        ocrBean.setErrorCode(-5);
                        ocrBean.setErrorMsg("期号识别错误");
                    }


                } else {
                    ocrBean.setErrorCode(-10);
                    ocrBean.setErrorMsg("期号查询接口有误");
                }


            } else {
                ocrBean.setErrorCode(-9);
                ocrBean.setErrorMsg("网络错误");

            }
            return ocrBean;
        }

        /**
         * Takes the text between the first "(" and the first ")" after it in the template name.
         * For example, "X(ABC)Y" gives "ABC". A missing bracket, or ")" before "(", gives "".
         */
        private String extractLotteryName(OcrBean ocrBean) {
            String templateName = ocrBean.getData().templateName;
            String lotteryName = "";
            if (!TextUtils.isEmptyOrNull(templateName)) {
                int start = templateName.indexOf("(");
                int end = templateName.indexOf(")");
                if (start >= 0 && end > start) {
                    lotteryName = templateName.substring(start + 1, end);
                }
            }
            return lotteryName;
        }

        /**
         * Returns the word of the first entry whose name equals wordName exactly, or "" when none
         * matches.
         */
        private String findWordByName(List<OcrBean.DataDTO.RetDTO> data, String wordName) {
            String numberStr = "";
            for (OcrBean.DataDTO.RetDTO ret : data) {
                if (ret.wordName.equals(wordName)) {
                    numberStr = ret.word;
                    break;
                }
            }
            return numberStr;
        }

        @Override
        protected void onPostExecute(OcrBean ocrBean) {
            super.onPostExecute(ocrBean);
            //页面已关闭时直接返回
            if (isFinishing() || isDestroyed()) {
                return;
            }
            // Success keeps the frozen image on screen and hands the bean's data to the page as
            // ticket_analysis(<json>). The page's reply decides what is shown next.
            if (ocrBean.isSuccess()) {
                previewImage.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                cameraPreview.setVisibility(View.GONE);

                String json = com.alibaba.fastjson.JSON.toJSONString(ocrBean.getData());
                String template = "ticket_analysis(%s)";
                String value = String.format(template, json);
                LogUtils.logMessage(logTag, "onPostExecute:" + value);
                LogUtils.logIfNotEmpty("onPostExecute:",value);
                webView.evaluateJavascript(value, new ValueCallback() {
                    @Override
                    public void onReceiveValue(Object o) {
                        String value = (String) o;
                        handleResult(value);
                    }

                    public void handleResult(String value) {
                        LogUtils.logMessage(logTag, "result:" + value);
                        // evaluateJavascript returns the function's result as a string. Only
                        // "true" (any letter case) switches to the page. Anything else, including
                        // null, shows a toast with the value and returns to camera mode.
                        boolean result = Boolean.parseBoolean(value);
                        if (result) {
                            webView.setVisibility(View.VISIBLE);
                            contentLayout.setVisibility(View.GONE);
                        } else {
                            ToastyUtil.showPlainToastOnUi(ScanCodeActivity.this, "识别失败，请重试"+value);
                            initLoadingView();
                        }

                    }
                });
            } else {
                // Every failure returns to camera mode first. The toast then depends on the code:
                // the listed positive codes show "service unavailable", -9 shows a network retry
                // message, and every other code shows "no lottery info recognized, try again".
                initLoadingView();
                String errorMsg = ocrBean.getErrorMsg();
                int errorCode = ocrBean.getErrorCode();
                LogUtils.logMessage(logTag, "orcResult:" + errorCode + "--" + errorMsg);
                switch (errorCode) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 6:
                    case 14:
                    case 17:
                    case 18:
                    case 19:
                        ToastyUtil.showPlainToastOnUi(ScanCodeActivity.this, "当前服务不可用");
                        break;
                    case -9:
                        ToastyUtil.showPlainToastOnUi(ScanCodeActivity.this, "访问网络失败请重试");
                        break;
                    default:
                        ToastyUtil.showPlainToastOnUi(ScanCodeActivity.this, "未识别到彩票信息，请重试");
                }
            }
        }

        @Override
        protected void onProgressUpdate(Boolean... show) {
            super.onProgressUpdate(show);
            if (show[0]) {
                progressBar.setVisibility(View.VISIBLE);
                cameraPreview.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

}
