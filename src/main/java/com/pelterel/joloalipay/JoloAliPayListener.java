package com.pelterel.joloalipay;

/**
 * 支付宝支付结果回调
 */
public interface JoloAliPayListener {

	/**
	 * @param success 支付宝返回 9000(成功) 或 8000(处理中) 时为 true
	 */
	void payNotify(boolean success);
}
