// Stand-in for the ad-mediation SDK (an ad service: not rebuilt here, only what this app calls).
package com.bytedance.msdk.api;

public interface TTSettingConfigCallback {

    void configLoad();
}
