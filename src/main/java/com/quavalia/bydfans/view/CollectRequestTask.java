/*
 * Background request that calls a removal endpoint for the share popup's current item and then
 * updates the popup and its news detail screen. sendRequest picks the API from the popup's
 * contentType and passes the logged-in user's token and the "id" from collectParams. onSuccess
 * shows a toast, sets the popup's enabled flag and the activity's sharing flag, then notifies the
 * popup's vanish listener.
 */
package com.quavalia.bydfans.view;

import android.content.Context;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.BydForumApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dicar.activity.NewsDetailActivity;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.LogUtil;
import com.quavalia.bydfans.util.ToastUtils;

 class CollectRequestTask extends RequestTask {
     final ShareView popup;

     CollectRequestTask(ShareView popup, Context context, String message, boolean showProgress) {
         super(context, message, showProgress);
         this.popup = popup;
     }

     @Override
     public ResponseBean sendRequest() {
         ResponseBean response;
         // contentType 1 calls removeInformation and 2 calls removeFavoriteThread. Any other value
         // sends no request and returns null.
         if(this.popup.contentType == 1) {
             LogUtil.debug("======mapCollect=>>>>>" + this.popup.collectParams.get("id"));
            response = (new BydForumApi()).removeInformation(TApplication.userInfo.getToken(), this.popup.collectParams.get("id"));
         } else if(this.popup.contentType == 2) {
             response = (new BydForumApi()).removeFavoriteThread(TApplication.userInfo.getToken(), this.popup.collectParams.get("id"));
         } else {
             response = null;
         }

         return response;
     }

     @Override
     public void onSuccess(ResponseBean response) {
         // The popup's context must be a NewsDetailActivity; any other context makes this cast
         // throw ClassCastException.
         NewsDetailActivity activity = (NewsDetailActivity)this.popup.context;
         // The toast text depends on the sharing flag as it was before setSharing(true) below.
         if(activity.getSharing()) {
             ToastUtils.showToast(this.popup.context, this.popup.context.getString(R.string.bbs_toast_haved_already_success));
         } else {
             ToastUtils.showToast(this.popup.context, this.popup.context.getString(R.string.bbs_toast_uncollect_success));
         }

         this.popup.enabled = true;
         activity.setSharing(true);
         if(this.popup.vanishListener != null) {
             this.popup.vanishListener.onVanis();
         }
     }

     @Override
     public void onFail(ResponseBean response) {
         // The failure toast shows the info text carried in the server response.
         ToastUtils.showToast(this.popup.context, response.getInfo());
     }
 }
