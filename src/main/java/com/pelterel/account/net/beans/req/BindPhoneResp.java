package com.pelterel.account.net.beans.req;

import com.pelterel.fd.codec.bean.BaseResp;

/**
 * 绑定手机响应
 */
public class BindPhoneResp extends BaseResp {
}
