/*
 * Fetches the user's cars for the repair screen and rebuilds carList and the per-car orderParams
 * from them, then rebuilds the car radio buttons. Cars are copied into CarInfoBean slots, with
 * reserveTwo holding the real car id, which keys each car's RepairParams. After either branch
 * below, orderParams is parallel to carList: entry i belongs to car i.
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
 * 车辆选择器请求的回调
 */
class RepairListCallback extends RequestTask {

    private final CarRepairActivity activity;

    RepairListCallback(CarRepairActivity activity, Context context, String loadingMsg, boolean showDialog) {
        super(context, loadingMsg, showDialog);
        this.activity = activity;
    }

    @Override
    public ResponseBean sendRequest() {
        return new IllegalQueryApi().getMyCarList(TApplication.userInfo.getUserId(), 2);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(ResponseBean responseBean) {
        // myCarList keeps every returned car, while carList gets only those kept by the filter.
        // Indexes into the two lists therefore differ.
        activity.myCarList = (ArrayList<VehicleBean>) responseBean.getObject();
        // Only cars whose extraThree value is not exactly 6 characters long become selectable. For
        // example, a returned list of three cars, one with a 6-character extraThree, yields two
        // entries here.
        ArrayList<CarInfoBean> info = new ArrayList<CarInfoBean>();
        for (int i = 0; i < activity.myCarList.size(); i++) {
            if (activity.myCarList.get(i).getExtraThree().length() != 6) {
                CarInfoBean carInfoBean = new CarInfoBean();
                carInfoBean.setReserveTwo(activity.myCarList.get(i).getRealcarId());
                carInfoBean.setColor(activity.myCarList.get(i).getPlateNumber());
                carInfoBean.setVin(activity.myCarList.get(i).getExtraThree());
                carInfoBean.setSeries(activity.myCarList.get(i).getCarSeries());
                carInfoBean.setReserveThree(activity.myCarList.get(i).getRemark());
                carInfoBean.setCarNum(activity.myCarList.get(i).getExtraOne());
                carInfoBean.setReserveOne(activity.myCarList.get(i).getExtraFour());
                info.add(carInfoBean);
            }
        }
        // Refilled in place, so the list object stays the same.
        activity.carList.clear();
        activity.carList.addAll(info);
        // On the first load each car gets a record with the current agency and city, or the city
        // alone, or neither; a set agency always carries cityBean along.
        if (activity.orderParams.size() == 0) {
            for (int i = 0; i < activity.carList.size(); i++) {
                if (activity.agency != null) {
                    activity.orderParams.add(new RepairParams(activity.carList.get(i).getReserveTwo(), activity.agency, activity.cityBean));
                } else if (activity.cityBean != null) {
                    activity.orderParams.add(new RepairParams(activity.carList.get(i).getReserveTwo(), null, activity.cityBean));
                } else {
                    activity.orderParams.add(new RepairParams(activity.carList.get(i).getReserveTwo()));
                }
            }
        } else {
            // On later loads each car keeps its existing record, matched by car id against
            // getRequestKey; records for cars no longer listed are dropped. For example, records
            // for cars A and B with listed cars B and C give B's old record, then a new bare
            // record for C.
            ArrayList<RepairParams> orders = new ArrayList<RepairParams>();
            for (int i = 0; i < activity.carList.size(); i++) {
                RepairParams order = null;
                for (int j = 0; j < activity.orderParams.size(); j++) {
                    if (activity.carList.get(i).getReserveTwo().equals(activity.orderParams.get(j).getRequestKey())) {
                        order = activity.orderParams.get(j);
                        break;
                    }
                }
                // 没有已有记录时为该车辆新建一条
                orders.add(order != null ? order : new RepairParams(activity.carList.get(i).getReserveTwo()));
            }
            activity.orderParams.clear();
            activity.orderParams.addAll(orders);
        }
        // Runs only after carList and orderParams agree in size and order.
        activity.rebuildCarRadios();
    }

    @Override
    public void onFail(ResponseBean responseBean) {
        // Leaves the lists untouched and shows the retry view.
        activity.retryView.setVisibility(View.VISIBLE);
        ToastUtils.showToast(activity, responseBean.getInfo());
    }
}
