/*
 * Saves the user's privacy settings to the server and keeps the global user record in step with
 * the outcome. sendRequest sends the MineSettingBean given at construction through AccountApi.
 * Only on success are the six flags copied into TApplication.userInfo. On failure the activity's
 * controls are reset from that unchanged record.
 */
package com.quavalia.bydfans.mine.activity.setting;

import android.content.Context;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.AccountApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.mine.bean.MineSettingBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

/** 隐私设置请求任务 */
class PrivacySetTask extends RequestTask {

    private final MinePrivacySetActivity activity;
    /**
     * This is the snapshot of settings sent to the server, and it is also the source of the values
     * copied into userInfo on success.
     */
    private final MineSettingBean privacyData;

    PrivacySetTask(MinePrivacySetActivity activity, Context context, String message, boolean anim,
            MineSettingBean privacyData) {
        super(context, message, anim);
        this.activity = activity;
        this.privacyData = privacyData;
    }

    @Override
    public ResponseBean sendRequest() {
        AccountApi api = new AccountApi();
        return api.saveSecretSetting(privacyData);
    }

    @Override
    public void onSuccess(ResponseBean response) {
        ToastUtils.showToast(activity, activity.getString(R.string.amend_setting_success));
        // 更新全局中的设置
        TApplication.userInfo.setIsNeedVerify(privacyData.getNeedVerify());
        // Each getter maps onto a setter with a different name, for example getRecomPhonebook to
        // setIsAllowRecommendedPhonebook and getLocation to setIsShareSite.
        TApplication.userInfo.setIsAllowSearchByPhone(privacyData.getSearchByPhone());
        TApplication.userInfo.setIsAllowRecommendedPhonebook(privacyData.getRecomPhonebook());
        TApplication.userInfo.setIsAllowRecommend(privacyData.getRecommend());
        TApplication.userInfo.setIsShareSite(privacyData.getLocation());
        TApplication.userInfo.setIsAllowPush(privacyData.getPush());
    }

    /**
     * userInfo still holds the last saved values at this point, because onSuccess is the only
     * place that updates it.
     */
    @Override
    public void onFail(ResponseBean response) {
        ToastUtils.showToast(activity, response.getInfo());
        // 恢复设置未修改之前
        activity.applySettings(TApplication.userInfo);
    }
}
