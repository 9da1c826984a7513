/*
 * Percent-encodes and decodes strings as UTF-8 form data, e.g. "a b&c" encodes to "a+b%26c"; when
 * the call throws, either method returns an empty string.
 */
package britenex.ydniu.common;

import java.net.URLDecoder;
import java.net.URLEncoder;

public class UrlEncodeUtils {
    public static String encode(String keyword) {
        String encodeStr = "";
        try {
            encodeStr = URLEncoder.encode(keyword, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encodeStr;
    }

    public static String decode(String keyword) {
        String decodeStr = "";
        try {
            decodeStr = URLDecoder.decode(keyword, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decodeStr;
    }
}
