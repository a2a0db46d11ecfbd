/*
 * Shows one car's violation query for one city. initGetData reads the car and the city position
 * from the intent, then resolves the city key and the title. init then submits the query through
 * ViolationQueryCallback on ParallelTaskExecutor, and pulls to refresh go to
 * ShowCarPullRefreshListener. The header built in findViews holds the totals, the empty image and
 * an inner list, and it sits above an outer list that has no rows. initGetData writes the title
 * through titleView, so findViews must have run before it.
 */
package com.quavalia.bydfans.home.functions.violation.activity;

import java.util.ArrayList;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.IllegalQueryApi;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.commentbase.model.VehicleBean;
import com.quavalia.bydfans.home.functions.violation.bean.ViolationBean;
import com.quavalia.bydfans.home.functions.violation.bean.CityListBean;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.view.pullview.PullToRefreshListView;

/**
 * A car's violations in one city: totals (untreated, points, fines) over the list of records.
 * Opened with a saved car (bundle_intent_mycarinfobean) and the position of the city in its list,
 * or with a car typed in (intent_key_mycar_bean), queried in its first city.
 */
public class ShowCarViolationActivity extends BaseActivity {

	IllegalQueryApi queryRequest;
	VehicleBean carInfo;
	String cityCode;
	ArrayList<ViolationBean> violations;
	PullToRefreshListView refreshList;
	ListView infoList;
	View headerBg;
	ImageView emptyImage;
	TextView untreatedNumText, penalizedText, fineText;
	private TitleView titleView;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_function_show_car_violation;
	}

	@Override
	protected void findViews() {
		titleView = (TitleView) findViewById(R.id.title_view);
		refreshList = (PullToRefreshListView) findViewById(R.id.plv_car_violation);
		View header = LayoutInflater.from(this).inflate(R.layout.view_function_show_car_violation_header, null);
		headerBg = header.findViewById(R.id.ll_violation_header);
		untreatedNumText = (TextView) header.findViewById(R.id.txt_untreated_num);
		penalizedText = (TextView) header.findViewById(R.id.txt_penalized_num);
		fineText = (TextView) header.findViewById(R.id.txt_fine_num);
		emptyImage = (ImageView) header.findViewById(R.id.img_violation_empty);
		infoList = (ListView) header.findViewById(R.id.lv_violation_info);
		// The header is added before the adapter is set, because older ListView versions accept
		// header views only before setAdapter.
		refreshList.getRefreshableView().addHeaderView(header);
		// The adapter has no items, so the header is the only content the pull-to-refresh list
		// shows.
		refreshList.getRefreshableView().setAdapter(new ArrayAdapter<String>(this, 0));
	}

	@Override
	protected void widgetListener() {
		titleView.setActivityFinish(this);
		refreshList.setOnRefreshListener(new ShowCarPullRefreshListener(this));
	}

	@Override
	protected void initGetData() {
		queryRequest = new IllegalQueryApi();
		violations = new ArrayList<ViolationBean>();
		carInfo = (VehicleBean) getIntent().getSerializableExtra(getString(R.string.bundle_intent_mycarinfobean));
		int position = getIntent().getIntExtra("position", 0);
		// One of the two extras must carry the car, because carInfo is dereferenced just below.
		if (carInfo == null) {
			carInfo = (VehicleBean) getIntent().getSerializableExtra(getString(R.string.intent_key_mycar_bean));
		}
		ArrayList<CityListBean> cities = carInfo.getViolationList();
		// If there is no city list, or the position is past its end, cityCode stays null and the
		// title has no city name. For example, two cities with position 2 take the else branch.
		if (cities != null && cities.size() > position) {
			cityCode = cities.get(position).getApiKey();
			titleView.setTitle(carInfo.getExtraOne() + " " + cities.get(position).getName());
		} else {
			titleView.setTitle(carInfo.getExtraOne());
		}
	}

	@Override
	protected void init() {
		submitViolationQuery(carInfo, cityCode);
	}

	void submitViolationQuery(VehicleBean car, String city) {
		// The car and city are taken as arguments rather than read from fields, so the same query
		// can be sent for other values.
		ParallelTaskExecutor.execute(new ViolationQueryCallback(this, this, getString(R.string.loading_mention), true, car, city));
	}

	/** Gives the list inside the header the height of all its rows. */
	void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			// A null convert view makes the adapter build a fresh row for each index. measure(0,
			// 0) passes UNSPECIFIED for both sides, so each row reports its natural height.
			View item = adapter.getView(i, null, listView);
			item.measure(0, 0);
			height += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers fall only between rows, so three 40 px rows with a 2 px divider give 120 + 2 *
		// 2 = 124. The max keeps an empty adapter at 0.
		params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}
}
