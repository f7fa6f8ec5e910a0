/*
 * Reads the installed app's version name from the package manager, using the shared context held
 * in VARIABLE, and returns a placeholder string when the lookup fails.
 */
package com.weldeFen.muslim.fawkes.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.weldeFen.muslim.fawkes.VARIABLE;

public class GateKeeper {

    public static String getVersionName() {
        // If any step below throws, including a null shared context, the empty catch leaves this
        // default as the result.
        String version = "undefined";
        PackageInfo pInfo = null;
        try {
            Context context = VARIABLE.context;
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            version = pInfo.versionName;
        } catch (Exception e) {
        }
        return version;
    }

}
