/*
 * Shows a template native ad in a full-screen overlay added to the main activity. The constructor
 * inflates the overlay and finds the content container; loads wait for the SDK config when needed,
 * request one ad and bind it, and the render callback sizes the ad's view to the screen width and
 * puts it in the container. show and hide toggle the container through a Handler, and each hide
 * also preloads the next ad and counts down mRemain; at zero the count resets and the script side
 * is told the round is over. destroy releases the loaded ads and sets mAds to null, after which
 * load results are no longer kept.
 */
package org.cocos2dx.javascript;

import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.bytedance.msdk.adapter.util.UIUtils;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTDislikeCallback;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.nativeAd.TTNativeAd;
import com.bytedance.msdk.api.nativeAd.TTNativeAdLoadCallback;
import com.bytedance.msdk.api.nativeAd.TTNativeExpressAdListener;
import com.bytedance.msdk.api.nativeAd.TTUnifiedNativeAd;
import com.qm.qmyjy.R;

import java.util.ArrayList;
import java.util.List;

public class NativeExAd {

    private static final String TAG = "cocos neAd ";

    private AppActivity appActivity;
    TTUnifiedNativeAd mTTAdNative;

    /**
     * Ads received since construction, kept so destroy can release them; null after destroy.
     */
    private List<TTNativeAd> mAds = new ArrayList<>();
    /**
     * Outer wrapper added to the activity; the render callback places ads only while it is
     * non-null.
     */
    public FrameLayout mFrameLayout;
    /**
     * The ne_ad_layout view inside the overlay; show, hide and the render callback use it, so
     * createView must run first, which the constructor does.
     */
    public FrameLayout mFrameLayoutContentView;


    /**
     * Consecutive failed loads, reset by any non-empty load result.
     */
    private int continueLoadFailTimes = 0;

    private String mAdUnitId = "YOUR_NATIVE_AD_UNIT_ID";

    private Handler handler = new Handler();

    /**
     * Hides per round, changed by setRoundMaxShowTimes.
     */
    private int allowNeShowTimes = 3;
    /**
     * Hides left in the current round; hide counts it down and resetRemain refills it from
     * allowNeShowTimes.
     */
    private int mRemain = 3;

    /**
     * createView reads AppActivity._ins rather than the argument, so that static instance must
     * already be set.
     */
    NativeExAd(AppActivity appActivity) {
        this.appActivity = appActivity;
        createView();
    }

    /**
     *  config加载回调
     */
    private TTSettingConfigCallback mSettingConfigCallback = new TTSettingConfigCallback() {
        @Override
        public void configLoad() {

            Log.e(TAG, "load ad 在config 回调中加载广告");

            loadAd();
        }
    };

    /**
     * A new unit id loads at once and restarts the round count.
     */
    public void setAdId(String id) {
        mAdUnitId = id;
        load();
        resetRemain();
    }

