package com.pelterel.account.beans;

import com.pelterel.account.net.beans.User;
import com.pelterel.account.util.JoloAccoutUtil;

/**
 * 客户端使用的用户信息
 */
public class UserBean {
	public String userCode;
	public String userName;
	/** 保存的密码（服务端返回的记住密码登录用密码） */
	public String password;
	public String bindphone;
	public String headImg;
	public String sessionid;
	public long gbaoBalance;
	/** 实名状态：0已提交待审核，1已实名，2审核未通过，3未实名 */
	public int realnameType;
	public String birthday;
	public int oversea;
	public int timeLimit;
	public int authenRequired;
	public short preventAddivtion;

	/**
	 * 把响应中的账号信息转为UserBean，没有账号信息时返回null
	 */
	public static UserBean convertUser(User user, String sessionid) {
		if (user == null) {
			return null;
		}
		UserBean bean = new UserBean();
		bean.userCode = user.getUsercode();
		bean.userName = user.getUsername();
		bean.password = user.getPassword();
		bean.bindphone = user.getBindphone();
		bean.headImg = user.getHeadImg();
		bean.sessionid = sessionid;
		bean.gbaoBalance = user.getGbaoBalance() == null ? 0 : user.getGbaoBalance();
		bean.realnameType = user.getRealnameType() == null ? 0 : user.getRealnameType();
		bean.birthday = user.getBirthday();
		bean.oversea = user.getOversea() == null ? 0 : user.getOversea();
		bean.timeLimit = user.getTimeLimit() == null ? 0 : user.getTimeLimit();
		bean.authenRequired = user.getAuthenRequired() == null ? 0 : user.getAuthenRequired();
		bean.preventAddivtion = user.getPreventAddiction() == null ? 0 : user.getPreventAddiction();
		return bean;
	}

	/** 当前登录用户的编号 */
	public static String getUsercode() {
		return JoloAccoutUtil.getUserCode();
	}

	/** 当前登录用户的会话 */
	public static String getSessionId() {
		return JoloAccoutUtil.getSessionId();
	}

	/** 当前登录用户的用户名 */
	public static String getUserName() {
		return JoloAccoutUtil.getCurUserName();
	}

	/** 当前登录用户的G宝余额 */
	public static long getGbaoBalance() {
		UserBean user = JoloAccoutUtil.getCurUser();
		return user == null ? 0 : user.gbaoBalance;
	}

	public void setRealnameType(int realnameType) {
		this.realnameType = realnameType;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setOversea(int oversea) {
		this.oversea = oversea;
	}

	public void setBindPhone(String bindphone) {
		this.bindphone = bindphone;
	}
}
