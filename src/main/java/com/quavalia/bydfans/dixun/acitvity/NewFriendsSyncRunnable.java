/*
 * Background job that saves a local profile for each matching phone contact, then posts message 23
 * so that the handler rebuilds the request list.
 */
package com.quavalia.bydfans.dixun.acitvity;

import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.util.MessageSender;
import com.quavalia.bydfans.xmpp.bean.PhoneContactBean;
import com.quavalia.bydfans.xmpp.bean.SecureProfileBean;

import java.util.ArrayList;

class NewFriendsSyncRunnable implements Runnable {

  final NewFriendsActivity activity;
  final ArrayList list;

  NewFriendsSyncRunnable(NewFriendsActivity activity, ArrayList list) {
    this.activity = activity;
    this.list = list;
  }

  @Override
  public void run() {

    // stores every entry in state 3 that is not the current user
    for (int i = 0; i < list.size(); i++) {
      // Every list entry must be a PhoneContactBean. An entry is skipped when its state is not 3,
      // or when its avatarUrl equals the logged-in user name.
      if (((PhoneContactBean) list.get(i)).getState() == 3 && !((PhoneContactBean) list.get(i)).getAvatarUrl().equals(TApplication.userInfo.getUserName())) {
        SecureProfileBean spb = new SecureProfileBean();
        // Four profile fields are fixed at "1". The contact fields are copied under different
        // names, for example userInfoId into mobile, avatarUrl into email and userName into phone.
        spb.setWorkPlace("1");
        spb.setNote("1");
        spb.setBirthday("1");
        spb.setRemark("1");
        spb.setMobile(((PhoneContactBean) list.get(i)).getUserInfoId());
        spb.setAddress(((PhoneContactBean) list.get(i)).getFamilyName());
        spb.setDisplayName(((PhoneContactBean) list.get(i)).getName());
        spb.setPosition(((PhoneContactBean) list.get(i)).getShortName());
        spb.setEmail(((PhoneContactBean) list.get(i)).getAvatarUrl());
        spb.setPhone(((PhoneContactBean) list.get(i)).getUserName());
        new ChatDataManager().saveProfile(spb);
      }
    }
    MessageSender.sendMessage(activity.handler, 23);
  }

}
