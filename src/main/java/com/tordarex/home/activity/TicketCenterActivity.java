/*
 * Shows a pull-to-refresh list of coupons, lets the user claim one, and offers a dialog naming the
 * games where coupons cannot be used. onCreate stops the floating ball service, then initView
 * wires the views and starts two requests: the coupon list through TicketCenterMgr and the
 * excluded-game list through TicketUnavailableGameListMgr. Their results come back through the
 * DataManagerCallBack fields, which fill ticketInfoList (the list the adapter shows) and switch
 * loading, error and empty views. A successful claim callback clears the list and requests it
 * again, and onDestroy restarts the floating ball when the screen was opened from it or from an
 * advert.
 */
package com.tordarex.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelterel.account.net.AbstractNetData;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.ui.dialog.CustomWaitingDialog;
import com.pelterel.account.util.ResourceUtil;
import com.tordarex.home.adapter.TicketCenterAdapter;
import com.tordarex.home.bean.Coupon;
import com.tordarex.home.bean.TicketUnavailableGameListData;
import com.tordarex.home.datamgr.TicketCenterMgr;
import com.tordarex.home.datamgr.TicketReceivedMgr;
import com.tordarex.home.datamgr.TicketUnavailableGameListMgr;
import com.tordarex.home.ui.widget.DronwStateBarUtil;
import com.tordarex.home.ui.widget.dialog.TicketUnavailableGameDialog;
import com.tordarex.home.ui.widget.floatball.FloatBallService;
import com.tordarex.home.ui.widget.xlistview.XListView;
import com.tordarex.home.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class TicketCenterActivity extends Activity implements XListView.IXListViewListener{

	/**
	 * Built over ticketInfoList itself, so clearing that list empties what the adapter shows once
	 * it is notified.
	 */
	private TicketCenterAdapter ticketCenterAdapter;
	
	private LinearLayout check_available_ll;
	private TextView  check_available_tv;
	private ProgressBar loadingViewPb;
	private TextView noMoreTv;
	private View net_error_rl;
	private Button reload_btn;
	
	private XListView ticketLv;
	
	private TicketReceivedMgr ticketReceivedMgr;
	private TicketCenterMgr ticketCenterMgr;
	private TicketUnavailableGameListMgr ticketUnavailableGameListMgr;

	private TicketUnavailableGameDialog ticketUnavailableGameDialog;
	
	/**
	 * Set from the launch intent and read only in onDestroy to decide whether to restart
	 * FloatBallService.
	 */
	private boolean showFloatView = false;
	/**
	 * Set true only by onRefresh and cleared at the start of every uiCallBack; onRefresh and
	 * onLoadMore do nothing while it is true.
	 */
	private boolean isQuest = false;
	private boolean receiveTicketSuccess = false;
	/**
	 * First visible row saved just before a claim; uiCallBack scrolls back to it after the list is
	 * reloaded, and it stays 0 until a claim happens.
	 */
	private int receivePosition = 0;
	/**
	 * Cleared before each full request and appended to by uiCallBack, so load-more pages, which
	 * come without a clear, add to the rows already shown.
	 */
	private List<Coupon> ticketInfoList = new ArrayList<Coupon>();
	/**
	 * Filled by addAll in unavailableGameCallBack and joined into one string when the check text
	 * is tapped.
	 */
	private List<String> unavailableGameList = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutResIDByName(this ,"activity_ticket_center"));
		DronwStateBarUtil.setDronwStateBar(this);
		
		Intent intent = this.getIntent();
		String from_page = intent.getStringExtra("jump_from_page");
		// Calling equals on the literal keeps a missing extra (null) from throwing.
		if ("jump_from_floatview".equals(from_page) || "jump_from_advert".equals(from_page)) {
			showFloatView = true;
		}
		
		// The service is stopped for every launch source, but it is restarted only when
		// showFloatView is true.
		hideFloatView();

		
		initView();
	}
	
	private void initView() {
		ticketCenterAdapter = new TicketCenterAdapter(ticketInfoList, TicketCenterActivity.this);
		loadingViewPb = (ProgressBar) findViewById(ResourceUtil.getIdResIDByName(this,"loading_view_pb"));
		noMoreTv = (TextView) findViewById(ResourceUtil.getIdResIDByName(this,"no_more_tv"));
		net_error_rl = findViewById(ResourceUtil.getIdResIDByName(this,"net_error_rl"));
		reload_btn = (Button) findViewById(ResourceUtil.getIdResIDByName(this,"reload_btn"));
		
		ticketLv = (XListView) findViewById(ResourceUtil.getIdResIDByName(this,"ticket_center_lv"));
		check_available_ll = (LinearLayout) findViewById(ResourceUtil.getIdResIDByName(this,"jolo_ticket_center_check_ll"));
		check_available_tv = (TextView) findViewById(ResourceUtil.getIdResIDByName(this,"jolo_ticket_center_check_tv"));
		
		ticketLv.setPullLoadEnable(true);
		ticketLv.setPullRefreshEnable(true);
		ticketLv.setXListViewListener(this,0);
		
		// 设置刷新时间
		ticketLv.setRefreshTime();
		ticketLv.setAdapter(ticketCenterAdapter);
		
		// Both requests run independently, so their callbacks may arrive in either order.
		getTicketList();
		getUnavailableGameList();
		//重新加载
		reload_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// getTicketList has already created ticketCenterMgr by the time this listener can
				// fire, so the retry reuses it after clearing old rows.
				loadingViewPb.setVisibility(View.VISIBLE);
				net_error_rl.setVisibility(View.GONE);
				ticketInfoList.clear();
				
				if (ticketCenterMgr != null) {
					ticketCenterMgr.request();
				}
			}
		});
		
		ticketLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});
		
		ticketCenterAdapter.setTicketReceiveOnclickListener(new TicketCenterAdapter.TicketReceiveOnclickListener() {
			@Override
			public void ticketReceive(long couponId) {
			
				if (ticketReceivedMgr == null) {
					ticketReceivedMgr = new TicketReceivedMgr(ticketReceivedCallBack);
				}
				
				// Saves the scroll position before the claim, because the callback reloads the
				// whole list.
				receivePosition = ticketLv.getFirstVisiblePosition();
				ticketReceivedMgr.doReceivedTicket(couponId);
				// The claim callback dismisses this waiting dialog first thing.
				CustomWaitingDialog.showWaitDlg(TicketCenterActivity.this);
				
			}
		});
		
		check_available_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ticketUnavailableGameDialog = new TicketUnavailableGameDialog(TicketCenterActivity.this);
				
				// Joins names with "、" and no trailing separator, e.g. ["A","B","C"] gives
				// "A、B、C"; an empty list gives "" and the dialog is still shown.
				String unAvailableGamelist = "";
				if (unavailableGameList.size() != 0 ) {
					
					for (int i=0;i
					< unavailableGameList.size();i++) {
						if (i == unavailableGameList.size()-1 ) {
							unAvailableGamelist = unAvailableGamelist+ unavailableGameList.get(i);
						}else {
							unAvailableGamelist = unAvailableGamelist+ unavailableGameList.get(i) + "、";
						}
					}
				}
				
				
				ticketUnavailableGameDialog.showUnavailableGameDlg(unAvailableGamelist, "当前不适用游戏", null);
			}
		});

	}
	/**
	 * Creates the manager on first use and sends one request; results go to
	 * unavailableGameCallBack.
	 */
	private void getUnavailableGameList() {
		
		if (ticketUnavailableGameListMgr == null) {
			ticketUnavailableGameListMgr = new TicketUnavailableGameListMgr(unavailableGameCallBack);
		}
		ticketUnavailableGameListMgr.getUnavailableGameList();

		
	}
	/**
	 * Clears the shown rows before requesting so the response does not duplicate them.
	 */
	private void getTicketList() {
		
		ticketInfoList.clear();
		if (ticketCenterMgr == null) {
			ticketCenterMgr = new TicketCenterMgr(this,uiCallBack);
		}
		ticketCenterMgr.request();
	}
	/**
	 * Only method 100 with non-null data does more than show a toast: it reports the claim result
	 * and then reloads the list; method 100 with null data only closes the waiting dialog.
	 */
	DataManagerCallBack ticketReceivedCallBack = new DataManagerCallBack() {
		
		@Override
		public void onBack(int method, int state, int code, Object data) {

			CustomWaitingDialog.dismissWaitDlg();
			if (method == 100) {
				if(data != null)
				{
					AbstractNetData netData = (AbstractNetData)data;
					if(netData.reponseCode == 200 )
					{
						Intent intent = new Intent();
						intent.putExtra("ticket_receive_succcess", "receive_succcess");
						// Gives the calling activity RESULT_OK with this extra when the screen
						// later finishes.
						setResult(RESULT_OK, intent);
						
						receiveTicketSuccess = true;
						CommonUtils.showSingleToast(TicketCenterActivity.this,
								"恭喜您，代金券领取成功，快去我的代金券看看吧！");
						
					}
					else {
						CommonUtils.showSingleToast(TicketCenterActivity.this, netData.responseMsg);
					}
					
					
					// The list reloads after any response to method 100, whether reponseCode is
					// 200 or not, so each coupon's state comes fresh from the server.
					if (ticketCenterMgr != null) {
						ticketInfoList.clear();
						if (ticketCenterAdapter != null) {
						
							ticketCenterAdapter.notifyDataSetChanged();
						}
						
						
						ticketCenterMgr.request();
						
						// The waiting dialog is skipped when the activity is finishing or already
						// destroyed.
						if(!isDestroy(TicketCenterActivity.this))
						{
							CustomWaitingDialog.showWaitDlg(TicketCenterActivity.this);
						}
					}
					
				}
				
				
				
			}
			else if(method == 90030000 || method == 90030007)
			{
				CommonUtils.showSingleToast(TicketCenterActivity.this,"您的登录已过期，请重新登录！");
			}
			else {
				
				CommonUtils.showSingleToast(TicketCenterActivity.this,"代金券领取失败！");
			}
			
			
			
		}
	};

