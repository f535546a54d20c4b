package com.tordarex.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelterel.account.util.ResourceUtil;
import com.tordarex.home.HomeTest;
import com.tordarex.home.activity.PersonalCentraMainActivity;
import com.tordarex.home.bean.GameQuestion;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AskQuestionFragmentTest extends HomeTest {

	private PersonalCentraMainActivity activity;
	private View ask;

	/** The help tab of the personal centre, opened on its 提问 page. */
	@Before
	public void openHelpTab() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalCentraMainActivity.class);
		intent.putExtra("fragment_flag", 3);
		activity = open(PersonalCentraMainActivity.class, intent);
		ask = page(activity, "help_pager", 0);
	}

	@Test
	public void aQuestionSubmittedIsListedInMyQuestions() throws Exception {
		String question = "登录后礼包没有到账";
		((EditText) view(ask, "question_detail_et")).setText(question);
		((EditText) view(ask, "submit_link_et")).setText("13800000000");
		view(ask, "confirm_commit_bt").performClick();
		await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", ((EditText) view(ask, "question_detail_et")).getText().toString());

		view(activity, "ticket_usable_ll").performClick();
		ListView mine = filled(page(activity, "help_pager", 1), "my_question_lv");
		assertEquals(question, texts(mine, "question_tv").get(0));
		assertNull("the contact is not sent as the question's images",
				((GameQuestion) mine.getAdapter().getItem(mine.getHeaderViewsCount())).getQuestionImgs());
	}

	@Test
	public void anEmptyQuestionIsNotSent() {
		((EditText) view(ask, "submit_link_et")).setText("13800000000");
		view(ask, "confirm_commit_bt").performClick();
		assertEquals("请先填写问题描述", ShadowToast.getTextOfLatestToast());
		assertEquals("13800000000", ((EditText) view(ask, "submit_link_et")).getText().toString());
	}

	/** Swiped to 我的问题, the 提问 tab's text turns gray. */
	@Test
	public void theTabOfThePageSwipedAwayIsGray() {
		((ViewPager) view(activity, "help_pager")).setCurrentItem(1);
		int gray = activity.getResources().getColor(ResourceUtil.getColorResIDByName(activity, "cmmn_gray"));
		assertEquals(gray, ((TextView) view(activity, "ticket_store_tv")).getCurrentTextColor());
	}

	/** Recreated (as on a rotation) while another tab is shown, the centre shows the help pages again on its help tab. */
	@Test
	public void theHelpPagesAreShownAgainAfterTheCentreIsRecreated() throws Exception {
		ActivityController<PersonalCentraMainActivity> centre = Robolectric
				.buildActivity(PersonalCentraMainActivity.class, activity.getIntent()).setup();
		((FragmentTabHost) centre.get().findViewById(android.R.id.tabhost)).setCurrentTab(0);
		shadowOf(Looper.getMainLooper()).idle();
		Bundle state = new Bundle();
		centre.saveInstanceState(state).pause().stop().destroy();

		PersonalCentraMainActivity again = Robolectric
				.buildActivity(PersonalCentraMainActivity.class, activity.getIntent()).setup(state).get();
		((FragmentTabHost) again.findViewById(android.R.id.tabhost)).setCurrentTab(3);
		await(() -> view(again, "question_detail_et") != null);
	}
}
