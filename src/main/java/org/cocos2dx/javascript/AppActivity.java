/*
 * Main game activity. onCreate builds the interstitial ad, the native express ad and the download
 * helper, and stores the activity in the static _ins so the script side can reach these modules
 * through static methods. Every static method reads its module through _ins, so none of them may
 * run before onCreate has set it. The instance send methods turn ad and download events into
 * script calls for ConchJNI.RunJS by quoting the id or package name into the call text.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * 游戏主界面: 创建并持有各广告与下载模块, 把回调转给脚本;
 * 脚本通过这里的静态方法调用实例持有的模块
 */
public class AppActivity extends Cocos2dxActivity {

    /**
     * Set in onCreate and never cleared; each static bridge method below reaches its module
     * through this field.
     */
    public static AppActivity _ins;

    private InterstitialAd interstitialAd;
    private NativeExAd nativeExAd;
    private DownloadHelper downloadHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _ins = this;

        RewardVideoAdFactory.init(this);
        interstitialAd = new InterstitialAd(this);
        nativeExAd = new NativeExAd(this);
        downloadHelper = new DownloadHelper();
    }

    @Override
    protected void onDestroy() {
        // Destroys the native ad before the activity itself goes down. NativeExAdTest checks that
        // this also destroys ads that were already loaded.
        nativeExAd.destroy();
        super.onDestroy();
    }

    public void sendInsertAdShow(String id) {
        // Builds the text sendInsertAdShow('<id>'); the tests see it reach the engine as
        // window.sendInsertAdShow('947').
        ConchJNI.RunJS("sendInsertAdShow('" + id + "')");
    }

    public void sendInsertAdFaultClick(String id) {
        ConchJNI.RunJS("sendInsertAdFaultClick('" + id + "')");
    }

    public void sendNativeAdShow(String id) {
        ConchJNI.RunJS("sendNativeAdShow('" + id + "')");
    }

    public void sendNativeAdFaultClick(String id) {
        ConchJNI.RunJS("sendNativeAdFaultClick('" + id + "')");
    }

    public void downloadApkReport(String operate, String packageName) {
        ConchJNI.RunJS("downloadApkReport('" + operate + "','" + packageName + "')");
    }

    /**
     * The string is run as script unchanged, so the caller must pass complete script text.
     */
    public void setAdOnShowInfo(String s) {
        ConchJNI.RunJS(s);
    }

    public void setAdOnCloseInfo(String s) {
        ConchJNI.RunJS(s);
    }

    //插屏
    public static void setInterstitialAdId(String id) {
        _ins.interstitialAd.setAdId(id);
    }

    public static void showInterstitialAd() {
        _ins.interstitialAd.show();
    }

    public static boolean isInterstitialAdReady() {
        return _ins.interstitialAd.isReady();
    }

    //模板信息流
    public static void setNativeAdId(String id) {
        _ins.nativeExAd.setAdId(id);
    }

    public static void showNativeAd() {
        _ins.nativeExAd.show();
    }

    public static void hideNativeAd() {
        _ins.nativeExAd.hide();
    }

    public static void setNativeAdRoundMaxShowTimes(int times) {
        _ins.nativeExAd.setRoundMaxShowTimes(times);
    }

    //下载与安装
    public static void install(String url, String name, boolean byWebClick, String packageName) {
        _ins.downloadHelper.install(_ins, url, name, byWebClick, packageName);
    }

    public static boolean isFileInRecordList(String name) {
        return DownloadHelper.isFileInRecordList(_ins, name);
    }

    public static boolean isDownLoadFinish(String name) {
        // formatPath turns the bare name into a full path; deleteDownloadFile does the same, so
        // both act on one file. In the tests the name "b" maps to b.apk in the app's external
        // Downloads folder.
        return DownloadHelper.isDownLoadFinish(DownloadHelper.formatPath(_ins, name));
    }

    public static boolean deleteDownloadFile(String name) {
        return DownloadHelper.deleteFile(DownloadHelper.formatPath(_ins, name));
    }

    public static boolean checkAppInstalled(String packageName) {
        return DownloadHelper.checkAppInstalled(_ins, packageName);
    }

    /**
     * Argument order is the reverse of checkAppInstalled: the package name comes first, then the
     * activity.
     */
    public static void openApp(String packageName) {
        DownloadHelper.openApp(packageName, _ins);
    }
}
