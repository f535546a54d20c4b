package com.tordarex.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.pelterel.jolopay.PayTestBase;
import com.tordarex.home.bean.GameTicket;
import com.tordarex.home.bean.TicketStoreData;
import com.tordarex.home.datamgr.TicketStoreMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Buying a paid ticket of the store: the buy dialog, then the ticket pay screen and a channel. */
@RunWith(RobolectricTestRunner.class)
public class TicketBuyActivityTest extends PayTestBase {

	/** The store's ticket of that code, as the stand-in lists it. */
	private static GameTicket storeTicket(String code) throws InterruptedException {
		Answer answer = new Answer();
		new TicketStoreMgr(answer).request();
		for (GameTicket ticket : ((TicketStoreData) answer.await().obj).GameTicket) {
			if (code.equals(ticket.getTicketCode())) {
				return ticket;
			}
		}
		throw new AssertionError("no ticket " + code);
	}

	private static String text(android.app.Activity activity, String id) {
		return ((TextView) view(activity, id)).getText().toString();
	}

	@Test
	public void paidTicketIsBoughtThroughAlipayOnceTheChannelNotifiesThePayment() throws Exception {
		// as TicketStoreAdapter opens the buy dialog for the ticket tapped
		Intent open = new Intent(RuntimeEnvironment.getApplication(), TicketBuyDialogActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable(TicketBuyDialogActivity.KEY_BUNDLE, storeTicket("TC0002"));
		open.putExtras(bundle);
		TicketBuyDialogActivity dialog = Robolectric.buildActivity(TicketBuyDialogActivity.class, open).setup().get();
		assertEquals("tester01", text(dialog, "dialog_activity_current_account_tv"));
		assertEquals("60元", text(dialog, "money_tv"));
		assertEquals("48元", text(dialog, "pay_monty_tv"));

		view(dialog, "ok_tv").performClick();
		assertTrue(dialog.isFinishing());
		IntentForResult started = shadowOf(dialog).getNextStartedActivityForResult();
		assertEquals(TicketBuyActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals("TC0002", started.intent.getStringExtra("ticket_recharge_ticetcode"));
		assertEquals(4800, started.intent.getIntExtra("recharge_req_amout", 0));
		TicketBuyActivity buy = open(TicketBuyActivity.class, started.intent);
		assertEquals("10小时计时券", text(buy, "ticketname_tv"));
		assertEquals("48", text(buy, "sale_amount_tv"));

		PayTask.answerNextPaid();
		choose(buy, "2_ALIPAY");

		await(buy::isFinishing);
		assertEquals(49, (int) storeTicket("TC0002").getTicketNumRemain());
	}
}
