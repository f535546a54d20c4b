/*
 * Registers an account by phone with an SMS code. doReigsterPhone stores the code, phone and
 * password, then calls the inherited doRequest. The overrides supply the request bean, the
 * response class and the URL, and they map the decoded response into a RegisterData marked as a
 * phone registration.
 */
package com.pelterel.account.net;

import android.net.Uri;

import com.pelterel.account.beans.UserBean;
import com.pelterel.account.constants.Constants;
import com.pelterel.account.net.beans.User;
import com.pelterel.account.net.beans.req.RegistPhoneReq;
import com.pelterel.account.net.beans.req.RegistPhoneResp;
import com.pelterel.account.net.datasource.register.RegisterData;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.SHA256Util;
import com.pelterel.fd.codec.bean.BaseResp;

import java.util.UUID;

/**
 * 手机验证码完成注册
 */
public class RegisterByPhoneNetSrc extends AbstractNetSource<RegisterData, RegistPhoneReq,RegistPhoneResp> {
    private String authCode;
    private String phone;
    private String pwd;

    @Override
    protected RegistPhoneReq getRequest() {
        RegistPhoneReq req = new RegistPhoneReq();
        req.setAuthCode(authCode);
        req.setAuthCodeType((short) Constants.AUTH_TYPE_REGISTER);
        req.setGameCode(JoloAccoutUtil.getGameCode());
        User user = new User();
        // With a null pwd, the user carries no password, salt or bound phone, so the phone is sent
        // only when a password is given.
        if(null == pwd) {
            user.setPassword(null);
        } else {
            // A fresh random UUID per call is the salt sent alongside the hash, so two calls with
            // the same password send different hashes and the plain password is never sent.
            String uuid = UUID.randomUUID().toString();
            user.setPassword(SHA256Util.sha_password_text_by_salt(pwd, uuid));
            user.setSalt(uuid);
            user.setBindphone(phone);
        }
        req.setUser(user);
        return req;
    }

    @Override
    protected Class<? extends BaseResp> getRespClass() {
        return RegistPhoneResp.class;
    }

    @Override
    protected RegisterData parseResp(RegistPhoneResp reps) {
        RegisterData data = new RegisterData();
        data.smContent=reps.getSmContent();
        data.smsPort=reps.getSmsPort();
        data.user= UserBean.convertUser(reps.getUser(),reps.getSessionid());
        // Both signature fields are URL-decoded before storage, for example %2B becomes +.
        data.gameSignature= Uri.decode(reps.getGameSignature());
        data.gameSignatureInfo= Uri.decode(reps.getGameSignatureInfo());
        data.registerType=Constants.TYPE_PHONE;
        return data;
    }

    /**
     * getRequest reads these fields, so they are set before doRequest, and each call overwrites
     * the previous values.
     */
    public void doReigsterPhone(String authCode, String phone,String pwd) {
        this.authCode = authCode;

        this.phone = phone;
        this.pwd = pwd;
        doRequest();
    }

    @Override
    public String getUrl() {
        return "https://pps.accountsvc.example/registPhone";
    }

}
