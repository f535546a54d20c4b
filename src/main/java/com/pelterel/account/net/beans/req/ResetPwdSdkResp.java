package com.pelterel.account.net.beans.req;

import com.pelterel.fd.codec.bean.BaseResp;

/**
 * 重置密码响应
 */
public class ResetPwdSdkResp extends BaseResp {
}
