/*
 * Background request that fetches the configuration groups for CarConfigView.carId and writes them
 * into that view.
 */
package com.quavalia.bydfans.home.functions.showrooms.carrooms;

import android.view.View;

import com.quavalia.bydfans.api.CarTypeService;
import com.quavalia.bydfans.commentbase.model.ListBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.home.functions.showrooms.model.ConfigGroup;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class ConfigRequestCallback extends RequestTask {

	final CarConfigView owner;

	ConfigRequestCallback(CarConfigView owner) {
		this.owner = owner;
	}

	@Override
	public ResponseBean sendRequest() {
		return new CarTypeService().getCarConfigs(owner.carId);
	}

	@Override
	public void onSuccess(ResponseBean response) {
		// The list is cleared and refilled in place because the adapter holds this same list
		// object; notifyDataSetChanged then redraws it.
		owner.items.clear();
		owner.items.addAll(((ListBean<ConfigGroup>) response.getObject())
				.getModelList());
		owner.reloadView.setVisibility(View.GONE);
		owner.adapter.notifyDataSetChanged();

		// Every group is expanded after the notify, so all rows show at once; an empty result
		// skips the loop.
		for (int i = 0; i < owner.items.size(); i++) {
			owner.configList.expandGroup(i);
		}
	}

	@Override
	public void onFail(ResponseBean response) {
		// The visible reload view lets the user retry through ReloadClickListener.
		owner.reloadView.setVisibility(View.VISIBLE);
		ToastUtils.showToast(owner.context, response.getInfo());
	}

}
