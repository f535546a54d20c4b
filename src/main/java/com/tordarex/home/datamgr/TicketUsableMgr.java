package com.tordarex.home.datamgr;

import com.pelterel.account.ui.datamgr.AbstractDataManager;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.tordarex.home.bean.CouponNumberData;
import com.tordarex.home.net.MyTicketNetSrc;

/**
 * 获取我的可用代金券（结果中含可用总数）
 */
public class TicketUsableMgr extends AbstractDataManager {
	/** 代金券使用类型：1可用，2不可用/已过期 */
	public static final int COUPON_USABLE = 1;

	private MyTicketNetSrc netSrc;

	public TicketUsableMgr(DataManagerCallBack callBack) {
		super(callBack);
		netSrc = new MyTicketNetSrc();
		netSrc.setListener(new DataManagerListener<CouponNumberData>());
	}

	/** 从第一页请求 */
	public void request() {
		netSrc.request(COUPON_USABLE);
	}

	/** 请求下一页 */
	public void requestMore() {
		netSrc.requestMore(COUPON_USABLE);
	}

	public boolean hasMore() {
		return netSrc.hasMoreNext();
	}

	@Override
	protected void handleMessage(int what, int arg1, int arg2, Object obj) {
	}
}
