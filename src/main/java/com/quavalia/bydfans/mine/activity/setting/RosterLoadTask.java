/*
 * Loads the blacklisted roster from FriendRoomApi into the activity. On success it replaces the
 * activity's contacts, shows or hides the empty-list text, and passes a copy of the list to the
 * activity's onContactsLoaded inside the same response. On failure it shows the server's message.
 */
package com.quavalia.bydfans.mine.activity.setting;

import android.content.Context;
import android.view.View;

import com.quavalia.bydfans.api.FriendRoomApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.dixun.bean.ContactBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

import java.util.ArrayList;

/** 加载名单列表请求任务 */
class RosterLoadTask extends RequestTask {

    private final RostersActivity activity;

    RosterLoadTask(RostersActivity activity, Context context, String message, boolean anim) {
        super(context, message, anim);
        this.activity = activity;
    }

    @Override
    public ResponseBean sendRequest() {
        FriendRoomApi api = new FriendRoomApi();
        return api.getBlackRosters();
    }

    @Override
    public void onSuccess(ResponseBean response) {
        activity.contacts.clear();
        // The response object must be an ArrayList of ContactBean. A null object makes addAll
        // throw.
        activity.contacts.addAll((ArrayList<ContactBean>) response.getObject());
        if (activity.contacts.size() == 0) {
            activity.emptyText.setVisibility(View.VISIBLE);
        } else {
            activity.emptyText.setVisibility(View.GONE);
        }

        // This shallow copy gives the response its own list, so later changes to contacts do not
        // change it, while the ContactBean objects are still shared.
        ArrayList<ContactBean> data = new ArrayList<ContactBean>();
        for (int i = 0; i < activity.contacts.size(); i++) {
            data.add(activity.contacts.get(i));
        }
        // The response is reused to carry the copied list into onContactsLoaded.
        response.setObject(data);
        activity.onContactsLoaded(response);
    }

    @Override
    public void onFail(ResponseBean response) {
        ToastUtils.showToast(activity, response.getInfo());
    }

}
