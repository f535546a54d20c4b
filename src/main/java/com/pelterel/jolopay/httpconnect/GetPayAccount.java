/*
 * Fetches the user's pay account for an order on a background thread and reports its balance to an
 * onGetPayAccount listener on the calling thread through a Handler. On success the balance is
 * passed to the listener first and then stored in SaveDataBeanMgr. The worker posts a start
 * message before the request; a null response, a non-200 code or a missing account all end in
 * onFail.
 */
package com.pelterel.jolopay.httpconnect;

import android.os.Handler;
import android.os.Message;

import com.pelterel.jolopay.bean.GetPayAccountResp;
import com.pelterel.jolopay.bean.PayAccount;
import com.pelterel.jolopay.units.OrderBean;
import com.pelterel.jolopay.utils.SLog;
import com.tordarex.home.utils.SaveDataBeanMgr;

public class GetPayAccount {

	private static final int GETPAYACCOUNT_BEGIN = 1000;
	private static final int GETPAYACCOUNT_FAIL = 1001;
	private static final int GETPAYACCOUNT_SUCCESS = 1002;

	private static final String TAG = "GetPayAccount";

	public static void getPayAccount(final OrderBean order,
			final onGetPayAccount listener) {

		// A null order or listener returns without a request or any callback.
		if (order == null || listener == null) {
			return;
		}

		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case GETPAYACCOUNT_BEGIN:
					listener.onStart();
					break;
				case GETPAYACCOUNT_FAIL:
					listener.onFail();
					break;
				case GETPAYACCOUNT_SUCCESS:
					PayAccount account = (PayAccount) msg.obj;
					listener.onSuccess(account.getBalance());
					SaveDataBeanMgr.getInstance().setNewGbao(account.getBalance());
					break;
				default:
					break;
				}
			}
		};

		new Thread(new Runnable() {

			@Override
			public void run() {

				handler.sendEmptyMessage(GETPAYACCOUNT_BEGIN);
				GetPayAccountResp accountResp = HttpConnect.getAccount(order);

				if (accountResp != null) {

					if (accountResp.getResponseCode() == 200) {

						PayAccount account = accountResp.getPayAccount();

						SLog.i(TAG, "account = " + account);

						// A code 200 response without an account is treated as a failure, not as a
						// zero balance.
						if (account != null) {
							
							Message message = handler.obtainMessage(
									GETPAYACCOUNT_SUCCESS, account);
							handler.sendMessage(message);

						} else {
							handler.sendEmptyMessage(GETPAYACCOUNT_FAIL);
						}
					} else {
						
						handler.sendEmptyMessage(GETPAYACCOUNT_FAIL);
					}
				} else {
					handler.sendEmptyMessage(GETPAYACCOUNT_FAIL);

				}

			}
		}).start();

	}

	public interface onGetPayAccount {
		public void onStart();

		public void onFail();

		public void onSuccess(int account);

	}

}
