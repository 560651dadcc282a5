/*
 * Sends an asynchronous GET through one shared OkHttpClient and passes the outcome to an
 * OnRequestCallBack: the body text for a 2xx status, otherwise an error string. Both callback
 * methods run on OkHttp's dispatcher thread, not the caller's, so a callback that touches views
 * must switch threads itself.
 */
package com.talretia.game.mpsdk.utils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * GET 请求, 在后台线程执行, 结果经 OnRequestCallBack 返回
 */
public class HttpUtil {

    /**
     * One client serves every request, so all calls share its connection pool and dispatcher
     * threads.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public interface OnRequestCallBack {
        void onSuccess(String result);

        void onError(String error);
    }

    public static void get(String url, final OnRequestCallBack callBack) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network-level failures such as no connection, a timeout or a cancel pass on the
                // exception message, which can be null.
                callBack.onError(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // try-with-resources closes the body on both branches, which releases the
                // connection even when an error status leaves the body unread.
                try (ResponseBody body = response.body()) {
                    if (response.isSuccessful()) {
                        callBack.onSuccess(body.string());
                    } else {
                        // A non-2xx status becomes a text error such as "HTTP 404", and the body
                        // is dropped.
                        callBack.onError("HTTP " + response.code());
                    }
                }
            }
        });
    }
}
