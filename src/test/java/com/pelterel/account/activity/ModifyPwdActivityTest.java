package com.pelterel.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.pelterel.account.AccountTest;
import com.pelterel.account.net.datasource.login.LoginData;
import com.pelterel.account.ui.datamgr.LoginDataManager;
import com.pelterel.account.util.JoloAccoutUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Changing the password from the personal centre: a user logged in, the screen opened as it opens it. */
@RunWith(RobolectricTestRunner.class)
public class ModifyPwdActivityTest extends AccountTest {
	private String name;
	private ModifyPwdActivity modify;

	@Before
	public void openModifyPwd() throws Exception {
		Activity game = game();
		initSdk(game);
		name = newPhoneAccount();
		login(game, name);
		modify = open(ModifyPwdActivity.class, new Intent(game, ModifyPwdActivity.class));
	}

	private void change(String oldPwd, String newPwd) throws InterruptedException {
		((TextView) view(modify, "modifypwd_oldpwd_et")).setText(oldPwd);
		((TextView) view(modify, "modifypwd_newpwd_et")).setText(newPwd);
		((TextView) view(modify, "modifypwd_confirm_et")).setText(newPwd);
		clickAndWait(withText(modify, "jolo_ok"));
	}

	private static Integer loginCode(String name, String pwd) throws InterruptedException {
		Answer answer = new Answer();
		new LoginDataManager(answer).doLogin(name, pwd);
		return ((LoginData) answer.await().obj).reponseCode;
	}

	@Test
	public void newPasswordIsTheOneTheNextLoginNeeds() throws Exception {
		assertEquals(name, ((TextView) view(modify, "username_et")).getText().toString());
		change(PWD, "newpwd7");

		assertEquals(string("jolo_modifypwd_success"), latestToast());
		assertTrue(modify.isFinishing());
		assertFalse(JoloAccoutUtil.getLastLoginAccount().isRememberPWD());
		assertEquals(Integer.valueOf(200), loginCode(name, "newpwd7"));
		assertEquals(Integer.valueOf(90030004), loginCode(name, PWD));
	}

	@Test
	public void wrongOldPasswordIsRefused() throws Exception {
		change("wrong11", "newpwd7");
		assertEquals(string("jolo_modifypwd_old_pwd_error"), latestToast());
		assertFalse(modify.isFinishing());
		assertEquals(Integer.valueOf(200), loginCode(name, PWD));
	}
}
