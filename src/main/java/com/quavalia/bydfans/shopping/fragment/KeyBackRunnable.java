/*
 * Injects one Back key press and release into the app; it is meant for a worker thread because
 * Instrumentation's synchronous key methods must not be called on the main thread.
 */
package com.quavalia.bydfans.shopping.fragment;

import android.app.Instrumentation;
import android.view.KeyEvent;

/**
 * 模拟手机Android 返回键事件
 * 
 * @ClassName: KeyBackRunnable
 */
class KeyBackRunnable implements Runnable
{
	KeyBackRunnable(ShoppingFragment shoppingfragment)
	{
		this.fragment = shoppingfragment;
	}

	final ShoppingFragment fragment;

	 @Override
	 public void run()
	 {
	 Instrumentation inst = new Instrumentation();
	 inst.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
	 }
}
