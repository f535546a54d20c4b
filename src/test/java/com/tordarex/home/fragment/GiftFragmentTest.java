package com.tordarex.home.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.tordarex.home.HomeTest;
import com.tordarex.home.activity.GiftDetailActivity;
import com.tordarex.home.activity.PersonalCentraMainActivity;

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
		assertEquals(List.of("新手礼包", "至尊礼包", "登录礼包"), texts(gifts, "game_name_tv"));
		assertEquals(List.of("领取", "领取", "已领取"), texts(gifts, "take_out_tv"));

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
}
