/*
 * Task that sends the whole shared userInfo to the server after one field was edited, where type
 * names that field: 1 is sex, 2 is province and city, 3 is birthday. The new value is expected in
 * TApplication.userInfo, while the activity's own fields still hold the last confirmed value. On
 * success those fields take the new value. On failure userInfo is restored from them and the
 * labels are redrawn, so after a reply the two agree for that field.
 */
package com.quavalia.bydfans.mine.activity.info;

import android.content.Context;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.AccountApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.task.CacheTask;
import com.quavalia.bydfans.util.ToastUtils;

class UpdateUserInfoTask extends CacheTask {
    final MineInfoActivity activity;
    final int type;

    UpdateUserInfoTask(MineInfoActivity activity, Context context, String message, boolean autoFinish, int type) {
        super(context, message, autoFinish);
        this.activity = activity;
        this.type = type;
    }

    @Override
    public ResponseBean sendRequest() {
        AccountApi api = new AccountApi();
        return api.updateUserInfo(TApplication.userInfo);
    }

    @Override
    public void onSuccess(ResponseBean respBean) {
        if (type == 1) {
            this.activity.sex = TApplication.userInfo.getSex();
            // Sex codes map "1" to man and "0" to woman; anything else gives an empty label.
            if (this.activity.sex.equals("1")) {
                this.activity.sexText.setText(this.activity.getString(R.string.man));
            } else {
                if (this.activity.sex.equals("0")) {
                    this.activity.sexText.setText(this.activity.getString(R.string.woman));
                } else {
                    this.activity.sexText.setText("");

                }
            }
            ToastUtils.showToast(this.activity, this.activity.getString(R.string.update_sex_info_success));
        } else if (type == 2) {
            this.activity.cityName = TApplication.userInfo.getCity();
            this.activity.provinceName = TApplication.userInfo.getProvince();
            // Equal names are shown once; otherwise province and city are joined with two spaces,
            // for example "Guangdong  Shenzhen".
            if (this.activity.provinceName.equals(this.activity.cityName)) {
                this.activity.cityText.setText(this.activity.cityName);
            } else {
                this.activity.cityText.setText(this.activity.provinceName + "  " + this.activity.cityName);
            }
            ToastUtils.showToast(this.activity, this.activity.getString(R.string.update_city_info_success));
        } else if (type == 3) {
            // Only the field is updated here; this branch does not set the birthday label.
            this.activity.birthday = TApplication.userInfo.getBirthday();
            ToastUtils.showToast(this.activity, this.activity.getString(R.string.update_birth_info_success));
        }
    }

    @Override
    public void onFail(ResponseBean respBean) {
        if (type == 2) {
            // Rolls userInfo back to the values the activity kept, then redraws the label from
            // them.
            TApplication.userInfo.setProvince(this.activity.provinceName);
            TApplication.userInfo.setCity(this.activity.cityName);
            if (this.activity.provinceName.equals(this.activity.cityName)) {
                this.activity.cityText.setText(this.activity.cityName);
            } else {
                this.activity.cityText.setText(this.activity.provinceName + "  " + this.activity.cityName);
            }
        } else if (type == 1) {
            TApplication.userInfo.setSex(this.activity.sex);
            if (this.activity.sex.equals("1")) {
                this.activity.sexText.setText(this.activity.getString(R.string.man));
            } else {
                if (this.activity.sex.equals("0")) {
                    this.activity.sexText.setText(this.activity.getString(R.string.woman));
                } else {
                    this.activity.sexText.setText("");

                }
            }
        } else if (type == 3) {
            TApplication.userInfo.setBirthday(this.activity.birthday);
            this.activity.birthdayText.setText(TApplication.userInfo.getBirthday());
        }
        // The server's info text is shown for every failure type.
        ToastUtils.showToast(this.activity, respBean.getInfo());
    }

    @Override
    public void onCacheLoaded(ResponseBean respBean) {

    }

    @Override
    public ResponseBean loadCache() {
        // This task supplies no cached response; its result comes only from sendRequest.
        return null;
    }
}
