package com.pelterel.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.pelterel.account.AccountTest;
import com.pelterel.account.net.datasource.login.LoginData;
import com.pelterel.account.ui.datamgr.LoginDataManager;
import com.pelterel.account.util.JoloAccoutUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Binding a phone from the personal centre: a user without phone logged in, the screen opened as it opens it. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest extends AccountTest {
	private String name;
	private String phone;
	private BindPhoneActivity bind;

	@Before
	public void openBindPhone() throws Exception {
		Activity game = game();
		initSdk(game);
		name = newAccount();
		LoginActivity login = openLogin(game);
		submitLogin(login, name, PWD);
		// the login offers to bind a phone first: the user skips it
		DialogFragment offer = (DialogFragment) login.getFragmentManager().findFragmentByTag("BindPhoneDialogFragment");
		view(offer.getView(), "jolo_jump_bindphone_tv").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(login.isFinishing());

		bind = open(BindPhoneActivity.class, new Intent(game, BindPhoneActivity.class));
		phone = newPhone();
		((TextView) view(bind, "bindphone_et")).setText(phone);
	}

	@Test
	public void bindsThePhoneWithTheCodeTheServerSent() throws Exception {
		((TextView) view(bind, "auth_code_et")).setText(fetchCode(view(bind, "fetch_code_btn"), phone));
		clickAndWait(view(bind, "bindphone_btn"));

		assertTrue(bind.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
		assertEquals(phone, JoloAccoutUtil.getCurUser().bindphone);
		// the phone now names the account at login
		Answer answer = new Answer();
		new LoginDataManager(answer).doLogin(phone, PWD);
		assertEquals(name, ((LoginData) answer.await().obj).user.userName);
	}

	@Test
	public void wrongAuthCodeIsRefused() throws Exception {
		fetchCode(view(bind, "fetch_code_btn"), phone);
		((TextView) view(bind, "auth_code_et")).setText("000000");
		clickAndWait(view(bind, "bindphone_btn"));

		assertEquals("验证码错误", latestToast());
		assertFalse(bind.isFinishing());
		assertNull(JoloAccoutUtil.getCurUser().bindphone);
	}
}
