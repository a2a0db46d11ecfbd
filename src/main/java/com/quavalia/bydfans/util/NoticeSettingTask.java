/*
 * Toggles a per-user notice setting code and announces the change. Flag 1 maps setting 1 to 3 and
 * 2 to 4, and sends code false. Flag 0 maps 3 back to 1 and 4 back to 2, and sends code true.
 * Other codes pass through unchanged, and any other flag sends no code extra. Nothing happens when
 * no setting is stored.
 */
package com.quavalia.bydfans.util;

import android.content.Intent;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.configs.TApplication;

class NoticeSettingTask implements Runnable {
    final ChatMessageHandler owner;
    final String userName;
    final String flag;

    NoticeSettingTask(ChatMessageHandler owner, String userName, String flag) {
        this.owner = owner;
        this.userName = userName;
        this.flag = flag;
    }

    @Override
    public void run() {
        String setting = new ChatDataManager().getNoticeSetting(userName);
        if (setting != null) {
            Intent intent = new Intent();
            intent.setAction("com.quavalia.bydfans.service.ChatService.changenotice");
            intent.setPackage(TApplication.appContext.getPackageName());
            intent.putExtra(TApplication.appContext.getString(R.string.intent_key_username),
                    userName);
            if ("1".equals(flag)) {
                if ("1".equals(setting)) {
                    setting = "3";
                } else if ("2".equals(setting)) {
                    setting = "4";
                }
                intent.putExtra(TApplication.appContext.getString(R.string.intent_key_code),
                        false);
            } else if ("0".equals(flag)) {
                if ("3".equals(setting)) {
                    setting = "1";
                } else if ("4".equals(setting)) {
                    setting = "2";
                }
                intent.putExtra(TApplication.appContext.getString(R.string.intent_key_code),
                        true);
            }
            TApplication.appContext.sendBroadcast(intent);
            // The setting is written back even when unchanged, e.g. flag 1 with stored setting 3
            // writes 3 again.
            new ChatDataManager().updateNoticeSetting(userName, setting);
        }
    }
}
