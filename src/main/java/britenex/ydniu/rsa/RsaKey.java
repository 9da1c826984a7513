/*
 * Lazily created singleton that rebuilds RSA keys from Base64-encoded modulus and exponent
 * constants through KeyFactory. getPublicKey chooses its modulus by type and always pairs it with
 * the public exponent. getPrivateKey pairs the private modulus with the private exponent. Both
 * print any error and return null.
 */
package britenex.ydniu.rsa;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;

/**
 *  RSA密钥
 */
public class RsaKey {

    private static RsaKey instance;

    /**
     * Created on the first call and returned unchanged afterwards; the private constructor keeps
     * other code from making more.
     */
    public static RsaKey getInstance() {
        if (instance == null) {
            instance = new RsaKey();
        }

        return instance;
    }

    private static final String PUBLIC_KEY_MODULUS = "";

    private static final String PUBLIC_KEY_EXPONENT = "";

    private static final String PRIVATE_KEY_MODULUS = "";

    private static final String PRIVATE_KEY_EXPONENT = "";

    private RsaKey() {

    }

    /**
     *  获取RSA公钥
     * @param type 为0时使用第一个模数，否则使用第二个模数
     */
    public PublicKey getPublicKey(int type) {
        PublicKey publicKey = null;
        try {
            // Type 0 takes the public modulus and any other value takes the private one; the
            // exponent is the public one in both cases.
            byte[] modulusBytes = type == 0 ? Base64Helper.decode(PUBLIC_KEY_MODULUS)
                    : Base64Helper.decode(PRIVATE_KEY_MODULUS);
            byte[] exponentBytes = Base64Helper.decode(PUBLIC_KEY_EXPONENT);
            // Signum 1 reads the bytes as an unsigned magnitude, so a leading byte 0xFF gives a
            // positive number rather than a negative one.
            BigInteger modulus = new BigInteger(1, modulusBytes);
            BigInteger exponent = new BigInteger(1, exponentBytes);
            RSAPublicKeySpec rsaPublicKeySpec = new RSAPublicKeySpec(modulus, exponent);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            publicKey = keyFactory.generatePublic(rsaPublicKeySpec);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return publicKey;
    }

    /**
     *  获取RSA私钥
     */
    public PrivateKey getPrivateKey() {
        PrivateKey privateKey = null;
        try {
            byte[] modulusBytes = Base64Helper.decode(PRIVATE_KEY_MODULUS);
            byte[] exponentBytes = Base64Helper.decode(PRIVATE_KEY_EXPONENT);
            BigInteger modulus = new BigInteger(1, modulusBytes);
            BigInteger privateExponent = new BigInteger(1, exponentBytes);
            RSAPrivateKeySpec rsaPrivateKeySpec = new RSAPrivateKeySpec(modulus, privateExponent);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            privateKey = keyFactory.generatePrivate(rsaPrivateKeySpec);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return privateKey;
    }

}
