/*
 * Builds a user account screen showing the current user's avatar, masked phone number, G-bao
 * balance, usable ticket count, trade record count and new-message count, and sends taps to the
 * matching activities. onCreateView inflates the layout by resource name, binds the views and
 * registers a broadcast receiver that refreshes the balance. onResume rebinds user data through
 * initView, shows cached values from SaveDataBeanMgr and starts the ticket, message and trade
 * record requests. The two DataManagerCallBack fields receive those results and update the
 * counters and the shared ticket total. Recharge taps build a zero-amount order and open the
 * recharge activity for a result.
 */
package com.tordarex.home.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelterel.account.activity.BindPhoneActivity;
import com.pelterel.account.activity.ModifyPwdActivity;
import com.pelterel.account.beans.UserBean;
import com.pelterel.account.constants.Constants;
import com.pelterel.account.net.AbstractNetData;
import com.pelterel.account.net.beans.SdkAdvInfo;
import com.pelterel.account.net.beans.WebGameEmbedAd;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.ui.datamgr.JLSDKAdvInfoDataMgr;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.jolopay.JoloRechargeActivity;
import com.pelterel.jolopay.utils.JoloPayJoloOrder;
import com.tordarex.home.activity.AdvBannerActivity;
import com.tordarex.home.activity.BusinessRecordActivity;
import com.tordarex.home.activity.GBaoExplainActivity;
import com.tordarex.home.activity.MessageActivity;
import com.tordarex.home.activity.MyOrderActivity;
import com.tordarex.home.activity.MyTicketActivity;
import com.tordarex.home.activity.TicketCenterActivity;
import com.tordarex.home.activity.TicketExplainActivity;
import com.tordarex.home.bean.CouponNumberData;
import com.tordarex.home.datamgr.GetTradeRecordMgr;
import com.tordarex.home.datamgr.GetUserMsgMgr;
import com.tordarex.home.datamgr.TicketUsableMgr;
import com.tordarex.home.ui.widget.CircleImageView;
import com.tordarex.home.utils.CommonUtils;
import com.tordarex.home.utils.SaveDataBeanMgr;

import java.util.List;

public class PersonalCentraFragment extends Fragment{
    private RelativeLayout bannerLL;
    private ImageView bannerIv;

    private Activity mContext;
    private RelativeLayout backRL;
    private CircleImageView playerIV;
    private TextView playerNameTV;
    private TextView playerNumberTv;
    private TextView rechargeTV;
    private TextView bindPhoneTV;
    private TextView forgetPwdTV;
    private LinearLayout gBaoLL;
    private TextView gBaoBalanceCountTV;
    private TextView gBaoExplainTV;

    private LinearLayout ticketCenterLL;
    private TextView ticketCenterCountTV;


    private LinearLayout ticketLL;
    private TextView ticketTotalTV;
    private TextView ticketExplainTV;


    private LinearLayout businessLL;
    private TextView businessBalanceCountTV;

    private LinearLayout myOrderLL;
    private TextView myOrderBalanceCountTV;

    private LinearLayout messageLL;
    private TextView messageBalanceCountTV;

    private TextView activityTitleTv;

    public TicketUsableMgr ticketUsableMgr;

    private GetUserMsgMgr userMsgMgr;

    public static final String FROM_FLAG_OPTION = "from";

    /**
     * Broadcast action that makes this fragment re-read the G-bao balance, as long as the receiver
     * is registered.
     */
    public static final String SUCCESS_CALLBALL_COMPLETE = "success_callball_complete";

