/*
 * Forwards SMS-received broadcasts to one listener held in a static field, so every receiver
 * instance reports to whichever listener was set last. Other actions, and a null listener, are
 * ignored.
 */
package com.pelterel.account.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * {@link #onReceive(Context, Intent)} should be called when receiver a sms
 * sended
 */
public class SMSBroadcastReceiver extends BroadcastReceiver {

	public static final String SMS_RECEIVED_ACTION = "android.provider.Telephony.SMS_RECEIVED";

	private static SMSReceiverListener listener;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(SMS_RECEIVED_ACTION) && listener != null) {
			listener.onSmsReceiverListener();
		}
	}

	/**
	 * Pass null to stop callbacks.
	 */
	public static void setListener(SMSReceiverListener listener) {
		SMSBroadcastReceiver.listener = listener;
	}

	public interface SMSReceiverListener {
		public void onSmsReceiverListener();
	}

}
