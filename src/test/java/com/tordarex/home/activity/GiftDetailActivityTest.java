package com.tordarex.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.tordarex.home.HomeTest;
import com.tordarex.home.fragment.GiftListingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GiftDetailActivityTest extends HomeTest {

	/** As GiftListingFragment opens it for a gift of the list. */
	private GiftDetailActivity openGift(String code) throws InterruptedException {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GiftDetailActivity.class);
		intent.putExtra(GiftListingFragment.GAME_GIFT_CODE, code);
		GiftDetailActivity activity = open(GiftDetailActivity.class, intent);
		await(() -> view(activity, "gift_detail_ll").getVisibility() == View.VISIBLE);
		return activity;
	}

	private static String text(GiftDetailActivity activity, String name) {
		return ((TextView) view(activity, name)).getText().toString();
	}

	@Test
	public void gettingAGiftShowsItsCode() throws Exception {
		GiftDetailActivity activity = openGift("GF0001");
		assertEquals("新手礼包", text(activity, "game_name_tv"));
		assertEquals("http://gis.sdkhost.example/giftpage?code=GF0001",
				shadowOf((WebView) view(activity, "wb")).getLastLoadedUrl());
		assertEquals("领取", text(activity, "click_get_tv"));

		view(activity, "click_get_tv").performClick();
		await(() -> "GF0001-50".equals(text(activity, "gift_cdk_tv")));
		assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
		assertEquals("复制", text(activity, "click_get_tv"));
	}

	@Test
	public void aGiftAlreadyTakenShowsItsCodeToCopy() throws Exception {
		GiftDetailActivity activity = openGift("GF0003");
		assertEquals("GF0003-81", text(activity, "gift_cdk_tv"));
		assertTrue(view(activity, "gift_cdk_tv").isShown());
		assertEquals("复制", text(activity, "click_get_tv"));

		view(activity, "click_get_tv").performClick();
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("GF0003-81", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
	}
}
