// Stand-in for com.zhy okhttputils (not served by a registry): the GET request this app builds,
// handed on to okhttp3. The callback runs on okhttp3's thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

public abstract class StringCallback {

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
