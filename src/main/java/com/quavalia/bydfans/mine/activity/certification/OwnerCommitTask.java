/*
 * Sends the real name, birth date, card type and card number from the activity's fields to
 * fetchCarList. A non-empty data list replaces ownerList. Its first record then starts a follow-up
 * query by customer id and saves its auth status on the shared user info and in ChatDataManager.
 * On failure, navigateToFinish decides between revealing the card section for two statuses and
 * opening the finish screen.
 */
package com.quavalia.bydfans.mine.activity.certification;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.util.ToastUtils;

import java.util.ArrayList;

class OwnerCommitTask extends RequestTask {

    final MineCarOwnersCTActivity activity;
    /**
     * Set from submitOwner's argument: false for the name-and-birth check, true once the card
     * section is in use.
     */
    final boolean navigateToFinish;

    OwnerCommitTask(MineCarOwnersCTActivity activity, Context context,
                    String message, boolean cancelable, boolean toFinish) {
        super(context, message, cancelable);
        this.activity = activity;
        navigateToFinish = toFinish;
    }

    @Override
    public ResponseBean sendRequest() {
        // cardType and cardNumber hold whatever checkInput last stored, or null if it has not run
        // yet.
        return this.activity.certApi.fetchCarList(this.activity.realName,
                this.activity.birthDate, this.activity.cardType,
                this.activity.cardNumber);
    }

    @Override
    public void onSuccess(ResponseBean response) {
        // Replaces the previous records, so item 0 always comes from the latest successful
        // response.
        this.activity.ownerList.clear();
        // The data is cast to a raw ArrayList, and its items are later read as AuthInfoBean. A
        // null data value makes addAll throw a NullPointerException.
        this.activity.ownerList.addAll((ArrayList) response
                .getData());
        if (this.activity.ownerList.size() > 0) {
            // The first record's customer id asks for the owner's cars; its auth status is stored
            // both in the user info and in ChatDataManager.
            String code = this.activity.ownerList.get(0).getAuthStatus();
            this.activity.queryOwnerInfo(this.activity.ownerList.get(0).getCustId());
            TApplication.userInfo.setIsCarOwner(code);

            ChatDataManager mDataManager = new ChatDataManager();
            mDataManager.saveStatus(code);
        } else {
            // An empty list only shows the server info. No follow-up query runs, and the user info
            // is left unchanged.
            ToastUtils.showToast(this.activity, response.getInfo());
        }
    }

    @Override
    public void onFail(ResponseBean response) {
        // Without navigateToFinish, only 40047 and 40048 turn on the full form, each with its own
        // prompt text. Any other status just shows the server message.
        if (!navigateToFinish) {
            if ("40047".equals(response.getStatus())) {
                this.activity.hasErrorPrompt = true;
                this.activity.errorRemarkText
                        .setText(this.activity
                                .getString(R.string.mine_ct_warm_prompt));
                this.activity.nextLayout.setVisibility(View.VISIBLE);
                // Both statuses hide remarkText, so only errorRemarkText explains why the card
                // section appeared.
                this.activity.remarkText.setVisibility(View.GONE);

            } else if ("40048".equals(response.getStatus())) {
                this.activity.hasErrorPrompt = true;
                this.activity.errorRemarkText
                        .setText(this.activity
                                .getString(R.string.mine_ct_warm_prompt_other));
                this.activity.nextLayout.setVisibility(View.VISIBLE);
                this.activity.remarkText.setVisibility(View.GONE);

            } else {
                ToastUtils.showToast(this.activity, response.getInfo());
            }
        } else {
            Bundle bundle = new Bundle();
            // certType 1 with code "2" makes FinishClickListener reopen the owner form. The static
            // field is set before the start call so it is in place when the finish screen reads
            // it.
            MineCTFinishActivity.certType = 1;
            bundle.putString(this.activity.getString(R.string.intent_key_code),
                    "2");
            ActivityNavigator.startActivityAndFinish(this.activity, MineCTFinishActivity.class, bundle);
        }
    }
}
