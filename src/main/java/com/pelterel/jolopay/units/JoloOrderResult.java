package com.pelterel.jolopay.units;

/**
 * 支付结果：返回给游戏的订单串及其签名、G宝余额、服务端提示
 */
public class JoloOrderResult {

	/** 服务端要求直接提示其返回信息 */
	private static final byte TIP_SERVER_MSG = 1;

	private String orderResult;
	private String orderResultSign;
	private int gBao;
	private String resultMsg;
	private Byte tipType;

	public JoloOrderResult(String orderResult, String orderResultSign, Integer gBao,
			String resultMsg, Byte tipType) {
		this.orderResult = orderResult;
		this.orderResultSign = orderResultSign;
		// 服务端未给出余额时按0处理
		this.gBao = gBao == null ? 0 : gBao;
		this.resultMsg = resultMsg;
		this.tipType = tipType;
	}

	public String getOrderResult() {
		return orderResult;
	}

	public String getOrderRusultSign() {
		return orderResultSign;
	}

	public int getGBao() {
		return gBao;
	}

	public String getResultMsg() {
		return resultMsg;
	}

	/** 是否直接提示服务端返回的信息 */
	public boolean isTipServerMsg() {
		return tipType != null && tipType == TIP_SERVER_MSG;
	}
}
