package britenex.ydniu.utils;

import britenex.ydniu.SoftApplication;

import com.alibaba.fastjson.JSONObject;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.model.AccessToken;
import com.britenex.common.http.OkHttpUtilsNoVerify;

import java.net.URLEncoder;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Reads a lottery ticket photo with the OCR service's custom-template recognition, using the
 * access token the OCR SDK obtained. Answers the service's JSON ({error_code, error_msg, data}),
 * or an error of the same shape when there is no token or the request fails.
 */
public class OcrUtils {

    private static final String RECOGNISE_URL = "https://aip.baidubce.com/rest/2.0/solution/v1/iocr/recognise";

    /** Error code of the OCR service for a missing or expired access token. */
    public static final int ERROR_NO_TOKEN = 110;

    /** Error code used here when the request itself fails. */
    public static final int ERROR_REQUEST = -2;

    /**
     * @param imageBase64 the JPEG of the ticket, Base64-encoded
     */
    public static String recognize(String imageBase64) {
        // Without a token, it answers with the service's own no-token code, so callers handle both
        // cases the same way.
        AccessToken token = OCR.getInstance(SoftApplication.getAppContext()).getAccessToken();
        if (token == null || token.getAccessToken() == null) {
            return error(ERROR_NO_TOKEN, "Access token invalid or no longer valid");
        }
        try {
            // Base64 contains '+', '/' and '=', which must be percent-encoded in a form body.
            String body = "image=" + URLEncoder.encode(imageBase64, "UTF-8") + "&classifierId=0";
            Request request = new Request.Builder()
                    .url(RECOGNISE_URL + "?access_token=" + token.getAccessToken())
                    .post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), body))
                    .build();
            // execute() blocks, so this must not run on the main thread. Android throws
            // NetworkOnMainThreadException there.
            Response response = OkHttpUtilsNoVerify.getClient(SoftApplication.getAppContext()).newCall(request).execute();
            if (response.body() == null) {
                return error(ERROR_REQUEST, "识别失败");
            }
            // The body is returned whatever the HTTP status. Failures are read from its
            // error_code.
            return response.body().string();
        } catch (Exception e) {
            return error(ERROR_REQUEST, e.getMessage());
        }
    }

    private static String error(int code, String message) {
        JSONObject o = new JSONObject();
        o.put("error_code", code);
        o.put("error_msg", message);
        return o.toJSONString();
    }
}
