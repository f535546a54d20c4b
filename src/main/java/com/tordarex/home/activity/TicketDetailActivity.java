/*
 * Shows one game voucher's details from Intent extras and lets the user start claiming or buying
 * it. onCreate binds the views, then storeInto fills them from a GameTicket extra and wires the
 * action button. ableOverdueInto runs afterwards and, when a GameTicketNumber extra is present,
 * rewrites and hides parts of the same views for a display-only page. The button calls
 * checkBuyChance, which asks TicketBuyChanceMgr about the ticket code and opens
 * TicketBuyDialogActivity only on response code 200, otherwise showing a toast.
 */
package com.tordarex.home.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelterel.account.net.AbstractNetData;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.ResourceUtil;
import com.tordarex.home.bean.GameTicket;
import com.tordarex.home.bean.GameTicketNumber;
import com.tordarex.home.datamgr.TicketBuyChanceMgr;
import com.tordarex.home.ui.widget.DronwStateBarUtil;
import com.tordarex.home.utils.CommonUtils;
import com.tordarex.home.utils.JoloDateUtils;

public class TicketDetailActivity extends Activity {

    /**
     * The first key is read by storeInto and the second by ableOverdueInto.
     */
    public static final String KEY_GAMETICKET = "GameTicket";
    public static final String KEY_TICKETNUMBER = "GameTicketNumber";

    //type 1免费领取
    public final static Byte FREE_GET = (byte)1;
    /**
     * Type 3 tickets get the red buy button in storeInto; type 1, declared above, gets the blue
     * free-claim button.
     */
    public final static Byte MONEY_GET= (byte)3;

    /**
     * No branch in storeInto matches type 2, so such a ticket keeps the button's layout look and
     * gets no click listener.
     */
    public final static Byte SYSTEM_SEND= (byte)2;

    /**
     * When getUserChanceNum() equals -1, storeInto shows the fixed detail_ticket_buy_content text;
     * any other value, including 0, is formatted into detail_ticket_buy_content2.
     */
    public final static Integer BUY_NUM= -1;
    private TextView saleAmountTV;
    private TextView realAmountTV;
    private TextView gameNameDescTV;
    private TextView remainTV;
    private ProgressBar remainProBar;
    private LinearLayout hintProgressLL;
    private TextView buyOverdueTV;
    private TextView detailBuynumberTitle ;
    private TextView detailBuynumberContent;

    private Context context;

    private TextView introTV;
    private TextView applygameTV;
    private TextView lasttimeTV;
    private TextView buyNumberTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getApplicationContext();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Layouts, ids, strings and drawables are all resolved by name through ResourceUtil, so
        // each name used here must exist in the app's resources.
        setContentView(ResourceUtil.getLayoutResIDByName(context ,"activity_ticket_detail"));
        DronwStateBarUtil.setDronwStateBar(this);


        ImageView back_iv=(ImageView)findViewById(ResourceUtil.getIdResIDByName(context ,"back_iv"));
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ImageView game_icon_iv=(ImageView)findViewById(ResourceUtil.getIdResIDByName(context ,"game_icon_iv"));
        // Shows the icon of the app this activity runs in, not one carried by the ticket.
        game_icon_iv.setImageDrawable(getApplicationDrawable());

        saleAmountTV=(TextView)findViewById(ResourceUtil.getIdResIDByName(context ,"ticket_sale_amount_tv"));
        realAmountTV=(TextView)findViewById(ResourceUtil.getIdResIDByName(context ,"ticket_real_amount_tv"));
        gameNameDescTV=(TextView)findViewById(ResourceUtil.getIdResIDByName(context ,"ticket_gamename_desc_tv"));
        remainTV=(TextView)findViewById(ResourceUtil.getIdResIDByName(context ,"remain_tv"));
        remainProBar=(ProgressBar)findViewById(ResourceUtil.getIdResIDByName(context ,"remain_progressbar"));
        hintProgressLL=(LinearLayout)findViewById(ResourceUtil.getIdResIDByName(context ,"progress_ll"));

