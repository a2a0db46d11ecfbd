/*
 * Reacts to the save switch: it records the new state in owner.favorite, then requests save ("1")
 * or unsave ("0") for the group.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.view.View;

import com.quavalia.bydfans.widget.SlipButton;

class GroupSettingSwitchListener implements SlipButton.OnSlipChangeListener {

    final ChatGroupInfo owner;

    GroupSettingSwitchListener(ChatGroupInfo chatGroupInfo) {
        owner = chatGroupInfo;
    }

    @Override
    public void onSlipChanged(View view, boolean isCheck) {
        owner.editing = true;
        owner.adapter.enableEditMode();

        if (isCheck) {
            // favorite must be set before the request, because GroupFavoriteRequest's callbacks
            // read it instead of the type.
            owner.favorite = isCheck;
            owner.requestGroupFavorite("1");
        } else {
            owner.favorite = isCheck;
            owner.requestGroupFavorite("0");// 取消收藏

        }

    }
}
