package com.pelterel.account.ui.datamgr;

import com.pelterel.account.net.AbstractNetData;
import com.pelterel.account.net.FetchAuthCodeNetSrc;

/**
 * 获取短信验证码
 */
public class FetchAuthCodeDataMgr extends AbstractDataManager {
	private FetchAuthCodeNetSrc fetchAuthCodeNetSrc;

	public FetchAuthCodeDataMgr(DataManagerCallBack callBack) {
		super(callBack);
		fetchAuthCodeNetSrc = new FetchAuthCodeNetSrc();
		fetchAuthCodeNetSrc.setListener(new DataManagerListener<AbstractNetData>());
	}

	/**
	 * @param type - 1 注册，2 绑定手机，3 重置密码。
	 * @param phone - 手机号码。
	 */
	public void FetchAuthCode(int type, String phone) {
		fetchAuthCodeNetSrc.fetchAuthCode(type, phone);
	}

	@Override
	protected void handleMessage(int what, int arg1, int arg2, Object obj) {
	}
}
