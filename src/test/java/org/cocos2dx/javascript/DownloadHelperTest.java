/*
 * Tests DownloadHelper's download and install path through AppActivity's static bridge, using
 * Robolectric's DownloadManager, PackageManager and started-activity shadows. install either opens
 * the URL with a view intent or queues a DownloadManager request into the app's external Downloads
 * folder and reports startDownload to the script. When the completion broadcast arrives, it either
 * launches the APK installer through a content URI and reports downloadSucc, or reports
 * downloadFail. The last tests cover finding and opening installed apps and refusing empty input
 * or names that leave the folder.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DownloadHelperTest {

    /**
     * The standard MIME type for APK files; both the download request and the install intent must
     * carry it.
     */
    private static final String APK = "application/vnd.android.package-archive";

    private Activity activity;
    private DownloadManager downloads;

    @Before
    public void start() throws Exception {
        activity = Launch.launch().get();
        downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    private static Intent nextStarted() {
        // Pops the next activity intent started anywhere in the app, or null if nothing new was
        // started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private ShadowDownloadManager shadowDownloads() {
        return shadowOf(downloads);
    }

    /** The id of the one download queued so far. */
    private long queuedId() {
        // Queries every download; each test queues at most one, so the first row is that download.
        Cursor queued = downloads.query(new DownloadManager.Query());
        assertTrue(queued.moveToFirst());
        return queued.getLong(queued.getColumnIndexOrThrow(DownloadManager.COLUMN_ID));
    }

    /** Sends the system's completion broadcast for the download, as it comes on success and on failure. */
    private void complete(long id) {
        // The broadcast carries only the id, so the receiver must look the status up itself; that
        // is why the tests set the status on the shadow request before calling this.
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // Runs the main looper so the receiver has handled the broadcast before the assertions.
        Launch.idle();
    }

    @Test
    public void downloadByWebOpensTheUrl() {
        // With byWebClick true the URL goes to a view intent and the download manager is not used.
        AppActivity.install("https://dl.test/a.apk", "a", true, "com.test.a");

        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://dl.test/a.apk"), view.getData());
    }

    @Test
    public void downloadBySelfIsReportedAndItsCompletionInstallsTheApk() throws Exception {
        AppActivity.install("https://dl.test/b.apk", "b", false, "com.test.b");

        long id = queuedId();
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowDownloads().getRequest(id));
        File apk = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "b.apk");
        assertEquals(Uri.parse("https://dl.test/b.apk"), request.getUri());
        // The destination is <name>.apk in the app-specific external Downloads folder, so the name
        // "b" becomes b.apk.
        assertEquals(Uri.fromFile(apk), request.getDestination());
        assertEquals(APK, request.getMimeType().toString());
        assertTrue(request.getVisibleInDownloadsUi());
        // Queuing alone reports startDownload exactly once, with the package name.
        assertEquals(Collections.singletonList("window.downloadApkReport('startDownload','com.test.b')"), Launch.scripts());
        // The name is recorded as soon as the download is queued, but it is not finished until a
        // completion broadcast arrives with a success status.
        assertTrue(AppActivity.isFileInRecordList("b"));
        assertFalse(AppActivity.isDownLoadFinish("b"));

        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        complete(id);

        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The installer gets a content URI from the TTFileProvider authority, not a file URI, and
        // the read-permission flag lets the installer open it.
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.qm.qmyjy.TTFileProvider", install.getData().getAuthority());
        assertEquals(APK, install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Index 1, because startDownload sits at index 0.
        assertEquals("window.downloadApkReport('downloadSucc','com.test.b')", Launch.scripts().get(1));
        assertTrue(AppActivity.isDownLoadFinish("b"));

        // The shadow download writes no file, so one is created here to check that
        // deleteDownloadFile removes the file at the path formatPath builds.
        assertTrue(apk.getParentFile().mkdirs() || apk.getParentFile().isDirectory());
        assertTrue(apk.createNewFile());
        assertTrue(AppActivity.deleteDownloadFile("b"));
        assertFalse(apk.exists());
    }

    @Test
    public void failedDownloadIsReportedAndNeitherFinishedNorInstalled() {
        AppActivity.install("https://dl.test/f.apk", "f", false, "com.test.f");
        long id = queuedId();
        // The status is set to failed before the broadcast, so the receiver reads the failure.
        shadowOf(shadowDownloads().getRequest(id)).setStatus(DownloadManager.STATUS_FAILED);

        complete(id);

        // Nothing is launched on failure, and downloadFail follows startDownload.
        assertNull(nextStarted());
        assertEquals("window.downloadApkReport('downloadFail','com.test.f')", Launch.scripts().get(1));
        assertFalse(AppActivity.isDownLoadFinish("f"));
    }

    @Test
    public void installedAppIsFoundAndOpenedByItsLauncherActivity() {
        // Registers the package and also an activity with a MAIN/LAUNCHER filter, because openApp
        // is expected to start that launcher activity.
        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.test.c";
        packages.installPackage(installed);
        ComponentName launcher = new ComponentName("com.test.c", "com.test.c.Main");
        packages.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(launcher, filter);

        assertTrue(AppActivity.checkAppInstalled("com.test.c"));
        AppActivity.openApp("com.test.c");

        assertEquals(launcher, nextStarted().getComponent());
    }

    @Test
    public void emptyOrAbsentNamesAndUrlsAndNamesLeavingTheFolderAreRefused() {
        assertFalse(AppActivity.checkAppInstalled("com.test.absent"));
        // An empty package name counts as not installed.
        assertFalse(AppActivity.checkAppInstalled(""));

        // openApp on a package that is not installed starts nothing.
        AppActivity.openApp("com.test.absent");
        assertNull(nextStarted());

        // An empty URL and a name containing ../ are both refused before anything is queued or
        // reported.
        AppActivity.install("", "empty-url", false, "com.test.x");
        AppActivity.install("https://dl.test/x.apk", "../x", false, "com.test.x");
        assertEquals(0, shadowDownloads().getRequestCount());
        assertTrue(Launch.scripts().isEmpty());
    }
}
