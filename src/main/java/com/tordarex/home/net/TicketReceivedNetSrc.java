/*
 * Claims one coupon for the current user and game, and reduces the reply to a response code and
 * message. receivedTicket stores the coupon code in a field and then starts the inherited
 * doRequest. getRequest reads that field, so each request carries the code from the most recent
 * call.
 */
package com.tordarex.home.net;

import com.pelterel.account.net.AbstractNetData;
import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.fd.codec.bean.BaseResp;
import com.tordarex.home.bean.req.ReceiveCouponReq;
import com.tordarex.home.bean.resp.ReceiveCouponResp;

public class TicketReceivedNetSrc extends AbstractNetSource<AbstractNetData, ReceiveCouponReq, ReceiveCouponResp> {

    private static final String TAG = TicketReceivedNetSrc.class.getSimpleName();

    /**
     * Coupon to claim. It is written only by receivedTicket and read when getRequest builds the
     * body.
     */
    private long couponCode;

    @Override
    public String getUrl() {
        return "https://api.gamecenter.example/receivecoupon";
    }

    @Override
    protected ReceiveCouponReq getRequest() {
        ReceiveCouponReq req = new ReceiveCouponReq();
        // User code, session id and game code are read from the account helper each time the
        // request is built, not when the object is created.
        req.setUsercode(JoloAccoutUtil.getUserCode());
        req.setSessionid(JoloAccoutUtil.getSessionId());
        req.setGameCode(JoloAccoutUtil.getGameCode());
        req.setCouponCode(couponCode);
        return req;
    }

    @Override
    protected Class<? extends BaseResp> getRespClass() {
        return ReceiveCouponResp.class;
    }

    @Override
    protected AbstractNetData parseResp(ReceiveCouponResp resp) {
        AbstractNetData data = new AbstractNetData();
        // Only the code and the message are copied into the result; nothing else from the reply is
        // kept.
        data.reponseCode = resp.getResponseCode();
        data.responseMsg = resp.getResponseMsg();
        return data;
    }

    public void receivedTicket(long couponCode) {
        // Assigned before doRequest so that the request built next carries this coupon code.
        this.couponCode = couponCode;
        doRequest();
    }

}
