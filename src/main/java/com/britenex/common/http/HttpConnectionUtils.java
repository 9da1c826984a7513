/*
 * Static HTTP helpers built around the shared OkHttpUtilsNoVerify client. addRequestApi derives a
 * "query/<name>" or "mutation/<name>" suffix from a GraphQL body, and postGraphql posts that body
 * and returns the reply text. getRequest and downloadFile do plain GETs, and checkConnection
 * probes a URL on worker threads and reports back through a Handler. Every method catches its own
 * exceptions and signals failure only by an empty string, an unchanged URL, a missing file or a
 * false callback, so callers must check the result.
 */
package com.britenex.common.http;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.britenex.common.global.AppGlobals;
import com.britenex.common.global.ConfigKeys;
import com.britenex.common.global.Latte;
import com.britenex.common.utils.FilesUtils;
import com.britenex.common.utils.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import okhttp3.Dns;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class HttpConnectionUtils {
    public static final String TAG = "HttpConnectionUtils";

    /**
     * Reads the "query" field from the JSON body and takes the operation name between the first
     * "{" and the first "(", or the first "}" when there is no "(" past index 0. It appends
     * tag/name to url. Example: url ".../graphql/android/" with {"query":"query { user(id:1) {
     * name } }"} gives ".../graphql/android/query/user". On any parse or substring failure the
     * error is logged and url comes back unchanged, because the append runs only after every step
     * succeeded.
     */
    public static String addRequestApi(String url, String query) {
        String queryStr = null;
        StringBuilder builder = new StringBuilder(url);
        String tag = "query";
        try {

            JSONObject jsonObject = new JSONObject(query);

            queryStr = jsonObject.getString("query");
            LogUtils.logMessage(TAG, "queryStr:" + queryStr);
            // Any occurrence of "mutation" anywhere in the text switches the tag, not only a
            // leading keyword.
            if (queryStr.contains("mutation")) {
                tag = "mutation";
            }
            int end = queryStr.indexOf("(") > 0 ? queryStr.indexOf("(") : queryStr.indexOf("}");
            String api = queryStr.substring(queryStr.indexOf("{") + 1, end).trim();
            builder.append(tag).append("/").append(api);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.logMessage(TAG, "addRequestApi：" + e.getMessage() + "--" + queryStr);
        }
        return builder.toString();
    }


    /**
     * Returns the reply body, or "" on any Exception or Error, including a failure of the second
     * attempt. HttpsAsync treats "" as a failed fetch and retries.
     */
    public static String postGraphql(String url, String query, Context context, String cookie) {
        String re = "";
        try {
            LogUtils.logChunk("okHttps_Gql", url + " " + query);
            byte[] bytes = RsaHelper.encrypt(query);
            MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
            // Content-length is the UTF-8 byte count of query, e.g. 5 for "abcé" since é takes two
            // bytes. The caller's cookie is sent, but the Cookie header is removed from the copy
            // written to the log.
            final Request request = new Request.Builder()
                    .url(url)
                    .addHeader("Connection", "Keep-Alive")
                    .addHeader("appversion", (String) Latte.getConfiguration(ConfigKeys.VERSION_JSON_STR))
                    .addHeader("Content-length", "" + query.getBytes(StandardCharsets.UTF_8).length)
                    .addHeader("Content-Type", "application/octet-stream")
                    .addHeader("Cookie", cookie)
                    .post(RequestBody.create(mediaType, query))
                    .build();
            // 日志中不输出Cookie
            LogUtils.logChunk("okHttps_Gql", url + " " + request.headers().newBuilder().removeAll("Cookie").build());
            Response response;
            try {
                response = OkHttpUtilsNoVerify.getClient(context).newCall(request).execute();
            } catch (UnknownHostException unkonwe) { //尝试重新使用dns解析域名
                // When the host can't be resolved, calls queued on the current client are
                // cancelled and its executor is shut down before resetClient runs. The request is
                // then sent once more through getClient, and a second failure falls to the outer
                // catch.
                String oldHost = request.url().host();
                OkHttpUtilsNoVerify.getClient(context).dispatcher().cancelAll();
                OkHttpUtilsNoVerify.getClient(context).dispatcher().executorService().shutdown();
                OkHttpUtilsNoVerify.resetClient(context);
                OkHttpUtilsNoVerify.getClient(context)
                        .newBuilder()
                        .dns(new Dns() {
                            @Override
                            public List<InetAddress> lookup(String hostname) throws UnknownHostException {
                                return Dns.SYSTEM.lookup(oldHost);
                            }
                        });
                response = OkHttpUtilsNoVerify.getClient(context).newCall(request).execute();
                LogUtils.logMessage(TAG, "dns lookup " + oldHost + " " + response.code() + " " + response.message());
                unkonwe.printStackTrace();
            }
            Boolean header = false;
            Boolean encrypt = false;
            // Boolean.parseBoolean gives true only for "true", ignoring case. Both branches return
            // the body text; the header only decides whether that text is kept out of the log.
            if (response.header("Encrypt") != null) {
                header = true;
                encrypt = Boolean.parseBoolean(response.header("Encrypt"));
            }
            if (encrypt) {
                if (response.body() != null) {
                    re = response.body().string();
                }
            } else {
                if (response.body() != null) {
                    re = response.body().string();
                    LogUtils.logChunk("okHttps_Gql_result", re);
                }
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        return re;
    }


    /**
     * Copies the URL's body into path in 1024-byte chunks, creating missing parent directories
     * first and overwriting an existing file. Failures are only printed, so a partly written file
     * can remain. Both input streams are closed in finally.
     */
    public static void downloadFile(String url, String path) {
        File file;
        InputStream inputStream = null;
        BufferedInputStream bInputStream = null;
        try {
            // 构造URL
            URL fileUrl = new URL(url);
            // 打开连接
            URLConnection con = fileUrl.openConnection();
            inputStream = con.getInputStream();
            bInputStream = new BufferedInputStream(inputStream);
            file = new File(path);
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            // 输出的文件流
            try (FileOutputStream oStream = new FileOutputStream(path)) {
                // 开始读取
                byte[] bytes = new byte[1024];
                int len = -1;
                while ((len = bInputStream.read(bytes, 0, bytes.length)) != -1) {
                    oStream.write(bytes, 0, len);
                }
            }


        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            FilesUtils.closeQuietly(bInputStream, inputStream);
        }
    }

    /**
     * Returns "" when the call throws IOException or the response has no body.
     */
    public static String getRequest(Context context,final String url){
        String result = "";
        final Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        Response response = null;
        try {
            response = OkHttpUtilsNoVerify.getClient(context).newCall(request).execute();
            if(response.body()!=null){
                result = response.body().string();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reports reachability through callback.compareTo, passing true when the probe counts as a
     * success.
     */
    public static void checkConnection(final String url, Comparable<Boolean> callback) {
        // The no-argument Handler binds to the calling thread's Looper, so checkConnection must be
        // called from a thread that has one. The callback then runs on that thread.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if(callback!=null){
                    callback.compareTo(msg.arg1 == 0);
                }
            }
        };
        // The worker starts the probe on its own thread and waits for it. Its finally always posts
        // the message, so the callback fires exactly once per call, even after an exception.
        Thread checkThread = new Thread(new Runnable() {
            @Override
            public void run() {
                //从这里开始执行线程 子线程
                Message message = new Message();
                try {
                    Connection connection = new Connection(url);
                    Thread thread = new Thread(connection);
                    //启动子线程
                    thread.start();
                    //最多等待3s
                    thread.join(3000);
                    // The probe thread may still be running after the join times out. The value
                    // read is whatever it stored so far, which is 0 if nothing arrived.
                    int code = connection.getResponseCode();
                    // A code counts as a success when it is below 400 and either at least 200 or
                    // negative. So 200 or 302 give 0 (success), 404 gives -1, and -1 from
                    // getResponseCode gives 0. A 0, left by a timeout or an exception, gives -1
                    // because it is neither ≥200 nor negative.
                    message.arg1 = code < 400 && (code >= 200 || code < 0) ? 0 : -1;
                    LogUtils.logMessage(TAG, "request code:" + url + " " + connection.resultMessage);
                    if (message.arg1 == -1) {
                        // Failures are also recorded as a "conn_error" analytics event carrying
                        // the url and the probe's message.
                        MobclickAgent.onEvent(AppGlobals.getApplication(), "conn_error", url + "-->" + connection.resultMessage);
                    }
                } catch (Exception e) {
                    message.arg1 = -1;
                    e.printStackTrace();
                } finally {
                    //运行结束
                    handler.sendMessage(message);
                }
            }
        });
        checkThread.start();
    }

    /**
     * Runnable that performs one GET on url and records its status. It runs on its own thread
     * while the checkConnection worker waits on it.
     */
    static class Connection implements Runnable {
        private String url;
        /**
         * Holds the status code as text on success or the exception message on failure. It stays
         * null until run finishes.
         */
        private String resultMessage;
        /**
         * Written by the probe thread and read by the waiting thread, which is why the accessors
         * are synchronized. It stays 0 until a response code arrives.
         */
        private int responseCode;

        public Connection(String url) {
            this.url = url;

        }

        @Override
        public void run() {
            HttpURLConnection connection;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("GET");
                connection.connect();
                setResponseCode(connection.getResponseCode());
                connection.disconnect();
                resultMessage = "" + responseCode;
            } catch (Exception e) {
                e.printStackTrace();
                resultMessage = e.getMessage();
            }

        }

        synchronized public void setResponseCode(int responseCode) {
            this.responseCode = responseCode;
        }

        synchronized public int getResponseCode() {
            return responseCode;
        }
    }
}
