/*
 * Passes each toggle event unchanged to the popup's own toggleCallback.
 */
package com.quavalia.bydfans.view;

 class ShareCallbackForwarder implements ShareView.ToggleCallback {
     final ShareView popup;

     ShareCallbackForwarder(ShareView popup) {
         this.popup = popup;
     }

     @Override
     public void onToggle(boolean enabled) {
         this.popup.toggleCallback.onToggle(enabled);
     }
 }
