package com.tordarex.home.datamgr;

import com.pelterel.account.ui.datamgr.AbstractDataManager;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.tordarex.home.bean.ContactConfig;
import com.tordarex.home.net.ContactConfigNetSrc;

/**
 * 获取客服联系方式配置
 */
public class ContactConfigMgr extends AbstractDataManager {
	private ContactConfigNetSrc netSrc;

	public ContactConfigMgr(DataManagerCallBack callBack) {
		super(callBack);
		netSrc = new ContactConfigNetSrc();
		netSrc.setListener(new DataManagerListener<ContactConfig>());
	}

	public void request() {
		netSrc.request();
	}

	@Override
	protected void handleMessage(int what, int arg1, int arg2, Object obj) {
	}
}
