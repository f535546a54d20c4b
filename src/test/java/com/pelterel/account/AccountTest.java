package com.pelterel.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelterel.account.activity.LoginActivity;
import com.pelterel.account.net.datasource.register.RegisterData;
import com.pelterel.account.threads.SQLSingleThreadExcutor;
import com.pelterel.account.ui.datamgr.FetchAuthCodeDataMgr;
import com.pelterel.account.ui.datamgr.RegisterDataManager;
import com.pelterel.account.ui.dialog.CustomWaitingDialog;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.sdk.TordaRex;
import com.tordarex.home.activity.InitTordaRexActivity;
import com.tordarex.home.update.DownloadService;
import com.tordarex.stub.ServerTest;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of the account tests: a game Activity that starts the SDK as a game does (TordaRex.initTordaRex with its
 * Jolo.onAccountResult listener), the account screens opened with the intents their openers build, and new accounts
 * made on the stand-in so that no test changes the seeded ones.
 */
public abstract class AccountTest extends ServerTest {
	/** The password of the accounts the tests make. */
	protected static final String PWD = "abc123";
	private static final AtomicInteger NEXT = new AtomicInteger((int) (System.nanoTime() % 100000));

	private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();
	/** What the game's Jolo.onAccountResult listener received, in order. */
	protected final List<Intent> accountResults = new ArrayList<Intent>();

	/** The account store opens afresh for this test, whatever an earlier test left open. */
	@Before
	public void freshAccountStore() {
		JoloAccoutUtil.release();
	}

	@After
	public void closeScreens() throws InterruptedException {
		for (ActivityController<?> controller : opened) {
			controller.pause().stop().destroy();
		}
		Jolo.accountListener = null;
		// the account writes still queued land in this test's store before it closes
		CountDownLatch written = new CountDownLatch(1);
		SQLSingleThreadExcutor.getInstance().execute(written::countDown);
		assertTrue(written.await(10, TimeUnit.SECONDS));
		JoloAccoutUtil.release();
		// the minute of FetchAuthCodeUtil's countdown passes, as it would before the next screen asks for a code
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
	}

	/** A game's Activity. */
	protected Activity game() {
		return open(Activity.class, new Intent(RuntimeEnvironment.getApplication(), Activity.class));
	}

	/**
	 * The game registers its listener and starts the SDK (its permissions granted, its version the one the stand-in
	 * offers: no update); returns the InitTordaRexActivity once it has finished.
	 */
	protected InitTordaRexActivity initSdk(Activity game) throws InterruptedException {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 1;
		// binding DownloadService connects to the service's own binder, as on a device
		Intent download = new Intent(app, DownloadService.class);
		shadowOf(app).setComponentNameAndServiceForBindService(download.getComponent(),
				Robolectric.buildService(DownloadService.class, download).create().get().onBind(download));
		TordaRex.initCallBack(new Jolo.onAccountResult() {
			@Override
			public void onAccount(int code, Intent intent) {
				assertEquals(Activity.RESULT_OK, code);
				accountResults.add(intent);
			}
		}, null);
		TordaRex.initTordaRex(game, "TR000001");
		InitTordaRexActivity init = openStarted(game, InitTordaRexActivity.class, TordaRex.SDKINIT_REQUESTCODE);
		await(init::isFinishing);
		return init;
	}

	/** Opens a screen with the intent its opener built; it is closed after the test. */
	protected <A extends Activity> A open(Class<A> type, Intent intent) {
		ActivityController<A> controller = Robolectric.buildActivity(type, intent);
		opened.add(controller);
		return controller.setup().get();
	}

	/** Destroys the screens that have finished, as the platform does after they close. */
	protected void closeFinished() {
		for (Iterator<ActivityController<?>> it = opened.iterator(); it.hasNext();) {
			ActivityController<?> controller = it.next();
			if (controller.get().isFinishing()) {
				controller.pause().stop().destroy();
				it.remove();
			}
		}
	}

