/*
 * Handles a tap on a bank card. In edit mode it only closes any open slide; otherwise it opens
 * BindBankCardActivity for that card and expects a result under addBankRequestCode.
 */
package com.quavalia.bydfans.home.functions.winwin.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quavalia.bydfans.util.ActivityNavigator;

import java.io.Serializable;

class ChooseBankCardItemClickListener implements AdapterView.OnItemClickListener {

    final ChooseBankCardActivity activity;

    ChooseBankCardItemClickListener(ChooseBankCardActivity a) {
        activity = a;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // 修改状态
        if (activity.bankAdapter.isEditMode()) {
            activity.bankAdapter.closeOpenSlide();
        } else {
            Bundle bundle = new Bundle();
            // position indexes the adapter's getCards list directly, and the card must be
            // Serializable to go into the Bundle under bankBeanKey.
            bundle.putSerializable(
                    BindBankCardActivity.bankBeanKey,
                    (Serializable) activity.bankAdapter.getCards().get(position));
            ActivityNavigator.startActivityForResult(activity, BindBankCardActivity.class, bundle, ChooseBankCardActivity.addBankRequestCode);
        }

    }
}
