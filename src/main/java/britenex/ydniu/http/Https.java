/*
 * Sends POST requests to the app's backend and returns the response body as a string, with ""
 * standing for every failure. postData and postHttpsData use HttpURLConnection with an
 * RSA-encrypted body, gzip decoding, optional decryption and signature checking, while the OkHttp
 * methods send plain JSON through OkHttpUtil's shared client. All of them read shared static
 * state: AppStr.pendingData and AppStr.cachedData switch the target URL and the Host header, and
 * SoftApplication.infoArray supplies extra headers as key/value objects. buildGraphqlUrl derives a
 * GraphQL path from the query text, and the remaining methods cover update checks, HttpDNS lookup
 * and file download.
 */
package britenex.ydniu.http;

import android.content.Context;

import britenex.ydniu.SoftApplication;
import britenex.ydniu.entity.AppCall;
import britenex.ydniu.entity.AppVersion;
import britenex.ydniu.rsa.RsaHelper;

import com.alibaba.fastjson.JSON;
import com.britenex.common.App;
import com.britenex.common.AppStr;
import com.britenex.common.http.OkHttpUtil;

import com.britenex.common.http.ServerUrl;
import com.britenex.common.utils.CookieUtils;
import com.britenex.common.utils.FilesUtils;
import com.britenex.common.utils.LogUtils;
import com.britenex.common.utils.YDNEventUtils;
import com.tencent.msdk.dns.MSDKDnsResolver;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Vector;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class Https {
	protected final static String TAG = Https.class.getSimpleName();

	/**
	 * Post请求,请求地址及内容使用默认设置
	 * 
	 * @param JsonCall
	 *            数据内容
	 * 
	 * @param isBin
	 *            (是否为字节流，如果返回图片，压缩包，按字节流进行返回，不进行utf8编码) true 是| false 否
	 * 
	 * @return 返回http://下的post请求的结果；出错时返回空串
	 * 
	 */
	public static String postData(String urlAddress, String JsonCall,
								  boolean isBin) {
		try {
			// When a replacement address is set and the body is non-empty, the caller's URL is
			// dropped in favour of AppStr.pendingData; empty-body calls such as the update check
			// keep their own URL.
			if (AppStr.pendingData.length() > 0 && JsonCall.length() > 0)
				urlAddress = AppStr.pendingData;
			if (urlAddress.startsWith("https://"))
				return postHttpsData(urlAddress, JsonCall, isBin);
			URL url = new URL(urlAddress);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// The Host header is overridden only when pendingData and cachedData are both set and
			// the body is non-empty, that is, exactly when the URL was swapped above and
			// cachedData is non-empty.
			if (AppStr.cachedData.length() > 0 && AppStr.pendingData.length() > 0 && JsonCall.length() > 0) {
				conn.setRequestProperty("Host", AppStr.cachedData);
			}
			conn.setConnectTimeout(30 * 1000);
			conn.setReadTimeout(15 * 1000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			// an empty body (the chart requests) has nothing to encrypt
			byte[] data = JsonCall.length() > 0 ? RsaHelper.encryptToBytes(JsonCall) : new byte[0];

			// Content-length is the encrypted byte count rather than the JSON length, because the
			// ciphertext is what gets written.
			conn.setRequestProperty("Content-length", "" + data.length);
			conn.setRequestProperty("Content-Type",
					"application/octet-stream");
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Charset", App.charset);
			conn.setRequestProperty("Accept-Encoding", "gzip, deflate");
			conn.setRequestProperty("AppVersion", AppVersion.getVersion());
			conn.setRequestProperty("Encrypt", "True");
			// Each infoArray entry needs "key" and "value" strings; a malformed entry stops the
			// loop there, but headers already set stay and the request still goes out.
			try {
				for (int i = 0; i < SoftApplication.infoArray.length(); i++) {
					JSONObject json = SoftApplication.infoArray.getJSONObject(i);
					conn.setRequestProperty(json.getString("key"), json.getString("value"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The body is written and the stream closed before any response header is read, since
			// reading a header sends the request and fixes the request properties.
			OutputStream outputStream = conn.getOutputStream();
			outputStream.write(data);
			outputStream.close();
			Boolean isEncrypt = false;
			Boolean rsa = false;
			// Any Encrypt response header turns on signature checking (rsa), while isEncrypt is
			// true only when its value parses as "true" ignoring case; for example "False" gives
			// rsa true and isEncrypt false, so the body is verified but not decrypted.
			if(conn.getHeaderField("Encrypt") == null){
				rsa = false;
				isEncrypt = false;
			}else{
				isEncrypt =Boolean.parseBoolean(conn.getHeaderField("Encrypt"));
				rsa = true;
			}
			// Any status other than 200 falls through to the final return of "".
			if (200 == conn.getResponseCode()) {
				String result;
				if (conn.getContentEncoding() != null && "GZIP".equalsIgnoreCase(conn.getContentEncoding())){
					//也需要设置请求头 connection.addRequestProperty("Accept-Encoding", "gzip");
					if (conn.getContentLength() == 0) {
						return "";
					}
					GZIPInputStream gzip = new GZIPInputStream(conn.getInputStream());
					if (!isEncrypt) {
						result = readStream(gzip, isBin); //不加密，按照以前的走
						if(rsa){
							String resp = conn.getHeaderField("RsaSign");
							// The body is parsed as an AppCall and its ResponseSign is checked
							// against the RsaSign header; a failed check returns "", and a body
							// that does not parse ends in the outer catch, which also gives "".
							AppCall as = JSON.parseObject(result,AppCall.class);
							if(RsaHelper.verifySignature(as.ResponseSign,resp)) {
								LogUtils.logMessage(TAG, "result：" + result);
								return result;
							}
							return "";
						}
						LogUtils.logMessage(TAG, "result：" + result);
						return result;
					}else {
						// Encrypted gzip bodies are decrypted whole and returned by the shared
						// tail below, without a signature check.
						result = readStreamDecrypted(gzip); //加密的走加密
					}
				}else {
					// Bodies that are not gzip-encoded are read as they arrive, with neither
					// decryption nor signature check.
					result = readStream(conn.getInputStream(), isBin);
				}
				LogUtils.logMessage(TAG, "result：" + result);
				return result;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * OkHttp 请求
	 */
	public static String postByOkHttp(Context context, String uriAddress, String json,
									  boolean isBin) {
		try {
			// Same URL swap rule as postData: pendingData replaces the address only for a
			// non-empty body.
			if (AppStr.pendingData.length() > 0 && json.length() > 0) uriAddress = AppStr.pendingData;
			// data serves only the Content-length header; the body actually sent is the JSON
			// string itself, unencrypted, under a utf-8 media type.
			byte[] data = json.getBytes(App.charset);
			MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
			Request request;

			// The redirected branch adds the Host override and the ydn-sessionid token, which the
			// normal branch lacks; the other headers match.
			if (AppStr.cachedData.length() > 0 && AppStr.pendingData.length() > 0 && json.length() > 0) {
				Request.Builder builder = new Request.Builder().url(uriAddress);
				builder.addHeader("AppVersion", AppVersion.getVersion());
				builder.addHeader("Content-length", "" + data.length);
				builder.addHeader("Content-Type", "application/octet-stream");
				builder.addHeader("Cookie",CookieUtils.getCookie(context));
				builder.addHeader("ydn-sessionid", App.authToken);
				builder.addHeader("Host", AppStr.cachedData);
				try {
					for (int i = 0; i < SoftApplication.infoArray.length(); i++) {
						JSONObject jsonObj = SoftApplication.infoArray.getJSONObject(i);
						builder.addHeader(jsonObj.getString("key"), jsonObj.getString("value"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				request = builder.post(RequestBody.create(mediaType, json)).build(); // Host To CachedServer
			}else {
				Request.Builder builder = new Request.Builder().url(uriAddress);
				builder.addHeader("AppVersion", AppVersion.getVersion());
				builder.addHeader("Content-length", "" + data.length);
				builder.addHeader("Cookie",CookieUtils.getCookie(context));
				builder.addHeader("Content-Type", "application/octet-stream");
				try {
					for (int i = 0; i < SoftApplication.infoArray.length(); i++) {
						JSONObject jsonObj = SoftApplication.infoArray.getJSONObject(i);
						builder.addHeader(jsonObj.getString("key"), jsonObj.getString("value"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				request = builder.post(RequestBody.create(mediaType, json)).build(); // normal
			}
			// The call runs synchronously, blocking the caller until the response arrives; its
			// status code is not inspected, so any body is handled the same way.
			Response response = OkHttpUtil.getClient(context).newCall(request).execute();
			Boolean rsa = false;
			Boolean isEncrypt = false;
			if(response.header("Encrypt") == null){
				isEncrypt = false;
				rsa = false;
			}else{
				isEncrypt =Boolean.parseBoolean(response.header("Encrypt"));
				rsa = true;
			}
			// An encrypted response is returned as the raw body string; nothing in this method
			// decrypts it.
			if (isEncrypt) {
				if(response.body()!= null){
					return	response.body().string();
				}
			}else {
				if(response.body()!= null){
					String serverContext = response.body().string();
					// With an Encrypt header present but not "true", the body must parse as an
					// AppCall whose ResponseSign matches the RsaSign header, otherwise "" is
					// returned.
					if(rsa) {
						String resp = response.header("RsaSign");
						AppCall as = JSON.parseObject(serverContext,AppCall.class);
						if(!RsaHelper.verifySignature(as.ResponseSign,resp)) {
							LogUtils.logChunk(TAG, "encrypt：" + isBin);
							return "";
						}
					}
					return serverContext;
				}
			}
		} catch (Exception e) {
			LogUtils.logMessage(TAG, "Exception：" + e.getMessage());
		}
		return "";
	}

	/**
	 * 构造GraphQL静态接口路径
	 */
	public static String buildGraphqlUrl(String json) {
		// Example: for the query "{ user(id: 1) { name } }" the "(" sits at a positive index, so
		// the name is the trimmed text between the first "{" and it, "user", giving host +
		// "graphql/android/query/user".
		String urlAddress = ServerUrl.getNativeApiHost();
		StringBuilder Address = new StringBuilder(urlAddress + "graphql/android/");
		String jsonStr = null;
		int index;
		String exampleEntity;
		String exampleName ;
		try {
			JSONObject jsonObj = new JSONObject(json);
			jsonStr = jsonObj.getString("query");
			LogUtils.logMessage(TAG,"queryStr:"+ jsonStr);
			// Any occurrence of "mutation" in the query text, even inside a field name, selects
			// the mutation path.
			exampleEntity = (jsonStr.contains("mutation")) ? "mutation" : "query";
			// Without a "(", the name ends at the first "}", so "{ me }" yields "me"; input that
			// is not JSON or lacks "query" leaves only the base graphql/android/ path.
			index = (jsonStr.indexOf("(") > 0) ? jsonStr.indexOf("(") : jsonStr.indexOf("}");
			exampleName = jsonStr.substring(jsonStr.indexOf("{") + 1, index).trim();
			Address.append(exampleEntity).append("/").append(exampleName);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.logMessage(TAG, "addRequestApi：" + e.getMessage() + "--" + jsonStr);
		}
		return Address.toString();
	}
	
	/**
	 * GraphQL 请求
	 */
	public static String postGraphql(Context context, String json, boolean isBin) {
		// Reads the stored cookie and delegates; postGraphqlWithCookie lets other callers send a
		// different cookie.
		return postGraphqlWithCookie(context, json, isBin, CookieUtils.getCookie(context));
	}

	/**
	 * GraphQL 请求 → 增加 Cookie参数
	 */
	public static String postGraphqlWithCookie(Context context, String json, boolean isBin, String cookie) {
		try {
			// The address comes only from the query text; pendingData never replaces it here,
			// though it still gates the Host override below.
			String uriAddress = buildGraphqlUrl(json);
			byte[] data = json.getBytes(App.charset);
			MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
			Request request;
			if (AppStr.cachedData.length() > 0 && AppStr.pendingData.length() > 0 && json.length() > 0) {
				Request.Builder builder = new Request.Builder().url(uriAddress);
				builder.addHeader("AppVersion", AppVersion.getVersion());
				builder.addHeader("Content-length", "" + data.length);
				builder.addHeader("Content-Type", "application/octet-stream");
				builder.addHeader("Host", AppStr.cachedData);
				builder.addHeader("Cookie", cookie);
				try {
					for (int i = 0; i < SoftApplication.infoArray.length(); i++) {
						JSONObject jsonObj = SoftApplication.infoArray.getJSONObject(i);
						builder.addHeader(jsonObj.getString("key"), jsonObj.getString("value"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				request = builder.post(RequestBody.create(mediaType, json)).build(); // Host To CachedServer
			}else {
				Request.Builder builder = new Request.Builder().url(uriAddress);
				builder.addHeader("AppVersion", AppVersion.getVersion());
				builder.addHeader("Content-length", "" + data.length);
				builder.addHeader("Content-Type", "application/octet-stream");
				builder.addHeader("Cookie", cookie);
				try {
					for (int i = 0; i < SoftApplication.infoArray.length(); i++) {
						JSONObject jsonObj = SoftApplication.infoArray.getJSONObject(i);
						builder.addHeader(jsonObj.getString("key"), jsonObj.getString("value"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				request = builder.post(RequestBody.create(mediaType, json)).build(); // normal
			}
			// 只记录 Cookie 数量，不记录其内容
			LogUtils.logMessage("set-cookie", json + "-->" + "request:" + request.headers("Cookie").size());
			LogUtils.logMessage("okHttps_Gql", uriAddress + "--> " + json);
			Response response = OkHttpUtil.getClient(context).newCall(request).execute();
			Boolean rsa = false;
			Boolean isEncrypt = false;
			if(response.header("Encrypt") == null){
				isEncrypt = false;
				rsa = false;
			}else{
				isEncrypt =Boolean.parseBoolean(response.header("Encrypt"));
				rsa = true;
			}
			// Only whether a Set-Cookie header arrived is logged, not its value.
			LogUtils.logMessage("set-cookie", json +"-->" +"response:" + (response.header("Set-Cookie") != null));
			if (isEncrypt) {
				if(response.body()!= null){
					return	response.body().string();
				}
			}else {
				if(response.body()!= null){
					String Gql = response.body().string();
					if(rsa) {
						String resp = response.header("RsaSign");
						AppCall as = JSON.parseObject(Gql,AppCall.class);
						if(!RsaHelper.verifySignature(as.ResponseSign,resp)) {
							LogUtils.logChunk("encrypt", isBin + "");
							return "";
						}
					}
					return Gql;
				}
			}
		} catch (Exception e) {
			// The error event rebuilds the URL from json, since uriAddress is scoped to the try
			// block.
			YDNEventUtils.logRequestError(context, e.getMessage(), buildGraphqlUrl(json));
			LogUtils.logMessage(TAG, "Exception：" + e.getMessage());
		}
		return "";
	}


	/**
	 * GraphQL 请求 → 增加 URI 参数
	 * uriAddress -> 请求地址
	 */
	public static String postGraphqlToUrl(Context context, String json, boolean isBin, String uriAddress) {
		try {
			// The caller chooses the full address; nothing is derived from the query text.
			byte[] data = json.getBytes(App.charset);
			MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
			Request request;
			if (AppStr.cachedData.length() > 0 && AppStr.pendingData.length() > 0 && json.length() > 0) {
				Request.Builder builder = new Request.Builder().url(uriAddress);
				builder.addHeader("AppVersion", AppVersion.getVersion());
				builder.addHeader("Content-length", "" + data.length);
				builder.addHeader("Content-Type", "application/octet-stream");
				builder.addHeader("Host", AppStr.cachedData);
				builder.addHeader("Cookie",CookieUtils.getCookie(context));
				try {
					for (int i = 0; i < SoftApplication.infoArray.length(); i++) {
						JSONObject jsonObj = SoftApplication.infoArray.getJSONObject(i);
						builder.addHeader(jsonObj.getString("key"), jsonObj.getString("value"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				request = builder.post(RequestBody.create(mediaType, json)).build(); // Host To CachedServer
			}else {
				Request.Builder builder = new Request.Builder().url(uriAddress);
				builder.addHeader("AppVersion", AppVersion.getVersion());
				builder.addHeader("Content-length", "" + data.length);
				builder.addHeader("Content-Type", "application/octet-stream");
				builder.addHeader("Cookie",CookieUtils.getCookie(context));
				try {
					for (int i = 0; i < SoftApplication.infoArray.length(); i++) {
						JSONObject jsonObj = SoftApplication.infoArray.getJSONObject(i);
						builder.addHeader(jsonObj.getString("key"), jsonObj.getString("value"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				request = builder.post(RequestBody.create(mediaType, json)).build(); // normal
			}
			Response response = OkHttpUtil.getClient(context).newCall(request).execute();
			Boolean rsa = false;
			Boolean isEncrypt = false;
			if(response.header("Encrypt") == null){
				isEncrypt = false;
				rsa = false;
			}else{
				isEncrypt =Boolean.parseBoolean(response.header("Encrypt"));
				rsa = true;
			}
			response.header("Set-Cookie");
			if (isEncrypt) {
				if(response.body()!= null){
					return	response.body().string();
				}
			}else {
				if(response.body()!= null){
					String Gql = response.body().string();
					if(rsa) {
						String resp = response.header("RsaSign");
						AppCall as = JSON.parseObject(Gql,AppCall.class);
						if(!RsaHelper.verifySignature(as.ResponseSign,resp)) {
							LogUtils.logChunk(TAG, "encrypt" + isBin);
							return "";
						}
					}
					return Gql;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	// ----------------------HTTPS----------------------------
	private static String postHttpsData(String urlAddress, String JsonCall,
										boolean isBin) {
		try {
			URL url = new URL(urlAddress);
			HttpsURLConnection conn = (HttpsURLConnection) url
					.openConnection();

			// Every certificate is checked against AppStr.securityHost instead of the host
			// actually connected to, so a connection to a redirect target or raw address passes
			// only if the certificate matches that fixed host.
			conn.setHostnameVerifier((host, session) -> verifyHostname(host,session));
			// The Host override here depends only on cachedData and pendingData, not on the body
			// being non-empty.
			if (AppStr.cachedData.length() > 0 && AppStr.pendingData.length() > 0) {
				conn.setRequestProperty("Host", AppStr.cachedData);
			}
			conn.setConnectTimeout(30 * 1000);
			conn.setReadTimeout(15 * 1000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			LogUtils.logMessage(TAG, "Https_PostData:" + urlAddress + " " + JsonCall);
			// The body is always encrypted here, even when JsonCall is empty.
			byte[] data = RsaHelper.encryptToBytes(JsonCall);
			conn.setRequestProperty("Content-length", "" + data.length);
			conn.setRequestProperty("Content-Type",
					"application/octet-stream");
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Charset", App.charset);
			conn.setRequestProperty("Accept-Encoding", "gzip, deflate");
			conn.setRequestProperty("AppVersion", AppVersion.getVersion());
			conn.setRequestProperty("Encrypt", "True");
			try {
				for (int i = 0; i < SoftApplication.infoArray.length(); i++) {
					JSONObject json = SoftApplication.infoArray.getJSONObject(i);
					conn.setRequestProperty(json.getString("key"), json.getString("value"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			OutputStream outputStream = conn.getOutputStream();
			outputStream.write(data);
			outputStream.close();
			Boolean isEncrypt = false;
			Boolean rsa = false;
			if(conn.getHeaderField("Encrypt") == null){
				rsa = false;
				isEncrypt = false;
			}else{
				isEncrypt =Boolean.parseBoolean(conn.getHeaderField("Encrypt"));
				rsa = true;
			}
			// Response handling mirrors postData, except there is no early return for a
			// zero-length gzip body.
			if (200 == conn.getResponseCode()) {
				String result;
				if (conn.getContentEncoding() != null && "GZIP".equalsIgnoreCase(conn.getContentEncoding())){
					GZIPInputStream gzip = new GZIPInputStream(conn.getInputStream());
					if (!isEncrypt) {
						result = readStream(gzip, isBin); //不加密，按照以前的走
						if(rsa){
							String resp = conn.getHeaderField("RsaSign");
							AppCall as = JSON.parseObject(result,AppCall.class);
							if(RsaHelper.verifySignature(as.ResponseSign,resp)) {
								LogUtils.logMessage(TAG, "result:" + result);
								return result;
							}
							return "";
						}
						LogUtils.logMessage(TAG, "result:" + result);
						return result;
					}else {
						result = readStreamDecrypted(gzip); //加密的走加密
					}
				}else {
					result = readStream(conn.getInputStream(), isBin);
				}
				LogUtils.logMessage(TAG, "result:" + result);
				return result;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "";
	}

	/*
	 * 使用默认校验器，按固定主机名校验证书
	 */
	private static boolean verifyHostname(String hostname, SSLSession sslSession) {
		// The hostname argument is not used; the platform's default verifier judges the session
		// against AppStr.securityHost.
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(AppStr.securityHost, sslSession);
	}

	/**
	 * 读取输入流里的内容为字符串,请求返回结果
	 */
	private static String readStream(InputStream inputStream, boolean isBin) throws IOException {
		// The whole stream is buffered in memory, up to 1024 bytes per read, before being
		// converted.
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len;
		while ((len = inputStream.read(buffer)) != -1) {
			outputStream.write(buffer, 0, len);
		}
		// With isBin true the bytes are read and discarded and "" is returned, so binary callers
		// receive no content through this method.
		String result = isBin ? "" : new String(outputStream.toByteArray(), App.charset);
		inputStream.close();
		outputStream.close();
		return result;
	}

	/**
	 * 读取输入流里的内容为字符串,返回结果是加密
	 */
	private static String readStreamDecrypted(InputStream inputStream) throws IOException {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len;
		while ((len = inputStream.read(buffer)) != -1) {
			outputStream.write(buffer, 0, len);
		}
		// The loop drains the stream first so RsaHelper receives the complete ciphertext in a
		// single array.
		String result = RsaHelper.decryptBytesToString(outputStream.toByteArray());
		inputStream.close();
		outputStream.close();
		return result;
	}



	public static String emptyString(String resultStr) {
		// Returns "" whatever resultStr holds.
		return "";
	}

	/**
	 * 获取APP更新 n - APP标示 t - APP类型 d - 日期 s - 标签
	 */
	public static String getAppCheckUpdate(String appID, String appType, String sign, String date) {
		// Parameters are concatenated into the query string without URL encoding, so callers must
		// pass values already valid in a query.
		String data = ServerUrl.getNativeApiHost() + "GetAppCheckUpdate.aspx?n=" + appID + "&t=" + appType + "&d=" + date
				+ "&s=" + sign;
		String postContent = "";
		LogUtils.logChunk("getChartObjectString", "--:" + data);
		// The empty body keeps this URL even when pendingData is set, and also skips encryption
		// inside postData.
		return postData(data, postContent, false);
	}

	/**
	 * 是否更新功能
	 *
	 */
	public static JSONObject getAppCheckUpdateJson(String appID, String appType, String sign) {
		// Same request as getAppCheckUpdate but without the date parameter.
		String json = postData(ServerUrl.getNativeApiHost() + "GetAppCheckUpdate.aspx?n=" + appID + "&t=" + appType + "&s=" + sign, "", false);

		JSONObject result = null;
		// postData never returns null, so failures arrive as "", which the JSONObject constructor
		// rejects; the exception is swallowed and the method returns null.
		if (null != json) {
			try {
				result = new JSONObject(json);
			} catch (Exception e) {
			}
		}
		return result;
	}

	/*
	 * 通过HttpDNS解析主机的IP地址
	 */
	public static Vector<String> resolveHostAddresses(String Host) {
		// A result holding several addresses is split on ";", so "a;b" becomes two entries and a
		// single address becomes one; a null result leaves the Vector empty.
		String ips = MSDKDnsResolver.getInstance().getAddrByName(Host);
		String[] IPs;
		Vector<String> vec = new Vector<String>();
		if (null != ips) {
			if (ips.contains(";")) {
				IPs = ips.split(";");
				for (int i = 0; i < IPs.length; i++) {

					vec.add(IPs[i]);
				}
			} else {
				vec.add(ips);
			}
		}
		return vec;
	}

	/**
	 * 下载远程文件并保存到本地
	 *
	 * @param remoteFilePath   远程文件路径
	 * @param localFilePath 本地文件路径
	 */
	public static void downloadFile(String remoteFilePath, String localFilePath) {
		URL urlfile;
		InputStream inputStream = null;

		BufferedInputStream bis = null;
		FileOutputStream fos = null;
		File f;
		try {
			// The connection uses whatever scheme the URL has, with default timeouts and no custom
			// headers.
			urlfile = new URL(remoteFilePath);
			inputStream = urlfile.openConnection().getInputStream();

			bis = new BufferedInputStream(inputStream);
			f = new File(localFilePath);

			// Missing parent directories are created first; a path with no parent makes
			// getParentFile() null and ends in the catch, and an existing file is truncated by
			// FileOutputStream.
			if (!f.exists()) {
				f.getParentFile().mkdirs();
				f.createNewFile();
			}
			fos = new FileOutputStream(localFilePath);
			byte[] buffer = new byte[1024];
			int len;
			while ((len = bis.read(buffer, 0, 1024)) != -1) {
				fos.write(buffer, 0, len);
			}
		} catch (Exception e) {
			// Failures are only printed; the caller gets no signal and may be left with a partly
			// written file.
			e.printStackTrace();
		} finally {
			// The streams are closed in the finally block whether the copy succeeded or not.
			FilesUtils.closeQuietly(bis, inputStream, fos);
		}
	}
}
