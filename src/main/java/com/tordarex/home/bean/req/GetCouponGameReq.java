package com.tordarex.home.bean.req;

import com.pelterel.fd.codec.bean.BaseReq;

/**
 * 获取代金券不适用游戏列表请求
 */
public class GetCouponGameReq extends BaseReq {
}
