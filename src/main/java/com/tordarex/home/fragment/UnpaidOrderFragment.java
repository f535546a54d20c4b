/*
 * Shows the current user's unpaid orders in a pull-to-load list and lets the user open or cancel
 * one. Loading goes through MyUnpaidOrderMgr, which reports back to this fragment's onBack. Rows
 * accumulate in unpaidOrderLists, the list handed to the adapter. Cancelling goes through
 * OrderCancelMgr, whose separate cancelCallBack clears the list and re-runs the load on success. A
 * return from MyOrderDetailActivity with a cancel-success result triggers the same reload, and
 * both callbacks start by dismissing the waiting dialog.
 */
package com.tordarex.home.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelterel.account.net.AbstractNetData;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.ui.dialog.CustomWaitingDialog;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.account.util.ToastUtils;
import com.tordarex.home.activity.MyOrderDetailActivity;
import com.tordarex.home.adapter.UnpaidOrderAdapter;
import com.tordarex.home.bean.OrderRecord;
import com.tordarex.home.bean.OrderRecordData;
import com.tordarex.home.datamgr.MyUnpaidOrderMgr;
import com.tordarex.home.datamgr.OrderCancelMgr;
import com.tordarex.home.ui.widget.xlistview.XListView;
import com.tordarex.home.utils.CommonUtils;
import com.tordarex.home.utils.DestoryUtils;

import java.util.ArrayList;

public class UnpaidOrderFragment extends Fragment implements com.tordarex.home.ui.widget.xlistview.XListView.IXListViewListener, DataManagerCallBack{
	
	private Context context;
	private XListView mXListView;
	
	private ProgressBar loadPBar;
	private TextView noContentTV;
	
	private UnpaidOrderAdapter adapter;
	/**
	 * Request code for the detail screen; onActivityResult only reacts to results carrying this
	 * code.
	 */
	private static int ORDER_DETAIL_REQUESTCODE=1000;
	