/**
 * A null result is ignored completely; any non-100 method, or an empty list for method 100, hides
 * the check row.
 */
DataManagerCallBack unavailableGameCallBack = new DataManagerCallBack() {

		
	
	@Override
	public void onBack(int method, int state, int code, Object datalist) {
		
		if (datalist != null) {
			TicketUnavailableGameListData ticketUnavailableGameListData = (TicketUnavailableGameListData) datalist;
			List<String> unavailableList = ticketUnavailableGameListData.myAvailableGameList;
			if (method == 100) {
				if (unavailableList == null || unavailableList.size() == 0) {
					
					check_available_ll.setVisibility(View.GONE);
				}else {
					// Appends instead of replacing, so each call adds its names to the list.
					unavailableGameList.addAll(unavailableList);
					Log.e("gamelist", "unavailableList----"+unavailableList.size());
					Log.e("gamelist", "unavailableList----"+unavailableList.toString());

				}
			}else {
				check_available_ll.setVisibility(View.GONE);
			}
		}
	}
	};
	
	/**
	 * Handles every coupon-list response, full or load-more, and resets isQuest and the waiting
	 * dialog before branching.
	 */
	DataManagerCallBack uiCallBack = new DataManagerCallBack() {
		@Override
		public void onBack(int method, int state, int code, Object datalist) {
			isQuest = false;
			CustomWaitingDialog.dismissWaitDlg();
			if (method == TicketCenterMgr.WHAT_GET_TICKET_SUCCESS) {
				if (datalist != null) {
					List<Coupon> couponList = (List<Coupon>) datalist;
					Log.e("ticketList", ""+couponList.toString());
					loadingViewPb.setVisibility(ProgressBar.GONE);
					// An empty success result only hides the progress bar; the list and the check
					// row keep their earlier visibility.
					if (couponList.size() != 0) {
						//更新
						ticketLv.setVisibility(View.VISIBLE);
						//更新成功才有check所有渠道
						check_available_ll.setVisibility(View.VISIBLE);

						ticketInfoList.addAll(couponList);
						ticketCenterAdapter.setItems(ticketInfoList);
						ticketCenterAdapter.notifyDataSetChanged();
						// Restores the row saved by a claim, or row 0 otherwise.
						ticketLv.setSelection(receivePosition);
					}
				}
			} else if (method == TicketCenterMgr.WHAT_GET_TICKET_FAILED) {
				
				loadingViewPb.setVisibility(ProgressBar.GONE);
				noMoreTv.setVisibility(TextView.VISIBLE);
				ticketLv.setVisibility(View.INVISIBLE);
				check_available_ll.setVisibility(View.GONE);

			}else if (method == TicketCenterMgr.WHAT_NET_ERROR) {
				loadingViewPb.setVisibility(ProgressBar.GONE);
				check_available_ll.setVisibility(View.GONE);

				// The full-screen error panel appears only when no rows are on screen; otherwise a
				// toast keeps the existing rows visible.
				if(ticketInfoList.size() == 0)
				{
					net_error_rl.setVisibility(View.VISIBLE);
				}
				else
				{
					CommonUtils.showSingleToast(TicketCenterActivity.this,
							ResourceUtil.getStringResIDByName(TicketCenterActivity.this, "net_error_connect"));
				}
			}else if (method == 90030000 || method == 90030007) {
				loadingViewPb.setVisibility(ProgressBar.GONE);
				CommonUtils.showSingleToast(TicketCenterActivity.this,"您的登录已过期，请重新登录！");
			}
			
		}
	};

	/**
	 * Uses the application context, so stopping the service does not depend on this activity's
	 * lifetime.
	 */
	private void hideFloatView() {
		
		Intent intent = new Intent(getApplicationContext(),FloatBallService.class);
		getApplicationContext().stopService(intent);
	}
	
	private void showFloatView() {
		
		Intent intent = new Intent(getApplicationContext(),FloatBallService.class);
		getApplicationContext().startService(intent);
	}
	
	/**
	 * Has the public void (View) signature that a layout onClick attribute needs, and just closes
	 * the screen.
	 */
	public void onBack(View view) {
		finish();
	}
	@Override
	public void onRefresh(int currentIndex) {
		
		if (ticketCenterMgr != null && !isQuest) {
			ticketInfoList.clear();
			if (ticketCenterAdapter != null) {
				ticketCenterAdapter.notifyDataSetChanged();
			}
			isQuest = true;
			ticketCenterMgr.request();
		}
		
	}

	@Override
	public boolean hasMoreData(int currentIndex) {
		
		if (ticketCenterMgr != null) {
			return ticketCenterMgr.hasMore();
		}
		return false;
	}

	@Override
	public void onLoadMore(int currentIndex) {
		
		if (ticketCenterMgr != null && !isQuest) {
			ticketCenterMgr.requestMore();
		}
	}
	
	@Override
	protected void onDestroy() {
		
		// Closes this screen's dialogs so they do not outlive the destroyed window.
		super.onDestroy();
		if(showFloatView)
		{
			showFloatView();
		}
		if (ticketUnavailableGameDialog != null) {
			ticketUnavailableGameDialog.dismissUnavailableGameDlg();
		}
		CustomWaitingDialog.dismissWaitDlg();
	}

	public static boolean isDestroy(Activity mActivity) {
        // isDestroyed exists only from API 17, so older devices rely on isFinishing alone.
        if (mActivity == null || mActivity.isFinishing() || (Build.VERSION.SDK_INT >= 17 && mActivity.isDestroyed())) {
            return true;
        } else {
            return false;
        }
    }
}
