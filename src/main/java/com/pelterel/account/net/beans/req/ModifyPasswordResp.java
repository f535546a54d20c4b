package com.pelterel.account.net.beans.req;

import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * 修改密码响应
 */
public class ModifyPasswordResp extends BaseResp {
	@TLVAttribute(tag = 20050101, charset = "UTF-8")
	private String password;

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
