/*
 * Shows messages through one shared Toast, reusing it so a new message replaces the one on screen.
 * The Toast keeps the context and duration of the call that created it, and later calls only
 * change its text. showToast skips the fixed success text and empty text, and throws on a null
 * argument.
 */
package com.quavalia.bydfans.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils {
    private static Toast toast;

    public static void showToast(Context context, Object o) {
        if (!"操作成功".equals(o.toString()) && !TextUtils.isEmpty(o.toString())) {
            if (toast == null) {
                toast = Toast.makeText(context, o.toString(), Toast.LENGTH_SHORT);
            } else {
                toast.setText(o.toString());
            }
            toast.show();
        }
    }

    public static void showMessage(Context context, String text) {
        if (toast == null) toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        else toast.setText(text);
        toast.show();
    }
}
