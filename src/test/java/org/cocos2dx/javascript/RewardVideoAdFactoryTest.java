package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.reward.TTRewardedAdListener;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoAdFactoryTest {

    @Before
    public void start() throws Exception {
        Launch.launch();
    }

    private static TTRewardedAdListener listener() throws Exception {
        return (TTRewardedAdListener) ReflectionUtils.getStaticPrivateField(
                RewardVideoAdFactory.class, "mTTRewardedAdListener");
    }

    /** Shows a loaded ad up to the point where the SDK has started playing it. */
    private static void startShowing(String adId) {
        RewardVideoAdFactory.loadVideoAd(adId);
        Launch.idle();
        RewardVideoAdFactory.showVideoAd(adId);
        shadowOf(Looper.getMainLooper()).runOneTask();
    }

    @Test
    public void scriptLoadsShowsAndIsRewardedThenTheShownAdReloads() {
        RewardVideoAdFactory.loadVideoAd("945");
        RewardVideoAdFactory.loadVideoAd("946");
        Launch.idle();
        assertEquals(1, Launch.count("adLoadSucc('945')"));
        assertEquals(1, Launch.count("adCashSucc('946')"));
        assertTrue(RewardVideoAdFactory.isVideoAdReady("945"));
        assertTrue(RewardVideoAdFactory.isVideoAdCashSucc("945"));
        assertTrue(RewardVideoAdFactory.isVideoAdEntityExist("945"));
        assertFalse(RewardVideoAdFactory.isVideoAdLoading("945"));
        // Loading an id that is already ready must not list it twice, and ids stay in request
        // order, with 946 directly after 945.
        RewardVideoAdFactory.loadVideoAd("945");
        List<String> ids = Arrays.asList(RewardVideoAdFactory.getAllAdids().split(","));
        assertEquals(1, Collections.frequency(ids, "945"));
        assertEquals(ids.indexOf("945") + 1, ids.indexOf("946"));

        RewardVideoAdFactory.showVideoAd("945");
        Launch.idle();

        List<String> scripts = Launch.scripts();
        int shown = scripts.indexOf("window.adShowSucc('945')");
        assertTrue(shown >= 0);
        assertEquals(Arrays.asList("window.videoOnShow('945','')", "window.onVideoComplete('945')",
                "window.onRewardVerify('945')", "window.sendRewardVerify(true,false,'945','','','')"),
                scripts.subList(shown + 1, shown + 5));
        // A count of 2 means the close reloaded the shown 945 once, while 946, which was not
        // shown, was not reloaded.
        assertEquals(2, Launch.count("adLoadSucc('945')"));
        assertEquals(1, Launch.count("adLoadSucc('946')"));
        assertTrue(RewardVideoAdFactory.isVideoAdReady("945"));
    }

    @Test
    public void loadIsSkippedWhileInFlightOrReady() {
        RewardVideoAdFactory.loadVideoAd("950");
        assertTrue(RewardVideoAdFactory.isVideoAdLoading("950"));
        // A second load while the first is in flight is skipped, and the third load, once the ad
        // is ready, is skipped too, so there is a single adLoadSucc.
        RewardVideoAdFactory.loadVideoAd("950");
        Launch.idle();
        RewardVideoAdFactory.loadVideoAd("950");
        Launch.idle();

        assertEquals(1, Launch.count("adLoadSucc('950')"));
    }

    @Test
    public void idsRequestedBeforeTheConfigLoadsAreEachLoadedOnceItDoes() throws Exception {
        ReflectionUtils.setPrivateField(new TTMediationAdSdk(), "configLoaded", false);
        RewardVideoAdFactory.loadVideoAd("960");
        RewardVideoAdFactory.loadVideoAd("961");
        TTMediationAdSdk.initialize(RuntimeEnvironment.getApplication(), GameDef.BYTEDANCE_APPID, GameDef.APP_NAME);
        Launch.idle();

        assertEquals(1, Launch.count("adLoadSucc('960')"));
        assertEquals(1, Launch.count("adLoadSucc('961')"));
    }

    @Test
    public void failedLoadOfAnEmptyIdClearsLoadingSoTheNextLoadIsTried() {
        RewardVideoAdFactory.loadVideoAd("");
        Launch.idle();
        assertFalse(RewardVideoAdFactory.isVideoAdLoading(""));
        RewardVideoAdFactory.loadVideoAd("");
        Launch.idle();

        assertEquals(2, Launch.count("adLoadFail('')"));
    }

    @Test
    public void showOfAnIdNeverLoadedFails() {
        RewardVideoAdFactory.showVideoAd("never-loaded");
        Launch.idle();

        assertEquals(1, Launch.count("adShowFail('never-loaded')"));
    }

    @Test
    public void clickDuringTheShowIsToldOnClose() throws Exception {
        startShowing("951");
        listener().onRewardClick();
        Launch.idle();

        assertEquals(1, Launch.count("onRewardClick('951')"));
        // The close reports the earlier click as the second flag of sendRewardVerify.
        assertEquals(1, Launch.count("sendRewardVerify(true,true,'951','','','')"));
    }

    @Test
    public void videoErrorIsToldOnceAndTheAdReloadsOnceThoughTheAdIsThenClosed() throws Exception {
        startShowing("952");
        listener().onVideoError();
        // The error starts the reload at once; the later close must neither reload again (two
        // successes in all) nor send its usual six-argument verify.
        assertTrue(RewardVideoAdFactory.isVideoAdLoading("952"));
        listener().onRewardedAdClosed();
        Launch.idle();

        assertEquals(1, Launch.count("onVideoError('952')"));
        assertEquals(1, Launch.count("sendRewardVerify(true,false,'952')"));
        assertEquals(0, Launch.count("sendRewardVerify(true,false,'952','','','')"));
        assertEquals(2, Launch.count("adLoadSucc('952')"));
    }

    @Test
    public void adInfoStringIsCompleteOrEmpty() throws Exception {
        RewardVideoAdFactory factory = new RewardVideoAdFactory();
        JSONObject info = new JSONObject().put("packagename", "com.test.p").put("appname", "P")
                .put("desc", "d").put("platform", "csj").put("appicon", "i");
        ReflectionUtils.setPrivateField(factory, "showingAdId", "953");
        ReflectionUtils.setPrivateField(factory, "curShowingAdJsonInfo", info);
        // With all five keys present, the result is comma-joined key___value pairs: appname
        // appears as adName and showingId is appended, for example showingId___953. If any key is
        // missing, or the info is null, the result is "".
        assertEquals("packagename___com.test.p,adName___P,desc___d,platform___csj,appicon___i,showingId___953",
                RewardVideoAdFactory.parseAdInfoToString());

        info.remove("appicon");
        assertEquals("", RewardVideoAdFactory.parseAdInfoToString());

        ReflectionUtils.setPrivateField(factory, "curShowingAdJsonInfo", null);
        assertEquals("", RewardVideoAdFactory.parseAdInfoToString());
    }
}
