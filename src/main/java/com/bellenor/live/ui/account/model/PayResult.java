/*
 * The Alipay SDK's pay result, read from the map payV2 returns.
 */
package com.bellenor.live.ui.account.model;

import java.util.Map;

public class PayResult {
    private final String resultStatus, result, memo;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() { return resultStatus; }
    public String getResult() { return result; }
    public String getMemo() { return memo; }
}
