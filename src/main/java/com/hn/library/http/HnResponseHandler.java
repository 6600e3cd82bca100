/*
 * Callback of one request made through HnHttpUtils, run on the main thread. A reply whose c is 0
 * is parsed into the model class and reaches hnSuccess with `model` set; any other reply, or a
 * failed call, reaches hnErr.
 */
package com.hn.library.http;

import com.reslibrarytwo.model.BaseResponseModel;

public abstract class HnResponseHandler<T extends BaseResponseModel> {
    public T model;
    final Class<T> clazz;

    public HnResponseHandler(Class<T> clazz) {
        this.clazz = clazz;
    }

    public abstract void hnSuccess(String response);

    public abstract void hnErr(int errCode, String msg);
}
