/*
 * Static RSA helpers that use RSA/ECB/PKCS1Padding with the keys held in SoftApplication.
 * Encryption splits UTF-8 text into 117-byte chunks, and the two decrypt methods split ciphertext
 * into 128-byte blocks. Each chunk goes through its own doFinal, and the outputs are concatenated.
 * decryptToString first Base64-decodes its input, while decryptBytesToString takes raw bytes.
 * Errors are printed and turned into a fallback: null from encryption, an empty string from
 * decryption and false from verification.
 */
package britenex.ydniu.rsa;

import britenex.ydniu.SoftApplication;

import java.io.ByteArrayOutputStream;
import java.security.PublicKey;
import java.security.Signature;

import javax.crypto.Cipher;

public class RsaHelper {

    /** RSA最大加密明文大小 */
    private static final int ENCRYPT_BLOCK_SIZE = 117;

    /** RSA最大解密密文大小 必须密钥长度除以8 */
    private static final int DECRYPT_BLOCK_SIZE = 128;

    /**
     * Example with a key whose modulus is 128 bytes: 300 input bytes go out as chunks of 117, 117
     * and 66 bytes, each becoming a 128-byte block, so the result is 384 bytes.
     */
    public static byte[] encryptToBytes(String content) {

        byte[] result = null;

        try {
            //使用默认RSA
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");

            cipher.init(Cipher.ENCRYPT_MODE, SoftApplication.publicKey);

            byte[] data = content.getBytes("utf-8");

            int inputLen = data.length;
            int offSet = 0;
            byte[] cache;
            int i = 0;

            // 对数据分段加密
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            while (inputLen - offSet > 0) {
                if (inputLen - offSet > ENCRYPT_BLOCK_SIZE) {
                    // doFinal resets the cipher to its initialized state, so one Cipher encrypts
                    // every chunk independently.
                    cache = cipher.doFinal(data,offSet,ENCRYPT_BLOCK_SIZE);
                } else {
                    cache = cipher.doFinal(data, offSet, inputLen - offSet);
                }

                out.write(cache,0,cache.length);

                i++;
                // The offset is recomputed from the chunk count, giving 0, 117, 234 and so on.
                offSet = i * ENCRYPT_BLOCK_SIZE;
            }

            // Returns null if any step threw, so callers must check before use.
            result = out.toByteArray();

            out.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Each 128-byte slice of the Base64-decoded input is decrypted on its own. The plaintexts are
     * joined before UTF-8 decoding, so a character split across two chunks is rebuilt correctly.
     */
    public static String decryptToString(String content) {

        String result = "";

        try {

            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");

            cipher.init(Cipher.DECRYPT_MODE, SoftApplication.privateKey);

            byte[] data = Base64Helper.decode(content);

            int inputLen = data.length;
            int offSet = 0;
            byte[] cache;
            int i = 0;

            // 对数据分段解密
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            while (inputLen - offSet > 0) {
                if (inputLen - offSet > DECRYPT_BLOCK_SIZE) {
                    cache = cipher.doFinal(data, offSet, DECRYPT_BLOCK_SIZE);
                } else {
                    cache = cipher.doFinal(data, offSet, inputLen - offSet);
                }

                out.write(cache, 0, cache.length);

                i++;
                offSet = i * DECRYPT_BLOCK_SIZE;
            }

            result = new String(out.toByteArray(), "utf-8");

            out.close();


        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Same block loop as decryptToString, but over bytes supplied by the caller and with no Base64
     * step.
     */
    public static String decryptBytesToString(byte[] content) {

        String result = "";

        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");

            cipher.init(Cipher.DECRYPT_MODE, SoftApplication.privateKey);

            byte[] data = content;

            int inputLen = data.length;
            int offSet = 0;
            byte[] cache;
            int i = 0;

            // 对数据分段解密
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            while (inputLen - offSet > 0) {
                if (inputLen - offSet > DECRYPT_BLOCK_SIZE) {
                    cache = cipher.doFinal(data, offSet, DECRYPT_BLOCK_SIZE);
                } else {
                    cache = cipher.doFinal(data, offSet, inputLen - offSet);
                }

                out.write(cache, 0, cache.length);

                i++;
                offSet = i * DECRYPT_BLOCK_SIZE;
            }

            result = new String(out.toByteArray(), "utf-8");

            out.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Converts the text to UTF-8 and Base64-decodes the signature, then checks it against
     * SoftApplication.publicKey through verifyWithKey using the algorithm name given here.
     */
    public static boolean verifySignature(String content, String sign) {
        try {
            return verifyWithKey(content.getBytes("utf-8"), Base64Helper.decode(sign), SoftApplication.publicKey, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Any exception from lookup, initialization or verification returns false, which callers
     * cannot tell apart from a signature mismatch.
     */
    private static boolean verifyWithKey(byte[] content, byte[] signatureBytes, PublicKey publicKey, String algorithm) {
        try {

            Signature signature = Signature.getInstance(algorithm);

            signature.initVerify(publicKey);

            signature.update(content);

            return signature.verify(signatureBytes);

        } catch (Exception e) {
            return false;
        }
    }

}
