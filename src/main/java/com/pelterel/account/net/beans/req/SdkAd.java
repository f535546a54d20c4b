/*
 * Holds one SDK ad entry (a position byte, a validity byte, two image URLs and a download URL),
 * which the TLV codec fills through the field tags, and converts it to and from a flat JSON
 * object. toJsonString and toSdkAd use the same five key constants, so text written by one reads
 * back through the other. Renaming a key stops older stored strings from parsing.
 */
package com.pelterel.account.net.beans.req;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkAd {

	private static final String SDK_POSITION = "sdkPosition";

	private static final String SDK_AD_VALID = "sdkAdValid";

	/**
	 * Key for sdkAdImgUrl1, while SDK_IMAGE_URL_PORT keys sdkAdImgUrl2, so the numbered fields
	 * pair with the Land and PORT keys in that order.
	 */
	private static final String SDK_IMAGE_URL_LAND = "sdkAdImgUrlLand";

	private static final String SDK_IMAGE_URL_PORT = "sdkAdImgUrlPORT";

	private static final String SDK_DOWNLOAD_URL = "sdkAdDownloadUrl";
	
	@TLVAttribute(tag = 20111065, charset = "UTF-8")
	private Byte sdkAdPosition;
	
	@TLVAttribute(tag = 20111068,charset = "UTF-8")
	private Byte sdkAdValid;
	
	@TLVAttribute(tag = 20111066,charset = "UTF-8")
	private String sdkAdImgUrl1;
	
	@TLVAttribute(tag = 20111069,charset = "UTF-8")
	private String sdkAdImgUrl2;
	
	@TLVAttribute(tag = 20111067,charset = "UTF-8")
	private String sdkAdDownloadUrl;

	public Byte getSdkAdPosition() {
		return sdkAdPosition;
	}

	public void setSdkAdPosition(Byte sdkAdPosition) {
		this.sdkAdPosition = sdkAdPosition;
	}

	public Byte getSdkAdValid() {
		return sdkAdValid;
	}

	public void setSdkAdValid(Byte sdkAdValid) {
		this.sdkAdValid = sdkAdValid;
	}

	public String getSdkAdDownloadUrl() {
		return sdkAdDownloadUrl;
	}

	public void setSdkAdDownloadUrl(String sdkAdDownloadUrl) {
		this.sdkAdDownloadUrl = sdkAdDownloadUrl;
	}

	public String getSdkAdImgUrl1() {
		return sdkAdImgUrl1;
	}

	public void setSdkAdImgUrl1(String sdkAdImgUrl1) {
		this.sdkAdImgUrl1 = sdkAdImgUrl1;
	}

	public String getSdkAdImgUrl2() {
		return sdkAdImgUrl2;
	}

	public void setSdkAdImgUrl2(String sdkAdImgUrl2) {
		this.sdkAdImgUrl2 = sdkAdImgUrl2;
	}

	public String toJsonString() {
		JSONObject jsonObject = new JSONObject();
		// In org.json, putting a null value removes the key, so any field still null is simply
		// absent from the output.
		try {
			jsonObject.put(SDK_POSITION, sdkAdPosition);
			jsonObject.put(SDK_AD_VALID, sdkAdValid);
			jsonObject.put(SDK_IMAGE_URL_LAND, sdkAdImgUrl1);
			jsonObject.put(SDK_IMAGE_URL_PORT, sdkAdImgUrl2);
			jsonObject.put(SDK_DOWNLOAD_URL, sdkAdDownloadUrl);
		} catch (Exception e) {
		}
		return jsonObject.toString();
	}
	
	/**
	 * Reads text produced by toJsonString with getString, so a stored position of 3 comes back as
	 * "3" and Byte.parseByte turns it into byte 3. A missing key throws JSONException, which is
	 * caught. Fields set before that point keep their values, the rest stay null, and the partly
	 * filled object is still returned.
	 */
	public static SdkAd toSdkAd(String jsonStr) {
		SdkAd sdkAd = new SdkAd();
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			sdkAd.setSdkAdPosition(Byte.parseByte(jsonObject.getString(SDK_POSITION)));
			sdkAd.setSdkAdValid(Byte.parseByte(jsonObject.getString(SDK_AD_VALID)));
			sdkAd.setSdkAdImgUrl1(jsonObject.getString(SDK_IMAGE_URL_LAND));
			sdkAd.setSdkAdImgUrl2(jsonObject.getString(SDK_IMAGE_URL_PORT));
			sdkAd.setSdkAdDownloadUrl(jsonObject.getString(SDK_DOWNLOAD_URL));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return sdkAd;
	}

	@Override
	public String toString() {
		return "SdkAd [sdkAdPosition=" + sdkAdPosition + ", sdkAdValid=" + sdkAdValid + ", sdkAdImgUrl1=" + sdkAdImgUrl1
				+ ", sdkAdImgUrl2=" + sdkAdImgUrl2 + ", sdkAdDownloadUrl=" + sdkAdDownloadUrl + "]";
	}

	
}
