/*
 * Loads the gameQQ and gamePhone values into static fields, first from local storage and, when
 * that copy is missing or old, from the network. initSDKParams returns at once if gameQQ is
 * non-null. Otherwise it reads the stored values and requests fresh ones unless a non-empty gameQQ
 * was updated within the last day. handleMessage replaces both fields from an SDKParamsData
 * result.
 */
package com.pelterel.account.ui.datamgr;

import android.content.Context;
import android.text.TextUtils;

import com.pelterel.account.net.JLSDKParamsNetSrc;
import com.pelterel.account.net.beans.SDKParamsData;
import com.pelterel.account.util.DataStoreUtils;

/**
 * 获取SDK的配置参数
 * 
 */
public class JLSDKParamsDataMgr extends AbstractDataManager {

	private JLSDKParamsNetSrc paramsNetSrc;
	
	private static String gameQQ;
	private static String gamePhone;
	
	public static final String PARAMS_UPDATE_TIME = "sdk_update_time";
	
	public static final String GAME_QQ = "jl_g_qq";
	public static final String GAME_PHONE = "jl_g_phone";
	
	public static String getGameQQ() {
		return gameQQ;
	}

	public static void setGameQQ(String gameQQ_) {
		gameQQ = gameQQ_;
	}
	
	public static String getGamePhone() {
		return gamePhone;
	}

	public static void setGamePhone(String gamePhone_) {
		gamePhone = gamePhone_;
	}
	
	public JLSDKParamsDataMgr() {
		paramsNetSrc = new JLSDKParamsNetSrc();
		paramsNetSrc.setListener(new DataManagerListener<SDKParamsData>());
	}
	
	@Override
	protected void handleMessage(int what, int arg1, int arg2, Object obj) {
		if (100 == what) {
			if(null == obj) {
				return;
			}
			if(obj instanceof SDKParamsData) {
				SDKParamsData paramData = (SDKParamsData) obj;
				gameQQ = paramData.getGameQQ();
				gamePhone = paramData.getGamePhone();
			}
		}
	}

    public static void initSDKParams(Context ctx) {
		if (gameQQ != null) {
			return;
		}

		gameQQ = DataStoreUtils.readLocalInfo(ctx, GAME_QQ);
		gamePhone = DataStoreUtils.readLocalInfo(ctx, GAME_PHONE);
		if(!TextUtils.isEmpty(gameQQ)) {
			long updateTime = 0;
			try {
				// A missing or non-numeric stored time throws, is caught, and leaves updateTime at
				// 0, so the age check below fails and a request follows.
				updateTime = Long.valueOf(DataStoreUtils.readLocalInfo(ctx, PARAMS_UPDATE_TIME));
			}catch(Exception e) {
			}
			
			// 24*3600*1000 is one day in milliseconds, so a time stored two hours ago gives
			// 7,200,000 < 86,400,000 and returns without a request.
			if(System.currentTimeMillis() - updateTime < 24*3600*1000) {
				return;
			}
		}
		JLSDKParamsDataMgr mgr = new JLSDKParamsDataMgr();
		mgr.requestSDKParams();
	}
    
    private void requestSDKParams() {
    	paramsNetSrc.doRequest();
    }
}
