package com.pelterel.jolopay.bean;

import com.pelterel.fd.codec.bean.BaseReq;

/**
 * 获取G宝账户请求，只需公共参数
 */
public class GetPayAccountReq extends BaseReq {
}
