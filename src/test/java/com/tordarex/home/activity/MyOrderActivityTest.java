package com.tordarex.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tordarex.home.HomeTest;
import com.tordarex.stub.StubServer;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest extends HomeTest {

	/** The order list of a tab (0 unpaid, 1 paid) once it holds rows. */
	private static ListView orders(MyOrderActivity activity, int tab) throws InterruptedException {
		return filled(page(activity, "myvolume_pager", tab), "fargment_xlistview");
	}

	@Test
	public void unpaidAndPaidOrdersAreListedOnTheirTabs() throws Exception {
		MyOrderActivity activity = open(MyOrderActivity.class);
		ListView unpaid = orders(activity, 0);
		assertEquals(List.of("月卡", "6钻石"), texts(unpaid, "unpaid_order_name_tv"));
		assertEquals("未支付", texts(unpaid, "unpaid_order_payment_status_tv").get(0));

		view(activity, "paid_order_ll").performClick();
		ListView paid = orders(activity, 1);
		assertEquals(List.of("60钻石", "300钻石"), texts(paid, "paid_order_name_tv"));
		assertEquals("代金券抵扣5元", texts(paid, "paid_order_detail_tv").get(1));
	}

	@Test
	public void anUnpaidOrderIsCancelledFromItsDetailAndOnlyOnce() throws Exception {
		MyOrderActivity orderActivity = open(MyOrderActivity.class);
		ListView unpaid = orders(orderActivity, 0);
		view(row(unpaid, 1), "my_order_record_rl").performClick();
		Intent detailIntent = started(orderActivity);

		MyOrderDetailActivity detail = open(MyOrderDetailActivity.class, detailIntent);
		assertEquals("6钻石", ((TextView) view(detail, "jolo_my_order_product_name_tv")).getText().toString());
		assertEquals("1.0元", ((TextView) view(detail, "jolo_my_order_need_pay_tv")).getText().toString());
		view(detail, "jolo_unpaid_order_detail_cancel_btn").performClick();
		await(detail::isFinishing);
		assertEquals("订单取消成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());

		shadowOf(orderActivity).receiveResult(detailIntent, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
		await(() -> List.of("月卡").equals(texts(unpaid, "unpaid_order_name_tv")));

		MyOrderDetailActivity again = open(MyOrderDetailActivity.class, detailIntent);
		view(again, "jolo_unpaid_order_detail_cancel_btn").performClick();
		await(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(again.isFinishing());
	}

	/** The paid orders cannot be fetched (the server is down, the network up): the loading ends on the error. */
	@Test
	public void paidOrdersThatCannotBeFetchedEndOnTheError() throws Exception {
		MyOrderActivity activity = open(MyOrderActivity.class);
		orders(activity, 0);
		StubServer.stop();
		try {
			view(activity, "paid_order_ll").performClick();
			View paid = page(activity, "myvolume_pager", 1);
			await(() -> view(paid, "loading_view_pb").getVisibility() == View.GONE);
			assertEquals(View.VISIBLE, view(paid, "network_error_ll").getVisibility());
		} finally {
			StubServer.start();
		}
	}
}
