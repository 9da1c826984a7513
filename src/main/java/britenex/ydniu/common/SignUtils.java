/*
 * Prepares parameter maps for signing: it flattens array values, drops empty and sign entries,
 * joins the rest as sorted key=value pairs, and hashes text with MD5 into lowercase hex.
 */
package britenex.ydniu.common;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 和参数相关工具类
 */
public class SignUtils {

    /**
     * * 根据参数名称排序
     *
     * @param Params 参数
     * @return 拼接字符串
     */
    public static String buildSortedParams(Map<String, Object> Params) {
        StringBuilder builder = new StringBuilder();
        List<String> paramKeyList = new ArrayList<>(Params.keySet());
        // Keys sort in natural String order, so uppercase letters come before lowercase. Null or
        // empty values still emit the key, so {b=2, a=null} becomes "a=&b=2".
        Collections.sort(paramKeyList);
        int b = 0;
        for (int i = 0; i < paramKeyList.size(); i++) {
            String key = paramKeyList.get(i);
            Object value = Params.get(key);
            if (value == null || "".equals(value)) {
                builder.append((b == 0 ? "" : "&") + key + "=");
            } else {
                builder.append((b == 0 ? "" : "&") + key + "=" + value);
            }
            b++;
        }
        return builder.toString();
    }

    /**
     * 将集合的数组值用逗号进行拼接
     *
     * @param params 数组集合
     * @return 拼接完成的参数集合
     */
    public static Map<String, Object> joinArrayValues(Map params) {
        Map<String, Object> returnMap = new HashMap<>();
        Iterator iter = params.keySet().iterator();
        while (iter.hasNext()) {
            String key = (String) iter.next();
            // Every key must be a String and every value a String[], or the casts throw. ["1","2"]
            // becomes "1,2", and an empty array becomes an empty string.
            String[] values = (String[]) params.get(key);
            String valueStr = "";
            for (int i = 0; i < values.length; i++) {
                valueStr = (i == values.length - 1) ? valueStr + values[i]
                        : valueStr + values[i] + ",";
            }
            returnMap.put(key, valueStr);
        }
        return returnMap;
    }

    /**
     * 除去数组空值和签名参数
     *
     * @param sArray 签名参数组
     * @return 去掉空值与签名参数后的新签名参数组
     */
    public static Map<String, Object> filterParams(Map<String, Object> sArray) {
        Map<String, Object> result = new HashMap<>();
        if (sArray == null
                || sArray.size() <= 0) {
            return result;
        } else {
            for (String key : sArray.keySet()) {
                Object value = sArray.get(key);
                // Only values equal to the empty string are dropped, while null values are kept.
                // Any key matching sign in any letter case is removed.
                if ("".equals(value) || key.equalsIgnoreCase("sign")) {
                    continue;
                } else {
                    result.put(key, value);
                }
            }
        }
        return result;
    }

    /**
     * 进行MD5消息摘要
     *
     * @param data 需要进行的字符串
     * @return 经过MD5消息摘要之后的字符串
     */
    public static String md5(String data) {

        String result = "";
        if (TextUtils.isEmpty(data)) {
            return result;
        }
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input hashes as that
            // charset encodes it.
            byte[] digest = md5.digest(data.getBytes());   //参数针对byte[] 数组操作

            for (byte item : digest) {
                // Masking with 0xFF turns the signed byte into 0..255, and single-digit hex gets a
                // leading zero, so the 16-byte digest always yields 32 lowercase hex characters.
                String hexString = Integer.toHexString(item & 0xFF);  //将字节操作后的结果转换成十六进制字符串

                if (hexString.length() == 1) {
                    hexString = "0" + hexString;
                }

                result += hexString;
            }

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return result;    //将MD5加密之后的字符串返回
    }
}
