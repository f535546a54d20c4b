package com.tordarex.home.bean;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * 用户反馈的问题及客服回复
 */
public class GameQuestion {
	@TLVAttribute(tag = 30000050, charset = "UTF-8")
	private String questionContent;

	/** 图片地址，以;分隔 */
	@TLVAttribute(tag = 30000051, charset = "UTF-8")
	private String questionImgs;

	@TLVAttribute(tag = 30000052)
	private Long questionTime;

	/** 客服回复 */
	@TLVAttribute(tag = 30000053, charset = "UTF-8")
	private String feedbackContent;

	public String getQuestionContent() {
		return questionContent;
	}

	public String getQuestionImgs() {
		return questionImgs;
	}

	public Long getQuestionTime() {
		return questionTime;
	}

	public String getFeedbackContent() {
		return feedbackContent;
	}
}
