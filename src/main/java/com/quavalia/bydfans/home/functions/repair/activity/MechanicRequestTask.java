/*
 * Loads the mechanic list for ChoiceMechanicActivity. sendRequest queries the activity's service
 * with its storeCode, passing 0 for request types 3 and 4 and 1 otherwise. onSuccess stores the
 * list and attaches a new MechanicAdapter, or shows the empty view; onFail hides the list and
 * shows the empty view.
 */
package com.quavalia.bydfans.home.functions.repair.activity;

import android.content.Context;
import android.view.View;

import com.quavalia.bydfans.commentbase.model.ListBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.home.functions.repair.adapter.MechanicAdapter;
import com.quavalia.bydfans.home.functions.stores.bean.StoreBean;
import com.quavalia.bydfans.task.RequestTask;

import java.util.ArrayList;

class MechanicRequestTask extends RequestTask {
	final ChoiceMechanicActivity activity;
	
	MechanicRequestTask(ChoiceMechanicActivity activity,
			Context mContext, String message, boolean notBlock) {
		super(mContext, message, notBlock);
		this.activity = activity;
	}

	@Override
	public ResponseBean sendRequest() {
		return activity.service.queryDealerMechanicList(activity.storeCode,
				ChoiceMechanicActivity.requestType == 3 || ChoiceMechanicActivity.requestType == 4 ? 0 : 1);
	}

	@Override
	public void onSuccess(ResponseBean responseBean) {
		// The response object must be a ListBean whose model list is an ArrayList. The StoreBean
		// element type is not checked until items are read.
		activity.mechanics = (ArrayList<StoreBean>) ((ListBean) responseBean.getObject()).getModelList();
		// A null list and an empty list both show the empty view, and in either case no adapter is
		// attached.
		if (activity.mechanics != null && activity.mechanics.size() != 0) {
			activity.emptyView.setVisibility(View.GONE);
			activity.adapter = new MechanicAdapter(activity, activity.mechanics);
			activity.listView.setAdapter(activity.adapter);
		} else {
			activity.emptyView.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onFail(ResponseBean responseBean) {
		activity.listView.setVisibility(View.GONE);
		activity.emptyView.setVisibility(View.VISIBLE);
	}
}
