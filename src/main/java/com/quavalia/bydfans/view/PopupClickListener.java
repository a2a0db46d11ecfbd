/*
 * Click handler for the share popup that passes taps on the cancel button or the blank area to the
 * popup's viewCallback.
 */
package com.quavalia.bydfans.view;

import android.view.View;

import com.quavalia.bydfans.R;

 class PopupClickListener implements View.OnClickListener {
     final ShareView popup;

     PopupClickListener(ShareView popup) {
         this.popup = popup;
     }

     @Override
     public void onClick(View view) {
         switch(view.getId()) {
         case R.id.bbs_btn_popu_canel:
         case R.id.view_blank:
             // Any other view id does nothing.
             this.popup.viewCallback.onViewShown(view);
         default:
         }
     }
 }
