package com.tordarex.home.bean.resp;

import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

import java.util.ArrayList;

/**
 * 代金券不适用游戏列表响应
 */
public class GetCouponGameResp extends BaseResp {
	@TLVAttribute(tag = 30000095, charset = "UTF-8")
	private ArrayList<String> unavailableGamesList;

	public ArrayList<String> getUnavailableGamesList() {
		return unavailableGamesList;
	}
}
