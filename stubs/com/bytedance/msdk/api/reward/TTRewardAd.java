// Stand-in for the ad-mediation SDK (an ad service: not rebuilt here, only what this app calls).
// A loaded rewarded ad is cached at once; a shown one plays show, complete, verify, closed and is
// spent. Click, skip and video errors are the user's or the player's doing: not played here.
package com.bytedance.msdk.api.reward;

import android.app.Activity;
import android.content.Context;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTBaseAd;

public class TTRewardAd extends TTBaseAd {

    public TTRewardAd(Context context, String adUnitId) {
        super(context, adUnitId);
    }

    public void loadRewardAd(AdSlot adSlot, final TTRewardedAdLoadCallback callback) {
        postLoad(callback::onRewardVideoLoadFail, () -> {
            callback.onRewardVideoAdLoad();
            callback.onRewardVideoCached();
        });
    }

    public void showRewardAd(Activity activity, final TTRewardedAdListener listener) {
        if (!takeReady()) {
            return;
        }
        post(() -> {
            listener.onRewardedAdShow();
            listener.onVideoComplete();
            listener.onRewardVerify(new RewardItem());
            listener.onRewardedAdClosed();
        });
    }
}
