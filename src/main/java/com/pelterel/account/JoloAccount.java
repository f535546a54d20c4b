package com.pelterel.account;

import android.text.TextUtils;

import com.pelterel.account.beans.UserBean;

/**
 * 保存在本地的登录过的账号
 */
public class JoloAccount {
	/** 保存的密码是服务端返回的加密密码，且未被修改过 */
	public static final int FLAG_UNCHANGE_PWD = 2;
	/** 已绑定手机 */
	public static final int FLAG_BIND_PHONE = 4;

	private UserBean user;
	private int flag;
	/** 登录时输入的账号（用户名或手机号） */
	private String loginStr;
	private long lastLoginTime;

	public UserBean getUser() {
		return user;
	}

	public void setUser(UserBean user) {
		this.user = user;
	}

	public int getFlag() {
		return flag;
	}

	/** 加上标示位 */
	public void setFlag(int flag) {
		this.flag |= flag;
	}

	/** 去除标示位 */
	public void removeFlag(int flag) {
		this.flag &= ~flag;
	}

	public String getLoginStr() {
		return loginStr;
	}

	public void setLoginStr(String loginStr) {
		this.loginStr = loginStr;
	}

	public void setLastLoginTime(long lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}

	/** 保存的密码未被修改过 */
	public boolean isUnchangePWD() {
		return (flag & FLAG_UNCHANGE_PWD) != 0;
	}

	/** 记住了密码，可以用保存的密码直接登录 */
	public boolean isRememberPWD() {
		return isUnchangePWD() && user != null && !TextUtils.isEmpty(user.password);
	}
}
