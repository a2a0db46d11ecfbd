/*
 * Sets the launcher icon badge count by sending a broadcast whose format updateBadge picks from
 * Build.MANUFACTURER. One path sends APPLICATION_MESSAGE_UPDATE with a component name and a text
 * count. The Samsung path sends BADGE_COUNT_UPDATE with an integer count, the package name and the
 * activity found by getLauncherActivityName. Both paths clamp the count to at most 99.
 */
package com.quavalia.bydfans.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.text.TextUtils;

import java.util.Iterator;

public class BadgeUtils {

    /**
     * 通过APPLICATION_MESSAGE_UPDATE广播设置应用程序角标数字
     *
     * @param context         Context
     * @param launcherCompent 启动Activity
     * @param num             角标的数字，最大不能超过99
     */
    public static void updateBadgeForComponent(Context context, Class<?> launcherCompent, String num) {
        Intent intent = new Intent("android.intent.action.APPLICATION_MESSAGE_UPDATE");
        // The component name is the package, then "/.activity.", then the class's simple name,
        // e.g. "com.example/.activity.MainActivity", so the class must sit in the package's
        // activity subpackage for the name to match.
        intent.putExtra("android.intent.extra.update_application_component_name",
                context.getPackageName()+"/.activity."+launcherCompent.getSimpleName());
        // Empty or non-positive counts become "" and counts above 99 become "99", e.g. "0" or "-3"
        // give "", "150" gives "99" and "42" stays as is; text that is not an integer makes
        // Integer.valueOf throw NumberFormatException.
        if (TextUtils.isEmpty(num)) {
            num = "";
        }else {
            int i = Integer.valueOf(num);
            if (i <= 0) {
                num = "";
            }else {
                if (i <= 99) {
                } else {
                    num = "99";
                }
            }
        }
        intent.putExtra("android.intent.extra.update_application_message_text",
                num);
        context.sendBroadcast(intent);
    }

    /**
     * 为三星平台定制
     */
    public static void updateSamsungBadge(Context mContext,String count) {
        // Clamps to 0..99, e.g. "-5" gives "0" and "120" gives "99"; the count must parse as an
        // integer, because it is parsed again for each comparison and for the extra.
        if(Integer.valueOf(count)<1){
            count = "0";
        }else if(Integer.valueOf(count)>99){
            count = "99";
        }
        // Null when no launcher activity of this package is found, and the class-name extra is
        // then sent as null.
        String mLauncherClassName = getLauncherActivityName(mContext);
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", Integer.parseInt(count));
        intent.putExtra("badge_count_package_name", mContext.getPackageName());
        intent.putExtra("badge_count_class_name", mLauncherClassName);
        mContext.sendBroadcast(intent);
    }

    /**
     * 按手机厂商设置应用程序角标
     *
     * @param context         Context
     * @param launcherCompent 启动Activity
     * @param number 角标的数字，最大不能超过99
     */
    public static void updateBadge(Context context,
                            Class<?> launcherCompent,
                            boolean message,
                            String number,
                            boolean isLevelup) {
        // The manufacturer is compared case-insensitively; one that matches neither literal sends
        // no broadcast.
        if (Build.MANUFACTURER.equalsIgnoreCase("")) {
            updateBadgeForComponent(context, launcherCompent, number);
        } else if(Build.MANUFACTURER.equalsIgnoreCase("samsung")) {
            updateSamsungBadge(context, number);
        }
    }

    public static String getLauncherActivityName(Context context) {
        PackageManager localPackageManager = context.getPackageManager();
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        String activityName = null;
        try {
            // Scans every MAIN/LAUNCHER activity on the device and takes the first whose package
            // equals this app's, ignoring case; if none matches it returns null, and any exception
            // is printed and the null name returned.
            Iterator<ResolveInfo> localIterator = localPackageManager.queryIntentActivities(intent, 0).iterator();
            while (true) {
                if (!localIterator.hasNext())return null;
                ResolveInfo localResolveInfo = localIterator.next();
                if (localResolveInfo.activityInfo.applicationInfo.packageName.equalsIgnoreCase(context.getPackageName())) {
                    activityName = localResolveInfo.activityInfo.name;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return activityName;
    }

}
