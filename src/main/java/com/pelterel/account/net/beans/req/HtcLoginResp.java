package com.pelterel.account.net.beans.req;

/**
 * HTC账号登录响应：与登录响应字段相同
 */
public class HtcLoginResp extends LoginResp {
}