	/** Opens the screen the activity started last for a result, checking its class and request code. */
	protected <A extends Activity> A openStarted(Activity from, Class<A> type, int requestCode) {
		IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
		assertNotNull("nothing started", next);
		assertEquals(type.getName(), next.intent.getComponent().getClassName());
		assertEquals(requestCode, next.requestCode);
		return open(type, next.intent);
	}

	/** The game opens the login screen with TordaRex.login. */
	protected LoginActivity openLogin(Activity game) {
		closeFinished();
		TordaRex.login(game);
		return openStarted(game, LoginActivity.class, TordaRex.ACCOUNT_REQUESTCODE);
	}

	/** Types the account into the login screen and taps login, waiting for the answer. */
	protected static void submitLogin(LoginActivity login, String name, String pwd) throws InterruptedException {
		TextView nameET = view(login, "login_username_et");
		nameET.setText(name);
		TextView pwdET = view(login, "login_pwd_et");
		pwdET.setText(pwd);
		clickAndWait(view(login, "jolo_login_btn"));
	}

	/** Taps a view that sends a request behind the waiting dialog, and waits until the answer closed it. */
	protected static void clickAndWait(View view) throws InterruptedException {
		assertTrue(view.performClick());
		Dialog waiting = ShadowDialog.getLatestDialog();
		assertTrue(waiting instanceof CustomWaitingDialog);
		await(() -> !waiting.isShowing());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the screen's button that fetches an auth code for the phone, and returns the code the stand-in sent. */
	protected static String fetchCode(View fetchButton, String phone) throws InterruptedException {
		assertTrue(fetchButton.performClick());
		await(() -> authCode(phone) != null);
		return authCode(phone);
	}

	/** A phone number no account uses yet. */
	protected static String newPhone() {
		return String.format("139%08d", NEXT.incrementAndGet());
	}

	/** Registers a new account by name (no phone, not verified) as the registration screen does; returns its name. */
	protected static String newAccount() throws InterruptedException {
		String name = "player" + NEXT.incrementAndGet();
		Answer answer = new Answer();
		new RegisterDataManager(answer).doRegisterForName(name, PWD);
		assertEquals(Integer.valueOf(200), ((RegisterData) answer.await().obj).reponseCode);
		return name;
	}

	/** Registers a new account by phone (its name is the phone), with the auth code the stand-in sent; returns it. */
	protected static String newPhoneAccount() throws InterruptedException {
		String phone = newPhone();
		new FetchAuthCodeDataMgr(new Answer()).FetchAuthCode(1, phone);
		await(() -> authCode(phone) != null);
		Answer answer = new Answer();
		new RegisterDataManager(answer).doRegisterByPhone(PWD, phone, authCode(phone));
		assertEquals(Integer.valueOf(200), ((RegisterData) answer.await().obj).reponseCode);
		return phone;
	}

	/** Logs the account in through the login screen the game opens, until the screen has closed. */
	protected LoginActivity login(Activity game, String name) throws InterruptedException {
		LoginActivity login = openLogin(game);
		submitLogin(login, name, PWD);
		assertTrue(latestToast(), login.isFinishing());
		return login;
	}

	/** The last thing the game's listener received. */
	protected Intent lastAccountResult() {
		assertTrue("the game received no account", accountResults.size() > 0);
		return accountResults.get(accountResults.size() - 1);
	}



	/** The view of the screen that shows the text of the string resource (for buttons the layout names no id). */
	protected static View withText(Activity activity, String stringName) {
		View found = withText(activity.getWindow().getDecorView(), string(stringName));
		assertNotNull("no view shows " + stringName, found);
		return found;
	}

	private static View withText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = withText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	protected static String string(String name) {
		Application app = RuntimeEnvironment.getApplication();
		return app.getString(ResourceUtil.getStringResIDByName(app, name));
	}

	protected static String latestToast() {
		return ShadowToast.getTextOfLatestToast();
	}
}
