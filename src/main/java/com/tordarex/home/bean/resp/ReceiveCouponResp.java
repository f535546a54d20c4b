package com.tordarex.home.bean.resp;

import com.pelterel.fd.codec.bean.BaseResp;

/**
 * 领取代金券响应
 */
public class ReceiveCouponResp extends BaseResp {
}
