/*
 * Fetches web-game ad data for the current game code and copies the two ad fields of the response
 * into an SdkAdvInfo. The request holds only the game code.
 */
package com.pelterel.account.net;

import com.pelterel.account.net.beans.SdkAdvInfo;
import com.pelterel.account.net.beans.req.GetWebGameAdReq;
import com.pelterel.account.net.beans.req.GetWebGameAdResp;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.fd.codec.bean.BaseResp;

/**
 * 获取网页游戏广告
 */
public class SDKAdvInfoNetSrc extends AbstractNetSource<SdkAdvInfo, GetWebGameAdReq, GetWebGameAdResp> {

    @Override
    protected GetWebGameAdReq getRequest() {
        GetWebGameAdReq req = new GetWebGameAdReq();
        req.setGameCode(JoloAccoutUtil.getGameCode());
        return req;
    }

    @Override
    protected Class<? extends BaseResp> getRespClass() {
        return GetWebGameAdResp.class;
    }

    @Override
    protected SdkAdvInfo parseResp(GetWebGameAdResp reps) {
        SdkAdvInfo advInfo = new SdkAdvInfo();
        // A null response still yields a non-null SdkAdvInfo whose two ad fields are left unset.
        if(null != reps) {
            advInfo.setWebGameAd(reps.getWebGameAd());
            advInfo.setWebGameEmbedAd(reps.getWebGameEmbedAd());
        }
        return advInfo;
    }

    @Override
    public String getUrl() {
        return "http://gis.accountsvc.example/getwebgamead";
    }

}
