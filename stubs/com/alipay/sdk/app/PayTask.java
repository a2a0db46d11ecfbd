// Stand-in for the Alipay SDK's PayTask (billing): there is no Alipay account on this device, so no
// order is ever paid: pay answers resultStatus 4000 (payment failed), never 9000.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /** Blocks like the real call (run it off the main thread); the answer is the SDK's result text. */
    public String pay(String orderInfo) {
        return "resultStatus={4000};memo={no Alipay account on this device};result={}";
    }

    public boolean checkAccountIfExist() {
        return false;
    }
}
