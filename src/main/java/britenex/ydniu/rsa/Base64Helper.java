/*
 * Encoding goes through the common Base64Util, and decoding through Android's Base64 with DEFAULT
 * flags.
 */
package britenex.ydniu.rsa;

import android.util.Base64;

import com.britenex.common.utils.Base64Util;

/**
 *  Base64编码与解码
 */
public class Base64Helper {

    public static String encode(byte[] data) {
        return Base64Util.encode(data);
    }

    public static byte[] decode(String str) {
        return Base64.decode(str, Base64.DEFAULT);
    }

}
