package com.tordarex.home.datamgr;

import com.pelterel.account.ui.datamgr.AbstractDataManager;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.tordarex.home.bean.GameGift;
import com.tordarex.home.bean.GetMyGameGiftListData;
import com.tordarex.home.net.GetMyGameGiftListNetSrc;

import java.util.List;

/**
 * 获取我的礼包列表（分页）
 */
public class GetMyGameGiftListMgr extends AbstractDataManager {
	private GetMyGameGiftListNetSrc netSrc;

	public GetMyGameGiftListMgr(DataManagerCallBack callBack) {
		super(callBack);
		netSrc = new GetMyGameGiftListNetSrc();
		netSrc.setListener(new DataManagerListener<GetMyGameGiftListData>());
	}

	/** 请求下一页，两秒内重复请求时返回false */
	public boolean getMyGameGiftList(Byte gameGiftReqType) {
		return netSrc.getMyGameGiftList(gameGiftReqType);
	}

	/** 清空列表并从第一页重新请求 */
	public boolean reloadMyGifts(Byte gameGiftReqType, List<GameGift> myGameGiftList) {
		return netSrc.reloadMyGifts(gameGiftReqType, myGameGiftList);
	}

	public boolean hasMoreData() {
		return netSrc.hasMoreData();
	}

	@Override
	protected void handleMessage(int what, int arg1, int arg2, Object obj) {
	}
}
