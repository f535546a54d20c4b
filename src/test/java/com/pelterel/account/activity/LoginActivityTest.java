package com.pelterel.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pelterel.account.AccountTest;
import com.pelterel.account.constants.Constants;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.sdk.TordaRex;
import com.tordarex.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The login screen as TordaRex.login opens it: a wrong password, registration and finding a lost password from it,
 * and what follows a login for accounts without a phone or a real name.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends AccountTest {
	private Activity game;
	private LoginActivity login;

	@Before
	public void openLogin() throws Exception {
		game = game();
		initSdk(game);
		login = openLogin(game);
	}

	private static void type(Activity screen, String name, String text) {
		((TextView) view(screen, name)).setText(text);
	}

	/** The dialog the login screen shows with that tag, once its view is up. */
	private DialogFragment dialog(String tag) {
		DialogFragment dialog = (DialogFragment) login.getFragmentManager().findFragmentByTag(tag);
		assertNotNull(tag + " not shown", dialog);
		assertTrue(dialog.getDialog().isShowing());
		return dialog;
	}

	@Test
	public void wrongPasswordShowsTheLoginFailure() throws Exception {
		submitLogin(login, "tester01", "wrong1");
		assertEquals(string("jolo_login_toast_pwd_error"), latestToast());
		assertEquals("", ((TextView) view(login, "login_pwd_et")).getText().toString());
		assertFalse(login.isFinishing());
		assertTrue(accountResults.isEmpty());
	}

	@Test
	public void registrationHandsTheGameTheNewAccount() throws Exception {
		view(login, "jolo_register_btn").performClick();
		NormalRegisterActivity register = openStarted(login, NormalRegisterActivity.class,
				Constants.REQUEST_CODE_REGISTER);
		String name = "newbie" + System.nanoTime() % 1000000;
		type(register, "register_name_et", name);
		type(register, "register_pwd_et", PWD);
		type(register, "register_check_pwd_et", PWD);
		clickAndWait(withText(register, "jolo_register_register_btn"));

		assertEquals(string("jolo_register_toast_sucess"), latestToast());
		assertTrue(register.isFinishing());
		assertEquals(name, lastAccountResult().getStringExtra(TordaRex.USER_NAME));
		assertNotNull(lastAccountResult().getStringExtra(TordaRex.USER_ID));
		assertNotNull(lastAccountResult().getStringExtra(TordaRex.USER_SESSION));
		assertEquals(name, JoloAccoutUtil.getLastLoginAccount().getLoginStr());

		shadowOf(login).receiveResult(register.getIntent(), shadowOf(register).getResultCode(),
				shadowOf(register).getResultIntent());
		assertTrue(login.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
	}

	@Test
	public void takenUserNameIsRefusedOnRegistration() throws Exception {
		view(login, "jolo_register_btn").performClick();
		NormalRegisterActivity register = openStarted(login, NormalRegisterActivity.class,
				Constants.REQUEST_CODE_REGISTER);
		type(register, "register_name_et", "tester01");
		type(register, "register_pwd_et", PWD);
		type(register, "register_check_pwd_et", PWD);
		clickAndWait(withText(register, "jolo_register_register_btn"));

		assertEquals(string("jolo_register_toast_uname_exist"), latestToast());
		assertFalse(register.isFinishing());
		assertTrue(accountResults.isEmpty());
	}

	@Test
	public void lostPasswordIsResetWithTheAuthCodeThenLogsIn() throws Exception {
		String phone = newPhoneAccount();
		view(login, "forget_pwd_tv").performClick();
		assertEquals(View.VISIBLE, view(login, "jolo_auth_code_ll").getVisibility());
		type(login, "reginputphone_et", phone);
		type(login, "reginput_code_et", fetchCode(view(login, "fetch_code_btn"), phone));
		type(login, "reginput_pwd_et", "newpwd9");
		clickAndWait(view(login, "regok_btn"));

		assertEquals(string("jolo_resetpwd_suc"), latestToast());
		assertEquals(View.VISIBLE, view(login, "login_ll").getVisibility());
		assertEquals(phone, ((TextView) view(login, "login_username_et")).getText().toString());
		submitLogin(login, phone, "newpwd9");
		assertTrue(login.isFinishing());
		assertEquals(phone, lastAccountResult().getStringExtra(TordaRex.USER_NAME));
	}

	@Test
	public void accountWithoutPhoneBindsOneBeforeTheGameGetsIt() throws Exception {
		String name = newAccount();
		submitLogin(login, name, PWD);
		View bind = dialog("BindPhoneDialogFragment").getView();
		assertTrue(accountResults.isEmpty());

		String phone = newPhone();
		((TextView) view(bind, "jolo_bindphone_et")).setText(phone);
		((TextView) view(bind, "auth_code_et")).setText(fetchCode(view(bind, "fetch_code_btn"), phone));
		clickAndWait(view(bind, "jolo_bindphone_btn"));

		assertTrue(ShadowToast.showedToast(string("jolo_bind_success")));
		assertEquals(phone, JoloAccoutUtil.getCurUser().bindphone);
		assertTrue(login.isFinishing());
		assertEquals(name, lastAccountResult().getStringExtra(TordaRex.USER_NAME));
	}

	@Test
	public void protectedAccountCannotSkipTheRealNameAfterLogin() throws Exception {
		// tester02: no phone, not verified, verification required and under anti-addiction protection
		submitLogin(login, "tester02", PWD);
		view(dialog("BindPhoneDialogFragment").getView(), "jolo_jump_bindphone_tv").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		View verified = dialog("VerifiedDialogFragment").getView();

		view(verified, "jolo_jump_verified_tv").performClick();
		assertEquals(View.GONE, view(verified, "jolo_verified_rl").getVisibility());
		assertEquals(View.VISIBLE, view(verified, "jolo_verified_change_account_rl").getVisibility());
		view(verified, "jolo_verified_change_account_btn").performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertNull(login.getFragmentManager().findFragmentByTag("VerifiedDialogFragment"));
		assertFalse(login.isFinishing());
		assertTrue(accountResults.isEmpty());
	}

	/** tester02 logs in and skips the phone: the real-name dialog comes up. */
	private View verifiedDialogOfTester02() throws InterruptedException {
		submitLogin(login, "tester02", PWD);
		view(dialog("BindPhoneDialogFragment").getView(), "jolo_jump_bindphone_tv").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return dialog("VerifiedDialogFragment").getView();
	}

	@Test
	public void realNameDialogEnablesTheSubmitWhenTheNameIsTypedAfterTheCardNumber() throws Exception {
		View verified = verifiedDialogOfTester02();
		((TextView) view(verified, "jolo_verified_card_number_tv")).setText("110101199001011237");
		((TextView) view(verified, "jolo_verified_name_tv")).setText("张三");
		assertTrue(view(verified, "jolo_verified_btn").isEnabled());
	}

	@Test
	public void realNameAnsweredAfterTheScreenTurnedIsKept() throws Exception {
		try {
			View verified = verifiedDialogOfTester02();
			((TextView) view(verified, "jolo_verified_name_tv")).setText("张三");
			((TextView) view(verified, "jolo_verified_card_number_tv")).setText("110101199001011237");
			login.recreate(); // the screen turns before the answer comes: the dialog that asked is detached
			assertTrue(view(verified, "jolo_verified_btn").performClick());
			await(() -> JoloAccoutUtil.getCurUser().realnameType == 1);
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(ShadowToast.showedToast(string("jolo_verified_success")));
		} finally {
			// tester02 is verified now: the stand-in starts afresh from its seed
			StubServer.stop();
			StubServer.start();
		}
	}
}
