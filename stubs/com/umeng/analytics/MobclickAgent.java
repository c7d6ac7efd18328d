// Stand-in for Umeng's analytics agent (com.umeng.analytics.MobclickAgent), which is not served.
// It keeps the session settings and the resumed page count locally and sends nothing anywhere.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public enum EScenarioType { E_UM_NORMAL, E_UM_GAME }

    public static long sessionContinueMillis;
    public static EScenarioType scenarioType = EScenarioType.E_UM_NORMAL;
    public static int resumedPages;

    public static void setSessionContinueMillis(long millis) {
        sessionContinueMillis = millis;
    }

    public static void setScenarioType(Context context, EScenarioType type) {
        scenarioType = type;
    }

    public static void onResume(Context context) {
        resumedPages++;
    }

    public static void onPause(Context context) {
        if (resumedPages > 0) resumedPages--;
    }
}
