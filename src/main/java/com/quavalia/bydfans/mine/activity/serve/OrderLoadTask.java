/*
 * Sends a delete request for the reservation named by the "sid" intent extra. On success the
 * detail screen switches to status "3"; on failure it only shows the server message.
 */
package com.quavalia.bydfans.mine.activity.serve;

import android.content.Context;

import com.quavalia.bydfans.api.CarServiceClient;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class OrderLoadTask extends RequestTask {

    final OrderDetailActivity activity;




    OrderLoadTask(OrderDetailActivity activity, Context context, String text, boolean hasDialog) {
        super(context, text, hasDialog);
           this.activity = activity;
    }

    @Override
    public ResponseBean sendRequest()  {
        // The starting intent must carry extras, or getExtras returns null and this line throws.
        String id=activity.getIntent().getExtras().getString("sid");
       // repairMode "1" chooses deleteCarService and any other non-null value chooses
       // deleteMaintenanceReservation; a null repairMode throws here.
       return activity.repairMode.equals("1")?new CarServiceClient().deleteCarService(id):
    		   new CarServiceClient().deleteMaintenanceReservation(id);
    }

    @Override
    public void onSuccess(ResponseBean result)  {
         activity.showStatus("3",activity.detailKeys); // cancelled, as the list shows it
    }

    @Override
    public void onFail(ResponseBean result)  {
        ToastUtils.showToast(activity, result.getInfo());
    }

}
