package com.tordarex.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelterel.account.util.ResourceUtil;
import com.tordarex.home.HomeTest;
import com.tordarex.home.datamgr.TicketReceivedMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TicketCenterActivityTest extends HomeTest {

	private TicketCenterActivity activity;
	private ListView coupons;

	private void openCentre() throws InterruptedException {
		activity = open(TicketCenterActivity.class);
		coupons = filled(activity.getWindow().getDecorView(), "ticket_center_lv");
	}

	@Test
	public void aCouponReceivedIsMarkedReceivedAndReported() throws Exception {
		openCentre();
		assertEquals("5元代金券", texts(coupons, "jolo_ticket_title_tv").get(0));
		assertEquals("领取", texts(coupons, "jolo_ticket_gettable_btn").get(0));

		view(row(coupons, 0), "jolo_ticket_gettable_btn").performClick();
		await(() -> coupons.getAdapter().getCount() > 2 && "已领取".equals(texts(coupons, "jolo_ticket_gettable_btn").get(0)));
		assertEquals("恭喜您，代金券领取成功，快去我的代金券看看吧！", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals("receive_succcess", shadowOf(activity).getResultIntent().getStringExtra("ticket_receive_succcess"));
		assertEquals("剩余19张", texts(coupons, "jolo_ticket_last_count").get(0));

		view(row(coupons, 0), "jolo_ticket_gettable_btn").performClick();
		assertEquals("您已经领取过了哦", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aCouponGoneCannotBeReceived() throws Exception {
		openCentre();
		assertEquals("已领完", texts(coupons, "jolo_ticket_gettable_btn").get(1));
		view(row(coupons, 1), "jolo_ticket_gettable_btn").performClick();
		assertEquals("很抱歉，代金券已经领光了", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getResultIntent());
	}

	@Test
	public void aCouponTakenSinceTheListWasShownIsRefusedByTheServer() throws Exception {
		openCentre();
		Answer elsewhere = new Answer();
		new TicketReceivedMgr(elsewhere).doReceivedTicket(9001);
		elsewhere.await();

		view(row(coupons, 0), "jolo_ticket_gettable_btn").performClick();
		await(() -> "代金券不可领取".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(activity).getResultIntent());
	}

	@Test
	public void gamesTheCouponsDoNotApplyToAreShown() throws Exception {
		openCentre();
		view(activity, "jolo_ticket_center_check_tv").performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("游戏甲、游戏乙",
				((TextView) dialog.findViewById(ResourceUtil.getIdResIDByName(activity,
						"jolo_unavailable_game_content_tv"))).getText().toString());
	}

	/** Opened with no network, the centre shows the error; 重新加载 once the network is back shows the coupons alone. */
	@Test
	public void aReloadThatSucceedsTakesTheNetworkErrorAway() throws Exception {
		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo connected = network.getActiveNetworkInfo();
		shadowOf(network).setActiveNetworkInfo(null);
		activity = open(TicketCenterActivity.class);
		View error = view(activity, "net_error_rl");
		await(() -> error.getVisibility() == View.VISIBLE);

		shadowOf(network).setActiveNetworkInfo(connected);
		view(activity, "reload_btn").performClick();
		coupons = filled(activity.getWindow().getDecorView(), "ticket_center_lv");
		assertEquals(View.GONE, error.getVisibility());
	}
}
