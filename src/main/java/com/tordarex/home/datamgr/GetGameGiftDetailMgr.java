package com.tordarex.home.datamgr;

import com.pelterel.account.ui.datamgr.AbstractDataManager;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.tordarex.home.bean.GetGameGiftDetailData;
import com.tordarex.home.net.GetGameGiftDetailNetSrc;

/**
 * 获取礼包详情
 */
public class GetGameGiftDetailMgr extends AbstractDataManager {
	private GetGameGiftDetailNetSrc netSrc;

	public GetGameGiftDetailMgr(DataManagerCallBack callBack) {
		super(callBack);
		netSrc = new GetGameGiftDetailNetSrc();
		netSrc.setListener(new DataManagerListener<GetGameGiftDetailData>());
	}

	public void getGameGiftDetail(String gameGiftCode) {
		netSrc.getGameGiftDetail(gameGiftCode);
	}

	@Override
	protected void handleMessage(int what, int arg1, int arg2, Object obj) {
	}
}
