/*
 * Wraps one private SharedPreferences file, named by PREFS_NAME, with typed static getters and
 * setters for app flags, counters and the signed-in user. Every accessor goes through
 * putPreference or getPreference, and these pick the typed SharedPreferences call from the runtime
 * class of the value or default, so a key must be read with a default of the same type it was
 * written with, or SharedPreferences throws ClassCastException. The user is kept as one serialized
 * string under KEY_LOGIN_INFO: getUser parses it with Gson, saveUser merges fields into it, and
 * clearLoginInfo overwrites it with a fresh LoginBean. Writes go through EditorCompat, which calls
 * apply when it can and commit otherwise.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import apache.rio.kluas_base.base.App;
import apache.rio.kluas_base.bean.LoginBean;

import com.google.gson.Gson;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * 对SharedPreferences的封装
 */
public class AppPrefs {
    /**
     * Tag for the debug logs in saveUser and getUser; it is assigned in the static initializer
     * below.
     */
    public static final String LOG_TAG;
    /**
     * Name of the single preferences file that every helper in this class opens, always in
     * MODE_PRIVATE.
     */
    public static final String PREFS_NAME = "secretnote";
    public static final String KEY_LAUNCH_NUM = "LAUNCH_NUM";
    public static final String KEY_ADV_LAUNCH_NUM = "ADV_LAUNCH_NUM";
    //版本名
    public static final String KEY_VERSION_NAME = "version_name";
    //是否首次启动
    public static final String KEY_IS_FIRST = "is_first";
    //是否显示隐私政策
    public static final String KEY_SHOW_POLICY = "show_policy";
    //是否显示密码提醒
    public static final String KEY_SHOW_PWD_NOTIFY = "show_pwd_notify";
    //是否开启伪装
    public static final String KEY_IS_DISGUISE = "is_disguise";
    //是否已设置密码
    public static final String KEY_IS_PWD_SET = "is_pwd_set";

    //登录token
    public static final String KEY_TOKEN = "token";
    //用户ID
    public static final String KEY_USER_ID = "user_id";
    /**
     * Holds the whole LoginBean as the text of its toString, which getUser and saveUser parse back
     * with Gson into a LoginBean.
     */
    public static final String KEY_LOGIN_INFO = "login_info";

    //分享
    public static final String KEY_SHARE_INFO = "share_info";

    //是否显示第一次 导出提示
    public static final String KEY_DIALOG_EXPORT = "dialog_export";
    //是否显示第一次 删除便签提示
    public static final String KEY_DIALOG_DELETE = "dialog_delete";
    //是否显示第一次 删除目录提示
    public static final String KEY_DIALOG_DIR_DELETE = "dialog_dir_delete";
    //是否显示第一次 伪装图标提示
    public static final String KEY_DIALOG_DISGUISE = "dialog_disguise";
    //是否是从后台切换到前台
    public static final String KEY_IS_FROM_BACKGROUND = "is_from_background";
    //是否显示密码
    public static final String KEY_IS_SHOW_PWD = "is_show_pwd";
    //便签classify
    public static final String KEY_NOTE_TYPE = "note_type";

    //记录密信是否显示
    public static final String KEY_NOTE_SHOW = "note_show";
    //记录咪咪是否显示
    public static final String KEY_MIMI_SHOW = "mimi_show";

    //记录密信登陆的密码
    public static final String KEY_JMXC_MM = "jmxc_mm";
    //记录加密的次数
    public static final String KEY_ENCODE_NUM = "encode_num";

    //记录密信是否需要验证码登录
    public static final String KEY_JMXC_YZM = "jmxc_yzm";

    static {
        LOG_TAG = "j";
    }

    /**
     * 记录便签类型
     *
     * @param context
     * @param noteType
     */
    public static void setNoteType(Context context, int noteType) {
        // Stored as an Integer, so getNoteType must read it with an int default, as it does with
        // 0.
        putPreference(context.getApplicationContext(), KEY_NOTE_TYPE, noteType);
    }

    /**
     * 同时设置是否从后台切换到前台和是否显示密码
     */
    public static void setShowPwdAndBackground(Context context, boolean b) {
        // Both keys get the same value through two separate edits, each applied on its own.
        setFromBackground(context, b);
        setShowPwd(context, b);
    }

