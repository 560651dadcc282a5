/*
 * Starts the app as Android does through Launch, then checks three things: the launched activity
 * became AppActivity._ins, its window contains the native ad container ne_ad_layout, and the
 * mediation SDK reports its config loaded after App.onCreate initialized it.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bytedance.msdk.api.TTMediationAdSdk;
import com.qm.qmyjy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherActivityStartsWithTheAdSdkAndTheNativeAdContainer() throws Exception {
        Activity activity = Launch.launch().get();

        assertSame(activity, AppActivity._ins);
        assertNotNull(activity.getWindow().getDecorView().findViewById(R.id.ne_ad_layout));
        assertTrue(TTMediationAdSdk.configLoadSuccess());
    }
}
