/*
 * Requests the coupon game configuration and returns the list of games that the reply marks as
 * unavailable. getUnavailableGameList only starts the inherited request, and no state is kept
 * between calls.
 */
package com.tordarex.home.net;

import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.fd.codec.bean.BaseResp;
import com.tordarex.home.bean.TicketUnavailableGameListData;
import com.tordarex.home.bean.req.GetCouponGameReq;
import com.tordarex.home.bean.resp.GetCouponGameResp;

public class TicketUnavailableGameListNetSrc extends AbstractNetSource<TicketUnavailableGameListData, GetCouponGameReq, GetCouponGameResp> {

    @Override
    public String getUrl() {
        return "http://api.gamecenter.example/getcoupongameconfig";
    }

    @Override
    protected GetCouponGameReq getRequest() {
        // No fields are set, so the request carries no user, session or game code.
        return new GetCouponGameReq();
    }

    @Override
    protected Class<? extends BaseResp> getRespClass() {
        return GetCouponGameResp.class;
    }

    @Override
    protected TicketUnavailableGameListData parseResp(GetCouponGameResp resp) {
        TicketUnavailableGameListData data = new TicketUnavailableGameListData();
        // The reply's unavailable-games list is stored in myAvailableGameList. No response code or
        // message is copied, unlike the other ticket sources.
        data.myAvailableGameList = resp.getUnavailableGamesList();
        return data;
    }

    public void getUnavailableGameList() {
        doRequest();
    }

}
