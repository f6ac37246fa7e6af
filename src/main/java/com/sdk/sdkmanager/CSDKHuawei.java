/*
 * Channel SDK that forwards login, logout and payment to ChannelService and reports each callback
 * result back to the game through GameSDK's static methods.
 */
package com.sdk.sdkmanager;

import com.belvanix.sdk.GameSDK;
import com.sdk.channel.ChannelService;

//渠道SDK：登录、登出、支付、退出走渠道服务
public class CSDKHuawei extends CSDKBase {

	@Override
	public void SDKChannelLogin(String type) {
		log("SDKChannelLogin " + type);
		ChannelService.signIn(m_pAppActivity, type, new ChannelService.SignInCallback() {
			@Override
			public void onSignedIn(ChannelService.Player player) {
				// Forwards the player's id, access token and display name; the second and last
				// arguments are fixed.
				GameSDK.SDKLoginSuccess(player.playerId, "0", player.accessToken, player.displayName, "");
			}
		});
	}

	@Override
	public void SDKChannelLogout() {
		log("SDKChannelLogout");
		ChannelService.signOut(new Runnable() {
			@Override
			public void run() {
				GameSDK.SDKLogoutSuccess();
			}
		});
	}

	@Override
	public void SDKChannelPay(CPayData pPayData) {
		log("SDKChannelPay " + pPayData.orderNumber);
		ChannelService.pay(m_pAppActivity, pPayData.orderNumber, pPayData.goodsName, pPayData.price,
				new ChannelService.PayCallback() {
					@Override
					public void onPayResult(String orderNumber, int result) {
						GameSDK.SMSPayBack(orderNumber, result);
					}
				});
	}

	@Override
	public void SDKChannelExit() {
		log("SDKChannelExit");
		// Exit makes no channel call here and only closes the game activity.
		m_pAppActivity.finish();
	}
}
