/*
 * Downloads a file from a network URL on a background thread into the external "download" folder,
 * shows progress in a dialog and then opens the finished file with a viewer chosen by its
 * extension. The worker thread never touches the UI; it posts numeric status codes (0 start, 1
 * progress, 2 finished, 3 no storage, 4 cancelled, 5 failure) to UpdateHandler, which updates the
 * dialog, opens the file or shows a toast and falls back to the browser. The shared fields
 * downloadedSize, totalSize, downloadFile and downloading are written by the worker and read by
 * the handler.
 */
package britenex.ydniu.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.webkit.URLUtil;

import androidx.core.content.FileProvider;

import com.britenex.common.utils.LogUtils;
import com.britenex.common.utils.ToastyUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

public class AutoUpdate {

    private Context context;
    private File downloadFile = null;
    private String fileExtension = "";

    private DownLoadProgressDialog progressDialog;
    private UpdateHandler handler;
    private String fileName = "";
    private int downloadedSize;
    private int totalSize;
    private String url = "";
    /**
     * Cleared by the dialog's cancel callback; the download loop checks it after each chunk and
     * stops early.
     */
    private Boolean downloading = true;

    /**
     * The handler binds to the calling thread's Looper, so this must be constructed on a thread
     * that has one (normally the main thread) for status messages to reach the UI.
     */
    public AutoUpdate(Context context) {
        this.context = context;
        this.handler = new UpdateHandler(this);
    }

