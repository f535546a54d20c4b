package com.tordarex.home.bean.resp;

import com.pelterel.fd.codec.bean.BaseResp;

/**
 * 提交问题反馈响应
 */
public class SubmitGameQuestionResp extends BaseResp {
}
