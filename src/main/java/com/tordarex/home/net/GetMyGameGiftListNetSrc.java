/*
 * Pages through the user's game gifts for the current game, with a two-second guard against
 * repeated calls. getMyGameGiftList and reloadMyGifts store the request type in a field and then
 * call doRequest. getRequest builds the request from that field, the stored page state, and the
 * session and game code from JoloAccoutUtil. parseResp saves the returned page back into pageBean,
 * so the next request moves one page on, and hasMoreData reads that same page.
 */
package com.tordarex.home.net;

import android.os.Handler;

import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.fd.codec.bean.BaseResp;
import com.tordarex.home.bean.GameGift;
import com.tordarex.home.bean.GetMyGameGiftListData;
import com.tordarex.home.bean.Page;
import com.tordarex.home.bean.PageBean;
import com.tordarex.home.bean.req.GetMyGameGiftListReq;
import com.tordarex.home.bean.resp.GetMyGameGiftListResp;

import java.util.List;

public class GetMyGameGiftListNetSrc extends AbstractNetSource<GetMyGameGiftListData, GetMyGameGiftListReq, GetMyGameGiftListResp> {

	/**
	 * Set only by reloadMyGifts and cleared inside getRequest, so it makes just the next request
	 * ask for page 1.
	 */
	private boolean isReloadData = false;
	private Byte gameGiftReqType;
	/**
	 * Built with the no-argument constructor, so its callbacks run on the looper of the thread
	 * that created this object.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Cleared when a request starts and set back to true by a Handler callback 2000 ms later;
	 * while it is false, both public request methods send nothing and return false.
	 */
	private boolean contralConcurrent  = true;
	private PageBean pageBean = new PageBean();
	@Override
	protected GetMyGameGiftListReq getRequest() {
		GetMyGameGiftListReq request = new GetMyGameGiftListReq();
		request.setGameCode(JoloAccoutUtil.getGameCode());
		request.setGameGiftReqType(gameGiftReqType);
		request.setSessionid(JoloAccoutUtil.getSessionId());
		Page p = PageBean.convertToNetPage(pageBean);
		// A reload asks for page 1; otherwise the index sent is one above the stored page's index,
		// e.g. a stored index of 2 sends 3.
		if(isReloadData){
			p.setPageIndex(1);
			isReloadData = false;
		}else{
			p.setPageIndex(p.getPageIndex()+1);
		}
		request.setPage(p);
		return request;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return GetMyGameGiftListResp.class;
	}

	@Override
	protected GetMyGameGiftListData parseResp(GetMyGameGiftListResp resp) {
		GetMyGameGiftListData retVal = new GetMyGameGiftListData();
		retVal.myGameGiftList = resp.getGameGiftList();
		// Storing the response page is what advances the next getRequest and what hasMoreData
		// checks.
		pageBean.setPage(resp.getPage());
		return retVal;
	}
	/**
	 * Returns true when a request was started, and false when another call came within the last
	 * 2000 ms.
	 */
	public boolean getMyGameGiftList(Byte gameGiftReqType){
		if(contralConcurrent){
		contralConcurrent = false;		
		this.gameGiftReqType     = gameGiftReqType;
		doRequest();	
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				contralConcurrent = true;
				
			}
		}, 2000);
		return true;
		}else {
			return false;
		}
	}
	public boolean reloadMyGifts(Byte gameGiftReqType,List<GameGift> myGameGiftList){
		if(contralConcurrent){
		contralConcurrent = false;
		isReloadData = true;
		this.gameGiftReqType = gameGiftReqType;
		// A fresh PageBean drops the old paging state before doRequest runs.
		pageBean = new PageBean();
		doRequest();
		// Empties the list the caller passed in; the true return tells the caller that a reload
		// was started.
		myGameGiftList.clear();

		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				contralConcurrent = true;
			}
		}, 2000);
		return true;
		}else {
			return false;
		}
	}
	public boolean hasMoreData(){
		return pageBean.hasNext();
	}
	@Override
	public String getUrl() {
		return "https://gis.playhub.example/getmygamegiftlist";
	}

}
