/*
 * Customer-service screen. A web view shows a live chat page whose address comes from one
 * background request. A second request fetches service phone numbers and QQ and WeChat IDs; these
 * are cached in preferences and shown in labels, a dialer dialog and copy-to-clipboard controls.
 * onCreate configures the web view, starts both tasks, and fills the phone label from the cache
 * before the network answers. parseServiceInfo is the one place that fills the three contact
 * lists, which the tasks, the dialog and the labels all read. File pickers opened by the page
 * return through onActivityResult to whichever upload callback was stored.
 */
package britenex.ydniu.live800;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.R;
import britenex.ydniu.common.Common;
import britenex.ydniu.common.DeviceUtil;
import britenex.ydniu.common.PreferencesUtil;
import britenex.ydniu.entity.AppCall;
import britenex.ydniu.html.LocalHtml;
import britenex.ydniu.http.Live800;
import britenex.ydniu.http.SystemServer;
import britenex.ydniu.interf.SoftKeyBoardListener;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.britenex.common.http.ServerUrl;
import com.britenex.common.utils.LogUtils;
import com.britenex.common.utils.ToastyUtil;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONArray;

public class Live800Activity extends BaseActivity {
    @BindView(R.id.top_text_r)
    TextView text_r;
    @BindView(R.id.live_webView)
    WebView liveWebView;
    @BindView(R.id.live_textView)
    TextView liveTextView;

    @BindView(R.id.top_back_text)
    TextView topBackText;
    /**
     * 客户qq
     */
    @BindView(R.id.text_service_qq)
    TextView copyQQ;
    /**
     * 客户微信
     */
    @BindView(R.id.text_service_we_chat)
    TextView copyWeChat;
    /**
     * Upload callback stored by the openFileChooser variants; it gets a single URI and is cleared
     * after answering.
     */
    private ValueCallback uploadMessage;
    /**
     * Callback stored by onShowFileChooser; it receives an array of URIs, or null when the pick is
     * cancelled.
     */
    private ValueCallback<Uri[]> uploadMessageLollipop;
    /**
     * Shared request code for every chooser started here; onActivityResult tells the two callbacks
     * apart by which field is non-null.
     */
    private final static int FILE_CHOOSER_REQUEST_CODE = 1;
    /**
     * Used both as the preferences key for the cached contact JSON and as the log tag.
     */
    private final String tag = "Live800Activity";
    /**
     * Filled only by parseServiceInfo, with one or two entries each after a successful parse.
     */
    private List<String> servicePhones = new ArrayList<>();
    private List<String> serviceQqs = new ArrayList<>();
    private List<String> serviceWeChats = new ArrayList<>();