    /**
     * 记录咪咪是否显示
     */
    public static void setMimiShow(Context context, boolean isShow) {
        putPreference(context.getApplicationContext(), KEY_MIMI_SHOW, isShow);
    }

    /**
     * 记录密信是否显示
     */
    public static void setNoteShow(Context context, boolean isShow) {
        putPreference(context.getApplicationContext(), KEY_NOTE_SHOW, isShow);
    }


    /**
     * 获取token
     */
    public static String getToken() {
        // Goes through getUser, so each call parses the stored string again; when nothing is saved
        // this is the token of an empty LoginBean.
        return AppPrefs.getUser().getToken();
    }

    /**
     * 是否显示密码
     */
    public static boolean isShowPwd(Context context) {
        // The cast is valid because the Boolean default makes getPreference call getBoolean; an
        // absent key yields false.
        return (boolean) getPreference(context.getApplicationContext(), KEY_IS_SHOW_PWD, false);
    }

    /**
     * 咪咪是否显示
     */
    public static boolean isMimiShow(Context context) {
        return (boolean) getPreference(context.getApplicationContext(), KEY_MIMI_SHOW, false);
    }

    /**
     * 密信是否显示
     */
    public static boolean isNoteShow(Context context) {
        return (boolean) getPreference(context.getApplicationContext(), KEY_NOTE_SHOW, false);
    }

    /**
     * 获取会员到期日期
     */
    public static String getVipExpireDate2() {
        return AppPrefs.getUser().getVipExpireDate();
    }


    public static boolean isDisguise() {
        // The disguise flag is stored as an int, not a boolean: any nonzero value counts as on,
        // and a missing key reads as 0, which is off.
        return (int) AppPrefs.getPreference(App.context, KEY_IS_DISGUISE, 0) != 0;
    }

    public static boolean isLoggedIn() {
        //如果UID等于0  未登录 否则返回已登录
        return AppPrefs.getUser().getUid() != 0;
    }

    /**
     * 判断是否为会员
     *
     * @return boolean
     */
    public static boolean isVip() {
        LoginBean bean = AppPrefs.getUser();
        return bean.getIsVip();
    }

    /**
     * 是不是占位用户
     *
     * @return 是/不是
     */
    public static boolean isPlaceholderUser() {
        LoginBean user = AppPrefs.getUser();
        // Both checks must hold: the nickname must equal "SKIP" exactly (case-sensitive) and the
        // avatar must be the empty string.
        return user.getNickname().equals("SKIP") && user.getAvatar().length() == 0;
    }

    /**
     * 加密次数-1
     */
    public static void subtractOneEncodeNum() {
        int encodeNum = (int) getPreference(App.context, KEY_ENCODE_NUM, 0);
        Log.d("xxxxxx", "subEncodeNum: ");
        // Example: a stored 3 becomes 2, while a stored 1, 0 or negative value becomes 0, so this
        // method never leaves a negative count.
        if (encodeNum > 1) {
            putPreference(App.context, KEY_ENCODE_NUM, encodeNum - 1);
        } else {
            putPreference(App.context, KEY_ENCODE_NUM, 0);
        }
    }

    /**
     * 设置是否是从后台切换到前台的操作
     *
     * @param context     context
     * @param fromBackground 是否从后台切换到前台
     */
    public static void setFromBackground(Context context, boolean fromBackground) {
        putPreference(context.getApplicationContext(), KEY_IS_FROM_BACKGROUND, fromBackground);
    }

    public static boolean isFromBackground(Context context) {
        // Defaults to false when the flag was never written.
        return (boolean) getPreference(context.getApplicationContext(), KEY_IS_FROM_BACKGROUND, false);
    }

    /**
     * 获取便签 index
     */
    public static int getNoteType(Context context) {
        // Returns 0 when no note type has been stored.
        return (int) getPreference(context.getApplicationContext(), KEY_NOTE_TYPE, 0);
    }

    /**
     * 设置密码显示
     */
    public static void setShowPwd(Context context, boolean b) {
        putPreference(context.getApplicationContext(), KEY_IS_SHOW_PWD, b);
    }

