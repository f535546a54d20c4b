package com.pelterel.jolopay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.pelterel.account.beans.ClientInfo;
import com.pelterel.jolopay.httpconnect.Recharge;
import com.pelterel.jolopay.units.OrderBean;
import com.pelterel.jolopay.utils.JoloPayJoloOrder;
import com.tordarex.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** G宝 recharge: JoloPay.startRecharge from the game, an amount chosen on the screen, paid through a channel. */
@RunWith(RobolectricTestRunner.class)
public class JoloRechargeActivityTest extends PayTestBase {

	@Test
	public void chosenAmountIsRechargedThroughAlipayAndTheGameGetsTheNewBalance() throws Exception {
		Activity game = game();
		JoloPay.startRecharge(game, order(0), 0, 7);
		JoloRechargeActivity recharge = open(JoloRechargeActivity.class, shadowOf(game).getNextStartedActivity());
		assertEquals("tester01", ((TextView) view(recharge, "gbao_current_account_tv")).getText().toString());

		GridView amounts = view(recharge, "gbao_recharge_gridview");
		amounts.performItemClick(amounts.getAdapter().getView(0, null, amounts), 0, 0);
		assertEquals("10", ((EditText) view(recharge, "jolopay_recharge_input_et")).getText().toString());
		assertEquals(1000, recharge.mOrder.amount);
		assertEquals("1000", new JoloPayJoloOrder(recharge.mjoloorderString).getAmount());

		PayTask.answerNextPaid();
		choose(recharge, "2_ALIPAY");

		await(recharge::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(recharge).getResultCode());
		assertEquals(10000 + 1000, shadowOf(recharge).getResultIntent().getIntExtra("recharge_resp_gbao", 0));
	}

	@Test
	public void rechargeNotReachingTheServerShowsTheNetError() throws Exception {
		Activity game = game();
		JoloPay.startRecharge(game, order(0), 0, 7);
		JoloRechargeActivity recharge = open(JoloRechargeActivity.class, shadowOf(game).getNextStartedActivity());
		GridView amounts = view(recharge, "gbao_recharge_gridview");
		amounts.performItemClick(amounts.getAdapter().getView(0, null, amounts), 0, 0);

		StubServer.stop();
		choose(recharge, "2_ALIPAY");

		awaitToast(string(recharge, "jolopay_toast_net_error"));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void ticketRechargePlacesTheTicketsOrder() throws Exception {
		String order = order(4800);
		String[] placed = new String[1];
		Recharge.TicketRecharge(new OrderBean(new JoloPayJoloOrder(order), ClientInfo.getInstance(RuntimeEnvironment.getApplication())),
				"2_ALIPAY", order, null, null, 4800, new Recharge.onRecharge() {
					public void onStart() {
					}

					public void onFail(int errcode, String errmsg) {
						placed[0] = "fail " + errmsg;
					}

					public void onSuccess(String paychannel, String joloOrderId, String joloOrderString, String channelId,
							String graycode) {
						placed[0] = joloOrderId;
					}

					public void onNetError() {
						placed[0] = "netError";
					}
				}, "TC0002");

		await(() -> placed[0] != null);
		assertEquals("JO1", placed[0]);
	}
}
