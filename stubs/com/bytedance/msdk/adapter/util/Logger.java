// Stand-in for the ad-mediation SDK (an ad service: not rebuilt here, only what this app calls).
package com.bytedance.msdk.adapter.util;

import android.util.Log;

public class Logger {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
