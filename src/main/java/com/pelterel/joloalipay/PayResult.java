package com.pelterel.joloalipay;

import java.util.Map;

/**
 * 支付宝 payV2 返回结果：resultStatus 状态码，result 同步返回需验证的信息
 */
public class PayResult {

	private String resultStatus;
	private String result;

	public PayResult(Map<String, String> rawResult) {
		if (rawResult == null) {
			return;
		}
		resultStatus = rawResult.get("resultStatus");
		result = rawResult.get("result");
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
