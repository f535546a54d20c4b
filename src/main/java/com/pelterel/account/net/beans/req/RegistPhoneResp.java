package com.pelterel.account.net.beans.req;

/**
 * 手机验证码注册响应：与用户名注册响应字段相同
 */
public class RegistPhoneResp extends RegistResp {
}
