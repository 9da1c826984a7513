package britenex.ydniu.rsa;

import android.util.Base64;

/**
 *  Base64编码与解码
 */
public class Base64Helper {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String str) {
        return Base64.decode(str, Base64.DEFAULT);
    }

}
