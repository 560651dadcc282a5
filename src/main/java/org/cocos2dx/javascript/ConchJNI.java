/*
 * Lets Java call script functions on window by prefixing the call and evaluating it later on the
 * GL thread.
 */
package org.cocos2dx.javascript;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class ConchJNI {
	/**
	 * 在GL线程中执行 window 下的 JS 代码
	 */
	static public void RunJS(final String strFunc) {
		final String func = "window." + strFunc;
		AppActivity._ins.runOnGLThread(new Runnable() {
			public void run() {
				Cocos2dxJavascriptJavaBridge.evalString(func);
			}
		});
	}
}
