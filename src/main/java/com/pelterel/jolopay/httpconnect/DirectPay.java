/*
 * Submits a payment for an order on a background thread and reports start, failure, network error
 * or success to an onDirectPay listener on the calling thread through a Handler. On success the
 * handler also starts a balance refresh through GetPayAccount, whose result is written to
 * SaveDataBeanMgr. When a ticket number was passed, it also asks a shared TicketUsableMgr to
 * reload the usable ticket count, which comes back through ticketCallback. The last order passed
 * in is kept in a static field that all calls share.
 */
package com.pelterel.jolopay.httpconnect;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.pelterel.account.net.AbstractNetData;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.jolopay.bean.DirectPayResp;
import com.pelterel.jolopay.units.OrderBean;
import com.tordarex.home.bean.CouponNumberData;
import com.tordarex.home.datamgr.TicketUsableMgr;
import com.tordarex.home.utils.SaveDataBeanMgr;

public class DirectPay {

	static OrderBean orderBean;
	
	private static final int DIRECTPAY_BEGIN = 1000;
	private static final int DIRECTPAY_FAIL = 1001;
	private static final int DIRECTPAY_NET_ERROR = 1002;
	private static final int DIRECTPAY_SUCCESS = 1003;
	public static TicketUsableMgr ticketUsableMgr;
	private static OnTicketPay onTicketPay;

	public static void directPay(final OrderBean order, final String payChannel,
			final String joloorderString, final String joloorderSign,
			final String cardNo, final String cardPwd, final int amount,
			final onDirectPay listener, final String selectTicketNum, final String couponNumber) {

		// Returns without any callback if the order or listener is null, or if the order string or
		// sign is empty; cardNo, cardPwd and the ticket arguments may be null and are handed to
		// the request as they are.
		if (order == null || listener == null
				|| TextUtils.isEmpty(joloorderString)
				|| TextUtils.isEmpty(joloorderSign)) {
			return;
		}
		
		orderBean = order;

		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case DIRECTPAY_BEGIN:
					listener.onStart();
					break;
				case DIRECTPAY_FAIL:
					DirectPayResp resp = (DirectPayResp) msg.obj;
					int code = resp.getResponseCode();
					String msgStr = resp.getResponseMsg();
					listener.onFail(code, msgStr);
					break;
				case DIRECTPAY_NET_ERROR:
					listener.onNetError();
					break;
				case DIRECTPAY_SUCCESS:
					
					GetPayAccount.getPayAccount(order,new GetPayAccount.onGetPayAccount() {
						
						@Override
						public void onSuccess(int money) {
							SaveDataBeanMgr.getInstance().setNewGbao(money);
						}
						
						@Override
						public void onStart() {}
						@Override
						public void onFail() {}
					});
					if (null != selectTicketNum) {
						// The manager is created once with ticketCallback and reused by later
						// successful payments.
						if (null == ticketUsableMgr) {
							ticketUsableMgr = new TicketUsableMgr(ticketCallback);
						}
						ticketUsableMgr.request();
					}
					
					DirectPayResp respSuccess = (DirectPayResp) msg.obj;
					String orderId = respSuccess.getJoloOrderId();
					String orderString = respSuccess.getOrderString();
					String channelTradeNumber = respSuccess.getChannelTradeNumber();
					String sign = respSuccess.getSign();

					// A code 200 response without an order id is still reported as a network error
					// rather than as success.
					if (!TextUtils.isEmpty(orderId)) {
						listener.onSuccess(payChannel, orderId, orderString, channelTradeNumber, sign);
					}else{
						listener.onNetError();
					}
					break;
				default:
					break;
				}
			}
		};
		new Thread(new Runnable() {

			@Override
			public void run() {
				handler.sendEmptyMessage(DIRECTPAY_BEGIN);
				DirectPayResp directPayResp = HttpConnect.directPay(order,
						payChannel, joloorderString, joloorderSign, cardNo,
						cardPwd, amount, selectTicketNum, couponNumber);
				
				if (directPayResp != null) {
					int code = directPayResp.getResponseCode();
					// Only code 200 counts as success; every other code goes to onFail with the
					// server's code and message.
					if (code == 200) {
						Message message = handler.obtainMessage(
								DIRECTPAY_SUCCESS, directPayResp);
						handler.sendMessage(message);
					} else {
						Message message = handler.obtainMessage(
								DIRECTPAY_FAIL, directPayResp);
						handler.sendMessage(message);
					}
				} else {
					handler.sendEmptyMessage(DIRECTPAY_NET_ERROR);
				}

			}
		}).start();

	}

	
	/**
	 * Copies the total usable ticket count into SaveDataBeanMgr when a callback with modeType 100
	 * carries net data; other callbacks are ignored.
	 */
	public static DataManagerCallBack ticketCallback = new DataManagerCallBack() {
		@Override
		public void onBack(int modeType, int subType, int status, Object object) {
			if (modeType == 100) {
				if (object instanceof AbstractNetData) {
					CouponNumberData data = (CouponNumberData) object;
					SaveDataBeanMgr.getInstance().mAbleTicketTotal = data.totalNumber;
				}
			}
		}
	};
	
	public void setOnTicketPayListener(OnTicketPay onTicketPay){
		DirectPay.onTicketPay = onTicketPay;
	}
	public interface OnTicketPay{
		void onTicketPaySuccess();
	}
	
	public interface onDirectPay {
		public void onStart();

		public void onFail(int code, String msg);

		public void onNetError();

		public void onSuccess(String payChannel, String joloOrderId,
				String orderString, String channelTradeNumber,
				String sign);
	}

}
