/*
 * Reports a tap within 800 ms of the last recorded tap as a double click. The static timestamp is
 * shared by all callers in the process.
 */
package com.quavalia.bydfans.util;

public class DoubleClickGuard {
    private static long lastClickTime;
    
    public static boolean isDoubleClick() {  
        boolean flag;  
        
        long currentTime = System.currentTimeMillis();
        long interval = currentTime - lastClickTime;
        flag = 0L < interval && interval < 800L;
        
        // 不是连续点击, 记录这一下
        if (!flag) {
            // Only accepted taps move the timestamp. Taps at 0, 500 and 900 ms give false, true,
            // false, since 900 is measured from 0.
            lastClickTime = currentTime;
        }
        
        return flag;  
    }  
}
