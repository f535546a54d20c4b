package com.pelterel.account.net.beans.req;

import com.pelterel.fd.codec.bean.BaseResp;

/**
 * 获取短信验证码响应
 */
public class GetAuthCodeResp extends BaseResp {
}
