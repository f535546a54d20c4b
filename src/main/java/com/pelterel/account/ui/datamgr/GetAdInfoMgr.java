/*
 * Fetches ad records over the network and stores each record's JSON locally under a key picked by
 * its position code. initAdSdkInfo starts a request unless the static gameAdv already holds a
 * result, then clears the stored ads. handleMessage caches the result in gameAdv and writes the
 * login, logout or gift entries.
 */
package com.pelterel.account.ui.datamgr;

import android.content.Context;

import com.pelterel.account.net.GetAdInfoSrc;
import com.pelterel.account.net.beans.req.SdkAd;
import com.pelterel.account.net.beans.req.SdkAdInfoData;
import com.pelterel.account.util.DataStoreUtils;

import java.util.ArrayList;

/**
 * 获取广告信息
 * 
 */
public class GetAdInfoMgr extends AbstractDataManager {

	private GetAdInfoSrc netSrc;
	private Context context;

	private static SdkAdInfoData gameAdv;

	public GetAdInfoMgr(Context context) {
		netSrc = new GetAdInfoSrc();
		this.context = context;
		netSrc.setListener(new DataManagerListener<SdkAdInfoData>());
	}

	@Override
	protected void handleMessage(int what, int arg1, int arg2, Object obj) {
		// Any message code other than 100, or a payload of another type, wipes the stored ads.
		if (100 == what
				&& obj instanceof SdkAdInfoData) {
			gameAdv = (SdkAdInfoData) obj;
			ArrayList<SdkAd> adInfoList = gameAdv.list;
			if (adInfoList == null) {
				DataStoreUtils.cleanAdInfo(context);
				return;
			}
			for (SdkAd sdkAd : adInfoList) {
				// Positions 1, 2 and 3 map to login_adv, logout_adv and gift_adv, and other
				// positions are skipped. A later record with the same position is saved again
				// under the same key after the earlier one.
				if (sdkAd.getSdkAdPosition().byteValue() == 1) {
					// 存储登录广告信息
					DataStoreUtils.saveLocalInfo(context,
							"login_adv", sdkAd.toJsonString());
				} else if (sdkAd.getSdkAdPosition().byteValue() == 2) {
					// 存储登出广告信息
					DataStoreUtils.saveLocalInfo(context,
							"logout_adv", sdkAd.toJsonString());
				} else if (sdkAd.getSdkAdPosition().byteValue() == 3) {
					// 存储礼包界面广告信息
					DataStoreUtils.saveLocalInfo(context,
							"gift_adv", sdkAd.toJsonString());
				}
			}
		} else {
			DataStoreUtils.cleanAdInfo(context);
		}
	}

	public static void initAdSdkInfo(Context ctx) {
		if (gameAdv != null) {
			return;
		}
		GetAdInfoMgr mgr = new GetAdInfoMgr(ctx);
		mgr.requestAdvInfo();
		
		//清理旧的广告数据
		DataStoreUtils.cleanAdInfo(ctx);
	}

	private void requestAdvInfo() {
		netSrc.doRequest();
	}
}
