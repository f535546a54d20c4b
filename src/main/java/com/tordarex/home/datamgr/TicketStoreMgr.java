package com.tordarex.home.datamgr;

import com.pelterel.account.ui.datamgr.AbstractDataManager;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.tordarex.home.bean.TicketStoreData;
import com.tordarex.home.net.TicketStoreNetSrc;

/**
 * 游戏券商城列表（分页）
 */
public class TicketStoreMgr extends AbstractDataManager {
	private TicketStoreNetSrc netSrc;

	public TicketStoreMgr(DataManagerCallBack callBack) {
		super(callBack);
		netSrc = new TicketStoreNetSrc();
		netSrc.setListener(new DataManagerListener<TicketStoreData>());
	}

	/** 从第一页请求 */
	public void request() {
		netSrc.request();
	}

	/** 请求下一页 */
	public void requestMore() {
		netSrc.requestMore();
	}

	public boolean hasMore() {
		return netSrc.hasMoreNext();
	}

	@Override
	protected void handleMessage(int what, int arg1, int arg2, Object obj) {
	}
}
