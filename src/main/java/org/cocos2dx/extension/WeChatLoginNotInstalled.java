/*
 * On the GL thread, reports login failure code 4 to the pending Lua callback, releases it and
 * clears isAuthorize.
 */
package org.cocos2dx.extension;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

class WeChatLoginNotInstalled implements Runnable {

	WeChatLoginNotInstalled() {
	}

	@Override
	public void run() {
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(WeChatExtension.LuaFunc,
				"4#授权失败#没有安装微信");
		Cocos2dxLuaJavaBridge.releaseLuaFunction(WeChatExtension.LuaFunc);
		WeChatExtension.isAuthorize = false;
	}
}
