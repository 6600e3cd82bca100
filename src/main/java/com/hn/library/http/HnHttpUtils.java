/*
 * The request layer every biz class uses: posts the parameters as a form to Config.apiUrl + path
 * and parses the JSON reply {c, m, d} with Gson into the handler's model class.
 */
package com.hn.library.http;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.hn.library.HnBaseApplication;
import com.hn.library.okgocallback.HnHashMap;
import com.reslibrarytwo.model.BaseResponseModel;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class HnHttpUtils {
    /** Code given to hnErr when the server could not be reached. */
    public static final int NET_ERROR = -1;
    /** Code given to hnErr when the reply is not the expected JSON. */
    public static final int DATA_ERROR = -2;

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Gson GSON = new Gson();

    private HnHttpUtils() {
    }

    public static <T extends BaseResponseModel> void postRequest(String path, HnHashMap params,
                                                                 String tag, HnResponseHandler<T> handler) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                form.add(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
            }
        }
        Request request = new Request.Builder()
                .url(HnBaseApplication.getConfig().getApiUrl() + path)
                .tag(tag)
                .post(form.build())
                .build();
        Handler main = new Handler(Looper.getMainLooper());
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                main.post(() -> handler.hnErr(NET_ERROR, "网络异常，请稍后重试"));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                String body;
                T model;
                try {
                    body = response.body() == null ? "" : response.body().string();
                    model = GSON.fromJson(body, handler.clazz);
                } catch (Exception e) {
                    main.post(() -> handler.hnErr(DATA_ERROR, "数据解析失败"));
                    return;
                } finally {
                    response.close();
                }
                main.post(() -> {
                    if (model == null) {
                        handler.hnErr(DATA_ERROR, "数据解析失败");
                    } else if (model.getC() == 0) {
                        handler.model = model;
                        handler.hnSuccess(body);
                    } else {
                        handler.hnErr(model.getC(), model.getM());
                    }
                });
            }
        });
    }
}
