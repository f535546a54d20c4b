package com.tordarex.home.datamgr;

import com.pelterel.account.ui.datamgr.AbstractDataManager;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.tordarex.home.bean.TicketUnavailableGameListData;
import com.tordarex.home.net.TicketUnavailableGameListNetSrc;

/**
 * 获取代金券不适用的游戏
 */
public class TicketUnavailableGameListMgr extends AbstractDataManager {
	private TicketUnavailableGameListNetSrc netSrc;

	public TicketUnavailableGameListMgr(DataManagerCallBack callBack) {
		super(callBack);
		netSrc = new TicketUnavailableGameListNetSrc();
		netSrc.setListener(new DataManagerListener<TicketUnavailableGameListData>());
	}

	public void getUnavailableGameList() {
		netSrc.getUnavailableGameList();
	}

	@Override
	protected void handleMessage(int what, int arg1, int arg2, Object obj) {
	}
}
