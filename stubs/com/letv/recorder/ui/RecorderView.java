// Stand-in for the LeTV/LeCloud video SDK (live recording and playing): no video is recorded or played;
// the views show nothing and the calls only move the states kept here.
package com.letv.recorder.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The recorder's view: an empty FrameLayout that holds the skin's camera view. */
public class RecorderView extends FrameLayout {
    public RecorderView(Context context) {
        super(context);
    }

    public RecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
