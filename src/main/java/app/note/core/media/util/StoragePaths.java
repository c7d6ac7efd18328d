package app.note.core.media.util;

/**
 * Folders of the hidden album, set once by PickerConstants.init. Every album is one subfolder of
 * albumDir; its items are files named by the hash of their original path.
 */
public class StoragePaths {
    public static String baseDir;
    /** 相册根目录 */
    public static String albumDir;
    /** 序列化记录 (ObjectCacheUtils) */
    public static String cacheDir;
    /** 解码后的明文副本 */
    public static String tempDir;
    public static String TEMP_DIR;
    /** 加密文件目录; encryptDir is the same folder */
    public static String dataDir;
    public static String encryptDir;
}
