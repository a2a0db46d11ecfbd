/*
 * Main-thread Handler for a DiCarMessageView that receives cached channel JSON with code 100. A
 * non-empty string is parsed into MegChannelBean channels and wrapped in a new ResponseBean. An
 * entry named 全部 is prepended, and the tabs are rebuilt with one width slot per channel. Whether
 * the cache was present or not, and whether it parsed or not, getChannel is then called.
 */
package com.quavalia.bydfans.dicar.view;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import org.json.JSONException;

import com.quavalia.bydfans.commentbase.model.ListBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.dicar.model.MegChannelBean;

class MessageHandler extends Handler {
    final DiCarMessageView view;

    MessageHandler(DiCarMessageView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                String temp;
                // A null or empty obj means no cached titles; parsing is skipped, but getChannel
                // below still runs.
                if (msg.obj != null && !"".equals(msg.obj)) {
                    temp = (String) msg.obj;
                    try {
                        ListBean lb = new ListBean(temp,
                                MegChannelBean.class);
                        // The cast assumes the ListBean's model list is an ArrayList of
                        // MegChannelBean.
                        this.view.channels = (ArrayList<MegChannelBean>) lb
                                .getModelList();
                        this.view.response = new ResponseBean();
                        this.view.response.setObject(lb);
                        MegChannelBean bean = new MegChannelBean();
                        bean.setCatname("全部");
                        this.view.channels.add(0, bean);
                        this.view.tabWidths = new int[this.view.channels
                                .size()];
                        this.view.buildTabs(this.view.context);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                this.view.getChannel();
                break;
        }
    }
}
