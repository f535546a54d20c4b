package com.pelterel.account.net.datasource.login;

import com.pelterel.account.beans.UserBean;
import com.pelterel.account.net.AbstractNetData;

public class LoginData extends AbstractNetData {
	public UserBean user;
	/** 游戏签名及签名原文，返回给游戏校验 */
	public String gameSignature;
	public String gameSignatureInfo;
}