    /**
     * 本地用户ID
     */
    public static String getUidString() {
        // Concatenating with the empty string turns the numeric uid into its decimal text, for
        // example 0 becomes "0".
        return "" + AppPrefs.getUser().getUid();
    }

    /**
     * Prefers the mobile number, then the nickname, skipping a field that is empty, null or the
     * literal text "null" in any letter case, and returns null when neither is usable; example:
     * mobile "NULL" and nickname "abc" give "abc".
     */
    public static String getLoginName() {

        LoginBean user = AppPrefs.getUser();
        String mobile = user.getMobile();
        if (!TextUtils.isEmpty(mobile) && !"null".equalsIgnoreCase(mobile))
            return mobile;

        String nickname = user.getNickname();
        if (!TextUtils.isEmpty(nickname) && !"null".equalsIgnoreCase(nickname))
            return nickname;

        return null;
    }

    /**
     * 保存用户信息
     *
     */
    public static void saveUser(LoginBean user) {
        Log.d(LOG_TAG, "saveUser:" + user.getUid());
        // Merges rather than replaces: the stored string, or an empty LoginBean's string when none
        // is stored, is parsed, the eight fields below are copied from user, and any other
        // LoginBean fields keep their stored values.
        LoginBean bean = new LoginBean();
        String loginInfo = (String) AppPrefs.getPreference(App.context, KEY_LOGIN_INFO, bean.toString());
        LoginBean oldInfo = new Gson().fromJson(loginInfo, LoginBean.class);
        oldInfo.setUid(user.getUid());
        oldInfo.setMobile(user.getMobile());
        oldInfo.setNickname(user.getNickname());
        oldInfo.setAvatar(user.getAvatar());
        oldInfo.setToken(user.getToken());
        oldInfo.setIsVip(user.getIsVip());
        oldInfo.setVipExpireDate(user.getVipExpireDate());
        oldInfo.setVipExpireText(user.getVipExpireText());

        // The merged bean is written back in its toString form so that getUser can parse it again.
        putPreference(App.context, KEY_LOGIN_INFO, oldInfo.toString());

        LogHelper.log(LOG_TAG, "saveUser uid:" + oldInfo.getUid());
    }

    /**
     * 清除登录信息
     *
     */
    public static void clearLoginInfo() {
        // Instead of removing the key, stores the same empty-bean string that getUser falls back
        // to when nothing is saved, so later reads see that empty user.
        LoginBean oldInfo = new LoginBean();
        putPreference(App.context, KEY_LOGIN_INFO, oldInfo.toString());
    }

    public static void setJmxcMm(Context context, String password) {
        // Stored as a String; getJmxcMm returns the empty string when nothing has been set.
        putPreference(context.getApplicationContext(), KEY_JMXC_MM, password);
    }

    /**
     * 获取个人头像
     */
    public static String getAvatar() {
        return AppPrefs.getUser().getAvatar();
    }

    /**
     * 获取密信的密码
     */
    public static String getJmxcMm(Context context) {
        return (String) getPreference(context.getApplicationContext(), KEY_JMXC_MM, "");
    }

    /**
     * 获取 user
     * 未保存时返回 new LoginBean  uid == 0
     *
     * @return LoginBean
     */
    public static LoginBean getUser() {
        LoginBean user = new LoginBean();
        // The default is an empty LoginBean's own serialized form, so a missing key still parses
        // into a bean.
        String loginInfo = (String) AppPrefs.getPreference(App.context, KEY_LOGIN_INFO, user.toString());
        user = new Gson().fromJson(loginInfo, LoginBean.class);
        Log.d(LOG_TAG, "getUser:" + (user == null ? null : user.getUid()));
        return user;
    }

    /**
     * 是否更换密信验证码登陆
     */
    public static boolean isJmxcYzm(Context context) {
        return (boolean) getPreference(context.getApplicationContext(), KEY_JMXC_YZM, false);
    }

    /**
     * 设置是否更换密信验证码登陆
     */
    public static void setJmxcYzm(Context context, boolean isYzm) {
        putPreference(context.getApplicationContext(), KEY_JMXC_YZM, isYzm);
    }