    public void load() {
        //判断config配置是否存在
        if (TTMediationAdSdk.configLoadSuccess()) {
            Log.e(TAG, "load ad 当前config配置存在，直接加载广告");

            //直接加载广告
            loadAd();
        } else {
            Log.e(TAG, "load ad 当前config配置不存在，正在请求config配置....");

            //注册config监听，直接调用SDK初始化方法时需要在config监听中加载广告
            TTMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    /**
     * Only reveals the container; its content comes from the last successful render.
     */
    public void show() {

        handler.post(new Runnable() {
            @Override
            public void run() {
                mFrameLayoutContentView.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * With the default of 3, the third hide takes mRemain from 1 to 0, refills it to 3 and calls
     * neAdRoundOver on the script side; every hide also preloads the next ad.
     */
    public void hide() {

        handler.post(new Runnable() {
            @Override
            public void run() {
                mFrameLayoutContentView.setVisibility(View.GONE);
            }
        });

        load();

        mRemain--;

        // Using <= 0 also covers a round size of 0 or less, which ends a round on every hide.
        if (mRemain <= 0) {
            resetRemain();
            ConchJNI.RunJS("neAdRoundOver()");

            Log.e("cocos","播放完一圈，下次播放内部广告");
        }

    }

    /**
     * 加载模板信息流广告
     */
    private void loadAd() {

        // Each load creates a new loader object; the ads of earlier loads stay in mAds.
        mTTAdNative = new TTUnifiedNativeAd(appActivity, mAdUnitId);


        AdSlot adSlot = new AdSlot.Builder()
                .setSupportDeepLink(true)
                .setAdStyleType(1)
                .setImageAdSize(640, 350)
                .setAdCount(1)
                .build();

        mTTAdNative.loadAd(adSlot, new TTNativeAdLoadCallback() {

            @Override
            public void onAdLoaded(List<TTNativeAd> ads) {
                // An empty result counts as a failure and may retry, while onAdLoadedFial only
                // logs and does not retry.
                if (ads == null || ads.isEmpty()) {
                    Log.e(TAG, "on FeedAdLoaded: ad is null!");

                    continueLoadFailTimesPlus();
                    return;
                }
                Log.e(TAG, "on FeedAdLoaded success 共加载" + ads.size() + "条信息流广告");

                continueLoadFailTimes = 0;

                if (mAds != null) {//destroy后到达的加载结果不再记录
                    mAds.addAll(ads);
                }
                // Only the first ad is bound; setAdCount(1) asks for one.
                bindView(ads.get(0));
            }

            @Override
            public void onAdLoadedFial(AdError adError) {
                Log.e(TAG, "onAdLoadedFial");
            }
        });
    }

    /**
     * activity被销毁时调用此方法，及时释放广告
     */
    protected void destroy() {
        //注销config监听
        TTMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);

        if (mAds != null) {
            for (TTNativeAd ad : mAds) {
                ad.destroy();
            }
        }
        // Later load results are then not recorded, though onAdLoaded still binds and renders
        // them.
        mAds = null;
    }

    /**
     * 设置广告回调并渲染
     */
    private void bindView(@NonNull TTNativeAd ad) {
        try {
            //设置dislike弹窗
            if (ad.hasDislike()) {
                // The dislike dialog uses the activity; picking a reason goes through hide, so it
                // also spends one show of the round and preloads the next ad.
                ad.setDislikeCallback(appActivity, new TTDislikeCallback() {
                    @Override
                    public void onSelected(int position, String value) {
                        Log.e(TAG, "点击 " + value);
                        //用户选择不喜欢原因后，移除广告展示
                        hide();
                    }

                    @Override
                    public void onCancel() {
                        Log.e(TAG, "dislike 点击了取消");
                    }

                    @Override
                    public void onRefuse() {
                        Log.e(TAG, "onRefuse");

                    }
                });
            }
            ad.setTTNativeAdListener(new TTNativeExpressAdListener() {
                @Override
                public void onAdClick() {
                    Log.e(TAG, "模板广告被点击");

                    // Both click and show report mAdUnitId, the configured unit, rather than a
                    // network slot id.
                    appActivity.sendNativeAdFaultClick(mAdUnitId);

                }

                @Override
                public void onAdShow() {
                    Log.e(TAG, "模板广告show");

                    AppActivity._ins.sendNativeAdShow(mAdUnitId);
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    Log.e(TAG, "模板广告渲染失败" + "code=" + code + ",msg=" + msg);

                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    Log.e(TAG, "模板广告渲染成功" + ":width=" + width + ",height=" + height);

                    if (mFrameLayout != null) {
                        // ad is the one bindView received, so this is the view of the ad just
                        // rendered.
                        View expressView = ad.getExpressView();

                        int expressWidth;
                        int expressHeight;
                        // MATCH_PARENT by WRAP_CONTENT is passed through; other sizes are scaled
                        // to screen width keeping the ratio, e.g. a 640 by 350 render on a
                        // 1080-pixel-wide screen gives 1080 * 350 / 640 = 590 pixels high.
                        if (width == ViewGroup.LayoutParams.MATCH_PARENT && height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                            expressWidth = ViewGroup.LayoutParams.MATCH_PARENT;
                            expressHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
                        } else {
                            //按屏幕宽度等比缩放
                            expressWidth = UIUtils.getScreenWidth(appActivity);
                            expressHeight = (int) (expressWidth * height / width);
                        }

                        if (expressView == null) {
                            return;
                        }

                        // A view that already has a parent is left where it is, which also avoids
                        // the exception addView throws for such a view.
                        if (expressView.getParent() == null) {

                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(expressWidth, expressHeight);

                            // Clearing first keeps only one ad in the container.
                            mFrameLayoutContentView.removeAllViews();

                            mFrameLayoutContentView.addView(expressView, params);
                        }
                    }

                }
            });


            ad.render();
        } catch (Exception e) {
            // Failures while binding or rendering are only printed and trigger no retry.
            e.printStackTrace();
        }
    }


    /**
     * 创建模板广告的容器并添加到界面
     */
    public void createView() {
        // Inflated without a parent, wrapped in mFrameLayout and added over the activity's content
        // at full size.
        View rootView = LayoutInflater.from(AppActivity._ins).inflate(R.layout.native_express, null);
        mFrameLayout = new FrameLayout(AppActivity._ins);
        mFrameLayout.addView(rootView);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lp.bottomMargin = 0;
        AppActivity._ins.addContentView(mFrameLayout, lp);
        // Found through the activity, which works because mFrameLayout has just been added to it.
        mFrameLayoutContentView = AppActivity._ins.findViewById(R.id.ne_ad_layout);
    }

    /**
     * Retries the first three failures in a row; after that only other load calls, such as hide or
     * setAdId, try again.
     */
    public void continueLoadFailTimesPlus() {
        continueLoadFailTimes++;
        if (continueLoadFailTimes <= 3) {
            load();
        }
    }


    public void resetRemain() {
        mRemain = allowNeShowTimes;
    }


    /**
     * Changes the round size and restarts the current round at once, discarding hides already
     * counted.
     */
    public void setRoundMaxShowTimes(int times)
    {


        Log.e("cocos", "java设置播放一圈次数：" + times);
        allowNeShowTimes = times;
        resetRemain();
    }


}
