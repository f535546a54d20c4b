package com.pelterel.jolopay.utils;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏传给支付的订单：toJsonOrder() 生成 JSON 订单串(游戏对其签名)，new JoloPayJoloOrder(串) 解析回来。
 * 金额单位为分。
 */
public class JoloPayJoloOrder implements Parcelable {

	private static final String GAME_NAME = "game_name";
	private static final String GAME_CODE = "game_code";
	private static final String GAME_ORDER_ID = "game_order_id";
	private static final String PRODUCT_ID = "product_id";
	private static final String PRODUCT_NAME = "product_name";
	private static final String PRODUCT_DES = "product_des";
	private static final String AMOUNT = "amount";
	private static final String NOTIFY_URL = "notify_url";
	private static final String USER_CODE = "user_code";
	private static final String SESSION_ID = "session_id";

	private String gameName;
	private String gameCode;
	private String orderID;
	private String productID;
	private String productName;
	private String productDes;
	private String amount;
	private String notifyUrl;
	private String usercode;
	private String sessionid;

	public JoloPayJoloOrder(String gameName, String gameCode, String orderID, String productID,
			String productName, String productDes, String amount, String notifyUrl, String usercode,
			String sessionid) {
		this.gameName = gameName;
		this.gameCode = gameCode;
		this.orderID = orderID;
		this.productID = productID;
		this.productName = productName;
		this.productDes = productDes;
		this.amount = amount;
		this.notifyUrl = notifyUrl;
		this.usercode = usercode;
		this.sessionid = sessionid;
	}

	/** 解析订单串，缺少的字段为null */
	public JoloPayJoloOrder(String jsonOrder) {
		try {
			JSONObject json = new JSONObject(jsonOrder);
			gameName = json.optString(GAME_NAME, null);
			gameCode = json.optString(GAME_CODE, null);
			orderID = json.optString(GAME_ORDER_ID, null);
			productID = json.optString(PRODUCT_ID, null);
			productName = json.optString(PRODUCT_NAME, null);
			productDes = json.optString(PRODUCT_DES, null);
			amount = json.optString(AMOUNT, null);
			notifyUrl = json.optString(NOTIFY_URL, null);
			usercode = json.optString(USER_CODE, null);
			sessionid = json.optString(SESSION_ID, null);
		} catch (JSONException | NullPointerException e) {
			Log.e("JOLOPAY", "订单格式错误: " + jsonOrder);
		}
	}

	public String toJsonOrder() {
		JSONObject json = new JSONObject();
		try {
			json.put(GAME_NAME, gameName);
			json.put(GAME_CODE, gameCode);
			json.put(GAME_ORDER_ID, orderID);
			json.put(PRODUCT_ID, productID);
			json.put(PRODUCT_NAME, productName);
			json.put(PRODUCT_DES, productDes);
			json.put(AMOUNT, amount);
			json.put(NOTIFY_URL, notifyUrl);
			json.put(USER_CODE, usercode);
			json.put(SESSION_ID, sessionid);
		} catch (JSONException e) {
			Log.e("JOLOPAY", "生成订单失败", e);
		}
		return json.toString();
	}

	public String getGameName() {
		return gameName;
	}

	public String getGameCode() {
		return gameCode;
	}

	public String getOrderID() {
		return orderID;
	}

	public String getProductName() {
		return productName;
	}

	public String getAmount() {
		return amount;
	}

	/** 金额(分) */
	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getUsercode() {
		return usercode;
	}

	public String getSessionid() {
		return sessionid;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(gameName);
		dest.writeString(gameCode);
		dest.writeString(orderID);
		dest.writeString(productID);
		dest.writeString(productName);
		dest.writeString(productDes);
		dest.writeString(amount);
		dest.writeString(notifyUrl);
		dest.writeString(usercode);
		dest.writeString(sessionid);
	}

	public static final Creator<JoloPayJoloOrder> CREATOR = new Creator<JoloPayJoloOrder>() {
		@Override
		public JoloPayJoloOrder createFromParcel(Parcel in) {
			return new JoloPayJoloOrder(in.readString(), in.readString(), in.readString(),
					in.readString(), in.readString(), in.readString(), in.readString(),
					in.readString(), in.readString(), in.readString());
		}

		@Override
		public JoloPayJoloOrder[] newArray(int size) {
			return new JoloPayJoloOrder[size];
		}
	};
}
