package com.tordarex.stub;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.pelterel.account.JoloAccount;
import com.pelterel.account.net.datasource.login.LoginData;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.ui.datamgr.LoginDataManager;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.ResourceUtil;
import com.tordarex.standin.PaidAnswers;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the tests that reach the stand-in server: starts it, and waits for the SDK's
 * background requests by idling the main looper.
 */
public abstract class ServerTest {

	@BeforeClass
	public static void startServer() throws Exception {
		StubServer.start();
	}

	/** A paid answer that one test asked a payment-SDK stand-in for never reaches another. */
	@After
	public void clearPaidAnswers() {
		PaidAnswers.clear();
	}

	/** A request that carries a session or credentials never travels in cleartext. */
	@After
	public void noSessionInCleartext() {
		Set<String> plain = new HashSet<String>(StubServer.CLEARTEXT);
		plain.removeAll(Arrays.asList("getwebgamebasic", "getwebgamead", "getsdkad", "getsdkconfig", "getcontactconfig",
				"getsdkforceupdateconfig", "getcoupongameconfig"));
		assertTrue("sent in cleartext: " + plain, plain.isEmpty());
	}

	/** Idles the main looper until the condition holds, for at most 10 seconds. */
	public static void await(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	/** The view of the given id name within the screen. */
	@SuppressWarnings("unchecked")
	public static <V extends View> V view(Activity activity, String name) {
		return (V) activity.findViewById(ResourceUtil.getIdResIDByName(activity, name));
	}

	/** The view of the given id name within a view. */
	@SuppressWarnings("unchecked")
	public static <V extends View> V view(View parent, String name) {
		return (V) parent.findViewById(ResourceUtil.getIdResIDByName(parent.getContext(), name));
	}

	/** A DataManagerCallBack that keeps the last answer. */
	public static class Answer implements DataManagerCallBack {
		public volatile Integer what;
		public Object obj;

		@Override
		public void onBack(int what, int arg1, int arg2, Object obj) {
			this.obj = obj;
			this.what = what;
		}

		public Answer await() throws InterruptedException {
			ServerTest.await(() -> what != null);
			return this;
		}
	}

	/**
	 * Restarts the stand-in (it reseeds), initialises the SDK for the seeded game and logs tester01 in through
	 * the stand-in, keeping the answer as LoginActivity does.
	 */
	public static void loginTester() throws Exception {
		StubServer.stop();
		StubServer.start();
		JoloAccoutUtil.initJoloAccountUtil(RuntimeEnvironment.getApplication(), "TR000001");
		Answer answer = new Answer();
		new LoginDataManager(answer).doLogin("tester01", "abc123");
		LoginData data = (LoginData) answer.await().obj;
		JoloAccoutUtil.updateCurUserInfo(data.user, JoloAccount.FLAG_UNCHANGE_PWD, "tester01");
	}

	/** The auth code the stand-in last issued to the phone and not yet used (AccountRoutes' test hook). */
	public static String authCode(String phone) {
		return AccountRoutes.authCode(phone);
	}
}
