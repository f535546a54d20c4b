/*
 * 替身(stand-in)：现在支付(ipaynow)插件的支付结果 ResponseParams，没有注册库提供它。
 * respCode：00 成功，01 失败，02 取消，03 未知。
 */
package com.ipaynow.plugin.manager.route.dto;

public class ResponseParams {
	public String respCode;
	public String errorCode;
	public String respMsg;
}
