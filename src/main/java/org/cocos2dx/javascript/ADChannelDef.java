/*
 * Short aliases for the three ad networks that reuse GameDef's channel-name strings, so comparing
 * against either constant gives the same result.
 */
package org.cocos2dx.javascript;

/**
 * 广告平台标识, 与 GameDef 的渠道名一致
 */
public class ADChannelDef {
	public static final String CSJ = GameDef.VIDEO_CHANNEL_BYTEDANCE;
	public static final String GDT = GameDef.VIDEO_CHANNEL_GDT;
	public static final String KS = GameDef.VIDEO_CHANNEL_KWAI;
}
