/*
 * Stand-in for PayTask of the Alipay SDK (com.alipay.sdk.app), a payment service that is not part
 * of this build: payV2 takes no payment and answers unpaid, resultStatus "4000" (订单支付失败),
 * in the SDK's answer map (resultStatus, result, memo). Only a test's own call to setPaidForTest
 * makes it answer paid, resultStatus "9000".
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile boolean paidForTest;

    private Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * For tests only: true makes every later payV2 answer paid, false unpaid again.
     */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (paidForTest) {
            result.put("resultStatus", "9000");
            result.put("result", "");
            result.put("memo", "");
        } else {
            result.put("resultStatus", "4000");
            result.put("result", "");
            result.put("memo", "订单支付失败");
        }
        return result;
    }
}
