/*
 * Carries one registration result, filled by RegisterNetSource.parseResp.
 */
package com.pelterel.account.net.datasource.register;

import com.pelterel.account.beans.UserBean;
import com.pelterel.account.net.AbstractNetData;

public class RegisterData extends AbstractNetData {

	/**
	 * Named service result codes for an already existing user name and an already existing phone
	 * number.
	 */
	public static final int RESPONSE_CODE_UNAME_EXIST = 90030003;
	public static final int RESPONSE_CODE_PHONE_EXIST = 90030111;
	
	public String smContent;
	public String smsPort;
	public String visiblePassword;
	public String gameSignature;
	public String gameSignatureInfo;
	public int registerType;
	public UserBean user;

	public RegisterData() {
		super();
		user = null;
	}

}
