package com.tordarex.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.tordarex.home.HomeTest;
import com.tordarex.home.bean.GameTicket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TicketDetailActivityTest extends HomeTest {

	/** The detail of a store ticket, opened as the ticket store opens it on a click of its row. */
	private static TicketDetailActivity openDetail(int row) throws InterruptedException {
		TicketActivity store = open(TicketActivity.class);
		ListView list = filled(page(store, "myvolume_pager", 0), "fargment_xlistview");
		list.performItemClick(row(list, row), row + list.getHeaderViewsCount(), row);
		return open(TicketDetailActivity.class, started(store));
	}

	private static String text(TicketDetailActivity activity, String name) {
		return ((TextView) view(activity, name)).getText().toString();
	}

	@Test
	public void aFreeTicketOfTheGameGoesOnToTheBuyDialog() throws Exception {
		TicketDetailActivity detail = openDetail(0);
		assertEquals("1小时计时券", text(detail, "ticket_gamename_desc_tv"));
		assertEquals("剩余：60%", text(detail, "remain_tv"));
		assertEquals("剩余购买次数：1", text(detail, "detail_buynumber_title_content"));
		assertEquals("免费领取", text(detail, "buy_overdue_tv"));

		view(detail, "buy_overdue_tv").performClick();
		await(() -> shadowOf(detail).peekNextStartedActivity() != null);
		Intent next = started(detail);
		assertEquals(TicketBuyDialogActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("TC0001", ((GameTicket) next.getSerializableExtra("key_bundle")).getTicketCode());
	}

	@Test
	public void aSoldOutTicketOfAllGamesCannotBeBought() throws Exception {
		TicketDetailActivity detail = openDetail(2);
		assertEquals("全部游戏", text(detail, "detail_applygame_content"));
		assertEquals("已抢光", text(detail, "buy_overdue_tv"));
		view(detail, "buy_overdue_tv").performClick();
		assertNull(started(detail));
	}
}
