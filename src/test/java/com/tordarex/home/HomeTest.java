package com.tordarex.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.ResourceUtil;
import com.tordarex.stub.ServerTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the personal-centre tests: a user logged in on the seeded stand-in, then helpers to open a screen and
 * read its views, pages and lists by name.
 */
public abstract class HomeTest extends ServerTest {

	/**
	 * Each test starts from the seeded state of the stand-in (restarted: it reseeds), with the SDK initialised for
	 * the seeded game and tester01 logged in through the stand-in as LoginActivity does with the answer.
	 */
	@Before
	public void initAndLogin() throws Exception {
		loginTester();
	}

	/** Releases the account database, as the game's exit does, so the next test opens its own. */
	@After
	public void release() {
		JoloAccoutUtil.release();
	}

	/** Opens a screen with the given intent (created, started, resumed, visible). */
	protected static <A extends Activity> A open(Class<A> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	protected static <A extends Activity> A open(Class<A> type) {
		return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
	}



	/** Lays out a list and returns its row for the adapter position (header views counted as the list does). */
	protected static View row(ListView list, int position) {
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		return list.getChildAt(position + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
	}

	/** The view of the fragment shown as page `position` of the named pager, once it is created. */
	public static View page(FragmentActivity activity, String pager, int position) throws InterruptedException {
		int id = ResourceUtil.getIdResIDByName(activity, pager);
		String tag = "android:switcher:" + id + ":" + position;
		Fragment[] fragment = new Fragment[1];
		await(() -> (fragment[0] = pageFragment(activity, id, tag)) != null && fragment[0].getView() != null);
		return fragment[0].getView();
	}

	/** The page's fragment: the activity's, or, for a pager within a fragment's view, that fragment's own (child). */
	private static Fragment pageFragment(FragmentActivity activity, int pager, String tag) {
		Fragment page = activity.getSupportFragmentManager().findFragmentByTag(tag);
		List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
		for (int i = 0; page == null && fragments != null && i < fragments.size(); i++) {
			Fragment host = fragments.get(i);
			if (host != null && host.getView() != null && host.getView().findViewById(pager) != null) {
				page = host.getChildFragmentManager().findFragmentByTag(tag);
			}
		}
		return page;
	}

	/** The list of the named id in a view, once it holds rows besides its header and footer. */
	public static ListView filled(View parent, String name) throws InterruptedException {
		ListView list = view(parent, name);
		await(() -> list.getAdapter() != null
				&& list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
		return list;
	}

	/** The text of the named view in each row of a list (header and footer views left out). */
	public static List<String> texts(ListView list, String name) {
		List<String> texts = new ArrayList<String>();
		int rows = list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
		for (int i = 0; i < rows; i++) {
			texts.add(((TextView) view(row(list, i), name)).getText().toString());
		}
		return texts;
	}

	/** The activity the screen started last. */
	protected static Intent started(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}
}
