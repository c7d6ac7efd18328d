/*
 * Encrypts a UTF-8 string with AES under the UTF-8 bytes of the key string and returns the
 * ciphertext as one-line Base64.
 */
package kit.module.base.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the stats payload: AES (ECB, PKCS5 padding) with the 16-byte key, Base64 text.
 */
public class CryptoUtil {

    public static String encrypt(String plain, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // AES takes a 16, 24 or 32-byte key; any other length throws here and the method
            // returns the empty string.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] out = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
