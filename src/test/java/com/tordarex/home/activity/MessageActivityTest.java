package com.tordarex.home.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tordarex.home.HomeTest;
import com.tordarex.home.datamgr.GetUserMsgMgr;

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
}
