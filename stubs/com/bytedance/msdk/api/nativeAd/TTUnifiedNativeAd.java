// Stand-in for the ad-mediation SDK (an ad service: not rebuilt here, only what this app calls).
// A load gives one native ad, or fails for an empty ad unit id.
package com.bytedance.msdk.api.nativeAd;

import android.content.Context;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTBaseAd;

import java.util.Collections;

public class TTUnifiedNativeAd extends TTBaseAd {

    public TTUnifiedNativeAd(Context context, String adUnitId) {
        super(context, adUnitId);
    }

    public void loadAd(final AdSlot adSlot, final TTNativeAdLoadCallback callback) {
        postLoad(callback::onAdLoadedFial,
                () -> callback.onAdLoaded(Collections.singletonList(new TTNativeAd(context, adUnitId, adSlot))));
    }
}
