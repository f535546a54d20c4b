/*
 * Runs the pay-order request on a new worker thread and reports start, failure and success to a
 * listener through a Handler created on the calling thread, so the listener runs on that thread
 * and never on the worker. The calling thread must have a Looper for the Handler to be created.
 */
package com.pelterel.jolopay.httpconnect;

import android.os.Handler;
import android.os.Message;

import com.pelterel.jolopay.bean.PayOrderResp;
import com.pelterel.jolopay.units.JoloOrderResult;
import com.pelterel.jolopay.units.OrderBean;
import com.pelterel.jolopay.utils.SLog;

public class PayOrder {

	/**
	 * These codes are only compared inside this class's own handler, so they need only differ from
	 * one another.
	 */
	private static final int PAYORDER_BEGIN = 1000;
	private static final int PAYORDER_FAIL = 1001;
	private static final int PAYORDER_SUCCESS = 1002;
	private static final String TAG = "PayOrder";

	public interface onPayOrder {
		public void onStart();

		public void onFail();

		public void onSuccess();
	}

	public static void payOrder(final OrderBean order, final String channel,
			final String joloorderString, final String joloorderSign,
			final onPayOrder listener) {
		// Without an order or a listener nothing is sent and no callback fires.
		if (order == null || listener == null) {
			return;
		}
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case PAYORDER_BEGIN:
					listener.onStart();
					break;
				case PAYORDER_FAIL:
					listener.onFail();
					break;
				case PAYORDER_SUCCESS:
					listener.onSuccess();
					break;
				default:
					break;
				}
			};
		};
		new Thread(new Runnable() {
			@Override
			public void run() {
				handler.sendEmptyMessage(PAYORDER_BEGIN);
				PayOrderResp resp = HttpConnect.getPayOrder(order, channel,
						joloorderString, joloorderSign);
				if (resp != null
						&& (resp != null && resp.getResponseCode().intValue() == 200)) {
					int balance = resp.getBalance();
					String orderid = resp.getJoloOrderId();
					String orderStr = resp.getOrderString();
					String sign = resp.getSign();
					SLog.i(TAG, "balance = " + balance + ", orderid = "
							+ orderid);
					SLog.i(TAG, "orderStr = " + orderStr);
					SLog.i(TAG, "sign = " + sign);
					// 支付
					JoloOrderResult result = new JoloOrderResult(orderStr, sign, balance, resp.getResponseMsg(), (byte) 2);

					// The result travels as the message object, but the success callback takes no
					// arguments and does not receive it.
					handler.sendMessage(handler.obtainMessage(PAYORDER_SUCCESS,
							result));
				} else {
					// getPayOrder already returns null for a non-200 body code, so this branch
					// covers both network errors and server refusals.
					handler.sendEmptyMessage(PAYORDER_FAIL);
				}

			}
		}).start();
	}
}
