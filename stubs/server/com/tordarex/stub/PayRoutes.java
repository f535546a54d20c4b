/*
 * STAND-IN, for tests only: the pay paths of the vendor's stand-in server (see StubServer): channels, goods
 * details, the G宝 balance, orders placed and their state. Orders live under AccountRoutes' lock: a G宝 order is
 * paid from the account's balance at once; an order through another channel (Alipay, UnionPay, ipaynow ...) is
 * only placed: those SDKs' stand-ins never pay, so it never becomes paid. The stand-in holds no vendor private key:
 * its orders go unsigned, and the SDK's RsaCheck refuses them.
 */
package com.tordarex.stub;

import static com.tordarex.stub.AccountRoutes.seededList;
import static com.tordarex.stub.AccountRoutes.user;
import static com.tordarex.stub.StubServer.error;
import static com.tordarex.stub.StubServer.get;
import static com.tordarex.stub.StubServer.ok;
import static com.tordarex.stub.StubServer.route;
import static com.tordarex.stub.StubServer.seeded;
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

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

final class PayRoutes {

	private static final String GBAO = "0_GB";
	private static final int ORDER_UNKNOWN = 90110001;
	private static final int ORDER_UNPAID = 90110002;
	/** The stand-in's own code for a G宝 balance below the amount (the SDK shows the message). */
	private static final int BALANCE_LOW = 90110004;

	/** An order placed: whose it is, the game's order string, and whether it is paid. */
	private static final class Order {
		User user;
		Object orderString;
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
		// the pay form and GetGoodsDataNetSrc both ask here; no discount: the real amount is the amount
		user("getorderdetail", GetOrderDetailsReq.class, GetOrderDetailsResp.class, (req, user) -> {
			OrderDetails details = set(set(set(new OrderDetails(), "amount", get(req, "amount")), "realAmount",
					get(req, "amount")), "discountAmount", 0);
			GetOrderDetailsResp resp = seeded(GetOrderDetailsResp.class, "orderdetail");
			return set(set(set(resp, "responseCode", 200), "responseMsg", "成功"), "orderDetails", details);
		});
		user("getpayaccount", GetPayAccountReq.class, GetPayAccountResp.class, (req, user) -> set(ok(GetPayAccountResp.class),
				"payAccount", set(new PayAccount(), "balance", get(user, "gbaoBalance"))));

		user("directpay", DirectPayReq.class, DirectPayResp.class, (req, user) -> place(req, user, DirectPayResp.class));
		user("recharge", RechargeReq.class, RechargeResp.class, (req, user) -> place(req, user, RechargeResp.class));
		user("payorder", PayOrderReq.class, PayOrderResp.class, (req, user) -> {
			BaseResp resp = place(req, user, PayOrderResp.class);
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
	 * Places an order JO<n> for the game's order string: through G宝 it is paid from the balance when that covers
	 * the amount, else refused; through UnionPay (3_DNA) or ipaynow (5_WEIXIN) the answer adds a trade number TN<n>.
	 * The order string comes back as sent (the channel SDK stand-ins take it as their order); the sign stays empty.
	 */
	private static BaseResp place(Object req, User user, Class<? extends BaseResp> respClass) throws Exception {
		Order order = new Order();
		order.user = user;
		order.orderString = get(req, "orderString");
		if (GBAO.equals(get(req, "payChannel"))) {
			int balance = (Integer) get(user, "gbaoBalance");
			int amount = (Integer) get(req, "amount");
			if (balance < amount) {
				return error(respClass, BALANCE_LOW, "余额不足");
			}
			set(user, "gbaoBalance", balance - amount);
			order.paid = true;
		}
		int n = orders.size() + 1;
		orders.put("JO" + n, order);
		BaseResp resp = set(set(ok(respClass), "joloOrderId", "JO" + n), "orderString", order.orderString);
		return Arrays.asList("3_DNA", "5_WEIXIN").contains(get(req, "payChannel")) ? set(resp, "channelTradeNumber", "TN" + n)
				: resp;
	}
}
