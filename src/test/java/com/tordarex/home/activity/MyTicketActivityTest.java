package com.tordarex.home.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.tordarex.home.HomeTest;
import com.tordarex.home.datamgr.TicketReceivedMgr;
import com.tordarex.home.ui.widget.xlistview.XListView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyTicketActivityTest extends HomeTest {

	@Test
	public void usableAndUnusableCouponsAreListedOnTheirTabs() throws Exception {
		MyTicketActivity activity = open(MyTicketActivity.class);
		ListView usable = filled(page(activity, "myvolume_pager", 0), "fargment_xlistview");
		assertEquals(List.of("3元代金券"), texts(usable, "jolo_ticket_title_tv"));

		view(activity, "ticket_unusable_ll").performClick();
		ListView unusable = filled(page(activity, "myvolume_pager", 1), "fargment_xlistview");
		assertEquals("满20减2", texts(unusable, "jolo_ticket_title_tv").get(0));
		assertEquals("满20元使用", texts(unusable, "jolo_ticket_boundary_tv").get(0));
	}

	/** Two usable coupons, one a page: pulled up, the list adds the second page. */
	@Test
	public void moreUsableCouponsAreTheNextPage() throws Exception {
		Answer received = new Answer();
		new TicketReceivedMgr(received).doReceivedTicket(9001);
		received.await();
		MyTicketActivity activity = open(MyTicketActivity.class);
		XListView usable = (XListView) filled(page(activity, "myvolume_pager", 0), "fargment_xlistview");
		List<String> first = texts(usable, "jolo_ticket_title_tv");
		assertEquals(1, first.size());

		usable.getFooterView().performClick();
		await(() -> texts(usable, "jolo_ticket_title_tv").size() == 2);
		List<String> both = texts(usable, "jolo_ticket_title_tv");
		assertEquals(first.get(0), both.get(0));
		assertEquals(List.of("3元代金券", "5元代金券"), both.stream().sorted().toList());
	}
}
