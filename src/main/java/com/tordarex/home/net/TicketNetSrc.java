/*
 * Pages through the user's game tickets for the current game. request resets pageBean and fetches,
 * while requestMore continues from the stored page. Both store the ticket request type before
 * doRequest, and getRequest sends it along with a fixed request type of 1. parseResp copies the
 * ticket list, response code and message, and saves the page into pageBean for the next index and
 * for hasMoreNext. It also takes the total from the page's item count.
 */
package com.tordarex.home.net;

import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.fd.codec.bean.BaseResp;
import com.tordarex.home.bean.Page;
import com.tordarex.home.bean.PageBean;
import com.tordarex.home.bean.TicketNumberData;
import com.tordarex.home.bean.req.GetMyGameTicketReq;
import com.tordarex.home.bean.resp.GetMyGameTicketResp;

public class TicketNetSrc extends AbstractNetSource<TicketNumberData, GetMyGameTicketReq, GetMyGameTicketResp> {
		private PageBean pageBean = new PageBean();
		/**
		 * Null until request or requestMore first sets it.
		 */
		private Byte ticketreqtype;
		/**
		 * No method changes it, so every request sends 1.
		 */
		private Byte reqType = (byte) 1;
		@Override
		protected GetMyGameTicketReq getRequest() {
			GetMyGameTicketReq request = new GetMyGameTicketReq();
			request.setGameCode(JoloAccoutUtil.getGameCode());
			request.setUsercode(JoloAccoutUtil.getUserCode());
			request.setSessionid(JoloAccoutUtil.getSessionId());
			request.setTicketReqType(ticketreqtype);
			request.setReqType(reqType);
			Page p = PageBean.convertToNetPage(pageBean);
			// e.g. a stored index of 2 sends 3.
			p.setPageIndex(p.getPageIndex() + 1);
			request.setPage(p);
			return request;
		}

		@Override
		protected Class<? extends BaseResp> getRespClass() {
			return GetMyGameTicketResp.class;
		}

		@Override
		protected TicketNumberData parseResp(GetMyGameTicketResp resp) {
			TicketNumberData data = new TicketNumberData();
			if(resp != null){
				pageBean.setPage(resp.getPage());
				data.gameTicketNumberList = resp.getGameTicketNumberList();
				data.reponseCode = resp.getResponseCode();
				data.responseMsg = resp.getResponseMsg();
				// This is the page's item count, not the length of the returned list.
				data.totalNumber = resp.getPage().getPageItemCount();
			}
	        return data;
		}
		public boolean hasMoreNext() {
			return pageBean.hasNext();
		}
		public void request(Byte ticketreqtype){
			pageBean.reset();
			this.ticketreqtype = ticketreqtype;
			doRequest();
		}
		/**
		 * Keeps pageBean as it is, so the request asks for the page after the last one parsed.
		 */
		public void requestMore(Byte ticketreqtype){
			this.ticketreqtype = ticketreqtype;
			doRequest();
		}
		@Override
		public String getUrl() {
			return "https://gis.playhub.example/getmygameticket";
		}
	
	
}
