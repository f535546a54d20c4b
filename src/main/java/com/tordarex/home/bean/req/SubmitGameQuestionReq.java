package com.tordarex.home.bean.req;

import com.pelterel.fd.codec.bean.BaseReq;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * 提交问题反馈请求
 */
public class SubmitGameQuestionReq extends BaseReq {
	/** 游戏编号 */
	@TLVAttribute(tag = 30000018, charset = "UTF-8")
	private String gameCode;

	@TLVAttribute(tag = 30000050, charset = "UTF-8")
	private String questionContent;

	/** 图片地址，以;分隔 */
	@TLVAttribute(tag = 30000051, charset = "UTF-8")
	private String questionImgs;

	/** 用户联系方式 */
	@TLVAttribute(tag = 30000092, charset = "UTF-8")
	private String userContact;

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	public void setQuestionContent(String questionContent) {
		this.questionContent = questionContent;
	}

	public void setQuestionImgs(String questionImgs) {
		this.questionImgs = questionImgs;
	}

	public void setUserContact(String userContact) {
		this.userContact = userContact;
	}
}
