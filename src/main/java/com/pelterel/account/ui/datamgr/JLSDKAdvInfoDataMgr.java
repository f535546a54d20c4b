/*
 * Requests SDK ad info and keeps the embedded web-game ad's id, title and two image values in
 * local storage. initJLSDKAdv skips the request once the static gameAdv is set. handleMessage sets
 * gameAdv for message code 100 with an SdkAdvInfo payload, and getGameAdv returns it, or null
 * before that happens.
 */
package com.pelterel.account.ui.datamgr;

import android.content.Context;

import com.pelterel.account.net.SDKAdvInfoNetSrc;
import com.pelterel.account.net.beans.SdkAdvInfo;
import com.pelterel.account.net.beans.WebGameEmbedAd;
import com.pelterel.account.util.DataStoreUtils;

/**
 * 获取SDK广告信息
 * 
 */
public class JLSDKAdvInfoDataMgr extends AbstractDataManager{

	private SDKAdvInfoNetSrc advNetSrc;
	private Context ctx;
	
	private static SdkAdvInfo gameAdv;
	
	public static SdkAdvInfo getGameAdv() {
		return gameAdv;
	}
	
	public JLSDKAdvInfoDataMgr(Context ctx) {
		advNetSrc = new SDKAdvInfoNetSrc();
		this.ctx  = ctx;
		advNetSrc.setListener(new DataManagerListener<SdkAdvInfo>());
	}
	
	@Override
	protected void handleMessage(int what, int arg1, int arg2, Object obj) {
		if (100 == what && obj instanceof SdkAdvInfo) {
			gameAdv = (SdkAdvInfo) obj;
			// A result without an embedded ad still sets gameAdv, which stops later requests, and
			// leaves the previously stored ad keys as they are.
			WebGameEmbedAd webGameEmbedAd = gameAdv.getWebGameEmbedAd();
			if (null != webGameEmbedAd) {
				DataStoreUtils.saveLocalInfo(ctx, "adId", webGameEmbedAd.getAdId());
				DataStoreUtils.saveLocalInfo(ctx, "adTitle", webGameEmbedAd.getAdTitle());
				DataStoreUtils.saveLocalInfo(ctx, "adImgBig", webGameEmbedAd.getAdImgBig());
				DataStoreUtils.saveLocalInfo(ctx, "adImgSmall", webGameEmbedAd.getAdImgSmall());
			}
		}
	}

    public static  void initJLSDKAdv(Context ctx) {
		if (gameAdv != null) {
			return;
		}

		JLSDKAdvInfoDataMgr mgr = new JLSDKAdvInfoDataMgr(ctx);
		mgr.requestAdvInfo();
	}
    
    private void requestAdvInfo() {
    	advNetSrc.doRequest();
    }
}
