/*
 * Shows the voucher explanation screen, filling its first paragraph with a product name stored in
 * JoloPay's shared preferences file under "SP_CP_NAME_KEY", and closes on the back icon.
 */
package com.tordarex.home.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelterel.account.util.ResourceUtil;
import com.pelterel.jolopay.JoloPay;
import com.pelterel.jolopay.utils.CommonPreferences;
import com.tordarex.home.ui.widget.DronwStateBarUtil;

public class TicketExplainActivity extends Activity {
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = getApplicationContext();
        setContentView(ResourceUtil.getLayoutResIDByName(context ,"activity_ticket_explain"));

        //是什么代金券一段
        TextView exp=(TextView)findViewById(ResourceUtil.getIdResIDByName(this ,"ticket_explain_content1_tv"));
        // Read with an empty-string default, so the template is still formatted when nothing was
        // saved.
        String productName = (String) CommonPreferences.getData(this,
                JoloPay.SP_CP_FILE_NAME, "SP_CP_NAME_KEY", "");
        exp.setText(getString(ResourceUtil.getStringResIDByName(this ,"jolopay_what_ticket"),productName));

        DronwStateBarUtil.setDronwStateBar(this);

        ImageView back_iv=(ImageView)findViewById(ResourceUtil.getIdResIDByName(context ,"back_iv"));
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
