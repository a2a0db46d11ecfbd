/*
 * Shows the photos of one car model as an expandable list of picture groups under the model's
 * subtype name. The constructor only reads the car id and subtype from the intent extras, and
 * nothing loads until getImages is called. getImages sets the name label and runs ImageListRequest
 * on the parallel executor. That request replaces imageGroups, builds a fresh adapter and expands
 * each group.
 */
package com.quavalia.bydfans.home.functions.showrooms.carrooms;

import android.content.Context;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.home.functions.showrooms.adapter.CarImageExpandableAdapter;
import com.quavalia.bydfans.home.functions.showrooms.model.ShowRoomConfig;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.view.BaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * 车型配图
 */
public class CarImageView extends BaseView {

    /*
     * 显示照片的列表
     */
    ExpandableListView imageList;

    /*
     * Adapter
     */
    CarImageExpandableAdapter imageAdapter;

    /*
     * 车型名称
     */
    private TextView carTypeName;

    /*
     * 车型ID
     */
    public String carId;

    /*
     * 车型名称
     */
    public String carSubtype;

    /*
     * 条目的数据来源
     */
    List<ShowRoomConfig> imageGroups;

    /**
     * ImageListRequest uses this context both to build the adapter and to show failure toasts.
     */
    final Context viewContext;
    

    public CarImageView(Context context, Intent intent) {
        super(context);
        this.viewContext = context;
        this.carId = intent.getExtras().getString(
                context.getString(R.string.activity_car_id));
		this.carSubtype = intent.getExtras().getString(
				context.getString(R.string.activity_car_subtype));
    }


    @Override
    protected int getContentViewId() {
        return R.layout.view_car_rooms_image;
    }

    @Override
    protected void initViews() {
        imageList = (ExpandableListView) contentView
                .findViewById(R.id.exlistview_showroom_image);
        carTypeName = (TextView) contentView.findViewById(R.id.txt_showroom_image_cartypename);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData() {
        /* 初始化车型列表数据源 */
        imageGroups = new ArrayList<ShowRoomConfig>();
    }

    /**
     * Must run after initViews, since it writes carTypeName and the request later writes
     * imageList.
     */
    public void getImages() {
        carTypeName.setText(carSubtype);
        ParallelTaskExecutor.execute(new ImageListRequest(this));
    }

}
