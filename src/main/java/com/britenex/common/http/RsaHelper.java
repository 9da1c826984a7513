package com.britenex.common.http;

import com.britenex.common.global.ConfigKeys;
import com.britenex.common.global.Latte;

import java.io.ByteArrayOutputStream;
import java.security.PublicKey;

import javax.crypto.Cipher;

/**
 * RSA encryption of a request body with the app's public key (the one configured in Latte),
 * in blocks of 117 bytes as britenex.ydniu.rsa.RsaHelper does; null when it fails.
 */
public class RsaHelper {
    /**
     * Each chunk of up to 117 plaintext bytes is encrypted separately and the cipher blocks are
     * joined: 300 bytes give chunks of 117, 117 and 66, so three blocks of key length.
     */
    private static final int ENCRYPT_BLOCK_SIZE = 117;

    public static byte[] encrypt(String content) {
        try {
            PublicKey publicKey = Latte.getConfiguration(ConfigKeys.PUBLIC_KEY);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // Empty content gives an empty array, not null. A missing key fails in init and gives
            // null.
            byte[] data = content.getBytes("utf-8");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int offset = 0; offset < data.length; offset += ENCRYPT_BLOCK_SIZE) {
                byte[] block = cipher.doFinal(data, offset, Math.min(ENCRYPT_BLOCK_SIZE, data.length - offset));
                out.write(block, 0, block.length);
            }
            return out.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
