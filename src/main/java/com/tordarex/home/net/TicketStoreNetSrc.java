/*
 * Fetches the ticket sale list for the current game one page at a time. A PageBean field holds the
 * paging state between calls. request() resets it and starts again, while requestMore() continues
 * from the page last returned. parseResp writes each reply's page back into that state, and
 * hasMoreNext reads it to tell whether another page exists.
 */
package com.tordarex.home.net;

import com.pelterel.account.beans.UserBean;
import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.fd.codec.bean.BaseResp;
import com.tordarex.home.bean.Page;
import com.tordarex.home.bean.PageBean;
import com.tordarex.home.bean.TicketStoreData;
import com.tordarex.home.bean.req.GetGameTicketSaleReq;
import com.tordarex.home.bean.resp.GetGameTicketSaleResp;

public class TicketStoreNetSrc extends AbstractNetSource<TicketStoreData, GetGameTicketSaleReq, GetGameTicketSaleResp> {

    /**
     * Paging state shared by getRequest, parseResp and hasMoreNext. It is cleared by request() and
     * updated from every non-null reply.
     */
    private PageBean pageBean = new PageBean();

    @Override
    public String getUrl() {
        return "https://api.gamecenter.example/getgameticketsale";
    }

    @Override
    protected GetGameTicketSaleReq getRequest() {
        GetGameTicketSaleReq req = new GetGameTicketSaleReq();
        req.setGameCode(JoloAccoutUtil.getGameCode());
        // Unlike the session id and game code, the user code here comes from UserBean rather than
        // the account helper.
        req.setUsercode(UserBean.getUsercode());
        req.setSessionid(JoloAccoutUtil.getSessionId());
        Page page = PageBean.convertToNetPage(pageBean);
        // Asks for the page after the one last stored. For example, after a reply with page index
        // 2, the next request sends index 3.
        page.setPageIndex(page.getPageIndex() + 1);
        req.setPage(page);
        return req;
    }

    @Override
    protected Class<? extends BaseResp> getRespClass() {
        return GetGameTicketSaleResp.class;
    }

    @Override
    protected TicketStoreData parseResp(GetGameTicketSaleResp resp) {
        TicketStoreData data = new TicketStoreData();
        // A null reply yields an empty data object and leaves the paging state untouched. A
        // following requestMore therefore asks for the same page again.
        if (resp != null) {
            // Storing the server's page here is what moves the next getRequest forward and what
            // hasMoreNext checks.
            pageBean.setPage(resp.getPage());
            data.GameTicket = resp.getGameTicketList();
            data.reponseCode = resp.getResponseCode();
            data.responseMsg = resp.getResponseMsg();
        }
        return data;
    }

    public boolean hasMoreNext() {
        return pageBean.hasNext();
    }

    public void request() {
        // Resetting before doRequest makes the request start from the beginning instead of
        // continuing from the stored page.
        pageBean.reset();
        doRequest();
    }

    public void requestMore() {
        // No reset, so this asks for the page after the last stored one. hasMoreNext can be
        // checked before calling it.
        doRequest();
    }

}
