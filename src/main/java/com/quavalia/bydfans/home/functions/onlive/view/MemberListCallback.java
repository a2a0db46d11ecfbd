package com.quavalia.bydfans.home.functions.onlive.view;

import android.view.View;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;

class MemberListCallback implements RequestCallback {

    final AllOnlineUserView owner;

    MemberListCallback(AllOnlineUserView owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object param) {
        // This is a raw RequestCallback, so the result is cast to a TeamMember list here.
        List<TeamMember> members = (List<TeamMember>) param;
        joinMemberAccounts(members);
    }

    /**
     * Joins accounts with commas and skips the admin account. For example, a, byd_im_admin, b
     * gives "a,b".
     */
    public void joinMemberAccounts(List<TeamMember> members) {
        StringBuffer accounts = new StringBuffer();
        for (int i = 0; i < members.size(); i++) {
            // 跳过管理员账号
            if (!members.get(i).getAccount().equals("byd_im_admin")) {
                accounts.append(members.get(i).getAccount());
                if (i != members.size() - 1) {
                    accounts.append(",");
                }
            }
        }
        owner.loadUsers(accounts.toString());
    }

    @Override
    public void onFailed(int i) {
        // Both failure and exception show a zero count and reveal the retry text.
        owner.countText.setText("当前在线人数：0");
        owner.failText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onException(Throwable throwable) {
        owner.countText.setText("当前在线人数：0");
        owner.failText.setVisibility(View.VISIBLE);
    }
}
