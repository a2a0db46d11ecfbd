/*
 * Builds a quoted key=value order string from the order fields, then runs the Alipay SDK's
 * PayTask.pay on a new background thread. The raw result string is posted to the caller's handler
 * as message what 1.
 */
package com.quavalia.bydfans.alipay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.alipay.sdk.app.PayTask;
import com.quavalia.bydfans.util.MessageSender;

/**
 * 支付宝支付：把商城订单交给支付宝，结果（支付宝的结果字符串）以 what 1 发给 handler
 */
public class AliPay {

    public static void pay(final Context context, String orderId, String title, String desc, String price,
                           final Handler handler) {
        // The order string is built on the caller's thread before the worker starts, and only this
        // final local is captured by the Runnable.
        final String orderInfo = getOrderInfo(orderId, title, desc, price);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The context must be an Activity, or this cast throws. PayTask.pay blocks until
                // the payment flow returns, which is why it runs off the calling thread.
                String result = new PayTask((Activity) context).pay(orderInfo);
                MessageSender.sendMessage(handler, 1, result);
            }
        }).start();
    }

    /**
     * 订单信息：商户订单号、商品名称、商品描述、金额
     */
    static String getOrderInfo(String orderId, String title, String desc, String price) {
        // Example: orderId "A1", title "T", desc "D" and price "0.01" give
        // out_trade_no="A1"&subject="T"&body="D"&total_fee="0.01"&_input_charset="utf-8".
        return "out_trade_no=\"" + orderId + "\"&subject=\"" + title + "\"&body=\"" + desc
                + "\"&total_fee=\"" + price + "\"&_input_charset=\"utf-8\"";
    }
}
