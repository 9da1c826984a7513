/*
 * Encrypts and decrypts strings with AES, using the key text's bytes in the platform default
 * encoding as the secret key. Cipher.getInstance("AES") leaves the mode and padding to the
 * provider's default. On API 26 and above, encrypted bytes go out as Base64 and are read back from
 * it. Below API 26, decrypt skips the cipher and returns an empty string. printRoundTrip encrypts,
 * decrypts and prints both results, and prints the stack trace on any failure.
 */
package com.britenex.common.utils;

import android.os.Build;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

public class StringEncryptor {
    private static final String ALGORITHM = "AES";
    private static final int KEY_SIZE = 128; // Size of the encryption key

    public static String encrypt(String plaintext, String key) throws Exception {
        KeyGenerator keyGenerator = KeyGenerator.getInstance(ALGORITHM);
        keyGenerator.init(KEY_SIZE);

        // key.getBytes() must be 16, 24 or 32 bytes long. Otherwise cipher.init throws
        // InvalidKeyException to the caller.
        SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(), ALGORITHM);
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey);

        byte[] encryptedBytes = cipher.doFinal(plaintext.getBytes());
        String encodedString = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            encodedString = Base64.getEncoder().encodeToString(encryptedBytes);
        } else {
            encodedString = new String(encryptedBytes);
        }
        return encodedString; // Base64 string on API 26+, raw bytes as a string below
    }

    public static String decrypt(String encryptedText, String key) throws Exception {
        SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(), ALGORITHM);
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE, secretKey);

        // Below API 26 this stays empty, so the method returns "".
        byte[] decryptedBytes = new byte[0];
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(encryptedText)); // Decode the Base64 string to get the encrypted bytes
        }
        return new String(decryptedBytes);
    }

    public static void printRoundTrip(String plain, String secret) {
        try {
            String encrypted = encrypt(plain, secret);
            System.out.println("Encrypted: " + encrypted);
            String decrypted = decrypt(encrypted, secret);
            System.out.println("Decrypted: " + decrypted);
        } catch (Exception err) {
            err.printStackTrace();
        }
    }
}
