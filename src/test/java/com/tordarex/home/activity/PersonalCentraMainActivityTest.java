package com.tordarex.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.TextView;

import com.tordarex.home.HomeTest;
import com.tordarex.home.fragment.HelpFragment;
import com.tordarex.home.fragment.PersonalCentraFragment;
import com.tordarex.home.tab.TabDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
}
