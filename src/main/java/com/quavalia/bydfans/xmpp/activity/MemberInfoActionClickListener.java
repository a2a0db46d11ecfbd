/*
 * Dispatches clicks on the member info screen's action views by view id. Friend actions call back
 * into MemberInfoActivity: removing from the blacklist, saying hi and opening a chat. The album
 * and last message entries open other screens with a Bundle built from memberData. Only the send
 * message branch checks memberData for null.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.model.HomeNewsBean;
import com.quavalia.bydfans.dicar.activity.NewsDetailActivity;
import com.quavalia.bydfans.mine.activity.other.MinePhotoActvity;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.view.ShareView;

/**
 * 操作按钮点击事件处理
 */
class MemberInfoActionClickListener implements View.OnClickListener {

    final MemberInfoActivity activity;

    MemberInfoActionClickListener(MemberInfoActivity memberInfoActivity) {
        this.activity = memberInfoActivity;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        HomeNewsBean homeNewsBean;
        switch (view.getId()) {
            case R.id.btn_remove_black:
                // Passes action 0 to the activity's requestFriendInfo.
                this.activity.requestFriendInfo("0");
                return;
            case R.id.btn_say_hi:
                // This wait toast is shown before either branch, so in the direct branch the
                // success toast follows it.
                ToastUtils.showToast(this.activity, this.activity.getString(R.string.process_send_require_wait));
                // When hobby is 1, message 10000 is sent, user detail is requested with 3, result
                // 50 carries the dixun number and the screen closes. Otherwise addFriend is
                // called, user detail is requested the same way and the screen stays open.
                if (this.activity.memberData.getHobby().equals("1")) {
                    this.activity.sendCustomMessage("10000", "");
                    ToastUtils.showToast(this.activity, this.activity.getString(R.string.activity_newfriend_agreesuccess));
                    this.activity.requestUserDetail(this.activity.memberData.getDixunNum(), "3");
                    this.activity.setResult(50, new Intent().putExtra("friend_Dixun", this.activity.memberData.getDixunNum()));
                    this.activity.finish();
                    return;
                }
                this.activity.addFriend();
                this.activity.requestUserDetail(this.activity.memberData.getDixunNum(), "3");
                return;
            case R.id.btn_send_message:
                if (this.activity.memberData != null) {
                    this.activity.startChat();
                    return;
                }
                return;
            case R.id.ll_photo_album:
                bundle.putString(this.activity.getString(R.string.intent_key_uid), this.activity.memberData.getMemberId());
                // The album title uses the real name and falls back to the nick when the real name
                // is null or empty.
                if (!TextUtils.isEmpty(this.activity.memberData.getRealName())) {
                    bundle.putString(this.activity.getString(R.string.intent_key_username), this.activity.memberData.getRealName());
                } else {
                    bundle.putString(this.activity.getString(R.string.intent_key_username), this.activity.memberData.getNick());
                }
                ActivityNavigator.startActivity(this.activity, MinePhotoActvity.class, bundle);
                return;
            case R.id.ll_info_last_meg:
                // The news entry opens only when lastInfo is non-empty.
                if (!TextUtils.isEmpty(this.activity.memberData.getLastInfo())) {
                    homeNewsBean = new HomeNewsBean();
                    homeNewsBean.setInfoDetailUrl(this.activity.memberData.getCity());
                    // Company and account are parsed as numbers, so non-numeric text throws
                    // NumberFormatException here and the detail screen is not opened.
                    homeNewsBean.setPosition(Integer.valueOf(this.activity.memberData.getCompany()).intValue());
                    homeNewsBean.setTitle(this.activity.memberData.getHometown());
                    homeNewsBean.setDateline(Long.parseLong(this.activity.memberData.getAccount()));
                    homeNewsBean.setType(2);
                    homeNewsBean.setDateText(this.activity.memberData.getEmail());
                    homeNewsBean.setTypeName(this.activity.memberData.getSchool() + "");
                    homeNewsBean.setCommentNum(0);
                    bundle.putSerializable("homeNewsBean", homeNewsBean);
                    // The static style and source fields are set before navigation and are not
                    // reset here, so they stay 1 for later users of those classes.
                    ShareView.styleMode = 1;
                    NewsDetailActivity.sourceType = 1;
                    ActivityNavigator.startActivity(this.activity, NewsDetailActivity.class, bundle);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
