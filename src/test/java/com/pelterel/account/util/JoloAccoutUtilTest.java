package com.pelterel.account.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelterel.account.JoloAccount;
import com.pelterel.account.beans.UserBean;
import com.pelterel.account.db.JlAccountDAO;
import com.tordarex.stub.ServerTest;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JoloAccoutUtilTest extends ServerTest {

	private static UserBean user(String code, String name) {
		UserBean user = new UserBean();
		user.userCode = code;
		user.userName = name;
		user.password = "S-" + name;
		user.sessionid = "session-" + code;
		return user;
	}

	private static void init() {
		JoloAccoutUtil.initJoloAccountUtil(RuntimeEnvironment.getApplication(), "TR000001");
	}

	@After
	public void release() {
		JoloAccoutUtil.release();
	}

	@Test
	public void loggedInAccountsAreKeptAndTheLastOneComesBackAfterARestart() throws Exception {
		init();
		JoloAccoutUtil.updateCurUserInfo(user("U1", "alice"), 2, "alice");
		Thread.sleep(5);
		JoloAccoutUtil.updateCurUserInfo(user("U2", "bob"), 2, "bob");
		Thread.sleep(5);
		JoloAccoutUtil.updateCurUserInfo(user("U1", "alice"), 2, "alice");
		await(() -> JlAccountDAO.initJoloAccounts().size() == 2
				&& "U1".equals(JlAccountDAO.initJoloAccounts().get(0).getUser().userCode));

		init();
		JoloAccount last = JoloAccoutUtil.getLastLoginAccount();
		assertEquals("alice", last.getUser().userName);
		assertEquals("S-alice", last.getUser().password);
		assertEquals("alice", last.getLoginStr());
		assertEquals(2, JoloAccoutUtil.getAccounts().size());
	}

	@Test
	public void beforeInitTheAccountListIsEmptyAndRemovingAPasswordOrSavingARegistrationDoesNothing() throws Exception {
		// as in a fresh process before initJoloAccountUtil: no account list and no open store
		Field accounts = JoloAccoutUtil.class.getDeclaredField("accounts");
		accounts.setAccessible(true);
		accounts.set(null, null);
		JoloAccoutUtil.release();

		JoloAccoutUtil.removePwd("alice");
		JoloAccoutUtil.updateDataBaseAccount(user("U1", "alice"), 0, "alice");
		assertTrue(JoloAccoutUtil.getAccounts().isEmpty());
	}
}
