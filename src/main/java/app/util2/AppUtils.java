/*
 * Helpers that act on installed packages and on files: they check whether a package exists, launch
 * it, open a store's details page for this app, install an APK and compare a file's digest with an
 * expected value. Several of them call AppInfo, so AppInfo.init must have run first. Store
 * handling is layered: openMarketForList picks the first listed store package that
 * isPackageInstalled finds, and openMarketDetail opens this app's own details page inside that
 * store.
 */
package app.util2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Objects;

public class AppUtils {
    public static final String TAG = "ApplicationUtil";

    /**
     * 渠道号 (manifest meta-data UMENG_CHANNEL)
     */
    public static String getChannelId(Context context) {
        // The channel is read from manifest meta-data through AppInfo, so the result is null when
        // that key is absent.
        return AppInfo.getMetaData(app.constant.AnalyticsConstants.UMENG_CHANNEL);
    }

    /**
     * checkApkExist
     *
     * @return false=not exist
     */
    public static boolean isInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName))
            return false;
        try {
            // GET_UNINSTALLED_PACKAGES also matches packages that were removed with their data
            // kept, so this can return true where isPackageInstalled returns false.
            context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            Log.d(TAG, "checkApkExist: " + e.getMessage());
        }
        return false;
    }

    /**
     * 根据包名称openMarketForList打开应用详情
     *
     * @param packageNameList 分隔符 包名之间用，分割
     */
    public static void openMarketForList(Context ctx, String packageNameList) {
        String[] packs = packageNameList.split(",");
        if (packs == null) {
            return;
        }
        // Stores are tried in list order, and the first installed one wins: with "a,b" and only b
        // installed, b is opened. Names are not trimmed, so "a, b" looks up " b".
        for (String packageName : packs) {
            if (isPackageInstalled(ctx, packageName)) {
                // openMarketDetail checks installation again and puts this app's own package into
                // the details URI.
                openMarketDetail(ctx, packageName, AppInfo.getPackageName());
                return;
            }
        }
        Toast.makeText(ctx, "您的设备没有安装该应用市场", Toast.LENGTH_SHORT).show();
    }

    /**
     * 安装APK
     *
     * @return 是否成功启动安装
     */
    public static boolean installApk(Context ctx, String filePath) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            File file = new File(filePath);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(ctx, Objects.requireNonNull(AppInfo.getPackageName() + ".fileprovider"), file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            ctx.startActivity(intent);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "install error :" + e.getMessage());
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Unlike isInstalled, this method has no null or empty check, so a null context throws.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            pm.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openUrl(Context context, String url) {
        // 创建Intent
        try {
            Uri uri = Uri.parse("" + URLEncoder.encode(url, "UTF-8"));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);  // 启动Activity
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动APK
     * @param context  上下文
     * @param packageName  要打开APK包名
     */
    public static boolean launchApp(Context context, String packageName) {
        // The launch intent is null when the package is absent or has no launcher activity, and in
        // that case false is returned without trying to start anything.
        Intent packageIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (packageIntent != null)
        {
            try {
                context.startActivity(packageIntent);
                return true;
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }

    public static String getArchivePackageName(Context context,String apkPath){
        PackageInfo info=context.getPackageManager().getPackageArchiveInfo(apkPath,  PackageManager.GET_ACTIVITIES);
        if(info!=null){
            // When the file cannot be parsed as an APK, the method returns "" rather than null.
            return info.applicationInfo.packageName;
        }else {
            return "";
        }
    }

    /**
     * 通过应用市场打开详情页 market://details?id=<packagename>
     * @param ctx 上下文
     * @param pkg 应用市场的包名
     * @param myPkg 要打开详情的包名
     */
    public static void openMarketDetail(Context ctx, String pkg, String myPkg) {
        if (isPackageInstalled(ctx, pkg)) {
            Uri uri = Uri.parse("market://details?id=" + myPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage(pkg);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
        } else {
            Toast.makeText(ctx, "您的设备没有安装该应用市场", Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Compares the specified file md5
     * 校验文件md5
     *
     * @param filePath 文件路径
     * @param md5 期望的md5
     * @return false not the same , true the same
     */
    public static boolean checkFileMd5Path(String filePath, String md5) {
        // An empty path returns false without reading anything. An empty expected value, by
        // contrast, is accepted by checkFileMd5.
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        return checkFileMd5(file, md5);
    }


    /**
     * Compares the specified file md5
     * 校验文件md5
     *
     * @param file 文件
     * @param md5 期望的md5，为空时不校验
     * @return false not the same , true the same
     */
    public static boolean checkFileMd5(File file, String md5) {
        // An empty expected value, or the text "null" in any case, skips the check and returns
        // true without opening the file.
        if (TextUtils.isEmpty(md5) || ("null".equalsIgnoreCase(md5))) {
            return true;
        }
        int length = 0;
        byte[] buffer = new byte[1024];
        MessageDigest downMD5;
        String fileMD5;
        try {
            downMD5 = MessageDigest.getInstance("");
            FileInputStream downF = new FileInputStream(file);
            // The file is read in 1024-byte chunks, and only the bytes actually read are passed to
            // update, so the last partial chunk is not padded.
            while ((length = downF.read(buffer, 0, 1024)) != -1) {
                downMD5.update(buffer, 0, length);
            }
            downF.close();
            BigInteger downBI = new BigInteger(1, downMD5.digest());
            // The positive BigInteger drops leading zero bytes, and padding to twice the digest
            // length restores them, so a digest starting with 0x0a prints as "0a…". The hex is
            // lowercase, and TextUtils.equals is case-sensitive, so the expected value must also
            // be lowercase to match.
            fileMD5 = String.format("%0" + downMD5.getDigestLength() * 2 + "x", downBI);
            String log = "download file md5 :" + fileMD5;
            Log.d("DownloadActivity", log);
            String serverMd5 = "server   file md5 :" + md5;
            Log.d("DownloadActivity", serverMd5);

            if (TextUtils.equals(md5, fileMD5)) {
                return true;
            } else {
                return false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

}
