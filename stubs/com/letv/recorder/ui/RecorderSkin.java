// Stand-in for the LeTV/LeCloud video SDK (live recording and playing): no video is recorded or played;
// the views show nothing and the calls only move the states kept here.
package com.letv.recorder.ui;

import android.app.Activity;
import android.view.View;

import com.letv.recorder.controller.LetvPublisher;

/** The recorder's controls: build puts an empty camera view into the RecorderView. */
public class RecorderSkin {
    private String streamName;
    private View cameraView;
    private LetvPublisher publisher;

    public void setStreamName(String name) {
        streamName = name;
    }

    /** orientation: 1 portrait, 0 landscape. */
    public void build(Activity activity, RecorderView view, int orientation) {
        cameraView = new View(activity);
        view.addView(cameraView);
    }

    public void BindingPublisher(LetvPublisher publisher) {
        this.publisher = publisher;
    }

    public View getCameraView() {
        return cameraView;
    }

    public void onResume() {
        move(LetvPublisher.State.PREVIEW);
    }

    public void onPause() {
        move(LetvPublisher.State.PAUSED);
    }

    public void onDestroy() {
        move(LetvPublisher.State.RELEASED);
    }

    private void move(LetvPublisher.State state) {
        if (publisher != null) {
            publisher.moveTo(state);
        }
    }
}
