package com.pelterel.account.ui.datamgr;

import android.content.Context;

import com.pelterel.account.net.AbstractNetData;
import com.pelterel.account.net.BindPhoneNetSrc;
import com.tordarex.home.utils.CommonUtils;

/**
 * 绑定手机
 */
public class BindPhoneDataMgr extends AbstractDataManager {
	public static final int NO_NET_CONNECTED = 0x193;

	private BindPhoneNetSrc bindPhoneNetSrc;

	public BindPhoneDataMgr(Context context, DataManagerCallBack callBack) {
		super(callBack);
		bindPhoneNetSrc = new BindPhoneNetSrc();
		bindPhoneNetSrc.setListener(new DataManagerListener<AbstractNetData>());
	}

	public void bindPhone(Context ctx, String usercode, String bindphone, String authCode) {
		if (CommonUtils.checkNetWorkUse(ctx)) {
			bindPhoneNetSrc.bindPhone(usercode, bindphone, authCode);
		} else {
			sendEmptyMessage(NO_NET_CONNECTED);
		}
	}

	@Override
	protected void handleMessage(int what, int arg1, int arg2, Object obj) {
	}
}
