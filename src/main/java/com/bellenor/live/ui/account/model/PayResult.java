/*
 * The Alipay SDK's pay result, read from the map payV2 returns.
 */
package com.bellenor.live.ui.account.model;

import java.util.Map;

public class PayResult {
    private final String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() { return resultStatus; }
}