    public void startDownload(String url) {
        try {
            // For a URL ending in "/app-1.2.apk", fileExtension becomes "apk" and fileName becomes
            // "app-1.2", because both cuts use the last dot.
            fileExtension = url.substring(url.lastIndexOf(".") + 1, url.length()).toLowerCase();
            fileName = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."));

            this.url = url;

            Runnable r = () -> downloadInBackground(url);

            // Any failure inside the thread is reported through status 5, not through this catch,
            // which only covers the string parsing above.
            new Thread(r).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void downloadInBackground(String url) {
        doDownload(url);
    }

    private void doDownload(String url) {

        FileOutputStream fos = null;
        InputStream is = null;
        try {
            if (URLUtil.isNetworkUrl(url)) {
                URL u = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) u.openConnection();
                conn.setConnectTimeout(20 * 1000);
                conn.connect();
                is = conn.getInputStream();
                // The length is -1 when the server sends none; the equality check in the loop then
                // never matches and the loop ends when read reports no more bytes.
                totalSize = conn.getContentLength();

                if (is == null) {
                    throw new RuntimeException("stream is null");
                }

                String state = Environment.getExternalStorageState();
                if (state.equals(Environment.MEDIA_MOUNTED)) {
                    File sdstorage = new File(Environment.getExternalStorageDirectory().toString() + "/download");
                    if (!sdstorage.exists()) {
                        if (sdstorage.mkdirs()) {
                            LogUtils.logMessage("mkdirs", "");
                        }
                    }

                    // createTempFile appends a generated part to the name, so repeated downloads
                    // do not overwrite each other; a fileName shorter than three characters makes
                    // it throw, which ends in status 5.
                    downloadFile = File.createTempFile(this.fileName, "." + this.fileExtension, sdstorage);
                    fos = new FileOutputStream(downloadFile);

                    byte[] buf = new byte[10240];
                    int ch = -1;
                    downloadedSize = 0;
                    // Status 0 makes the handler set the dialog's total size before the first
                    // progress update.
                    sendStatus(0);

                    while ((ch = is.read(buf)) > 0) {
                        fos.write(buf, 0, ch);
                        downloadedSize += ch;
                        sendStatus(1);
                        // Once the announced size is reached, pending progress messages are
                        // dropped so the final status is not preceded by stale updates.
                        if (downloadedSize == totalSize) {
                            handler.removeMessages(1);
                            break;
                        }
                        if (downloading == false) {
                            break;
                        }
                    }
                    // A cancelled download still leaves its partial file on disk; only status 2
                    // leads to opening it.
                    if (downloading == true) {
                        sendStatus(2);
                    } else {
                        sendStatus(4);
                    }
                    is.close();
                } else {
                    sendStatus(3);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            sendStatus(5);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void sendStatus(int what) {
        Message msg = new Message();
        msg.what = what;
        handler.sendMessage(msg);
    }

    /**
     * From Android N onward a FileProvider content URI with a read grant is used, because plain
     * file URIs can't be passed to other apps there; the authority must match the manifest's
     * provider entry, package name plus ".FileProvider".
     */
    private void openFile(File file) {
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            String type = getMimeType(file);

            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                String authority = context.getApplicationInfo().packageName + ".FileProvider";
                uri = FileProvider.getUriForFile(context, authority, file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(file);
            }

            intent.setDataAndType(uri, type);
            context.startActivity(intent);
        } catch (Exception e) {
            sendStatus(5);
        }
    }

    private String getMimeType(File file) {
        String type = "*";

        String filename = file.getName();
        String fileExtension = filename.substring(filename.lastIndexOf(".") + 1, filename.length()).toLowerCase();
        switch (fileExtension) {
            case "3gp":
            case "mp4":
                type = "video";
                break;
            case "m4a":
            case "mp3":
            case "mid":
            case "xmf":
            case "ogg":
            case "wav":
                type = "audio";
                break;
            case "apk":
                type = "application/vnd.android.package-archive";
                break;
            default:
                break;
        }

        if (!fileExtension.equals("apk")) {
            type += "/*";
        }

        return type;
    }

    private static class UpdateHandler extends Handler {
        /**
         * A weak reference lets the AutoUpdate be collected while messages are still queued.
         */
        WeakReference<AutoUpdate> outerRef;

        UpdateHandler(AutoUpdate service) {
            outerRef = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AutoUpdate autoUpdate = outerRef.get();

            switch (msg.what) {
                // Falls through to case 1 so the first chunk's size is shown along with the total.
                case 0:
                    autoUpdate.progressDialog.setTotalSize(autoUpdate.totalSize);
                    //继续执行case 1，同时刷新已下载大小
                case 1:
                    autoUpdate.progressDialog.setDownloadedSize(autoUpdate.downloadedSize);
                    break;
                case 2:
                    autoUpdate.progressDialog.dismiss();
                    autoUpdate.openFile(autoUpdate.downloadFile);
                    break;
                case 3:
                    try {
                        ToastyUtil.showPlainToastOnUi(autoUpdate.context, "请确认是否插入内存卡");
                        Common.openInBrowser(autoUpdate.context, autoUpdate.url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    ToastyUtil.showPlainToastOnUi(autoUpdate.context, "已取消最新版本的下载");
                    break;
                case 5:
                    try {
                        ToastyUtil.showPlainToastOnUi(autoUpdate.context, "下载失败");
                        Common.openInBrowser(autoUpdate.context, autoUpdate.url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * The thread is started before the dialog exists; this works because status messages are only
     * handled on this thread's Looper after this method returns, by which time progressDialog is
     * set.
     */
    public void startUpdate(String url){
        startDownload(url);
        showDownloadDialog();
    }

    private void showDownloadDialog() {
        progressDialog = new DownLoadProgressDialog(this.context, ()->cancelDownload());
        progressDialog.show();
        // Not cancelable, so the dialog closes only through its own cancel callback or when the
        // download finishes.
        progressDialog.setCancelable(false);
    }

    private void cancelDownload() {
        downloading = false;
        progressDialog.cancel();
    }

    /**
     * Shows the same progress dialog without starting a download; its cancel callback sets the
     * same stop flag.
     */
    public void showUpdateDialog() {
        progressDialog = new DownLoadProgressDialog(this.context, ()->abortDownload());
        progressDialog.show();
        progressDialog.setCancelable(false);
    }

    private void abortDownload() {
        downloading = false;
        progressDialog.cancel();
    }
}
