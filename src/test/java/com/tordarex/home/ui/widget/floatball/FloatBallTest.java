package com.tordarex.home.ui.widget.floatball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.tordarex.home.HomeTest;
import com.tordarex.home.activity.PersonalCentraMainActivity;
import com.tordarex.home.activity.TicketCenterActivity;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The floating ball that login starts: shown over the game while the game is in front and overlays are allowed,
 * its menu opening the personal centre, gone when the game leaves the front or the service stops.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatBallTest extends HomeTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** A device that lets the game draw over others, with the game's process in front. */
	@Before
	public void gameInFront() {
		ShadowSettings.setCanDrawOverlays(true);
		setGameImportance(RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
	}

	@Test
	public void ballMenuOpensThePersonalCentreAndStoppingRemovesTheBall() throws Exception {
		ServiceController<FloatBallService> service = startService();
		View ball = ball();

		view(ball, "icon_iv").performClick();
		assertEquals(View.VISIBLE, view(ball, "ll_menu_right").getVisibility());
		view(ball, "ll_float_personalcenter_right").performClick();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(PersonalCentraMainActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(0, started.getIntExtra("fragment_flag", -1));

		// dragged to the right side, the ball opens its left menu, whose 代金券中心 opens the ticket centre
		View icon = view(ball, "icon_iv");
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP }) {
			icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, action == MotionEvent.ACTION_DOWN ? 0 : 2000, 0, 0));
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // it slides to the side
		icon.performClick();
		assertEquals(View.VISIBLE, view(ball, "ll_menu_left").getVisibility());
		view(ball, "ll_float_ticket").performClick();
		assertEquals(TicketCenterActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		service.destroy();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(views().isEmpty());
	}

	/** A drag of the ball let go within it is no tap: its menu stays shut. */
	@Test
	public void aDragOfTheBallDoesNotOpenItsMenu() throws Exception {
		ServiceController<FloatBallService> service = startService();
		View ball = ball();
		View icon = view(ball, "icon_iv");
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP }) {
			icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, action == MotionEvent.ACTION_DOWN ? 0 : 20, 0, 0));
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.GONE, view(ball, "ll_menu_right").getVisibility());
		assertEquals(View.GONE, view(ball, "ll_menu_left").getVisibility());
		service.destroy();
	}

	@Test
	public void ballIsRemovedWhenTheGameLeavesTheFront() throws Exception {
		ServiceController<FloatBallService> service = startService();
		ball();

		setGameImportance(RunningAppProcessInfo.IMPORTANCE_CACHED);
		await(() -> views().isEmpty());
		service.destroy();
	}

	/** Starts the service as LoginActivity's startService does. */
	private ServiceController<FloatBallService> startService() {
		return Robolectric.buildService(FloatBallService.class, new Intent(app, FloatBallService.class))
				.create().startCommand(0, 1);
	}

	/** The ball, once the service's timer has added it to the window manager. */
	private View ball() throws InterruptedException {
		await(() -> views().size() == 1);
		return views().get(0);
	}

	private List<View> views() {
		ShadowWindowManagerImpl windowManager = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
		return windowManager.getViews();
	}

	private void setGameImportance(int importance) {
		RunningAppProcessInfo game = new RunningAppProcessInfo(app.getPackageName(), 1, new String[] { app.getPackageName() });
		game.importance = importance;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(game));
	}
}
