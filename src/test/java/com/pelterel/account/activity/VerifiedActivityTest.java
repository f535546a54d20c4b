package com.pelterel.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.pelterel.account.AccountTest;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.sdk.TordaRex;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Real-name verification as the game asks for it with TordaRex.doVerified. */
@RunWith(RobolectricTestRunner.class)
public class VerifiedActivityTest extends AccountTest {
	private Activity game;

	@Before
	public void initSdk() throws Exception {
		game = game();
		initSdk(game);
	}

	/** A new (unverified) account logs in, and the game asks for its verification. */
	private VerifiedActivity openEmptyVerified() throws InterruptedException {
		login(game, newPhoneAccount());
		TordaRex.doVerified(game);
		return openStarted(game, VerifiedActivity.class, TordaRex.VERIFIED_REQUESTCODE);
	}

	/** The verification screen of a new account, its name and card number filled in. */
	private VerifiedActivity openVerified() throws InterruptedException {
		VerifiedActivity verified = openEmptyVerified();
		((TextView) view(verified, "jolo_verified_name_tv")).setText("张三");
		((TextView) view(verified, "jolo_verified_card_number_tv")).setText("110101199001011237");
		return verified;
	}

	@Test
	public void doVerifiedSubmitsTheRealNameAndHandsTheGameTheResult() throws Exception {
		VerifiedActivity verified = openVerified();
		clickAndWait(view(verified, "jolo_verified_btn"));

		assertEquals(string("jolo_verified_success"), latestToast());
		assertTrue(verified.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(verified).getResultCode());
		Intent result = shadowOf(verified).getResultIntent();
		assertEquals(1, result.getIntExtra(TordaRex.USER_REALNAME_TYPE, -1));
		assertEquals("19900101", result.getStringExtra(TordaRex.USER_INFORMATION_BIRTH));
		assertEquals(1, result.getIntExtra(TordaRex.CERTIFICATE_TYPE, -1));
		assertEquals(1, JoloAccoutUtil.getCurUser().realnameType);
	}

	@Test
	public void aCardNumberWhoseCheckDigitIsWrongIsRefused() throws Exception {
		VerifiedActivity verified = openVerified();
		((TextView) view(verified, "jolo_verified_card_number_tv")).setText("110101199001011234");
		clickAndWait(view(verified, "jolo_verified_btn"));

		assertEquals("身份证号码有误", latestToast());
		assertEquals(2, shadowOf(verified).getResultIntent().getIntExtra(TordaRex.USER_REALNAME_TYPE, -1));
		assertEquals(2, JoloAccoutUtil.getCurUser().realnameType);
	}

	@Test
	public void doVerifiedOpensNothingWithoutAnUnverifiedUser() throws Exception {
		JoloAccoutUtil.selectCurUser(null);
		TordaRex.doVerified(game);
		assertEquals(string("jolo_please_login_success_first"), latestToast());

		login(game, "tester01"); // verified already
		TordaRex.doVerified(game);
		assertEquals(string("jolo_verified_passed"), latestToast());
		assertNull(shadowOf(game).getNextStartedActivityForResult());
	}

	@Test
	public void expiredSessionAsksToLogInFirst() throws Exception {
		VerifiedActivity verified = openVerified();
		JoloAccoutUtil.getCurUser().sessionid = "EXPIRED-SESSION"; // a session the server no longer knows
		clickAndWait(view(verified, "jolo_verified_btn"));

		assertEquals("实名认证前请先登录", latestToast());
		assertFalse(verified.isFinishing());
		assertEquals(3, JoloAccoutUtil.getCurUser().realnameType);
	}

	@Test
	public void theSubmitIsEnabledWhenTheNameIsTypedAfterTheCardNumber() throws Exception {
		VerifiedActivity verified = openEmptyVerified();
		((TextView) view(verified, "jolo_verified_card_number_tv")).setText("110101199001011237");
		((TextView) view(verified, "jolo_verified_name_tv")).setText("张三");
		assertTrue(view(verified, "jolo_verified_btn").isEnabled());
	}

	@Test
	public void submittingWithNoUserInMemoryAsksToLogInFirst() throws Exception {
		// the screen as the platform restores it in a new process: no user logged in yet
		JoloAccoutUtil.selectCurUser(null);
		VerifiedActivity verified = open(VerifiedActivity.class, new Intent(game, VerifiedActivity.class));
		((TextView) view(verified, "jolo_verified_name_tv")).setText("张三");
		((TextView) view(verified, "jolo_verified_card_number_tv")).setText("110101199001011237");
		clickAndWait(view(verified, "jolo_verified_btn"));

		assertEquals("实名认证前请先登录", latestToast());
		assertFalse(verified.isFinishing());
	}
}
