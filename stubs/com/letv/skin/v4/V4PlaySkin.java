// Stand-in for the LeTV/LeCloud video SDK (live recording and playing): no video is recorded or played;
// the views show nothing and the calls only move the states kept here.
package com.letv.skin.v4;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The player's view: an empty FrameLayout. */
public class V4PlaySkin extends FrameLayout {
    public V4PlaySkin(Context context) {
        super(context);
    }

    public V4PlaySkin(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
