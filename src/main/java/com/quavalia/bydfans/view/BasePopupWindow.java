/*
 * Abstract PopupWindow base whose subclasses build their views and attach their listeners.
 */
package com.quavalia.bydfans.view;

import android.widget.PopupWindow;

public abstract class BasePopupWindow extends PopupWindow {

    protected abstract void initView();

    protected abstract void initListeners();

}
