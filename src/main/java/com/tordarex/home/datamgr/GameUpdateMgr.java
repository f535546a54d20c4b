package com.tordarex.home.datamgr;

import com.pelterel.account.ui.datamgr.AbstractDataManager;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.tordarex.home.bean.SdkForceUpdateConfig;
import com.tordarex.home.net.GameUpdateNetSrc;

/**
 * 检测游戏强制更新配置
 */
public class GameUpdateMgr extends AbstractDataManager {
	private GameUpdateNetSrc netSrc;

	public GameUpdateMgr(DataManagerCallBack callBack) {
		super(callBack);
		netSrc = new GameUpdateNetSrc();
		netSrc.setListener(new DataManagerListener<SdkForceUpdateConfig>());
	}

	public void request() {
		netSrc.request();
	}

	@Override
	protected void handleMessage(int what, int arg1, int arg2, Object obj) {
	}
}
