/*
 * Fetches the user's car list and rebuilds the activity's carList and the per-car repairRecords
 * from it, then redraws the car buttons. Each CarInfoBean copies VehicleBean fields into
 * differently named slots, and reserveTwo, which holds the real car id, is the key that ties a car
 * to its RepairParams record. After either branch below, repairRecords is parallel to carList:
 * entry i belongs to car i.
 */
package com.quavalia.bydfans.home.functions.repair.activity;

import android.content.Context;
import android.view.View;

import com.quavalia.bydfans.api.IllegalQueryApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.commentbase.model.VehicleBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.home.functions.repair.bean.RepairParams;
import com.quavalia.bydfans.home.functions.winwin.bean.CarInfoBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

import java.util.ArrayList;

/**
 * 车辆列表请求的回调
 */
class MaintainListCallback extends RequestTask {

    private final CarMaintainActivity activity;

    MaintainListCallback(CarMaintainActivity activity, Context context, String loadingMsg, boolean showDialog) {
        super(context, loadingMsg, showDialog);
        this.activity = activity;
    }

    @Override
    public ResponseBean sendRequest() {
        return new IllegalQueryApi().getMyCarList(TApplication.userInfo.getUserId(), 2);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(ResponseBean response) {
        activity.carInfoList = (ArrayList<VehicleBean>) response.getObject();
        ArrayList<CarInfoBean> carList = new ArrayList<CarInfoBean>();

        // The slot mapping matters to readers of CarInfoBean: reserveTwo is the car id, color
        // holds the plate number, vin holds extraThree, and carNum holds extraOne.
        for (int i = 0; i < activity.carInfoList.size(); i++) {
            CarInfoBean carInfoBean = new CarInfoBean();
            carInfoBean.setReserveTwo(activity.carInfoList.get(i).getRealcarId());
            carInfoBean.setColor(activity.carInfoList.get(i).getPlateNumber());
            carInfoBean.setVin(activity.carInfoList.get(i).getExtraThree());
            carInfoBean.setSeries(activity.carInfoList.get(i).getCarSeries());
            carInfoBean.setReserveThree(activity.carInfoList.get(i).getRemark());
            carInfoBean.setCarNum(activity.carInfoList.get(i).getExtraOne());
            carInfoBean.setReserveOne(activity.carInfoList.get(i).getExtraFour());
            carList.add(carInfoBean);
        }
        // Cleared and refilled in place, so anything holding this list object sees the new cars.
        activity.carList.clear();
        activity.carList.addAll(carList);

        // On the first load each car gets a record prefilled with the current store and city, or
        // with the city alone, or with neither; a set store always carries the city with it.
        if (activity.repairRecords.size() == 0) {
            for (int i = 0; i < activity.carList.size(); i++) {
                if (activity.store != null) {
                    activity.repairRecords.add(new RepairParams(activity.carList.get(i).getReserveTwo(), activity.store, activity.city));
                } else if (activity.city != null) {
                    activity.repairRecords.add(new RepairParams(activity.carList.get(i).getReserveTwo(), null, activity.city));
                } else {
                    activity.repairRecords.add(new RepairParams(activity.carList.get(i).getReserveTwo()));
                }
            }
        } else {
            // On later loads each car keeps its existing record, matched by car id against
            // getRequestKey, and the order follows the new carList. Records of cars no longer
            // returned are dropped. For example, records for cars A and B with returned cars B and
            // C give B's old record, then a new bare record for C.
            ArrayList<RepairParams> recordList = new ArrayList<RepairParams>();
            for (int i = 0; i < activity.carList.size(); i++) {
                RepairParams record = null;
                for (int j = 0; j < activity.repairRecords.size(); j++) {
                    if (activity.carList.get(i).getReserveTwo().equals(activity.repairRecords.get(j).getRequestKey())) {
                        record = activity.repairRecords.get(j);
                        break;
                    }
                }
                // 没有已有记录时为该车辆新建一条
                recordList.add(record != null ? record : new RepairParams(activity.carList.get(i).getReserveTwo()));
            }
            // Replaced in place so the list object itself stays the same.
            activity.repairRecords.clear();
            activity.repairRecords.addAll(recordList);
        }
        // Runs last, once carList and repairRecords agree in size and order.
        activity.refreshCarButtons();

    }

    @Override
    public void onFail(ResponseBean responseBean) {
        // Leaves the existing lists untouched and shows the retry view.
        activity.retryView.setVisibility(View.VISIBLE);
        ToastUtils.showToast(activity, responseBean.getInfo());
    }
}
