/*
 * Holds string keys used across the account code, plus a static callback, accountListener, that
 * callers assign and that receives an integer result code with an Intent.
 */
package com.pelterel.account;

import android.content.Intent;

/**
 * 常量类
 * */
public class Jolo {


    public static final String USER_SESSION = "user_session";
    public static final String USER_ID = "user_id";
    public static final String USER_NAME = "user_name";

    public static final String INIT_STATE = "init_state";
    public static final String GAME_SIGNATURE = "game_signature";
    public static final String SIGNATURE_STRING = "signature_string";


    /**是否实名制验证*/
    public static final String REALNAME_TYPE = "realname_type";

    /**是否开启防沉迷*/
    public static final String CERTIFICATE_TYPE = "certificate_type";

    /**账号系统回调监听*/
    public static onAccountResult accountListener;

    /**
     * 用户出生年月
     */
    public static final String USER_INFORMATION_BIRTH = "user_information_birth";


    /**
     * 游戏回调结果接口
     */
    public interface onAccountResult {

        /**
         * Receives a result code and an Intent that carries any extra data; the meaning of each
         * code is set by whatever code invokes the listener.
         */
        void onAccount(int code, Intent intent);
    }

}
