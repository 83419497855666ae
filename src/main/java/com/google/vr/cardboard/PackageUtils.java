/*
 * Classifies packages in two ways: one test looks only at the name prefix, the other asks
 * PackageManager whether the installed app carries the system or updated-system flag.
 */
package com.google.vr.cardboard;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class PackageUtils {
    public static boolean isGooglePackage(String packageName) {
        // A null name gives false; the trailing dot in the prefix means "com.googlex" fails while
        // "com.google.a" passes.
        return packageName != null && packageName.startsWith("com.google.");
    }

    public static boolean isSystemPackage(Context context, String packageName) {
        boolean isSystemPackage = false;

        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
            int appFlags = 0;
            if(appInfo != null) {
                appFlags = appInfo.flags;
            }

            // FLAG_SYSTEM or FLAG_UPDATED_SYSTEM_APP
            if((appFlags & ApplicationInfo.FLAG_SYSTEM) != 0 || (appFlags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                isSystemPackage = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown or uninstalled package counts as non-system instead of letting the
            // exception escape.
            isSystemPackage = false;
        }

        return isSystemPackage;
    }
}
