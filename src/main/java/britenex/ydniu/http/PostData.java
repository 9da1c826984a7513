/*
 * Sends signed JSON-array calls to the server and turns each reply into an AppCall, either
 * synchronously through post or through postAsync with a listener. Both paths build their
 * parameters with buildParams, whose first element is an MD5 signature. That signature keys the
 * shared cache and the response sign kept in preferences. After a reply, a session error opens
 * login on the top activity, and successful results are cached so later UsePool replies can be
 * served from the cache.
 */
package britenex.ydniu.http;

import android.content.Context;

import britenex.ydniu.SoftApplication;
import britenex.ydniu.async.DataAsync;
import britenex.ydniu.async.interf.OnGetDataListener;
import britenex.ydniu.common.PreferencesUtil;
import britenex.ydniu.entity.AppCall;
import britenex.ydniu.entity.UserInfo;
import britenex.ydniu.helper.UserInfoHelper;
import britenex.ydniu.interf.AppCallListener;
import britenex.ydniu.login.UMengOneLogin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.britenex.common.App;
import com.britenex.common.http.ServerUrl;
import com.britenex.common.utils.LogUtils;
import com.britenex.common.utils.MD5Utils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Post数据
 */
public class PostData {
	/**
	 * 用于存储有效结果
	 */
	private static Hashtable<String, AppCall> cache = new Hashtable<String, AppCall>();

	/**
	 * Runs the whole request on the calling thread; any exception, including a reply that does not
	 * parse into an AppCall, ends in the catch and yields null.
	 */
	public static AppCall post(Object... strs) {
		AppCall result = null;
		try {
			// Throws when no arguments are given or the first one is null, so such calls return
			// null before anything is sent.
			strs[0].toString();
			String params = buildParams(strs);
			// 缓存键（请求签名）
			String method = new JSONArray(params).getString(0);
			LogUtils.logMessage("postCenter_result", strs[0] + "");
			// 检查网络，获取返回值
			String json = Https.postByOkHttp(SoftApplication.getAppContext(),
					ServerUrl.getInstance().baseUrl, params, false);

			result = JSONObject.parseObject(json, AppCall.class);
			LogUtils.logMessage("AAA", "json:" + json);
			// The response sign is stored under the request signature, the key addSessionAndSign
			// reads preferences by.
			PreferencesUtil.putString(SoftApplication.getAppContext(), method,
					result.ResponseSign);
			// A "sessionId" error always asks for login, while "未登录" asks only when the helper
			// reports no login; either case needs at least one activity on the stack to supply the
			// context.
			if (("sessionId".equals(result.Error) || ("未登录"
					.equals(result.Error) && !UserInfoHelper.isLogin()))
					&& SoftApplication.activityStack.size() > 0) {
				Context context = SoftApplication.activityStack
						.get(SoftApplication.activityStack.size() - 1);
				if (!UserInfo.isLogin()) {
					UMengOneLogin
							.getInstance().startLoginIntent(context, (OnGetDataListener) null);
				}
			}
			// For a UsePool reply, an earlier successful result stored under the same signature
			// replaces the fresh one.
			if (result.UsePool) {
				synchronized (cache) {

					if (cache.containsKey(method)) {
						result = cache.get(method);
					}

				}
			}
			// Only replies with an empty Error and a non-null Result are cached, overwriting any
			// earlier entry for this signature.
			if ("".equals(result.Error) && result.Result != null) {
				synchronized (cache) {
					cache.put(method, result);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return result;
	}

	private static String buildParams(Object... strs) throws JSONException {
		List<Object> params = new ArrayList<Object>();
		for (int i = 0; i < strs.length; i++) {
			params.add(strs[i]);
		}
		// Inserting at index 0 twice yields [authToken, appId, ...strs]; for
		// ("RedPacket.GrabRedPacket", "c1") that is [authToken, appId, "RedPacket.GrabRedPacket",
		// "c1"].
		params.add(0, App.appId);
		params.add(0, App.authToken);
		// Prepends session and signature, so the final array reads [signature, session, authToken,
		// appId, ...strs].
		addSessionAndSign(params);
		return JSON.toJSONString(params);
	}

	private static void addSessionAndSign(List<Object> params)
			throws JSONException {
		String sessionId = "";
		// The signature covers only authToken, appId and the caller's arguments, so identical
		// calls share one cache key and one stored session value.
		String sign = sign(params);

		synchronized (cache) {
			if (cache.containsKey(sign)) {
				AppCall call = cache.get(sign);
				if (call != null) {
					sessionId = call.ResponseSign;
				}
			}
		}

		// The cached reply's ResponseSign wins; otherwise the value stored under this signature by
		// a previous reply is used.
		params.add(0,
				"".equals(sessionId) ? PreferencesUtil.getString(
						SoftApplication.getAppContext(), sign) : sessionId);
		params.add(0, sign);
	}

	/**
	 * 签名
	 */
	public static String sign(List<Object> params) {
		// MD5 of the array's JSON text with appSecret appended, in upper case.
		return MD5Utils.md5Hash(JSON.toJSONString(params) + App.appSecret).toUpperCase();
	}

	/**
	 * 异步请求的方法
	 */
	public static void postAsync(AppCallListener listener, Object... strs) {
		try {
			String params = buildParams(strs);
			String method = new JSONArray(params).getString(0);
			// Parameters are built before DataAsync starts, so an error while building only prints
			// and the listener is never called.
			new DataAsync(SoftApplication.getAppContext(), params, s -> {
				handleAsyncResult(method, listener, s);
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 解析返回值
	private static void handleAsyncResult(String method,
			AppCallListener listener, String json) {
		boolean told = false;
		try {
			// A null parse result notifies the listener with null and returns.
			AppCall result = JSONObject.parseObject(json, AppCall.class);
			if (result == null) {
				told = true;
				listener.resultData(null);
				return;
			}
			// A missing ResponseSign leaves the value stored for this signature unchanged.
			if (result.ResponseSign != null) {
				PreferencesUtil.putString(SoftApplication.getAppContext(), method,
						result.ResponseSign);
			}
			if (("sessionId".equals(result.Error) || ("未登录".equals(result.Error)
					&& !UserInfo.isLogin()))
					&& SoftApplication.activityStack.size() > 0) {
				Context context = SoftApplication.activityStack
						.get(SoftApplication.activityStack.size() - 1);
				// Here the login screen opens without a second login check.
				UMengOneLogin.getInstance().startLoginIntent(context, (OnGetDataListener) null);
			}
			if (result.UsePool) {
				synchronized (cache) {
					if (cache.containsKey(method)) {
						result = cache.get(method);
					}
				}
			}
			if ("".equals(result.Error) && result.Result != null) {
				synchronized (cache) {
					cache.put(method, result);
				}
			}

			// An exception before the listener is told skips to the catch, which tells it null.
			told = true;
			listener.resultData(result);
		} catch (Exception e) {
			e.printStackTrace();
			if (!told) {
				listener.resultData(null);
			}
		}
	}
}
