/*
 * Reports the CPU ABIs the device supports as one comma-joined string and tests it for x86.
 */
package com.quavalia.bydfans.util;

import android.os.Build;

public class DeviceAbiUtils {
    /**
     * 获取cpu abi
     */
    public static String getSupportedAbis() {
        String[] supportedAbis = null;
        // API 21 and later expose the full SUPPORTED_ABIS list; older releases have only the
        // primary and secondary ABI fields.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            supportedAbis = Build.SUPPORTED_ABIS;
        } else {
            supportedAbis = new String[]{Build.CPU_ABI, Build.CPU_ABI2};
        }
        StringBuilder sb = new StringBuilder();
        // Each entry is followed by a comma, so the result ends with one, e.g.
        // "arm64-v8a,armeabi-v7a,".
        for (String s : supportedAbis) {
            sb.append(s);
            sb.append(',');
        }
        return sb.toString();
    }

    public static boolean isX86Abi() {
        // 获取device supported_abis字段值
        String ABIS = getSupportedAbis();
        // This is a substring match, so "x86_64" also counts as x86.
        if(ABIS.contains("x86")) {
            return true;
        }
        return false;
    }

}
