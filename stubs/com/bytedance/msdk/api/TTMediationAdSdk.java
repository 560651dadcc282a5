// Stand-in for the ad-mediation SDK (an ad service: not rebuilt here, only what this app calls).
// The config loads on initialize; callbacks registered before that run then.
package com.bytedance.msdk.api;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class TTMediationAdSdk {

    private static final String TAG = "TTMediationAdSdk";
    private static final List<TTSettingConfigCallback> configCallbacks = new ArrayList<>();
    private static boolean configLoaded;

    public static void initialize(Context context, String appId, String appName) {
        Log.i(TAG, "initialize appId=" + appId + " appName=" + appName);
        configLoaded = true;
        for (TTSettingConfigCallback callback : new ArrayList<>(configCallbacks)) {
            callback.configLoad();
        }
    }

    public static boolean configLoadSuccess() {
        return configLoaded;
    }

    public static void registerConfigCallback(TTSettingConfigCallback callback) {
        configCallbacks.add(callback);
    }

    public static void unregisterConfigCallback(TTSettingConfigCallback callback) {
        configCallbacks.remove(callback);
    }
}
