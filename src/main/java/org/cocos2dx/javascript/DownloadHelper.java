/*
 * Downloads an APK either by handing the URL to a browser or by queueing it with the system
 * DownloadManager into the app's external Downloads folder, then installs it once the matching
 * completion broadcast reports success. Three static maps carry state from downloadBySelf to
 * onReceive: the destination path and the package name, both keyed by download id, and a finished
 * flag keyed by path. The receiver registers itself for ACTION_DOWNLOAD_COMPLETE after its first
 * queued download, so no broadcast reaches it before something is recorded. Start, success and
 * failure are reported through the activity's downloadApkReport. Static helpers check, open and
 * delete apps and files.
 */
package org.cocos2dx.javascript;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadHelper extends BroadcastReceiver {

    private static String TAG = "cocos";

    /**
     * Per instance, unlike the maps below: set once this receiver has registered, so later
     * downloads through the same instance do not register it again.
     */
    private boolean isRegistered = false;
    /**
     * Download id to destination APK path, filled by addToRecordList and read by onReceive and
     * isFileInRecordList; entries stay after the download ends, so finished and failed files are
     * still found.
     */
    private static Map<Long, String> downArrRecordList = new HashMap<Long, String>();
    /**
     * Download id to the package name passed to downloadApkReport on success or failure.
     */
    private static Map<Long, String> downPackageName = new HashMap<Long, String>();
    /**
     * APK path to finished flag: false when queued, true only after a successful completion
     * broadcast; read by isDownLoadFinish.
     */
    private static Map<String, Boolean> downStatusArr = new HashMap<String, Boolean>();

    /**
     * With bywebClick the URL goes to whatever handles ACTION_VIEW and name and packageName are
     * not used; otherwise the download is queued here and tracked.
     */
    public void install(Context context, String url, String name, boolean bywebClick, String packageName) {
        Log.e(TAG, "install");
        //通过网页安装
        if (bywebClick) {
            downloadByWeb(context, url);
        } else {
            downloadBySelf(context, url, name, packageName);
        }

    }

    private void downloadByWeb(Context context, String downloadUri) {
        final Uri uri = Uri.parse(downloadUri);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK is needed because context may not be an Activity; nothing is recorded, so
        // onReceive ignores any broadcast for this route.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void downloadBySelf(final Context context, String uri, String name, final String packageName) {
        Log.e(TAG, "downloadBySelf");

        // A null or empty URL ends the call before anything is queued, recorded or reported.
        if (TextUtils.isEmpty(uri)) {
            Log.e(TAG, "isEmpty");
            return;
        }

        try {
            final Uri mUri = Uri.parse(uri);
            DownloadManager dManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request mRequest = new DownloadManager.Request(mUri);
            //在系统下载管理界面中显示
            mRequest.setVisibleInDownloadsUi(true);
            mRequest.setTitle(name);
            mRequest.setDescription("");
            mRequest.setMimeType("application/vnd.android.package-archive");
            //sdk版本是否大于11
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                //下载中及下载完成后都在通知栏显示
                mRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            }
            //设置下载路径
            String apkPath = formatPath(context, name);
            File apkFile = new File(apkPath);
            File downloadDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            // formatPath joins the name as given, so a name like "../x" yields
            // ".../Download/../x.apk", whose canonical path lies in the parent folder and fails
            // the prefix test; such names, and a missing external directory, end the call before
            // anything is queued.
            if (downloadDir == null || !isInsideDir(downloadDir, apkFile)) {
                Log.e(TAG, "invalid apk name: " + name);
                return;
            }
            mRequest.setDestinationUri(Uri.fromFile(apkFile));
            //加入下载队列
            long mId = dManager.enqueue(mRequest);
            addToRecordList(mId, apkPath);
            downPackageName.put(mId, packageName);
            downStatusArr.put(apkPath, false);

            // Registered after the first enqueue and at most once per instance, so the broadcast
            // can never arrive before the id is recorded.
            if (!isRegistered) {
                context.registerReceiver(this, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                isRegistered = true;
            }
            
            AppActivity._ins.downloadApkReport(GameDef.OPERATE_START_DOWNLOAD, packageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appending the separator makes the prefix test match whole directory names, so a sibling such
     * as "DownloadX" does not pass as inside "Download".
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(dirPath);
    }

    /**
     * Builds "<external Downloads dir>/<apkname>.apk", e.g. "game" gives ".../Download/game.apk";
     * the same string is the downStatusArr key and the downArrRecordList value, so callers must
     * pass the same name to find a download again.
     */
    public static String formatPath(Context context, String apkname) {
        String apkPath = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/";

        apkPath = apkPath + apkname + ".apk";

        return apkPath;
    }

    /**
     * Registered without a handler, so this runs on the main thread for every completion broadcast
     * in the system, not only for this helper's downloads.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e(TAG, "下载完成了");
        //这里可以取得下载的id，这样就可以知道哪个文件下载完成了。适用与多个下载任务的监听
        String action = intent.getAction();

        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
            // -1 stands for a missing extra and matches no recorded id, so such a broadcast falls
            // through.
            long downid = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

            // Broadcasts for downloads this helper did not queue end here without any action.
            if (downArrRecordList.get(downid) != null) {
                String mpath = downArrRecordList.get(downid);
                if (!TextUtils.isEmpty(mpath)) {
                    // The broadcast also comes when a download fails: only a successful one is installed.
                    Cursor cursor = ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE))
                            .query(new DownloadManager.Query().setFilterById(downid));
                    // Short-circuiting makes a null cursor or an empty result count as failure,
                    // and getInt is reached only on a real row.
                    boolean succ = cursor != null && cursor.moveToFirst() && cursor.getInt(
                            cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL;
                    if (cursor != null) cursor.close();
                    // On failure the finished flag stays false and the record stays, so
                    // isFileInRecordList still returns true for this name.
                    if (!succ) {
                        Log.e(TAG, "下载失败 onReceive:" + mpath);
                        AppActivity._ins.downloadApkReport(GameDef.OPERATE_DOWNLOAD_FAIL, downPackageName.get(downid));
                        return;
                    }
                    Log.e(TAG, "监听到下载完成了 onReceive:" + mpath);
                    // Set before installing, so isDownLoadFinish is already true while the
                    // installer starts.
                    downStatusArr.put(mpath, true);
                    installNormal(context, mpath);
                    String packageName = downPackageName.get(downid);

                    // A null package name, as the caller may pass, skips the success report while
                    // the install still runs.
                    if (packageName != null) {                        
                        AppActivity._ins.downloadApkReport(GameDef.OPERATE_DOWNLOAD_SUCC, packageName);
                    }
                }

            }

        }

    }

    /**
     * Opens the APK at mpath with ACTION_VIEW and the package MIME type; context serves both the
     * FileProvider lookup and the launch.
     */
    public static void installNormal(Context context, String mpath) {
        Log.e(TAG, "开始安装 installNormal");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                File apkFile = new File(mpath);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri apkUri = FileProvider.getUriForFile(context, "com.qm.qmyjy.TTFileProvider", apkFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            } catch (Exception e) {
                Log.e(TAG, "installNormal apkUri 发生错误:" + e);
            }

        } else {
            intent.setDataAndType(Uri.fromFile(new File(mpath)), "application/vnd.android.package-archive");
        }

        context.startActivity(intent);
    }

    private static void setPermission(String filePath) {
        String command = "chmod 777 " + filePath;
        Runtime runtime = Runtime.getRuntime();

        try {
            runtime.exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * A reused id replaces the earlier path.
     */
    public static void addToRecordList(Long mId, String mpath) {
        downArrRecordList.put(mId, mpath);
    }

    /**
     * Rebuilds the path from the name with formatPath and scans every recorded path, so the cost
     * grows with the number of downloads; finished and failed downloads still count as present.
     */
    public static Boolean isFileInRecordList(Context context, String name) {
        String filepath = formatPath(context, name);
        String mpath;

        for (Map.Entry<Long, String> entry : downArrRecordList.entrySet()) {
            mpath = entry.getValue();

            if (filepath.equals(mpath)) {

                Log.e(TAG, "====isFileInRecordList： 已在下载列表中====");
                return true;
            }

        }

        Log.e(TAG, "====isFileInRecordList： 没有在下载列表中====");
        return false;
    }

    /**
     * 检查手机上是否安装了指定的软件
     *
     * @param packageName：应用包名
     */
    public static boolean checkAppInstalled(Context context, String packageName) {
        // A null or empty name is reported as not installed without querying the package manager.
        if (packageName == null || packageName.isEmpty()) {
            return false;
        }

        final PackageManager packageManager = context.getPackageManager();
        //获取手机里安装的所有APK信息
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);

        // A null or empty package list is also treated as not installed.
        if (pinfo == null || pinfo.isEmpty()) {
            return false;
        }

        for (int i = 0; i < pinfo.size(); i++) {
            if (packageName.equals(pinfo.get(i).packageName)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Resolves a launcher activity of pkgName and starts it in a new task; with no launcher
     * activity, or no such package, nothing happens, and with several the first match is used.
     */
    public static void openApp(String pkgName, Context ctx) {

        Log.e(TAG, "====openApp 打开app====");

        PackageManager packageManager = ctx.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(pkgName);
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0);
        ResolveInfo resolveInfo = resolveInfos.isEmpty() ? null : resolveInfos.iterator().next();

        if (resolveInfo != null) {

            String className = resolveInfo.activityInfo.name;

            Intent intent2 = new Intent(Intent.ACTION_MAIN);
            intent2.addCategory(Intent.CATEGORY_LAUNCHER);
            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName cn = new ComponentName(pkgName, className);
            intent2.setComponent(cn);

            ctx.startActivity(intent2);
        }
    }

    /**
     * The null check comes first because unboxing a missing entry would throw; unknown and
     * unfinished paths both give false.
     */
    public static boolean isDownLoadFinish(String mpath) {
        return downStatusArr.get(mpath) != null && downStatusArr.get(mpath);
    }

    /**
     * Gives false for a directory or a missing path, otherwise the result of delete.
     */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        if (file.isFile() && file.exists()) {
            return file.delete();
        }

        return false;
    }
}
