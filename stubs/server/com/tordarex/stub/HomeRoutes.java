/*
 * STAND-IN, for tests only: the personal-centre paths of the vendor's stand-in server (see StubServer): gifts,
 * coupons, time tickets, questions, orders, trade records and messages. What the vendor shares (the gift catalogue,
 * the coupon centre, the ticket store) comes from seed.properties as prefix.N.field; each user's own records (gift
 * codes received, questions, coupons, tickets, orders, trade records, messages) as <usercode>.prefix.N.field. They
 * change with the requests that change them (orders and trade records with the pay paths, PayRoutes); lists with a
 * page are cut by the page asked.
 */
package com.tordarex.stub;

import static com.tordarex.stub.AccountRoutes.seededList;
import static com.tordarex.stub.StubServer.SEED;
import static com.tordarex.stub.StubServer.copy;
import static com.tordarex.stub.StubServer.error;
import static com.tordarex.stub.StubServer.fill;
import static com.tordarex.stub.StubServer.get;
import static com.tordarex.stub.StubServer.ok;
import static com.tordarex.stub.StubServer.route;
import static com.tordarex.stub.StubServer.set;

import com.pelterel.account.net.beans.User;
import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.jolopay.utils.JoloPayJoloOrder;
import com.tordarex.home.bean.Coupon;
import com.tordarex.home.bean.CouponNumber;
import com.tordarex.home.bean.GameGift;
import com.tordarex.home.bean.GameQuestion;
import com.tordarex.home.bean.GameTicket;
import com.tordarex.home.bean.GameTicketNumber;
import com.tordarex.home.bean.OrderRecord;
import com.tordarex.home.bean.Page;
import com.tordarex.home.bean.TradeRecord;
import com.tordarex.home.bean.UserMsg;
import com.tordarex.home.bean.req.BuyGameTicketReq;
import com.tordarex.home.bean.req.CancelOrderReq;
import com.tordarex.home.bean.req.GetCouponGameReq;
import com.tordarex.home.bean.req.GetCouponReq;
import com.tordarex.home.bean.req.GetGameGiftDetailReq;
import com.tordarex.home.bean.req.GetGameGiftGoodsReq;
import com.tordarex.home.bean.req.GetGameGiftListReq;
import com.tordarex.home.bean.req.GetGameQuestionReq;
import com.tordarex.home.bean.req.GetGameTicketSaleReq;
import com.tordarex.home.bean.req.GetMyCouponReq;
import com.tordarex.home.bean.req.GetMyGameGiftListReq;
import com.tordarex.home.bean.req.GetMyGameTicketReq;
import com.tordarex.home.bean.req.GetOrderRecordReq;
import com.tordarex.home.bean.req.GetTradeRecordReq;
import com.tordarex.home.bean.req.GetUserMsgReq;
import com.tordarex.home.bean.req.ReceiveCouponReq;
import com.tordarex.home.bean.req.SubmitGameQuestionReq;
import com.tordarex.home.bean.resp.BuyGameTicketResp;
import com.tordarex.home.bean.resp.CancelOrderResp;
import com.tordarex.home.bean.resp.GetCouponGameResp;
import com.tordarex.home.bean.resp.GetCouponResp;
import com.tordarex.home.bean.resp.GetGameGiftDetailResp;
import com.tordarex.home.bean.resp.GetGameGiftGoodsResp;
import com.tordarex.home.bean.resp.GetGameGiftListResp;
import com.tordarex.home.bean.resp.GetGameQuestionResp;
import com.tordarex.home.bean.resp.GetGameTicketSaleResp;
import com.tordarex.home.bean.resp.GetMyCouponResp;
import com.tordarex.home.bean.resp.GetMyGameGiftListResp;
import com.tordarex.home.bean.resp.GetMyGameTicketResp;
import com.tordarex.home.bean.resp.GetOrderRecordResp;
import com.tordarex.home.bean.resp.GetTradeRecordResp;
import com.tordarex.home.bean.resp.GetUserMsgResp;
import com.tordarex.home.bean.resp.ReceiveCouponResp;
import com.tordarex.home.bean.resp.SubmitGameQuestionResp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class HomeRoutes {

	/** A bought ticket is valid this long. */
	private static final long TICKET_DAYS = 30L * 24 * 3600 * 1000;
	/** An unpaid order placed through the pay paths closes this long after it is placed. */
	private static final long PAY_CLOSE = 30L * 60 * 1000;

	/** One user's own records. */
	private static final class Records {
		/** gift code -> the code of it the user received */
		final Map<Object, Object> giftCodes = new HashMap<Object, Object>();
		/** the coupon centre's coupons the user received */
		final Set<Object> received = new HashSet<Object>();
		/** the contact the user left with each question */
		final Map<GameQuestion, Object> contacts = new HashMap<GameQuestion, Object>();
		final List<GameQuestion> questions;
		final List<CouponNumber> coupons;
		final List<GameTicketNumber> tickets;
		final List<OrderRecord> orders;
		final List<TradeRecord> trades;
		final List<UserMsg> msgs;

		Records(Object usercode) throws Exception {
			String prefix = usercode + ".";
			for (String key : SEED.stringPropertyNames()) {
				if (key.startsWith(prefix + "giftcode.")) {
					giftCodes.put(key.substring((prefix + "giftcode.").length()), SEED.getProperty(key));
				}
			}
			questions = seededList(GameQuestion.class, prefix + "question");
			coupons = seededList(CouponNumber.class, prefix + "mycoupon");
			tickets = seededList(GameTicketNumber.class, prefix + "myticket");
			orders = seededList(OrderRecord.class, prefix + "order");
			trades = seededList(TradeRecord.class, prefix + "trade");
			msgs = seededList(UserMsg.class, prefix + "msg");
		}
	}

	private static List<GameGift> gifts;
	private static List<Coupon> coupons;
	private static List<GameTicket> tickets;
	private static Map<Object, Records> users;
	private static int serial;

	private HomeRoutes() {
	}

	/** The records of the account a request is made for (AccountRoutes.account), or of the user it names. */
	private static Records records(Object req) throws Exception {
		User user = AccountRoutes.account(req);
		return of(user != null ? get(user, "usercode") : get(req, "usercode"));
	}

	private static Records of(Object usercode) throws Exception {
		Records records = users.get(usercode);
		if (records == null) {
			users.put(usercode, records = new Records(usercode));
		}
		return records;
	}

	/** Seeds the state afresh and adds the routes. */
	static void register() throws Exception {
		gifts = seededList(GameGift.class, "gift");
		coupons = seededList(Coupon.class, "coupon");
		tickets = seededList(GameTicket.class, "ticket");
		users = new HashMap<Object, Records>();

		game("getgamegiftlist", GetGameGiftListReq.class, GetGameGiftListResp.class,
				req -> page(req, GetGameGiftListResp.class, "gameGiftList", gifts(records(req))));
		game("getgamegiftdetail", GetGameGiftDetailReq.class, GetGameGiftDetailResp.class,
				req -> gift(req, GetGameGiftDetailResp.class, false));
		route("getgamegiftgoods", GetGameGiftGoodsReq.class, req -> gift(req, GetGameGiftGoodsResp.class, true));
		game("getmygamegiftlist", GetMyGameGiftListReq.class, GetMyGameGiftListResp.class, req -> {
			boolean valid = (Byte) get(req, "gameGiftReqType") == 1;
			return page(req, GetMyGameGiftListResp.class, "gameGiftList", where(gifts(records(req)),
					g -> g.getGameGiftGoodsCode() != null && (g.getGameGiftEndTime() > System.currentTimeMillis()) == valid));
		});

		game("getgamequestion", GetGameQuestionReq.class, GetGameQuestionResp.class,
				req -> page(req, GetGameQuestionResp.class, "gameQuestionList", records(req).questions));
		game("submitgamequestion", SubmitGameQuestionReq.class, SubmitGameQuestionResp.class, req -> {
			Records records = records(req);
			GameQuestion question = set(copy(req, new GameQuestion(), "questionContent", "questionImgs"), "questionTime",
					System.currentTimeMillis());
			records.questions.add(0, question);
			records.contacts.put(question, get(req, "userContact"));
			return ok(SubmitGameQuestionResp.class);
		});

		game("getcouponlist", GetCouponReq.class, GetCouponResp.class, req -> {
			Records records = records(req);
			List<Coupon> seen = new ArrayList<Coupon>();
			for (Coupon coupon : coupons) {
				seen.add(records.received.contains(coupon.getCouponCode())
						? set(copy(coupon, new Coupon()), "receiveType", (byte) 2) : coupon);
			}
			return page(req, GetCouponResp.class, "couponList", seen);
		});
		game("receivecoupon", ReceiveCouponReq.class, ReceiveCouponResp.class, req -> {
			Records records = records(req);
			Object code = get(req, "couponCode");
			Coupon coupon = first(coupons, c -> c.getCouponCode().equals(code));
			if (coupon == null || coupon.getReceiveType() != 1 || records.received.contains(code)) {
				return error(ReceiveCouponResp.class, 400, coupon == null ? "代金券不存在" : "代金券不可领取");
			}
			set(coupon, "couponRemainNum", coupon.getCouponRemainNum() - 1);
			records.received.add(code);
			CouponNumber mine = copy(coupon, new CouponNumber(), "couponTitle", "coupontInstructions", "couponType",
					"fullAmount", "deductionAmount");
			set(mine, "couponValidStartTime", coupon.getCouponShowStartTime());
			set(mine, "couponValidEndTime", coupon.getCouponShowEndTime());
			records.coupons.add(0, set(set(mine, "couponNumber", code + "-" + ++serial), "couponStatus", (byte) 1));
			return ok(ReceiveCouponResp.class);
		});
		game("getmycouponlist", GetMyCouponReq.class, GetMyCouponResp.class, req -> {
			boolean usable = (Short) get(req, "couponUsedType") == 1;
			set(get(req, "page"), "pageSize", Integer.parseInt(SEED.getProperty("couponPageSize")));
			return page(req, GetMyCouponResp.class, "userCouponList",
					where(records(req).coupons, c -> (c.getCouponStatus() == 1) == usable));
		});
		route("getcoupongameconfig", GetCouponGameReq.class, req -> set(ok(GetCouponGameResp.class),
				"unavailableGamesList", new ArrayList<String>(Arrays.asList(SEED.getProperty("couponUnavailableGames").split(",")))));

		game("getgameticketsale", GetGameTicketSaleReq.class, GetGameTicketSaleResp.class,
				req -> page(req, GetGameTicketSaleResp.class, "gameTicketList", tickets));
		game("getmygameticket", GetMyGameTicketReq.class, GetMyGameTicketResp.class, req -> {
			boolean valid = (Byte) get(req, "ticketReqType") == 1;
			return page(req, GetMyGameTicketResp.class, "gameTicketNumberList",
					where(records(req).tickets, t -> (t.getTicketEndTime() > System.currentTimeMillis()) == valid));
		});
		// TicketBuyChanceNetSrc sends no payChannel: it only asks whether the user may buy; the pay form
		// (HttpConnect.TicketRecharge, same request class) places the ticket's order, bought once it is paid.
		game("buygameticket", BuyGameTicketReq.class, BuyGameTicketResp.class, req -> {
			Object code = get(req, "ticketCode");
			GameTicket ticket = first(tickets, t -> t.getTicketCode().equals(code));
			if (ticket == null || ticket.getTicketNumRemain() == 0 || ticket.getUserChanceNum() == 0) {
				return error(BuyGameTicketResp.class, 400, ticket == null ? "计时券不存在"
						: ticket.getTicketNumRemain() == 0 ? "计时券已售完" : "购买次数已用完");
			}
			return get(req, "payChannel") == null ? ok(BuyGameTicketResp.class)
					: PayRoutes.place(req, AccountRoutes.account(req), BuyGameTicketResp.class, code);
		});

		game("getOrderRecord", GetOrderRecordReq.class, GetOrderRecordResp.class, req -> {
			boolean paid = (Integer) get(req, "payResultType") == 1;
			long end = (Long) get(req, "endTime");
			return page(req, GetOrderRecordResp.class, "directOrderRecord",
					where(records(req).orders, o -> (o.getPayResult() == 1) == paid && o.getOrderDate() <= end));
		});
		game("cancelOrder", CancelOrderReq.class, CancelOrderResp.class, req -> {
			Object id = get(req, "joloOrderId");
			return records(req).orders.removeIf(o -> o.getJoloOrderId().equals(id) && o.getPayResult() != 1)
					? ok(CancelOrderResp.class) : error(CancelOrderResp.class, 400, "订单不存在");
		});
		// lastItemId is the number of records the client already holds
		route("getTradeRecord", GetTradeRecordReq.class, req -> {
			List<TradeRecord> trades = records(req).trades;
			int from = Math.min(trades.size(), (Integer) get(req, "lastItemId"));
			int to = Math.min(trades.size(), from + Integer.parseInt(SEED.getProperty("tradePageSize")));
			return set(set(ok(GetTradeRecordResp.class), "tradeRecord", new ArrayList<TradeRecord>(trades.subList(from, to))),
					"isLast", (short) (to == trades.size() ? 1 : 0));
		});

		game("getusermsg", GetUserMsgReq.class, GetUserMsgResp.class, req -> {
			long after = (Long) get(req, "msgId");
			return set(ok(GetUserMsgResp.class), "userMsgList", where(records(req).msgs, m -> m.getMsgId() > after));
		});
	}

	/** An order placed through the pay paths: listed first in its user's orders, unpaid until paid() is told. */
	static OrderRecord placed(Object usercode, String joloOrderId, JoloPayJoloOrder game, Object channel, Object amount)
			throws Exception {
		long now = System.currentTimeMillis();
		OrderRecord record = fill(new OrderRecord(), "joloOrderId", joloOrderId, "productName", get(game, "productName"),
				"amount", amount, "discountAmount", 0, "deductionAmount", 0, "recordDetails", "无优惠", "realAmount", amount,
				"payChannelName", SEED.getProperty("channelname." + channel, String.valueOf(channel)), "payResult", (byte) 0,
				"orderDate", now, "payCloseDate", now + PAY_CLOSE);
		of(usercode).orders.add(0, record);
		return record;
	}

	/**
	 * The order is paid: it enters the user's trade records as the given record type (1 pay, 2 recharge, 4 ticket),
	 * and the ticket it buys, if any, is the user's, listed among its usable coupons too.
	 */
	static void paid(Object usercode, OrderRecord record, JoloPayJoloOrder game, byte recordType, Object ticketCode)
			throws Exception {
		Records records = of(usercode);
		set(record, "payResult", (byte) 1);
		records.trades.add(0, fill(copy(record, new TradeRecord(), "payChannelName", "amount", "realAmount"), "gameName",
				get(game, "gameName"), "recordType", recordType, "orderDate", System.currentTimeMillis()));
		GameTicket ticket = first(tickets, t -> t.getTicketCode().equals(ticketCode));
		if (ticket != null) {
			set(ticket, "ticketNumRemain", ticket.getTicketNumRemain() - 1);
			if (ticket.getUserChanceNum() > 0) {
				set(ticket, "userChanceNum", ticket.getUserChanceNum() - 1);
			}
			GameTicketNumber mine = copy(ticket, new GameTicketNumber(), "ticketName", "gameCode", "realAmount");
			long now = System.currentTimeMillis();
			set(mine, "ticketEndTime", now + TICKET_DAYS);
			records.tickets.add(0, set(mine, "ticketNumber", ticketCode + "-" + ++serial));
			// the SDK counts a bought ticket among the usable coupons, with its face value and no threshold
			records.coupons.add(0, fill(new CouponNumber(), "couponNumber", mine.getTicketNumber(), "couponTitle",
					mine.getTicketName(), "couponType", (byte) 2, "deductionAmount", mine.getRealAmount(),
					"couponValidStartTime", now, "couponValidEndTime", mine.getTicketEndTime(), "couponStatus", (byte) 1));
		}
	}

	/** The user's usable coupons whose threshold (couponType 2: none) the amount meets. */
	static ArrayList<CouponNumber> usableCoupons(Object usercode, int amount) throws Exception {
		return where(of(usercode).coupons, c -> c.getCouponStatus() == 1
				&& c.getCouponValidEndTime() > System.currentTimeMillis() && (c.getCouponType() == 2 || c.getFullAmount() <= amount));
	}

	/** A route for a request naming a game: a game code the seed does not list is answered with 404. */
	private static <Q> void game(String path, Class<Q> reqClass, Class<? extends BaseResp> respClass,
			StubServer.Route<Q> route) {
		route(path, reqClass, req -> Arrays.asList(SEED.getProperty("games").split(",")).contains(get(req, "gameCode"))
				? route.answer(req) : error(respClass, 404, "游戏不存在"));
	}

	/** The catalogue as the user sees it: a gift the user received a code of shows that code, status 2 (got). */
	private static List<GameGift> gifts(Records records) throws Exception {
		List<GameGift> seen = new ArrayList<GameGift>();
		for (GameGift gift : gifts) {
			Object code = records.giftCodes.get(gift.getGameGiftCode());
			seen.add(code == null ? gift : fill(copy(gift, new GameGift()), "gameGiftGoodsCode", code, "gameGiftStatus", (byte) 2));
		}
		return seen;
	}

	/** The gift the request names, as its user sees it; with take, the user gets one of its codes (once). */
	private static BaseResp gift(Object req, Class<? extends BaseResp> respClass, boolean take) throws Exception {
		Records records = records(req);
		Object code = get(req, "gameGiftCode");
		GameGift gift = first(gifts, g -> g.getGameGiftCode().equals(code));
		boolean got = records.giftCodes.containsKey(code);
		if (gift == null || take && !got && gift.getGameGiftGoodsRemainNum() == 0) {
			return error(respClass, 400, gift == null ? "礼包不存在" : "礼包已领完");
		}
		if (take && !got) {
			int remain = gift.getGameGiftGoodsRemainNum();
			set(gift, "gameGiftGoodsRemainNum", remain - 1);
			records.giftCodes.put(code, code + "-" + remain);
		}
		return set(ok(respClass), "gameGift", first(gifts(records), g -> g.getGameGiftCode().equals(code)));
	}

	/** The page the request asks (pageIndex from 1) of the whole list, with pageItemCount the whole size. */
	private static BaseResp page(Object req, Class<? extends BaseResp> respClass, String field, List<?> all)
			throws Exception {
		Page page = (Page) get(req, "page");
		int from = Math.min(all.size(), (page.getPageIndex() - 1) * page.getPageSize());
		List<?> cut = all.subList(from, Math.min(all.size(), from + page.getPageSize()));
		return set(set(ok(respClass), field, new ArrayList<Object>(cut)), "page", set(page, "pageItemCount", all.size()));
	}

	private static <T> ArrayList<T> where(List<T> list, Predicate<T> test) {
		return list.stream().filter(test).collect(Collectors.toCollection(ArrayList::new));
	}

	private static <T> T first(List<T> list, Predicate<T> test) {
		return list.stream().filter(test).findFirst().orElse(null);
	}
}
