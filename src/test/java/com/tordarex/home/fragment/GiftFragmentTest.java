package com.tordarex.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelterel.account.net.beans.req.SdkAd;
import com.pelterel.account.util.DataStoreUtils;
import com.tordarex.home.HomeTest;
import com.tordarex.home.activity.GiftDetailActivity;
import com.tordarex.home.activity.PersonalCentraMainActivity;
import com.tordarex.stub.StubServer;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GiftFragmentTest extends HomeTest {

	/** The personal centre opened on its gift tab, as the float ball's gift entry does. */
	private static PersonalCentraMainActivity openGiftTab() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalCentraMainActivity.class);
		intent.putExtra("fragment_flag", 1);
		return open(PersonalCentraMainActivity.class, intent);
	}

	@Test
	public void giftListOpensTheDetailOfTheGiftClicked() throws Exception {
		PersonalCentraMainActivity activity = openGiftTab();
		ListView gifts = filled(activity.getWindow().getDecorView(), "gift_list_lv");
		assertEquals(List.of("新手礼包", "至尊礼包", "登录礼包", "春节礼包"), texts(gifts, "game_name_tv"));
		assertEquals(List.of("领取", "领取", "已领取", "已抢光"), texts(gifts, "take_out_tv"));

		gifts.performItemClick(row(gifts, 1), 1, 1);
		Intent detail = started(activity);
		assertEquals(GiftDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("GF0002", detail.getStringExtra(GiftListingFragment.GAME_GIFT_CODE));
	}

	@Test
	public void myGiftsListTheCodesTaken() throws Exception {
		PersonalCentraMainActivity activity = openGiftTab();
		ListView myGifts = filled(activity.getWindow().getDecorView(), "my_gift_lv");
		assertEquals(List.of("GF0003-81"), texts(myGifts, "activate_code_tv"));
		assertEquals(List.of("登录礼包"), texts(myGifts, "gift_name_tv"));
	}

	/** The row of a gift run out, handed back by the list for a gift that can be had, loses its gray. */
	@Test
	public void aRowOfAGiftRunOutReusedForAGiftToHaveIsNotGray() throws Exception {
		ListView gifts = filled(openGiftTab().getWindow().getDecorView(), "gift_list_lv");
		ListAdapter adapter = gifts.getAdapter();
		View row = adapter.getView(3, null, gifts);
		assertEquals("已抢光", ((TextView) view(row, "take_out_tv")).getText().toString());
		row = adapter.getView(0, row, gifts);
		assertEquals("领取", ((TextView) view(row, "take_out_tv")).getText().toString());
		assertNull(view(row, "take_out_tv").getBackground());
	}

	/** With the gift page's ad on, the list drawn while no gifts have arrived (the server down) holds the ad row. */
	@Test
	public void theGiftAdRowIsDrawnWhileNoGiftsHaveArrived() throws Exception {
		SdkAd ad = new SdkAd();
		ad.setSdkAdPosition((byte) 3);
		ad.setSdkAdValid((byte) 1);
		DataStoreUtils.saveLocalInfo(RuntimeEnvironment.getApplication(), "gift_adv", ad.toJsonString());
		StubServer.stop();
		try {
			ListView gifts = view(openGiftTab(), "gift_list_lv");
			View error = view((View) gifts.getParent(), "net_error_rl");
			await(() -> error.getVisibility() == View.VISIBLE);
			assertEquals(1, gifts.getAdapter().getCount());
			assertNotNull(view(row(gifts, 0), "jolo_recycler_header_image"));
		} finally {
			StubServer.start();
		}
	}
}
