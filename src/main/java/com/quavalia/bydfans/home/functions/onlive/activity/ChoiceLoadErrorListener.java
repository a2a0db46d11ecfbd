/*
 * Handles a failed Volley load for the choice live list by closing the shared progress dialog and
 * showing the "load failed" message.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import com.quavalia.bydfans.R;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quavalia.bydfans.task.ProgressDialogUtil;
import com.quavalia.bydfans.util.ToastUtils;

class ChoiceLoadErrorListener
    implements Response.ErrorListener
{
    final ChoiceLiveListActivity activity;

    @Override
    public void onErrorResponse(VolleyError error)
    {
        // The dialog is closed before the toast appears, so a failed load does not leave the
        // spinner blocking the screen.
        ProgressDialogUtil.dismiss();
        ToastUtils.showToast(activity.getApplicationContext(), activity.getString(R.string.onlive_load_fail));
    }

    ChoiceLoadErrorListener(ChoiceLiveListActivity choiceliveListactivity)
    {
        activity = choiceliveListactivity;
    }
}
