package com.pelterel.account.net.beans;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * 账号信息（注册请求中携带，登录、注册的响应中返回）
 */
public class User {
	@TLVAttribute(tag = 20010001, charset = "UTF-8")
	private String usercode;

	@TLVAttribute(tag = 20010002, charset = "UTF-8")
	private String username;

	/** 注册时为加盐摘要；响应中为记住密码登录所用的密码 */
	@TLVAttribute(tag = 20010003, charset = "UTF-8")
	private String password;

	@TLVAttribute(tag = 20010004, charset = "UTF-8")
	private String salt;

	@TLVAttribute(tag = 20010005, charset = "UTF-8")
	private String bindphone;

	@TLVAttribute(tag = 20010006, charset = "UTF-8")
	private String headImg;

	/** G宝余额 */
	@TLVAttribute(tag = 20010007)
	private Integer gbaoBalance;

	/** 实名状态：0已提交待审核，1已实名，2审核未通过，3未实名 */
	@TLVAttribute(tag = 20010008)
	private Short realnameType;

	/** 出生日期 */
	@TLVAttribute(tag = 20010009, charset = "UTF-8")
	private String birthday;

	/** 2为海外证件 */
	@TLVAttribute(tag = 20010010)
	private Short oversea;

	/** 1为受防沉迷时间限制 */
	@TLVAttribute(tag = 20010011)
	private Short timeLimit;

	/** 1为必须实名认证 */
	@TLVAttribute(tag = 20010012)
	private Short authenRequired;

	/** 1为实名认证不可跳过 */
	@TLVAttribute(tag = 20010013)
	private Short preventAddiction;

	public String getUsercode() {
		return usercode;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setSalt(String salt) {
		this.salt = salt;
	}

	public String getBindphone() {
		return bindphone;
	}

	public void setBindphone(String bindphone) {
		this.bindphone = bindphone;
	}

	public String getHeadImg() {
		return headImg;
	}

	public Integer getGbaoBalance() {
		return gbaoBalance;
	}

	public Short getRealnameType() {
		return realnameType;
	}

	public String getBirthday() {
		return birthday;
	}

	public Short getOversea() {
		return oversea;
	}

	public Short getTimeLimit() {
		return timeLimit;
	}

	public Short getAuthenRequired() {
		return authenRequired;
	}

	public Short getPreventAddiction() {
		return preventAddiction;
	}

	public String getSalt() {
		return salt;
	}

	public void setUsercode(String usercode) {
		this.usercode = usercode;
	}

	public void setRealnameType(Short realnameType) {
		this.realnameType = realnameType;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setOversea(Short oversea) {
		this.oversea = oversea;
	}
}
