/*
 * Presses and releases the back key once through Instrumentation. The call blocks and cannot run
 * on the main thread, so payWithAL starts it on a new thread.
 */
package com.quavalia.bydfans.mine.activity.shopping;

import android.app.Instrumentation;
import android.view.KeyEvent;

class BackKeyRunnable implements Runnable {
    final MineShoppingActivity activity;

    BackKeyRunnable(MineShoppingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 模拟按下返回键
        new Instrumentation()
                .sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
    }
}
