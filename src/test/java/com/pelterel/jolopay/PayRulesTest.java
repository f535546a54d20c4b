package com.pelterel.jolopay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.pelterel.account.beans.ClientInfo;
import com.pelterel.account.beans.UserBean;
import com.pelterel.jolopay.httpconnect.GetGoodsDetail;
import com.pelterel.jolopay.httpconnect.GetPayAccount;
import com.pelterel.jolopay.units.JolopayOrderBean;
import com.pelterel.jolopay.units.OrderBean;
import com.pelterel.jolopay.utils.JoloPayJoloOrder;
import com.pelterel.sdk.TordaRex;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The rules of the pay and recharge screens: balance, session, signature, amount, WeChat, going back. */
@RunWith(RobolectricTestRunner.class)
public class PayRulesTest extends PayTestBase {

	@Test
	public void gbaoBelowTheAmountWarnsAndRechargesTheDifference() throws Exception {
		int balance = (int) UserBean.getGbaoBalance();
		int amount = balance + 20000;
		JoloPayActivity pay = startPay(game(), order(amount));

		choose(pay, "0_GB");

		TextView warning = view(pay, "jolopay_gbao_warning_tv");
		assertEquals(View.VISIBLE, warning.getVisibility());
		assertEquals("G宝余额不足，还差200G宝", warning.getText().toString());
		TextView submit = view(pay, "jolopay_pay_submit_ok");
		assertEquals(string(pay, "jolopay_input_recharge"), submit.getText().toString());
		submit.performClick();
		IntentForResult recharge = shadowOf(pay).getNextStartedActivityForResult();
		assertEquals(JoloRechargeActivity.class.getName(), recharge.intent.getComponent().getClassName());
		assertEquals(1234, recharge.requestCode);
		assertEquals(20000, recharge.intent.getIntExtra(JoloPay.RECHARGE_REQ_AMOUNT, 0));
		assertEquals(UserBean.getSessionId(),
				((JoloPayJoloOrder) recharge.intent.getParcelableExtra(JoloPay.RECHARGE_ORDER)).getSessionid());
	}

	@Test
	public void gbaoSpentMeanwhileIsRefusedByTheServerWithItsMessage() throws Exception {
		int amount = (int) UserBean.getGbaoBalance() * 3 / 5;
		JoloPayActivity first = startPay(game(), order(amount));
		JoloPayActivity second = startPay(game(), order(amount));
		choose(second, "0_GB");
		view(second, "jolopay_pay_submit_ok").performClick();
		await(second::isFinishing);

		choose(first, "0_GB");
		view(first, "jolopay_pay_submit_ok").performClick();

		awaitToast("余额不足");
		assertFalse(first.isFinishing());
	}

	@Test
	public void expiredSessionRefusesTheOrderWithSessionOut() throws Exception {
		String order = new JoloPayJoloOrder("TordaRex", "TR000001", "GO-1", "P1", "60钻石", "60钻石", "600", "",
				UserBean.getUsercode(), "EXPIRED-SESSION").toJsonOrder();
		JoloPayActivity pay = startPay(game(), order);

		choose(pay, "2_ALIPAY");

		awaitToast(string(pay, "jolo_toast_session_out_date"));
		assertFalse(pay.isFinishing());
	}

	@Test
	public void orderWithoutTheGameSignatureIsToldAndNeverPaid() throws Exception {
		int balance = (int) UserBean.getGbaoBalance();
		Activity game = game();
		TordaRex.startPay(game, order(600), "");
		shadowOf(game).getNextStartedActivity();
		JoloPayActivity pay = open(JoloPayActivity.class, shadowOf(game).getNextStartedActivityForResult().intent);
		awaitToast(string(pay, "jolopay_toast_pkcs8_error"));

		choose(pay, "0_GB");
		view(pay, "jolopay_pay_submit_ok").performClick();

		Integer[] now = new Integer[1];
		GetPayAccount.getPayAccount(pay.mOrder, new GetPayAccount.onGetPayAccount() {
			public void onStart() {
			}

			public void onFail() {
			}

			public void onSuccess(int gbao) {
				now[0] = gbao;
			}
		});
		await(() -> now[0] != null);
		assertEquals(balance, now[0].intValue());
		assertFalse(pay.isFinishing());
	}

	/** GetGoodsDetail's listener that keeps how it ended. */
	private static final class GoodsInfo implements GetGoodsDetail.onGetGoodsInfo {
		volatile String end;

		public void onSuccess(JolopayOrderBean detailsResult) {
			end = "success";
		}

		public void onFail() {
			end = "fail";
		}

		public void onNetError() {
			end = "netError";
		}
	}

	@Test
	public void goodsDetailsOfAGameTheServerDoesNotKnowEndInFail() throws Exception {
		String order = new JoloPayJoloOrder("TordaRex", "TR999999", "GO-1", "P1", "60钻石", "60钻石", "600", "",
				UserBean.getUsercode(), UserBean.getSessionId()).toJsonOrder();
		GoodsInfo info = new GoodsInfo();

		GetGoodsDetail.getGoodsInfo(new OrderBean(new JoloPayJoloOrder(order),
				ClientInfo.getInstance(RuntimeEnvironment.getApplication())), info);

		await(() -> info.end != null);
		assertEquals("fail", info.end);
	}

	@Test
	public void goodsDetailsWithoutAnOrderAreNone() {
		assertNull(GetGoodsDetail.getGoodsInfo(null, new GoodsInfo()));
	}

	@Test
	public void wechatChannelNeedsWechatInstalled() throws Exception {
		JoloPayActivity pay = startPay(game(), order(600));

		choose(pay, "5_WEIXIN");

		awaitToast(string(pay, "jolopay_install_wechat_tip"));
	}

	@Test
	public void backLeavesAChannelPageThenCancelsThePayToTheGame() throws Exception {
		int[] code = {Integer.MIN_VALUE};
		TordaRex.initCallBack(null, (resultCode, data) -> code[0] = resultCode);
		JoloPayActivity pay = startPay(game(), order(600));
		choose(pay, "0_GB");

		view(pay, "jolopay_back_iv").performClick();
		assertFalse(pay.isFinishing());
		assertEquals(View.VISIBLE, channels(pay).getVisibility());

		view(pay, "jolopay_back_iv").performClick();
		assertTrue(pay.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(pay).getResultCode());
		assertEquals(Activity.RESULT_CANCELED, code[0]);
	}

	@Test
	public void rechargeWithoutAnAmountAsksForOne() throws Exception {
		Activity game = game();
		JoloPay.startRecharge(game, order(0), 0, 7);
		JoloRechargeActivity recharge = open(JoloRechargeActivity.class, shadowOf(game).getNextStartedActivity());

		choose(recharge, "2_ALIPAY");

		awaitToast(string(recharge, "jolopay_toast_error5"));
		assertFalse(recharge.isFinishing());
	}
}
