/*
 * Queries the server for the payment state of one order on a background thread and reports the
 * outcome through an onCheckOrder listener. A Handler created on the calling thread receives the
 * messages the worker posts, so every listener callback runs on the caller's thread, and that
 * thread must have a Looper. The worker first posts a start message and then maps the response
 * code to one of the result messages; a null response is reported as a network error.
 */
package com.pelterel.jolopay.httpconnect;

import android.os.Handler;
import android.os.Message;

import com.pelterel.jolopay.bean.CheckOrderResp;
import com.pelterel.jolopay.units.JoloOrderResult;
import com.pelterel.jolopay.units.OrderBean;

public class CheckOrder {

	/**
	 * Message codes passed from the worker thread to the handler; they only need to be distinct
	 * within this class.
	 */
	private static final int CHECKORDER_BEGIN = 1000;
	private static final int CHECKORDER_ORDERNOTEXIST = 1001;
	private static final int CHECKORDER_PAYSUCCESS = 1002;
	private static final int CHECKORDER_PAYING = 1003;
	private static final int CHECKORDER_PAYFAIL = 1004;
	private static final int CHECKORDER_NETERROR = 1005;
	
	public static void checkOrder(final OrderBean order,
			final String orderid, final onCheckOrder listener) {

		// Any null argument makes the call a silent no-op: no thread starts and the listener hears
		// nothing.
		if (order == null || orderid == null || listener == null) {
			return;
		}

		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case CHECKORDER_BEGIN:
					listener.onStart();
					break;
				case CHECKORDER_ORDERNOTEXIST:
					listener.onOrderNotExits();
					break;
				case CHECKORDER_PAYSUCCESS:
					JoloOrderResult result = (JoloOrderResult) msg.obj;
					listener.onSuccess(result);
					break;
				case CHECKORDER_PAYING:
					listener.onPaying();
					break;
				case CHECKORDER_PAYFAIL:
					JoloOrderResult result1 = (JoloOrderResult) msg.obj;
					listener.onFail(result1);
					break;
				case CHECKORDER_NETERROR:
					listener.onNetError();
					break;
				default:
					break;

				}
			}
		};

		new Thread(new Runnable() {

			@Override
			public void run() {
				
				handler.sendEmptyMessage(CHECKORDER_BEGIN);

				CheckOrderResp checkOrderResp = HttpConnect.checkPayOrder(order, orderid);

				int code = -1;
				
				if (checkOrderResp != null) {
					// The result is built before the code is checked, so success and failure
					// messages carry the same server fields, such as sign and balance.
					JoloOrderResult joloOrderResult = new JoloOrderResult(
							checkOrderResp.getOrderString(),
							checkOrderResp.getSign(),
							checkOrderResp.getBalance(),
							checkOrderResp.getResponseMsg(),
							checkOrderResp.getTipType());
					
					code = checkOrderResp.getResponseCode().intValue();
					
					if (code == 200) {
						Message message = handler.obtainMessage(
								CHECKORDER_PAYSUCCESS, joloOrderResult);
						handler.sendMessage(message);
					}else if (code == 90110001) {
						
						handler.sendEmptyMessage(CHECKORDER_ORDERNOTEXIST);
						
					} else if (code == 90110002) {	
						
						handler.sendEmptyMessage(CHECKORDER_PAYING);
					 
					} else if (code == 90110003) {
						
						Message message = handler.obtainMessage(
								CHECKORDER_PAYFAIL, joloOrderResult);
						
						handler.sendMessage(message);
					} else {
						handler.sendMessage(handler.obtainMessage(CHECKORDER_PAYFAIL, joloOrderResult));
					}
				}else{
					
					handler.sendEmptyMessage(CHECKORDER_NETERROR);
				}

			}
		}).start();

	}

	public interface onCheckOrder {
		public void onStart();

		public void onFail(JoloOrderResult result);

		public void onSuccess(JoloOrderResult result);

		public void onPaying();

		public void onOrderNotExits();

		public void onNetError();

	}

}
