// Stand-in for the ad-mediation SDK (an ad service: not rebuilt here, only what this app calls).
package com.bytedance.msdk.adapter.util;

import android.content.Context;

public class UIUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
