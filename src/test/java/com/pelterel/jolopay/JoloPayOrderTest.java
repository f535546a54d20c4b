package com.pelterel.jolopay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import com.pelterel.jolopay.utils.JoloPayJoloOrder;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JoloPayOrderTest {

	@Test
	public void rechargeOrderStringReachesTheScreenFieldByField() {
		String order = new JoloPayJoloOrder("神兵", "TR000001", "GO-77", "P1", "钻石", "60钻石", "600", "",
				"U1001", "S-1").toJsonOrder();
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();

		JoloPay.startRecharge(game, order, 600, 7);

		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(JoloRechargeActivity.class.getName(), intent.getComponent().getClassName());
		JoloPayJoloOrder parsed = intent.getParcelableExtra(JoloPay.RECHARGE_ORDER);
		assertEquals("神兵", parsed.getGameName());
		assertEquals("TR000001", parsed.getGameCode());
		assertEquals("GO-77", parsed.getOrderID());
		assertEquals("钻石", parsed.getProductName());
		assertEquals("600", parsed.getAmount());
		assertEquals("U1001", parsed.getUsercode());
		assertEquals("S-1", parsed.getSessionid());
		assertEquals(order, intent.getStringExtra(JoloPay.RECHARGE_REQ_ORDER));
	}

	private static String sign(KeyPair keys, String content) throws Exception {
		Signature signature = Signature.getInstance("SHA1WithRSA");
		signature.initSign(keys.getPrivate());
		signature.update(content.getBytes("UTF-8"));
		return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
	}

	@Test
	public void rsaCheckAcceptsOnlyContentSignedByTheMatchingKey() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		KeyPair keys = generator.generateKeyPair();
		String publicKey = Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP);
		String content = "aHR0cDovL3BheS5leGFtcGxlL3d4aDU=";
		String sign = sign(keys, content);

		assertTrue(RsaCheck.doCheck(content, sign, publicKey));
		assertFalse(RsaCheck.doCheck(content.replace('a', 'b'), sign, publicKey));
		assertFalse(RsaCheck.doCheck(content, sign(generator.generateKeyPair(), content), publicKey));
	}
}
