package org.cocos2dx.javascript;

/**
 * 视频广告槽位配置 (GameDef.videoConfigList)
 */
public class ConfigBean {
}
