package com.tordarex.home.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.pelterel.jolopay.JoloPayActivity;
import com.pelterel.jolopay.PayTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Paying with a ticket worth more than the goods: the warn dialog hands the ticket to the open pay screen. (Nothing
 * in the SDK opens the ticket list dialog before it, see the report; the warn dialog is opened here as the list
 * dialog builds its intent.)
 */
@RunWith(RobolectricTestRunner.class)
public class TicketPayWarnDialogActivityTest extends PayTestBase {

	@Test
	public void confirmedTicketIsPaidByTheOpenPayScreen() throws Exception {
		JoloPayActivity pay = startPay(game(), order(600));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TicketPayWarnDialogActivity.class);
		intent.putExtra("ticket_select_good_key", 1200);
		intent.putExtra("ticket_select_number_key", "TN0001");
		TicketPayWarnDialogActivity warn = Robolectric.buildActivity(TicketPayWarnDialogActivity.class, intent).setup().get();

		view(warn, "warn_ok_tv").performClick();

		assertTrue(warn.isFinishing());
		awaitToast(string(pay, "jolopay_toast_paytimeout"));
		assertFalse(pay.isFinishing());
	}
}
