/*
 * Saves a new signature. sendRequest writes it into the global TApplication.userInfo and sends
 * that whole user through AccountApi.updateUserInfo. On success the user is saved locally through
 * ChatDataManager, the keyboard is hidden, result code 6 is set and the activity finishes. On
 * failure the activity's previous signature is put back into the global user. loadCache returns
 * null and onCacheLoaded is empty, so this task supplies no cache.
 */
package com.quavalia.bydfans.mine.activity.info;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.AccountApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.task.CacheTask;
import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.util.ToastUtils;

class UpdateSignatureTask extends CacheTask {
    final MineUpdateSignatureActivity activity;
    final String signature;

    @Override
    public ResponseBean sendRequest()
    {
        // The global user changes before the request, so the update carries the new signature.
        // Until onFail runs, other readers of TApplication.userInfo already see it.
        TApplication.userInfo.setSignature(signature);
        return (new AccountApi()).updateUserInfo(TApplication.userInfo);
    }

    @Override
    public ResponseBean loadCache()
    {
        return null;
    }

    @Override
    public void onSuccess(ResponseBean responsebean)
    {
        (new ChatDataManager()).saveUser(TApplication.userInfo);
        ToastUtils.showToast(activity, activity.getString(R.string.update_signature_info_success));
        ((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.signatureEdit.getWindowToken(), 0);
        activity.setResult(6);
        activity.finish();
    }

    @Override
    public void onFail(ResponseBean responsebean)
    {
        // 修改失败，恢复原来的签名
        TApplication.userInfo.setSignature(activity.signature);
        ToastUtils.showToast(activity, responsebean.getInfo());
    }

    @Override
    public void onCacheLoaded(ResponseBean responsebean)
    {
    }

    UpdateSignatureTask(MineUpdateSignatureActivity mineupdatesignatureactivity, Context context, String message, boolean cancelable, String signature)
    {
        super(context, message, cancelable);
        activity = mineupdatesignatureactivity;
        this.signature = signature;
    }
}
