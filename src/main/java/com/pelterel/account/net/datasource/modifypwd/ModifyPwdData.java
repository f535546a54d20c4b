package com.pelterel.account.net.datasource.modifypwd;

import com.pelterel.account.net.AbstractNetData;

public class ModifyPwdData extends AbstractNetData {
	public String password;
}