	private Button reloadBtn;
	private LinearLayout noNetWorkLL;
	private MyUnpaidOrderMgr myUnpaidOrderMgr;
	private OrderCancelMgr orderCancelMgr;
	/**
	 * Backing rows for the adapter. onBack appends each fetched batch, so every full reload clears
	 * this list first to avoid showing orders twice.
	 */
	private ArrayList<OrderRecord> unpaidOrderLists=new ArrayList<OrderRecord>();//未支付的订单
	//后台操作回调CallBack
	DataManagerCallBack cancelCallBack=new DataManagerCallBack() {
		
		// Result of a cancel request. what==100 means a response arrived: reponseCode 200 means
		// the cancel was accepted, and any other code shows the server's responseMsg as a toast.
		// Other what values only change the UI when the device is offline.
		@Override
		public void onBack(int what, int wparam, int lparam, Object data) {
			CustomWaitingDialog.dismissWaitDlg();
			if (what==100) {
				if (data!=null) {
					AbstractNetData reponseData=(AbstractNetData)data;
					if (reponseData.reponseCode==200) {
						ToastUtils.showToast(getActivity(), "订单取消成功");
						if (myUnpaidOrderMgr!=null) {
							// Clearing before requesting again makes the fresh first page replace
							// the old rows rather than extend them.
							unpaidOrderLists.clear();
							myUnpaidOrderMgr.getOrderRecords();
							if (!DestoryUtils.isDestroy(getActivity())) {
								CustomWaitingDialog.showWaitDlg(getActivity());
							}
							if (adapter != null){
								adapter.notifyDataSetChanged();
							}
	
						}
					}else{
						ToastUtils.showToast(getActivity(), ""+reponseData.responseMsg);
					}
				}

			}else {
				if(!CommonUtils.checkNetWorkUse(getActivity())){//网络连接失败
					loadPBar.setVisibility(View.GONE);
					mXListView.setEmptyView(noNetWorkLL);
				}
			}
		
		}
	};
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Activity activity=getActivity();
		// Only a successful return from the detail screen whose extra reports a completed cancel
		// causes a reload; other results leave the list as it is.
		if (resultCode==Activity.RESULT_OK) {
			if (requestCode == ORDER_DETAIL_REQUESTCODE) {
				String orderCancelStatus=data.getStringExtra("order_cancel_result");//订单取消状态
				if ("order_cancel_succcess".equals(orderCancelStatus)) {
					// Guards the case where the result arrives before the manager exists;
					// getOrderRecords normally creates it during onCreateView.
					if (myUnpaidOrderMgr==null) {
						myUnpaidOrderMgr=new MyUnpaidOrderMgr(this);
					}
					unpaidOrderLists.clear();
					if (adapter != null) {
						adapter.notifyDataSetChanged();
						
					}
					myUnpaidOrderMgr.getOrderRecords();
					if (!DestoryUtils.isDestroy(activity)) {
						CustomWaitingDialog.showWaitDlg(activity);
					}
				}
			}
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		adapter=new UnpaidOrderAdapter(getActivity(), 0);
		View view = inflater.inflate(ResourceUtil.getLayoutResIDByName(getActivity(), "order_listview"), null);
		mXListView = (XListView) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "fargment_xlistview"));
		loadPBar=(ProgressBar)view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "loading_view_pb"));
		noContentTV=(TextView)view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "reminder_tv"));
		noContentTV.setText(ResourceUtil.getStringResIDByName(getActivity(),"reminder_usable_no_order"));
		noNetWorkLL=(LinearLayout)view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "network_error_ll"));
		reloadBtn=(Button)view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "reload_btn"));
		
		// Starts the first load; its rows arrive in onBack.
		getOrderRecords();
		reloadBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Reload after a network error: clears the rows and re-requests through the
				// manager created by the initial getOrderRecords call.
				unpaidOrderLists.clear();
				if (myUnpaidOrderMgr!=null) {
					myUnpaidOrderMgr.getOrderRecords();
				}

			}
		});
		
		mXListView.setPullLoadEnable(true);
		mXListView.setPullRefreshEnable(true);
		mXListView.setXListViewListener(this,0);
		mXListView.setRefreshTime();//刷新时间
		mXListView.setAdapter(adapter);
		adapter.setOrderDetailOnclickListener(new UnpaidOrderAdapter.OrderDetailOnclickListener() {
			
			@Override
			public void checkOrderDetail(OrderRecord orderDetail) {
				Intent intent=new Intent(getActivity(),MyOrderDetailActivity.class);
				Bundle bundle=new Bundle();
				bundle.putSerializable("OrderRecord",orderDetail);
				intent.putExtras(bundle);
				startActivityForResult(intent, ORDER_DETAIL_REQUESTCODE);
			}
		});
		
		adapter.setOrderCancelOnclickListener(new UnpaidOrderAdapter.OrderCancelOnclickListener() {
			@Override
			public void cancelOrder(String orderCode) {
				// Created on the first cancel. It reports to cancelCallBack, not to this
				// fragment's onBack, so cancel results and list results are handled separately.
				if (orderCancelMgr==null) {
					orderCancelMgr=new OrderCancelMgr(cancelCallBack);
				}
				orderCancelMgr.doCancelOrder(orderCode);
				CustomWaitingDialog.showWaitDlg(getActivity());
			}
		});//取消订单
		adapter.setOrderGoPayOnclickListener(new UnpaidOrderAdapter.OrderGoPayOnclickListener() {
			
			@Override
			public void goPayOrder(OrderRecord orderGoPayRecord) {
			}
		});//去付款
		
		return view;
	}
	
	/**
	 * Full reload: empties the rows, creates the manager on first use and asks it for order
	 * records.
	 */
	private void getOrderRecords() {
		unpaidOrderLists.clear();
		if (myUnpaidOrderMgr==null) {
			myUnpaidOrderMgr=new MyUnpaidOrderMgr(this);
		}
		myUnpaidOrderMgr.getOrderRecords();
	}
	
	@Override
	public void onRefresh(int id) {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The application context kept here is what onBack uses for the network check and the
		// login-expired toast.
		context=activity.getApplicationContext();
	}
	/**
	 * Result of an order-record request. With what==100 and a non-empty OrderRecordData, the
	 * records are appended to unpaidOrderLists and rebound, so a load-more page extends what is
	 * shown. An empty or missing list shows the no-content text as the empty view.
	 */
	@Override  
	public void onBack(int what, int wparam, int lparam, Object data) {  
		CustomWaitingDialog.dismissWaitDlg();
		if (what==100) {  
			Log.e("unpaidOrderLists","unpaidOrderLists-----");
		    if(data!=null){ 
		    	OrderRecordData orderRecordData=(OrderRecordData) data;
		    	if (orderRecordData.orderRecords!=null&&orderRecordData.orderRecords.size()>0) {
		    		Log.e("unpaidOrderLists","unpaidOrderLists-----"+orderRecordData.orderRecords.toString());

		        	unpaidOrderLists.addAll(orderRecordData.orderRecords);
					loadPBar.setVisibility(View.GONE);
					adapter.setData(unpaidOrderLists);
					adapter.notifyDataSetChanged();
				}else{
					loadPBar.setVisibility(View.GONE);
			        mXListView.setEmptyView(noContentTV);
				}
			}
		}else {//网络错误
			// Error path: when offline, shows the network-error view with its reload button. Codes
			// 90030000 and 90030007 are treated as an expired login and show the no-content view
			// plus a toast. Any other code shows the network-error view.
			if(!CommonUtils.checkNetWorkUse(context)){//网络连接失败
				loadPBar.setVisibility(View.GONE);
				mXListView.setEmptyView(noNetWorkLL);
			}else{
				if(what==90030000||what==90030007){//登录过期
					loadPBar.setVisibility(View.GONE);
					mXListView.setEmptyView(noContentTV);
					ToastUtils.showToast(context,"您的登录已过期，请重新登录后重试！");
				}else{
					loadPBar.setVisibility(View.GONE);
					mXListView.setEmptyView(noNetWorkLL);
				}
			}
		}  
	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}
	@Override
	public boolean hasMoreData(int mType) {
		
		// Reports no more data until the manager exists; after that, the manager's hasMore
		// decides.
		if (myUnpaidOrderMgr!=null) {
			return myUnpaidOrderMgr.hasMore();		
		}else{
			return false;
		}
		
	}
	@Override
	public void onLoadMore(int id) {
		// Unlike getOrderRecords, this does not clear the list, so the next batch is appended in
		// onBack.
		if (myUnpaidOrderMgr!=null) {
			myUnpaidOrderMgr.getOrderRecords();		
		}
	}

	public void loadData() {
	}

}
