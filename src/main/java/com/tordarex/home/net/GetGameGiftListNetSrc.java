/*
 * Fetches a game's gift list page by page. pageBean holds the paging state of the last response,
 * and getRequest asks for the page after it. parseResp converts each GameGift into a GameGiftBean
 * and copies the response's page back into pageBean, which hasNextPage reads. reloadGifts starts
 * over from a fresh PageBean.
 */
package com.tordarex.home.net;

import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.fd.codec.bean.BaseResp;
import com.tordarex.home.bean.GameGift;
import com.tordarex.home.bean.GameGiftBean;
import com.tordarex.home.bean.GetGameGiftListData;
import com.tordarex.home.bean.Page;
import com.tordarex.home.bean.PageBean;
import com.tordarex.home.bean.req.GetGameGiftListReq;
import com.tordarex.home.bean.resp.GetGameGiftListResp;

import java.util.ArrayList;

public class GetGameGiftListNetSrc extends AbstractNetSource<GetGameGiftListData, GetGameGiftListReq, GetGameGiftListResp>{
	private PageBean pageBean = null;
	
	public GetGameGiftListNetSrc() {
		pageBean = new PageBean();
	}
	
	public boolean hasNextPage() {
		return pageBean.hasNext();
	}

	@Override
	protected GetGameGiftListReq getRequest() {
		
		GetGameGiftListReq req = new GetGameGiftListReq();
		req.setGameCode(JoloAccoutUtil.getGameCode());
		req.setSessionid(JoloAccoutUtil.getSessionId());
		Page page = PageBean.convertToNetPage(pageBean);
		// Asks for one past the last received index; for example, a pageBean.pageIndex of 2
		// requests page 3.
		page.setPageIndex(pageBean.pageIndex + 1);
		req.setPage(page);
		return req;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return GetGameGiftListResp.class;
	}

	@Override
	protected GetGameGiftListData parseResp(GetGameGiftListResp resp) {
		GetGameGiftListData data = new GetGameGiftListData();
		ArrayList<GameGift> gameGifts = resp.getGameGiftList();
		ArrayList<GameGiftBean> listGameGift = new ArrayList<GameGiftBean>();
		// A null or empty gift list still yields an empty, non-null listGameGift.
		if (gameGifts != null && gameGifts.size() > 0) {
			for (GameGift gameGift : gameGifts) {
				GameGiftBean bean = new GameGiftBean(gameGift);
				listGameGift.add(bean);
			}
		}
		data.listGameGift = listGameGift;
		Page page = resp.getPage();
		// If the response has no page, the paging state stays unchanged, so the next request asks
		// for the same page again.
		if(page != null){
			pageBean.setPage(page);
		}
		return data;
	}

	public void reloadGifts(){
		pageBean = new PageBean();
		doRequest();
	}
	
	@Override
	public String getUrl() {
		return "https://gis.sdkhost.example/getgamegiftlist";
	}

}
