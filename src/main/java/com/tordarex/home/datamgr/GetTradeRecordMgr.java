/*
 * Fetches trade records over the network after a connectivity check and turns the net source's
 * listener callbacks into handler Messages: a non-null record list is sent with the success code,
 * while a null list or a failed request is sent with the failed code. The net source is created on
 * the first fetch that passes the network check and is reused after that. hasMoreTradeRecord
 * reflects the return value of the most recent fetch. reloadTradeRecords relies on that net source
 * already existing.
 */
package com.tordarex.home.datamgr;

import android.content.Context;
import android.os.Message;

import com.pelterel.account.ui.datamgr.AbstractDataManager;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.tordarex.home.bean.TradeRecord;
import com.tordarex.home.bean.TradeRecordData;
import com.tordarex.home.net.GetTradeRecordNetSrc;
import com.tordarex.home.utils.CommonUtils;

import java.util.List;

public class GetTradeRecordMgr extends AbstractDataManager {
    private boolean hasMoreTradeRecord;
    private GetTradeRecordNetSrc tradeRecordNetSrc;
    AbstractDataManager.DataManagerListener<TradeRecordData> listener = new
            AbstractDataManager.DataManagerListener<TradeRecordData>() {

                @Override
                protected Message onSuccess(int type, TradeRecordData data) {
                    List<TradeRecord> tradeRecords = data.tradeRecords;
                    if (tradeRecords != null) {
                        // The list travels as obj only with the success code; a response without a
                        // list is reported the same way as a network failure.
                        return Message.obtain(GetTradeRecordMgr.this, WHAT_GET_TRADERECORD_SUCCESS, tradeRecords);
                    } else {
                        return Message.obtain(GetTradeRecordMgr.this, WHAT_GET_TRADERECORD_FAILED);
                    }
                }

                @Override
                protected Message onFailed(int type) {
                    return Message.obtain(GetTradeRecordMgr.this, WHAT_GET_TRADERECORD_FAILED);
                }
            };
    public static final int WHAT_NET_ERROR = 403;
    public static final int WHAT_GET_TRADERECORD_SUCCESS = -1;
    public static final int WHAT_GET_TRADERECORD_FAILED = -2;

    public GetTradeRecordMgr(DataManagerCallBack dataManagerCallBack) {
        super(dataManagerCallBack);
    }

    public int getTradeRecord(Context context) {
        if (CommonUtils.checkNetWorkUse(context)) {
            // Created on the first online call and kept, so later fetches go through the same net
            // source.
            if (tradeRecordNetSrc == null) {
                tradeRecordNetSrc = new GetTradeRecordNetSrc();
                tradeRecordNetSrc.setListener(listener);
            }

            int result = tradeRecordNetSrc.getTradeRecords();
            // Only a result equal to GetTradeRecordNetSrc.noNextPage clears the flag; any other
            // return value means another page can be requested.
            hasMoreTradeRecord = (result != GetTradeRecordNetSrc.noNextPage );
            return result;
        }
        // Offline calls send WHAT_NET_ERROR, return 0 and leave hasMoreTradeRecord at its previous
        // value.
        sendEmptyMessage(WHAT_NET_ERROR);
        return 0;
    }

    public boolean hasMoreTradeRecord() {
        return hasMoreTradeRecord;
    }

    @Override
    protected void handleMessage(int what, int arg1, int arg2, Object obj) {
    }

    /**
     * Requires an earlier getTradeRecord call that passed the network check, because that is the
     * only place tradeRecordNetSrc is assigned.
     */
    public void reloadTradeRecords() {
        tradeRecordNetSrc.reloadTradeRecords();
    }
}
