package com.tordarex.home.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.tordarex.home.HomeTest;
import com.tordarex.home.bean.UserMsg;
import com.tordarex.home.datamgr.GetUserMsgMgr;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyMessageDaoTest extends HomeTest {

	private final AtomicInteger stored = new AtomicInteger();
	private final AtomicInteger listed = new AtomicInteger();
	private volatile List<UserMsg> msgs;

	/** Counts the manager's answers: messages stored, and the stored list (handed once per getUserMsg). */
	private final DataManagerCallBack callBack = new DataManagerCallBack() {
		@SuppressWarnings("unchecked")
		@Override
		public void onBack(int what, int arg1, int arg2, Object obj) {
			if (what == GetUserMsgMgr.WHAT_ADD_MESSAGE_SUCCESS) {
				stored.incrementAndGet();
			} else if (what == GetUserMsgMgr.WHAT_GET_ALL_MESSAGE_SUCCESS) {
				msgs = (List<UserMsg>) obj;
				listed.incrementAndGet();
			}
		}
	};

	private List<UserMsg> storedMsgs(GetUserMsgMgr mgr) throws InterruptedException {
		int before = listed.get();
		mgr.getUserMsg();
		await(() -> listed.get() == before + 1);
		return msgs;
	}

	@Test
	public void messagesOfTheAnswerAreStoredCountedReadAndDeleted() throws Exception {
		GetUserMsgMgr mgr = new GetUserMsgMgr(callBack, RuntimeEnvironment.getApplication());
		mgr.getLatestMsg(GetUserMsgMgr.DEFAULT_REQ);
		await(() -> stored.get() == 1);
		assertEquals(3, mgr.getNewMsgCount());

		List<UserMsg> all = storedMsgs(mgr);
		assertEquals(3, all.size());
		assertEquals(Long.valueOf(3), all.get(0).getMsgId());
		assertEquals("周三凌晨停服维护", all.get(0).getMsgCntent());

		mgr.readMsg(all.get(0));
		assertEquals(2, mgr.getNewMsgCount());
		mgr.deleteMsg(all.get(1));
		assertEquals(1, mgr.getNewMsgCount());

		all = storedMsgs(mgr);
		assertEquals(2, all.size());
		assertTrue(all.get(0).isRead());
		assertEquals(Long.valueOf(1), all.get(1).getMsgId());
		assertFalse(all.get(1).isRead());
	}
}
