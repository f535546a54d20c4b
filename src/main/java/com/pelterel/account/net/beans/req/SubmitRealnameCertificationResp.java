package com.pelterel.account.net.beans.req;

import com.pelterel.account.net.beans.UserAuthen;
import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * 提交实名认证响应
 */
public class SubmitRealnameCertificationResp extends BaseResp {
	@TLVAttribute(tag = 20090101)
	private Short authenStatus;

	@TLVAttribute(tag = 20090102)
	private UserAuthen userAuthen;

	public Short getAuthenStatus() {
		return authenStatus;
	}

	public UserAuthen getUserAuthen() {
		return userAuthen;
	}
}
