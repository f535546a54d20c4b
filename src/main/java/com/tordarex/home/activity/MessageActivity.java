/*
 * Lists the user's messages and lets them be opened or deleted in bulk. On every resume,
 * GetUserMsgMgr is asked for messages. Its callback hands the list to the main thread, where it
 * replaces userMsgs and refreshes the adapter. A tap on the select label or a long press on a row
 * enters choose mode: checkboxes appear, the delete button slides in, and row taps toggle checks
 * instead of opening MessageDetailActivity. Delete removes the checked messages through the
 * manager and from the list. Back leaves choose mode before it closes the screen.
 */
package com.tordarex.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.util.ResourceUtil;
import com.tordarex.home.bean.UserMsg;
import com.tordarex.home.datamgr.GetUserMsgMgr;
import com.tordarex.home.ui.widget.DronwStateBarUtil;
import com.tordarex.home.ui.widget.xlistview.CommonViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends Activity {

    private ListView messageLv;
    private ProgressBar loadingViewPb;
    private TextView noMoreTv;
    private TextView selectTv;
    private TextView allSelectTv;
    private TextView btnDeleteTv;
    /**
     * Controls whether getView shows each row's checkbox; it is set together with isOnChooseState
     * and cleared by onBackPressed.
     */
    private boolean isShowCheckBox = false;
    /**
     * Tracks the toggle state of the select-all label, so that each tap flips every message
     * between checked and unchecked.
     */
    private boolean isAllSelected = false;
    /**
     * Makes getView give rows a toggle-check click listener instead of the open-detail and
     * long-press listeners.
     */
    private boolean isOnChooseState = false;
    private GetUserMsgMgr userMsgMgr;
    /**
     * Stays null until the first successful load; the adapter and the click handlers check for
     * null so the list can show as empty before data arrives.
     */
    private List<UserMsg> userMsgs;
    private Handler handler = new Handler();
    /**
     * Receives manager results. Only the success type with non-null data is handled, and the UI
     * work is posted to the handler so views are touched on the thread that created it.
     */
    private DataManagerCallBack callBack = new DataManagerCallBack() {
        @Override
        public void onBack(int type, int arg1, int arg2, final Object data) {
            if (type == GetUserMsgMgr.WHAT_GET_ALL_MESSAGE_SUCCESS && data != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Once data arrives the spinner hides for good. An empty list shows the
                        // no-more text; otherwise the list view is made visible.
                        loadingViewPb.setVisibility(View.GONE);
                        userMsgs = (List<UserMsg>) data;
                        mLvAdapter.notifyDataSetChanged();
                        if (userMsgs.size() == 0) {
                            noMoreTv.setVisibility(View.VISIBLE);
                        } else {
                            messageLv.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtil.getLayoutResIDByName(this, "activity_message"));
        DronwStateBarUtil.setDronwStateBar(this);
        initView();
        initSelectMessageTV();
        initDeleteMessageTV();
    }

    private void initSelectMessageTV() {

        selectTv = (TextView) findViewById(ResourceUtil.getIdResIDByName(this, "select_tv"));
        allSelectTv = (TextView) findViewById(ResourceUtil.getIdResIDByName(this, "all_select_tv"));

        selectTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Enters choose mode the same way a long press on a row does; the adapter refresh
                // rebuilds rows with checkboxes and toggle listeners.
                isOnChooseState = true;
                showDeleteAnim(btnDeleteTv);
                selectTv.setVisibility(View.GONE);
                allSelectTv.setVisibility(View.VISIBLE);
                isShowCheckBox = true;
                mLvAdapter.notifyDataSetChanged();
            }
        });

        allSelectTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Nothing to select before the first load arrives.
                if (userMsgs == null) {
                    return;
                }
                // Flips the shared flag and swaps the label text. For example, with three messages
                // the first tap checks all three and shows the cancel text, and the second tap
                // unchecks all three.
                if (!isAllSelected) {
                    isAllSelected = true;
                    allSelectTv.setText(ResourceUtil.getStringResIDByName(MessageActivity.this, "cancel_all_select"));
                } else {
                    isAllSelected = false;
                    allSelectTv.setText(ResourceUtil.getStringResIDByName(MessageActivity.this, "jolo_all_select"));
                }

                for (UserMsg userMsg : userMsgs) {
                    userMsg.setChecked(isAllSelected);
                }
                mLvAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initDeleteMessageTV() {

        btnDeleteTv = (TextView) findViewById(ResourceUtil.getIdResIDByName(this, "btn_delete_tv"));
        btnDeleteTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Deletion needs loaded, non-empty data; otherwise the tap is ignored.
                if (userMsgs == null || userMsgs.size() == 0) {
                    return;
                }
                // Checked items are gathered first and removed after the loop, because removing
                // from userMsgs while iterating it with for-each would throw
                // ConcurrentModificationException. The manager is told about each checked message
                // during the scan.
                List<UserMsg> userMsgRemoveTemp = new ArrayList<UserMsg>();
                for (UserMsg userMsg : userMsgs) {
                    if (userMsg.isChecked()) {
                        userMsgRemoveTemp.add(userMsg);
                        userMsgMgr.deleteMsg(userMsg);
                    }
                }

                userMsgs.removeAll(userMsgRemoveTemp);
                mLvAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Backs the list with userMsgs by position, so getItemId is simply the index and getCount is
     * zero until data is loaded.
     */
    private BaseAdapter mLvAdapter = new BaseAdapter() {

        @Override
        public Object getItem(int position) {
            if (userMsgs == null) {
                return null;
            } else {
                return userMsgs.get(position);
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getCount() {
            if (userMsgs == null) {
                return 0;
            } else {
                return userMsgs.size();
            }
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The holder reuses convertView when the list recycles a row, so every view state
            // below is reset for the current message rather than assumed fresh.
            CommonViewHolder viewHolder = CommonViewHolder.getCommonViewHolder(convertView, MessageActivity.this,
                    ResourceUtil.getLayoutResIDByName(MessageActivity.this, "message_xlv_item"));
            LinearLayout contentLl = viewHolder.getView(ResourceUtil.getIdResIDByName(MessageActivity.this, "message_ck_ll"), LinearLayout.class);
            final CheckBox messageCk = viewHolder.getView(ResourceUtil.getIdResIDByName(MessageActivity.this, "message_ck"), CheckBox.class);
            TextView titleTv = viewHolder.getView(ResourceUtil.getIdResIDByName(MessageActivity.this, "my_message_tv1"), TextView.class);
            TextView timeTv = viewHolder.getView(ResourceUtil.getIdResIDByName(MessageActivity.this, "message_data_tv"), TextView.class);
            final ImageView isReadIV = viewHolder.getView(ResourceUtil.getIdResIDByName(MessageActivity.this, "is_new_msg_iv"), ImageView.class);

            if (userMsgs == null) {
                return null;
            }
            final UserMsg msgBean = userMsgs.get(position);
            // The unread marker is shown only for messages that are not read.
            boolean isRead = msgBean.isRead();
            if (isRead) {
                isReadIV.setVisibility(View.GONE);
            } else {
                isReadIV.setVisibility(View.VISIBLE);
            }
            titleTv.setText(msgBean.getMsgTitle());
            timeTv.setText(msgBean.getMsgTimeNick());
            messageCk.setVisibility(isShowCheckBox ? View.VISIBLE : View.GONE);


            // Listeners are chosen by mode at bind time, which is why entering or leaving choose
            // mode calls notifyDataSetChanged to rebind the visible rows.
            if (isOnChooseState) {
                contentLl.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Keeps the checkbox and the message's checked flag in step; the flag is
                        // what delete and select-all read.
                        messageCk.toggle();
                        msgBean.setChecked(!msgBean.isChecked());
                    }
                });
            } else {
                contentLl.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Same entry into choose mode as the select label. Returning true consumes
                        // the long press so no click follows it.
                        showDeleteAnim(btnDeleteTv);
                        isShowCheckBox = true;
                        isOnChooseState = true;
                        selectTv.setVisibility(View.GONE);
                        allSelectTv.setVisibility(View.VISIBLE);
                        mLvAdapter.notifyDataSetChanged();
                        messageLv.requestFocus();
                        return true;
                    }
                });
                contentLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the detail screen with title, content and time as extras, then
                        // marks the message read through the manager.
                        final UserMsg msg = userMsgs.get(position);
                        Intent intent = new Intent(MessageActivity.this, MessageDetailActivity.class);
                        intent.putExtra("msgTitle", msg.getMsgTitle());
                        intent.putExtra("msgContent", msg.getMsgCntent());
                        intent.putExtra("date", msg.getMsgTimeNick());
                        startActivity(intent);
                        userMsgMgr.readMsg(msg);
                    }
                });
            }
            // Sets the checkbox from the model on every bind, so recycled rows do not carry
            // another message's check.
            messageCk.setChecked(msgBean.isChecked());
            return viewHolder.convertView;
        }

    };

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including after returning from the detail screen, so the list
        // is fetched again each time.
        getUserMsg();
        mLvAdapter.notifyDataSetChanged();

    }

    public void getUserMsg() {
        // The manager is created once and reused with the same callback on later resumes.
        if (userMsgMgr == null) {
            userMsgMgr = new GetUserMsgMgr(callBack, MessageActivity.this);
        }
        // Two calls on the manager, first getLatestMsg with the activate-request constant and then
        // getUserMsg; the list itself arrives through the callback.
        userMsgMgr.getLatestMsg(GetUserMsgMgr.ACTVATE_REQ);
        userMsgMgr.getUserMsg();
    }


    private void initView() {
        messageLv = (ListView) findViewById(ResourceUtil.getIdResIDByName(this, "message_xlv"));
        loadingViewPb = (ProgressBar) findViewById(ResourceUtil.getIdResIDByName(this, "loading_view_pb"));
        noMoreTv = (TextView) findViewById(ResourceUtil.getIdResIDByName(this, "no_more_gift_tv"));
        messageLv.setAdapter(mLvAdapter);
    }

    /**
     * Clears every choose-mode flag and hides the delete button immediately, without animation,
     * before finishing.
     */
    public void onBackGame(View view) {
        isOnChooseState = false;
        isShowCheckBox = false;
        isAllSelected = false;
        btnDeleteTv.setVisibility(View.GONE);
        finish();
    }

    @Override
    public void onBackPressed() {
        // While checkboxes show, back only leaves choose mode: it restores the select label,
        // clears the flags, rebinds rows and slides the delete button away. Otherwise it closes
        // the activity.
        if (isShowCheckBox) {
            allSelectTv.setVisibility(View.GONE);
            selectTv.setVisibility(View.VISIBLE);
            isOnChooseState = false;
            isShowCheckBox = false;
            isAllSelected = false;
            mLvAdapter.notifyDataSetChanged();
            hideDeleteAnim(btnDeleteTv);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Makes the view visible first, then slides it from one own-height below its place up to its
     * place over 200 ms.
     */
    private void showDeleteAnim(View animView) {
        animView.setVisibility(View.VISIBLE);
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(200);
        animView.startAnimation(animation);
    }

    /**
     * Slides the view from its place down by its own height over 200 ms. It stays visible while
     * moving and is set to GONE only when the animation ends.
     */
    private void hideDeleteAnim(final View animView) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        animation.setDuration(200);
        animView.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

}
