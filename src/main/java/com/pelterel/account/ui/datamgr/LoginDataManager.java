/*
 * Sends username-and-password logins through one LoginNetSource, tagging each request with a
 * login-type byte and the current game code. doLogin sends MENUAL and doRememberPwdLogin sends
 * REMEMBERED. Both reuse the same source, so each call overwrites the previous call's fields
 * before requesting.
 */
package com.pelterel.account.ui.datamgr;

import com.pelterel.account.net.datasource.login.LoginData;
import com.pelterel.account.net.datasource.login.LoginNetSource;
import com.pelterel.account.util.JoloAccoutUtil;

public class LoginDataManager extends AbstractDataManager {
	public static final byte AUTO = 1;
	public static final byte MENUAL = 2;
	/**记住密码登录**/
	public static final byte REMEMBERED = 3; 

	private LoginNetSource loginNetSource;

	private DataManagerListener<LoginData> loginListener = new DataManagerListener<LoginData>() {
	};

	public LoginDataManager(DataManagerCallBack callBack) {
		super(callBack);
		this.loginNetSource = new LoginNetSource();
		this.loginNetSource.setListener(loginListener);
	}

	public void doLogin(String userName, String pwd) {
		loginNetSource.setUserNameAndPwd(userName, pwd);
		loginNetSource.setLoginType(LoginDataManager.MENUAL);
		loginNetSource.setGameCode(JoloAccoutUtil.getGameCode());
		loginNetSource.doRequest();
	}

	public void doRememberPwdLogin(String userName, String pwd) {
		loginNetSource.setUserNameAndPwd(userName, pwd);
		loginNetSource.setLoginType(LoginDataManager.REMEMBERED);
		loginNetSource.setGameCode(JoloAccoutUtil.getGameCode());
		loginNetSource.doRequest();
	}

	/**
	 * Takes no action on any message.
	 */
	@Override
	protected void handleMessage(int what, int arg1, int arg2, Object obj) {

	}
}
