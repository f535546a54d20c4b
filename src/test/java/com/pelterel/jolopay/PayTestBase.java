package com.pelterel.jolopay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.pelterel.account.beans.UserBean;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.jolopay.utils.JoloPayJoloOrder;
import com.pelterel.jolopay.views.JoloPayChannelAdapter;
import com.pelterel.sdk.TordaRex;
import com.tordarex.stub.ServerTest;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of the pay tests: the SDK initialised for the seeded game and tester01 logged in through the stand-in as
 * LoginActivity does; then helpers to open a pay screen as the game does and to tap its channels.
 */
public abstract class PayTestBase extends ServerTest {

	/** The game's own signature of its order: the stand-in does not check it, the SDK only needs one. */
	protected static final String GAME_SIGN = "GAME-SIGN";

	/**
	 * Restarts the stand-in, which reseeds it (balance, no orders), then logs tester01 in.
	 */
	@Before
	public void login() throws Exception {
		loginTester();
	}

	/**
	 * LocalBroadcastManager keeps its receivers in a static instance, which Robolectric does not reset between tests:
	 * a pay screen that an earlier test left open would hear this test's ticket pay broadcast too.
	 */
	@Before
	public void freshLocalBroadcasts() throws Exception {
		Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	@After
	public void logout() {
		JoloPay.payListener = null;
		JoloAccoutUtil.release();
	}

	/** The order string a game builds for the logged-in user (amount in fen). */
	protected static String order(int amount) {
		return new JoloPayJoloOrder("TordaRex", "TR000001", "GO-" + System.nanoTime(), "P1", "60钻石", "60钻石",
				String.valueOf(amount), "", UserBean.getUsercode(), UserBean.getSessionId()).toJsonOrder();
	}

	/** A game's Activity. */
	protected static Activity game() {
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** The game pays an order through TordaRex.startPay: the pay screen it opens, with its channels and goods loaded. */
	protected static JoloPayActivity startPay(Activity game, String order) throws InterruptedException {
		TordaRex.startPay(game, order, GAME_SIGN);
		shadowOf(game).getNextStartedActivity();
		JoloPayActivity pay = open(JoloPayActivity.class, shadowOf(game).getNextStartedActivityForResult().intent);
		await(() -> !ShadowDialog.getLatestDialog().isShowing()); // the wait dialog, until the goods' details answer
		return pay;
	}

	/** Opens a pay screen (BaseActivity) with the intent its opener built, and waits for its channels. */
	protected static <A extends BaseActivity> A open(Class<A> screen, Intent intent) throws InterruptedException {
		A activity = Robolectric.buildActivity(screen, intent).setup().get();
		await(() -> channels(activity).getAdapter().getCount() > 1);
		return activity;
	}

	protected static ListView channels(Activity screen) {
		return (ListView) screen.findViewById(ResourceUtil.getIdResIDByName(screen, "pay_channel_lv"));
	}

	/** Taps the channel's row in the screen's channel list, and confirms G宝's tip that it pays without the coupon. */
	protected static void choose(Activity screen, String channel) {
		ListView list = channels(screen);
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (channel.equals(((JoloPayChannelAdapter.ViewItem) adapter.getItem(i)).channel)) {
				list.performItemClick(adapter.getView(i, null, list), i, i);
				Dialog tip = ShadowDialog.getLatestDialog();
				if ("0_GB".equals(channel) && tip != null && tip.isShowing()) {
					tip.findViewById(ResourceUtil.getIdResIDByName(screen, "dlg_ok_btn")).performClick();
				}
				return;
			}
		}
		throw new AssertionError("no channel " + channel);
	}


	protected static String string(Activity activity, String name) {
		return activity.getString(ResourceUtil.getStringResIDByName(activity, name));
	}

	/** Waits until the latest toast shows the text. */
	protected static void awaitToast(String text) throws InterruptedException {
		await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}
}
