package com.tordarex.home.bean.resp;

import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;
import com.tordarex.home.bean.GameQuestion;
import com.tordarex.home.bean.Page;

import java.util.ArrayList;

/**
 * 我的问题列表响应
 */
public class GetGameQuestionResp extends BaseResp {
	@TLVAttribute(tag = 30000099)
	private ArrayList<GameQuestion> gameQuestionList;

	/** 分页信息 */
	@TLVAttribute(tag = 30000081)
	private Page page;

	public ArrayList<GameQuestion> getGameQuestionList() {
		return gameQuestionList;
	}

	public Page getPage() {
		return page;
	}
}
