/*
 * Builds a profile record from the member info activity's current member data and the two given
 * strings, then saves it through ChatDataManager. The member fields are read when run executes,
 * not at construction, so changes made to memberData before then are picked up.
 */
package com.quavalia.bydfans.xmpp.activity;

import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.xmpp.bean.SecureProfileBean;

/**
 * 保存好友信息
 */
class FriendInfoSaveTask implements Runnable {

    final MemberInfoActivity activity;
    final String message;
    final String remarkName;

    FriendInfoSaveTask(final MemberInfoActivity activity, String message, String remarkName) {
        this.activity = activity;
        this.message = message;
        this.remarkName = remarkName;
    }

    @Override
    public void run() {
        SecureProfileBean secureProfileBean = new SecureProfileBean();
        // The message goes into the work place field and the remark name into the address field;
        // note, birthday and remark are fixed at 1.
        secureProfileBean.setWorkPlace(this.message);
        secureProfileBean.setNote("1");
        secureProfileBean.setBirthday("1");
        secureProfileBean.setRemark("1");
        secureProfileBean.setMobile(this.activity.memberData.getMemberId());
        secureProfileBean.setAddress(this.remarkName);
        secureProfileBean.setDisplayName(this.activity.memberData.getDisplayName());
        secureProfileBean.setCompany(this.activity.memberData.getNick());
        secureProfileBean.setPosition(this.activity.memberData.getPortrait());
        secureProfileBean.setDepartment(this.activity.memberData.getSex());
        secureProfileBean.setIdCard(this.activity.memberData.getSign());
        secureProfileBean.setEmail(this.activity.memberData.getDixunNum());
        secureProfileBean.setPhone(this.activity.memberData.getUsername());
        new ChatDataManager().saveProfile(secureProfileBean);
    }
}
