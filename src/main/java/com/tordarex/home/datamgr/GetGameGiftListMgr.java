package com.tordarex.home.datamgr;

import com.pelterel.account.ui.datamgr.AbstractDataManager;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.tordarex.home.bean.GetGameGiftListData;
import com.tordarex.home.net.GetGameGiftListNetSrc;

/**
 * 获取游戏礼包列表（每次从第一页开始）
 */
public class GetGameGiftListMgr extends AbstractDataManager {
	private GetGameGiftListNetSrc netSrc;

	public GetGameGiftListMgr(DataManagerCallBack callBack) {
		super(callBack);
		netSrc = new GetGameGiftListNetSrc();
		netSrc.setListener(new DataManagerListener<GetGameGiftListData>());
	}

	public void getGameGiftList() {
		netSrc.reloadGifts();
	}

	@Override
	protected void handleMessage(int what, int arg1, int arg2, Object obj) {
	}
}
