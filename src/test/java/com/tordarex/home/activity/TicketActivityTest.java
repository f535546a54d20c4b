package com.tordarex.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tordarex.home.HomeTest;
import com.tordarex.home.bean.GameTicket;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TicketActivityTest extends HomeTest {

	@Test
	public void ticketStoreListsTheTicketsAndOpensTheDetailOfOne() throws Exception {
		TicketActivity activity = open(TicketActivity.class);
		ListView store = filled(page(activity, "myvolume_pager", 0), "fargment_xlistview");
		assertEquals(List.of("1小时计时券", "10小时计时券", "通用计时券", "周年计时券"), texts(store, "ticket_name_desc"));
		assertEquals(List.of("免费领取", "立即购买", "已抢光", ""), texts(store, "buy_tv"));
		assertEquals("售价：48元", texts(store, "ticket_sale_amount_tv").get(1));

		store.performItemClick(row(store, 1), 1 + store.getHeaderViewsCount(), 1);
		Intent detail = started(activity);
		assertEquals(TicketDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("TC0002", ((GameTicket) detail.getSerializableExtra(TicketDetailActivity.KEY_GAMETICKET)).getTicketCode());
	}

	/** The row of a ticket to buy, handed back by the list for a ticket the system gives, offers nothing to tap. */
	@Test
	public void aRowOfATicketToBuyReusedForAGivenTicketOffersNoPurchase() throws Exception {
		TicketActivity activity = open(TicketActivity.class);
		ListView store = filled(page(activity, "myvolume_pager", 0), "fargment_xlistview");
		ListAdapter adapter = store.getAdapter();
		int header = store.getHeaderViewsCount();
		View row = adapter.getView(header + 1, null, store);
		assertEquals("立即购买", ((TextView) view(row, "buy_tv")).getText().toString());
		row = adapter.getView(header + 3, row, store);
		assertEquals("", ((TextView) view(row, "buy_tv")).getText().toString());
		assertFalse(view(row, "buy_tv").hasOnClickListeners());
	}
}
