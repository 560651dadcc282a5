// Stand-in for the ad-mediation SDK (an ad service: not rebuilt here, only what this app calls).
// A shown interstitial plays show, then closed, and is spent.
package com.bytedance.msdk.api.interstitial;

import android.app.Activity;
import android.content.Context;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTBaseAd;

public class TTInterstitialAd extends TTBaseAd {

    private TTInterstitialAdListener listener;

    public TTInterstitialAd(Context context, String adUnitId) {
        super(context, adUnitId);
    }

    public void loadAd(AdSlot adSlot, final TTInterstitialAdLoadCallback callback) {
        postLoad(callback::onInterstitialLoadFail, callback::onInterstitialLoad);
    }

    public void setTTAdInterstitialListener(TTInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        if (!takeReady()) {
            return;
        }
        post(() -> {
            listener.onInterstitialShow();
            listener.onInterstitialClosed();
        });
    }
}
