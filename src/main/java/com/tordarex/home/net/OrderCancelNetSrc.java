/*
 * Cancels one order. cancelOrder stores the order id and calls doRequest, and getRequest sends
 * that id with the user code, session id and game code from JoloAccoutUtil. parseResp keeps only
 * the response code and message, which is all the caller gets back.
 */
package com.tordarex.home.net;

import com.pelterel.account.net.AbstractNetData;
import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.fd.codec.bean.BaseResp;
import com.tordarex.home.bean.req.CancelOrderReq;
import com.tordarex.home.bean.resp.CancelOrderResp;

public class OrderCancelNetSrc extends AbstractNetSource<AbstractNetData, CancelOrderReq, CancelOrderResp> {
	private static final String TAG = "TicketReceivedNetSrc";

	/**
	 * Set only by cancelOrder, and null until the first call.
	 */
	private String joloOrderId;

	@Override
	protected CancelOrderReq getRequest() {
		CancelOrderReq request = new CancelOrderReq();
		request.setUsercode(JoloAccoutUtil.getUserCode());
		request.setSessionid(JoloAccoutUtil.getSessionId());
		request.setGameCode(JoloAccoutUtil.getGameCode());
		request.setJoloOrderId(joloOrderId);
		return request;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return CancelOrderResp.class;
	}

	@Override
	protected AbstractNetData parseResp(CancelOrderResp resp) {
		AbstractNetData data = new AbstractNetData();
		// No other field of the response is kept.
		data.reponseCode = resp.getResponseCode();
		data.responseMsg = resp.getResponseMsg();
		return data;
	}

	public void cancelOrder(String joloOrderId) {
		this.joloOrderId = joloOrderId;
		doRequest();
	}

	@Override
	public String getUrl() {
		return "https://pas.playhub.example/cancelOrder";
	}

}
