/*
 * Tests the native express ad that sits in the launched activity's ne_ad_layout container, driven
 * through AppActivity's static methods. Setting an id loads an ad, renders it into the container
 * at full screen width and reports sendNativeAdShow. Show and hide toggle the container's
 * visibility, and each hide loads a fresh ad. Hides are counted per round, and reaching the
 * round's limit sends neAdRoundOver to the script. The ads() helper reads the module's private
 * mAds list so the tests can reach SDK callbacks and the destroyed flag.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.TTBaseAd;
import com.bytedance.msdk.api.TTDislikeCallback;
import com.bytedance.msdk.api.nativeAd.TTNativeAd;
import com.qm.qmyjy.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NativeExAdTest {

    private ActivityController<? extends Activity> controller;
    private ViewGroup container;

    @Before
    public void start() throws Exception {
        controller = Launch.launch();
        container = controller.get().findViewById(R.id.ne_ad_layout);
    }

    @SuppressWarnings("unchecked")
    private static List<TTNativeAd> ads() throws Exception {
        // Both the module and its ad list are private, so they are read by reflection from the
        // live activity.
        NativeExAd nativeExAd = (NativeExAd) ReflectionUtils.getPrivateField(AppActivity._ins, "nativeExAd");
        return (List<TTNativeAd>) ReflectionUtils.getPrivateField(nativeExAd, "mAds");
    }

    @Test
    public void scriptSetsIdAndShowsTheRenderedAdWhichReportsShowAndClick() {
        AppActivity.setNativeAdId("948");
        Launch.idle();
        assertEquals(1, container.getChildCount());
        View expressView = container.getChildAt(0);
        int screenWidth = controller.get().getResources().getDisplayMetrics().widthPixels;
        assertEquals(screenWidth, expressView.getLayoutParams().width);
        // Height keeps a 640:350 ratio to the width; on a screen 320 pixels wide that is 320 * 350
        // / 640 = 175, and integer division rounds down.
        assertEquals(screenWidth * 350 / 640, expressView.getLayoutParams().height);
        assertEquals(1, Launch.count("sendNativeAdShow('948')"));

        AppActivity.showNativeAd();
        Launch.idle();
        assertEquals(View.VISIBLE, container.getVisibility());

        // A click on the rendered view is reported as sendNativeAdFaultClick with the ad id.
        expressView.performClick();
        assertEquals(1, Launch.count("sendNativeAdFaultClick('948')"));
    }

    @Test
    public void hidesLoadAgainAndARoundEndsAfterTheSetNumberOfHides() {
        AppActivity.setNativeAdId("960");
        Launch.idle();
        AppActivity.showNativeAd();
        View first = container.getChildAt(0);
        AppActivity.hideNativeAd();
        AppActivity.hideNativeAd();
        Launch.idle();
        assertEquals(View.GONE, container.getVisibility());
        // A hide replaces the rendered view with a newly loaded one.
        assertNotSame(first, container.getChildAt(0));
        // Two hides under the default limit do not end a round; the third does, so neAdRoundOver
        // is sent exactly once.
        assertEquals(0, Launch.count("neAdRoundOver()"));
        AppActivity.hideNativeAd();
        assertEquals(1, Launch.count("neAdRoundOver()"));

        // With a limit of 2, two more hides end a second round, which shows that the hide count
        // starts again after each round.
        AppActivity.setNativeAdRoundMaxShowTimes(2);
        AppActivity.hideNativeAd();
        AppActivity.hideNativeAd();
        assertEquals(2, Launch.count("neAdRoundOver()"));

        AppActivity.hideNativeAd();
        // One hide, then a new id, then one hide: with a limit of 2 this would end a round, but
        // the count stays at 2, so setting an id resets the hide count.
        AppActivity.setNativeAdId("961");
        AppActivity.hideNativeAd();
        assertEquals(2, Launch.count("neAdRoundOver()"));
        Launch.idle();
    }

    @Test
    public void dislikeHidesTheAd() throws Exception {
        AppActivity.setNativeAdId("962");
        Launch.idle();
        AppActivity.showNativeAd();
        Launch.idle();
        List<TTNativeAd> ads = ads();
        // The dislike callback is taken from the most recently loaded ad and fired as if the user
        // had picked a reason; that must hide the container.
        TTDislikeCallback dislike = (TTDislikeCallback) ReflectionUtils.getPrivateField(
                ads.get(ads.size() - 1), "dislikeCallback");

        dislike.onSelected(0, "not interested");
        Launch.idle();

        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void activityDestroyDestroysTheLoadedAdsAndALoadStillInFlightEndsQuietly() throws Exception {
        AppActivity.setNativeAdId("963");
        Launch.idle();
        // Copies the list before destroy, so the check sees exactly the ads that were loaded at
        // that point.
        List<TTNativeAd> ads = new ArrayList<>(ads());
        // This hide starts another load that is still pending when the activity is destroyed; it
        // must finish without failing.
        AppActivity.hideNativeAd();

        controller.destroy();
        Launch.idle();

        // Only the ad loaded before the hide is in the copy; its destroyed flag is read from
        // TTBaseAd, the class that declares it.
        assertEquals(1, ads.size());
        assertTrue((Boolean) ReflectionUtils.getPrivateField(ads.get(0), TTBaseAd.class, "destroyed"));
    }
}
