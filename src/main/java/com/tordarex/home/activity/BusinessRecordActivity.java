/*
 * Lists the user's trade records in a pull-to-load XListView. initView wires the list, adapter and
 * reload button, then sends the first request through a lazily created GetTradeRecordMgr. Every
 * result arrives in callback, which appends rows to businessRecordList and switches between the
 * spinner, the list, the empty text and the network-error panel. Load-more and reload call the
 * same manager again, and hasMoreData asks it whether more records remain. The adapter reads its
 * rows from businessRecordList, so that one list feeds both the callback and getView.
 */
package com.tordarex.home.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.util.ResourceUtil;
import com.tordarex.home.utils.JoloDateUtils;
import com.tordarex.home.adapter.CommonBaseAdapter;
import com.tordarex.home.bean.TradeRecord;
import com.tordarex.home.datamgr.GetTradeRecordMgr;
import com.tordarex.home.net.GetTradeRecordNetSrc;
import com.tordarex.home.ui.widget.DronwStateBarUtil;
import com.tordarex.home.ui.widget.xlistview.CommonViewHolder;
import com.tordarex.home.ui.widget.xlistview.XListView;
import com.tordarex.home.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class BusinessRecordActivity extends Activity implements XListView.IXListViewListener{

	private XListView businessRecordLv;
	/**
	 * Rows are only ever appended to this list; nothing here clears it.
	 */
	private List<TradeRecord> businessRecordList = new ArrayList<TradeRecord>();
	private BusinessRecordAdapter businessRecordAdapter;
	private GetTradeRecordMgr getTradeRecordMgr;
	private ProgressBar loadingViewPb;
	private TextView noMoreTv;
	private View net_error_rl;
	private Button reload_btn;

	/**
	 * 绿色字体的交易记录 ，g宝充值的
	 */
	private static final int GAME_NAME_COLOR = 0xff31a129;
	/**
	 * Record type codes compared in getView to choose each row's sign, colour and unit.
	 */
	private static final byte RECORD_TYPE_PAY = 1;
	private static final byte RECORD_TYPE_RECHARGE = 2;
	private static final byte RECORD_TYPE_EXCHANGE = 3;
	private static final byte RECORD_TYPE_TICKET = 4;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature has to be requested before setContentView adds content, or Android
		// throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(ResourceUtil.getLayoutResIDByName(this, "activity_business_record"));
		
		DronwStateBarUtil.setDronwStateBar(this);
		
		initView();
	}

	private void initView() {
		businessRecordAdapter = new BusinessRecordAdapter(businessRecordList, this);
		loadingViewPb = (ProgressBar) findViewById(ResourceUtil.getIdResIDByName(this, "loading_view_pb"));
		noMoreTv = (TextView) findViewById(ResourceUtil.getIdResIDByName(this, "no_more_tv"));
		net_error_rl = findViewById(ResourceUtil.getIdResIDByName(this, "net_error_rl"));
		reload_btn = (Button) findViewById(ResourceUtil.getIdResIDByName(this, "reload_btn"));
		businessRecordLv = (XListView) findViewById(ResourceUtil.getIdResIDByName(this, "business_record_lv"));
		// Both pull directions are enabled. The 0 passed to setXListViewListener comes back as
		// refreshCode, which the listener methods ignore.
		businessRecordLv.setPullLoadEnable(true);
		businessRecordLv.setPullRefreshEnable(true);
		businessRecordLv.setXListViewListener(this, 0);
		businessRecordLv.setRefreshTime();
		businessRecordLv.setAdapter(businessRecordAdapter);
		// getTradeRecords creates getTradeRecordMgr. The reload handler below and hasMoreData use
		// that field directly, so this call has to run first.
		getTradeRecords();
		
		reload_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The error panel is swapped for the spinner only when the manager reports that a
				// request was really sent. Any other return code leaves the panel and its reload
				// button showing.
				int reqCode = getTradeRecordMgr.getTradeRecord(BusinessRecordActivity.this);
				
				if(reqCode == GetTradeRecordNetSrc.realSendRequest){
					
					net_error_rl.setVisibility(View.GONE);
					loadingViewPb.setVisibility(View.VISIBLE);
				}
				
			}
		});
	}
	
	private void getTradeRecords(){
		
		// Created once and reused, so later calls from onLoadMore and the reload button share the
		// same manager and callback.
		if(getTradeRecordMgr == null){
			
			getTradeRecordMgr = new GetTradeRecordMgr(callback);
		}
		
		getTradeRecordMgr.getTradeRecord(this);
	}
	
	/**
	 * Field initializers run before onCreate, so callback is already set when getTradeRecords
	 * passes it to the manager.
	 */
	private DataManagerCallBack callback = new DataManagerCallBack() {
		
		@SuppressWarnings("unchecked")
		@Override
		public void onBack(int method, int code, int responseCode, Object data) {
			// method carries the kind of result; data is read only for the success case.
			if(method == GetTradeRecordMgr.WHAT_GET_TRADERECORD_SUCCESS){
				
				if(data != null){
					// The success payload is cast unchecked to a list of TradeRecord.
					List<TradeRecord> temList = (List<TradeRecord>) data;
					
					loadingViewPb.setVisibility(View.GONE);
					
					// An empty page hides only the spinner and leaves the list's visibility as it
					// was.
					if(temList.size() != 0){
						businessRecordLv.setVisibility(View.VISIBLE);
						businessRecordList.addAll(temList);
						businessRecordAdapter.setItems(businessRecordList);
						businessRecordAdapter.notifyDataSetChanged();		
					}
				}
			}else if(method == GetTradeRecordMgr.WHAT_GET_TRADERECORD_FAILED){
				
				// On failure the list is made INVISIBLE, so it keeps its layout space, and the
				// no-more text is shown.
				loadingViewPb.setVisibility(View.GONE);
				noMoreTv.setVisibility(View.VISIBLE);
				businessRecordLv.setVisibility(View.INVISIBLE);
			}else if(method == GetTradeRecordMgr.WHAT_NET_ERROR){
				
				loadingViewPb.setVisibility(View.GONE);
				
				// With no rows loaded yet, the full error panel with its reload button appears. If
				// rows are already shown, a toast reports the error and the list stays visible.
				if(businessRecordList.size() == 0){
					
					net_error_rl.setVisibility(View.VISIBLE);
				}else{
					
					CommonUtils.showSingleToast(BusinessRecordActivity.this, ResourceUtil.getStringResIDByName(BusinessRecordActivity.this, 
							"net_error_connect"));
				}
				
			}
			
		}
	};

	public void onBack(View view){
		
		finish();
	}
	

	/**
	 * Left empty, so a pull-down refresh does not send a new request.
	 */
	@Override
	public void onRefresh(int refreshCode) {
		
		
	}

	@Override
	public boolean hasMoreData(int refreshCode) {
		
		// Delegates to the manager; getTradeRecordMgr is already set by initView before the list
		// can ask.
		return getTradeRecordMgr.hasMoreTradeRecord();
	}

	@Override
	public void onLoadMore(int refreshCode) {
		
		// Each load-more sends another request, and its result is appended through callback.
		getTradeRecordMgr.getTradeRecord(this);
	
	}
	
	/**
	 * Renders one trade record per row from businessRecordList. The amount, its colour and its
	 * unit depend on the record type.
	 */
	private class BusinessRecordAdapter extends CommonBaseAdapter<TradeRecord> {

		public BusinessRecordAdapter(List<TradeRecord> mItems, Context mConText) {
			super(mItems, mConText);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Row views come from CommonViewHolder for the business_record_lv_item layout, and
			// cvh.convertView is returned as the row.
			CommonViewHolder cvh = CommonViewHolder.getCommonViewHolder(convertView,
					BusinessRecordActivity.this,
					ResourceUtil.getLayoutResIDByName(BusinessRecordActivity.this,"business_record_lv_item"));
			
			ImageView gameIconIv = cvh.getView(ResourceUtil.getIdResIDByName(mConText, "game_icon_iv"), ImageView.class);
			TextView gameNameTv = cvh.getView(ResourceUtil.getIdResIDByName(mConText, "game_name_tv"), TextView.class);
			TextView g_bao_tv = cvh.getView(ResourceUtil.getIdResIDByName(mConText, "g_bao_tv"), TextView.class);
			TextView business_data_tv = cvh.getView(ResourceUtil.getIdResIDByName(mConText, "business_data_tv"), TextView.class);
			TextView recharge_type_tv = cvh.getView(ResourceUtil.getIdResIDByName(mConText, "recharge_type_tv"), TextView.class);
			
			TradeRecord tradeRecord = businessRecordList.get(position);
			Log.i("dzq", "realAmount: "+tradeRecord.getRealAmount()+",recordType: "+(int) tradeRecord.getRecordType());
			
			// If the small game icon fails to load, the pictures_no drawable is shown instead.
			Glide.with(mConText).load(tradeRecord.getGameIconSmall()).error(
					ResourceUtil.getDrawableResIDByName(mConText, "pictures_no")).centerCrop().into(gameIconIv);
			
			gameNameTv.setText(tradeRecord.getGameName());
			recharge_type_tv.setText(tradeRecord.getPayChannelName());
			
			// realAmount is divided by 100 before display, so 1500 gives an amount of 15. Pay,
			// exchange and ticket records get a minus sign and recharge records a plus. A type
			// other than 1 to 4 sets neither the colour nor the text of g_bao_tv.
			if (tradeRecord.getRecordType() == RECORD_TYPE_PAY) {
				g_bao_tv.setTextColor(Color.RED);
				g_bao_tv.setText("-" + tradeRecord.getRealAmount() / 100
						+ getString(ResourceUtil.getStringResIDByName(mConText, "records_yuan")));
			} else if( tradeRecord.getRecordType() == RECORD_TYPE_EXCHANGE){
				g_bao_tv.setTextColor(Color.BLUE);
				g_bao_tv.setText("-" + tradeRecord.getRealAmount() / 100
						+ getString(ResourceUtil.getStringResIDByName(mConText, "G_bao")));
			}else if(tradeRecord.getRecordType() == RECORD_TYPE_RECHARGE){
				g_bao_tv.setTextColor(GAME_NAME_COLOR);
				g_bao_tv.setText("+" + tradeRecord.getRealAmount() / 100
						+ getString(ResourceUtil.getStringResIDByName(mConText,"G_bao")));
			}else if(tradeRecord.getRecordType() == RECORD_TYPE_TICKET){
				
				g_bao_tv.setTextColor(Color.RED);
				Log.i("dzq", "tradeRecord.getRealAmount()/100:"+tradeRecord.getRealAmount() / 100);
				g_bao_tv.setText("-" + tradeRecord.getRealAmount() / 100
						+ getString(ResourceUtil.getStringResIDByName(mConText, "ticket_yuan")));
			}
			// The business_data label is prefixed to the order date, which is formatted as
			// year-month-day hours-minutes-seconds.
			business_data_tv.setText(getString(ResourceUtil.getStringResIDByName(mConText,
					"business_data"))
					+ JoloDateUtils.getTimeYMDHMS(tradeRecord.getOrderDate()));
			return cvh.convertView;
		}
	}
}
