/*
 * 替身(stand-in)：现在支付(ipaynow)插件的结果回调接口，没有注册库提供它。
 */
package com.ipaynow.plugin.manager.route.impl;

import com.ipaynow.plugin.manager.route.dto.ResponseParams;

public interface ReceivePayResult {
	void onIpaynowTransResult(ResponseParams responseParams);
}
