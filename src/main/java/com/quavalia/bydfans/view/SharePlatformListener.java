/*
 * Receives the result of a share on a platform and reports it to the popup's shareHandler as
 * message 1 for complete, 2 for error or 3 for cancel.
 */
package com.quavalia.bydfans.view;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.quavalia.bydfans.util.UserSession;

import java.util.HashMap;

 class SharePlatformListener implements PlatformActionListener {
     final ShareView popup;

     SharePlatformListener(ShareView popup) {
         this.popup = popup;
     }

     @Override
     public void onError(Platform platform, int action, Throwable throwable) {
         this.popup.shareHandler.sendEmptyMessage(2);
     }

     @Override
     public void onComplete(Platform platform, int action,
             HashMap<String, Object> res) {
         // For a logged-in user, a completed share also calls shareStore when contentType is 3, or
         // shareContent otherwise. Message 1 is sent either way.
         if (UserSession.isLoggedIn()) {
             if (this.popup.contentType == 3) {
                 this.popup.shareStore();
             } else {
                 this.popup.shareContent();
             }
         }
         this.popup.shareHandler.sendEmptyMessage(1);
     }

     @Override
     public void onCancel(Platform platform, int action) {
         this.popup.shareHandler.sendEmptyMessage(3);
     }
 }
