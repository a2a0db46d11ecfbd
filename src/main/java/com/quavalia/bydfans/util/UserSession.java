/*
 * Tracks the logged-in user through flags in the user-info preferences file. getCurrentUser loads
 * the saved username's record from ChatDataManager while the login flag is set. Otherwise it falls
 * back to resetToTourist, which installs a placeholder user in TApplication.userInfo, queues its
 * save, clears the cache and clears the login flags. logout also goes through resetToTourist, then
 * blanks the ticket, cancels notifications and signs out of the NIM AuthService.
 */
package com.quavalia.bydfans.util;

import android.content.Context;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.model.UserInfoBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.mine.fragment.MineFragment;
import com.quavalia.bydfans.xmpp.manager.NotificationHelper;

/**
 * 用户信息与登录状态。
 */
public class UserSession {

    /**
     * 取得SharedPreferences中保存的用户信息.
     *
     * @return
     */
    public static UserInfoBean getCurrentUser() {
        SharedPrefs prefs = SharedPrefs.getInstance(TApplication.appContext.getString(R.string.spkey_file_userinfo), Context.MODE_PRIVATE);
        // When not logged in, this call has side effects: the global user is replaced, its save is
        // queued and the file cache is cleared before the tourist is returned.
        if (isLoggedIn()) {
            String username = prefs.getString(TApplication.appContext.getString(R.string.spkey_value_username), "");
            LogUtil.debug("用户名---" + username);
            ChatDataManager chatDataManager = new ChatDataManager();
            return chatDataManager.loadUser(username);
        } else {
            resetToTourist();
            return TApplication.userInfo;
        }
    }

    /**
     * 保存用户信息.
     *
     * @param user
     */
    public static void saveUser(UserInfoBean user) {
        // The save runs on ThreadPoolHelper, so it may not have finished when this method returns.
        ThreadPoolHelper.execute(new UserSaveTask(user));
    }

    /**
     * 退出登录
     */
    public static void logout() {
        MineFragment.dataLoaded = false;
        resetToTourist();
        // 清除ticket，自动登录的标志
        SharedPrefs sp = SharedPrefs.getInstance(TApplication.appContext.getString(R.string.spkey_file_userinfo), Context.MODE_PRIVATE);
        // resetToTourist above already cleared the two login flags. These writes repeat that and
        // add the empty ticket.
        sp.saveString(TApplication.appContext.getString(R.string.spkey_value_ticket), "");
        sp.saveBoolean(TApplication.appContext.getString(R.string.spkey_value_isautologin), false);
        sp.saveBoolean(TApplication.appContext.getString(R.string.spkey_value_islogin), false);
        TApplication.loginAccount = "nologin";
        // 清空通知
        new NotificationHelper().cancelAllNotifications(TApplication.appContext);
        NIMClient.getService(AuthService.class).logout();
    }

    public static boolean isLoggedIn() {
        SharedPrefs sp = SharedPrefs.getInstance(TApplication.appContext.getString(R.string.spkey_file_userinfo), Context.MODE_PRIVATE);
        return sp.getBoolean(TApplication.appContext.getString(R.string.spkey_value_islogin), false);
    }

    public static void resetToTourist() {
        UserInfoBean tourist = new UserInfoBean();
        tourist.setRecordId("-1");
        tourist.setUserName("tourist");
        tourist.setDixunNumber("tourist");
        tourist.setUserId("-1");
        tourist.setNickName("");
        tourist.setBirthday("");
        tourist.setIsCarOwner("0");
        tourist.setLastLoginTime(System.currentTimeMillis() + "");
        // copyFrom runs while TApplication.userInfo still holds the previous user, so it has to
        // come before the assignment below.
        tourist.copyFrom(TApplication.userInfo);
        TApplication.userInfo = tourist;
        saveUser(tourist);
        FileUtils.clearCache();
        SharedPrefs sp = SharedPrefs.getInstance(TApplication.appContext.getString(R.string.spkey_file_userinfo), Context.MODE_PRIVATE);
        sp.saveBoolean(TApplication.appContext.getString(R.string.spkey_value_isautologin), false);
        sp.saveBoolean(TApplication.appContext.getString(R.string.spkey_value_islogin), false);


        TApplication.chatObject = null;
    }
}
