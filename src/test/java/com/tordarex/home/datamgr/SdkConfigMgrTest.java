package com.tordarex.home.datamgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.pelterel.account.util.JoloAccoutUtil;
import com.tordarex.home.bean.SdkConfig;
import com.tordarex.stub.ServerTest;
import com.tordarex.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkConfigMgrTest extends ServerTest {

	private Answer request(String gameCode) throws InterruptedException {
		JoloAccoutUtil.initJoloAccountUtil(RuntimeEnvironment.getApplication(), gameCode);
		Answer answer = new Answer();
		new SdkConfigMgr(answer).request();
		return answer.await();
	}

	@Test
	public void configOfTheGameArrives() throws Exception {
		Answer answer = request("TR000001");
		assertEquals(Integer.valueOf(100), answer.what);
		SdkConfig config = (SdkConfig) answer.obj;
		assertEquals("TordaRex", config.getMarkName());
		assertEquals("http://terms.example/getuseterm", config.getUseProtocolUrl());
		assertEquals(Byte.valueOf((byte) 1), config.getApkDownloadValid());
	}

	@Test
	public void errorCodeEndsIn110WithItsMessage() throws Exception {
		Answer answer = request("NOGAME");
		assertEquals(Integer.valueOf(110), answer.what);
		assertEquals("游戏不存在", answer.obj);
	}

	@Test
	public void failedConnectionEndsIn110() throws Exception {
		StubServer.stop();
		try {
			Answer answer = request("TR000001");
			assertEquals(Integer.valueOf(110), answer.what);
			assertNull(answer.obj);
		} finally {
			StubServer.start();
		}
	}
}
