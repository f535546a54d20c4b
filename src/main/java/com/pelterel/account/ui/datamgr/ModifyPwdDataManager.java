/*
 * Sends a password-change request through one ModifyPwdNetSource created with the manager. The
 * request carries the username, the old and new passwords, and the current game code.
 */
package com.pelterel.account.ui.datamgr;

import com.pelterel.account.net.datasource.modifypwd.ModifyPwdData;
import com.pelterel.account.net.datasource.modifypwd.ModifyPwdNetSource;
import com.pelterel.account.util.JoloAccoutUtil;

public class ModifyPwdDataManager extends AbstractDataManager{
    private ModifyPwdNetSource modifyPwdNetSource;
    private DataManagerListener<ModifyPwdData> modifyPwdListener = new DataManagerListener<ModifyPwdData>();

    public ModifyPwdDataManager(DataManagerCallBack dataManagerCallBack){
        super(dataManagerCallBack);
        this.modifyPwdNetSource = new ModifyPwdNetSource();
        this.modifyPwdNetSource.setListener(modifyPwdListener);
    }

    /**
     * The game code is read again on every call, so a code changed between calls is picked up by
     * the next request.
     */
    public void doModifyPwd(String userName,String oldPwd,String newPwd){
        modifyPwdNetSource.setOldAndNewPwd(userName,oldPwd,newPwd);
        modifyPwdNetSource.setGameCode(JoloAccoutUtil.getGameCode());
        modifyPwdNetSource.doRequest();
    }

	@Override
	protected void handleMessage(int what, int arg1, int arg2, Object obj) {

	}
}
