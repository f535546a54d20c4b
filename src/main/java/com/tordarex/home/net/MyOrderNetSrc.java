/*
 * Pages through the user's order records for the current game, filtered by a pay result type.
 * request resets the stored page state and fetches, while requestMore fetches the next page. Both
 * store the filter first so that getRequest can send it. parseResp saves the returned page into
 * pageBean, which drives the next page index and hasMoreNext.
 */
package com.tordarex.home.net;

import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.fd.codec.bean.BaseResp;
import com.tordarex.home.bean.OrderRecordData;
import com.tordarex.home.bean.Page;
import com.tordarex.home.bean.PageBean;
import com.tordarex.home.bean.req.GetOrderRecordReq;
import com.tordarex.home.bean.resp.GetOrderRecordResp;

public class MyOrderNetSrc extends AbstractNetSource<OrderRecordData, GetOrderRecordReq, GetOrderRecordResp> {
	private PageBean pageBean = new PageBean();
	/**
	 * The default filter, used until a caller passes another value; each public call replaces it.
	 */
	private int payResultType = 2;	
	@Override
	protected GetOrderRecordReq getRequest() {
		GetOrderRecordReq request = new GetOrderRecordReq();
		request.setGameCode(JoloAccoutUtil.getGameCode());
		request.setUsercode(JoloAccoutUtil.getUserCode());
		request.setSessionid(JoloAccoutUtil.getSessionId());
		// The end time is taken fresh for each request, so each page is cut off at the moment it
		// is asked for.
		request.setEndTime(System.currentTimeMillis());
		request.setPayResultType(payResultType);
		Page p = PageBean.convertToNetPage(pageBean);
		// e.g. a stored index of 1 sends 2.
		p.setPageIndex(p.getPageIndex() + 1);
		request.setPage(p);
		return request;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return GetOrderRecordResp.class;
	}

	@Override
	protected OrderRecordData parseResp(GetOrderRecordResp resp) {
		OrderRecordData data = new OrderRecordData();
		// On a null response the data carries no records and paging stays where it was.
		if(resp != null){
			pageBean.setPage(resp.getPage());
			data.orderRecords = resp.getDirectOrderRecord();
		} 
		
		return data;
	}

	public boolean hasMoreNext() {
		return pageBean.hasNext();
	}
	public void request(int payResultType){
		pageBean.reset();
		this.payResultType = payResultType;
		doRequest();
	}
	public void requestMore(int payResultType){
		this.payResultType = payResultType;
		doRequest();
	}
	@Override
	public String getUrl() {
		return "https://pas.playhub.example/getOrderRecord";
	}

}
