package com.tordarex.home.bean.req;

import com.pelterel.fd.codec.bean.BaseReq;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * 获取用户消息请求，只取msgId之后的新消息
 */
public class GetUserMsgReq extends BaseReq {
	/** 游戏编号 */
	@TLVAttribute(tag = 30000018, charset = "UTF-8")
	private String gameCode;

	/** 本地最大消息ID */
	@TLVAttribute(tag = 30000091)
	private Long msgId;

	/** 1默认 2激活 */
	@TLVAttribute(tag = 30000085)
	private Byte reqType;

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	public void setMsgId(Long msgId) {
		this.msgId = msgId;
	}

	public void setReqType(Byte reqType) {
		this.reqType = reqType;
	}
}
