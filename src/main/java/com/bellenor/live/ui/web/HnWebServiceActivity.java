/*
 * The customer-service page: a HnWebActivity of the service address.
 */
package com.bellenor.live.ui.web;

import android.content.Context;

public class HnWebServiceActivity extends HnWebActivity {
    public static void luncher(Context context, String title, String url, String type) {
        start(context, HnWebServiceActivity.class, title, url, type, null, null);
    }
}
