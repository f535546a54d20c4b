/*
 * Lists usable CouponNumber entries loaded by TicketUsableMgr, using TicketUsableOverdueAdapter
 * set up with flag 1. It also reloads when a screen started for result reports a successful
 * receive. Becoming visible, pull-down refresh, the reload button and onActivityResult each clear
 * usableTicketLists and call request(); onLoadMore calls requestMore(). onBack clears isQuest and
 * then appends rows or picks the empty or error view. isQuest is set only by onRefresh, and it
 * gates onRefresh and hasMoreData.
 */
package com.tordarex.home.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.ui.dialog.CustomWaitingDialog;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.account.util.ToastUtils;
import com.tordarex.home.adapter.TicketUsableOverdueAdapter;
import com.tordarex.home.bean.CouponNumber;
import com.tordarex.home.bean.CouponNumberData;
import com.tordarex.home.datamgr.TicketUsableMgr;
import com.tordarex.home.ui.widget.xlistview.XListView;
import com.tordarex.home.utils.CommonUtils;
import com.tordarex.home.utils.DestoryUtils;

import java.util.ArrayList;

public class TicketUsableFragment extends Fragment implements XListView.IXListViewListener ,DataManagerCallBack {
    private XListView mXListView;
    private TicketUsableOverdueAdapter adapter;
    private TicketUsableMgr dataMgr = new TicketUsableMgr(this);
    private ArrayList<CouponNumber> usableTicketLists = new ArrayList<CouponNumber>();
    private Context context;
    private ProgressBar loadPBar;
    private TextView noContentTV;
    private LinearLayout noNetWorkLL;
    private Button reloadBtn;
    private boolean isQuest=false;
    /**
     * The request code onActivityResult matches; a screen must be started for result with this
     * value for its reply to trigger a reload.
     */
    public static int USABLE_TICKET_REQUESTCODE = 2000;
    private static final int USABLE_TICKET_FLAG = 1;

    /**
     * Reloads only when the result is RESULT_OK, the code matches, and the extra
     * "ticket_receive_succcess" equals "receive_succcess". Both strings must match the sender's
     * spelling exactly, and any other reply is ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK && requestCode == USABLE_TICKET_REQUESTCODE) {
            String result = intent.getStringExtra("ticket_receive_succcess");
            if ("receive_succcess".equals(result)) {
                if (dataMgr != null) {
                    usableTicketLists.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    dataMgr.request();
                }
                // After the request is sent, a waiting dialog is shown unless DestoryUtils reports
                // the activity destroyed, so no dialog is attached to a finished activity.
                if (!DestoryUtils.isDestroy(getActivity())) {
                    CustomWaitingDialog.showWaitDlg(getActivity());
                }
            }
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        adapter = new TicketUsableOverdueAdapter(getActivity(),USABLE_TICKET_FLAG);
        View view = inflater.inflate(ResourceUtil.getLayoutResIDByName(getActivity(), "ticket_listview"), null);
        mXListView = (XListView) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "fargment_xlistview"));
        loadPBar = (ProgressBar) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "loading_view_pb"));
        noContentTV = (TextView) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "reminder_tv"));
        // The int overload of setText loads this named string resource for the empty-list message.
        noContentTV.setText(ResourceUtil.getStringResIDByName(getActivity(),"reminder_usable_no_voucher"));
        noNetWorkLL = (LinearLayout) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "network_error_ll"));
        reloadBtn = (Button) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "reload_btn"));
        // Reload restarts from the first page without touching isQuest, so it is not blocked by a
        // pending pull-down refresh.
        reloadBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                loadPBar.setVisibility(View.VISIBLE);
                usableTicketLists.clear();
                if (dataMgr != null) {
                    dataMgr.request();
                }
            }
        });

        mXListView.setPullLoadEnable(true);
        mXListView.setPullRefreshEnable(true);
        mXListView.setXListViewListener(this,0);
        mXListView.setRefreshTime();
        mXListView.setAdapter(adapter);

        return view;
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The application context kept here is what onBack's network check uses.
        this.context = activity.getApplicationContext(); 
    }


    public void onBack(int code,int type, int count, Object obj) {
        // Cleared first, so any reply, whether data or error, lets refresh and hasMoreData work
        // again.
        isQuest=false;
        if(code==100){
            if(obj!=null){
                // A code 100 result is read as CouponNumberData and appended: 8 rows already shown
                // plus a next page of 8 make 16.
                CouponNumberData data = (CouponNumberData)obj;
                if(data.myCouponNumberList!=null && data.myCouponNumberList.size()>0){
                    usableTicketLists.addAll(data.myCouponNumberList);
                    loadPBar.setVisibility(View.GONE);
                    adapter.setData(usableTicketLists);
                    adapter.notifyDataSetChanged();
                }else{
                    loadPBar.setVisibility(View.GONE);
                    mXListView.setEmptyView(noContentTV);
                }
            }
        }else{
            // Without a usable network, the error layout with its reload button is shown. The two
            // codes below show the no-content text and a toast, and every other code also falls
            // back to the network-error layout.
            if(!CommonUtils.checkNetWorkUse(context)){
                loadPBar.setVisibility(View.GONE);
                mXListView.setEmptyView(noNetWorkLL);
            }else{
                // login session expired
                if(code==90030000 || code==90030007){
                    loadPBar.setVisibility(View.GONE);
                    mXListView.setEmptyView(noContentTV);
                    ToastUtils.showToast(context, "\u60a8\u7684\u767b\u5f55\u5df2\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55\u540e\u91cd\u8bd5\uff01");
                }else{
                    loadPBar.setVisibility(View.GONE);
                    mXListView.setEmptyView(noNetWorkLL);
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if(isVisibleToUser){
            // Each time the page becomes visible, the list is cleared and redrawn before
            // request(), so a fresh first page follows; isQuest is not set, so a pull-down right
            // after can start another request.
            if(dataMgr != null){
                usableTicketLists.clear();
                if(adapter!=null){
                    adapter.notifyDataSetChanged();
                }
                dataMgr.request();
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void loadData() {
    }

    @Override
    public void onRefresh(int type) {
        // Ignored while a refresh is pending; otherwise isQuest is set before request(), so later
        // pull-downs wait for onBack.
        if(dataMgr!=null && !isQuest){
            usableTicketLists.clear();
            if(adapter!=null){
                adapter.notifyDataSetChanged();
            }
            isQuest=true;
            dataMgr.request();
        }
    }

    @Override
    public boolean hasMoreData(int type) {
        // Reports no more pages while a pull-down refresh is pending, and otherwise defers to the
        // manager's hasMore().
        if(dataMgr!=null && !isQuest){
            return dataMgr.hasMore();
        }
        return false;
    }

    @Override
    public void onLoadMore(int type) {
        // isQuest is not checked here; hasMoreData is what reports false during a pending refresh.
        // Rows from requestMore are appended in onBack like any other page.
        if(dataMgr!=null){
            dataMgr.requestMore();
        }
    }
}
