/*
 * Loads the user's trade records in batches, using a cursor rather than page numbers. getRequest
 * sends the count of records seen so far and the order date of the last one. parseResp advances
 * both and stores the server's last-batch flag. getTradeRecords decides whether to send at all,
 * using that flag and a two-second guard that a shared Handler lifts, and reports the outcome as
 * one of three negative codes.
 */
package com.tordarex.home.net;

import android.os.Handler;

import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.fd.codec.bean.BaseResp;
import com.tordarex.home.bean.TradeRecord;
import com.tordarex.home.bean.TradeRecordData;
import com.tordarex.home.bean.req.GetTradeRecordReq;
import com.tordarex.home.bean.resp.GetTradeRecordResp;

public class GetTradeRecordNetSrc extends AbstractNetSource<TradeRecordData, GetTradeRecordReq, GetTradeRecordResp> {
    private static final int VERSION_NUMBER = 1;
    /**
     * Return codes of getTradeRecords: hasNextPage means more records exist but the guard blocked
     * the call, noNextPage means the server marked the last batch, and realSendRequest means a
     * request was sent.
     */
    public static final int hasNextPage = -2;
    public static final int noNextPage = -3;
    public static final int realSendRequest = -1;
    private boolean contralConcurrent  = true;
    /**
     * Grows by one for each record parsed, e.g. two batches of 20 records leave it at 40.
     */
    private int lastItemId;
	/**
	 * Order date of the last record in the latest batch, sent as the end time; it is 0 before any
	 * response.
	 */
	private long lastEndtime;
	private short isLast;
	/**
	 * Static, so all instances share it; it posts to the looper of the thread on which the class
	 * was initialized.
	 */
	private static Handler mHandler = new Handler();
	@Override
	protected GetTradeRecordReq getRequest() {
		GetTradeRecordReq request = new GetTradeRecordReq() ;
		request.setSessionid(JoloAccoutUtil.getSessionId());
		request.setLastItemId(lastItemId);
		request.setUsercode(JoloAccoutUtil.getUserCode());
		request.setStartTime(0L);
		request.setEndTime(lastEndtime);
		request.setProtocolVer(VERSION_NUMBER);
		return request;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return GetTradeRecordResp.class;
	}
	/**
	 * 获取当前解析数据
	 */
	public TradeRecordData getTradeRecordData(){
		return data;
	}
	/**
	 * 获取当前返回结果数据
	 */
	public GetTradeRecordResp getTradeRecordResp(){
		return resp;
	}
	@Override
	protected TradeRecordData parseResp(GetTradeRecordResp resp) {
		TradeRecordData data = new TradeRecordData();
		data.tradeRecords = resp.getTradeRecord();
		// The loop leaves lastEndtime at the final record's order date, so the order of the list
		// decides the next cursor.
		for(TradeRecord item:resp.getTradeRecord()){
			lastEndtime = item.getOrderDate();
			lastItemId++;
		}
		// A nonzero value makes getTradeRecords return noNextPage without sending.
		isLast = resp.getIsLast();
		return data;
	}

	public int getTradeRecords(){
			// isLast starts at 0 and the guard starts open, so the first call sends a request.
			if(isLast == 0){
				if(contralConcurrent){
					contralConcurrent = false;
					doRequest();
					mHandler.postDelayed(contralConThread, 2000);
					return realSendRequest;
				} else {
					return hasNextPage;
				}
			} else {
				return noNextPage;
			}
	}
	
	public void reloadTradeRecords(){
		
	}
	
	private Runnable contralConThread = new Runnable() {
		@Override
		public void run() {
			contralConcurrent = true;
		}
	};
	@Override
	public String getUrl() {
		return "https://pas.playhub.example/getTradeRecord";
	}

}
