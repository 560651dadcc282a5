/*
 * Tests the interstitial ad through AppActivity's static methods, with the mediation SDK as it
 * runs under Robolectric. Setting an id starts a load. Showing reports sendInsertAdShow and later
 * closeInsertAd to the script, after which the next ad is loaded. A show with nothing loaded
 * displays nothing, and a failed load is retried up to three more times.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdTest {

    @Before
    public void start() throws Exception {
        Launch.launch();
    }

    @Test
    public void scriptSetsIdShowsAndTheNextAdLoads() {
        AppActivity.setInterstitialAdId("947");
        // The load completes only when the main looper runs.
        Launch.idle();
        assertTrue(AppActivity.isInterstitialAdReady());

        AppActivity.showInterstitialAd();
        // closeInsertAd is not sent during show itself; it reaches the script only after the
        // looper runs.
        assertFalse(Launch.scripts().contains("window.closeInsertAd()"));
        Launch.idle();

        assertEquals(Arrays.asList("window.sendInsertAdShow('947')", "window.closeInsertAd()"), Launch.scripts());
        assertTrue(AppActivity.isInterstitialAdReady());
    }

    @Test
    public void showWithNoAdLoadedShowsNothingAndTheSecondSuchShowLoads() {
        AppActivity.showInterstitialAd();
        Launch.idle();
        // The first show with nothing loaded leaves the ad not ready.
        assertFalse(AppActivity.isInterstitialAdReady());

        AppActivity.showInterstitialAd();
        Launch.idle();

        // Neither empty show reports anything to the script, but the second one leaves a loaded ad
        // behind.
        assertTrue(Launch.scripts().isEmpty());
        assertTrue(AppActivity.isInterstitialAdReady());
    }

    @Test
    public void failedLoadIsRetriedAtMostThreeMoreTimes() {
        // An empty id makes every load fail: one first attempt plus three retries gives four
        // errors logged under the tag "cocos insert " with its trailing space.
        AppActivity.setInterstitialAdId("");
        Launch.idle();

        long failures = ShadowLog.getLogsForTag("cocos insert ").stream()
                .filter(item -> item.msg.startsWith("load interaction ad error")).count();
        assertEquals(4, failures);
        assertFalse(AppActivity.isInterstitialAdReady());
    }

    @Test
    public void clickDuringTheShowIsToldToTheScript() throws Exception {
        AppActivity.setInterstitialAdId("949");
        Launch.idle();
        // The listener is read from the private field so that a click can be fired the way the SDK
        // would fire it during a show.
        InterstitialAd ad = (InterstitialAd) ReflectionUtils.getPrivateField(AppActivity._ins, "interstitialAd");

        ad.interstitialListener.onInterstitialAdClick();

        assertEquals(1, Launch.count("sendInsertAdFaultClick('949')"));
    }
}
