/*
 * Computes MD5 digests of strings as hex text in two ways. md5Encode maps each byte through an
 * uppercase digit table and returns null if anything throws. md5Hash converts the digest through
 * BigInteger into lowercase hex, left-padded to 32 characters.
 */
package com.britenex.common.utils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5加密
 */

public class MD5Utils {
    private static final String[] HEX_DIGITS = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F"};

    /**
     * 生成md5放方法
     */
    public static String md5Encode(String source, String charset) {
        String s = null;
        try {
            s = new String(source);
            MessageDigest md = MessageDigest.getInstance("MD5");
            // A null or empty charset means the platform default encoding. An unsupported charset
            // name throws inside the try, and the method then returns null.
            if (charset == null || "".equals(charset))
                s = bytesToHex(md.digest(s.getBytes()));
            else
                //指定编码格式，防止中文乱码
                s = bytesToHex(md.digest(s.getBytes(charset)));
        } catch (Exception ex) {
        }
        return s;
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuffer ret = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            ret.append(byteToHex(bytes[i]));
        }
        return ret.toString();
    }

    /**
     * Shifts a negative signed byte into 0..255 and splits it into high and low nibbles. For
     * example, -1 becomes 255, giving 15 and 15, which is "FF", and 10 gives "0A".
     */
    public static String byteToHex(byte b) {
        int n = b;
        if (n < 0) n = 256 + n;
        int d1 = n / 16;
        int d2 = n % 16;
        return HEX_DIGITS[d1] + HEX_DIGITS[d2];
    }




    public static String md5Hash(String input) {
        byte[] bytes = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // Uses the platform default charset, so the same text can hash differently under
            // different defaults.
            messageDigest.update(input.getBytes());
            bytes = messageDigest.digest();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("没有md5这个算法！");
        }
        //1表示转成正整数，16代表按16进制输出
        String md5 = new BigInteger(1, bytes).toString(16);
        //BigInteger会吧0省略掉，需补全至32位
        while (md5.length() < 32) {
            md5 = "0" + md5;
        }
        return md5;
    }

}
