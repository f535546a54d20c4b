package com.tordarex.home.bean.resp;

import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;
import com.tordarex.home.bean.UserMsg;

import java.util.ArrayList;

/**
 * 用户消息响应
 */
public class GetUserMsgResp extends BaseResp {
	@TLVAttribute(tag = 30000106)
	private ArrayList<UserMsg> userMsgList;

	public ArrayList<UserMsg> getUserMsgList() {
		return userMsgList;
	}
}
