// Stand-in for the LeTV/LeCloud video SDK (live recording and playing): no video is recorded or played;
// the views show nothing and the calls only move the states kept here.
package com.letv.recorder.controller;

public class RecorderContext {
    private boolean useLandscape;

    public void setUseLanscape(boolean useLandscape) {
        this.useLandscape = useLandscape;
    }
}
