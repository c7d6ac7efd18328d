package picker.thumbnail;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Names vault files and cache keys: the MD5 of a path in lower-case hex, "" on failure.
 */
public class PathHasher {

    public static String hash(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(path.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
