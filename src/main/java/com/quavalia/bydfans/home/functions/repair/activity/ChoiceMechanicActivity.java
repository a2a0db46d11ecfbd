/*
 * Picker screen listing the mechanics or staff of one store. initGetData reads the store code from
 * the launching intent and picks a title from the static requestType, 1 to 4. init starts
 * MechanicRequestTask, which fills mechanics and the adapter, and a list tap returns the chosen
 * StoreBean as result code 4 and finishes. Because requestType is static, the caller sets it
 * before launching and the value persists for later launches. Any other requestType leaves the
 * default title, and a tap finishes without setting a result.
 */
package com.quavalia.bydfans.home.functions.repair.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.DealerApi;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.home.functions.repair.adapter.MechanicAdapter;
import com.quavalia.bydfans.home.functions.stores.bean.StoreBean;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.view.TitleView;

import java.util.ArrayList;

public class ChoiceMechanicActivity extends BaseActivity {

	private TitleView titleView;
	RelativeLayout emptyView;
	/**
	 * Also read by MechanicRequestTask: types 3 and 4 query with flag 0, types 1 and 2 with flag
	 * 1.
	 */
	public static int requestType = 1;
	ListView listView;
	MechanicAdapter adapter;
	/**
	 * Assigned by MechanicRequestTask on success; it is null before then, and stays null if the
	 * response list was null.
	 */
	ArrayList<StoreBean> mechanics;
	/**
	 * Created in init and used by MechanicRequestTask.sendRequest, so init must run before the
	 * task is executed.
	 */
	DealerApi service;
	String storeCode;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_function_choice_mechanic;
	}

	@Override
	protected void findViews() {
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setActivityFinish(this);
		listView = (ListView) findViewById(R.id.lv_mechaincs);
		emptyView = (RelativeLayout) findViewById(R.id.rl_none_data);
	}

	@Override
	protected void initGetData() {
		Intent getExtra = getIntent();
		// storeCode stays null when the intent has no such extra, and it is sent unchanged in the
		// query.
		if (getExtra != null) {
			storeCode = getExtra.getStringExtra("storeCode");
		}
		if (requestType == 1) {
			titleView.setTitle(getString(R.string.function_repair_choice_mechainc));
		} else if(requestType == 2) {
			titleView.setTitle(getString(R.string.function_maintain_choice_mechainc));
		}else if(requestType == 3) {
			titleView.setTitle(getString(R.string.function_maintain_choice_salesmans));
		}else if(requestType == 4) {
			titleView.setTitle(getString(R.string.function_maintain_choice_counselor));
		}
	}
	
	@Override
	protected void widgetListener() {
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent dealIntent = new Intent();
				StoreBean storeBean = new StoreBean();
				// Every type returns the chosen StoreBean under the "mechanic" key with result code 4,
				// as the booking screens read it.
				if (requestType == 1) {
					// The adapter is attached only when mechanics is non-empty, so a tapped
					// position indexes that same list.
					storeBean = mechanics.get(position);
					dealIntent
							.putExtra(getString(R.string.activity_mechanic),
									storeBean);
					setResult(4, dealIntent);
				} else if(requestType == 2) {
					storeBean = mechanics.get(position);
					dealIntent.putExtra(getString(R.string.activity_mechanic),
											storeBean);
					setResult(4, dealIntent);
				}else if(requestType == 3) {
					storeBean = mechanics.get(position);
					dealIntent.putExtra("mechanic",
											storeBean);
					setResult(4, dealIntent);
				}else if(requestType == 4) {
					storeBean = mechanics.get(position);
					dealIntent.putExtra("mechanic",
											storeBean);
					setResult(4, dealIntent);
				}
				ChoiceMechanicActivity.this.finish();
			}

		});
	}

	@Override
	protected void init() {
		service = new DealerApi();
		loadMechanics();
	}

	/**
	 * Runs MechanicRequestTask on the parallel executor with a loading message and notBlock true.
	 * The task's onSuccess or onFail then applies the result to this activity's views.
	 */
	private void loadMechanics() {
		ParallelTaskExecutor.execute(new MechanicRequestTask(this, this,
				getString(R.string.loading_mention), true));
	}
}
