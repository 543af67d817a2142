/*
 * Order details the game hands to SDKPay.pay. SDKPay stores this same object on the channel base
 * class, and SDKPaybase.verifytPayResult hands it back to the PayListener when a payment succeeds.
 * The price is kept as text, so turning it into a number is left to the channel.
 */
package com.android.sdk.port;

public class PayInfo {

	private String cpOrderId;
	private String waresname;
	private String price;
	private String appid;
	private String userid;
	private String ext;

	public String getCpOrderId() {
		return cpOrderId;
	}

	public void setCpOrderId(String cpOrderId) {
		this.cpOrderId = cpOrderId;
	}

	public String getWaresname() {
		return waresname;
	}

	public void setWaresname(String waresname) {
		this.waresname = waresname;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}
}
