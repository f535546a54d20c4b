/*
 * Registers accounts either through a one-step name request or by phone and SMS code, creating
 * each network source only when a register call first needs it. Both sources share
 * registerListener. Name-based calls set a register type on the reused RegisterNetSource before
 * setting credentials and requesting, so the type from the latest call is the one sent.
 */
package com.pelterel.account.ui.datamgr;

import com.pelterel.account.constants.Constants;
import com.pelterel.account.net.RegisterByPhoneNetSrc;
import com.pelterel.account.net.datasource.register.RegisterData;
import com.pelterel.account.net.datasource.register.RegisterNetSource;
import com.pelterel.account.util.JoloAccoutUtil;

public class RegisterDataManager extends AbstractDataManager{

    private RegisterNetSource registerNetSource;
    private RegisterByPhoneNetSrc registerByPhoneNetSrc;

	private DataManagerListener<RegisterData> registerListener = new DataManagerListener<RegisterData>();

    public RegisterDataManager(DataManagerCallBack dataManagerCallBack){
        super(dataManagerCallBack);
        registerNetSource = null;
        registerByPhoneNetSrc = null;
    }

    private void initRegisterNetSrc(){
	    if(registerNetSource == null){
            registerNetSource = new RegisterNetSource();
            // The game code is fixed when the source is first created, and later calls reuse that
            // value.
            registerNetSource.setGameCode(JoloAccoutUtil.getGameCode());
            registerNetSource.setListener(registerListener);
        }
    }

	/**
     * 一键注册申请昵称方式
     * @param userName
     * @param pwd
     */
    public void doRegisterForName(String userName,String pwd){
        initRegisterNetSrc();
        registerNetSource.setRegistType(Constants.TYPE_MENUAL);
        doRegister(userName,pwd);
    }


    /**
     * 一键注册不申请昵称方式
     */
    public void doRegisterAuto(){
        initRegisterNetSrc();
        registerNetSource.setRegistType(Constants.TYPE_AUTO);
        // Auto registration passes a null username and password in place of any pair set by an
        // earlier doRegisterForName call on the same source.
        doRegister(null,null);
    }

    private void doRegister(String userName,String pwd){
        registerNetSource.setUserNameAndPwd(userName,pwd);
        registerNetSource.doRequest();
    }

    /**
     * 手机注册
     * @param pwd
     */
    public void doRegisterByPhone(String pwd,String phone,String smsCode){
        initRegisterByPhone();
        // Arguments go in the order SMS code, phone, password, which differs from this method's
        // own parameter order.
        registerByPhoneNetSrc.doReigsterPhone(smsCode,phone,pwd);
    }

    private void initRegisterByPhone() {
        if(registerByPhoneNetSrc == null){
            registerByPhoneNetSrc = new RegisterByPhoneNetSrc();
            registerByPhoneNetSrc.setListener(registerListener);
        }
    }

    @Override
    protected void handleMessage(int what, int arg1, int arg2, Object obj) {
    }
}
