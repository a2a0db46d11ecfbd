/*
 * Keeps TApplication.msgTipList and a comma-separated string in preferences in step.
 * updateMessageTips adds or removes one entry in both, and loadMessageTips appends the stored
 * entries to the list.
 */
package com.quavalia.bydfans.xmpp.manager;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.util.SharedPrefs;

public class MessageTipsStore {
    public static void updateMessageTips(String paramString, int paramInt) {
        SharedPrefs localPreferenceHelper = SharedPrefs.getInstance(TApplication.appContext.getString(R.string.spkey_file_msgtips), 0);
        // A paramInt of 0 removes the entry, and the stored string is then rebuilt from the whole
        // list. For example, [a, b, c] minus b saves "a,c".
        if (paramInt == 0) {
            TApplication.msgTipList.remove(paramString);
            String localObject = "";
            for (int i = 0; i < TApplication.msgTipList.size(); i++) {
                localObject = localObject + TApplication.msgTipList.get(i);
                if (i != -1 + TApplication.msgTipList.size())
                    localObject = localObject + ",";
            }
            localPreferenceHelper.saveString(TApplication.appContext.getString(R.string.spkey_value_msgtips), localObject);
        } else {
            // Any nonzero paramInt appends without checking for duplicates, so adding an existing
            // entry stores it twice.
            Object localObject = localPreferenceHelper.getString(TApplication.appContext.getString(R.string.spkey_value_msgtips), "");
            // Prefixes a comma only when the store already holds entries, so an empty store
            // becomes "x".
            localPreferenceHelper.saveString(TApplication.appContext.getString(R.string.spkey_value_msgtips), ((String) localObject).isEmpty() ? paramString : (String) localObject + "," + paramString);
            TApplication.msgTipList.add(paramString);
        }
    }

    public static void loadMessageTips() {
        String str = SharedPrefs.getInstance(TApplication.appContext.getString(R.string.spkey_file_msgtips), 0).getString(TApplication.appContext.getString(R.string.spkey_value_msgtips), "");
        // An empty stored string splits into one empty element, so the list gains one "" entry.
        // Entries are appended rather than replaced, so repeated calls duplicate them.
        String[] arrayOfString = str.split(",");
        for (int i = 0; i < arrayOfString.length; i++)
            TApplication.msgTipList.add(arrayOfString[i]);
    }
}
