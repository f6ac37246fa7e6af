/*
 * On the GL thread, reports share failure code 4 to the pending Lua callback, releases it and
 * clears isShare.
 */
package org.cocos2dx.extension;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

class WeChatShareNotInstalled implements Runnable {

	WeChatShareNotInstalled() {
	}

	@Override
	public void run() {
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(WeChatExtension.LuaFunc,
				"4#分享失败#没有安装微信");
		Cocos2dxLuaJavaBridge.releaseLuaFunction(WeChatExtension.LuaFunc);
		WeChatExtension.isShare = false;
	}

}
