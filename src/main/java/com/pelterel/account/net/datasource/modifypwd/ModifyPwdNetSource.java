/*
 * Builds the change-password request from the user name and the old and new passwords, and reads
 * the password the service returns into ModifyPwdData. Set the passwords, and the game code if
 * needed, before AbstractNetSource calls getRequest.
 */
package com.pelterel.account.net.datasource.modifypwd;

import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.account.net.beans.req.ModifyPasswordReq;
import com.pelterel.account.net.beans.req.ModifyPasswordResp;
import com.pelterel.account.util.EncryptAes;
import com.pelterel.account.util.SHA256Util;
import com.pelterel.fd.codec.bean.BaseResp;

import java.util.UUID;

public class ModifyPwdNetSource extends AbstractNetSource<ModifyPwdData, ModifyPasswordReq, ModifyPasswordResp> {

	private String oldPwd;
	private String newPwd;
	private String gameCode;
	private String userName;

	public ModifyPwdNetSource(String userName , String oldPwd, String newPwd) {
		this.oldPwd = oldPwd;
		this.newPwd = newPwd;
		this.userName = userName;
		this.gameCode = null;
	}

	/**
	 * Also leaves userName null, so the request carries null fields until setOldAndNewPwd is
	 * called.
	 */
	public ModifyPwdNetSource() {
		this.oldPwd = null;
		this.newPwd = null;
		this.gameCode = null;
	}

	public void setOldAndNewPwd(String userName ,String oldPwd, String newPwd) {
		this.oldPwd = oldPwd;
		this.newPwd = newPwd;
		this.userName = userName;
	}

	@Override
	protected ModifyPasswordReq getRequest() {
		ModifyPasswordReq req = new ModifyPasswordReq();
		// The old password is hashed without a salt, in the same form login uses for MENUAL. The
		// new one gets a fresh random UUID salt, which is sent with it. Each call makes a new
		// salt, so two requests for the same new password differ.
		req.setPassword(SHA256Util.sha_password_once(oldPwd));
		String salt = UUID.randomUUID().toString();
		req.setNewPassword(SHA256Util.sha_password_text_by_salt(newPwd, salt));
		req.setSalt(salt);
		req.setPassword_text(EncryptAes.encryptPassword(oldPwd));
		req.setGameCode(gameCode);
		req.setUsername(userName);
		return req;
	}

	@Override
	protected ModifyPwdData parseResp(ModifyPasswordResp resp) {
		ModifyPwdData data = new ModifyPwdData();
		data.password = resp.getPassword();
		return data;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return ModifyPasswordResp.class;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	@Override
	public String getUrl() {
		return "https://pps.gamehub.example/modifyPassword";
	}

}
