/*
 * Holds shared compile-time values for the account module: service base addresses that the network
 * sources extend with a path, request codes for activity results, account and verification-code
 * type codes, and minimum credential lengths.
 */
package com.pelterel.account.constants;

public class Constants {
	/**
	 * Ends with the gamecode query key, so a game code is appended directly to form the full
	 * address.
	 */
	public final static String STRATEGY_URL = "http://wis.sdkvendor.example/bible.htm?m=index&gamecode=";
	/**充值**/
	public final static String RECHARGE_URL = "http://pas.sdkvendor.example";

	/**
	 * The trailing slash lets callers append a path without adding one.
	 */
	public static final String jolopayURL_public = RECHARGE_URL+"/";
	/**
	 * Ends with the username query key, and the username value is appended by the caller.
	 */
	public static final String UserAuth_URL = "http://m.sdkvendor.example/getrealnameauth.html"+"?username=";

	public static final String GIS_URL = "http://gis.sdkvendor.example";
	/**
	 * Used as the base for the /bindPhone and /getauthcode requests.
	 */
	public static final String PPS_URL = "https://pps.sdkvendor.example";

	public static final int REQUEST_CODE_REGISTER = 100;
	public static final int REQUEST_CODE_BIND_PHONE = 101;
	public static final int REQUEST_CODE_USER_AUTH = 103;
	public static final int REQUEST_CODE_TICKET_CENTER = 104;
	public static final int REQUEST_CODE_WEBVIEW = 105;

	public static final short TYPE_MENUAL = 0;
	public static final short TYPE_AUTO = 1;
	public static final short TYPE_PHONE = 2;
	public static final int ACCOUNT_TYPE_DEFAULT=0;
	/**htc**/
	public static final int ACCOUNT_TYPE_HTC=1;
	public static final int ACCOUNT_TYPE_JOLO=2;
	/**登陆**/
	public static final int ACCOUNT_REQUESTCODE=102;
	/**初始化**/
	public static final int SDKINIT_REQUESTCODE=1000;
	public static final String DEFAULT_CHANNLE="htc";

	public static final int USERNAME_MIN_LEN = 6;
	public static final int PASSWORD_MIN_LEN = 6;
	/**
	 * Sent as authCodeType in verification-code requests. BindPhoneNetSrc always sends
	 * AUTH_TYPE_BIND_PHONE.
	 */
	public static final int AUTH_TYPE_REGISTER = 0x0001;
	public static final int AUTH_TYPE_BIND_PHONE = 0x0002;
	public static final int AUTH_TYPE_RESET_PWD = 0x0003;
	public static final String HTC_CHANNEL_KEY="jolo_htc_channel";
	public static final String NORMAL_QUESTION_URL="http://service.helpdesk.example/page?id=sdk_questions";
}