    /**
     * Registered in onCreateView and unregistered in onDestroy; it ignores the intent's contents
     * and only refreshes the balance text.
     */
    private BroadcastReceiver successReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateGbaoBalance();
        }
    };

    protected static final String ADV_BANNER_URL = "advBannerContent";
    protected static final String ADV_BANNER_TITLE = "advBannerTitle";
    /**
     * ARGB color for the avatar ring, applied in initView.
     */
    private static final int borderColor = 0x8826aefc;
    /**
     * Last trade record count set by callBack; onResume shows it before the new request returns,
     * so it reads 0 until the first result arrives.
     */
    private int tradeRecordCount;
    /**
     * Cached ticket total read in onResume; ticketCallback compares the server value against it to
     * skip unchanged writes.
     */
    private int ticketTotal;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Host activity, kept as the context for resource lookups, Glide loads, toasts and
        // intents.
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Layout and view ids are resolved by name at runtime through ResourceUtil, so these names
        // must match resources packaged with the app.
        View rootView = inflater.inflate(ResourceUtil.getLayoutResIDByName(getActivity(), "personal_centra_fragment"), container,false);

        //注册广播接收器
        IntentFilter successFilter = new IntentFilter();
        successFilter.addAction(SUCCESS_CALLBALL_COMPLETE);
        // The receiver is registered on the host activity, so it must be unregistered on that same
        // activity, which onDestroy does.
        getActivity().registerReceiver(successReceiver,successFilter);

        backRL=(RelativeLayout)rootView.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "back_rl"));
        playerIV=(CircleImageView)rootView.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "head_portrait_iv"));
        playerNameTV=(TextView)rootView.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "player_name_tv"));
        playerNumberTv=(TextView)rootView.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "bind_phone_num"));
        rechargeTV=(TextView)rootView.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "recharge_tv"));
        bindPhoneTV=(TextView)rootView.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "bind_phone_tv"));
        forgetPwdTV=(TextView)rootView.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "forget_pwd_tv"));

        gBaoLL=(LinearLayout)rootView.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "gb_ll"));
        gBaoBalanceCountTV=(TextView)rootView.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "gb_balance_count_tv"));
        gBaoExplainTV=(TextView)rootView.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "gb_explain_tv"));

        ticketCenterLL=(LinearLayout)rootView.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "ticket_center_ll"));
        ticketCenterCountTV=(TextView)rootView.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "ticket_center_tv"));

        ticketLL=(LinearLayout)rootView.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "volume_ll"));
        ticketTotalTV=(TextView)rootView.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "volume_balance_count_tv"));
        ticketExplainTV=(TextView)rootView.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "volume_explain_tv"));

        businessLL=(LinearLayout)rootView.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "business_ll"));
        businessBalanceCountTV=(TextView)rootView.findViewById(ResourceUtil.getIdResIDByName(mContext, "business_balance_count_tv"));

        myOrderLL=(LinearLayout)rootView.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "my_order_ll"));
        myOrderBalanceCountTV=(TextView)rootView.findViewById(ResourceUtil.getIdResIDByName(mContext, "my_order_balance_count_tv"));

        messageLL=(LinearLayout)rootView.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "message_ll"));
        messageBalanceCountTV=(TextView)rootView.findViewById(ResourceUtil.getIdResIDByName(mContext, "message_balance_count_tv"));

        bannerIv=(ImageView)rootView.findViewById(ResourceUtil.getIdResIDByName(mContext, "banner_iv"));
        bannerLL=(RelativeLayout)rootView.findViewById(ResourceUtil.getIdResIDByName(mContext, "banner_ll"));

        activityTitleTv=(TextView)rootView.findViewById(ResourceUtil.getIdResIDByName(mContext, "activity_title_tv"));
        // Initial ticket count from the shared cache; onResume writes it again.
        int total = SaveDataBeanMgr.getInstance().mAbleTicketTotal;
        String totalString = String.valueOf(total);
        ticketTotalTV.setText(totalString);

        return rootView;
    }

    private void updateGbaoBalance() {
        int gBaoBalance= SaveDataBeanMgr.getInstance().getNewGbao();
        // The stored balance is divided by 100 with integer division, so remainders are dropped:
        // 250 shows as 2 and 99 shows as 0.
        int balance = gBaoBalance/100;
        String gBaoCount = String.valueOf(balance);
        gBaoBalanceCountTV.setText(gBaoCount);
    }

    @Override
    public void onResume() {
        super.onResume();
        initView();
        updateGbaoBalance();
        // Shows the cached total at once and records it in ticketTotal so ticketCallback can tell
        // whether the server value differs.
        ticketTotal = SaveDataBeanMgr.getInstance().mAbleTicketTotal;
        ticketTotalTV.setText(String.valueOf(ticketTotal));
        // The ticket manager is created once per fragment instance and reused on later resumes.
        if(ticketUsableMgr == null){
            ticketUsableMgr = new TicketUsableMgr(ticketCallback);
        }
        ticketUsableMgr.request();
        // Writes the cached total again after the request has started; if the callback has already
        // stored a new total, that value is shown.
        int total = SaveDataBeanMgr.getInstance().mAbleTicketTotal;
        String totalString = String.valueOf(total);
        ticketTotalTV.setText(totalString);

        // The message manager is rebuilt on every resume and cleared in onPause; callBack rebuilds
        // it if a message result arrives while it is null.
        userMsgMgr = new GetUserMsgMgr(callBack,mContext);
        userMsgMgr = new GetUserMsgMgr(callBack,mContext);
        userMsgMgr.getLatestMsg(GetUserMsgMgr.DEFAULT_REQ);
        new GetTradeRecordMgr(callBack).getTradeRecord(mContext);

        // These show the values known right now; callBack overwrites them when the requests
        // finish.
        businessBalanceCountTV.setText(new StringBuilder().append(tradeRecordCount).toString());
        messageBalanceCountTV.setText(new StringBuilder().append(userMsgMgr.getNewMsgCount()).toString());

    }

    @Override
    public void onPause() {
        // Because the reference is dropped here, callBack checks for null before it reads the
        // new-message count.
        userMsgMgr = null;
        super.onPause();
    }

    /**
     * Returns the embedded ad from the game ad info, or null when the info or its ad is absent;
     * initView hides the banner when it gets null.
     */
    private WebGameEmbedAd getADVBanner(){
        SdkAdvInfo advInfo = JLSDKAdvInfoDataMgr.getGameAdv();
        if(advInfo == null || advInfo.getWebGameEmbedAd() == null){
            return null;
        }else{
            WebGameEmbedAd embedAd =advInfo.getWebGameEmbedAd();
            if(embedAd == null){
                return null;
            }else{
                return embedAd;
            }
        }
    }
    /**
     * Accepts only type 100 with an AbstractNetData payload, which it casts to CouponNumberData.
     * The label and the shared cache change only when the total differs: a cached 3 and a server
     * value of 5 write 5 to both.
     */
    private DataManagerCallBack ticketCallback = new DataManagerCallBack() {

        @Override
        public void onBack(int type, int errorCode, int rspCode, Object object) {
            if (type == 100 && object instanceof AbstractNetData) {
                CouponNumberData ticketRet = (CouponNumberData)object;
                if (ticketTotal != ticketRet.totalNumber) {
                    ticketTotalTV.setText(String.valueOf(ticketRet.totalNumber));
                    SaveDataBeanMgr.getInstance().mAbleTicketTotal=ticketRet.totalNumber;
                }
            }
        }
    };

    /**
     * Runs on every resume. The avatar border is set before the null-user check, so with no
     * logged-in user only the border is applied and no click listeners are attached.
     */
    private void initView(){
        final UserBean curUser = JoloAccoutUtil.getCurUser();
        playerIV.setBorderWidth((int) CommonUtils.dpToPx(mContext, 2f));
        playerIV.setBorderColor(borderColor);
        if(curUser == null){
            return;
        }
        // Loads the remote avatar with the bundled user_head drawable as the error fallback; with
        // no URL it loads that drawable directly.
        if (curUser.headImg != null) {
            Glide.with(mContext).load(curUser.headImg)
                    .error(ResourceUtil.getDrawableResIDByName(getActivity(), "user_head")).into(playerIV);
        } else {
            Glide.with(mContext)
                    .load(ResourceUtil.getDrawableResIDByName(getActivity(), "user_head"))
                    .into(playerIV);
        }

        // Stays empty unless the phone is longer than 8 characters. Masking keeps the first three
        // characters and everything from index 7, with four asterisks between them: 12345678901
        // becomes 123****8901.
        String hiddenUserName="";

        if(curUser.bindphone!=null && !TextUtils.isEmpty(curUser.bindphone) && curUser.bindphone.length()>8){
            String qianbi= curUser.bindphone.substring(0, 3);
            String houbi= curUser.bindphone.substring(7, curUser.bindphone.length());
            hiddenUserName= new StringBuilder().append(qianbi).append("****").append(houbi).toString();
        }
        // The user name is shown when it is non-null; otherwise the masked phone is shown, which
        // may be empty.
        playerNameTV.setText(curUser.userName==null? hiddenUserName:curUser.userName);

        // With no phone bound, this prompts the user to bind one. Otherwise the masked phone
        // follows a label string; for a phone of 1 to 8 characters the masked part is empty, so
        // only the label shows.
        if(TextUtils.isEmpty(curUser.bindphone)){
            playerNumberTv.setText(getText(ResourceUtil.getStringResIDByName(mContext, "please_bind_phone")));
        }else{
            playerNumberTv.setText(new StringBuilder().append(getText(ResourceUtil.getStringResIDByName(mContext,"cur_bind_phone_num"))).append(hiddenUserName).toString());
        }
        //绑定手机
        bindPhoneTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decides from the curUser captured when initView ran, so a phone bound later is
                // seen only after the next onResume rebinds.
                if(!TextUtils.isEmpty(curUser.bindphone)){
                    CommonUtils.showSingleToast(mContext,new StringBuilder().append(getText(ResourceUtil.getStringResIDByName(mContext, "cur_phone_has_bind"))).toString());
                }else {
                    Intent bindPhoneIntent = new Intent(mContext, BindPhoneActivity.class);
                    startActivityForResult(bindPhoneIntent, Constants.REQUEST_CODE_BIND_PHONE);
                }
            }
        });

        final WebGameEmbedAd advBanner = getADVBanner();
        // The banner is hidden when there is no ad or the ad has no small image URL.
        if(advBanner == null || TextUtils.isEmpty(advBanner.getAdImgSmall())){
            bannerLL.setVisibility(View.GONE);
        }else {
            activityTitleTv.setText(advBanner.getAdTitle());
            Glide.with(this)
                    .load(advBanner.getAdImgSmall())
                    .centerCrop()
                    .into(bannerIv);
            bannerIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the ad only when it has content, passing its title and content under
                    // the ADV_BANNER_TITLE and ADV_BANNER_URL keys.
                    if(!TextUtils.isEmpty(advBanner.getAdContent())){
                        Intent advBannerIntent = new Intent(mContext, AdvBannerActivity.class);
                        advBannerIntent.putExtra(ADV_BANNER_TITLE,advBanner.getAdTitle());
                        advBannerIntent.putExtra(ADV_BANNER_URL,advBanner.getAdContent());
                        startActivity(advBannerIntent);
                    }

                }
            });
        }

        backRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the whole host activity, not only this fragment.
                getActivity().finish();
            }
        });

        // The recharge text and the G-bao row both start the same recharge flow.
        rechargeTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doRechargeGbao();

            }
        });
        forgetPwdTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent modifyPwdIntent = new Intent(mContext, ModifyPwdActivity.class);
                startActivity(modifyPwdIntent);
            }
        });

        //G宝
        gBaoLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doRechargeGbao();

            }
        });
        gBaoExplainTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GBaoExplainActivity.class);
                startActivity(intent);
            }
        });

        //礼券中心
        ticketCenterLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TicketCenterActivity.class);
                startActivity(intent);
            }
        });

        //我的礼券
        ticketLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyTicketActivity.class);
                startActivity(intent);
            }
        });
        ticketExplainTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TicketExplainActivity.class);
                startActivity(intent);
            }
        });

        //交易记录
        businessLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BusinessRecordActivity.class);
                startActivity(intent);
            }
        });

        //我的订单
        myOrderLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyOrderActivity.class);
                startActivity(intent);
            }
        });
        //我的消息
        messageLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MessageActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Builds a recharge order from the app name, game code, current time in milliseconds as the
     * order id, a fixed product id and name, amount "0", the user code and the session id. The
     * order goes to the recharge activity both as JSON and as an object, with amount extra 0 and
     * request code 1234.
     */
    private void doRechargeGbao() {
        String appId = CommonUtils.getApplicationName(mContext);
        String os = JoloAccoutUtil.getGameCode();
        String orderId = new StringBuilder().append(System.currentTimeMillis()).toString();
        String openId = UserBean.getUsercode();
        String tokenId = UserBean.getSessionId();

        String pId = "N100";
        String amount = "0";
        String productName = "充值G宝";
        JoloPayJoloOrder order = new JoloPayJoloOrder(appId, os, orderId,pId, productName, productName, amount, "", openId,tokenId);

        Intent intent = new Intent(mContext, JoloRechargeActivity.class);
        intent.putExtra("recharge_req_order",order.toJsonOrder());
        intent.putExtra("recharge_req_amout",0);
        intent.putExtra("recharge_order",order);
        startActivityForResult(intent, 1234);

    }
    /**
     * Only delegates to the superclass.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws when the receiver is not registered, and the catch block
        // swallows that exception so onDestroy completes.
        try {
            getActivity().unregisterReceiver(successReceiver);
        }catch (Exception e){
        }
    }
    /**
     * Refreshes the balance each time the fragment becomes visible to the user, for example when
     * it is paged in; a hidden state does nothing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(!isVisibleToUser){
            return;
        }
        updateGbaoBalance();
    }

    /**
     * Shared by the trade record and message managers, with type choosing the case. The trade case
     * casts the payload to a List and shows its size. The message case reads the new-message count
     * from the manager and rebuilds the manager if onPause cleared it. Other types are ignored.
     */
    private DataManagerCallBack callBack = new DataManagerCallBack() {

        @Override
        public void onBack(int type, int errorCode, int rspCode, Object object) {
            switch (type){
                case GetTradeRecordMgr.WHAT_GET_TRADERECORD_SUCCESS://交易记录
                    List<?> tradeRecordList = (List<?>) object;
                    tradeRecordCount = tradeRecordList.size();
                    businessBalanceCountTV.setText(new StringBuilder().append(tradeRecordCount).toString());
                    break;
                case GetUserMsgMgr.WHAT_ADD_MESSAGE_SUCCESS:
                    if (userMsgMgr == null) {
                        userMsgMgr = new GetUserMsgMgr(callBack,mContext);
                    }
                    messageBalanceCountTV.setText(new StringBuilder().append(userMsgMgr.getNewMsgCount()).toString());
                    break;
            }
        }
    };
}
