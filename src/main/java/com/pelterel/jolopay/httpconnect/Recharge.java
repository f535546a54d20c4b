/*
 * Runs recharge and ticket-purchase requests on worker threads and turns each outcome into one
 * listener callback through a Handler on the calling thread: failure with the server's code and
 * message, network error, or success with the order fields. After a successful recharge it also
 * refreshes the usable-ticket count when it was a ticket recharge, and always requests the account
 * balance, both results ending up in SaveDataBeanMgr. Static fields hold the ticket manager, its
 * callback, the ticket-buy listener and the last order passed to recharge, so they are shared by
 * all calls.
 */
package com.pelterel.jolopay.httpconnect;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.pelterel.account.net.AbstractNetData;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.jolopay.bean.RechargeResp;
import com.pelterel.jolopay.units.OrderBean;
import com.tordarex.home.bean.CouponNumberData;
import com.tordarex.home.bean.resp.BuyGameTicketResp;
import com.tordarex.home.datamgr.TicketUsableMgr;
import com.tordarex.home.utils.SaveDataBeanMgr;

public class Recharge {

    /**
     * Static, so one listener is shared by every instance; setting it again replaces the previous
     * one.
     */
    private static OnTicketBuy onTicketBuy;

    /**
     * Only compared inside this class's own handlers, so the values just need to differ from one
     * another.
     */
    private static final int RECHARGE_BEGIN = 1000;
	private static final int RECHARGE_FAIL = 1001;
	private static final int RECHARGE_NET_ERROR = 1002;
    private static final int RECHARGE_SUCCESS = 1003;

    private static final String TAG = "Recharge";
    /**
     * Created by the first successful ticket recharge and reused by later ones.
     */
    static public TicketUsableMgr ticketUsableMgr;

    /**
     * Overwritten by each call to recharge; TicketRecharge leaves it unchanged.
     */
    static  OrderBean orderBean;

    public static  DataManagerCallBack ticketCallback = new DataManagerCallBack() {

        @Override
        public void onBack(int resultType, int errorType, int dataSyncType, Object dataObj) {
            // Only a result type of 100 carrying net data updates the stored ticket total; any
            // other callback is ignored.
            if (resultType == 100
                    && dataObj instanceof AbstractNetData) {

                CouponNumberData netData = (CouponNumberData) dataObj;
                SaveDataBeanMgr.getInstance().mAbleTicketTotal = netData.totalNumber;
            }
        }
    };

    public interface onRecharge {
		public void onStart();

		public void onFail(int errcode, String errmsg);

		public void onSuccess(String paychannel, String joloOrderId,
							  String joloOrderString, String channelTradeNumber,
                              String sign);

		public void onNetError();
	}
    public interface OnTicketBuy {
        void onTicketBuySuccess();
    }

    /**
     * Writes the static field, so the instance it is called on makes no difference.
     */
    public void setOnTicketBuyListener(OnTicketBuy onTicketBuy) {
        Recharge.onTicketBuy = onTicketBuy;

    }

	/**
	 * @param isTicket 是否是充值计时券
	 */
	public static void recharge(final OrderBean order, final String payChannel,
			final String joloOrderString , final String cardNo,
			final String cardPwd, final int amount, final onRecharge listener, final boolean isTicket) {
		// A null order or listener returns at once and no callback fires.
		if (order == null || listener == null) {
			return;
		}
        orderBean=order;
		// Created on the calling thread, so every listener callback runs there; that thread needs
		// a Looper.
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case RECHARGE_BEGIN:
					listener.onStart();
					break;
				case RECHARGE_FAIL:
					// This message is only posted with a non-null reply, so its code and message
					// can be read here.
					RechargeResp rechargeResp = (RechargeResp) msg.obj;
					int rechargecode = rechargeResp.getResponseCode();
					String rechargemsg = rechargeResp.getResponseMsg();
					listener.onFail(rechargecode, rechargemsg);
					break;
				case RECHARGE_NET_ERROR:
					listener.onNetError();
					break;
				case RECHARGE_SUCCESS:

                    // The new count arrives later through ticketCallback, which stores it in
                    // SaveDataBeanMgr.
                    if (isTicket) {
                        // 张数
                        if (ticketUsableMgr == null) {
                            ticketUsableMgr = new TicketUsableMgr(ticketCallback);
                        }
                        ticketUsableMgr.request();
                    }

                    // 请求余额
                    GetPayAccount.getPayAccount(order, new GetPayAccount.onGetPayAccount() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onFail() {

                        }

                        @Override
                        public void onSuccess(int gbao) {
							SaveDataBeanMgr.getInstance().setNewGbao(gbao);
                        }
                    });

