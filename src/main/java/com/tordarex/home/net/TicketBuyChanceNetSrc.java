/*
 * Buys a game ticket by its code. Request stores the ticket code and calls doRequest. getRequest
 * sends it with the user code, the session id and a game code. parseResp returns only the response
 * code and message.
 */
package com.tordarex.home.net;

import com.pelterel.account.net.AbstractNetData;
import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.fd.codec.bean.BaseResp;
import com.tordarex.home.bean.req.BuyGameTicketReq;
import com.tordarex.home.bean.resp.BuyGameTicketResp;

public class TicketBuyChanceNetSrc extends AbstractNetSource<AbstractNetData, BuyGameTicketReq, BuyGameTicketResp> {
	private static final String TAG = TicketBuyChanceNetSrc.class.getSimpleName();

	private String ticketCode;
	/**
	 * Read once when the object is created, so this instance does not see a later change to
	 * JoloAccoutUtil's game code.
	 */
	private String gameCode = JoloAccoutUtil.getGameCode();

	@Override
	protected BuyGameTicketReq getRequest() {
		BuyGameTicketReq request = new BuyGameTicketReq();
		request.setGameCode(JoloAccoutUtil.getGameCode());
		request.setUsercode(JoloAccoutUtil.getUserCode());
		request.setSessionid(JoloAccoutUtil.getSessionId());
		// Overwrites the game code set at the start of this method, so the value sent is the one
		// captured when the object was created.
		request.setGameCode(gameCode);
		request.setTicketCode(ticketCode);
		return request;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return BuyGameTicketResp.class;
	}

	@Override
	protected AbstractNetData parseResp(BuyGameTicketResp resp) {
		AbstractNetData data = new AbstractNetData();
		data.reponseCode = resp.getResponseCode();
		data.responseMsg = resp.getResponseMsg();
		return data;
	}

	public void Request(String ticketCode) {
		this.ticketCode = ticketCode;
		doRequest();
	}

	@Override
	public String getUrl() {
		return "https://gis.playhub.example/buygameticket";
	}

}
