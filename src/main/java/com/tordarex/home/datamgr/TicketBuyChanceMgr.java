package com.tordarex.home.datamgr;

import com.pelterel.account.net.AbstractNetData;
import com.pelterel.account.ui.datamgr.AbstractDataManager;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.tordarex.home.net.TicketBuyChanceNetSrc;

/**
 * 查询能否购买/领取游戏券
 */
public class TicketBuyChanceMgr extends AbstractDataManager {
	private TicketBuyChanceNetSrc netSrc;

	public TicketBuyChanceMgr(DataManagerCallBack callBack) {
		super(callBack);
		netSrc = new TicketBuyChanceNetSrc();
		netSrc.setListener(new DataManagerListener<AbstractNetData>());
	}

	public void Request(String ticketCode) {
		netSrc.Request(ticketCode);
	}

	@Override
	protected void handleMessage(int what, int arg1, int arg2, Object obj) {
	}
}
