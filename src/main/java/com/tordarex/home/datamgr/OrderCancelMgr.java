package com.tordarex.home.datamgr;

import com.pelterel.account.net.AbstractNetData;
import com.pelterel.account.ui.datamgr.AbstractDataManager;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.tordarex.home.net.OrderCancelNetSrc;

/**
 * 取消未支付订单
 */
public class OrderCancelMgr extends AbstractDataManager {
	private OrderCancelNetSrc netSrc;

	public OrderCancelMgr(DataManagerCallBack callBack) {
		super(callBack);
		netSrc = new OrderCancelNetSrc();
		netSrc.setListener(new DataManagerListener<AbstractNetData>());
	}

	public void doCancelOrder(String joloOrderId) {
		netSrc.cancelOrder(joloOrderId);
	}

	@Override
	protected void handleMessage(int what, int arg1, int arg2, Object obj) {
	}
}
