package com.tordarex.home.datamgr;

import com.pelterel.account.ui.datamgr.AbstractDataManager;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.jolopay.units.JolopayOrderBean;
import com.pelterel.jolopay.units.OrderBean;
import com.tordarex.home.net.GetGoodsDataNetSrc;

/**
 * 获取支付订单的商品详情和可用代金券
 */
public class GetGoodsDataMgr extends AbstractDataManager {
	private GetGoodsDataNetSrc netSrc;

	public GetGoodsDataMgr(DataManagerCallBack callBack) {
		super(callBack);
		netSrc = new GetGoodsDataNetSrc();
		netSrc.setListener(new DataManagerListener<JolopayOrderBean>());
	}

	public void request(OrderBean order) {
		netSrc.request(order);
	}

	@Override
	protected void handleMessage(int what, int arg1, int arg2, Object obj) {
	}
}
