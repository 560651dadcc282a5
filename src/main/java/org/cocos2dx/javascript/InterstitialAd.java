/*
 * Loads and shows one interstitial ad through the mediation SDK for the activity passed in.
 * Loading waits for the SDK config when it is missing, then builds a new TTInterstitialAd, and the
 * load callback sets isLoadSuccess, which show checks along with the ad's own readiness. show
 * posts to a Handler, attaches the listener and displays the ad; closing it tells the script side
 * through ConchJNI and loads the next ad. Two counters limit retries: failed loads retry three
 * times in a row, and failed shows reload from the second in a row on.
 */
package org.cocos2dx.javascript;

import android.os.Handler;
import android.util.Log;

import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.interstitial.TTInterstitialAd;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdListener;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdLoadCallback;

public class InterstitialAd {

    private static final String TAG = "cocos insert ";

    /**
     * Created with the Looper of the constructing thread, so the posted show runs on that thread.
     */
    private Handler handler=new Handler();

    private TTInterstitialAd mInterstitialAd;

    private AppActivity appActivity;

    /**
     * Set only by the load callbacks and cleared on close; isReady reports it alone, without the
     * ad readiness check that show adds.
     */
    private boolean isLoadSuccess;

    private String mAdUnitId="YOUR_INTERSTITIAL_AD_UNIT_ID";

    /**
     * Consecutive failure counts, each reset by the matching success.
     */
    private int continueLoadFailTimes=0;
    private int continueShowFailTimes=0;


    InterstitialAd(AppActivity appActivity){
        this.appActivity=appActivity;
    }




    /**
     * Used when load runs before the SDK config exists; the load happens once the config arrives.
     */
    private TTSettingConfigCallback mSettingConfigCallback = new TTSettingConfigCallback() {
        @Override
        public void configLoad() {

            Log.e(TAG,"load ad 在config 回调中加载广告");

            loadInteractionAd();
        }
    };

    /**
     * Replaces the unit id and starts a load for it, so later shows use ads from the new unit.
     */
    public void setAdId(String id){
        mAdUnitId=id;
        load();
    }



    /**
     * 加载插屏
     */
    public void load(){
        //判断config配置是否存在
        if (TTMediationAdSdk.configLoadSuccess()) {
            Log.e(TAG,"load ad 当前config配置存在，直接加载广告");

            //直接加载广告
            loadInteractionAd();
        } else {
            Log.e(TAG,"load ad 当前config配置不存在，正在请求config配置....");

            //注册config监听，直接调用SDK初始化方法时需要在config监听中加载广告
            TTMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    /**
     * 显示插屏视频
     */
    public void show(){


        // All three must hold: a successful load callback, an ad object, and the SDK reporting
        // that ad ready.
        if(!isLoadSuccess || mInterstitialAd==null  || !mInterstitialAd.isReady() ){

            // A failed show only counts here; continueShowFailTimesPlus decides when to reload.
            continueShowFailTimesPlus();
            return;

        }

        // Reset before the post runs, so a display that fails inside the SDK still counts as a
        // success here.
        continueShowFailTimes=0;

        handler.post(new Runnable() {
            @Override
            public void run() {


                //设置广告的交互回调
                mInterstitialAd.setTTAdInterstitialListener(interstitialListener);

                mInterstitialAd.showAd(appActivity);

                Logger.e(TAG,"adNetworkPlatformId: "+ mInterstitialAd.getAdNetworkPlatformId() + "   adNetworkRitId："+mInterstitialAd.getAdNetworkRitId() + "   preEcpm: "+ mInterstitialAd.getPreEcpm());

            }
        });


    }







    /**
     * 加载插屏
     */
    private void loadInteractionAd(){

        // Each load replaces the previous ad object, so show and the listener act on the most
        // recent request.
        mInterstitialAd = new TTInterstitialAd(appActivity, mAdUnitId);

        AdSlot adSlot = new AdSlot.Builder()
                .setAdStyleType(1)
                .setImageAdSize(600, 400)
                .build();

        //调用加载广告
        mInterstitialAd.loadAd(adSlot, new TTInterstitialAdLoadCallback() {
            @Override
            public void onInterstitialLoadFail(AdError error) {

                // Clearing the flag first keeps show from using this ad while the retry runs.
                isLoadSuccess=false;

                continueLoadFailTimesPlus();

                Log.e(TAG,"load interaction ad error : " + error.code + ", " + error.message);
            }

            @Override
            public void onInterstitialLoad() {

                isLoadSuccess=true;
                continueLoadFailTimes=0;

                Log.e(TAG,"load interaction ad success ! ");

            }
        });

    }


    /**
     * 插屏广告交互回调
     */
    TTInterstitialAdListener interstitialListener = new TTInterstitialAdListener() {
        @Override
        public void onInterstitialShow() {
            /**
             * 广告展示
             */
            Log.d(TAG, "onInterstitialShow");

            // Reports the ad network's slot id, not mAdUnitId.
            String id=mInterstitialAd.getAdNetworkRitId();

            appActivity.sendInsertAdShow(id);

        }

        @Override
        public void onInterstitialAdClick() {
            /**
             * 广告点击
             */
            Log.d(TAG, "onInterstitialAdClick");

            String id=mInterstitialAd.getAdNetworkRitId();

            appActivity.sendInsertAdFaultClick(id);
        }

        @Override
        public void onInterstitialClosed() {
            /**
             * 广告关闭
             */
            Log.d(TAG, "onInterstitialClosed");

            // Cleared before the next load so show refuses until that load succeeds; the script
            // callback runs later on the GL thread.
            isLoadSuccess=false;

            ConchJNI.RunJS("closeInsertAd()");

            //加载下一条广告
            load();
        }

        @Override
        public void onAdOpened() {
            /**
             * 广告打开
             */
            Log.d(TAG, "onAdOpened");
        }

        @Override
        public void onAdLeftApplication() {
            /**
             * 跳转到其他应用
             */
            Log.d(TAG, "onAdLeftApplication");
        }
    };


  /**
   * Reports only the load flag; show also requires the ad object and its SDK readiness.
   */
  public boolean isReady(){
       return isLoadSuccess;
  }



  //定义一个函数，用于累加continueLoadFailTimes，当大于一定数量后，不再请求
    public void continueLoadFailTimesPlus(){
        // Failures 1, 2 and 3 each retry; the fourth in a row stops automatic retries until a
        // success resets the count.
        continueLoadFailTimes++;
        if(continueLoadFailTimes<=3) {
            load();
        }

    }

    //累加continueShowFailTimes，达到一定次数后重新加载
  public void continueShowFailTimesPlus(){
        // Not reset by the reload, so after two failed shows in a row each further failed show
        // reloads again until a show succeeds.
        continueShowFailTimes++;
        if(continueShowFailTimes>=2) {//2次展示失败，重新加载 （此处是用来控制，插屏没有预加载好时重新加载）
            load();
        }
    }

}
