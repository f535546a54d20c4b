package com.tordarex.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelterel.account.JoloAccount;
import com.pelterel.account.net.datasource.register.RegisterData;
import com.pelterel.account.ui.datamgr.RegisterDataManager;
import com.pelterel.account.util.JoloAccoutUtil;
import com.tordarex.home.HomeTest;
import com.tordarex.home.bean.CouponNumberData;
import com.tordarex.home.bean.GetMyGameGiftListData;
import com.tordarex.home.bean.OrderRecordData;
import com.tordarex.home.datamgr.GetMyGameGiftListMgr;
import com.tordarex.home.datamgr.GetTradeRecordMgr;
import com.tordarex.home.datamgr.MyPaidOrderMgr;
import com.tordarex.home.datamgr.TicketUsableMgr;
import com.tordarex.home.fragment.HelpFragment;
import com.tordarex.home.fragment.PersonalCentraFragment;
import com.tordarex.home.tab.TabDb;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PersonalCentraMainActivityTest extends HomeTest {

	/** As the float ball opens it: fragment_flag names the tab. */
	private static PersonalCentraMainActivity openTab(int tab) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalCentraMainActivity.class);
		intent.putExtra("fragment_flag", tab);
		return open(PersonalCentraMainActivity.class, intent);
	}

	private static Object shownFragment(PersonalCentraMainActivity activity) {
		FragmentTabHost tabHost = (FragmentTabHost) activity.findViewById(android.R.id.tabhost);
		return activity.getSupportFragmentManager().findFragmentByTag(tabHost.getCurrentTabTag());
	}

	@Test
	public void personalCentreShowsTheUserAndUnreadMessagesThenTabsSwitch() throws Exception {
		PersonalCentraMainActivity activity = openTab(0);
		FragmentTabHost tabHost = (FragmentTabHost) activity.findViewById(android.R.id.tabhost);
		for (String tab : TabDb.getTabsTxt()) {
			View indicator = shadowOf(shadowOf(tabHost).getSpecByTag(tab)).getIndicatorAsView();
			assertEquals(tab, ((TextView) view(indicator, "tvTab")).getText().toString());
		}
		assertTrue(shownFragment(activity) instanceof PersonalCentraFragment);

		assertEquals("tester01", ((TextView) view(activity, "player_name_tv")).getText().toString());
		assertEquals("已绑定手机：138****0001", ((TextView) view(activity, "bind_phone_num")).getText().toString());
		TextView unread = view(activity, "message_balance_count_tv");
		TextView usableCoupons = view(activity, "volume_balance_count_tv");
		await(() -> "3".equals(unread.getText().toString()) && "1".equals(usableCoupons.getText().toString()));
		// the trade records of tester01's first page: the stand-in answers its 3 records 2 a page
		TextView trades = view(activity, "business_balance_count_tv");
		await(() -> "2".equals(trades.getText().toString()));

		tabHost.setCurrentTab(3);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shownFragment(activity) instanceof HelpFragment);
	}

	/** The records of each user are that user's own: a new account has none of tester01's. */
	@Test
	public void aNewAccountSeesNoneOfTheSeededTestersRecords() throws Exception {
		Answer registered = new Answer();
		new RegisterDataManager(registered).doRegisterForName("newcomer01", "abc123");
		JoloAccoutUtil.updateCurUserInfo(((RegisterData) registered.await().obj).user, JoloAccount.FLAG_UNCHANGE_PWD,
				"newcomer01");
		PersonalCentraMainActivity activity = openTab(0);
		assertEquals("newcomer01", ((TextView) view(activity, "player_name_tv")).getText().toString());

		Answer coupons = new Answer();
		new TicketUsableMgr(coupons).request();
		Answer gifts = new Answer();
		new GetMyGameGiftListMgr(gifts).getMyGameGiftList((byte) 1);
		Answer orders = new Answer();
		new MyPaidOrderMgr(orders).getPaidOrderRecords();
		Answer trades = new Answer();
		new GetTradeRecordMgr(trades).getTradeRecord(activity);
		assertEquals(0, size(((CouponNumberData) coupons.await().obj).myCouponNumberList));
		assertEquals(0, size(((GetMyGameGiftListData) gifts.await().obj).myGameGiftList));
		assertEquals(0, size(((OrderRecordData) orders.await().obj).orderRecords));
		assertEquals(0, size((List<?>) trades.await().obj));
	}

	private static int size(List<?> list) {
		return list == null ? 0 : list.size();
	}

	@Test
	public void personalCentreEntriesOpenTheirScreens() {
		PersonalCentraMainActivity activity = openTab(0);
		String[][] entries = { { "message_ll", MessageActivity.class.getName() },
				{ "my_order_ll", MyOrderActivity.class.getName() },
				{ "business_ll", BusinessRecordActivity.class.getName() },
				{ "volume_ll", MyTicketActivity.class.getName() },
				{ "ticket_center_ll", TicketCenterActivity.class.getName() } };
		for (String[] entry : entries) {
			view(activity, entry[0]).performClick();
			assertEquals(entry[0], entry[1], started(activity).getComponent().getClassName());
		}
	}

	/** The strategy tab's page is released when the personal centre closes. */
	@Test
	public void theStrategyPageIsDestroyedWhenTheCentreCloses() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalCentraMainActivity.class);
		intent.putExtra("fragment_flag", 2);
		ActivityController<PersonalCentraMainActivity> controller = Robolectric.buildActivity(PersonalCentraMainActivity.class,
				intent).setup();
		WebView page = view(controller.get(), "strategy_webview");
		controller.pause().stop().destroy();
		assertTrue(shadowOf(page).wasDestroyCalled());
	}
}
