// Stand-in for the LeTV/LeCloud video SDK (live recording and playing): no video is recorded or played;
// the views show nothing and the calls only move the states kept here.
package com.lecloud.config;

public class LeCloudPlayerConfig {
    private static final LeCloudPlayerConfig INSTANCE = new LeCloudPlayerConfig();
    private boolean developerMode, isApp, useLiveToVod;

    public static LeCloudPlayerConfig getInstance() {
        return INSTANCE;
    }

    public LeCloudPlayerConfig setDeveloperMode(boolean developerMode) {
        this.developerMode = developerMode;
        return this;
    }

    public LeCloudPlayerConfig setIsApp() {
        this.isApp = true;
        return this;
    }

    public LeCloudPlayerConfig setUseLiveToVod(boolean useLiveToVod) {
        this.useLiveToVod = useLiveToVod;
        return this;
    }
}
