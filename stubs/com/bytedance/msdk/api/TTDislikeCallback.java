// Stand-in for the ad-mediation SDK (an ad service: not rebuilt here, only what this app calls).
package com.bytedance.msdk.api;

public interface TTDislikeCallback {

    void onSelected(int position, String value);

    void onCancel();

    void onRefuse();
}
