/*
 * A task that does nothing: fetchResponse returns null and both response handlers are empty.
 * CityInfoAdapter.deleteItem runs it for logged-out users in place of a deletion.
 */
package com.quavalia.bydfans.home.functions.violation.adapter;

import com.quavalia.bydfans.task.DataResponse;
import com.quavalia.bydfans.task.ResponseTask;

class EmptyTask extends ResponseTask {

    final CityInfoAdapter adapter;

    EmptyTask(CityInfoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResponseSuccess(DataResponse response) {
    }

    @Override
    public void onResponseFail(DataResponse response) {
    }

    @Override
    public DataResponse fetchResponse() {
        return null;
    }
}