                    RechargeResp successResp = (RechargeResp) msg.obj;
					String orderid = successResp.getJoloOrderId();
					String orderString = successResp.getOrderString();
					String channelTradeNumber = successResp.getChannelTradeNumber();
					String sign = successResp.getSign();
					// A 200 reply without an order id is reported as a network error instead of
					// success.
					if (!TextUtils.isEmpty(orderid)) {
						listener.onSuccess(payChannel, orderid, orderString, channelTradeNumber, sign);
					} else {
						listener.onNetError();
					}

					break;
				default:
					break;
				}
			};
		};
		new Thread(new Runnable() {
			@Override
			public void run() {
				handler.sendEmptyMessage(RECHARGE_BEGIN);
				RechargeResp resp = HttpConnect.recharge(order, payChannel,
						joloOrderString, cardNo, cardPwd,
						amount, isTicket);
				// A 200 body code gives success, any other decoded reply gives failure carrying
				// its code, and null gives a network error.
				if (resp != null
						&& (resp.getResponseCode().intValue() == 200)) {
					handler.sendMessage(handler.obtainMessage(RECHARGE_SUCCESS, resp));
				} else if(resp != null){
					handler.sendMessage(handler.obtainMessage(RECHARGE_FAIL, resp));
				} else {
					handler.sendEmptyMessage(RECHARGE_NET_ERROR);
				}
			}
		}).start();
	}
	
	/**
	 * Same flow as recharge but buys a ticket by its code; it skips the ticket-count and balance
	 * refresh and does not touch orderBean.
	 */
	public static void TicketRecharge(final OrderBean order, final String payChannel,
			final String joloOrderString, final String cardNo,
			final String cardPwd, final int amount, final onRecharge listener, final String ticketcode) {
		if (order == null || listener == null) {
			return;
		}

		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case RECHARGE_BEGIN:
					listener.onStart();
					break;
				case RECHARGE_FAIL:
					BuyGameTicketResp rechargeResp = (BuyGameTicketResp) msg.obj;
					int rechargecode = rechargeResp.getResponseCode();
					String rechargemsg = rechargeResp.getResponseMsg();
					listener.onFail(rechargecode, rechargemsg);
					break;
				case RECHARGE_NET_ERROR:
					listener.onNetError();
					break;
				case RECHARGE_SUCCESS:
					BuyGameTicketResp ticketResp = (BuyGameTicketResp) msg.obj;
					String orderid = ticketResp.getJoloOrderId();
					String orderString = ticketResp.getOrderString();
					String channelTradeNumber = ticketResp.getChannelTradeNumber();
					String sign = ticketResp.getSign();
					// As in recharge, an empty order id turns a 200 reply into a network-error
					// callback.
					if (!TextUtils.isEmpty(orderid)) {
						listener.onSuccess(payChannel, orderid, orderString, channelTradeNumber, sign);
					} else {
						listener.onNetError();
					}

					break;
				default:
					break;
				}
			};
		};
		new Thread(new Runnable() {
			@Override
			public void run() {
				handler.sendEmptyMessage(RECHARGE_BEGIN);
				BuyGameTicketResp resp = HttpConnect.TicketRecharge(order, payChannel,
						joloOrderString, cardNo, cardPwd,
						amount, ticketcode);
				// Unlike HttpConnect.TicketRecharge itself, this is where the 200 body code is
				// checked to split success from failure.
				if (resp != null && resp.getResponseCode().intValue() == 200) {
					handler.sendMessage(handler.obtainMessage(RECHARGE_SUCCESS, resp));
				} else if (resp != null) {
					handler.sendMessage(handler.obtainMessage(RECHARGE_FAIL, resp));
				} else {
					handler.sendEmptyMessage(RECHARGE_NET_ERROR);
				}
			}
		}).start();
	}
}
