package com.quavalia.bydfans.xmpp.view;

import android.widget.RadioGroup;

/** Choosing a face group in the forum face panel loads its faces. */
class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

    private final BBSFaceView faceView;

    CheckedChangeListener(BBSFaceView faceView) {
        this.faceView = faceView;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        faceView.loadFaces();
    }
}
