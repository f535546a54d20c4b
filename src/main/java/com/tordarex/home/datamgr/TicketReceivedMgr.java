package com.tordarex.home.datamgr;

import com.pelterel.account.net.AbstractNetData;
import com.pelterel.account.ui.datamgr.AbstractDataManager;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.tordarex.home.net.TicketReceivedNetSrc;

/**
 * 领取代金券
 */
public class TicketReceivedMgr extends AbstractDataManager {
	private TicketReceivedNetSrc netSrc;

	public TicketReceivedMgr(DataManagerCallBack callBack) {
		super(callBack);
		netSrc = new TicketReceivedNetSrc();
		netSrc.setListener(new DataManagerListener<AbstractNetData>());
	}

	public void doReceivedTicket(long couponCode) {
		netSrc.receivedTicket(couponCode);
	}

	@Override
	protected void handleMessage(int what, int arg1, int arg2, Object obj) {
	}
}
