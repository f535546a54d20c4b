package com.pelterel.jolopay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.pelterel.account.beans.UserBean;
import com.pelterel.sdk.TordaRex;
import com.tordarex.home.HomeTest;
import com.tordarex.home.activity.MyOrderActivity;
import com.tordarex.home.activity.TicketPayWarnDialogActivity;
import com.unionpay.uppay.PayActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The game pays an order through TordaRex.startPay, then through each channel of the pay screen. */
@RunWith(RobolectricTestRunner.class)
public class JoloPayActivityTest extends PayTestBase {

	@Test
	public void gbaoPaysFromTheBalanceAndTheGameGetsItsOrderBackUnsigned() throws Exception {
		Intent[] received = new Intent[1];
		int[] code = new int[1];
		TordaRex.initCallBack(null, (resultCode, data) -> {
			code[0] = resultCode;
			received[0] = data;
		});
		int balance = (int) UserBean.getGbaoBalance();
		String order = order(100);
		JoloPayActivity pay = startPay(game(), order);
		assertEquals("¥1.00", ((TextView) view(pay, "jolopay_pay_price_tv")).getText().toString());

		assertEquals("1张可用", ((TextView) view(pay, "jolopay_ticket_number_tv")).getText().toString());
		choose(pay, "0_GB");
		assertEquals("使用G宝支付不可使用代金券，支付总计金额将按照商品原价计算！",
				((TextView) view(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "jolopay_gbao_tip_tv")).getText().toString());
		TextView submit = view(pay, "jolopay_pay_submit_ok");
		assertEquals(string(pay, "jolopay_input_pay"), submit.getText().toString());
		submit.performClick();

		await(() -> received[0] != null);
		assertEquals(Activity.RESULT_OK, code[0]);
		assertEquals(order, received[0].getStringExtra(JoloPay.PAY_RESP_ORDER));
		// the SDK hands the server's sign on for the game to check; the stand-in cannot sign, so it is empty
		assertEquals("", received[0].getStringExtra(JoloPay.PAY_RESP_SIGN));
		assertEquals(balance - 100, received[0].getIntExtra(JoloPay.PAY_RESP_GBAO, -1));
		assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
		assertTrue(pay.isFinishing());
		awaitToast(string(pay, "jolopay_toast_paysuccess"));
	}

	private static void installWechat() {
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
	}

