/*
 * Persists a single chat partner's details as strings in one preferences file and rebuilds a
 * ChatObjectInfoBean from it. Each bean field maps to a key whose name comes from string
 * resources. saveChatObject and loadChatObject must use the same key for each field, so a change
 * to one needs a matching change in the other. The keys are fixed, so a new save overwrites the
 * previous partner's values key by key and only one partner is held at a time.
 */
package com.quavalia.bydfans.xmpp.manager;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.util.SharedPrefs;
import com.quavalia.bydfans.xmpp.bean.ChatObjectInfoBean;

public class ChatObjectStore {
    /**
     * Writes every field except the note unconditionally. The note is written only for chat type
     * "1", so for other types the note key keeps whatever an earlier save left there.
     */
    public static void saveChatObject(ChatObjectInfoBean paramChatObjectInfoBean) {
        SharedPrefs localPreferenceHelper = SharedPrefs.getInstance(TApplication.appContext.getString(R.string.spkey_file_chatobjectinfo), 0);
        localPreferenceHelper.saveString(TApplication.appContext.getString(R.string.spkey_value_chatobject_id), paramChatObjectInfoBean.getChatObjectId());
        localPreferenceHelper.saveString(TApplication.appContext.getString(R.string.spkey_value_chatobject_username), paramChatObjectInfoBean.getChatObjectUsername());
        localPreferenceHelper.saveString(TApplication.appContext.getString(R.string.spkey_value_chatobject_nick), paramChatObjectInfoBean.getNick());
        localPreferenceHelper.saveString(TApplication.appContext.getString(R.string.spkey_value_chatobject_portrait), paramChatObjectInfoBean.getPortrait());
        localPreferenceHelper.saveString(TApplication.appContext.getString(R.string.spkey_value_chatobject_chattype), paramChatObjectInfoBean.getChatType());
        // The pinyin value is stored under the issave key, and loadChatObject reads it back from
        // that same key.
        localPreferenceHelper.saveString(TApplication.appContext.getString(R.string.spkey_value_chatobject_issave), paramChatObjectInfoBean.getPinyin());
        // Likewise the status value goes under the count key, matching the read in loadChatObject.
        localPreferenceHelper.saveString(TApplication.appContext.getString(R.string.spkey_value_chatobject_count), paramChatObjectInfoBean.getChatObjectStatus());
        localPreferenceHelper.saveString(TApplication.appContext.getString(R.string.spkey_value_chatobject_dixun), paramChatObjectInfoBean.getDixunNumber());
        if ("1".equals(paramChatObjectInfoBean.getChatType()))
            localPreferenceHelper.saveString(TApplication.appContext.getString(R.string.spkey_value_chatobject_note), paramChatObjectInfoBean.getNote());
    }

    /**
     * Returns a new bean on every call. Each read uses the fresh bean's own getter value as the
     * default, so a key that was never saved leaves the field at the bean's initial value.
     */
    public static ChatObjectInfoBean loadChatObject() {
        ChatObjectInfoBean localChatObjectInfoBean = new ChatObjectInfoBean();
        SharedPrefs localPreferenceHelper = SharedPrefs.getInstance(TApplication.appContext.getString(R.string.spkey_file_chatobjectinfo), 0);
        localChatObjectInfoBean.setChatObjectId(localPreferenceHelper.getString(TApplication.appContext.getString(R.string.spkey_value_chatobject_id), localChatObjectInfoBean.getChatObjectId()));
        localChatObjectInfoBean.setChatObjectUsername(localPreferenceHelper.getString(TApplication.appContext.getString(R.string.spkey_value_chatobject_username), localChatObjectInfoBean.getChatObjectUsername()));
        localChatObjectInfoBean.setNick(localPreferenceHelper.getString(TApplication.appContext.getString(R.string.spkey_value_chatobject_nick), localChatObjectInfoBean.getNick()));
        localChatObjectInfoBean.setPortrait(localPreferenceHelper.getString(TApplication.appContext.getString(R.string.spkey_value_chatobject_portrait), localChatObjectInfoBean.getPortrait()));
        localChatObjectInfoBean.setChatType(localPreferenceHelper.getString(TApplication.appContext.getString(R.string.spkey_value_chatobject_chattype), localChatObjectInfoBean.getChatType()));
        localChatObjectInfoBean.setPinyin(localPreferenceHelper.getString(TApplication.appContext.getString(R.string.spkey_value_chatobject_issave), localChatObjectInfoBean.getPinyin()));
        localChatObjectInfoBean.setChatObjectStatus(localPreferenceHelper.getString(TApplication.appContext.getString(R.string.spkey_value_chatobject_count), localChatObjectInfoBean.getChatObjectStatus()));
        localChatObjectInfoBean.setDixunNumber(localPreferenceHelper.getString(TApplication.appContext.getString(R.string.spkey_value_chatobject_dixun), localChatObjectInfoBean.getDixunNumber()));
        // The note is read only when the loaded chat type is "1", mirroring saveChatObject. For
        // other types the note stays at its default even if the file holds one.
        if ("1".equals(localChatObjectInfoBean.getChatType()))
            localChatObjectInfoBean.setNote(localPreferenceHelper.getString(TApplication.appContext.getString(R.string.spkey_value_chatobject_note), localChatObjectInfoBean.getNote()));
        return localChatObjectInfoBean;
    }
}
