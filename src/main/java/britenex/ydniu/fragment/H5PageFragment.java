/*
 * Shows one home tab as a web page inside an X5 WebView and routes the page's navigation to native
 * screens, the external browser, payment apps or in-place loads. onCreateView binds the views,
 * registers a login listener and calls setupWebView, which configures the WebView, its chrome and
 * page clients and the JS bridge, then loads loadUrl. loadUrl is the tab's root address, and
 * currentUrl tracks the last in-app page so login changes, error retries and login success can
 * reload it. jumpInProgress blocks repeated native jumps until onResume clears it after a pause.
 * onDestroyView unregisters the listener and tears the WebView down.
 */
package britenex.ydniu.fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import britenex.ydniu.BaseFragment;
import britenex.ydniu.R;
import britenex.ydniu.SoftApplication;
import britenex.ydniu.common.Common;
import britenex.ydniu.common.GlideImgCacheManager;
import britenex.ydniu.common.MPermissionUtils;
import britenex.ydniu.common.PreferencesUtil;
import britenex.ydniu.common.ScreenUtils;
import britenex.ydniu.common.TextUtils;
import britenex.ydniu.entity.HomeTabTitle;
import britenex.ydniu.helper.UserInfoHelper;
import britenex.ydniu.html.Android2Js;
import britenex.ydniu.html.H54MzHtml;
import britenex.ydniu.html.H54MzHtmlReform;
import britenex.ydniu.html.H54PayHtml;
import britenex.ydniu.html.H5NoTitleHtml;
import britenex.ydniu.html.MyWebView;
import britenex.ydniu.login.UMengOneLogin;
import britenex.ydniu.recharge.RechargeListNew;
import britenex.ydniu.utils.HeaderUtils;

import com.britenex.common.AppStr;
import com.britenex.common.global.ConfigKeys;
import com.britenex.common.global.Latte;
import com.britenex.common.http.ServerUrl;
import com.britenex.common.interf.OnResultListener;
import com.britenex.common.utils.CollationUtils;
import com.britenex.common.utils.CookieUtils;
import com.britenex.common.utils.FilesUtils;
import com.britenex.common.utils.LogUtils;
import com.britenex.common.utils.ToastyUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.DataOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

public class H5PageFragment extends BaseFragment {
	/**
	 * Load progress bar; hidden at 100% and then kept hidden while progressVisible is false.
	 */
	ProgressBar progressBar;

