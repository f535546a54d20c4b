package com.tordarex.home.datamgr;

import com.pelterel.account.ui.datamgr.AbstractDataManager;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.tordarex.home.bean.OrderRecordData;
import com.tordarex.home.net.MyOrderNetSrc;

/**
 * 获取用户未支付的订单记录（分页）
 */
public class MyUnpaidOrderMgr extends AbstractDataManager {
	/** 订单支付结果类型：1已支付，2未支付 */
	public static final int PAY_RESULT_UNPAID = 2;

	private MyOrderNetSrc netSrc;

	public MyUnpaidOrderMgr(DataManagerCallBack callBack) {
		super(callBack);
		netSrc = new MyOrderNetSrc();
		netSrc.setListener(new DataManagerListener<OrderRecordData>());
	}

	/**
	 * 还有下一页时请求下一页，否则从第一页重新请求
	 */
	public void getOrderRecords() {
		if (netSrc.hasMoreNext()) {
			netSrc.requestMore(PAY_RESULT_UNPAID);
		} else {
			netSrc.request(PAY_RESULT_UNPAID);
		}
	}

	public boolean hasMore() {
		return netSrc.hasMoreNext();
	}

	@Override
	protected void handleMessage(int what, int arg1, int arg2, Object obj) {
	}
}
