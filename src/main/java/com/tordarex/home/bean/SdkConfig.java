package com.tordarex.home.bean;

import com.pelterel.account.net.AbstractNetData;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * SDK配置：厂商标识、协议与问题地址、悬浮窗图片、是否显示APK下载
 */
public class SdkConfig extends AbstractNetData {
	@TLVAttribute(tag = 30000001, charset = "UTF-8")
	private String markName;

	@TLVAttribute(tag = 30000002, charset = "UTF-8")
	private String markImgUrl;

	@TLVAttribute(tag = 30000003, charset = "UTF-8")
	private String useProtocolUrl;

	@TLVAttribute(tag = 30000004, charset = "UTF-8")
	private String questionUrl;

	@TLVAttribute(tag = 30000005, charset = "UTF-8")
	private String floatImgLightUrl;

	@TLVAttribute(tag = 30000006, charset = "UTF-8")
	private String floatImgDarkUrl;

	@TLVAttribute(tag = 30000007, charset = "UTF-8")
	private String floatImgLeftUrl;

	@TLVAttribute(tag = 30000008, charset = "UTF-8")
	private String floatImgRightUrl;

	/** 是否显示APK下载：1显示 */
	@TLVAttribute(tag = 30000009)
	private Byte apkDownloadValid;

	public String getMarkName() {
		return markName;
	}

	public String getMarkImgUrl() {
		return markImgUrl;
	}

	public String getUseProtocolUrl() {
		return useProtocolUrl;
	}

	public String getQuestionUrl() {
		return questionUrl;
	}

	public String getFloatImgLightUrl() {
		return floatImgLightUrl;
	}

	public String getFloatImgDarkUrl() {
		return floatImgDarkUrl;
	}

	public String getFloatImgLeftUrl() {
		return floatImgLeftUrl;
	}

	public String getFloatImgRightUrl() {
		return floatImgRightUrl;
	}

	public Byte getApkDownloadValid() {
		return apkDownloadValid;
	}
}