    /**
     * 加密次数
     */
    public static int getEncodeNum() {
        // Returns 0 when the counter has never been written.
        int encodeNum = (int) getPreference(App.context, KEY_ENCODE_NUM, 0);
        Log.d("xxxxxx", "getEncodeNum: count =" + encodeNum);
        return encodeNum;
    }

    /**
     * 加密次数+1
     */
    public static void addEncodeNum() {
        int encodeNum = (int) getPreference(App.context, KEY_ENCODE_NUM, 0);
        Log.d("xxxxxx", "addEncodeNum: ");
        // Example: a stored 4 becomes 5; an absent counter becomes 1.
        putPreference(App.context, KEY_ENCODE_NUM, encodeNum + 1);
    }

    /**
     * 加密次数-substractedNum，不足时置0
     */
    public static void subtractEncodeNum(int substractedNum) {
        int encodeNum = (int) getPreference(App.context, KEY_ENCODE_NUM, 0);
        Log.d("xxxxxx", "subEncodeNum: count =" + encodeNum + "; subSize =" + substractedNum);
        // Example: count 5 minus 3 stores 2; count 2 minus 3 stores 0, clamping at zero; a
        // negative argument such as −2 on 5 stores 7.
        if (encodeNum >= substractedNum) {
            putPreference(App.context, KEY_ENCODE_NUM, encodeNum - substractedNum);
        } else {
            putPreference(App.context, KEY_ENCODE_NUM, 0);
        }
    }

    /**
     * 优先使用apply，找不到时使用commit的辅助类
     */
    public static class EditorCompat {

        /**
         * Resolved once when the class loads; null means Editor has no apply method, and
         * applyEditor then uses commit.
         */
        public static final Method APPLY_METHOD = loadApplyMethod();

        public static Method loadApplyMethod() {
            try {   //反射查找apply的方法
                return SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException unused) { //当没有找到的时候，就会抛出异常，我们就返回null
            }
            return null;
        }

        //如果没有找到就用commit
        public static void applyEditor(SharedPreferences.Editor editor) {
            // On success apply queues the write and the method returns before commit, so the edits
            // are never written twice; if the method is missing or invoke throws one of the three
            // caught exceptions, commit writes synchronously instead.
            try {
                if (APPLY_METHOD != null) {
                    APPLY_METHOD.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException ignored) {
            } catch (IllegalAccessException ignored) {
            } catch (InvocationTargetException ignored) {
            }
            editor.commit();
        }
    }

    /*****************************************************************************************
     *****************************************************************************************
     *                                     以下为工具方法                                    *
     *****************************************************************************************
     ****************************************************************************************/

    /**
     * 保存在手机中,数据类型自适应
     *
     * @param context
     * @param key
     * @param object
     */
    public static void putPreference(Context context, String key, Object object) {

        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        //自适应数据类型，自动为我们转型
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other type, such as a Double or a LoginBean, is stored as its toString text and
            // can then only be read back with a String default; a null object throws
            // NullPointerException here.
            editor.putString(key, object.toString());
        }
        // Every setter in this class reaches the file through this one call, so they all share the
        // apply-or-commit rule.
        EditorCompat.applyEditor(editor);
    }

    public static Object getPreference(Context context, String key,
                                       Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        // The type of the default, not of the stored value, picks the getter: a default of 0 calls
        // getInt, a default of "" calls getString.
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A null default, or one of any other type such as Double, matches no branch, and null
        // comes back without reading the file.
        return null;
    }

    public static void clearPreferences(Context context) {
        SharedPreferences.Editor e = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE).edit();
        // Clears every key in the file, including the saved user, all flags and the counters.
        e.clear();
        EditorCompat.applyEditor(e);
    }

    public static boolean hasPreference(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        // True when the key exists in the file, whatever type its value has.
        return settings.contains(key);
    }

    public static void removePreference(Context context, String key) {
        SharedPreferences.Editor e = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE).edit();
        // After removal, later reads of this key fall back to the caller's default.
        e.remove(key);
        EditorCompat.applyEditor(e);

    }

    /**
     * 获取全部数据
     *
     * @param context Context
     * @return {@link Map}
     */
    public static Map<String, ?> getAllPreferences(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        // Values keep the types they were stored with, for example Boolean for the flags and
        // String for KEY_LOGIN_INFO.
        return settings.getAll();
    }

}
