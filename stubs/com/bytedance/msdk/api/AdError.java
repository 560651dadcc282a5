// Stand-in for the ad-mediation SDK (an ad service: not rebuilt here, only what this app calls).
package com.bytedance.msdk.api;

public class AdError {

    public int code;
    public String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
