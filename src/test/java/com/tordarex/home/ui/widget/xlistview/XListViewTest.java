package com.tordarex.home.ui.widget.xlistview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XListViewTest {

	private XListView list;
	private int refreshes;
	private int loads;
	private boolean hasMore;

	@Before
	public void showList() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		list = new XListView(activity);
		list.setPullRefreshEnable(true);
		list.setPullLoadEnable(true);
		list.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh(int type) {
				refreshes++;
			}

			@Override
			public void onLoadMore(int type) {
				loads++;
			}

			@Override
			public boolean hasMoreData(int type) {
				return hasMore;
			}
		}, 0);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b")));
		activity.setContentView(list);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A finger put down, moved by dy pixels in steps, and lifted. */
	private void drag(float dy) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
		for (int i = 1; i <= 4; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 300 + dy * i / 4, 0));
			shadowOf(Looper.getMainLooper()).idle();
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 300 + dy, 0));
	}

	@Test
	public void headerPulledPastItsHeightRefreshes() {
		drag(60);
		assertEquals("a pull shorter than the header does not refresh", 0, refreshes);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		drag(300);
		assertEquals(1, refreshes);
		assertEquals(0, loads);
	}

	@Test
	public void footerPulledUpLoadsMoreOnlyWhileThereIsMore() {
		drag(-300);
		assertEquals("nothing more to load", 0, loads);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		hasMore = true;
		drag(-300);
		assertEquals(1, loads);
		assertEquals(0, refreshes);
	}
}
