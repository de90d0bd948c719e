/*
 * Turns a string into RSA ciphertext under a fixed public key and returns it as one Base64 line; a
 * failure at any step surfaces as IllegalStateException.
 */
package bridge;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Encrypts the login password for the server: RSA with PKCS#1 v1.5 padding under the server's
 * public key, returned as Base64 without line breaks.
 */
public final class RsaUtil {
    /** The server's public key, X.509 encoded, in Base64. */
    static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAyERZUffG0295MxkYrs3yoAJpmhfmbdQyfkXLH71Pzl85i3kmIBtXWI/nker1QOqtMqp7MG4sa97kGf/wiAkkGQ2bjG95/Ap7c0ZYbqpS8dMmkCY3KL4GRVFNqi0Cb1okTgN4Q6wC1SqkfTm9lbxFdqtY0yXOzLBik66MTVx8xwnLdf56mJFlRDd0yAu/GnhtU90+u+4TtnMQZRnN6Yvqqnanu4ElOaPw2RSptKuqAZVw6glN90jVF2owQvrXW99OgGMabkv/PxmFMy66lObbNiTgO/FNAD1hvF1dJ25MmFxLiSAo6hU/z4dNTLFkfzsNs5gK6fuFLP+wWPaPF9DWpwIDAQAB";

    public static String encrypt(String text) {
        try {
            // The key is decoded and parsed again on every call rather than cached.
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // PKCS#1 v1.5 pads with random bytes, so the same text gives different output each
            // time. The UTF-8 bytes must also be at least 11 bytes shorter than the key's modulus,
            // or doFinal throws.
            byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            // Null text also lands here, as the NullPointerException from getBytes.
            throw new IllegalStateException("RSA encryption failed", e);
        }
    }
}
