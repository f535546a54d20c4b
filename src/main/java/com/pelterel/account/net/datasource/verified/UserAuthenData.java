package com.pelterel.account.net.datasource.verified;

import com.pelterel.account.net.AbstractNetData;
import com.pelterel.account.net.beans.UserAuthen;

public class UserAuthenData extends AbstractNetData {
	/** 实名状态：0已提交待审核，1已实名，2审核未通过 */
	public short authenStatus;
	public UserAuthen userAuthen;
}
