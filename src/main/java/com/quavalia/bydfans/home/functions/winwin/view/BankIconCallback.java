/*
 * Puts one bank's icon on the bank-card view. sendRequest fetches the open-bank list. onSuccess
 * then loads, into view.bankIcon, the icon of each entry whose trimmed name equals the bankName
 * given at construction. The bitmap comes straight from loadImage, or later through
 * BankIconLoadListener, which reaches the same view through this callback. A failed request shows
 * the server's info as a toast.
 */
package com.quavalia.bydfans.home.functions.winwin.view;

import android.graphics.Bitmap;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.CarOwnerApi;
import com.quavalia.bydfans.commentbase.model.ListBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.home.functions.winwin.bean.BankItemBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ImageLoaderFactory;
import com.quavalia.bydfans.util.StringUtils;
import com.quavalia.bydfans.util.ToastUtils;

import java.util.ArrayList;

class BankIconCallback extends RequestTask
{

    /**
     * Matched exactly against each trimmed list name. This value is not trimmed, so its case and
     * any surrounding spaces decide whether an icon loads at all.
     */
    final String bankName;
    final FunctionWinwinBankcardView view;

    BankIconCallback(FunctionWinwinBankcardView winwinbankcardview, String s)
    {
        super();
        view = winwinbankcardview;
        bankName = s;
    }

    @Override
    public ResponseBean sendRequest()
    {
        return (new CarOwnerApi()).fetchOpenBankList();
    }

    @Override
    public void onSuccess(ResponseBean responsebean)
    {
        ArrayList list = ((ListBean)responsebean.getObject()).getModelList();
        if(list != null)
        {
            for(BankItemBean bankitembean : (ArrayList<BankItemBean>) list)
            {
                if(bankitembean.getBankName().trim().equals(bankName))
                {
                    Bitmap bitmap = ImageLoaderFactory.create(1, R.drawable.function_winwin_bank_icon_cb)
                            .loadImage(view.context, 0, bankitembean.getBankIco(), StringUtils.getAvatarUrl(bankitembean.getBankIco()), new BankIconLoadListener(this));
                    // A bitmap returned at once is shown directly. On null the default icon is set
                    // now, and the listener passed to loadImage may replace it when the load
                    // reports back.
                    if(bitmap != null)
                    {
                        view.bankIcon.setImageBitmap(bitmap);
                        // Continuing the scan means a second entry with the same name loads again
                        // and overwrites the icon.
                        continue;
                    }
                    view.bankIcon.setImageResource(R.drawable.function_voilation_car_icon_default_small);
                }
            }
        }
    }

    @Override
    public void onFail(ResponseBean responsebean)
    {
        ToastUtils.showToast(view.context, responsebean.getInfo());
    }
}