	FrameLayout progressOverflow;
	RelativeLayout webViewLayout;
	MyWebView webView;
	TextView netErrorReturnButton;
	SmartRefreshLayout refreshLayout;
	LinearLayout netErrorLayout;
	TextView netErrorConnectButton;
	/**
	 * Kept in a field so onDestroyView can unregister the same instance that onCreateView added.
	 */
	private UserInfoHelper.OnLoginStateChange loginStateListener;
	/**
	 * Read by the refresh layout's boundary decider; updateRefreshEnabled sets it from the
	 * WebView's scroll position.
	 */
	private boolean refreshEnabled = true;
	protected static String TAG = "H5PageFragment";
	int tabId = 0;
	String tabName = "";
	private final static int FILE_CHOOSER_REQUEST_CODE = 1;
	private final boolean enabled = false;
	/**
	 * -1 means the fragment paused or left for login/payment; onResume turns it to 1 and clears
	 * jumpInProgress only when the fragment is not hidden.
	 */
	private int resumeState = 0;
	/**
	 * Set when a native screen or external app is launched from a link, so further taps are
	 * ignored until onResume resets it.
	 */
	private boolean jumpInProgress = false;
	/**
	 * Pending callback for the single-file chooser; answered and cleared in onActivityResult.
	 */
	private ValueCallback uploadMessage;
	/**
	 * Pending callback for the multi-file chooser; answered and cleared in
	 * handleFileChooserResult.
	 */
	private ValueCallback<Uri[]> uploadMessageArray;
	Boolean progressVisible = true;
	/**
	 * Mirrors onHiddenChanged so onResume can skip resetting jump state for a hidden tab.
	 */
	Boolean hidden = false;
	/**
	 * Consumed by the request interceptor: when not empty, the next intercepted request is sent as
	 * a POST with this body, and the field is cleared so only one request carries it.
	 */
	private String pendingPostData = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// adjustStatusBarSign binds every view field and creates the WebView, so it must run
		// before netErrorLayout or webView is touched below.
		View view = View.inflate(getActivity(), R.layout.home_fragment_h5, null);
		adjustStatusBarSign(view);
		netErrorLayout.setVisibility(View.GONE);
		if (getArguments() != null) {
			HomeTabTitle homeTabTitle = (HomeTabTitle) getArguments().getSerializable(AppStr.KEY_TAB_TITLE);
			String url = (String) getArguments().getSerializable(AppStr.KEY_URL);
			if (homeTabTitle!=null){
				tabId = homeTabTitle.getId();
				tabName = homeTabTitle.getName();
				LogUtils.d(TAG,"start"+tabName+"-"+tabId);
			}
			if (url!=null){
				// Without a URL argument the tab falls back to a fixed relative page; with no
				// arguments at all loadUrl stays empty.
				loadUrl = url;
			}else {
				loadUrl = "index_pl5";
			}
		}
		// On login or logout, reloads the page being shown so it is fetched with the new cookies
		// and headers; if the WebView reports no URL yet, the last tracked currentUrl is used.
		loginStateListener = isLogin -> {
			if (webView!=null){
				String currentUrl = webView.getUrl();
				if (TextUtils.isEmptyOrNull(currentUrl)){
					currentUrl = this.currentUrl;
				}
				LogUtils.d(TAG, "onChange:"+isLogin+"  "+currentUrl);
				Context context = this.getContext();
				if (context == null) return;
				// Cookies are synced before the short sleep and reload, so the request sees the
				// new session.
				CookieUtils.syncCookies(context, currentUrl);
				SystemClock.sleep(100);
				webView.loadUrl(currentUrl, HeaderUtils.getHeaders(currentUrl));
			}
		};
		UserInfoHelper.getInstance().addLoginStateChangeListener(loginStateListener);
		// Tapping the error screen retries only while the network is up; it restores the WebView
		// layout and reloads currentUrl, not the tab root.
		netErrorLayout.setOnClickListener(v -> {
			if (SoftApplication.isNetworkConnected()) {
				if (webViewLayout.getVisibility() == View.GONE) {
					webViewLayout.setVisibility(View.VISIBLE);
				}
				progressBar.setVisibility(View.VISIBLE);
				netErrorLayout.setVisibility(View.GONE);
				MobclickAgent.onEvent(getActivity(), "h5_page", "row:140-function:异常后点击刷新-url:" + loadUrl);
				webView.loadUrl(currentUrl,  HeaderUtils.getHeaders(getActivity(), currentUrl));
			} else {
				ToastyUtil.showPlainToastOnUi(getContext(),"网络不可用,请先检查网络!");
			}
		});
		setupWebView();
		return view;
	}

	/**
	 * Configures the WebView and wires all its callbacks, then performs the first load; called
	 * once from onCreateView.
	 */
	private void setupWebView() {
		//支持特定页面的状态栏字体颜色更改
		Common.setLightStatusBar(getActivity(), true);
		// The first page is the tab root, so both URLs start equal until an in-app navigation
		// changes currentUrl.
		currentUrl = loadUrl;
		//自定义状态栏占位高度
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) webView.getLayoutParams();
		// A negative top margin pulls the WebView up by 70dp under the custom status bar area.
		layoutParams.topMargin = ScreenUtils.dpToPx(getContext(), -70.0F);
		webView.setVerticalScrollBarEnabled(false);//删除右边滚动块
		webView.setHorizontalScrollBarEnabled(false);// 删除下边滚动条
		webView.setVerticalScrollbarOverlay(false);// 使用false，网页选择条，ScrollBar位于webview原来的空间内
		WebSettings webSettings = webView.getSettings();
		//关闭webView中缓存
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); //不加载缓存内容
		webSettings.setBlockNetworkImage(false);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setJavaScriptEnabled(true);//是否允许执行js，默认为false。设置true时，会提醒可能造成XSS漏洞
		//是否开启本地DOM存储,打开本地缓存提供JS调用，默认false
		webSettings.setDomStorageEnabled(true);
		//设置Application Caches缓存目录
		webSettings.setAppCachePath(getActivity().getCacheDir().getAbsolutePath());
		//开启文件权限
		webSettings.setAllowFileAccess(true);
		//开启Application Cache功能
		webSettings.setAppCacheEnabled(true);
		webSettings.setDatabaseEnabled(true);// 设置数据库缓存
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		//这两个方法用于在webView中访问文件
		webSettings.setAllowFileAccessFromFileURLs(false);
		webSettings.setAllowUniversalAccessFromFileURLs(false);
		//混合内容只允许加载图片等被动内容
		webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		// Bridge exposed to page scripts as "Android"; JS actions arrive through onJsCall, and the
		// header supplier gives scripts the app's request headers as a string.
		Android2Js android2Js = new Android2Js((action, param) -> onJsCall(action, param),
				() -> HeaderUtils.getHeaders(getActivity()).toString());
		webView.addJavascriptInterface(android2Js, "Android");
		android2Js.setActivity(getActivity());
		android2Js.setWebView(webView);
		String userAgent = webSettings.getUserAgentString();
		// Appends an app marker and version code to the default user agent so server pages can
		// detect the app.
		webSettings.setUserAgentString(userAgent + ";app_sampleapp/" + SoftApplication.versionCode);
		//设置WebView硬件加速
		webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		webView.setWebChromeClient(new WebChromeClient(){
			private long lastProgressTime = 0;

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if (newProgress == 100) {
					LogUtils.d(TAG,loadUrl + " onProgressChanged:" + (System.currentTimeMillis() - lastProgressTime));
					progressBar.setVisibility(View.GONE);
					progressVisible = false;
				} else {
					lastProgressTime = System.currentTimeMillis();
					if ((progressBar.getVisibility() == View.GONE && progressVisible)||(progressBar.getVisibility()==View.INVISIBLE&&progressVisible)) {
						progressBar.setVisibility(View.VISIBLE);
					}
					progressBar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}

			@Override
			public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
				uploadMessage = uploadMsg;
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.addCategory(Intent.CATEGORY_OPENABLE);
				intent.setType("image/*");
				H5PageFragment.this.startActivityForResult(Intent.createChooser(intent, "File Chooser"), FILE_CHOOSER_REQUEST_CODE);
			}

			@Override
			public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
				uploadMessageArray = filePathCallback;
				Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
				contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
				contentSelectionIntent.setType("*/*");
				H5PageFragment.this.startActivityForResult(Intent.createChooser(contentSelectionIntent, "File Browser"), FILE_CHOOSER_REQUEST_CODE);
				return true;
			}

			@Override
			public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
				LogUtils.e("onConsoleMessage", tabId + "-"+tabName +"266-" + consoleMessage.message() + " -- From line "
						+ consoleMessage.lineNumber());
				HashMap<String,String> map = new HashMap<>();
				map.put("type","onConsoleMessage:" + consoleMessage.message() + consoleMessage.lineNumber()+"-loadUrl:"+ loadUrl);
				MobclickAgent.onEvent(getActivity(),"h5_page", map);
				return super.onConsoleMessage(consoleMessage);
			}
		});
		webView.setWebViewClient(new WebViewClient() {

			long pageStartMillis = 0;
			@Override
			public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
				super.onPageStarted(webView, s, bitmap);
				pageStartMillis = System.currentTimeMillis();
				LogUtils.d(TAG,webView.getUrl()+" onPageStarted"+pageStartMillis);
			}
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				LogUtils.d(TAG,"278"+url);
				String h5HostUrl = Latte.getConfigurationOr(ConfigKeys.NATIVE_API_HOST,ServerUrl.getNativeApiHost());
				// In big-data mode that page is swallowed entirely.
				if ("1".equals(bigDataMode)&&url.equals(h5HostUrl+"model/bigdata")){
					return true;
				}
				// Tab-root pages, matched exactly, with the host also accepted without its last
				// character, so a host ending in a slash matches both forms; an empty host would
				// make substring throw. Reaching the tab's own root reloads it; any other root
				// makes the WebView go back instead of stacking another root page.
				if (url.equals(h5HostUrl) || url.equals(h5HostUrl.substring(0, h5HostUrl.length() - 1)) || url.equals(h5HostUrl + "user") || url.equals(h5HostUrl + "ssq") || url.equals(h5HostUrl + "dlt") || url.equals(h5HostUrl + "sd") || url.equals(h5HostUrl + "p3") || url.equals(h5HostUrl + "zq") || url.equals(h5HostUrl + "kl8") || url.equals(h5HostUrl + "sports") || url.equals(h5HostUrl + "model/bigdata") || url.equals("https://m.sports.sampleapp.example/sports")) {
					if (url.equals(loadUrl) || url.equals("https://m.sports.sampleapp.example/sports")) {
						webView.loadUrl(loadUrl,  HeaderUtils.getHeaders(getActivity(),loadUrl));
					} else {
						webView.goBack();
					}
					return true;
				} else if (url.contains("login")) {
					// Remembers the page that asked for login so reloadBaseUrl can return there
					// after a successful login.
					currentUrl = view.getUrl();
					UMengOneLogin.getInstance().startLoginIntent(getActivity(), data -> {
						//登录成功刷新页面
						reloadBaseUrl(data);
					});
					resumeState = -1;
					return true;
				} else if (url.contains("/miss/kl8") || url.contains("https://m.chart.sampleapp.example/")) {
					Intent intent;
					// kl8 miss-chart links are rewritten onto the native API host and opened in
					// the reformed page in mode 1; other chart links use the plain page.
					if (url.contains("/miss/kl8") || url.contains("https://m.chart.sampleapp.example/miss/kl8/")) {
						url = url.replace("https://m.chart.sampleapp.example/", ServerUrl.getNativeApiHost());
						intent = new Intent(getActivity(), H54MzHtmlReform.class);
						intent.putExtra(AppStr.PAGE_MODE,1);
					} else {
						intent = new Intent(getActivity(), H54MzHtml.class);
					}
					intent.putExtra(AppStr.KEY_URL, url);
					// A second tap while a jump is pending only logs; the analytics event below is
					// also skipped because of the early return.
					if (jumpInProgress) {
						LogUtils.d(TAG, "点击不触发"+url);
						return true;
					}else {
						jumpInProgress = true;
						startActivity(intent);
					}
					HashMap<String,String> map = new HashMap<>();
					map.put("home" + tabName, "jump to url:" + url + "-row:345");
					MobclickAgent.onEvent(getActivity(), "item_grid_click",map);
					return true;
				} else if (url.equals(h5HostUrl + "p5/expert_index") || url.equals(h5HostUrl + "chase") || url.contains("expert") || url.contains("?zq") || url.equals("https://m.sports.sampleapp.example/model/bigdata") || url.equals("https://m.sports.sampleapp.example/model/trend/")) {
					Intent intent = new Intent(getActivity(), H5NoTitleHtml.class);
					intent.putExtra(AppStr.KEY_URL, url);
					// Detail pages and links carrying sx=0 get extra flags for the no-title page.
					if (url.contains("info/detail/")) {
						intent.putExtra(AppStr.KEY_INFO_DETAIL, 1);
					}
					if (url.contains("sx=0")) {
						intent.putExtra(AppStr.KEY_SX_FLAG, 0);
					}
					if (jumpInProgress) {
						LogUtils.d(TAG, "点击不触发"+url);
						return true;
					}else {
						jumpInProgress = true;
						startActivity(intent);
					}
					HashMap<String,String> map = new HashMap<>();
					map.put("home" + tabName, "jump to url:" + url + "-row:375");
					MobclickAgent.onEvent(getActivity(), "item_grid_click",map);
					return true;
				}else if (url.contains("/user/htm_alipay")) {
					Common.openInBrowser(getActivity(), url);
					return true;
				}
				else if (url.contains("order_number=") || url.contains("user/charge")) {
					resumeState = -1;
					HashMap<String,String> map = new HashMap<>();
					map.put("home" + tabName, "jump to url:" + url + "-row:387");
					MobclickAgent.onEvent(getActivity(), "item_grid_click",map);
					Intent intent = new Intent(getActivity(), H54PayHtml.class);
					intent.putExtra(AppStr.KEY_URL, url);
					startActivity(intent);
					if (jumpInProgress) {
						LogUtils.d(TAG, "点击不触发"+url);
					}else {
						jumpInProgress = true;
					}
					return true;
				} else if (url.contains("http://pay.sampleapp.example") && (url.contains("receive.aspx?") || url.contains("notify.aspx?"))) {
					// Payment return pages with a token show a success toast; all of them lead to
					// the recharge list.
					if (url.contains("token")) {
						ToastyUtil.showPlainToastOnUi(getActivity(), "充值成功!");
					}
					Intent intent = new Intent(getActivity(), RechargeListNew.class);
					if (jumpInProgress) {
						LogUtils.d(TAG, "点击不触发"+url);
					}else {
						jumpInProgress = true;
						startActivity(intent);
					}
					return true;
				} else if (url.startsWith("weixin") || url.startsWith("alipay") || url.startsWith("sampleappcp")) {
					try {
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(url));
						if (jumpInProgress) {
							LogUtils.d(TAG, "点击不触发"+url);
						}else {
							jumpInProgress = true;
							startActivity(intent);
						}
					} catch (Exception e) {
						e.printStackTrace();
						ToastyUtil.showPlainToastOnUi(getActivity(), "您未安装该应用!");
					}
					return true;
				}
				// Anything that is not an app URL leaves the WebView for the external browser; app
				// URLs load in place with headers and become currentUrl.
				if (!ServerUrl.isAppUrl(url, h5HostUrl)) {
					Common.openInBrowser(getActivity(), url);
					return true;
				}
				view.loadUrl(url, HeaderUtils.getHeaders(getActivity(), url));
				currentUrl = url;
				return true;
			}

			private void reloadBaseUrl(Object data) {
				webView.loadUrl(currentUrl,  HeaderUtils.getHeaders(getActivity(), currentUrl));
			}

			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
				GlideImgCacheManager irm = new GlideImgCacheManager();
				irm.appendTag(TAG+ tabName);
				WebResourceResponse response = irm.buildImageResponse(view, url);
				return response != null ? response : super.shouldInterceptRequest(view, url);
			}

			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
				String url = request.getUrl().toString();
				LogUtils.d(TAG, "shouldInterceptRequest" + url);
				//同步cookie
				CookieUtils.syncCookies(getActivity(),url);
				LogUtils.d(TAG, "RequestHeaders:" + CollationUtils.mapToString(request.getRequestHeaders()));

				if (!android.text.TextUtils.isEmpty(pendingPostData)) {
					// The body is copied and the field cleared before the request, so a failure
					// still consumes it and later requests go through the default path.
					String postData = pendingPostData;
					pendingPostData = null;
					try {
						URL webUrl = new URL(url);
						HttpURLConnection httpURLConnection = (HttpURLConnection) webUrl.openConnection();
						httpURLConnection.setDoInput(true);
						httpURLConnection.setDoOutput(true);
						httpURLConnection.setUseCaches(false);
						httpURLConnection.setRequestMethod("POST");
						httpURLConnection.setRequestProperty("app_code", SoftApplication.appName);
						httpURLConnection.setRequestProperty("app_type", "Boss");
						httpURLConnection.setRequestProperty(" os", "Android");
						DataOutputStream dos = new DataOutputStream(httpURLConnection.getOutputStream());
						dos.writeBytes(postData);
						dos.flush();
						pendingPostData = null;
						// The server response is returned as HTML with the connection's content
						// encoding; any exception falls through to the default handling.
						return new WebResourceResponse("text/html", httpURLConnection.getContentEncoding(), httpURLConnection.getInputStream());
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						pendingPostData = null;
					}
				}
				return super.shouldInterceptRequest(view, request);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				LogUtils.d(TAG,url+ " onPageFinished" + (System.currentTimeMillis() - pageStartMillis));
				if (SoftApplication.isNetworkConnected()) {
					// On pages from the native API host, the page's stored localStorage value is
					// copied into preferences; offline, the WebView is swapped for the error
					// screen instead.
					if (url.contains(ServerUrl.getNativeApiHost())) {
						view.evaluateJavascript("window.localStorage.getItem('" + AppStr.KEY_LOCAL_STORAGE + "');", this::saveLocalStorageItem);
					}
				} else {
					webViewLayout.setVisibility(View.GONE);
					netErrorLayout.setVisibility(View.VISIBLE);
					ToastyUtil.showPlainToastOnUi(getActivity(), "网络不可用,请先检查网络!");
				}
			}

			private void saveLocalStorageItem(String value) {
				PreferencesUtil.putString(getActivity(), AppStr.KEY_LOCAL_STORAGE, value);
			}

			@Override
			public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
				super.onReceivedError(webView, errorCode, description, failingUrl);
				//加载空白页以隐藏错误页
				webView.loadUrl("about:blank");
				webViewLayout.setVisibility(View.GONE);
				netErrorLayout.setVisibility(View.VISIBLE);
				MobclickAgent.onEvent(getActivity(),"HomeJcH5Page",  "|onReceivedError:" + description + "|" + failingUrl);
			}

			@Override
			public void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse errorResponse) {
				super.onReceivedHttpError(webView, request, errorResponse);
				int statusCode = errorResponse.getStatusCode();
				MobclickAgent.onEvent(getActivity(),"HomeJcH5Page",  request.getUrl() + "|onReceivedHttpError:" + errorResponse.getStatusCode());
				// Only statuses 401 through 600 count (400 is excluded); for example a 404 on the
				// tab root shows the error screen, while failing sub-resources are just reported,
				// and logged for tab 6.
				if (statusCode > 400 && statusCode <= 600) {
					if (request.getUrl().toString().equals(loadUrl)) {
						//加载空白页以隐藏错误页
						webView.loadUrl("about:blank");
						webViewLayout.setVisibility(View.GONE);
						netErrorLayout.setVisibility(View.VISIBLE);
					}else {
						if (tabId == 6) {
							LogUtils.d(TAG, "请求"+request.getUrl()+errorResponse.getStatusCode());
						}
					}
				}
			}

			@Override
			public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
				super.onReceivedSslError(webView, sslErrorHandler, sslError);
				// The load is cancelled on any SSL error instead of proceeding.
				sslErrorHandler.cancel();
			}
		});
		// Downloads are not handled in the app; the URL is opened in the external browser.
		webView.setDownloadListener((url, downloadUserAgent, contentDisposition, mimetype, contentLength) -> H5PageFragment.this.onDownloadStart(url, downloadUserAgent, contentDisposition, mimetype, contentLength));
		if (SoftApplication.isNetworkConnected()) {
			MobclickAgent.onEvent(getActivity(), "h5_page", "row:557-url:" + loadUrl);
			webView.loadUrl(loadUrl,  HeaderUtils.getHeaders(getActivity(), loadUrl));
		} else {
			webViewLayout.setVisibility(View.GONE);
			netErrorLayout.setVisibility(View.VISIBLE);
			ToastyUtil.showPlainToastOnUi(getActivity(), "网络不可用,请先检查网络!");
		}
		webView.setOnLongClickListener(v -> H5PageFragment.this.onImageLongClick(v));
		// Scroll changes from the WebView feed updateRefreshEnabled so pull-to-refresh works only
		// near the top.
		webView.setCallBlock((x, y, oldX, oldY) -> H5PageFragment.this.updateRefreshEnabled(x, y, oldX, oldY));
		refreshLayout.setScrollBoundaryDecider(new ScrollBoundaryDecider() {
			@Override
			public boolean canRefresh(View content) {
				return refreshEnabled;
			}

			@Override
			public boolean canLoadMore(View content) {
				// Load-more is never allowed; only pull-to-refresh is used.
				return false;
			}
		});
		netErrorReturnButton.setOnClickListener(v -> H5PageFragment.this.onReturnClick(v));
	}

	/**
	 * Bridge calls arrive off the UI thread, so dispatching is posted to the activity's UI thread
	 * before touching views.
	 */
	private void onJsCall(String action, String param) {
		getActivity().runOnUiThread(() -> H5PageFragment.this.dispatchJsAction(action, param));
	}

	private static void onReturnClick(View view) {

	}

	private void dispatchJsAction(String jsAction, String jsParam) {
		// jump2Native loads only http or https URLs in this WebView; other schemes are logged and
		// ignored.
		if ("jump2Native".equals(jsAction)) {
			if (!isWebUrl(jsParam)) {
				LogUtils.d(TAG, "jump2Native ignored:" + jsParam);
				return;
			}
			webView.loadUrl(jsParam,  HeaderUtils.getHeaders(getActivity(), jsParam));
		} else if ("changeToolBarColor".equals(jsAction)) {
			//只有当前页面可见时才切换
			if (isHidden()||!isVisible()){
				return;
			}
			// "0" requests a white status bar text style; any other value selects the dark style.
			if ("0".equals(jsParam)) {
				LogUtils.d(TAG, "row:192-H5回调状态栏为白色");
				Common.setLightStatusBar(getActivity(), false);
			} else {
				LogUtils.d(TAG, "row:195-H5回调状态栏为黑色");
				Common.setLightStatusBar(getActivity(), true);
			}
		} else if ("webGoBack".equals(jsAction)) {
			if (webView.canGoBack()) {
				webView.goBack();
			}
		}
	}

	private static boolean isWebUrl(String url) {
		if (url == null) {
			return false;
		}
		String scheme = Uri.parse(url.trim()).getScheme();
		return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
	}

	private void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		Common.openInBrowser(getActivity(), url);
	}

	/**
	 * Asks for storage permission; once granted, saves the long-pressed element only if the hit
	 * test reports an image. Returning false leaves the long press to default handling.
	 */
	private boolean onImageLongClick(View v) {
		MPermissionUtils.requestPermissions3((AppCompatActivity) getActivity(), 1, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new MPermissionUtils.OnPermissionListener() {
			@Override
			public void onGranted() {
				try {
					WebView.HitTestResult result = webView.getHitTestResult();
					if (result.getType() == WebView.HitTestResult.IMAGE_TYPE) {
						String imgUrl = result.getExtra();
						saveImage(imgUrl);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onDenied() {
				MPermissionUtils.showPermissionDialog(getActivity());
			}
		});
		return false;
	}

	private void updateRefreshEnabled(int x, int y, int oldX, int oldY) {
		// Allows refresh only within 5px of the top; y = 3 enables it, y = 6 disables it.
		refreshEnabled = y <= 5;
	}
	/**
	 * Root address of this tab, set from arguments in onCreateView and used for pull-to-refresh,
	 * tab re-show and error handling.
	 */
	private String loadUrl = "";

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Sends a page-view event tagged with the tab id whenever visibility to the user changes,
		// in either direction.
		MobclickAgent.onEvent(getContext(), "item_fragment_page",tabId+"");
	}

    /**
     * Only the value "1" blocks the big-data page in shouldOverrideUrlLoading.
     */
    private String bigDataMode = "0";

    /**
     * Binds the layout's views and adds a newly created MyWebView to the WebView container, then
     * wires pull-to-refresh.
     */
    private void adjustStatusBarSign(View v) {
		progressBar = (ProgressBar) v.findViewById(R.id.myProgressBar);
		progressOverflow = (FrameLayout) v.findViewById(R.id.progressOverFlow);
		webViewLayout = (RelativeLayout) v.findViewById(R.id.h5_webView_Layout);
		//增加webView
		webView = new MyWebView(getActivity());
		webViewLayout.addView(webView);
		netErrorReturnButton = (TextView) v.findViewById(R.id.net_error_return);
		refreshLayout = (SmartRefreshLayout) v.findViewById(R.id.layout_home_smart_dp);
		netErrorLayout = (LinearLayout) v.findViewById(R.id.layout_net_error_connect);
		netErrorConnectButton = (TextView) v.findViewById(R.id.net_error_connect);
		refreshLayout.setOnRefreshListener((RefreshLayout refreshLayout) -> {
			H5PageFragment.this.onPullRefresh(refreshLayout);
		});
		refreshLayout.setEnableLoadMore(false);
		webViewLayout.setVisibility(View.VISIBLE);
	}

	private void onPullRefresh(RefreshLayout refreshLayout) {
		// The refresh indicator is closed after one second whatever the page load does; an empty
		// loadUrl falls back to reloading the current page.
		refreshLayout.finishRefresh(1000);
		if (!android.text.TextUtils.isEmpty(loadUrl)) {
			LogUtils.d(TAG, "下拉刷新"+loadUrl);
			MobclickAgent.onEvent(getActivity(), "h5_page", "row:670-function:下拉刷新-url:" + loadUrl);
			webView.loadUrl(loadUrl, HeaderUtils.getHeaders(getActivity(),loadUrl));
		} else {
			webView.reload();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Marks the pause so the next onResume can release jumpInProgress.
		resumeState = -1;
	}

	@Override
	public void onResume() {
		super.onResume();
		// 从其他页面返回且当前页面可见时，重置跳转状态
		if (resumeState == -1) {
			if (webView != null&&!hidden) {
				jumpInProgress = false;
				resumeState = 1;
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The listener is removed first, since it reloads the WebView that is destroyed below.
		UserInfoHelper.getInstance().removeLoginStateChangeListener(loginStateListener);
		if (webView != null) {
			// Clients are detached before loading blank content so no callback reaches views that
			// are being nulled; the view is removed from its parent before destroy.
			webView.setWebViewClient(null);
			webView.setWebChromeClient(null);
			webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
			webView.clearHistory();
			((ViewGroup) webView.getParent()).removeView(webView);
			webView.setCallBlock(null);
			webView.destroy();
			webView = null;
			progressBar = null;
			progressOverflow = null;
			webViewLayout = null;
			netErrorReturnButton = null;
			refreshLayout = null;
			netErrorLayout = null;
			netErrorConnectButton = null;
		}
		LogUtils.d(TAG,"关闭页面"+tabName);
	}

	/**
	 * Last page loaded in-app or noted before login; used for retries and login reloads, distinct
	 * from the tab root loadUrl.
	 */
	private String currentUrl="";

	private void saveImage(final String imgUrl) {
		// Download and save run on a new thread; the result is delivered on the main thread to
		// show the toast, and errors are dropped by the empty onError.
		Observable.create((ObservableOnSubscribe<Object>) e -> H5PageFragment.this.saveImageInBackground(imgUrl, e)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new Observer<Object>() {
			@Override
			public void onSubscribe(Disposable d) {
			}

			@Override
			public void onNext(Object o) {
				ToastyUtil.showPlainToastOnUi(getActivity(), "截屏成功，请在相册中查看！");
			}

			@Override
			public void onError(Throwable e) {
			}

			@Override
			public void onComplete() {
			}
		});
	}


	/**
	 * Emits one item after downloadBitmap returns, whether or not it produced a bitmap.
	 */
	private void saveImageInBackground(final String imgUrl, ObservableEmitter<Object> subscriber) throws Exception {
		downloadBitmap(imgUrl);
		subscriber.onNext("");
	}

	/**
	 * Fetches with a 5 second connect timeout and decodes only a 200 response; the bitmap is saved
	 * to the gallery at quality 80 under a millisecond timestamp name. Returns null on any other
	 * status or exception.
	 */
	public Bitmap downloadBitmap(String path) {
		HttpURLConnection conn;
		try {
			URL url = new URL(path);
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5000);//设置超时
			conn.setRequestMethod("GET");
			if (conn.getResponseCode() == 200) {
				Bitmap bitmap = BitmapFactory.decodeStream(conn.getInputStream());
				String fileName = "" + System.currentTimeMillis();
				FilesUtils.saveBitmapToGallery(getContext(), fileName, bitmap, 80);
				return bitmap;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
			// Nothing to answer when neither chooser is pending; the multi-file callback takes
			// precedence over the single one.
			if (null == uploadMessage && null == uploadMessageArray) {
				return;
			}
			if (uploadMessageArray != null) {
				handleFileChooserResult(requestCode, resultCode, intent);
			} else {
				// A cancelled pick or missing data answers the page with null so its pending
				// upload request is completed.
				Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
				uploadMessage.onReceiveValue(result);
				uploadMessage = null;
			}
		}
	}

	private void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
		// 处理文件选择结果
		if (requestCode == FILE_CHOOSER_REQUEST_CODE && uploadMessageArray != null) {
			Uri[] result = null;
			if (resultCode == Activity.RESULT_OK && intent != null) {
				// Multi-select results come in ClipData, but when a single data string is present
				// it replaces that array with one URI; on cancel the callback receives null.
				String dataString = intent.getDataString();
				ClipData clipData = intent.getClipData();
				if (clipData != null) {
					result = new Uri[clipData.getItemCount()];
					for (int i = 0; i < clipData.getItemCount(); i++) {
						ClipData.Item item = clipData.getItemAt(i);
						result[i] = item.getUri();
					}
				}
				if (dataString != null)
					result = new Uri[]{Uri.parse(dataString)};
			}
			uploadMessageArray.onReceiveValue(result);
			uploadMessageArray = null;
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		this.hidden = hidden;
		// Each time the tab is shown again the root page reloads; for a logged-in user the login
		// state is checked first, and the page loads whatever the check returns.
		if (!hidden && !android.text.TextUtils.isEmpty(loadUrl)) {
			LogUtils.d(TAG, "946+加载"+loadUrl);
			if (UserInfoHelper.isLogin()){
				UserInfoHelper.checkLoginState(new OnResultListener<Boolean>() {
					@Override
					public void onResult(Boolean result) {
						webView.loadUrl(loadUrl, HeaderUtils.getHeaders(getActivity(),loadUrl));
					}
				});
			}else {
				webView.loadUrl(loadUrl, HeaderUtils.getHeaders(getActivity(),loadUrl));
			}
		}
	}
}