        buyOverdueTV=(TextView)findViewById(ResourceUtil.getIdResIDByName(context ,"buy_overdue_tv"));
        detailBuynumberTitle=(TextView)findViewById(ResourceUtil.getIdResIDByName(context ,"detail_buynumber_title"));
        // This id is looked up again for buyNumberTV below, so both fields hold one view, and
        // hiding detailBuynumberContent in ableOverdueInto hides the text storeInto wrote through
        // buyNumberTV.
        detailBuynumberContent=(TextView)findViewById(ResourceUtil.getIdResIDByName(context ,"detail_buynumber_title_content"));
        introTV=(TextView)findViewById(ResourceUtil.getIdResIDByName(context ,"detail_title_content"));
        applygameTV=(TextView)findViewById(ResourceUtil.getIdResIDByName(context ,"detail_applygame_content"));
        lasttimeTV=(TextView)findViewById(ResourceUtil.getIdResIDByName(context ,"detail_lasttime_title_content"));
        buyNumberTV=(TextView)findViewById(ResourceUtil.getIdResIDByName(context ,"detail_buynumber_title_content"));

        // ableOverdueInto must run second so that, when both extras are present, its texts and
        // visibility changes win.
        storeInto();
        ableOverdueInto();
    }

    /**
     * With no GameTicket extra nothing changes and the layout defaults stay.
     */
    private void storeInto() {

        GameTicket gt = (GameTicket) getIntent().getSerializableExtra(KEY_GAMETICKET);
        if(gt!=null){
            //售卖金额
            String saleAmount = CommonUtils.Integer2Float2String(gt.getSaleAmount());
            // The integer amount is turned into a decimal string by CommonUtils, then placed in
            // the ticket_unit template.
            saleAmount = getString(ResourceUtil.getStringResIDByName(context ,"ticket_unit"), saleAmount);
            saleAmountTV.setText(saleAmount);
            //实际金额
            String realAmount = CommonUtils.Integer2Float2String(gt.getRealAmount());
            realAmount = getString(ResourceUtil.getStringResIDByName(context ,"ticket_unit2"), realAmount);

            realAmountTV.setText(realAmount);
            realAmountTV.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            //中间的游戏名
            gameNameDescTV.setText(gt.getTicketName());
            //剩余券数百分比
            if(gt.getTicketNum()>0){
                // Truncated integer percentage; e.g. 30 remaining of 120 gives 3000/120 = 25,
                // shown as "25%" and progress 25. The ticketNum > 0 check avoids division by zero;
                // when it fails, text and bar keep their layout values.
                int remainPro=(gt.getTicketNumRemain()*100)/(gt.getTicketNum());
                String remainText=remainPro+"%";
                remainTV.setText(getString(ResourceUtil.getStringResIDByName(context ,"ticket_remain"), remainText));
                remainProBar.setProgress(remainPro);
            }

            //非本游戏券的话，底部显示软件+游戏名
            introTV.setText(gt.getTicketName());
            // A game code equal to the current one, ignoring case, names this app as the
            // applicable game; any other shows a generic text.
            if(gt.getGameCode().equalsIgnoreCase(JoloAccoutUtil.getGameCode())){
                String gamename= CommonUtils.getApplicationName(context);
                applygameTV.setText(gamename);
            }else {
                applygameTV.setText(getString(ResourceUtil.getStringResIDByName(context ,"detail_applygame_title_content")));
            }

            //底部显示有效时间
            lasttimeTV.setText(gt.getTicketEndTimeDesc());
            //显示购买数
            if(gt.getUserChanceNum().equals(BUY_NUM)){
                buyNumberTV.setText(getString(ResourceUtil.getStringResIDByName(context ,"detail_ticket_buy_content")));
            }else {
                String buyContent = getString(ResourceUtil.getStringResIDByName(context ,"detail_ticket_buy_content2"), gt.getUserChanceNum());

                buyNumberTV.setText(buyContent);
            }

            //按钮显示
            if(gt.getTicketNumRemain()<=0){
                // Zero or negative stock gives a gray sold-out button with no click listener,
                // whatever the ticket type.
                buyOverdueTV.setBackgroundResource(ResourceUtil.getDrawableResIDByName(context ,"btn_gray2_shape_rect"));
                buyOverdueTV.setText(ResourceUtil.getStringResIDByName(context ,"ticket_none"));
            }else{
                // Paid and free tickets differ only in button color and label; both run
                // checkBuyChance with this ticket.
                if(gt.getTicketType().equals(MONEY_GET)){
                    buyOverdueTV.setBackgroundResource(ResourceUtil.getDrawableResIDByName(context ,"btn_red_shape_rect"));
                    buyOverdueTV.setText(ResourceUtil.getStringResIDByName(context ,"ticket_atonce_buy"));
                    buyOverdueTV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            checkBuyChance(gt);
                        }
                    });
                }else if(gt.getTicketType().equals(FREE_GET)){
                    buyOverdueTV.setBackgroundResource(ResourceUtil.getDrawableResIDByName(context ,"btn_blue_shape_rect"));
                    buyOverdueTV.setText(ResourceUtil.getStringResIDByName(context ,"ticket_free_get"));
                    buyOverdueTV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            checkBuyChance(gt);
                        }
                    });
                }
            }
        }

    }

    /**
     * Runs only with a GameTicketNumber extra: hides progress, action button, sale amount and
     * purchase-count rows, then rewrites the shared views from that object.
     */
    private void ableOverdueInto() {
        GameTicketNumber gtn= (GameTicketNumber)getIntent().getSerializableExtra(KEY_TICKETNUMBER);
        if(null!=gtn){
            // INVISIBLE keeps the progress row and button taking space, while the GONE views below
            // collapse.
            hintProgressLL.setVisibility(View.INVISIBLE);
            buyOverdueTV.setVisibility(View.INVISIBLE);
            saleAmountTV.setVisibility(View.GONE);
            detailBuynumberTitle.setVisibility(View.GONE);
            detailBuynumberContent.setVisibility(View.GONE);

            String str_realAmount= CommonUtils.Integer2Float2String(gtn.getRealAmount()) ;
            str_realAmount=getString(ResourceUtil.getStringResIDByName(context ,"ticket_unit2"),str_realAmount);
            realAmountTV.setText(str_realAmount);
            realAmountTV.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            introTV.setText(gtn.getTicketName());
            if(gtn.getGameCode().equalsIgnoreCase(JoloAccoutUtil.getGameCode())){
                String applicationName = CommonUtils.getApplicationName(context);
                applygameTV.setText(applicationName);
            }else {
                applygameTV.setText(getString(ResourceUtil.getStringResIDByName(context ,"detail_applygame_title_content")));
            }


            // Unlike storeInto, which shows a ready-made description, this formats the end time
            // with JoloDateUtils and wraps it in a template.
            String lasttime= JoloDateUtils.getTimeYMDHMS(gtn.getTicketEndTime());
            lasttimeTV.setText(getString(ResourceUtil.getStringResIDByName(context ,"detail_lasttime_title_content"),lasttime));
            gameNameDescTV.setText(gtn.getTicketName());
        }


    }

    private Drawable getApplicationDrawable() {
        PackageManager pm = null;
        ApplicationInfo ai = null;
        try {
            pm = getApplicationContext().getPackageManager();
            ai = pm.getApplicationInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {

        }
        return pm.getApplicationIcon(ai);
    }

    /**
     * The callback reacts only to an AbstractNetData result: code 200 opens
     * TicketBuyDialogActivity with the ticket in a Bundle under "key_bundle"; any other code
     * toasts the server message, or the thicke_chance_toast string when that message is empty. A
     * null ticket returns before any request is made.
     */
    protected void checkBuyChance(final GameTicket ticketBean) {
        if(ticketBean==null){
            return;
        }

        DataManagerCallBack callBack=new DataManagerCallBack()  {
            @Override
            public void onBack(int commandId, int result, int errorCode, Object obj) {
                if(obj!=null&&obj instanceof AbstractNetData){
                    AbstractNetData netData=(AbstractNetData)obj;
                    int code=netData.reponseCode;
                    String res=netData.responseMsg;
                    if(code==200){
                        Intent intent=new Intent(TicketDetailActivity.this,TicketBuyDialogActivity.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("key_bundle", ticketBean);
                        intent.putExtras(mBundle);//存入Bundle
                        startActivity(intent);
                    }else{
                        if(res.isEmpty()){
                            CommonUtils.showSingleToast(context,ResourceUtil.getStringResIDByName(context ,"thicke_chance_toast"));
                        }else {
                            CommonUtils.showSingleToast(context, res);
                        }

                    }

                }

            }
        };
        TicketBuyChanceMgr chanceMgr=new TicketBuyChanceMgr(callBack);
        chanceMgr.Request(ticketBean.getTicketCode());

    }
}
