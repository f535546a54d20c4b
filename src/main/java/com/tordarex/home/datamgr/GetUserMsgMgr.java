/*
 * Keeps a per-user message store in a local database and fills it from the server. getLatestMsg
 * asks for messages newer than the highest stored ID. When handleMessage receives what 100
 * carrying UserMsgData, the list is written to the database on a worker thread and
 * WHAT_ADD_MESSAGE_SUCCESS is sent afterwards. getUserMsg reads every stored message on a worker
 * thread and posts the result with WHAT_GET_ALL_MESSAGE_SUCCESS. readMsg and deleteMsg update both
 * the passed object and its table row.
 */
package com.tordarex.home.datamgr;

import android.content.Context;
import android.os.Message;

import com.pelterel.account.ui.datamgr.AbstractDataManager;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.util.JoloAccoutUtil;
import com.tordarex.home.bean.UserMsg;
import com.tordarex.home.bean.UserMsgData;
import com.tordarex.home.dao.MyMessageDao;
import com.tordarex.home.net.GetUserMsgNetSrc;

import java.util.List;

public class GetUserMsgMgr extends AbstractDataManager {
    /**
     * Byte type values that getLatestMsg passes unchanged to the net source.
     */
    public static final byte DEFAULT_REQ = 1;
    public static final byte ACTVATE_REQ = 2;
    public static final int WHAT_ADD_MESSAGE_SUCCESS = 3;
    public static final int WHAT_GET_ALL_MESSAGE_SUCCESS = 2;

    private GetUserMsgNetSrc userMsgNetSrc;
    private MyMessageDao dao;
    private String tableName = "mymessage_";
    private String databaseName;
    private DataManagerCallBack callBack;

    public GetUserMsgMgr(DataManagerCallBack dataManagerCallBack, Context context) {
        super(dataManagerCallBack);
        this.callBack = dataManagerCallBack;

        // The user code is read once, at construction. For example, code "42" gives table
        // "mymessage_42" and database "tordarex_42_message.db", so each manager stays tied to the
        // user who was logged in when it was built.
        tableName += JoloAccoutUtil.getUserCode();
        databaseName = "tordarex_" + JoloAccoutUtil.getUserCode() + "_message.db";
        dao = new MyMessageDao(context, tableName, databaseName);
        if (userMsgNetSrc == null) {
            userMsgNetSrc = new GetUserMsgNetSrc();
            userMsgNetSrc.setListener(new DataManagerListener<>());
        }
    }

    public String getTableName() {
        return tableName;
    }

    public String getDatabaseName() {
        return databaseName;
    }

    public void getLatestMsg(Byte type) {
        // Sending the highest stored ID limits the request to messages the local table does not
        // hold yet.
        long maxMsgID = dao.getMaxMsgID(tableName);
        userMsgNetSrc.getGameUserMsg(maxMsgID, type);
    }

    private void myHandler(Message msg) {
        if (callBack != null) {
            callBack.onBack(msg.what, msg.arg1, msg.arg2, msg.obj);
        }
    }

    public void getUserMsg() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // obtainMessage binds the Message to this handler, so sendMessage from the worker
                // thread delivers the database result on the handler's own thread.
                Message msg = obtainMessage();
                msg.what = WHAT_GET_ALL_MESSAGE_SUCCESS;
                msg.obj = dao.getAllMsgs(tableName);
                GetUserMsgMgr.this.sendMessage(msg);
            }
        }).start();
    }

    public int getNewMsgCount() {
        return dao.getNewMsgsCount(tableName);
    }

    @Override
    protected void handleMessage(int what, int arg1, int arg2, Object obj) {
        // Only what 100 with a UserMsgData payload is stored; every other message is ignored here.
        if (what == 100 && obj != null && obj instanceof UserMsgData) {
            final List<UserMsg> msgs = ((UserMsgData) obj).msgList;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The success signal is sent only after the insert finishes, so a receiver
                    // that re-reads the table sees the new rows.
                    dao.addMsg2DB(msgs, tableName);
                    GetUserMsgMgr.this.sendEmptyMessage(WHAT_ADD_MESSAGE_SUCCESS);
                }
            }).start();
        }
    }

    public void deleteMsg(UserMsg msg) {
        // A deleted message is also marked read, both in the object and in the table, through
        // readMsg.
        msg.setDelete(true);
        dao.deleteMsg(msg, tableName);
        readMsg(msg);
    }

    public void readMsg(UserMsg msg) {
        msg.setRead(true);
        dao.readMsg(msg, tableName);
    }
}
