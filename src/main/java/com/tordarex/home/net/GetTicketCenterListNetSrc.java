/*
 * Pages through the coupon list for a game code that the caller sets. request resets the stored
 * page state and fetches, while requestMore fetches the page after the stored one. getRequest
 * builds the request from the session, gameCode and pageBean. parseResp writes the returned page
 * back into pageBean, which hasMoreNext then reads.
 */
package com.tordarex.home.net;

import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.fd.codec.bean.BaseResp;
import com.tordarex.home.bean.CouponListData;
import com.tordarex.home.bean.Page;
import com.tordarex.home.bean.PageBean;
import com.tordarex.home.bean.req.GetCouponReq;
import com.tordarex.home.bean.resp.GetCouponResp;

public class GetTicketCenterListNetSrc extends AbstractNetSource<CouponListData, GetCouponReq, GetCouponResp> {
	private PageBean pageBean = new PageBean();
	/**
	 * Not filled in from JoloAccoutUtil; unless setGameCode is called first, the request carries
	 * null here.
	 */
	private String gameCode;

	@Override
	protected GetCouponReq getRequest() {
		GetCouponReq request = new GetCouponReq();
		request.setSessionid(JoloAccoutUtil.getSessionId());
		request.setGameCode(gameCode);
		Page p = PageBean.convertToNetPage(pageBean);
		// Asks for the page after the stored one, e.g. a stored index of 3 sends 4.
		p.setPageIndex(p.getPageIndex() + 1);
		request.setPage(p);
		return request;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return GetCouponResp.class;
	}

	@Override
	protected CouponListData parseResp(GetCouponResp resp) {
		CouponListData data = new CouponListData();
		// On a null response the data keeps its defaults and pageBean stays as it was, so a later
		// requestMore asks for the same page again.
		if (resp != null) {
			pageBean.setPage(resp.getPage());
			data.Coupons = resp.getCouponList();
			data.reponseCode = resp.getResponseCode();
			data.responseMsg = resp.getResponseMsg();
		}

		return data;
	}
	
	
	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	public boolean hasMoreNext() {
		return pageBean.hasNext();
	}
	/**
	 * Resetting before doRequest starts the list over; requestMore skips the reset.
	 */
	public void request(){
		pageBean.reset();
		doRequest();
	}
	public void requestMore(){
		doRequest();
	}

	@Override
	public String getUrl() {
		return "https://gis.playhub.example/getcouponlist";
	}

}
