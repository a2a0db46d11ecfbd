/*
 * Sends an improvement suggestion through AccountApi.submitCarSuggest. It passes the trimmed name,
 * phone, car type and suggestion text read when sendRequest runs, plus the type index and a fixed
 * "0". Success toasts and finishes; failure toasts the response info.
 */
package com.quavalia.bydfans.mine.activity.serve;

import android.content.Context;

import com.quavalia.bydfans.api.AccountApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

/**
 * 提交改进建议
 */
class SuggestSubmitTask extends RequestTask {
	final ImproveSuggestActivity activity;
	
	SuggestSubmitTask(ImproveSuggestActivity activity, Context paramContext, String msg, boolean isProgress) {
        super(paramContext, msg, isProgress);
        this.activity = activity;
	}

	@Override
	public ResponseBean sendRequest() {
		String typeIndex = "";
		// Finds choiceMenuContent's position in menuTypes as the complaint task does: the last
		// match wins, and no match sends an empty string.
		for (int i = 0; i < activity.menuTypes.length; i++) {
			if (activity.choiceMenuContent.equals(activity.menuTypes[i])) {
				typeIndex = "" + i;
			}
		}
		return new AccountApi().submitCarSuggest(activity.nameEdit.getText().toString().trim(), "" + typeIndex,
                activity.phoneEdit.getText().toString().trim(), activity.carTypeText.getText().toString().trim(), activity.suggestEdit.getText().toString()
                        .trim(), "0");
	}

	@Override
	public void onSuccess(ResponseBean localResponseBean) {
		ToastUtils.showToast(activity, "提交成功!");
		activity.finish();
	}

	@Override
	public void onFail(ResponseBean resp) {
		ToastUtils.showToast(activity, resp.getInfo());
	}

}
