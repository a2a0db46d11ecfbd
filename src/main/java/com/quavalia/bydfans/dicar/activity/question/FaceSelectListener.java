/*
 * Bridges the face picker to the ask-question screen: a face clicked in FaceViewPager is handed to
 * the activity's insertFace, which does the insertion.
 */
package com.quavalia.bydfans.dicar.activity.question;

import com.quavalia.bydfans.xmpp.bean.FaceBean;
import com.quavalia.bydfans.xmpp.view.FaceViewPager;

class FaceSelectListener implements FaceViewPager.FaceClickCallback {
        final DiCarQAAskActivity activity;

        FaceSelectListener(DiCarQAAskActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onFaceClick(FaceBean bean) {
            activity.insertFace(bean);
        }
    }
