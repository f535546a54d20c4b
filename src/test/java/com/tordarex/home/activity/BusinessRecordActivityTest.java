package com.tordarex.home.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.tordarex.home.HomeTest;
import com.tordarex.home.ui.widget.xlistview.XListView;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BusinessRecordActivityTest extends HomeTest {

	@Test
	public void tradeRecordsLoadPageByPageFromTheFooterUntilTheLast() throws Exception {
		BusinessRecordActivity activity = open(BusinessRecordActivity.class);
		XListView records = (XListView) filled(activity.getWindow().getDecorView(), "business_record_lv");
		assertEquals(List.of("-25元", "-6元"), texts(records, "g_bao_tv"));
		assertEquals("微信支付", texts(records, "recharge_type_tv").get(0));

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		records.getFooterView().performClick();
		await(() -> records.getAdapter().getCount() == 5);
		assertEquals(List.of("-25元", "-6元", "+10G宝"), texts(records, "g_bao_tv"));

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		records.getFooterView().performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals("没有更多了",
				((TextView) view(records.getFooterView(), "xlistview_footer_hint_textview")).getText().toString());
		assertEquals(5, records.getAdapter().getCount());
	}
}
