/*
 * Sends a password reset for a bound phone, carrying the SMS code and a salted password hash.
 * resetPwd stores the inputs and calls the inherited doRequest, and getRequest reads them back.
 * parseResp returns an empty AbstractNetData because nothing from the response is kept.
 */
package com.pelterel.account.net;

import com.pelterel.account.constants.Constants;
import com.pelterel.account.net.beans.req.ResetPwdSdkReq;
import com.pelterel.account.net.beans.req.ResetPwdSdkResp;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.SHA256Util;
import com.pelterel.fd.codec.bean.BaseResp;

import java.util.UUID;

/** 重置密码接口 */
public class ResetPwdNetSrc extends AbstractNetSource<AbstractNetData, ResetPwdSdkReq, ResetPwdSdkResp> {
    private String authCode;
    private String phone;
    private String pwd;

    public void resetPwd(String bindphone, String authCode,String password){
        this.pwd=password;
        this.phone=bindphone;
        this.authCode=authCode;
        doRequest();
    }
    @Override
    protected ResetPwdSdkReq getRequest() {
        ResetPwdSdkReq req=new ResetPwdSdkReq();
        req.setAuthCode(authCode);
        req.setAuthCodeType((short) Constants.AUTH_TYPE_RESET_PWD);
        req.setBindphone(phone);
        req.setGameCode(JoloAccoutUtil.getGameCode());
        // A null password sends neither password nor salt; otherwise each call hashes with a new
        // random UUID sent as the salt.
        if(null != pwd) {
            String uuid = UUID.randomUUID().toString();
            req.setPassword(SHA256Util.sha_password_text_by_salt(pwd,uuid));
            req.setSalt(uuid);
        }
        return req;
    }

    @Override
    protected Class<? extends BaseResp> getRespClass() {
        return ResetPwdSdkResp.class;
    }

    @Override
    protected AbstractNetData parseResp(ResetPwdSdkResp reps) {
        // reps is not read, so callers get only an empty AbstractNetData.
        return new AbstractNetData();
    }

    @Override
    public String getUrl() {
        return "https://pps.accountsvc.example/resetpwdsdk";
    }

}
