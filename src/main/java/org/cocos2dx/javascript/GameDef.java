/*
 * Holds app-wide settings as mutable public static fields: a GM switch, a ConfigBean list, app and
 * game identifiers, ad channel keys with the channel used for conversion, the user id, and the
 * operation names DownloadHelper passes to downloadApkReport.
 */
package org.cocos2dx.javascript;

import java.util.List;

public class GameDef {
	//是否打开GM命令
	public static final boolean IS_GM_OPEN = false;

	//视频广告槽位配置
	public static List<ConfigBean> videoConfigList;

	public static long REG_TIME = 0;
	public static String GDT_APPID = "YOUR_GDT_APP_ID";
	public static String BYTEDANCE_APPID = "YOUR_BYTEDANCE_APP_ID";
	public static String GAME_ID = "7466";
	public static String APP_NAME = "csxtz";
	public static String GAME_PATH = "7466";
	public static String VIDEO_CHANNEL_BYTEDANCE = "csj";
	public static String VIDEO_CHANNEL_KWAI = "kwai";
	public static String VIDEO_CHANNEL_GDT = "gdt";
	/**
	 * Shares the value of VIDEO_CHANNEL_BYTEDANCE, "csj".
	 */
	public static String TRANSFORM_PLAT = GameDef.VIDEO_CHANNEL_BYTEDANCE;
	public static Boolean IS_USE_SDK_TRANS = false;//是否启用SDK transForm功能
	public static String USER_ID = "";//用户ID


	public static String OPERATE_START_DOWNLOAD = "startDownload";
	public static String OPERATE_DOWNLOAD_SUCC = "downloadSucc";
	public static String OPERATE_DOWNLOAD_FAIL = "downloadFail";
	public static String OPERATE_JUMP = "jump";


}
