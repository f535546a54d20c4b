/*
 * Dialog that lists vouchers for a payment and reports the chosen one. onCreate reads the goods
 * amount and ticket list from the SaveDataBeanMgr singleton, so they must be stored there before
 * this activity starts. A row tap marks it in TicketPayDialogAdapter, which calls back listen with
 * the chosen ticket; one worth more than the goods opens TicketPayWarnDialogActivity instead. OK
 * sends the local "ticket_pay_broadcast" only on an exact amount match.
 */
package com.tordarex.home.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelterel.account.util.ResourceUtil;
import com.tordarex.home.adapter.TicketPayDialogAdapter;
import com.tordarex.home.bean.GameTicketNumber;
import com.tordarex.home.utils.SaveDataBeanMgr;

import java.util.ArrayList;

public class TicketPayListDialogActivity extends Activity{
	private ListView listView;
	private TicketPayDialogAdapter adapter;
	private ArrayList<GameTicketNumber> aList;
	
	/**
	 * Amount being paid, compared against each chosen ticket's real amount.
	 */
	private int goodAmount;
	/**
	 * Real amount of the ticket last reported by the adapter; 0 until one is chosen.
	 */
	private int selectAmount;
	private String selectTicketNum;

	private Context mContext;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SaveDataBeanMgr mgr= SaveDataBeanMgr.getInstance();
		goodAmount=mgr.mGoodAmount;
		aList=mgr.mArrayList;
		mContext=this;
		setContentView(ResourceUtil.getLayoutResIDByName(this , "activity_ticket_pay_list_dialog"));
		listView=(ListView)findViewById(ResourceUtil.getIdResIDByName(mContext , "ticket_pay_dialog_listview"));
		
		TextView okTV=(TextView)findViewById(ResourceUtil.getIdResIDByName(mContext , "list_ok_tv"));
		okTV.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// Only an exact match confirms: with goodAmount 600, a 600 ticket broadcasts,
				// while a 500 ticket or no choice (selectAmount 0) leaves the dialog open and
				// sends nothing.
				if(selectAmount==goodAmount){
					finish();
					Intent intent=new Intent();
					intent.putExtra("ticket_select_good_key", selectAmount);
					intent.putExtra("ticket_select_number_key", selectTicketNum);

					intent.setAction("ticket_pay_broadcast");
					LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
				}
				
			}
		});
		
		TextView cancelTV=(TextView)findViewById(ResourceUtil.getIdResIDByName(mContext , "list_cancel_tv"));
		cancelTV.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				adapter.setSelect(position);
				adapter.notifyDataSetChanged();
			}
		});
		
		adapter=new TicketPayDialogAdapter(this, goodAmount);
		adapter.setOnFlagPositionListener(listen);
		adapter.setData(aList);
		listView.setAdapter(adapter);
		
	}
	
	/**
	 * Called by the adapter with the ticket it treats as selected; stores its amount and number
	 * for the OK button and ignores a null bean.
	 */
	public TicketPayDialogAdapter.FlagPositionListener listen=new  TicketPayDialogAdapter.FlagPositionListener() {
		@Override
		public void onFlagPositionListen(int position, GameTicketNumber mBean) {
			if(mBean==null){
				return;
			}
				selectAmount=mBean.getRealAmount();
			selectTicketNum=mBean.getTicketNumber();
			// A ticket worth more than the goods, e.g. 800 against 600, closes this list and hands
			// the same two extras used by the broadcast to the warning dialog.
			if(selectAmount>goodAmount){
				finish();
				Intent intent=new Intent(TicketPayListDialogActivity.this, TicketPayWarnDialogActivity.class);
				intent.putExtra("ticket_select_good_key", selectAmount);
				intent.putExtra("ticket_select_number_key", selectTicketNum);
				startActivity(intent);
			}
			 
		} 
	};

}
