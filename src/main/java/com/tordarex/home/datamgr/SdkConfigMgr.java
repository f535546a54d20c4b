package com.tordarex.home.datamgr;

import com.pelterel.account.ui.datamgr.AbstractDataManager;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.tordarex.home.bean.SdkConfig;
import com.tordarex.home.net.SdkConfigNetSrc;

/**
 * 获取SDK配置（标识、协议、悬浮球图标等）
 */
public class SdkConfigMgr extends AbstractDataManager {
	private SdkConfigNetSrc netSrc;

	public SdkConfigMgr(DataManagerCallBack callBack) {
		super(callBack);
		netSrc = new SdkConfigNetSrc();
		netSrc.setListener(new DataManagerListener<SdkConfig>());
	}

	public void request() {
		netSrc.request();
	}

	@Override
	protected void handleMessage(int what, int arg1, int arg2, Object obj) {
	}
}
