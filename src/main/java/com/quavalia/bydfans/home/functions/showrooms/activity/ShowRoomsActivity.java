/*
 * Lists car series in a side menu and the car types of the chosen series in an expandable list
 * filtered by a sale radio group. initGetData binds both adapters to lists that later code changes
 * in place. widgetListener wires the menu, sale filter, group clicks and reload view to separate
 * listener classes that receive this activity, and init starts loadSeries. showSeries rebuilds
 * both lists from a loaded series array and hides the reload view.
 */
package com.quavalia.bydfans.home.functions.showrooms.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.home.functions.showrooms.adapter.CarShowExpandAdapter;
import com.quavalia.bydfans.home.functions.showrooms.adapter.SeriesMenuAdapter;
import com.quavalia.bydfans.home.functions.showrooms.model.CarType;
import com.quavalia.bydfans.home.functions.showrooms.model.ShowRoomGroup;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.view.TitleView;

import java.util.ArrayList;

public class ShowRoomsActivity extends BaseActivity {

    private TitleView titleView;
    private ListView seriesList;
    TextView seriesName;
    RadioButton onSellRadio;
    private RadioGroup saleGroup;
    ExpandableListView carList;
    /**
     * Shared with seriesAdapter, and cars with carAdapter. Contents are replaced in place and the
     * adapters notified, so these list objects must not be reassigned.
     */
    ArrayList<ShowRoomGroup> series;
    ArrayList<CarType> cars;
    SeriesMenuAdapter seriesAdapter;
    CarShowExpandAdapter carAdapter;
    View reloadView;
    /**
     * Starts at -1, meaning no menu row index has been recorded yet.
     */
    int selectedIndex = -1;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_home_function_showrooms;
    }

    @Override
    protected void findViews() {
        titleView = (TitleView) findViewById(R.id.view_title);
        seriesList = (ListView) findViewById(R.id.list_menu_series);
        seriesName = (TextView) findViewById(R.id.txt_series);
        onSellRadio = (RadioButton) findViewById(R.id.radioBtn_onsell);
        carList = (ExpandableListView) findViewById(R.id.list_car_show);
        saleGroup = (RadioGroup) findViewById(R.id.radioGroup_sale);
        reloadView = findViewById(R.id.view_cartype_reload);
    }

    @Override
    protected void initGetData() {
        series = new ArrayList<>();
        seriesAdapter = new SeriesMenuAdapter(this, series);
        seriesList.setAdapter(seriesAdapter);

        cars = new ArrayList<>();
        carAdapter = new CarShowExpandAdapter(this, cars);
        carList.setAdapter(carAdapter);
        carList.setChildDivider(getResources().getDrawable(R.color.tab_line_cc));
    }

    @Override
    protected void widgetListener() {
        seriesList.setOnItemClickListener(new ShowRoomsItemClickListener(this));
        saleGroup.setOnCheckedChangeListener(new ShowRoomsCheckedChangeListener(this));
        carList.setOnGroupClickListener(new ShowRoomsGroupClickListener(this));
        reloadView.setOnClickListener(new ShowRoomsRefreshClickListener(this));
    }

    @Override
    protected void init() {
        titleView.setActivityFinish(this);
        titleView.getTxt_right_img().setVisibility(View.VISIBLE);
        titleView.getTxt_right_img().setBackgroundResource(R.drawable.club_magnifier1);
        titleView.setRightViewListener(new SearchClickListener(this));
        loadSeries();
    }

    /**
     * Runs ShowRoomsLoadCallback on ParallelTaskExecutor with this activity and the loading
     * message. It has package access so the listener classes in this package can call it.
     */
    final void loadSeries() {
        ShowRoomsLoadCallback callback = new ShowRoomsLoadCallback(this, this, getString(R.string.loading_mention), false);
        ParallelTaskExecutor.execute(callback);
    }

    /**
     * Rebuilds the series menu with an all-series entry first, then shows that entry's cars for the
     * checked sale filter in the car list.
     */
    public void showSeries(ArrayList<ShowRoomGroup> items) {
        series.clear();
        // the first entry collects the cars of all series
        ShowRoomGroup allGroup = new ShowRoomGroup();
        allGroup.setGroupName("全系列");
        allGroup.setSelected(true);
        ArrayList<CarType> itemSaleType = new ArrayList<CarType>();
        ArrayList<CarType> itemType = new ArrayList<CarType>();
        // The totals keep series order and duplicates: series with 2 and 3 sale types give an
        // all-series entry with 5 sale types.
        for (int i = 0; i < items.size(); i++) {
            itemSaleType.addAll(items.get(i).getSaleTypes());
            itemType.addAll(items.get(i).getTypes());
        }
        allGroup.setSaleTypes(itemSaleType);
        allGroup.setTypes(itemType);
        // Only the all-series entry is marked selected here; the loaded items keep whatever
        // selected flags they arrived with.
        series.add(0, allGroup);
        series.addAll(items);
        seriesName.setText(series.get(0).getGroupName());
        seriesAdapter.notifyDataSetChanged();
        cars.clear();
        // The on-sell radio picks between the entry's sale types and its full type list.
        cars.addAll(onSellRadio.isChecked() ? series.get(0).getSaleTypes() : series.get(0).getTypes());
        carAdapter.notifyDataSetChanged();
        // The reload view is hidden once data has been shown.
        reloadView.setVisibility(View.GONE);
    }
}
