package com.pelterel.account.ui.datamgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.pelterel.account.AccountTest;
import com.pelterel.account.net.datasource.login.LoginData;
import com.pelterel.account.net.datasource.register.RegisterData;
import com.pelterel.account.util.DataStoreUtils;
import com.pelterel.account.util.JoloAccoutUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Registration and login through their data managers, answered by the stand-in; the SDK's cached contacts. */
@RunWith(RobolectricTestRunner.class)
public class AccountDataManagerTest extends AccountTest {

	@Before
	public void init() {
		JoloAccoutUtil.initJoloAccountUtil(RuntimeEnvironment.getApplication(), "TR000001");
	}

	private static LoginData login(String name, String pwd) throws InterruptedException {
		Answer answer = new Answer();
		new LoginDataManager(answer).doLogin(name, pwd);
		assertEquals(Integer.valueOf(100), answer.await().what);
		return (LoginData) answer.obj;
	}

	@Test
	public void registeredAccountLogsInAndTheCallbackGetsItsSession() throws Exception {
		String name = "dmuser" + System.nanoTime() % 1000000;
		Answer answer = new Answer();
		new RegisterDataManager(answer).doRegisterForName(name, "secret1");
		RegisterData registered = (RegisterData) answer.await().obj;
		assertEquals(Integer.valueOf(200), registered.reponseCode);
		assertEquals(name, registered.user.userName);

		LoginData data = login(name, "secret1");
		assertEquals(Integer.valueOf(200), data.reponseCode);
		assertEquals(name, data.user.userName);
		assertEquals(registered.user.userCode, data.user.userCode);
		assertNotNull(data.user.sessionid);
		assertNotEquals(registered.user.sessionid, data.user.sessionid);
		assertEquals("game_code=TR000001&user_code=" + data.user.userCode + "&session_id=" + data.user.sessionid,
				data.gameSignatureInfo);
	}

	@Test
	public void wrongPasswordComesBackAsTheLoginFailure() throws Exception {
		LoginData data = login("tester01", "wrong1");
		assertEquals(Integer.valueOf(90030004), data.reponseCode);
		assertNull(data.user);
	}

	@Test
	public void contactsCachedWithinADayAreReadBackAtStart() {
		DataStoreUtils.saveLocalInfo(RuntimeEnvironment.getApplication(), JLSDKParamsDataMgr.GAME_QQ, "10001");
		DataStoreUtils.saveLocalInfo(RuntimeEnvironment.getApplication(), JLSDKParamsDataMgr.GAME_PHONE, "400-111-2222");
		DataStoreUtils.saveLocalInfo(RuntimeEnvironment.getApplication(), JLSDKParamsDataMgr.PARAMS_UPDATE_TIME,
				String.valueOf(System.currentTimeMillis()));
		JLSDKParamsDataMgr.setGameQQ(null); // a new start: nothing read yet
		JLSDKParamsDataMgr.initSDKParams(RuntimeEnvironment.getApplication());
		assertEquals("10001", JLSDKParamsDataMgr.getGameQQ());
		assertEquals("400-111-2222", JLSDKParamsDataMgr.getGamePhone());
	}
}
