/*
 * Opens the image browser's options list. The static browseMode picks the menu: array image_oper3
 * for mode 2 and image_oper1 for any other mode. ImageOptionSelectListener acts on the chosen row.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.DialogUtils;

class ImageOptionsClickListener implements View.OnClickListener {
    final ImageBrowseActivity activity;

    ImageOptionsClickListener(ImageBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String[] operationNames;
        if (ImageBrowseActivity.browseMode == 2) {
            operationNames = activity.getResources().getStringArray(R.array.image_oper3);
        } else {
            operationNames = activity.getResources().getStringArray(R.array.image_oper1);
        }

        // The selection listener gets this instance so it can reach the activity.
        DialogUtils.showOperationListDialog(activity, operationNames,
                new ImageOptionSelectListener(this));
    }
}
