// Stand-in for the LeTV/LeCloud video SDK (live recording and playing): no video is recorded or played;
// the views show nothing and the calls only move the states kept here.
package com.letv.recorder.controller;

import android.app.Activity;
import android.view.View;

/** The live stream publisher: NEW, then READY after initPublisher, PREVIEW/PAUSED/RELEASED as the skin moves it. */
public class LetvPublisher {
    public enum State { NEW, READY, PREVIEW, PAUSED, RELEASED }

    private static LetvPublisher instance;
    private static String appId, appKey, secret;
    private final RecorderContext recorderContext = new RecorderContext();
    private State state = State.NEW;
    private View cameraView;

    public static void init(String id, String key, String secretKey) {
        appId = id;
        appKey = key;
        secret = secretKey;
    }

    public static synchronized LetvPublisher getInstance() {
        if (instance == null) {
            instance = new LetvPublisher();
        }
        return instance;
    }

    public RecorderContext getRecorderContext() {
        return recorderContext;
    }

    public void initPublisher(Activity activity) {
        state = State.READY;
    }

    public void setCameraView(View view) {
        cameraView = view;
    }

    /** Called by the bound RecorderSkin. */
    public void moveTo(State next) {
        if (state != State.NEW && state != State.RELEASED) {
            state = next;
        }
    }
}
