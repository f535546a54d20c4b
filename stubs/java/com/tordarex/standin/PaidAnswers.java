/*
 * STAND-IN (stubs/java), not a channel's SDK: what the payment-SDK stand-ins (Alipay's PayTask, UnionPay's PayActivity,
 * ipaynow's IpaynowPlugin) share. Billing: they never pay. Only a test's own call (their answerNextPaid) makes the
 * next answer of that one stand-in paid; then, as the channel's server would, it first tells the vendor that the
 * order is paid, at the notify_url named in the order info the vendor issued. clear() forgets every answer asked for
 * and not yet given (the tests call it after each test).
 */
package com.tordarex.standin;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class PaidAnswers {

	private static final Set<Class<?>> NEXT = ConcurrentHashMap.newKeySet();

	private PaidAnswers() {
	}

	/** The channel's next answer is paid (test hook). */
	public static void askNext(Class<?> channel) {
		NEXT.add(channel);
	}

	/** Forgets the paid answers asked for and not yet given (test hook). */
	public static void clear() {
		NEXT.clear();
	}

	/**
	 * Whether the channel answers this order paid (the answer asked for is then used up). When it does, the order info
	 * (key=value pairs joined by &amp;) is posted to its notify_url first, on a thread of its own, as the channel's server does.
	 */
	public static boolean take(Class<?> channel, final String orderInfo) {
		if (!NEXT.remove(channel)) {
			return false;
		}
		Thread notify = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String url = orderInfo.substring(orderInfo.indexOf("notify_url=") + "notify_url=".length()).split("&")[0];
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setRequestMethod("POST");
					connection.setDoOutput(true);
					try (OutputStream out = connection.getOutputStream()) {
						out.write(orderInfo.getBytes(StandardCharsets.UTF_8));
					}
					connection.getResponseCode();
					connection.disconnect();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		notify.start();
		try {
			notify.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		return true;
	}
}
