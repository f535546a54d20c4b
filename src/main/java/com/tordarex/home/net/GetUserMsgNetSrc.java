/*
 * Fetches messages for the current game and session, keyed by a message id and a request type
 * passed to getGameUserMsg. Both values are stored in fields before doRequest is called.
 * getRequest reads them along with the game code and session id from JoloAccoutUtil. parseResp
 * returns a UserMsgData holding the message list, with every message marked unread.
 */
package com.tordarex.home.net;

import com.pelterel.account.net.AbstractNetData;
import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.fd.codec.bean.BaseResp;
import com.tordarex.home.bean.UserMsg;
import com.tordarex.home.bean.UserMsgData;
import com.tordarex.home.bean.req.GetUserMsgReq;
import com.tordarex.home.bean.resp.GetUserMsgResp;

public class GetUserMsgNetSrc extends AbstractNetSource<AbstractNetData, GetUserMsgReq, GetUserMsgResp>{
	
	private Long msgId;
	private Byte reqType;
	@Override
	protected GetUserMsgReq getRequest() {
		GetUserMsgReq request = new GetUserMsgReq();
		request.setGameCode(JoloAccoutUtil.getGameCode());
		request.setSessionid(JoloAccoutUtil.getSessionId());
		request.setMsgId(msgId);
		request.setReqType(reqType);
		return request;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return GetUserMsgResp.class;
	}

	@Override
	protected AbstractNetData parseResp(GetUserMsgResp resp) {
		UserMsgData data = new UserMsgData();
		data.msgList = resp.getUserMsgList();
		// Every message is set to unread, whatever state it arrived in; an empty list gives empty
		// data.
		for(UserMsg msg: data.msgList){
			msg.setRead(false);
		}
		return data;
	}
	public void getGameUserMsg(Long msgId, Byte reqType){
		this.msgId = msgId;
		this.reqType = reqType;
		doRequest();
	}
	@Override
	public String getUrl() {
		return "https://gis.playhub.example/getusermsg";
	}

}