	@Test
	public void weixinH5PageOpensOnlyWithTheVendorSignatureWhichTheStandInCannotMake() throws Exception {
		installWechat();
		JoloPayActivity pay = startPay(game(), order(600));

		choose(pay, "7_WEIXINH5");

		await(() -> pay.mJolopayorderid != null);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(pay).getNextStartedActivity());
		assertFalse(pay.isWeiXinH5Pay);
	}

	@Test
	public void weixinH5PageStaysOpenOnceItsFirstPageHasLoaded() {
		Activity game = game();
		WXH5Pay.pay(game, Base64.encodeToString("http://pay.example/wxh5".getBytes(), Base64.NO_WRAP));
		WXH5PayActivity h5 = Robolectric.buildActivity(WXH5PayActivity.class, shadowOf(game).getNextStartedActivity())
				.setup().get();
		WebView web = view(h5, "webview");

		shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());

		assertEquals("http://pay.example/wxh5", shadowOf(web).getLastLoadedUrl());
		assertFalse(h5.isFinishing());
	}

	@Test
	public void ticketConfirmedAfterThePayScreenCameBackIsPaidOnce() throws Exception {
		Activity game = game();
		TordaRex.startPay(game, order(600), GAME_SIGN);
		shadowOf(game).getNextStartedActivity();
		ActivityController<JoloPayActivity> screen = Robolectric.buildActivity(JoloPayActivity.class,
				shadowOf(game).getNextStartedActivityForResult().intent).setup();
		JoloPayActivity pay = screen.get();
		await(() -> !ShadowDialog.getLatestDialog().isShowing());
		screen.pause().stop().restart().resume(); // restart() starts it again
		screen.pause().stop().restart().resume();
		Intent intent = new Intent(pay, TicketPayWarnDialogActivity.class);
		intent.putExtra("ticket_select_good_key", 1200);
		intent.putExtra("ticket_select_number_key", "TN0001");
		TicketPayWarnDialogActivity warn = Robolectric.buildActivity(TicketPayWarnDialogActivity.class, intent).setup().get();
		int toasts = ShadowToast.shownToastCount();

		view(warn, "warn_ok_tv").performClick();

		awaitToast(string(pay, "jolopay_toast_paytimeout"));
		long end = System.currentTimeMillis() + 1000; // time for a second payment to tell its state too
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
	}

	@Test
	public void alipayCancelledShowsPayFailedAndTheScreenStays() throws Exception {
		JoloPayActivity pay = startPay(game(), order(600));

		choose(pay, "2_ALIPAY");

		awaitToast(string(pay, "jolopay_toast_payfail"));
		assertFalse(pay.isFinishing());
	}

	@Test
	public void alipayPaidIsNotifiedCheckedAndListedInThePaidOrders() throws Exception {
		int[] code = { Integer.MIN_VALUE };
		TordaRex.initCallBack(null, (resultCode, data) -> code[0] = resultCode);
		JoloPayActivity pay = startPay(game(), order(600));

		PayTask.answerNextPaid();
		choose(pay, "2_ALIPAY");

		await(pay::isFinishing);
		assertEquals(Activity.RESULT_OK, code[0]);
		MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
		view(orders, "paid_order_ll").performClick();
		ListView paid = HomeTest.filled(HomeTest.page(orders, "myvolume_pager", 1), "fargment_xlistview");
		assertEquals(List.of("60钻石", "60钻石", "300钻石"), HomeTest.texts(paid, "paid_order_name_tv"));
	}

	@Test
	public void unionPayChecksTheOrderOnlyWhenItsPageAnswersSuccess() throws Exception {
		JoloPayActivity pay = startPay(game(), order(600));

		choose(pay, "3_DNA");
		assertEquals("cancel", unionPayAnswer(pay));

		PayActivity.answerNextPaid();
		choose(pay, "3_DNA");
		assertEquals("success", unionPayAnswer(pay));
		await(pay::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
	}

	/**
	 * Waits for the UnionPay page the pay screen opens with the order's trade number (naming the order), runs it, hands its result back,
	 * and returns its pay_result. Until the page answers, nothing is checked or told (so a cancel told nothing).
	 */
	private static String unionPayAnswer(JoloPayActivity pay) throws InterruptedException {
		await(() -> shadowOf(pay).peekNextStartedActivityForResult() != null);
		IntentForResult started = shadowOf(pay).getNextStartedActivityForResult();
		assertTrue(started.intent.getStringExtra("tn").startsWith("out_trade_no=" + pay.mJolopayorderid + "&"));
		assertNull(ShadowToast.getTextOfLatestToast());
		PayActivity page = Robolectric.buildActivity(PayActivity.class, started.intent).setup().get();
		Intent result = shadowOf(page).getResultIntent();
		shadowOf(pay).receiveResult(started.intent, shadowOf(page).getResultCode(), result);
		return result.getStringExtra("pay_result");
	}

	@Test
	public void ipaynowCancelledShowsItsStateWithWechatInstalled() throws Exception {
		installWechat();
		JoloPayActivity pay = startPay(game(), order(600));

		choose(pay, "5_WEIXIN");

		awaitToast("交易状态:支付取消");
		assertFalse(pay.isFinishing());
	}

	@Test
	public void alipayQrcodeOpensTheCodeOfTheOrder() throws Exception {
		JoloPayActivity pay = startPay(game(), order(600));

		choose(pay, "10_ALIPAYQR");

		await(() -> shadowOf(pay).peekNextStartedActivity() != null);
		Intent intent = shadowOf(pay).getNextStartedActivity();
		assertEquals(JoloQRcodeActivity.class.getName(), intent.getComponent().getClassName());
		JoloQRcodeActivity qrcode = Robolectric.buildActivity(JoloQRcodeActivity.class, intent).setup().get();
		assertEquals(string(qrcode, "jolo_alipay_qrcode"), ((TextView) view(qrcode, "title_text_tv")).getText().toString());
		ImageView image = view(qrcode, "jolo_qrcode_img");
		assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
	}
}
