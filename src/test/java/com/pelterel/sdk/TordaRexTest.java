package com.pelterel.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.pelterel.account.AccountTest;
import com.pelterel.account.JoloAccount;
import com.pelterel.account.activity.LoginActivity;
import com.pelterel.account.activity.LogoutActivity;
import com.pelterel.account.db.JlADBHelper;
import com.pelterel.account.ui.dialog.JoloFloatViewManagerDialog;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.jolopay.JoloPay;
import com.pelterel.jolopay.utils.CommonPreferences;
import com.tordarex.home.activity.BeforeLoginActivity;
import com.tordarex.home.activity.InitTordaRexActivity;
import com.tordarex.home.ui.widget.floatball.FloatBallService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The game's account calls of TordaRex, each from a game Activity through the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class TordaRexTest extends AccountTest {

	@Test
	public void initTordaRexHandsTheGameItsInitState() throws Exception {
		InitTordaRexActivity init = initSdk(game());
		assertEquals(Activity.RESULT_OK, shadowOf(init).getResultCode());
		assertEquals("success", shadowOf(init).getResultIntent().getStringExtra(TordaRex.INIT_STATE));
		assertTrue(InitTordaRexActivity.isInit);
		assertEquals("TR000001", JoloAccoutUtil.getGameCode());
	}

	@Test
	public void loginBeforeInitOnlyShowsTheInitTip() {
		Activity game = game();
		boolean wasInit = InitTordaRexActivity.isInit;
		InitTordaRexActivity.isInit = false; // a game that has not called initTordaRex
		try {
			TordaRex.login(game);
			assertEquals(string("jolo_init_tip"), latestToast());
			assertNull(shadowOf(game).getNextStartedActivity());
		} finally {
			InitTordaRexActivity.isInit = wasInit;
		}
	}

	@Test
	public void initFloatPermissionAsksForTheOverlayAtMostOnceADay() throws Exception {
		Activity game = game();
		initSdk(game);
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

		TordaRex.initFloatPermission(game);
		Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
		assertEquals("package:" + game.getPackageName(), settings.getDataString());

		TordaRex.initFloatPermission(game);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void loginHandsTheGameTheAccountAndKeepsIt() throws Exception {
		Activity game = game();
		initSdk(game);
		LoginActivity login = login(game, "tester01");

		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		Intent result = shadowOf(login).getResultIntent();
		assertEquals("tester01", result.getStringExtra(TordaRex.USER_NAME));
		assertEquals("U100001", result.getStringExtra(TordaRex.USER_ID));
		assertEquals(JoloAccoutUtil.getSessionId(), result.getStringExtra(TordaRex.USER_SESSION));
		assertTrue(result.getStringExtra(TordaRex.ACCOUNT).contains("session_id=" + JoloAccoutUtil.getSessionId()));
		// the stand-in cannot sign: the game gets the unsigned answer as it came, to check with its key
		assertEquals("UNSIGNED", result.getStringExtra(TordaRex.ACCOUNT_SIGN));
		assertEquals(1, result.getIntExtra(TordaRex.USER_REALNAME_TYPE, -1));
		assertEquals(result, lastAccountResult());
		assertEquals(string("jolo_login_toast_success"), latestToast());

		JoloAccount kept = JoloAccoutUtil.getLastLoginAccount();
		assertEquals("tester01", kept.getLoginStr());
		assertTrue(kept.isRememberPWD());
	}

	@Test
	public void loginAutoLogsTheKeptAccountInAgain() throws Exception {
		Activity game = game();
		initSdk(game);
		login(game, "tester01");
		String firstSession = JoloAccoutUtil.getSessionId();

		TordaRex.loginAuto(game);
		BeforeLoginActivity auto = openStarted(game, BeforeLoginActivity.class, TordaRex.ACCOUNT_REQUESTCODE);
		// a first start asks for the overlay permission
		assertTrue(ShadowDialog.getLatestDialog() instanceof JoloFloatViewManagerDialog);
		await(() -> accountResults.size() == 2);
		assertEquals("tester01", lastAccountResult().getStringExtra(TordaRex.USER_NAME));
		assertNotEquals(firstSession, lastAccountResult().getStringExtra(TordaRex.USER_SESSION));
		assertEquals(JoloAccoutUtil.getSessionId(), lastAccountResult().getStringExtra(TordaRex.USER_SESSION));
		assertEquals(Activity.RESULT_OK, shadowOf(auto).getResultCode());

		withText(auto, "jolo_enter_game").performClick();
		assertTrue(auto.isFinishing());

		// a second start the same day does not ask again, nor puts the next reminder off
		Object askedAt = CommonPreferences.getData(game, JoloPay.SP_ISFLOAT, JoloPay.SP_ISFLOAT_LASTTIME_KEY, 0L);
		closeFinished();
		TordaRex.loginAuto(game);
		openStarted(game, BeforeLoginActivity.class, TordaRex.ACCOUNT_REQUESTCODE);
		await(() -> accountResults.size() == 3);
		assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof JoloFloatViewManagerDialog).count());
		assertEquals(askedAt, CommonPreferences.getData(game, JoloPay.SP_ISFLOAT, JoloPay.SP_ISFLOAT_LASTTIME_KEY, 0L));
	}

	@Test
	public void logoffForgetsTheUserAndTheLoginOffersTheKeptAccount() throws Exception {
		Activity game = game();
		initSdk(game);
		login(game, "tester01");
		closeFinished();

		TordaRex.logoff(game);
		assertNull(JoloAccoutUtil.getCurUser());
		LoginActivity login = openStarted(game, LoginActivity.class, TordaRex.ACCOUNT_REQUESTCODE);
		assertEquals("tester01", ((TextView) view(login, "login_username_et")).getText().toString());

		// its kept password logs it in again as it is
		clickAndWait(view(login, "jolo_login_btn"));
		assertTrue(latestToast(), login.isFinishing());
		assertEquals(2, accountResults.size());
		assertEquals("U100001", lastAccountResult().getStringExtra(TordaRex.USER_ID));
	}

	@Test
	public void logoutScreenExitsTheAccount() throws Exception {
		Activity game = game();
		initSdk(game);
		login(game, "tester01");

		TordaRex.logout(game);
		LogoutActivity logout = openStarted(game, LogoutActivity.class, TordaRex.LOGOUT_REQUESTCODE);
		view(logout, "exit_btn").performClick();
		assertTrue(logout.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(logout).getResultCode());
		assertNull(JoloAccoutUtil.getCurUser());
		assertEquals(FloatBallService.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void releaseTordaRexStopsTheFloatBallAndClosesTheAccountStore() throws Exception {
		initSdk(game());
		TordaRex.releaseTordaRex();
		assertNull(JlADBHelper.getDbHelper());
		assertEquals(FloatBallService.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
	}
}
