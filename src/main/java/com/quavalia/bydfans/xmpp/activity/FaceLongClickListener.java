/*
 * Long-press handler for faces in the group chat face pager. Only faces in FaceView.CUSTOM_GROUP
 * open an operation list dialog built from the custom_list_oper string array. The choice is then
 * handled by FaceOperationDialogListener with the pressed face.
 */
package com.quavalia.bydfans.xmpp.activity;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.DialogUtils;
import com.quavalia.bydfans.xmpp.bean.FaceBean;
import com.quavalia.bydfans.xmpp.view.FaceView;
import com.quavalia.bydfans.xmpp.view.FaceViewPager;

class FaceLongClickListener implements FaceViewPager.FaceClickListener {
    final GroupChatActivity activity;

    FaceLongClickListener(GroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFaceLongClick(FaceBean face) {
        // Long presses on faces of any other group do nothing.
        if (FaceView.CUSTOM_GROUP.equals(face.getGroup())) {
            String[] operationList = activity.getResources().getStringArray(R.array.custom_list_oper);
            DialogUtils.showOperationListDialog(activity, operationList, new FaceOperationDialogListener(this, face));
        }
    }
}
