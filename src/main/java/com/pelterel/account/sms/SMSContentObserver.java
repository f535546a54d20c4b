/*
 * Logs each SMS content change and passes it to one static listener shared by all observers, with
 * the callback running on the Handler given to the constructor. Its listener interface is separate
 * from the one in SMSBroadcastReceiver.
 */
package com.pelterel.account.sms;

import android.database.ContentObserver;
import android.os.Handler;

import com.pelterel.account.util.JLog;

/**
 * This {@link #onChange(boolean)} should be called when content of sms change.
 */
public class SMSContentObserver extends ContentObserver {
	
	public SMSContentObserver(Handler handler) {
		super(handler);
	}

	private static SMSReceiverListener listener;


	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		JLog.info("SMSContentObserver onChange, listener is " + listener);
		if (listener != null)
			listener.onSmsReceiverListener();
	}

	public static void setListener(SMSReceiverListener listener) {
		SMSContentObserver.listener = listener;
	}

	public interface SMSReceiverListener {
		public void onSmsReceiverListener();
	}
}
