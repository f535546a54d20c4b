/*
 * STAND-IN, for tests only: the pay paths of the vendor's stand-in server (see StubServer): channels, goods
 * details, the G宝 balance, orders placed and their state. An order is listed in its user's order records
 * (HomeRoutes); a G宝 order is paid from the account's balance at once; an order through another channel (Alipay,
 * UnionPay, ipaynow ...) is paid when that channel notifies the vendor (the payment-SDK stand-ins do so only when a
 * test asks them to answer paid). The stand-in holds no vendor private key: its orders go unsigned, and the SDK's
 * RsaCheck refuses them.
 */
package com.tordarex.stub;

import static com.tordarex.stub.AccountRoutes.seededList;
import static com.tordarex.stub.AccountRoutes.user;
import static com.tordarex.stub.StubServer.error;
import static com.tordarex.stub.StubServer.fill;
import static com.tordarex.stub.StubServer.get;
import static com.tordarex.stub.StubServer.ok;
import static com.tordarex.stub.StubServer.route;
import static com.tordarex.stub.StubServer.copy;
import static com.tordarex.stub.StubServer.seeded;
import static com.tordarex.stub.StubServer.SEED;
import static com.tordarex.stub.StubServer.set;

import com.pelterel.account.net.beans.User;
import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.jolopay.bean.CheckOrderReq;
import com.pelterel.jolopay.bean.CheckOrderResp;
import com.pelterel.jolopay.bean.DirectPayReq;
import com.pelterel.jolopay.bean.DirectPayResp;
import com.pelterel.jolopay.bean.GetOrderDetailsReq;
import com.pelterel.jolopay.bean.GetOrderDetailsResp;
import com.pelterel.jolopay.bean.GetPayAccountReq;
import com.pelterel.jolopay.bean.GetPayAccountResp;
import com.pelterel.jolopay.bean.GetPayChannelsReq;
import com.pelterel.jolopay.bean.GetPayChannelsResp;
import com.pelterel.jolopay.bean.OrderDetails;
import com.pelterel.jolopay.bean.PayAccount;
import com.pelterel.jolopay.bean.PayChannel;
import com.pelterel.jolopay.bean.PayOrderReq;
import com.pelterel.jolopay.bean.PayOrderResp;
import com.pelterel.jolopay.bean.RechargeReq;
import com.pelterel.jolopay.bean.RechargeResp;
import com.pelterel.jolopay.utils.JoloPayJoloOrder;
import com.tordarex.home.bean.CouponNumber;
import com.tordarex.home.bean.OrderRecord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

final class PayRoutes {

	private static final String GBAO = "0_GB";
	private static final int ORDER_UNKNOWN = 90110001;
	private static final int ORDER_UNPAID = 90110002;
	/** The stand-in's own code for a G宝 balance below the amount (the SDK shows the message). */
	private static final int BALANCE_LOW = 90110004;
	/** Where a channel tells the vendor that an order is paid (StubServer hands the request to notify). */
	private static final String NOTIFY_URL = "http://pps.sdkvendor.example/paynotify";

	/** An order placed: whose it is, the game's order, its record in the user's orders, and what it pays for. */
	private static final class Order {
		User user;
		Object orderString;
		JoloPayJoloOrder game;
		OrderRecord record;
		/** as trade records name it: 1 pay, 2 recharge, 4 ticket */
		byte recordType;
		Object ticketCode;
		boolean paid;
	}

	private static Map<String, Order> orders;

	private PayRoutes() {
	}

