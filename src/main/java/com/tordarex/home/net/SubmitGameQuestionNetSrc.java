/*
 * Submits a player's question along with image and contact strings. submitGameQuestion stores the
 * three strings and calls doRequest, and getRequest adds the session id, game code and user code.
 * parseResp ignores the response and returns an empty AbstractNetData.
 */
package com.tordarex.home.net;

import com.pelterel.account.net.AbstractNetData;
import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.fd.codec.bean.BaseResp;
import com.tordarex.home.bean.req.SubmitGameQuestionReq;
import com.tordarex.home.bean.resp.SubmitGameQuestionResp;

public class SubmitGameQuestionNetSrc extends AbstractNetSource<AbstractNetData, SubmitGameQuestionReq, SubmitGameQuestionResp>{
	private String questionContent;
	private String questionImgs;
	private String userContact;
	
	@Override
	protected SubmitGameQuestionReq getRequest() {
		SubmitGameQuestionReq request = new SubmitGameQuestionReq();
		request.setSessionid(JoloAccoutUtil.getSessionId());
		request.setGameCode(JoloAccoutUtil.getGameCode());
		request.setUsercode(JoloAccoutUtil.getUserCode());
		request.setQuestionImgs(questionImgs);
		request.setQuestionContent(questionContent);
		request.setUserContact(userContact);
		return request;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return SubmitGameQuestionResp.class;
	}

	@Override
	protected AbstractNetData parseResp(SubmitGameQuestionResp resp) {
		// Nothing is copied from the response, so the result carries no response code or message.
		return new AbstractNetData();
	}
	/**
	 * The arguments come in the order content, images, contact; the fields are set in a different
	 * order, which makes no difference because all three are set before doRequest.
	 */
	public void submitGameQuestion(String questionContent, String questionImgs, String userContact){
		this.questionContent = questionContent;
		this.userContact = userContact;
		this.questionImgs = questionImgs;
		doRequest();
	}
	@Override
	public String getUrl() {
		return "https://gis.playhub.example/submitgamequestion";
	}


}
