/*
 * Manages rewarded video ads from the mediation SDK, one per ad unit id, keeping a TTRewardAd and
 * its loading and cached flags in static maps, and reports each step to the game's JavaScript
 * through ConchJNI.RunJS or AppActivity. init must run first, because loads and shows use the
 * stored activity. loadVideoAd starts a load unless one is in flight or the ad is ready; if the
 * SDK config is not loaded yet, the id is queued until mSettingConfigCallback fires. showVideoAd
 * plays a ready ad and records it as the showing ad, and the shared listener then uses that state
 * to build the reward-verify call on close, reload the same id and preload the other known ids.
 */
package org.cocos2dx.javascript;

import android.os.Handler;
import android.util.Log;

import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.reward.TTRewardAd;
import com.bytedance.msdk.api.reward.TTRewardedAdListener;
import com.bytedance.msdk.api.reward.TTRewardedAdLoadCallback;
import com.talretia.game.mpsdk.utils.ADInfoGetUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardVideoAdFactory {
    private static final String TAG = "cocos video ";
    /**
     * One live ad per id; loadAd destroys the previous entity before replacing it.
     */
    private static Map<String,TTRewardAd> videosEntity = new HashMap<String,TTRewardAd>();//广告实体
    /**
     * True from loadAdWithCallback until the load callback reports success or failure; an id that
     * is absent counts as not loading.
     */
    private static Map<String,Boolean> loadingStatus = new HashMap<String,Boolean>();
    /**
     * Reset to false on each load request and set to true only by onRewardVideoCached.
     */
    private static Map<String,Boolean> cachedStatus = new HashMap<String,Boolean>();

    /**
     * Each id that has reached loadAd, once each; loadOtherAd and printInfo walk it.
     */
    private static List<String> adids = new ArrayList<String>();
    private static List<String> pendingAdIds = new ArrayList<String>();//等待配置加载的广告

    /**
     * State of the ad on screen, set by showVideoAd and read by the listener callbacks; isClick
     * and isVideoError are reset on each show.
     */
    private static String showingAdId = "";
    private static TTRewardAd showingAd;
    private static AppActivity appActivity;
    private static boolean isClick = false;
    private static boolean isVideoError = false;

    /**
     * Created without a Looper argument, so it posts to the Looper of the thread that initialises
     * this class.
     */
    private static Handler handler = new Handler();
    /**
     * Ad details from ADInfoGetUtils, captured on show and cleared on close; may be null.
     */
    private static JSONObject curShowingAdJsonInfo;

    public static void init(AppActivity activity){
        appActivity = activity;
    }

    public static boolean isVideoAdEntityExist(String adId){
        TTRewardAd videoEntity = videosEntity.get(adId);
        if (videoEntity == null) {
            Log.e(TAG, "实体不存在");
            return false;
        }
        return true;
    }

    public static boolean isVideoAdLoading(String adId){
        Boolean isLoading = loadingStatus.get(adId);
        if(isLoading != null) return isLoading;
        return false;
    }

    public static boolean isVideoAdReady(String adId){
        TTRewardAd videoEntity = videosEntity.get(adId);
        if(videoEntity != null){
            return videoEntity.isReady();
        }
        return false;
    }

    public static boolean isVideoAdCashSucc(String adId){
        Boolean isCached = cachedStatus.get(adId);
        if(isCached != null) return isCached;
        return false;
    }

    /**
     * A request for an id that is already loading or ready only logs; otherwise the load goes
     * through loadAdWithCallback with orientation 1.
     */
    public static void loadVideoAd(String adId){
        if(isVideoAdLoading(adId)){
            Log.e(TAG,"isLoading加载取消：" + adId);
        }else if(isVideoAdReady(adId)){
            Log.e(TAG,"ready 已准备好 加载取消：" + adId);
        }else{
            loadAdWithCallback(adId,1);
        }
    }

    private static void loadAd(final String adUnitId,int orientation) {
        Log.e(TAG,"加载广告：" + adUnitId);
        TTRewardAd mttRewardAd = new TTRewardAd(appActivity,adUnitId);

        TTRewardAd entity = videosEntity.get(adUnitId);
        if(entity != null){
            entity.destroy();
        }
        // Replacing the map entry at once means isVideoAdReady reports on the new, not yet loaded
        // ad.
        videosEntity.put(adUnitId,mttRewardAd);

        RewardVideoAdFactory.tryPutIntoAdids(adUnitId);

        TTVideoOption ttVideoOption = new TTVideoOption.Builder()
                .setMuted(true)
                .setAdmobAppVolume(0.0F)
                .build();

        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setTTVideoOption(ttVideoOption) //视频播放的声音初始化
                .setSupportDeepLink(true)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID(GameDef.USER_ID)//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(orientation)
                .build();
        //请求广告
        mttRewardAd.loadRewardAd(adSlot, new TTRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                Log.e(TAG, "load RewardVideo ad error : " + adError.code + ", " + adError.message);
                // Clearing the loading flag lets a later loadVideoAd retry this id.
                loadingStatus.put(adUnitId,false);
                ConchJNI.RunJS("adLoadFail('" + adUnitId + "')");
            }

            @Override
            public void onRewardVideoAdLoad() {
                Log.e(TAG, "load RewardVideo ad success !" + adUnitId);
                ConchJNI.RunJS("adLoadSucc('" + adUnitId + "')");
                loadingStatus.put(adUnitId,false);
            }

            //视频广告缓存成功的回调
            @Override
            public void onRewardVideoCached() {
                Log.d(TAG, "onRewardVideoCached....缓存成功" + adUnitId);
                ConchJNI.RunJS("adCashSucc('" + adUnitId + "')");
                cachedStatus.put(adUnitId,true);
            }
        });
    }

    /**
     * Keeps adids free of duplicates, in first-seen order. The loading flag that
     * loadAdWithCallback set is left as it is.
     */
    public static void tryPutIntoAdids(String adid){
        for(int i=0;i<adids.size();i++){
            if(adids.get(i).equals(adid)){
                Log.e(TAG,"tryPutIntoAdids 已存在" + adid);
                return;
            }
        }
        adids.add(adid);
        Log.e(TAG,"tryPutIntoAdids 放入一个" + adid);
    }

    /**
     * Joins the ids with commas and no trailing comma, for example ids a and b give "a,b"; an
     * empty list gives an empty string.
     */
    public static String getAllAdids(){
        String adidsStr = "";
        int len = adids.size();
        for(int i=0;i<adids.size();i++){
            if(i!=len-1){
                adidsStr += adids.get(i) + ",";
            }else {
                adidsStr += adids.get(i);
            }
        }
        return adidsStr;
    }


    /**
     * Logs the status first, then posts the show to handler and returns at once; readiness is
     * checked when the Runnable runs, not at call time.
     */
    public static void showVideoAd(final String adId){
        printInfo();
        handler.post(new Runnable() {
            @Override
            public void run() {
                TTRewardAd mttRewardAd = videosEntity.get(adId);
                if (mttRewardAd != null && mttRewardAd.isReady()) {
                    mttRewardAd.showRewardAd(appActivity, mTTRewardedAdListener);
                    // Marks this id as the showing ad and clears the click and error flags that
                    // onRewardedAdClosed reads.
                    showingAdId = adId;
                    showingAd = mttRewardAd;
                    isClick = false;
                    isVideoError = false;
                    Logger.e(TAG, "adNetworkPlatformId: " + mttRewardAd.getAdNetworkPlatformId() + "   adNetworkRitId：" + mttRewardAd.getAdNetworkRitId() + "   preEcpm: " + mttRewardAd.getPreEcpm());
                    ConchJNI.RunJS("adShowSucc('" + adId + "')");
                } else {
                    Log.d(TAG, "=,mttRewardAd=" + mttRewardAd + ", mttRewardAd.isReady():" + (mttRewardAd != null && mttRewardAd.isReady()));
                    ConchJNI.RunJS("adShowFail('" + adId + "')");
                }
            }
        });
    }

    private static void loadAdWithCallback(String adId, int orientation){
        // The flags are set before branching, so a queued id already counts as loading and
        // loadVideoAd will not queue it again.
        loadingStatus.put(adId,true);
        cachedStatus.put(adId,false);
        if (TTMediationAdSdk.configLoadSuccess()) {
            RewardVideoAdFactory.loadAd(adId,orientation);
        } else {
            pendingAdIds.add(adId);
            TTMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    /**
     * Skips adId and null entries; each other id goes through loadVideoAd, so ids that are loading
     * or ready are left alone.
     */
    public static void loadOtherAd(String adId){
        Log.e(TAG,"准备加载其他广告");
        for(int i=0;i<adids.size();i++){
            String otherAdId = adids.get(i);
            if(otherAdId != null && !otherAdId.equals(adId)){
                Log.e(TAG,"loadOtherAd：" + otherAdId);
                RewardVideoAdFactory.loadVideoAd(otherAdId);
            }
        }
    }

    /**
     * Logs each id as "id:{ready:true,loading:false}," with a comma after every entry, including
     * the last.
     */
    public static void printInfo(){
        String statusStr = "";
        for(int i=0;i<adids.size();i++){
            String otherAdId = adids.get(i);
            if(otherAdId != null ){
                Boolean isLoading = RewardVideoAdFactory.isVideoAdLoading(otherAdId);
                Boolean isReady = RewardVideoAdFactory.isVideoAdReady(otherAdId);
                statusStr += (otherAdId + ":{" +"ready:" + isReady + "," + "loading:" + isLoading +"},");
            }
        }
        Log.e(TAG,"statusStr[" + statusStr +"]");
    }

    /**
     * Every id requested before the config loaded is loaded once, in request order.
     */
    private static TTSettingConfigCallback mSettingConfigCallback = new TTSettingConfigCallback() {
        @Override
        public void configLoad() {
            for (String adId : pendingAdIds) {
                RewardVideoAdFactory.loadAd(adId,1);
            }
            // Clearing after the loop empties the queue, so a later config callback does not load
            // these ids again.
            pendingAdIds.clear();
        }
    };

    private static TTRewardedAdListener mTTRewardedAdListener = new TTRewardedAdListener() {
        @Override
        public void onRewardedAdShow() {
            Log.d(TAG, "onRewardedAdShow");
            RewardVideoAdFactory.loadOtherAd(showingAdId);
            TTRewardAd videoEntity = videosEntity.get(showingAdId);
            curShowingAdJsonInfo = ADInfoGetUtils.GetAdInfo_MOBRAIN(videoEntity);
            String adNetworkRitId = videoEntity.getAdNetworkRitId();
            // Stays empty when ADInfoGetUtils returned no info.
            String adInfoStr = "";
            if(curShowingAdJsonInfo != null){
                adInfoStr = RewardVideoAdFactory.parseAdInfoToString();
                Log.e(TAG, "parseSucc");
            }
            String str = "videoOnShow('" + escapeJsString(adNetworkRitId) + "','"+ escapeJsString(adInfoStr) + "')";
            appActivity.setAdOnShowInfo(str);
        }

        //视频播放期间点击了广告
        @Override
        public void onRewardClick() {
            // Picks the second argument of the sendRewardVerify call built on close: true after a
            // click, false otherwise.
            isClick = true;
            ConchJNI.RunJS("onRewardClick('" + showingAdId + "')");
            Log.d(TAG, "onRewardClick");
        }

        //视频关闭
        @Override
        public void onRewardedAdClosed() {
            Log.d(TAG, "onRewardedAdClosed");
            // The shown ad: after a playback error the map already holds its reload.
            TTRewardAd mttRewardAd = showingAd;
            String adNetworkRitId = mttRewardAd.getAdNetworkRitId();
            String pkName = "";
            String appName = "";
            String descStr = "";

            try {
                // Keys are read in order, so if a later key is missing the earlier values are kept
                // and the rest stay empty.
                if(curShowingAdJsonInfo != null){
                    pkName = curShowingAdJsonInfo.getString("packagename");
                    appName = curShowingAdJsonInfo.getString("appname");
                    descStr = "desc___" + curShowingAdJsonInfo.getString("desc") + "," +
                    "platform___" + curShowingAdJsonInfo.getString("platform") + "," +
                    "appicon___" + curShowingAdJsonInfo.getString("appicon") + "," +
                    "showingId___" + showingAdId;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // On the error path the shorter verify call was already sent, so close adds none.
            if(isVideoError){
                // onVideoError has already sent the verify and reloaded the id.
            }else if(isClick){
                String s = "sendRewardVerify(true,true,'" + escapeJsString(adNetworkRitId) + "','" + escapeJsString(pkName) + "','" + escapeJsString(appName) + "','" +  escapeJsString(descStr) + "')";
                appActivity.setAdOnCloseInfo(s);
            }else{
                String s1 = "sendRewardVerify(true,false,'" + escapeJsString(adNetworkRitId) + "','" + escapeJsString(pkName) + "','" + escapeJsString(appName) + "','" +  escapeJsString(descStr) + "')";
                appActivity.setAdOnCloseInfo(s1);
            }
            // Reloads the same id for the next show unless onVideoError already did, which avoids
            // a second load.
            if(!isVideoError) RewardVideoAdFactory.loadAdWithCallback(showingAdId,1);

            App.reportTransformWatchVideo();

            // Reports the show with the click flag; curShowingAdJsonInfo is still set here and is
            // cleared only afterwards.
            ADInfoGetUtils.Report(showingAdId,adNetworkRitId,curShowingAdJsonInfo,isClick);

            // Cleared so the next show cannot reuse these details.
            curShowingAdJsonInfo = null;
        }

        //视频播放完成
        @Override
        public void onVideoComplete() {
            ConchJNI.RunJS("onVideoComplete('" + showingAdId + "')");
            Log.d(TAG, "onVideoComplete");
        }

        //播放错误
        @Override
        public void onVideoError() {
            Log.d(TAG, "onVideoError");
            // Tells onRewardedAdClosed to skip its own verify call and reload.
            isVideoError = true;
            ConchJNI.RunJS("onVideoError('" + showingAdId + "')");

            // Read before the reload below replaces the map entry, so this is still the ad that
            // was shown.
            TTRewardAd mttRewardAd = videosEntity.get(showingAdId);
            String adNetworkRitId = mttRewardAd.getAdNetworkRitId();

            // Unlike the close path, this call carries only the network id, with no package, app
            // or description.
            String s = "sendRewardVerify(true,false,'" + escapeJsString(adNetworkRitId) +"')";

            appActivity.setAdOnCloseInfo(s);
            RewardVideoAdFactory.loadAdWithCallback(showingAdId,1);
        }

        //激励验证回调
        @Override
        public void onRewardVerify(RewardItem rewardItem) {
            ConchJNI.RunJS("onRewardVerify('" + showingAdId + "')");
            Log.d(TAG, "onRewardVerify");
        }

        //跳过视频
        @Override
        public void onSkippedVideo() {
            ConchJNI.RunJS("onSkippedVideo('" + showingAdId + "')");
            Log.d(TAG, "onSkippedVideo");

        }
    };

    /**
     * Makes s fit inside a quoted JS string; for example it's becomes it\'s, and null becomes the
     * text null.
     */
    private static String escapeJsString(String s) {
        if (s == null) return "null";
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                default:
                    if (c < 0x20 || c == 0x2028 || c == 0x2029 || c == '<' || c == '>') {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }

    /**
     * Builds key___value pairs joined by commas; the whole string is built before it is assigned,
     * so any missing key leaves the result empty.
     */
    public static String parseAdInfoToString(){
        String adInfoStr = "";
        try {
            if(curShowingAdJsonInfo != null){
                adInfoStr = "packagename___" + curShowingAdJsonInfo.getString("packagename") + "," +
                        "adName___" + curShowingAdJsonInfo.getString("appname") + "," +
                        "desc___" + curShowingAdJsonInfo.getString("desc") + "," +
                        "platform___" + curShowingAdJsonInfo.getString("platform") + "," +
                        "appicon___" + curShowingAdJsonInfo.getString("appicon") + "," +
                        "showingId___" + showingAdId;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return adInfoStr;
    }
}
