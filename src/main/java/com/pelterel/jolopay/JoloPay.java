/*
 * Holds the string keys that the pay, recharge and ticket screens share for intent extras and
 * preference entries, plus two static launchers. startDirectPay and startRecharge each pack their
 * arguments into an Intent under these keys. Each then starts the target activity for result, so
 * the answer returns to the caller's onActivityResult with the same request code. payListener is a
 * single static slot for a pay result callback.
 */
package com.pelterel.jolopay;

import android.app.Activity;
import android.content.Intent;

import com.pelterel.jolopay.utils.JoloPayJoloOrder;

public class JoloPay {

	public final static String VISA_CODE = "00";
	public static final String TICKET_NAME = "ticket_name";
	/**
	 * These are public and non-final, so any code can change them. Until it does, they stay 0 and
	 * the empty string.
	 */
	public static int sdkversioncode = 0;
	public static String sdkversion = "";
	public final static int PAY_CHANNEL_VERSION = 11;

	/********** 支付部分 **********/

	/** 支付需要传入的订单 key */
	public final static String PAY_REQ_ORDER = "pay_req_order";
	/** {@link #PAY_REQ_ORDER} 对应订单的签名 */
	public final static String PAY_REQ_SIGN = "pay_req_sign";

	/** 支付返回的订单 key */
	public final static String PAY_RESP_ORDER = "pay_resp_order";
	/** {@link #PAY_RESP_ORDER} 对应订单的签名 */
	public final static String PAY_RESP_SIGN = "pay_resp_sign";
	/** 返回平账订单 key */
	public final static String PAY_RESP_GBAO = "pay_resp_gbao";
	
	
	/**
	 * Unlike most keys here, this and several other SP_ fields are not final. Reassigning one at
	 * run time changes the key that every later reader uses.
	 */
	public static String SP_CP_FILE_NAME = "SP_CP_FILE_NAME";
	public static String SP_GAME_UPDATE_KEY = "SP_GAME_UPDATE_KEY";
	// 存储SP_KEY 常量
	public static String SP_ISFLOAT_KEY = "SP_CP_FLOAT_KEY";
	/**
	 * SP_ISFLOAT_KEY, SP_ISFLOAT and SP_IS_FLOAT hold three different strings, and field names and
	 * values do not line up one to one, so always pick by constant.
	 */
	public static String SP_ISFLOAT = "SP_ISFLOAT";
	public static String SP_IS_FLOAT = "SP_CP_FLOAT";
	public static String SP_CONTACT_KEY = "SP_CONTACT_KEY";
	public static String SP_CP_TIME_KEY = "SP_CP_TIME_KEY";
	public static String SP_CP_CONTACT_CONFIG = "SP_CP_CONTACT_CONFIG";
	public static final String SP_CP_NAME_KEY = "SP_CP_NAME_KEY";
	public static final String SP_CP_QQ_KEY = "SP_CP_QQ_KEY";
	/**
	 * The stored string is SP_CP_WECAHT_KEY, not the field name. Anything written or read goes by
	 * that string, so reach it through this constant and never through a retyped literal.
	 */
	public static final String SP_CP_WECHAT_KEY = "SP_CP_WECAHT_KEY";
	public static final String SP_CP_PHONE_KEY = "SP_CP_PHONE_KEY";
	public static final String SP_CP_QUESTION_URL_KEY = "SP_CP_QUESTION_URL_KEY";
	public static final String SP_CP_USEPROTOCOL_URL_KEY = "SP_CP_USEPROTOCOL_URL_KEY";
	public static final String SP_CP_APKDOWNLOAD_ISSHOW_KEY = "SP_CP_APKDOWNLOAD_ISSHOW_KEY";
	public static final String SP_CP_GAME_UPDATE_STATE_KEY = "SP_CP_GAME_UPDATE_STATE_KEY";
	public static final String SP_CP_GAME_UPDATE_GAMESIZE_KEY = "SP_CP_GAME_UPDATE_GAMESIZE_KEY";
	public static final String SP_CP_GAME_UPDATE_DOWNLOAD_URL_KEY = "SP_CP_GAME_UPDATE_DOWNLOAD_URL_KEY";
	public static final String SP_CP_GAME_UPDATE_VERSION_KEY = "SP_CP_GAME_UPDATE_VERSION_KEY";
	public static final String SP_CP_GAME_UPDATE_TOOLTIP_KEY = "SP_CP_GAME_UPDATE_TOOLTIP_KEY";

