/*
 * STAND-IN, for tests only: the personal-centre paths of the vendor's stand-in server (see StubServer): gifts,
 * coupons, time tickets, questions, orders, trade records and messages. Lists come from seed.properties
 * (prefix.N.field) and change with the requests that change them; lists with a page are cut by the page asked.
 */
package com.tordarex.stub;

import static com.tordarex.stub.StubServer.SEED;
import static com.tordarex.stub.StubServer.error;
import static com.tordarex.stub.StubServer.get;
import static com.tordarex.stub.StubServer.ok;
import static com.tordarex.stub.StubServer.route;
import static com.tordarex.stub.StubServer.seeded;
import static com.tordarex.stub.StubServer.set;

import com.pelterel.fd.codec.bean.BaseResp;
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
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class HomeRoutes {

	/** A bought ticket is valid this long. */
	private static final long TICKET_DAYS = 30L * 24 * 3600 * 1000;

	private static List<GameGift> gifts;
	private static List<Coupon> coupons;
	private static List<CouponNumber> myCoupons;
	private static List<GameTicket> tickets;
	private static List<GameTicketNumber> myTickets;
	private static List<GameQuestion> questions;
	private static List<OrderRecord> orders;
	private static List<TradeRecord> trades;
	private static List<UserMsg> msgs;
	private static int serial;

	private HomeRoutes() {
	}

	/** Seeds the state afresh and adds the routes. */
	static void register() throws Exception {
		gifts = list(GameGift.class, "gift");
		coupons = list(Coupon.class, "coupon");
		myCoupons = list(CouponNumber.class, "mycoupon");
		tickets = list(GameTicket.class, "ticket");
		myTickets = list(GameTicketNumber.class, "myticket");
		questions = list(GameQuestion.class, "question");
		orders = list(OrderRecord.class, "order");
		trades = list(TradeRecord.class, "trade");
		msgs = list(UserMsg.class, "msg");

		game("getgamegiftlist", GetGameGiftListReq.class, GetGameGiftListResp.class,
				req -> page(req, GetGameGiftListResp.class, "gameGiftList", gifts));
		game("getgamegiftdetail", GetGameGiftDetailReq.class, GetGameGiftDetailResp.class,
				req -> gift(req, GetGameGiftDetailResp.class, false));
		any("getgamegiftgoods", GetGameGiftGoodsReq.class, req -> gift(req, GetGameGiftGoodsResp.class, true));
		game("getmygamegiftlist", GetMyGameGiftListReq.class, GetMyGameGiftListResp.class, req -> {
			boolean valid = (Byte) get(req, "gameGiftReqType") == 1;
			return page(req, GetMyGameGiftListResp.class, "gameGiftList", where(gifts,
					g -> g.getGameGiftGoodsCode() != null && (g.getGameGiftEndTime() > System.currentTimeMillis()) == valid));
		});

		game("getgamequestion", GetGameQuestionReq.class, GetGameQuestionResp.class,
				req -> page(req, GetGameQuestionResp.class, "gameQuestionList", questions));
		game("submitgamequestion", SubmitGameQuestionReq.class, SubmitGameQuestionResp.class, req -> {
			questions.add(0, set(copy(req, new GameQuestion(), "questionContent", "questionImgs"), "questionTime",
					System.currentTimeMillis()));
			return ok(SubmitGameQuestionResp.class);
		});

		game("getcouponlist", GetCouponReq.class, GetCouponResp.class,
				req -> page(req, GetCouponResp.class, "couponList", coupons));
		game("receivecoupon", ReceiveCouponReq.class, ReceiveCouponResp.class, req -> {
			Object code = get(req, "couponCode");
			Coupon coupon = first(coupons, c -> c.getCouponCode().equals(code));
			if (coupon == null || coupon.getReceiveType() != 1) {
				return error(ReceiveCouponResp.class, 400, coupon == null ? "代金券不存在" : "代金券不可领取");
			}
			set(set(coupon, "couponRemainNum", coupon.getCouponRemainNum() - 1), "receiveType", (byte) 2);
			CouponNumber mine = copy(coupon, new CouponNumber(), "couponTitle", "coupontInstructions", "couponType",
					"fullAmount", "deductionAmount");
			set(mine, "couponValidStartTime", coupon.getCouponShowStartTime());
			set(mine, "couponValidEndTime", coupon.getCouponShowEndTime());
			myCoupons.add(0, set(set(mine, "couponNumber", code + "-" + ++serial), "couponStatus", (byte) 1));
			return ok(ReceiveCouponResp.class);
		});
		game("getmycouponlist", GetMyCouponReq.class, GetMyCouponResp.class, req -> {
			boolean usable = (Short) get(req, "couponUsedType") == 1;
			return page(req, GetMyCouponResp.class, "userCouponList",
					where(myCoupons, c -> (c.getCouponStatus() == 1) == usable));
		});
		any("getcoupongameconfig", GetCouponGameReq.class, req -> set(ok(GetCouponGameResp.class),
				"unavailableGamesList", new ArrayList<String>(Arrays.asList(SEED.getProperty("couponUnavailableGames").split(",")))));

		game("getgameticketsale", GetGameTicketSaleReq.class, GetGameTicketSaleResp.class,
				req -> page(req, GetGameTicketSaleResp.class, "gameTicketList", tickets));
		game("getmygameticket", GetMyGameTicketReq.class, GetMyGameTicketResp.class, req -> {
			boolean valid = (Byte) get(req, "ticketReqType") == 1;
			return page(req, GetMyGameTicketResp.class, "gameTicketNumberList",
					where(myTickets, t -> (t.getTicketEndTime() > System.currentTimeMillis()) == valid));
		});
		// TicketBuyChanceNetSrc sends no payChannel: it only asks whether the user may buy; the pay form
		// (HttpConnect.TicketRecharge, same request class) buys the ticket.
		game("buygameticket", BuyGameTicketReq.class, BuyGameTicketResp.class, req -> {
			Object code = get(req, "ticketCode");
			GameTicket ticket = first(tickets, t -> t.getTicketCode().equals(code));
			if (ticket == null || ticket.getTicketNumRemain() == 0 || ticket.getUserChanceNum() == 0) {
				return error(BuyGameTicketResp.class, 400, ticket == null ? "计时券不存在"
						: ticket.getTicketNumRemain() == 0 ? "计时券已售完" : "购买次数已用完");
			}
			if (get(req, "payChannel") == null) {
				return ok(BuyGameTicketResp.class);
			}
			set(ticket, "ticketNumRemain", ticket.getTicketNumRemain() - 1);
			if (ticket.getUserChanceNum() > 0) {
				set(ticket, "userChanceNum", ticket.getUserChanceNum() - 1);
			}
			GameTicketNumber mine = copy(ticket, new GameTicketNumber(), "ticketName", "gameCode", "realAmount");
			set(mine, "ticketEndTime", System.currentTimeMillis() + TICKET_DAYS);
			myTickets.add(0, set(mine, "ticketNumber", code + "-" + ++serial));
			return copy(req, set(ok(BuyGameTicketResp.class), "joloOrderId", "TK" + serial), "orderString");
		});

		game("getOrderRecord", GetOrderRecordReq.class, GetOrderRecordResp.class, req -> {
			boolean paid = (Integer) get(req, "payResultType") == 1;
			long end = (Long) get(req, "endTime");
			return page(req, GetOrderRecordResp.class, "directOrderRecord",
					where(orders, o -> (o.getPayResult() == 1) == paid && o.getOrderDate() <= end));
		});
		game("cancelOrder", CancelOrderReq.class, CancelOrderResp.class, req -> {
			Object id = get(req, "joloOrderId");
			return orders.removeIf(o -> o.getJoloOrderId().equals(id) && o.getPayResult() != 1)
					? ok(CancelOrderResp.class) : error(CancelOrderResp.class, 400, "订单不存在");
		});
		// lastItemId is the number of records the client already holds
		any("getTradeRecord", GetTradeRecordReq.class, req -> {
			int from = Math.min(trades.size(), (Integer) get(req, "lastItemId"));
			int to = Math.min(trades.size(), from + Integer.parseInt(SEED.getProperty("tradePageSize")));
			return set(set(ok(GetTradeRecordResp.class), "tradeRecord", new ArrayList<TradeRecord>(trades.subList(from, to))),
					"isLast", (short) (to == trades.size() ? 1 : 0));
		});

		game("getusermsg", GetUserMsgReq.class, GetUserMsgResp.class, req -> {
			long after = (Long) get(req, "msgId");
			return set(ok(GetUserMsgResp.class), "userMsgList", where(msgs, m -> m.getMsgId() > after));
		});
	}

	/** A route whose answers change or read the shared state one at a time. */
	private static <Q> void any(String path, Class<Q> reqClass, StubServer.Route<Q> route) {
		route(path, reqClass, req -> {
			synchronized (HomeRoutes.class) {
				return route.answer(req);
			}
		});
	}

	/** Such a route for a request naming a game: a game code the seed does not list is answered with 404. */
	private static <Q> void game(String path, Class<Q> reqClass, Class<? extends BaseResp> respClass,
			StubServer.Route<Q> route) {
		any(path, reqClass, req -> Arrays.asList(SEED.getProperty("games").split(",")).contains(get(req, "gameCode"))
				? route.answer(req) : error(respClass, 404, "游戏不存在"));
	}

	/** The gift the request names; with take, the user gets one of its codes (once). */
	private static BaseResp gift(Object req, Class<? extends BaseResp> respClass, boolean take) throws Exception {
		Object code = get(req, "gameGiftCode");
		GameGift gift = first(gifts, g -> g.getGameGiftCode().equals(code));
		if (gift == null || take && gift.getGameGiftGoodsCode() == null && gift.getGameGiftGoodsRemainNum() == 0) {
			return error(respClass, 400, gift == null ? "礼包不存在" : "礼包已领完");
		}
		if (take && gift.getGameGiftGoodsCode() == null) {
			int remain = gift.getGameGiftGoodsRemainNum();
			set(gift, "gameGiftGoodsRemainNum", remain - 1);
			set(set(gift, "gameGiftGoodsCode", code + "-" + remain), "gameGiftStatus", (byte) 2);
		}
		return set(ok(respClass), "gameGift", gift);
	}

	/** The page the request asks (pageIndex from 1) of the whole list, with pageItemCount the whole size. */
	private static BaseResp page(Object req, Class<? extends BaseResp> respClass, String field, List<?> all)
			throws Exception {
		Page page = (Page) get(req, "page");
		int from = Math.min(all.size(), (page.getPageIndex() - 1) * page.getPageSize());
		List<?> cut = all.subList(from, Math.min(all.size(), from + page.getPageSize()));
		return set(set(ok(respClass), field, new ArrayList<Object>(cut)), "page", set(page, "pageItemCount", all.size()));
	}

	/** The seed's beans prefix.1, prefix.2 ... up to the first number it does not have. */
	private static <T> List<T> list(Class<T> type, String prefix) throws Exception {
		List<T> list = new ArrayList<T>();
		for (int i = 1;; i++) {
			String item = prefix + "." + i;
			if (SEED.stringPropertyNames().stream().noneMatch(key -> key.startsWith(item + "."))) {
				return list;
			}
			list.add(seeded(type, item));
		}
	}

	private static <T> ArrayList<T> where(List<T> list, Predicate<T> test) {
		return list.stream().filter(test).collect(Collectors.toCollection(ArrayList::new));
	}

	private static <T> T first(List<T> list, Predicate<T> test) {
		return list.stream().filter(test).findFirst().orElse(null);
	}

	/** Copies the named fields from one bean to another. */
	private static <T> T copy(Object from, T to, String... fields) throws Exception {
		for (String field : fields) {
			set(to, field, get(from, field));
		}
		return to;
	}
}
