package com.pelterel.jolopay.httpconnect;

import static org.junit.Assert.assertEquals;

import com.pelterel.account.beans.ClientInfo;
import com.pelterel.jolopay.PayTestBase;
import com.pelterel.jolopay.units.JoloOrderResult;
import com.pelterel.jolopay.units.OrderBean;
import com.pelterel.jolopay.utils.JoloPayJoloOrder;
import com.tordarex.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** CheckOrder's answers besides paid and unpaid (which the pay screens' tests reach). */
@RunWith(RobolectricTestRunner.class)
public class CheckOrderTest extends PayTestBase {

	/** Which callback CheckOrder ended in. */
	private static final class Outcome implements CheckOrder.onCheckOrder {
		volatile String end;

		public void onStart() {
		}

		public void onFail(JoloOrderResult result) {
			end = "fail";
		}

		public void onSuccess(JoloOrderResult result) {
			end = "success";
		}

		public void onPaying() {
			end = "paying";
		}

		public void onOrderNotExits() {
			end = "notExists";
		}

		public void onNetError() {
			end = "netError";
		}
	}

	private static String check(String joloOrderId) throws InterruptedException {
		OrderBean order = new OrderBean(new JoloPayJoloOrder(order(600)),
				ClientInfo.getInstance(RuntimeEnvironment.getApplication()));
		Outcome outcome = new Outcome();
		CheckOrder.checkOrder(order, joloOrderId, outcome);
		await(() -> outcome.end != null);
		return outcome.end;
	}

	@Test
	public void unknownOrderEndsInOrderNotExists() throws Exception {
		assertEquals("notExists", check("JO-UNKNOWN"));
	}

	@Test
	public void serverNotReachedEndsInNetError() throws Exception {
		StubServer.stop();
		assertEquals("netError", check("JO1"));
	}
}
