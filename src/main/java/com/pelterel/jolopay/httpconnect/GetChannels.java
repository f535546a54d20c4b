/*
 * Returns the pay channels cached in preferences at once and refreshes them from the server on a
 * background thread, reporting through an OnGetChannels listener on the calling thread's Handler.
 * A fetched list is saved to preferences before onSuccess, so the next call returns it as the
 * cached value. The request leaves the SDK type null when the context is a JoloRechargeActivity
 * and sends 1 otherwise.
 */
package com.pelterel.jolopay.httpconnect;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.pelterel.jolopay.JoloRechargeActivity;
import com.pelterel.jolopay.bean.PayChannel;
import com.pelterel.jolopay.units.OrderBean;
import com.pelterel.jolopay.utils.CommonPreferences;

import java.util.ArrayList;

public class GetChannels {
	public static final String TAG = "GetChannels";
	private static final int GETCHANNELS_BEGIN = 1000;
	private static final int GETCHANNELS_SUCCESS = 1001;
	private static final int GETCHANNELS_FAIL = 1002;

	public static ArrayList<PayChannel> getPayChannels(final OrderBean order,
			final Context context, final OnGetChannels listener) {

		final ArrayList<PayChannel> lastchannels = CommonPreferences
				.getPayChannels(context);

		// With a null order or listener, only the cache is returned and no request is made.
		if (order == null || listener==null) {
			return lastchannels;
		}

		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case GETCHANNELS_BEGIN:
					listener.onStart();
					break;
				case GETCHANNELS_SUCCESS:
					ArrayList<PayChannel> payChannels = (ArrayList<PayChannel>) msg.obj;
					CommonPreferences.savePayChannels(context, payChannels);
					listener.onSuccess(payChannels);
					break;
				case GETCHANNELS_FAIL:
					listener.onFail();
					break;
				default:
					break;

				}
			}
		};

		new Thread(new Runnable() {

			@Override
			public void run() {

				// only report a start when there are no cached channels to show
				if (lastchannels == null || lastchannels.size() == 0) {
					handler.sendEmptyMessage(GETCHANNELS_BEGIN);
				}

				Integer paySdkType = null;
				if (context instanceof JoloRechargeActivity) {
					paySdkType = null;
				}else{
					paySdkType = 1;
				}
				ArrayList<PayChannel> channels = HttpConnect.getPayChannels(
						order, paySdkType);
				// A non-null list, even an empty one, counts as success and is saved to
				// preferences.
				if (channels != null ) {

					Message message = handler.obtainMessage(
							GETCHANNELS_SUCCESS, channels);
					handler.sendMessage(message);
				} else {
					
					handler.sendEmptyMessage(GETCHANNELS_FAIL);
				}

			}
		}).start();

		return lastchannels;
	}

	public interface OnGetChannels {

		void onStart();

		void onFail();

		void onSuccess(ArrayList<PayChannel> channels);

	}

}
