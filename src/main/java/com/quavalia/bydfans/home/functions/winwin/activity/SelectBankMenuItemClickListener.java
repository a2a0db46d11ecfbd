/*
 * Returns the tapped bank to the caller. It packs the bank from the adapter into a Bundle under
 * bankDataKey, sets result code 34 with that Intent, and closes the menu with the exit animation.
 */
package com.quavalia.bydfans.home.functions.winwin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quavalia.bydfans.R;

import java.io.Serializable;

class SelectBankMenuItemClickListener implements AdapterView.OnItemClickListener {

    final SelectBinkMenuActivity activity;

    SelectBankMenuItemClickListener(SelectBinkMenuActivity a) {
        activity = a;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        Bundle data = new Bundle();
        data.putSerializable(BindBankCardActivity.bankDataKey, (Serializable) activity.bankAdapter
                .getBanks().get(position));
        // A caller checking resultCode must test for 34, not RESULT_OK.
        activity.setResult(34,
                new Intent().putExtras(data));
        activity.finish();
        activity.overridePendingTransition(R.anim.exit_enter, R.anim.exit_exit);
    }
}
