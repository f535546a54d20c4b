/*
 * Confirms use of a ticket worth more than the goods amount, as passed from
 * TicketPayListDialogActivity. OK closes it and sends the same local "ticket_pay_broadcast" with
 * the same two extra keys as the list dialog's exact-match path, so a receiver handles both alike.
 * Cancel closes it and starts a new list dialog, which reads its data again from SaveDataBeanMgr
 * with no ticket chosen.
 */
package com.tordarex.home.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.pelterel.account.util.ResourceUtil;

public class TicketPayWarnDialogActivity extends Activity{
	private Context context;
	private int selectAmount;
	private String selcetTicketNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getApplicationContext();
		// A missing extra yields 0.
		selectAmount=getIntent().getIntExtra("ticket_select_good_key", 0);
		selcetTicketNum=getIntent().getStringExtra("ticket_select_number_key");
		setContentView(ResourceUtil.getLayoutResIDByName(context ,"activity_ticket_pay_warn_dialog"));
		TextView cancel=(TextView)findViewById(ResourceUtil.getIdResIDByName(context ,"warn_cancel_tv"));
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				Intent intent=new Intent(TicketPayWarnDialogActivity.this,TicketPayListDialogActivity.class);
				startActivity(intent);
			}
		});
		TextView ok=(TextView)findViewById(ResourceUtil.getIdResIDByName(context ,"warn_ok_tv"));
		ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				Intent intent=new Intent();
				intent.putExtra("ticket_select_good_key", selectAmount);
				intent.putExtra("ticket_select_number_key", selcetTicketNum);

				intent.setAction("ticket_pay_broadcast");
				LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
			}
		});
		
	}

}
