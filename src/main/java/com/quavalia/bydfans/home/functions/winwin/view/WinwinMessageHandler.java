/*
 * Handles the affiliation result that WinwinInfoThread sends through MessageSender with 0. The
 * loading dialog is dismissed before the status is checked, so it closes on failure too. Status
 * "10000" stores the PresenteeBean in view.winWinInfo and refreshes the revenue; any other status
 * shows the response's info as a toast. Other codes only reach the base handler.
 */
package com.quavalia.bydfans.home.functions.winwin.view;

import android.os.Handler;
import android.os.Message;

import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.home.functions.winwin.bean.PresenteeBean;
import com.quavalia.bydfans.util.ToastUtils;

class WinwinMessageHandler extends Handler
{

    final FunctionWinwinView view;

    WinwinMessageHandler(FunctionWinwinView functionwinwinview)
    {
        super();
        view = functionwinwinview;
    }

    @Override
    public void handleMessage(Message message)
    {
        switch(message.what)
        {
        case 0:
            view.loadingDialog.dismiss();
            if("10000".equals(((ResponseBean)message.obj).getStatus()))
            {
                view.winWinInfo = (PresenteeBean)((ResponseBean)message.obj).getData();
                view.refreshRevenue();
                break;
            }
            ToastUtils.showToast(view.context, ((ResponseBean)message.obj).getInfo());
            break;
        default:
            break;
        }
        super.handleMessage(message);
    }
}
