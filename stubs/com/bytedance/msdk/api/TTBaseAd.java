// Stand-in for the ad-mediation SDK (an ad service: not rebuilt here, only what this app calls).
// What its ads share: an ad unit id, a ready flag, and outcomes posted on the main looper (never
// called inline). A load fails when the ad unit id is empty; a destroyed ad calls nothing more.
package com.bytedance.msdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.function.Consumer;

public abstract class TTBaseAd {

    protected final Context context;
    protected final String adUnitId;
    protected boolean ready;
    private boolean destroyed;

    protected TTBaseAd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    protected void post(final Runnable task) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed) {
                task.run();
            }
        });
    }

    /** Posts the load's outcome: failure for an empty ad unit id, else the ad is ready. */
    protected void postLoad(final Consumer<AdError> onFail, final Runnable onLoad) {
        post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                onFail.accept(new AdError(40001, "ad unit id is empty"));
                return;
            }
            ready = true;
            onLoad.run();
        });
    }

    /** A shown ad is spent: it is no longer ready. */
    protected boolean takeReady() {
        boolean wasReady = ready;
        ready = false;
        return wasReady;
    }

    public boolean isReady() {
        return ready;
    }

    public int getAdNetworkPlatformId() {
        return 0;
    }

    public String getAdNetworkRitId() {
        return adUnitId;
    }

    public String getPreEcpm() {
        return "0";
    }

    public void destroy() {
        destroyed = true;
        ready = false;
    }
}
