package com.tordarex.home.datamgr;

import com.pelterel.account.net.AbstractNetData;
import com.pelterel.account.ui.datamgr.AbstractDataManager;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.tordarex.home.net.GetGameGiftGoodsNetSrc;

/**
 * 领取礼包（获取激活码）
 */
public class GetGameGiftGoodsMgr extends AbstractDataManager {
	private GetGameGiftGoodsNetSrc netSrc;

	public GetGameGiftGoodsMgr(DataManagerCallBack callBack) {
		super(callBack);
		netSrc = new GetGameGiftGoodsNetSrc();
		netSrc.setListener(new DataManagerListener<AbstractNetData>());
	}

	public void getGameGiftGoods(String gameGiftCode) {
		netSrc.getGameGiftGoods(gameGiftCode);
	}

	@Override
	protected void handleMessage(int what, int arg1, int arg2, Object obj) {
	}
}
