package com.tordarex.home.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tordarex.home.HomeTest;
import com.tordarex.home.bean.UserMsg;
import com.tordarex.home.datamgr.GetUserMsgMgr;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest extends HomeTest {

	private ActivityController<MessageActivity> controller;
	private MessageActivity activity;
	private ListView list;

	/** The personal centre fetches the messages; its 我的消息 entry opens the list. */
	@Before
	public void openMessagesFromThePersonalCentre() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalCentraMainActivity.class);
		PersonalCentraMainActivity centre = open(PersonalCentraMainActivity.class, intent);
		TextView unread = view(centre, "message_balance_count_tv");
		await(() -> "3".equals(unread.getText().toString()));
		view(centre, "message_ll").performClick();
		controller = Robolectric.buildActivity(MessageActivity.class, started(centre)).setup();
		activity = controller.get();
		list = view(activity, "message_xlv");
		await(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == 3);
	}

	private String title(int position) {
		return ((TextView) view(row(list, position), "my_message_tv1")).getText().toString();
	}

	@Test
	public void aMessageOpensItsDetailAndIsReadOnReturn() throws Exception {
		assertEquals("维护", title(0));
		assertEquals(View.VISIBLE, view(row(list, 0), "is_new_msg_iv").getVisibility());

		view(row(list, 0), "message_ck_ll").performClick();
		Intent detail = started(activity);
		MessageDetailActivity detailActivity = open(MessageDetailActivity.class, detail);
		assertEquals("维护", ((TextView) view(detailActivity, "content1_tv")).getText().toString());
		assertEquals("1月3日", ((TextView) view(detailActivity, "data_tv")).getText().toString());
		TextView content = view(detailActivity, "content2_tv");
		await(() -> "周三凌晨停服维护".equals(content.getText().toString()));

		controller.pause().resume();
		await(() -> view(row(list, 0), "is_new_msg_iv").getVisibility() == View.GONE);
		assertEquals(2, new GetUserMsgMgr(null, activity).getNewMsgCount());
	}

	@Test
	public void messagesChosenAreDeleted() throws Exception {
		view(activity, "select_tv").performClick();
		view(row(list, 1), "message_ck_ll").performClick();
		view(activity, "btn_delete_tv").performClick();
		assertEquals(2, list.getAdapter().getCount());

		controller.pause().resume();
		await(() -> list.getAdapter().getCount() == 2 && "欢迎".equals(title(1)));
		assertEquals("维护", title(0));
	}

	/** The messages read again on resume arrive after onResume has told the list of a change: the list is told again. */
	@Test
	public void theListIsToldOfTheMessagesReadAgainOnResume() throws Exception {
		new GetUserMsgMgr(null, activity).deleteMsg((UserMsg) list.getAdapter().getItem(0));
		List<String> told = new CopyOnWriteArrayList<String>();
		list.getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				told.add(((UserMsg) list.getAdapter().getItem(0)).getMsgTitle());
			}
		});
		controller.pause().resume();
		await(() -> "活动".equals(((UserMsg) list.getAdapter().getItem(0)).getMsgTitle()));
		assertEquals("活动", told.get(told.size() - 1));
	}

	/** Select, then select all, tapped before the messages are loaded (they load on resume). */
	@Test
	public void selectAllBeforeTheMessagesAreLoaded() {
		MessageActivity early = Robolectric.buildActivity(MessageActivity.class).create().start().get();
		view(early, "select_tv").performClick();
		view(early, "all_select_tv").performClick();
		assertEquals(0, ((ListView) view(early, "message_xlv")).getAdapter().getCount());
	}

	/** The stored messages are answered once, on the main thread, as the manager's other answers are. */
	@Test
	public void storedMessagesAreAnsweredOnceOnTheMainThread() throws Exception {
		List<Thread> answers = new CopyOnWriteArrayList<Thread>();
		new GetUserMsgMgr((what, arg1, arg2, obj) -> {
			if (what == GetUserMsgMgr.WHAT_GET_ALL_MESSAGE_SUCCESS) {
				answers.add(Thread.currentThread());
			}
		}, activity).getUserMsg();
		await(() -> !answers.isEmpty());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of(Looper.getMainLooper().getThread()), answers);
	}
}