    /**
     * One ButterKnife handler for the header and contact controls; a label and its copy button
     * share a branch, so tapping either copies the same text.
     */
    @OnClick({R.id.top_ll_back, R.id.top_text_r,R.id.layout_live_phoneNum,R.id.service_copy_qq,
            R.id.service_copy_we_chat,R.id.text_service_qq,R.id.text_service_we_chat})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_live_phoneNum:
                showServicePhoneDialog();
                break;
            case R.id.text_service_qq:
            case R.id.service_copy_qq:
                // Copies whatever the QQ label shows at that moment, which is the first parsed QQ
                // ID once contact data has loaded.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText(null, copyQQ.getText().toString());
                cm.setPrimaryClip(mClipData);
                ToastyUtil.showPlainToastOnUi(this, "已复制到剪切板!");
                break;
            case R.id.text_service_we_chat:
            case R.id.service_copy_we_chat:
                ClipboardManager cm2 = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData2 = ClipData.newPlainText(null, copyWeChat.getText().toString());
                cm2.setPrimaryClip(mClipData2);
                ToastyUtil.showPlainToastOnUi(this, "已复制到剪切板!");
                break;
            case R.id.top_ll_back:
                finish();
                break;
            case R.id.top_text_r:
                Intent intent = new Intent(this, LocalHtml.class);
                intent.putExtra("title", getString(R.string.faq));
                // Opens the FAQ page from the native API host in the LocalHtml screen, passing the
                // title and path as extras.
                intent.putExtra("path", ServerUrl.getNativeApiHost() + "public/addindex/cjwenti.html");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_800_live);
        ButterKnife.bind(this);
        topBackText.setText(getString(R.string.service));
        text_r.setText(getString(R.string.faq));

        WebSettings settings = liveWebView.getSettings();
        // The chat page needs JavaScript, both for its own script and to call the bridge object
        // registered below.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // OnlineWebViewClient keeps every navigation inside this web view.
        liveWebView.setWebViewClient(new OnlineWebViewClient());
        liveWebView.addJavascriptInterface(new ExchangeDataObj(this), "Live800PageConnector");
        // The chrome client handles both file-chooser entry points: onShowFileChooser stores the
        // array callback and the openFileChooser methods store the single-URI callback. Each
        // launches a GET_CONTENT chooser with the same request code.
        liveWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView mWebView,
                                             ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                uploadMessageLollipop = filePathCallback;

                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                // Any MIME type is accepted here, while the single-URI variants ask only for
                // images.
                intent.setType("*/*");
                startActivityForResult(Intent.createChooser(intent, "File Browser"), FILE_CHOOSER_REQUEST_CODE);
                // Returning true tells the web view this activity now owns the callback and will
                // answer it in onActivityResult.
                return true;
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMessage, String acceptType, String capture) {
                Live800Activity.this.uploadMessage = uploadMessage;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), FILE_CHOOSER_REQUEST_CODE);
            }

            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                uploadMessage = uploadMsg;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "File Browser"), FILE_CHOOSER_REQUEST_CODE);
            }

            public void openFileChooserLegacy(ValueCallback uploadMsg) {
                uploadMessage = uploadMsg;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "File Chooser"), FILE_CHOOSER_REQUEST_CODE);
            }

        });
        // Fetches the chat page address off the main thread; the single empty-string argument is
        // ignored by the fetch.
        new GetLive800Info().executeOnExecutor(Executors.newCachedThreadPool(), new String[]{""});
        // Cached contact JSON from an earlier successful fetch lets the phone label show at once;
        // parsing is skipped when the stored string is empty.
        String cacheServiceInfo = PreferencesUtil.getString(this, tag);
        if (!"".equals(cacheServiceInfo)) {
            parseServiceInfo(cacheServiceInfo);
            // A cache that fails to parse leaves the list empty, so nothing is shown from it.
            if (servicePhones.size() > 0) {
                String phoneStr = "客服电话:" + servicePhones.get(0);
                liveTextView.setText(phoneStr);
            }
        }
        // Downloads requested by the page are handed to Common.openInBrowser with the URL only;
        // the other arguments are not used.
        liveWebView.setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> {
            downloadFile(url, userAgent, contentDisposition, mimeType, contentLength);
        });
        // Refreshes contact data from the server; its post-execute step updates the labels from
        // whatever the lists then hold.
        new customServicePhone().executeOnExecutor(Executors.newCachedThreadPool(), new String[]{""});

        listenSoftKeyBoard();
    }

    private void downloadFile(String url, String userAgent, String contentDisposition,
                              String mimetype, long contentLength) {
        Common.openInBrowser(this, url);
    }

    private void listenSoftKeyBoard() {
        // In multi-window mode the visible frame is smaller than the screen even without a
        // keyboard, which the ratio test would read as open, so the listener is not attached.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInMultiWindowMode()) {
            return;
        }
        SoftKeyBoardListener.attach(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            // Bottom margin from before the keyboard opened, restored on close; since only
            // transitions arrive, open and close alternate.
            private int savedBottomMargin = 0;

            @Override
            public void onKeyboardStateChanged(boolean isOpen, int keyboardHeight) {
                if (liveWebView != null) {
                    WebView view = liveWebView;
                    // The web view's bottom margin is raised to the reported height so the chat
                    // input sits above the keyboard.
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                    if (isOpen) {
                        savedBottomMargin = params.bottomMargin;
                        params.bottomMargin = keyboardHeight;
                    } else {
                        params.bottomMargin = savedBottomMargin;
                    }
                    view.setLayoutParams(params);
                }
            }

            @Override
            public void onKeyboardHidden(int heightFromBottom) {
                LogUtils.logMessage(tag, "keyBoardHide:" + heightFromBottom);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            // A result with no pending callback is ignored; the array callback is used when it is
            // set.
            if (null == uploadMessage && null == uploadMessageLollipop) return;
            if (uploadMessageLollipop != null) {
                handleFileChooserResult(requestCode, resultCode, intent);
            } else {
                // A cancelled pick or a missing intent still sends null, so the pending request
                // ends.
                Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                uploadMessage.onReceiveValue(result);
                // Cleared so a later result with the same request code does not reach a used
                // callback.
                uploadMessage = null;
            }
        }
    }

    /**
     * Returns liveTextView unchanged; ExchangeDataObj's constructor calls it.
     */
    public TextView adjustStatusBarPadding() {
        return liveTextView;
    }

    /**
     * 显示客服电话
     */
    private void showServicePhoneDialog() {
        // Builds a dialog of up to two service numbers. With two, both rows are filled. With one,
        // the second row is hidden and the first gets the prefix. With none, the layout's own text
        // stays.
        View view = View.inflate(this, R.layout.layout_phone_list, null);
        Dialog dialog = new Dialog(this, R.style.Dialog);
        TextView servicePhone1 = view.findViewById(R.id.service_phone1);
        TextView servicePhone2 = view.findViewById(R.id.service_phone2);
        LinearLayout servicePhone2Layout = view.findViewById(R.id.layout_service_phone2);
        LinearLayout servicePhone1Layout = view.findViewById(R.id.layout_service_phone1);
        if (servicePhones.size() >= 2) {
            servicePhone1.setText(servicePhones.get(0));
            servicePhone2.setText(servicePhones.get(1));
        } else if (servicePhones.size() > 0) {
            servicePhone2Layout.setVisibility(View.GONE);
            String phoneStr = "客服电话:" + servicePhones.get(0);
            servicePhone1.setText(phoneStr);
        }

        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.show();
        // Tapping a row opens the dialer with that number with its dashes removed, e.g. 12-34
        // becomes tel:1234; the size checks skip rows with no number.
        servicePhone1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (servicePhones.size() == 0) return;
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + servicePhones.get(0).replaceAll("-", "")));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        servicePhone2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (servicePhones.size() <= 1) return;
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + servicePhones.get(1).replaceAll("-", "")));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }

    /**
     * Builds the URI array for the array callback: picks from ClipData fill it one per item, and a
     * non-null data string sets it to that single URI. A cancel or a null intent leaves it null.
     */
    private void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILE_CHOOSER_REQUEST_CODE || uploadMessageLollipop == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == RESULT_OK && intent != null) {
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }

            if (dataString != null)
                results = new Uri[]{Uri.parse(dataString)};
        }
        // The callback is answered and then cleared so it cannot be answered twice.
        uploadMessageLollipop.onReceiveValue(results);
        uploadMessageLollipop = null;
    }

    /**
     * Expects a JSON array whose first three elements are the phone, QQ and WeChat strings, each
     * possibly comma-separated. At most the first two comma parts are kept, and a string with no
     * comma is stored whole. E.g. ["010-1,010-2,010-3","111","w1,w2"] yields phones 010-1 and
     * 010-2, QQ 111, and WeChat w1 and w2. Errors are printed and swallowed.
     */
    private void parseServiceInfo(String data) {
        try {
            JSONArray arrays = new JSONArray(data);
            servicePhones.clear();
            serviceQqs.clear();
            serviceWeChats.clear();
            // A missing element throws after the clears, leaving all three lists empty.
            String[] servicePhoneArray = arrays.get(0).toString().split(",");
            String[] serviceQqArray = arrays.get(1).toString().split(",");
            String[] serviceWeChatArray = arrays.get(2).toString().split(",");
            if (serviceQqArray.length > 1) {
                serviceQqs.add(serviceQqArray[0]);
                serviceQqs.add(serviceQqArray[1]);
            } else {
                serviceQqs.add(arrays.get(1).toString());
            }
            if (serviceWeChatArray.length > 1) {
                serviceWeChats.add(serviceWeChatArray[0]);
                serviceWeChats.add(serviceWeChatArray[1]);
            } else {
                serviceWeChats.add(arrays.get(2).toString());
            }
            // Phones are added last, so a non-empty phone list means the QQ and WeChat lists were
            // filled too, which updateServiceViews relies on.
            if (servicePhoneArray.length > 1) {
                servicePhones.add(servicePhoneArray[0]);
                servicePhones.add(servicePhoneArray[1]);
            } else {
                servicePhones.add(arrays.get(0).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Background task for contact data. On success it caches the server result as JSON under tag
     * and parses it; then, on the main thread, it refreshes the labels. It returns an empty string
     * on every path, and a failed request leaves the lists as they were.
     */
    class customServicePhone extends AsyncTask {
        String errorMessage = "";

        @Override
        protected Object doInBackground(Object[] params) {
            return fetchServicePhones((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            updateServiceViews((String) result);
        }

        protected String fetchServicePhones(String... params) {
            try {
                AppCall ac = SystemServer.getCustomServicePhone();
                // Only a response with an empty Error and a non-null Result is cached and parsed.
                if (ac != null && "".equals(ac.Error) && null != ac.Result) {
                    errorMessage = "";
                    String originData = JSON.toJSONString(ac.Result);
                    // Cached under tag so the next onCreate can show it before this request
                    // returns.
                    PreferencesUtil.putString(Live800Activity.this, tag, originData);
                    parseServiceInfo(originData);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return "";
        }

        protected void updateServiceViews(String result) {
            super.onPostExecute(result);

            // Guarded by the phone list alone; parseServiceInfo's order means the QQ and WeChat
            // lists then have an entry too.
            if (servicePhones.size() > 0) {
                String phoneStr = "客服电话:" + servicePhones.get(0);
                liveTextView.setText(phoneStr);
                copyQQ.setText(serviceQqs.get(0));
                copyWeChat.setText(serviceWeChats.get(0));
            }
        }
    }

    /**
     * Background task that asks the Live800 endpoint for the chat page address, keyed by the
     * device's unique id. Codes: 10000 success with resultText set, 10001 server error with
     * errorMessage set, 10002 null response or exception. onInfoFetched then passes resultText to
     * loadPage.
     */
    private class GetLive800Info extends AsyncTask {
        String errorMessage = "";
        String resultText = "";

        @Override
        protected Object doInBackground(Object[] params) {
            return fetchLive800Info((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onInfoFetched((Integer) result);
        }

        protected Integer fetchLive800Info(String... params) {
            try {
                AppCall ac = Live800.getRainbowRedInfo(DeviceUtil.getUniqueId(Live800Activity.this));
                if (ac != null) {
                    if ("".equals(ac.Error)) {
                        // Concatenating with "" turns whatever object Result holds into the
                        // address string.
                        resultText = "" + ac.Result;
                        return 10000;
                    } else {
                        errorMessage = ac.Error;
                        return 10001;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return 10002;
        }

        protected void onInfoFetched(Integer result) {
            super.onPostExecute(result);
            loadPage(resultText);
        }
    }

    private void loadPage(String url) {
        liveWebView.loadUrl(url);
    }

    /**
     * Every link the page follows loads in this same web view; the page start and finish hooks
     * only call the superclass.
     */
    private class OnlineWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true after loadUrl marks the navigation as handled here.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }
}
