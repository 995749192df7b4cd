// Stand-in for the Alipay SDK's PayTask: a billing service, not rebuilt; it answers unpaid ("6001") unless a test calls setResultStatusForTest (only tests call it).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile String resultStatus = "6001";

    // Only tests call this: the resultStatus that payV2 answers from now on ("9000" = paid).
    public static void setResultStatusForTest(String status) {
        resultStatus = status;
    }

    public PayTask(Activity activity) {
    }

    /**
     * showLoading is ignored and no payment page opens; the Alipay SDK's payV2 shows one and
     * blocks until the user is done.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("result", "9000".equals(resultStatus) ? orderInfo : "");
        result.put("memo", "");
        return result;
    }
}
