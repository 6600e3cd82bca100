/*
 * The user's withdrawals, one a line.
 */
package com.bellenor.live.ui.account.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.bellenor.live.R;
import com.hn.library.base.BaseActivity;
import com.hn.library.config.HnUrl;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.okgocallback.HnHashMap;
import com.reslibrarytwo.model.BaseResponseModel;

import java.util.List;

public class HnWithdrawLogActivity extends BaseActivity {
    /**
     * Filled from the reply's JSON by field name, so each field must keep the server's key
     * exactly, underscores included.
     */
    static class LogModel extends BaseResponseModel {
        List<Item> d;

        static class Item {
            String time, cash, service_charge, account_category, status;
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_simple_page;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setTitle(R.string.withdraw_log);
        setShowBack(true);
        TextView text = findViewById(R.id.mTvPageText);
        // The url doubles as the request tag; the page asks only once, when it is created.
        HnHttpUtils.postRequest(HnUrl.WITHDRAW_LOG, new HnHashMap(), HnUrl.WITHDRAW_LOG,
                new HnResponseHandler<LogModel>(LogModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                        StringBuilder out = new StringBuilder();
                        // Each withdrawal becomes one line: time, account type, amount, service
                        // charge and status.
                        for (LogModel.Item item : model.d) {
                            // Only the category "bank" gets the bank-card label; every other
                            // category gets the second label. For example, time t, cash 100 and
                            // charge 2 print "t <label> 100元（手续费2元） <status>".
                            out.append(String.format("%s %s %s元（手续费%s元） %s\n", item.time,
                                    "bank".equals(item.account_category) ? "银行卡" : "支付宝", item.cash, item.service_charge, item.status));
                        }
                        // An empty list leaves the builder empty, so now_no_data is shown;
                        // otherwise trim removes the newline after the last line.
                        text.setText(out.length() == 0 ? getString(R.string.now_no_data) : out.toString().trim());
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        // On failure the server's message replaces the page text.
                        text.setText(msg);
                    }
                });
    }
}
