package com.pelterel.fd.codec.bean;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * 用户代理：每个请求携带的设备与客户端信息
 */
public class UserAgent {
	@TLVAttribute(tag = 10001001)
	private String androidSystemVer;

	@TLVAttribute(tag = 10001002)
	private String apkVer;

	@TLVAttribute(tag = 10001003)
	private Integer apkverInt;

	@TLVAttribute(tag = 10001004)
	private String cpu;

	@TLVAttribute(tag = 10001005)
	private String hsman;

	@TLVAttribute(tag = 10001006)
	private String hstype;

	@TLVAttribute(tag = 10001007)
	private String imei;

	@TLVAttribute(tag = 10001008)
	private String imsi;

	@TLVAttribute(tag = 10001009)
	private Byte networkType;

	@TLVAttribute(tag = 10001010)
	private String packegeName;

	@TLVAttribute(tag = 10001011)
	private String provider;

	@TLVAttribute(tag = 10001012)
	private String channelCode;

	@TLVAttribute(tag = 10001013)
	private String ramSize;

	@TLVAttribute(tag = 10001014)
	private String romSize;

	@TLVAttribute(tag = 10001015)
	private String screenSize;

	@TLVAttribute(tag = 10001016)
	private String dpi;

	@TLVAttribute(tag = 10001017)
	private String mac;

	public void setAndroidSystemVer(String androidSystemVer) {
		this.androidSystemVer = androidSystemVer;
	}

	public void setApkVer(String apkVer) {
		this.apkVer = apkVer;
	}

	public Integer getApkverInt() {
		return apkverInt;
	}

	public void setApkverInt(Integer apkverInt) {
		this.apkverInt = apkverInt;
	}

	public String getCpu() {
		return cpu;
	}

	public void setCpu(String cpu) {
		this.cpu = cpu;
	}

	public String getHsman() {
		return hsman;
	}

	public void setHsman(String hsman) {
		this.hsman = hsman;
	}

	public String getHstype() {
		return hstype;
	}

	public void setHstype(String hstype) {
		this.hstype = hstype;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getImsi() {
		return imsi;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public Byte getNetworkType() {
		return networkType;
	}

	public void setNetworkType(Byte networkType) {
		this.networkType = networkType;
	}

	public void setPackegeName(String packegeName) {
		this.packegeName = packegeName;
	}

	public String getProvider() {
		return provider;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}

	public String getChannelCode() {
		return channelCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public String getRamSize() {
		return ramSize;
	}

	public void setRamSize(String ramSize) {
		this.ramSize = ramSize;
	}

	public String getRomSize() {
		return romSize;
	}

	public void setRomSize(String romSize) {
		this.romSize = romSize;
	}

	public String getScreenSize() {
		return screenSize;
	}

	public void setScreenSize(String screenSize) {
		this.screenSize = screenSize;
	}

	public void setDpi(String dpi) {
		this.dpi = dpi;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}
}
