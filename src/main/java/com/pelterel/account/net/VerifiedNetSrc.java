/*
 * Submits real-name certification. verified stores the username, real name, card number and
 * certificate type, then calls the inherited doRequest. getRequest adds the current session id at
 * build time, and parseResp copies the authentication status and details into a UserAuthenData.
 */
package com.pelterel.account.net;

import android.util.Log;

import com.pelterel.account.net.beans.req.SubmitRealnameCertificationReq;
import com.pelterel.account.net.beans.req.SubmitRealnameCertificationResp;
import com.pelterel.account.net.datasource.verified.UserAuthenData;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.fd.codec.bean.BaseResp;

/**
 * 实名认证接口
 */
public class VerifiedNetSrc extends AbstractNetSource<UserAuthenData, SubmitRealnameCertificationReq,SubmitRealnameCertificationResp> {
    private String username;
    private String realname;
    private String cardno;
    private int certificateType;

    @Override
    protected SubmitRealnameCertificationReq getRequest() {
        SubmitRealnameCertificationReq req = new SubmitRealnameCertificationReq();
        req.setUsername(username);
        req.setRealname(realname);
        req.setCardno(cardno);
        // The int is narrowed to short, so values outside -32768 to 32767 wrap, for example 65537
        // becomes 1.
        req.setCertificateType((short) certificateType);
        req.setSessionid(JoloAccoutUtil.getSessionId());
        return req;
    }

    @Override
    protected Class<? extends BaseResp> getRespClass() {
        return SubmitRealnameCertificationResp.class;
    }

    public void verified(String userName, String realName, String cardNo, int certiType) {
        this.username=userName;
        this.realname=realName;
        this.cardno=cardNo;
        this.certificateType=certiType;
        doRequest();
    }

    @Override
    protected UserAuthenData parseResp(SubmitRealnameCertificationResp reps) {
        Log.e("UserAuthenData","返回数据了");
        UserAuthenData data = new UserAuthenData();
        // reps is not null-checked here, unlike in SDKAdvInfoNetSrc, so a decoded response must be
        // passed in.
        data.authenStatus=reps.getAuthenStatus();
        data.userAuthen=reps.getUserAuthen();
        return data;
    }

    @Override
    public String getUrl() {
        return "https://gis.accountsvc.example/submitrealnamecertification";
    }

}
