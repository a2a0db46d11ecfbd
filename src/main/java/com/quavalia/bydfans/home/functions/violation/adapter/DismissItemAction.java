/*
 * Deletes a vehicle entry as a ResponseTask: fetchResponse removes the record keyed by the item's
 * getExtraFive value through ChatDataManager, and onResponseSuccess drops the item from the
 * CarEditAdapter's cars list and refreshes it.
 */
package com.quavalia.bydfans.home.functions.violation.adapter;

import com.quavalia.bydfans.commentbase.model.VehicleBean;
import com.quavalia.bydfans.task.DataResponse;
import com.quavalia.bydfans.task.ResponseTask;
import com.quavalia.bydfans.util.ChatDataManager;

class DismissItemAction extends ResponseTask {

	final VehicleBean	item;
	final CarEditAdapter	adapter;

	DismissItemAction(CarEditAdapter adapter, VehicleBean item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onResponseSuccess(DataResponse response) {
		adapter.cars.remove(item);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onResponseFail(DataResponse response) {

	}

	@Override
	public DataResponse fetchResponse() {
		// Built with true before the delete runs and returned unchanged.
		DataResponse response = new DataResponse(true, null, null);
		new ChatDataManager().delete(item.getExtraFive());
		return response;
	}

}
