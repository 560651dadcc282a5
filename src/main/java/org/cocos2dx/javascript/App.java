/*
 * Application entry that runs before any activity. It initializes the mediation ad SDK with the
 * app id and name from GameDef, and fills the static game and user ids that ADInfoGetUtils sends
 * with its ad reports. reportTransformWatchVideo only logs the transform platform, and it returns
 * at once while GameDef.IS_USE_SDK_TRANS is off.
 */
package org.cocos2dx.javascript;

import android.app.Application;
import android.util.Log;

import com.bytedance.msdk.api.TTMediationAdSdk;
import com.talretia.game.mpsdk.utils.ADInfoGetUtils;

public class App extends Application {

    private static final String TAG = "cocos App";

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(TAG, "onCreate");

        //初始化广告SDK
        TTMediationAdSdk.initialize(this, GameDef.BYTEDANCE_APPID, GameDef.APP_NAME);

        //广告内容上报所需的游戏ID和用户ID
        ADInfoGetUtils.GAMEID = GameDef.GAME_ID;
        ADInfoGetUtils.USERID = GameDef.USER_ID;
    }

    /**
     * 看完一次激励视频, 上报给转化平台 (仅当 GameDef.IS_USE_SDK_TRANS 打开时)
     */
    public static void reportTransformWatchVideo() {
        if (!GameDef.IS_USE_SDK_TRANS) {
            return;
        }
        Log.e(TAG, "reportTransformWatchVideo: " + GameDef.TRANSFORM_PLAT);
    }
}
