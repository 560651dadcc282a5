// Stand-in for the ad-mediation SDK (an ad service: not rebuilt here, only what this app calls).
// render() makes a plain solid-colour View, the slot's image size, as the express view, reports
// it rendered and then shown; a click on it is the ad's click. The dislike callback is kept for
// the user's choice, which the stand-in does not play.
package com.bytedance.msdk.api.nativeAd;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTBaseAd;
import com.bytedance.msdk.api.TTDislikeCallback;

public class TTNativeAd extends TTBaseAd {

    private final AdSlot adSlot;
    private TTNativeExpressAdListener listener;
    private TTDislikeCallback dislikeCallback;
    private View expressView;

    public TTNativeAd(Context context, String adUnitId, AdSlot adSlot) {
        super(context, adUnitId);
        this.adSlot = adSlot;
    }

    public boolean hasDislike() {
        return true;
    }

    public void setDislikeCallback(Activity activity, TTDislikeCallback callback) {
        dislikeCallback = callback;
    }

    public void setTTNativeAdListener(TTNativeExpressAdListener listener) {
        this.listener = listener;
    }

    public View getExpressView() {
        return expressView;
    }

    public void render() {
        expressView = new View(context);
        expressView.setBackgroundColor(Color.rgb(0x3F, 0x51, 0xB5));
        expressView.setOnClickListener(v -> listener.onAdClick());
        post(() -> {
            listener.onRenderSuccess(expressView, adSlot.getImageWidth(), adSlot.getImageHeight());
            listener.onAdShow();
        });
    }
}
