/*
 * Static helpers: a seconds countdown shown on a TextView, email and mobile-number format checks,
 * and an MD5 digest as lowercase hex.
 */
package app.util;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

public class CommonUtils {
    public static void startCountdown(final WeakReference<TextView> textView,
                                      final String untilText, int taskTime, int secondEach) {
        // The view stays disabled for the whole countdown; onFinish enables it again and shows
        // untilText, and the WeakReference lets each tick stop the timer once the view is gone.
        textView.get().setEnabled(false);
        // Example: taskTime 60 and secondEach 1 give a 60000 ms timer that ticks every 990 ms.
        new CountDownTimer(taskTime * 1000, secondEach * 1000 - 10) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (textView.get() == null) {
                    cancel();
                } else {
                    // Adding 15 ms before the integer division rounds tick times just under a
                    // whole second up, for example 59990 ms shows "60s" rather than "59s".
                    textView.get().setText((millisUntilFinished + 15) / 1000 + "s");
                }
            }

            @Override
            public void onFinish() {
                if (textView.get() == null) {
                    cancel();
                    return;
                }
                textView.get().setEnabled(true);
                textView.get().setText(untilText);
            }
        }.start();
    }

    /**
     * 判断邮箱格式
     */
    public static boolean isEmailValid(String email) {
        if (email == null) return false;
        // Local part is runs of letters and digits, each optionally followed by one '-', '|' or
        // '.', ending in a letter or digit; the domain is labels with optional single-hyphen
        // parts, and the last label is two or more letters.
        String emailRegex = "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
        if (Pattern.compile(emailRegex).matcher(email).matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断手机号码格式
     */
    public static boolean isPhoneValid(String phoneNum) {
        LogHelper.log("SimpleUtils", phoneNum);
        if (TextUtils.isEmpty(phoneNum)) {
            return false;
        } else {
            //1开头、第二位为3-9的11位号码
            return phoneNum.matches("[1][3456789]\\d{9}");
        }
    }

    /**
     * MD5摘要，返回十六进制字符串
     */
    public static String md5(String strObj) {
        // A null or empty input returns "" without hashing.
        if (TextUtils.isEmpty(strObj))
            return "";
        String resultString = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            resultString = strObj;
            byte[] byteArray = resultString.getBytes();
            byte[] md5Bytes = md.digest(byteArray);
            StringBuilder hexValue = new StringBuilder();
            for (byte md5Byte : md5Bytes) {
                // Masking turns the signed byte into 0 to 255, and the padding keeps two hex
                // digits per byte, for example −1 gives "ff" and 10 gives "0a", so a digest is 32
                // characters.
                int val = md5Byte & 0xff;
                if (val < 16) {
                    hexValue.append("0");
                }
                hexValue.append(Integer.toHexString(val));
            }
            return hexValue.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
}
