/*
 * Serves cached JS and CSS files to a WebView and fills that cache in the background.
 * getCachedResponse hashes the request URL with MD5, adds the URL's extension and looks for a
 * matching file in a JsCache folder under the app cache directory. On a hit it returns a response
 * streaming that file. On a miss it starts a download on an IO thread and returns null, so the
 * WebView fetches the resource itself. saveToCache writes a stream under the same file name unless
 * one already exists, and a single lazily created instance holds the folder path.
 */
package britenex.ydniu.common;

import android.text.TextUtils;

import britenex.ydniu.SoftApplication;
import britenex.ydniu.http.Https;

import com.britenex.common.utils.FilesUtils;
import com.britenex.common.utils.LogUtils;
import com.britenex.common.utils.MD5Utils;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.MimeTypeMap;
import com.tencent.smtt.sdk.WebView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashSet;

/**
 * JS/CSS缓存管理
 */

public class JsCacheManager {
    private static JsCacheManager instance;

    /**
     * Extensions eligible for caching, matched after lower-casing. Any other resource type is
     * never looked up, downloaded or saved.
     */
    HashSet<String> cacheExtensions = new HashSet<String>() {
        {
            add("js");
            add("css");
        }
    };

    private String tag = JsCacheManager.class.getSimpleName();
    private String cacheDir;

    private JsCacheManager() {
        // Builds the path only and does not create the folder, so listFiles returns null until
        // something has written into it.
        cacheDir = SoftApplication.getAppContext().getCacheDir().getAbsolutePath() + "/JsCache";
    }

    /**
     * Double-checked creation: the lock is taken only while no instance exists, so later calls
     * return the same object without locking. The first call needs the application context to be
     * available.
     */
    public static JsCacheManager getInstance() {
        if (instance == null) {
            synchronized (JsCacheManager.class) {
                if (instance == null) {
                    instance = new JsCacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取一个请求路径获取对应的缓存结果
     */
    public WebResourceResponse getCachedResponse(WebView view, String url) {
        // Only URLs whose extension is js or css, in any letter case, go further. Everything else
        // returns null at once and starts no download.
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (!TextUtils.isEmpty(extension) && cacheExtensions.contains(extension.toLowerCase())) {
            // The cache key is the MD5 of the full URL plus the extension. The same file requested
            // with a different query string is therefore cached separately.
            String fileName = MD5Utils.md5Hash(url) + "." + extension;
            File cacheDirFile = new File(cacheDir);
            File[] files = cacheDirFile.listFiles();
            try {
                if (files != null && files.length > 0) {
                    for (File file : files) {
                        // A file matches when its name contains the key, and the first match ends
                        // the scan. The returned FileInputStream is handed to the WebView to read.
                        if (file.getName().contains(fileName)) {
                            if (extension.equals("css")) {
                                return new WebResourceResponse("text/css", "utf-8", new FileInputStream(file));
                            } else if (extension.equals("js")) {
                                return new WebResourceResponse("application/javascript", "utf-8", new FileInputStream(file));
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // A failure while opening a cached file is printed and treated as a miss, so
                // execution falls through to a fresh download.
                e.printStackTrace();
            }
            // 未命中缓存时异步下载,本次请求仍走网络
            Observable.create((ObservableOnSubscribe<String>) (ObservableEmitter<String> emitter) -> {
                        // Runs on an IO scheduler thread and writes into the cache folder under
                        // the same key. The next request for this URL can then find the file.
                        downloadToCache(fileName, url, emitter);
                    }
            ).subscribeOn(Schedulers.io()) //异步,被观察者的工作线程
                    .observeOn(AndroidSchedulers.mainThread())  //回到主线程,观察者的工作线程
                    .take(5000L)
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            LogUtils.log(tag, "onSubscribe");
                        }

                        @Override
                        public void onNext(String s) {
                            handleResult(s);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Download errors are only logged. This request already went to the
                            // network, so the page is not affected.
                            LogUtils.print("getResult", "onError");
                        }

                        @Override
                        public void onComplete() {
                        }

                        public void handleResult(String result) {
                        }
                    });
        }

        // Reached on every miss. Returning null tells the WebView to load the resource normally.
        return null;
    }

    /**
     * 异步下载文件到缓存文件夹
     */
    private void downloadToCache(String fileName, String url, ObservableEmitter emitter) throws Exception {
        // Blocks the IO thread until the download completes, writing to cacheDir/fileName, which
        // is the name getCachedResponse searches for.
        Https.downloadFile(url, new File(cacheDir, fileName).getPath());
    }

    /**
     * 将响应的文件保存到缓存
     */
    public void saveToCache(String url, InputStream inputStream) {
        // Uses the same extension filter and file name as getCachedResponse, so a stream saved
        // here is found by a later lookup for the same URL. If the file already exists it is kept
        // and the stream is left unread.
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (!TextUtils.isEmpty(extension) && cacheExtensions.contains(extension.toLowerCase())) {

            String fileName = MD5Utils.md5Hash(url) + "." + extension;
            File file = new File(cacheDir, fileName);
            if (file.exists()) {
                LogUtils.log(tag, "已经存在" + url);
                return;
            }
            FilesUtils.writeStreamToFile(file, inputStream);
        }
    }

}
