package com.tordarex.home.datamgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tordarex.home.HomeTest;
import com.tordarex.home.bean.Coupon;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TicketCenterMgrTest extends HomeTest {

	@SuppressWarnings("unchecked")
	private static List<Coupon> page(Answer answer, Runnable ask) throws InterruptedException {
		answer.what = null;
		ask.run();
		answer.await();
		assertEquals(Integer.valueOf(TicketCenterMgr.WHAT_GET_TICKET_SUCCESS), answer.what);
		return (List<Coupon>) answer.obj;
	}

	@Test
	public void firstPageThenTheNextPageReachTheCallback() throws Exception {
		Answer answer = new Answer();
		TicketCenterMgr mgr = new TicketCenterMgr(RuntimeEnvironment.getApplication(), answer);

		List<Coupon> first = page(answer, mgr::request);
		assertEquals(2, first.size());
		assertEquals(Long.valueOf(9001), first.get(0).getCouponCode());
		assertFalse("the two coupons fill less than a page", mgr.hasMore());

		assertTrue("the page after the last one is empty", page(answer, mgr::requestMore).isEmpty());
		assertEquals(2, page(answer, mgr::request).size());
	}
}
