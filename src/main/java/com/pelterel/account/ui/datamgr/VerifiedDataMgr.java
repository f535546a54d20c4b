/*
 * Submits a real-name verification with username, real name, card number and a type when the
 * device reports a usable network. Otherwise it sends NO_NET_CONNECTED through the base class's
 * sendEmptyMessage instead of making a request.
 */
package com.pelterel.account.ui.datamgr;

import android.content.Context;

import com.pelterel.account.net.VerifiedNetSrc;
import com.pelterel.account.net.datasource.verified.UserAuthenData;
import com.tordarex.home.utils.CommonUtils;

public class VerifiedDataMgr extends AbstractDataManager {

    private VerifiedNetSrc verifiedNetSrc;

    public static final int NO_NET_CONNECTED = 0x193;
    AbstractDataManager.DataManagerListener<UserAuthenData> verifiedListener = new AbstractDataManager.DataManagerListener<UserAuthenData>();

    public VerifiedDataMgr(DataManagerCallBack dataManagerCallBack) {
        super(dataManagerCallBack);
        this.verifiedNetSrc = new VerifiedNetSrc();
        this.verifiedNetSrc.setListener(verifiedListener);
    }

    public void verified(Context ctx, String userName, String realName, String cardNo, int type) {
        if (CommonUtils.checkNetWorkUse(ctx)) {
            // Recreates the source and its listener if the field has been set to null, so the call
            // below always has a source to use.
            if(verifiedNetSrc==null){
                this.verifiedNetSrc = new VerifiedNetSrc();
                this.verifiedNetSrc.setListener(verifiedListener);
            }
            this.verifiedNetSrc.verified(userName,  realName, cardNo,type);
        } else {
            sendEmptyMessage(NO_NET_CONNECTED);
        }
    }

    /**
     * Takes no action on any message.
     */
    @Override
    protected void handleMessage(int what, int arg1, int arg2, Object obj) {
    }
}
