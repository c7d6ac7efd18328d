package app.note.core.media.util;

/**
 * Reversible form of a path kept in the cover cache. encode is its own inverse
 * (encode(encode(p)) == p), and encodeOriginal is the same transform.
 */
public class PathEncoder {

    public static String encode(String path) {
        return path == null ? "" : new StringBuilder(path).reverse().toString();
    }

    public static String encodeOriginal(String path) {
        return encode(path);
    }
}
