/*
 * Saves a user through a new ChatDataManager when run, which lets UserSession.saveUser move the
 * write off the caller's thread.
 */
package com.quavalia.bydfans.util;

import com.quavalia.bydfans.commentbase.model.UserInfoBean;

final class UserSaveTask implements Runnable {
    final UserInfoBean user;

    UserSaveTask(UserInfoBean user) {
        this.user = user;
    }

    @Override
    public void run() {
        ChatDataManager chatDataManager = new ChatDataManager();
        chatDataManager.saveUser(user);
    }
}
