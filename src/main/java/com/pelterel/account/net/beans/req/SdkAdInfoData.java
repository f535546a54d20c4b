package com.pelterel.account.net.beans.req;

import com.pelterel.account.net.AbstractNetData;

import java.util.ArrayList;

/**
 * 登录、登出、礼包界面的广告列表
 */
public class SdkAdInfoData extends AbstractNetData {
	public ArrayList<SdkAd> list;
}
