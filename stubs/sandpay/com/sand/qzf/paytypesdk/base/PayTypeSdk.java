/*
 * STAND-IN for the Sand cashier SDK (not served), the call PayUtils makes. Billing: never answers
 * paid ("ERROR" for a non-http(s) address, else "CANCEL").
 */
package com.sand.qzf.paytypesdk.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class PayTypeSdk {
    private static final PayTypeSdk INSTANCE = new PayTypeSdk();

    public interface PayCallback {
        void onResult(PayResp resp);
    }

    public static class PayResp {
        public String status;
    }

    public static PayTypeSdk getInstance() {
        return INSTANCE;
    }

    public void cashierPay(Activity activity, String url, PayCallback callback) {
        PayResp resp = new PayResp();
        resp.status = url != null && url.matches("https?://.+") ? "CANCEL" : "ERROR";
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(resp));
    }
}
