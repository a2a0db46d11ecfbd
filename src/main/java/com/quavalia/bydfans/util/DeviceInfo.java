/*
 * Reads the app's version and the SIM line number through TApplication.appContext, which must be
 * set before any call. Both version getters share packageInfo and fall back to 0 or "" when the
 * package lookup fails.
 */
package com.quavalia.bydfans.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.quavalia.bydfans.configs.TApplication;

/** The app's version and the device's phone number. */
public class DeviceInfo {

    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** The SIM's line number, or "" when it is unknown or not allowed. */
    public static String getPhoneNumber() {
        try {
            TelephonyManager tm = (TelephonyManager) TApplication.appContext.getSystemService(Context.TELEPHONY_SERVICE);
            String number = tm == null ? null : tm.getLine1Number();
            return number == null ? "" : number;
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static PackageInfo packageInfo() {
        try {
            Context context = TApplication.appContext;
            // Flags 0 asks for no extra package data, since only versionCode and versionName are
            // read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
