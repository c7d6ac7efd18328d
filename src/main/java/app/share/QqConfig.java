package app.share;

/**
 * QQ settings. qqNumber is the customer-service QQ number, fetched from /api/v1/kefu by the
 * support screens before QqLauncher.openQqChat opens the chat.
 */
public class QqConfig {
    public static String qqNumber = "";
}
