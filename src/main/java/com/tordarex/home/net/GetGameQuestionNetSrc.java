/*
 * Fetches a user's game questions page by page, with a simple throttle. getGameQuestion and
 * reloadGameQuestion only send a request when contralConcurrent is true. They then clear the flag
 * and post a Runnable that sets it back after 2000 ms, so a second call within two seconds is
 * ignored. getRequest asks for the page after the one stored in pageBean, and parseResp copies
 * each response's page into pageBean for hasMoreData.
 */
package com.tordarex.home.net;

import android.os.Handler;

import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.fd.codec.bean.BaseResp;
import com.tordarex.home.bean.GameQuestion;
import com.tordarex.home.bean.GameQuestionData;
import com.tordarex.home.bean.Page;
import com.tordarex.home.bean.PageBean;
import com.tordarex.home.bean.req.GetGameQuestionReq;
import com.tordarex.home.bean.resp.GetGameQuestionResp;

import java.util.ArrayList;

public class GetGameQuestionNetSrc extends AbstractNetSource<GameQuestionData, GetGameQuestionReq, GetGameQuestionResp> {
	
	private PageBean pageBean = null;
	private boolean contralConcurrent = true;
	/**
	 * Bound to the constructing thread's Looper, so the reset Runnables run on that thread, and
	 * the object has to be built on a thread that has a Looper.
	 */
	private Handler mHandler=new Handler();
	
	public GetGameQuestionNetSrc() {
		pageBean = new PageBean();
	}
	
	@Override
	protected GetGameQuestionReq getRequest() {
		GetGameQuestionReq req = new GetGameQuestionReq();
		req.setGameCode(JoloAccoutUtil.getGameCode());
		req.setUsercode(JoloAccoutUtil.getUserCode());
		req.setSessionid(JoloAccoutUtil.getSessionId());
		Page page= PageBean.convertToNetPage(pageBean);
		page.setPageIndex(page.getPageIndex()+1);
		req.setPage(page);
		return req;
	}
	
	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return GetGameQuestionResp.class;
	}
	
	@Override
	protected GameQuestionData parseResp(GetGameQuestionResp resp) {
		GameQuestionData data=new GameQuestionData();
		pageBean.setPage(resp.getPage());
		data.items=resp.getGameQuestionList();
		return data;
	}
	public boolean getGameQuestion(){
		if (contralConcurrent) {
			contralConcurrent=false;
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
	
	
	
	/**
	 * Resets paging, requests the first page again and empties the caller's list. While throttled,
	 * nothing happens, not even the clear.
	 */
	public void reloadGameQuestion(ArrayList<GameQuestion> gameQuestions) {
		if (contralConcurrent) {
			contralConcurrent = false;
			pageBean = new PageBean();
			doRequest();
			gameQuestions.clear();
			mHandler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					contralConcurrent = true;
					
				}
			}, 2000);
		}
	}
	public boolean hasMoreData() {
		
		return pageBean.hasNext();
	}
	@Override
	public String getUrl() {
		return "https://gis.sdkhost.example/getgamequestion";
	}
}
