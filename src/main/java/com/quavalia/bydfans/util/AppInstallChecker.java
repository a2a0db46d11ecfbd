package com.quavalia.bydfans.util;

import android.content.Context;
import android.content.pm.PackageManager;

/** Whether another app (e.g. the chat app a share goes to) is installed. */
public class AppInstallChecker {

    public static boolean isInstalled(String packageName, Context context) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
