/*
 * Runnable that reads cached ad data through ChatDataManager and posts it to the fragment's
 * uiHandler as message 3. HomeHandler then shows it in the ad view.
 */
package com.quavalia.bydfans.home.fragment;

import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.util.MessageSender;

class LoadAdsTask implements Runnable {
    final TabHomeFragment fragment;

    LoadAdsTask(TabHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        MessageSender.sendMessage(fragment.uiHandler, 3, ChatDataManager.getAdData());
    }
}
