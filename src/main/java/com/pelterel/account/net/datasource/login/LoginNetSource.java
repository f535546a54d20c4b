/*
 * Builds the login request for the account service and turns its response into LoginData for
 * AbstractNetSource, which drives getRequest, getRespClass and parseResp. Set the login type,
 * credentials and game code before the request is built, because getRequest reads them at call
 * time.
 */
package com.pelterel.account.net.datasource.login;

import android.net.Uri;

import com.pelterel.account.beans.UserBean;
import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.account.net.beans.req.LoginReq;
import com.pelterel.account.net.beans.req.LoginResp;
import com.pelterel.account.util.EncryptAes;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.SHA256Util;
import com.pelterel.fd.codec.bean.BaseResp;

public class LoginNetSource extends AbstractNetSource<LoginData, LoginReq, LoginResp> {

	private byte loginType;

	private String userName;

	private String pwd;

	private String gameCode;

	/**
	 * Login type values copied into the request, and only MENUAL changes how the password is sent.
	 */
	public static final byte AUTO = 1;

	public static final byte MENUAL = 2;

	public static final byte REMEMBERED = 3; // 记住密码登录

	public LoginNetSource(byte loginType, String userName, String pwd) {
		this.loginType = loginType;
		this.userName = userName;
		this.pwd = pwd;
	}

	/**
	 * Defaults to AUTO with no credentials and no game code, and setUserNameAndPwd supplies the
	 * credentials later.
	 */
	public LoginNetSource() {
		this.loginType = AUTO;
		this.userName = null;
		this.pwd = null;
	}

	public void setUserNameAndPwd(String userName, String pwd) {
		this.userName = userName;
		this.pwd = pwd;
	}
	
	public void setGameCode(String code){
		gameCode = code;
	}

	/**
	 * @param loginType
	 *            must be {@link #AUTO}, {@link #MENUAL} or
	 *            {@link #REMEMBERED}
	 */
	public void setLoginType(byte loginType) {
		this.loginType = loginType;
	}

	@Override
	protected LoginReq getRequest() {
		LoginReq req = new LoginReq();
		req.setLoginType(loginType);
		req.setUsername(userName);
		req.setGameCode(gameCode);
		// For MENUAL the typed password is sent once hashed through SHA256Util plus an EncryptAes
		// copy in password_text. AUTO, REMEMBERED or any other value send pwd exactly as held.
		if(loginType != MENUAL)
			req.setPassword(pwd);
		else{
			req.setPassword(SHA256Util.sha_password_once(pwd));
			req.setPassword_text(EncryptAes.encryptPassword(pwd));
		}
		req.setSessionid(JoloAccoutUtil.getSessionId());
		req.setUsercode(JoloAccoutUtil.getUserCode());
		return req;
	}

	@Override
	protected LoginData parseResp(LoginResp resp) {
		LoginData data = new LoginData();
		// The user is built with the session id from the response. Both signature fields are
		// URL-decoded, so a%3Db arrives as a=b.
		data.user = UserBean.convertUser(resp.getUser(), resp.getSessionid());
		data.gameSignature = Uri.decode(resp.getGameSignature());
		data.gameSignatureInfo = Uri.decode(resp.getGameSignatureInfo());
		return data;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return LoginResp.class;
	}

	@Override
	public String getUrl() {
		return "https://pps.gamehub.example/login";
	}

}
