/*
 * Pages through the user's coupons for the current game, filtered by a used-type value. request
 * resets pageBean and fetches, while requestMore continues from the stored page. Both store the
 * filter before doRequest so that getRequest can read it. parseResp copies the coupons, response
 * code and message, saves the page into pageBean, and takes the total count from that page's item
 * count.
 */
package com.tordarex.home.net;

import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.fd.codec.bean.BaseResp;
import com.tordarex.home.bean.CouponNumberData;
import com.tordarex.home.bean.Page;
import com.tordarex.home.bean.PageBean;
import com.tordarex.home.bean.req.GetMyCouponReq;
import com.tordarex.home.bean.resp.GetMyCouponResp;

public class MyTicketNetSrc extends AbstractNetSource<CouponNumberData, GetMyCouponReq, GetMyCouponResp> {
	private PageBean pageBean = new PageBean();
	/**
	 * Defaults to 1; the request casts it to short, so values outside the short range wrap, e.g.
	 * 65537 is sent as 1.
	 */
	private int  couponUsedType = 1;
	@Override
	protected GetMyCouponReq getRequest() {
		GetMyCouponReq request = new GetMyCouponReq();
		request.setGameCode(JoloAccoutUtil.getGameCode());
		request.setUsercode(JoloAccoutUtil.getUserCode());
		request.setSessionid(JoloAccoutUtil.getSessionId());
		request.setCouponUsedType((short)couponUsedType);
		Page p = PageBean.convertToNetPage(pageBean);
		// e.g. a stored index of 4 sends 5.
		p.setPageIndex(p.getPageIndex() + 1);
		request.setPage(p);
		return request;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return GetMyCouponResp.class;
	}

	@Override
	protected CouponNumberData parseResp(GetMyCouponResp resp) {
		CouponNumberData data = new CouponNumberData();
		if(resp != null){
			pageBean.setPage(resp.getPage());
			data.myCouponNumberList = resp.getUserCouponList();
			data.reponseCode = resp.getResponseCode();
			data.responseMsg = resp.getResponseMsg();
			// totalNumber is the page's item count, not the size of the returned list.
			data.totalNumber = resp.getPage().getPageItemCount();
		}
        return data;
	}
	public boolean hasMoreNext() {
		return pageBean.hasNext();
	}
	public void request(int couponUsedType){
		pageBean.reset();
		this.couponUsedType = couponUsedType;
		doRequest();
	}
	public void requestMore(int couponUsedType){
		this.couponUsedType = couponUsedType;
		doRequest();
	}
	@Override
	public String getUrl() {
		return "https://gis.playhub.example/getmycouponlist";
	}

}
