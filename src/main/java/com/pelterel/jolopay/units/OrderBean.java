/*
 * Builds a serializable payment order from a JoloPayJoloOrder and a ClientInfo. The two-argument
 * constructor first fills the UserAgent from the client's device data and the SDK version
 * constants on JoloPay. It then copies the order fields. Required strings that are null or blank
 * are only logged under the JOLOPAY tag, so the object is still built and the caller gets no
 * signal. The amount string becomes an int in fen, and any bad value falls back to 0.
 */
package com.pelterel.jolopay.units;

import android.util.Log;

import com.pelterel.fd.codec.bean.UserAgent;
import com.pelterel.jolopay.JoloPay;
import com.pelterel.jolopay.utils.AndroidUtils;
import com.pelterel.account.beans.ClientInfo;
import com.pelterel.jolopay.utils.JoloPayJoloOrder;

import java.io.Serializable;

public class OrderBean implements Serializable {

	/**
	 * 游戏开发商提供的账号id
	 */
	public String usercode;

	/**
	 * jolopay分发的id
	 */
	public String sessionid;

	/**
	 * 游戏id
	 */
	public String gamecode;

	/**
	 * 游戏名称
	 */
	public String gamename;

	/**
	 * 产品名称 。
	 */
	public String productname;

	/**
	 * 支付金额， 单位为分
	 */
	public int amount;

	/**
	 * 游戏开发商提供的订单号
	 */
	public String gameorderid;

	/**
	 * 用户代理信息。
	 */
	public UserAgent ua;

	/**
	 * Fixed serialization id; changing it makes instances serialized earlier fail to deserialize
	 * with an InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 构造函数
	 * 
	 * @param jolopayJoloOrder
	 *            订单信息
	 * @param clientInfo
	 *            UA代理
	 */
	public OrderBean(JoloPayJoloOrder jolopayJoloOrder, ClientInfo clientInfo) {

		// ua must exist before initUserAgent runs, because that method only calls setters on it.
		ua = new UserAgent();
		initUserAgent(clientInfo);

		usercode = jolopayJoloOrder.getUsercode();
		if (AndroidUtils.isEmpty(usercode)) {
			Log.e("JOLOPAY", "Usercode 不能为空");
		}

		// sessionid is copied without any check, so it may be null or blank.
		sessionid = jolopayJoloOrder.getSessionid();

		gamecode = jolopayJoloOrder.getGameCode();
		if (AndroidUtils.isEmpty(gamecode)) {
			Log.e("JOLOPAY", "GameCode 不能为空");
		}
		gamename = jolopayJoloOrder.getGameName();
		if (AndroidUtils.isEmpty(gamename)) {
			Log.e("JOLOPAY", "GameName 不能为空");
		}

		productname = jolopayJoloOrder.getProductName();
		if (AndroidUtils.isEmpty(productname)) {
			Log.e("JOLOPAY", "Product 不能为空");

		}

		String priceStr = jolopayJoloOrder.getAmount();
		if (AndroidUtils.isEmpty(priceStr)) {
			Log.e("JOLOPAY", "Price 不能为空，可以是0");
			amount = 0;
		}else{
			try{
				// Integer.valueOf neither trims nor accepts decimals, so "100" gives 100, while "
				// 100" or "1.5" throw and end up as 0 with a logged error.
				amount = Integer.valueOf(priceStr);
			}catch(NumberFormatException e){
				amount = 0;
				Log.e("JOLOPAY", "Price 必须是数字，可以是0");
			}
		}
		
		gameorderid = jolopayJoloOrder.getOrderID();
	}

	/**
	 * 构造函数
	 */
	public OrderBean() {
		super();
	}

	/**
	 * 初始化用户代理信息
	 * 
	 * @param clientInfo
	 */
	private void initUserAgent(ClientInfo clientInfo) {
		ua.setAndroidSystemVer(clientInfo.getAndroidVer());
		ua.setApkVer(JoloPay.sdkversion);
		ua.setApkverInt(JoloPay.sdkversioncode);
		ua.setCpu(clientInfo.getCpu());
		ua.setHsman(clientInfo.getHsman());
		ua.setHstype(clientInfo.getHstype());
		ua.setImei(clientInfo.getImei());
		ua.setImsi(clientInfo.getImsi());
		ua.setNetworkType(clientInfo.getNetworkType());
		ua.setPackegeName(clientInfo.getPackageName());
		ua.setProvider(clientInfo.getProvider());
		ua.setChannelCode(clientInfo.getChannelCode());
		ua.setRamSize(clientInfo.getRamSize());
		ua.setRomSize(clientInfo.getRomSize());
		ua.setScreenSize(clientInfo.getScreenSize());

	}

}
