package com.tordarex.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowInstrumentation.getInstrumentation;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.pelterel.jolopay.PayTestBase;
import com.tordarex.home.HomeTest;
import com.tordarex.home.bean.GameTicket;
import com.tordarex.home.bean.TicketStoreData;
import com.tordarex.home.datamgr.TicketStoreMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/**
 * Buying a paid ticket of the store: the buy dialog, then the ticket pay screen and a channel, then the usable page
 * that lists the ticket bought.
 */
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
		getInstrumentation().callActivityOnPause(buy); // 支付宝's own screen comes up over the pay screen

		await(buy::isFinishing);
		assertEquals(49, (int) storeTicket("TC0002").getTicketNumRemain());

		// 支付宝's screen closes: the pay screen checks its order, paid (充值成功), and opens the usable tickets
		shadowOf(buy).clearNextStartedActivities();
		getInstrumentation().callActivityOnResume(buy);
		await(() -> shadowOf(buy).peekNextStartedActivity() != null);
		Intent shown = shadowOf(buy).getNextStartedActivity();
		assertEquals(TicketActivity.class.getName(), shown.getComponent().getClassName());
		assertEquals(1, shown.getIntExtra(TicketActivity.JUMP_USABLETAICKET_KEY, 0));
		TicketActivity tickets = Robolectric.buildActivity(TicketActivity.class, shown).setup().get();
		ListView usable = HomeTest.filled(HomeTest.page(tickets, "myvolume_pager", 1), "fargment_xlistview");
		int row = HomeTest.texts(usable, "jolo_ticket_title_tv").indexOf("10小时计时券");
		assertEquals("60", HomeTest.texts(usable, "jolo_ticket_value_tv").get(row));
	}
}
