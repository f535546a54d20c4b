package com.pelterel.jolopay.units;

/**
 * 支付渠道编码及判断
 */
public class JoloPayChannel {

	private static final String GBAO = "0_GB";
	private static final String CARD_SZX = "1_SZX";
	private static final String CARD_UNICOM = "1_UNICOM";
	private static final String CARD_TELECOM = "1_TELECOM";
	private static final String ALIPAY = "2_ALIPAY";
	private static final String VISA = "3_DNA";
	private static final String WEIXIN = "5_WEIXIN";
	private static final String TICKET = "6_TICKET";
	private static final String WEIXINH5 = "7_WEIXINH5";
	private static final String WEIXINH5_PINGAN = "8_WEIXINH5_PINGAN";
	private static final String WEIXINH5_ZHANGLING = "9_WEIXINH5_ZHANGLING";
	private static final String ALIPAY_QR = "10_ALIPAYQR";
	private static final String WEIXIN_QR = "11_WEIXINQR";

	public static boolean isGBAO(String channel) {
		return GBAO.equalsIgnoreCase(channel);
	}

	/** 手机充值卡：神州行、联通、电信 */
	public static boolean isMobileCard(String channel) {
		return CARD_SZX.equalsIgnoreCase(channel) || CARD_UNICOM.equalsIgnoreCase(channel)
				|| CARD_TELECOM.equalsIgnoreCase(channel);
	}

	public static boolean isAlipay(String channel) {
		return ALIPAY.equalsIgnoreCase(channel);
	}

	/** 银联 */
	public static boolean isVISA(String channel) {
		return VISA.equalsIgnoreCase(channel);
	}

	/** 微信(现在支付插件) */
	public static boolean isWeiXin(String channel) {
		return WEIXIN.equalsIgnoreCase(channel);
	}

	public static boolean isTICKET(String channel) {
		return TICKET.equalsIgnoreCase(channel);
	}

	/** 微信H5 */
	public static boolean isWeiXinH5(String channel) {
		return WEIXINH5.equalsIgnoreCase(channel);
	}

	/** 第三方微信H5：平安、掌灵 */
	public static boolean isWeiXinH5Second(String channel) {
		return WEIXINH5_PINGAN.equalsIgnoreCase(channel) || WEIXINH5_ZHANGLING.equalsIgnoreCase(channel);
	}

	public static boolean isAlipayQRcode(String channel) {
		return ALIPAY_QR.equalsIgnoreCase(channel);
	}

	public static boolean isWeixinQRcode(String channel) {
		return WEIXIN_QR.equalsIgnoreCase(channel);
	}
}