	public static final String SP_CP_FLOAT_DARK_URL_KEY = "SP_CP_FLOAT_DARK_URL_KEY";
	public static final String SP_CP_FLOAT_LEFT_URL_KEY = "SP_CP_FLOAT_LEFT_URL_KEY";
	public static final String SP_CP_FLOAT_RIGHT_URL_KEY = "SP_CP_FLOAT_RIGHT_URL_KEY";
	public static final String SP_CP_FLOAT_LINGH_URL_KEY = "SP_CP_FLOAT_LINGH_URL_KEY";
	public static final String SP_CP_LOGO_URL_KEY = "SP_CP_LOGO_URL_KEY";

	public static final String SP_CP_CONTACT_TYPE_KEY = "SP_CP_CONTACT_TYPE_KEY";
	public static String SP_ISFLOAT_LASTTIME_KEY = "SP_CP_FLOAT_LASTTIME_KEY";

	/** 接收 payResult 回调 */
	public static interface onPayResult {
		/**
		 * 回调
		 * @param requestCode 请求码
		 * @param data intent 数据
		 */
		public void onPay(int requestCode, Intent data);
	}

	/**
	 * A single static reference. Setting it replaces any earlier listener, and it keeps that
	 * object reachable until it is cleared.
	 */
	public static onPayResult payListener;

	/**
	 * 直接支付
	 * 
	 * @param activity
	 *            activity
	 * @param reqOrder
	 *            支付参数订单字符串
	 * @param reqSign
	 *            订单生成的签名信息
	 */
	public static void startDirectPay(Activity activity, String reqOrder, String reqSign, int reqCode) {
		// The order and its signature travel as two separate string extras under PAY_REQ_ORDER and
		// PAY_REQ_SIGN. reqCode comes back unchanged with the activity result.
		Intent intent = new Intent(activity, JoloPayActivity.class);
		intent.putExtra(PAY_REQ_ORDER, reqOrder);
		intent.putExtra(PAY_REQ_SIGN, reqSign);
		activity.startActivityForResult(intent, reqCode);
	}

	/*********** 充值部分 ***********/

	/** 充值请求订单 key */
	public final static String RECHARGE_REQ_ORDER = "recharge_req_order";
	/** 充值金额 */
	public final static String RECHARGE_REQ_AMOUNT = "recharge_req_amout";

	/** 充值返回订单 */
	public final static String RECHARGE_ORDER = "recharge_order";

	/** 返回平账订单 key */
	public final static String RECHARGE_RESP_GBAO = "recharge_resp_gbao";

	/**
	 * 充值
	 * 
	 * @param activity
	 *            activity
	 * @param reqOrder
	 *            请求订单
	 * @param reqAmount
	 *            充值金额
	 */
	public static void startRecharge(Activity activity, String reqOrder, int reqAmount, int reqCode) {
		// The order string is sent twice: raw under RECHARGE_REQ_ORDER, and wrapped in a
		// JoloPayJoloOrder under RECHARGE_ORDER. The amount goes as an int extra.
		Intent intent = new Intent(activity, JoloRechargeActivity.class);
		intent.putExtra(RECHARGE_REQ_ORDER, reqOrder);
		intent.putExtra(RECHARGE_REQ_AMOUNT, reqAmount);
		JoloPayJoloOrder orders = new JoloPayJoloOrder(reqOrder);
		// putExtra only accepts this object if JoloPayJoloOrder is Serializable or Parcelable, so
		// it must stay one of those.
		intent.putExtra(RECHARGE_ORDER, orders);
		activity.startActivityForResult(intent, reqCode);
	}

	/*********** 抽奖劵部分 ***********/

	/** 实际金额 key */
	public final static String TICKET_REAL_AMOUNT = "ticket_real_amount";
	/** 售价 key */
	public final static String TICKET_SALE_AMOUNT = "ticket_sale_amount";

	/** key 用来读取生成抽奖奖劵的游戏 */
	public final static String TICKET_APPLY_GAME = "ticket_apply_game";

	/** （优惠券 code） 某某抽奖奖劵 领取成功 action */
	public final static String TICKET_RECEIVE_SUCCESS = "ticket_receive_succcess";

	/** 支付后通知的广播 */
	public final static String TICKET_PAY_BROADCAST = "ticket_pay_broadcast";
	/** 选择的产品 key */
	public final static String TICKET_SELECT_GOOD_KEY = "ticket_select_good_key";
	/** 选择的数量 key */
	public final static String TICKET_SELECT_NUMBER_KEY = "ticket_select_number_key";

	/** 充值券码 key */
	public final static String TICKET_RECHARGE_TICETCODE = "ticket_recharge_ticetcode";

}
