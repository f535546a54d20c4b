package com.tordarex.home.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.tordarex.home.HomeTest;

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
}
