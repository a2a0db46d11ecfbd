/*
 * Wraps the Alipay result string and, once parse is called, pulls out the text inside
 * resultStatus={...}. getResultStatus returns null before parse, for an empty input, or when no
 * such item exists.
 */
package com.quavalia.bydfans.alipay;

import android.text.TextUtils;

/**
 * 支付宝返回的结果字符串，形如 resultStatus={9000};memo={...};result={...}
 */
public class PayResult {

    private final String rawResult;
    private String resultStatus;

    public PayResult(String rawResult) {
        this.rawResult = rawResult;
    }

    public void parse() {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        // Items are split on ";". For example, "resultStatus={9000};memo={}" yields "9000". If
        // several resultStatus items appear, the last one wins.
        for (String item : rawResult.split(";")) {
            if (item.startsWith("resultStatus={") && item.endsWith("}")) {
                resultStatus = item.substring("resultStatus={".length(), item.length() - 1);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
