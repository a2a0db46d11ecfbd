/*
 * Loads the user's cars in the background through the activity's request model and appends them to
 * the activity's shared cars list. It then refreshes the adapter and shows either the empty layout
 * or the bottom layout. No cache is used: loadCache returns null and onCacheLoaded does nothing.
 */
package com.quavalia.bydfans.mine.activity.certification;

import android.content.Context;
import android.view.View;

import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.CacheTask;
import com.quavalia.bydfans.util.ToastUtils;

import java.util.ArrayList;

class CarListTask extends CacheTask {
    final MineCarActivity activity;

    CarListTask(MineCarActivity activity, Context context, String message,
                boolean cancelable) {
        super(context, message, cancelable);
        this.activity = activity;
    }

    @Override
    public ResponseBean sendRequest() {
        return this.activity.requestModel.getCarList();
    }

    @Override
    public void onSuccess(ResponseBean response) {
        // Appends rather than replaces, so running the task twice without clearing cars lists each
        // car twice.
        this.activity.cars.addAll((ArrayList) response
                .getObject());
        this.activity.adapter.notifyDataSetChanged();

        // The size is checked after appending, so any cars already in the list count as well.
        if (this.activity.cars.size() == 0) {
            this.activity.emptyLayout.setVisibility(View.VISIBLE);
            this.activity.bottomLayout.setVisibility(View.GONE);
        } else {
            this.activity.bottomLayout.setVisibility(View.VISIBLE);
            this.activity.emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFail(ResponseBean response) {
        // A failure hides only the bottom bar. The empty layout keeps whatever visibility it had.
        this.activity.bottomLayout.setVisibility(View.GONE);
        ToastUtils.showToast(this.activity, response.getInfo());
    }

    @Override
    public ResponseBean loadCache() {
        return null;
    }

    @Override
    public void onCacheLoaded(ResponseBean cacheData) {
    }
}
