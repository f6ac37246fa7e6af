/*
 * Plain holder for the order fields passed to the SDK pay calls.
 */
package com.sdk.sdkmanager;

//支付数据
public class CPayData {
	public String goodsName;
	public int payType;
	public String orderNumber;
	public String price;
	public String RId;
	public String customID;
	public String callbackUrl;
	public String url;
}
