/*
 * Confirmation dialog for buying a game ticket. It shows the current account, the game the ticket
 * applies to, its face value, its price and its expiry, all taken from a GameTicket passed in the
 * Intent. onResume fills both the views and a shared outgoing Intent with display extras. On
 * confirm, jumpTicketRechange builds a payment order, adds the order extras to that same Intent,
 * starts TicketBuyActivity and finishes the dialog. Confirm therefore relies on onResume having
 * already read a ticket.
 */
package com.tordarex.home.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelterel.account.beans.UserBean;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.jolopay.utils.JoloPayJoloOrder;
import com.tordarex.home.bean.GameTicket;
import com.tordarex.home.utils.CommonUtils;

public class TicketBuyDialogActivity extends Activity {

    private Context context;

    private TextView applygameTV;  //适用游戏

    private TextView moneyTV;  //价值

    private TextView payMoneyTV;  //支付

    private TextView lasttimeDescTV;

    public static final String KEY_BUNDLE = "key_bundle";
    public static final String PAY_REQ_ORDER = "pay_req_order";
    public static final String PAY_REQ_SIGN = "pay_req_sign";

    private GameTicket gameTicketBean;

    /**
     * Outgoing Intent, created in onCreate and filled in two stages: display extras in onResume
     * and order extras in jumpTicketRechange.
     */
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = new Intent();
        // The application context is used for the resource lookups and for reading this app's
        // name.
        context = getApplicationContext();
        setContentView(ResourceUtil.getLayoutResIDByName(context, "ticket_buy_dialog"));
        TextView currentAccount = (TextView) findViewById(ResourceUtil.getIdResIDByName(context, "dialog_activity_current_account_tv"));
        currentAccount.setText(JoloAccoutUtil.getCurUserName());

        applygameTV = (TextView) findViewById(ResourceUtil.getIdResIDByName(context, "dialog_game_name_tv"));

         /*
            充值的真实金额(显示金额)
         */
        moneyTV = (TextView) findViewById(ResourceUtil.getIdResIDByName(context, "money_tv"));

        /*app充值促销金额 */
        payMoneyTV = (TextView) findViewById(ResourceUtil.getIdResIDByName(context, "pay_monty_tv"));

        lasttimeDescTV = (TextView) findViewById(ResourceUtil.getIdResIDByName(context, "lasttime_tv"));

        TextView cancelTV = (TextView) findViewById(ResourceUtil.getIdResIDByName(context, "cancel_tv"));

        TextView finishTV = (TextView) findViewById(ResourceUtil.getIdResIDByName(context, "ok_tv"));

        cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TicketBuyDialogActivity.this.finish();
            }
        });

        finishTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpTicketRechange();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reread on every resume; putExtra replaces values under the same keys, so repeated
        // resumes do not pile up extras.
        gameTicketBean = (GameTicket) getIntent().getSerializableExtra(KEY_BUNDLE);
        if (gameTicketBean != null) {
            //显示应用的名称
            String applicationName;
            // If the ticket's game code matches the current game code, ignoring case, this app's
            // own name is shown; otherwise a generic string resource is shown.
            if (gameTicketBean.getGameCode().equalsIgnoreCase(JoloAccoutUtil.getGameCode())) {
                applicationName = CommonUtils.getApplicationName(context);
                applygameTV.setText(applicationName);
                intent.putExtra("ticket_apply_game", applicationName);
            } else {
                applicationName = getString(ResourceUtil.getStringResIDByName(context, "detail_applygame_title_content"));
                applygameTV.setText(applicationName);
                intent.putExtra("ticket_apply_game", applicationName);
            }
            // The amount is converted to display text by CommonUtils.Integer2Float2String and
            // placed into the volume_recharge_unit format; the same string is passed on to the
            // next screen.
            String real_amount = CommonUtils.Integer2Float2String(gameTicketBean.getRealAmount());
            moneyTV.setText(getString(ResourceUtil.getStringResIDByName(context, "volume_recharge_unit"), real_amount));
            intent.putExtra("ticket_real_amount", real_amount);
            String sale_amount = CommonUtils.Integer2Float2String(gameTicketBean.getSaleAmount());
            payMoneyTV.setText(getString(ResourceUtil.getStringResIDByName(context, "volume_recharge_unit"), sale_amount));
            intent.putExtra("ticket_sale_amount", sale_amount);

            intent.putExtra("ticket_name", gameTicketBean.getTicketName());
            String lasttime = gameTicketBean.getTicketEndTimeDesc();
            // The expiry description is inserted into the detail_lasttime_title_content format
            // string.
            lasttimeDescTV.setText(getString(ResourceUtil.getStringResIDByName(context, "detail_lasttime_title_content"), lasttime));
        }
    }

    private void jumpTicketRechange() {

        String appName = CommonUtils.getApplicationName(context);
        String appCode = JoloAccoutUtil.getGameCode();

        // The current time in milliseconds, as text, so the value changes with the moment the
        // order is built.
        String extversion = System.currentTimeMillis() + "";
        String uId = UserBean.getUsercode();
        String sesionId = UserBean.getSessionId();

        //构建订单
        JoloPayJoloOrder order = new JoloPayJoloOrder(appName, appCode, extversion, gameTicketBean.getTicketCode(),
                "\u8d2d\u4e70\u4ee3\u91d1\u52b5", "\u8d2d\u4e70\u4ee3\u91d1\u52b5", "0", "", uId, sesionId);

        // Stays 0 without a ticket; otherwise it is the raw integer sale amount, not the formatted
        // display string.
        int user_pay_money = 0;
        if (gameTicketBean != null) {
            user_pay_money = gameTicketBean.getSaleAmount().intValue();
        }
        // Reuses the Intent filled in onResume, so the display extras travel with the order
        // extras.
        intent.setClass(this, TicketBuyActivity.class);
        intent.putExtra("recharge_order", order);
        // Passes both the order object and its JSON form from toJsonOrder.
        intent.putExtra("recharge_req_order", order.toJsonOrder());
        intent.putExtra("recharge_req_amout", user_pay_money);//充值数额

        intent.putExtra("ticket_recharge_ticetcode", gameTicketBean.getTicketCode());
        startActivityForResult(intent, 1234);
        // Finishing right after the launch removes this dialog from the back stack, so leaving the
        // purchase screen does not return here.
        finish();
    }
}
