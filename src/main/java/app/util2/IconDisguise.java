/*
 * Changes the app's launcher icon by switching which launcher component is enabled: either the
 * main entry ".AdLunchActivity" or one of twelve aliases. Each alias name is formed by appending a
 * DISGUISE_ALIASES entry to the package name, so it must match a component declared under that
 * package. The chosen index is stored under PrefsUtils.KEY_DISGUISE. resetDisguise reads it back
 * through PrefsUtils.isDisguised, which treats any nonzero value as disguised.
 */
package app.util2;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

public class IconDisguise {
    public static final String[] DISGUISE_ALIASES = new String[]{
            ".Disguise1",
            ".Disguise2",
            ".Disguise3",
            ".Disguise4",
            ".Disguise5",
            ".Disguise6",
            ".Disguise7",
            ".Disguise8",
            ".Disguise9",
            ".Disguise10",
            ".Disguise11",
            ".Disguise12"
    };

    /** 设置伪装图标 */
    public static void setDisguise(Context context, final int pos) {
        // pos must be between 0 and DISGUISE_ALIASES.length - 1 to index the array. The preference
        // is written before any component is changed.
        PrefsUtils.putPref(context, PrefsUtils.KEY_DISGUISE, pos);
        int count = DISGUISE_ALIASES.length;
        PackageManager pm = context.getPackageManager();
        //真正的入口
        ComponentName componentName = new ComponentName(context, context.getPackageName() + ".AdLunchActivity");
        // The main entry is disabled before the chosen alias is enabled. DONT_KILL_APP keeps the
        // running process alive through each change.
        pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(new ComponentName(context, context.getPackageName() + DISGUISE_ALIASES[pos]), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

        // Every other alias is disabled, so exactly one launcher alias stays enabled even if a
        // different one was enabled before.
        for (int i = 0; i < count; i++) {
            if (pos != i) {
                ComponentName otherName = new ComponentName(context, context.getPackageName() + DISGUISE_ALIASES[i]);
                pm.setComponentEnabledSetting(otherName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            }
        }
    }

    /** 重置伪装图标 */
    public static void resetDisguise(Context context) {
        boolean isDisguised= PrefsUtils.isDisguised(context);
        if(isDisguised){
            Toast.makeText(context,"正在更换默认图标，约6秒左右生效！",Toast.LENGTH_SHORT).show();

            // Writing 0 makes isDisguised return false on its next call.
            PrefsUtils.putPref(context, PrefsUtils.KEY_DISGUISE, 0);
            int count = DISGUISE_ALIASES.length;
            PackageManager pm = context.getPackageManager();
            //真正的入口
            ComponentName componentName = new ComponentName(context, context.getPackageName() + ".AdLunchActivity");
            pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

            // No index is skipped here, because after the reset the main entry is the only
            // launcher component left enabled.
            for (int i = 0; i < count; i++) {

                ComponentName otherName = new ComponentName(context, context.getPackageName() + DISGUISE_ALIASES[i]);
                pm.setComponentEnabledSetting(otherName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

            }

        }else {
            Toast.makeText(context,"当前已经是默认图标",Toast.LENGTH_SHORT).show();
        }



    }

}