	/** Seeds the state afresh (no orders) and adds the routes. */
	static void register() throws Exception {
		orders = new HashMap<String, Order>();

		route("getpaychannels", GetPayChannelsReq.class,
				req -> set(ok(GetPayChannelsResp.class), "payChannelList", seededList(PayChannel.class, "paychannel")));
		// the pay form and GetGoodsDataNetSrc both ask here; no discount. The user's usable coupons whose threshold the
		// amount meets are offered, the largest deduction chosen by default and taken off the real amount. A game code the
		// seed does not list is answered with 404, as the per-game routes do
		user("getorderdetail", GetOrderDetailsReq.class, GetOrderDetailsResp.class, (req, user) -> {
			if (!Arrays.asList(SEED.getProperty("games").split(",")).contains(get(req, "gameCode"))) {
				return error(GetOrderDetailsResp.class, 404, "游戏不存在");
			}
			int amount = (Integer) get(req, "amount");
			ArrayList<CouponNumber> coupons = new ArrayList<CouponNumber>();
			for (CouponNumber coupon : HomeRoutes.usableCoupons(get(user, "usercode"), amount)) {
				coupons.add(set(copy(coupon, new CouponNumber()), "couponStatusDes", (byte) 1));
			}
			CouponNumber chosen = coupons.stream().max(Comparator.comparing(CouponNumber::getDeductionAmount)).orElse(null);
			int deduction = chosen == null ? 0 : chosen.getDeductionAmount();
			OrderDetails details = fill(new OrderDetails(), "amount", amount, "realAmount", Math.max(1, amount - deduction),
					"discountAmount", 0);
			return fill(seeded(GetOrderDetailsResp.class, "orderdetail"), "responseCode", 200, "responseMsg", "成功",
					"orderDetails", details, "userCouponList", coupons, "couponNumber",
					chosen == null ? null : chosen.getCouponNumber(), "defaultCouponAmount", deduction,
					"usableCouponQuantity", coupons.size());
		});
		user("getpayaccount", GetPayAccountReq.class, GetPayAccountResp.class, (req, user) -> set(ok(GetPayAccountResp.class),
				"payAccount", set(new PayAccount(), "balance", get(user, "gbaoBalance"))));

		user("directpay", DirectPayReq.class, DirectPayResp.class, (req, user) -> place(req, user, DirectPayResp.class, null));
		// rechargeType 2 buys the time ticket that the order's product is
		user("recharge", RechargeReq.class, RechargeResp.class, (req, user) -> place(req, user, RechargeResp.class,
				Byte.valueOf((byte) 2).equals(get(req, "rechargeType"))
						? get(new JoloPayJoloOrder((String) get(req, "orderString")), "productID") : null));
		user("payorder", PayOrderReq.class, PayOrderResp.class, (req, user) -> {
			BaseResp resp = place(req, user, PayOrderResp.class, null);
			return resp.getResponseCode() == 200 ? set(resp, "balance", get(user, "gbaoBalance")) : resp;
		});
		user("checkorder", CheckOrderReq.class, CheckOrderResp.class, (req, user) -> {
			Order order = orders.get(get(req, "joloOrderId"));
			if (order == null || order.user != user) {
				return error(CheckOrderResp.class, ORDER_UNKNOWN, "订单不存在");
			}
			if (!order.paid) {
				return error(CheckOrderResp.class, ORDER_UNPAID, "订单未支付");
			}
			CheckOrderResp resp = set(set(ok(CheckOrderResp.class), "orderString", order.orderString), "sign", "");
			return set(resp, "balance", get(user, "gbaoBalance"));
		});
	}

	/**
	 * Places an order JO<n> for the game's order string, listed in the user's order records: through G宝 it is paid
	 * from the balance when that covers the amount, else refused; through another channel it is paid when the channel
	 * notifies. The channel's order info names the order and the notify address: Alipay (2_ALIPAY) is handed it as the
	 * order string, UnionPay (3_DNA) and ipaynow (5_WEIXIN) as the trade number. A ticket code makes it a ticket's order.
	 */
	static BaseResp place(Object req, User user, Class<? extends BaseResp> respClass, Object ticketCode) throws Exception {
		Object channel = get(req, "payChannel");
		int amount = (Integer) get(req, "amount");
		if (GBAO.equals(channel) && (Integer) get(user, "gbaoBalance") < amount) {
			return error(respClass, BALANCE_LOW, "余额不足");
		}
		Order order = new Order();
		order.user = user;
		order.orderString = get(req, "orderString");
		order.game = new JoloPayJoloOrder((String) order.orderString);
		order.recordType = (byte) (ticketCode != null ? 4 : req instanceof RechargeReq ? 2 : 1);
		order.ticketCode = ticketCode;
		String id = "JO" + (orders.size() + 1);
		order.record = HomeRoutes.placed(get(user, "usercode"), id, order.game, channel, amount);
		orders.put(id, order);
		if (GBAO.equals(channel)) {
			set(user, "gbaoBalance", (Integer) get(user, "gbaoBalance") - amount);
			paid(order);
		}
		String info = "out_trade_no=" + id + "&notify_url=" + NOTIFY_URL;
		BaseResp resp = set(set(ok(respClass), "joloOrderId", id), "orderString",
				"2_ALIPAY".equals(channel) ? info : order.orderString);
		return Arrays.asList("3_DNA", "5_WEIXIN").contains(channel) ? set(resp, "channelTradeNumber", info) : resp;
	}

	/** A channel's notify: the order info it was handed names the order (out_trade_no) that is now paid. */
	static void notify(String info) throws Exception {
		for (String pair : info.split("&")) {
			Order order = pair.startsWith("out_trade_no=") ? orders.get(pair.substring("out_trade_no=".length())) : null;
			if (order != null && !order.paid) {
				paid(order);
			}
		}
	}

	/** The order is paid: its user's records show it, and a recharge adds its amount to the G宝 balance. */
	private static void paid(Order order) throws Exception {
		order.paid = true;
		if (order.recordType == 2) {
			set(order.user, "gbaoBalance", (Integer) get(order.user, "gbaoBalance") + (Integer) get(order.record, "amount"));
		}
		HomeRoutes.paid(get(order.user, "usercode"), order.record, order.game, order.recordType, order.ticketCode);
	}
}
