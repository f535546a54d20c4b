/*
 * Lists CouponNumber entries loaded by TicketUnusableMgr, using TicketUsableOverdueAdapter set up
 * with flag 2. It switches between the data rows, a no-content message and a network-error layout.
 * Becoming visible, pull-down refresh and the reload button each clear unusableTicketLists and
 * call request(); onLoadMore calls requestMore(). onBack appends each delivered page. The isQuest
 * flag is set only by onRefresh and cleared at the start of onBack, so while that refresh is
 * pending a second refresh or a load-more does nothing.
 */
package com.tordarex.home.fragment;

import android.app.Activity;
import android.content.Context;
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

import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.account.util.ToastUtils;
import com.tordarex.home.adapter.TicketUsableOverdueAdapter;
import com.tordarex.home.bean.CouponNumber;
import com.tordarex.home.bean.CouponNumberData;
import com.tordarex.home.datamgr.TicketUnusableMgr;
import com.tordarex.home.ui.widget.xlistview.XListView;
import com.tordarex.home.utils.CommonUtils;

import java.util.ArrayList;

public class TicketUnusableFragment extends Fragment implements DataManagerCallBack  ,XListView.IXListViewListener{
    private XListView mXListView;
    private TicketUsableOverdueAdapter adapter;
    private TicketUnusableMgr dataMgr = new TicketUnusableMgr(this);
    private ArrayList<CouponNumber> unusableTicketLists = new ArrayList<CouponNumber>();
    private Context context;
    private ProgressBar loadPBar;
    private TextView noContentTV;
    private LinearLayout noNetWorkLL;
    private Button reloadBtn;
    /**
     * True from onRefresh's request until the next onBack of any code; onRefresh and onLoadMore
     * check it so they do not overlap a pending refresh.
     */
    private boolean isQuest=false;
    /**
     * Passed to TicketUsableOverdueAdapter, which the usable list also uses with flag 1 instead of
     * 2.
     */
    private static final int UNUSABLE_TICKET_FLAG = 2;

    public TicketUnusableFragment() {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        adapter = new TicketUsableOverdueAdapter(getActivity(),UNUSABLE_TICKET_FLAG);
        View view = inflater.inflate(ResourceUtil.getLayoutResIDByName(getActivity(), "ticket_listview"), null);
        mXListView = (XListView) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "fargment_xlistview"));
        loadPBar = (ProgressBar) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "loading_view_pb"));
        noContentTV = (TextView) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "reminder_tv"));
        // Passing the int id uses TextView.setText(int), which loads the named string resource.
        noContentTV.setText(ResourceUtil.getStringResIDByName(getActivity(),"reminder_lose_voucher"));
        noNetWorkLL = (LinearLayout) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "network_error_ll"));
        reloadBtn = (Button) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "reload_btn"));
        // Reload clears the list and requests the first page but leaves isQuest alone, so it works
        // even while a pull-down refresh is pending.
        reloadBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                loadPBar.setVisibility(View.VISIBLE);
                unusableTicketLists.clear();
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
        this.context = activity.getApplicationContext();
    }

    public void onBack(int code,int type, int count, Object obj) {
        // Cleared before the code is examined, so any response, success or failure, re-enables
        // refresh and load-more.
        isQuest=false;
        if(code==100){
            if(obj!=null){
                // A code 100 result is read as CouponNumberData, and pages add up: after a refresh
                // clear, a first page of 10 and a load-more page of 10 leave 20 rows.
                CouponNumberData data = (CouponNumberData)obj;
                if(data.myCouponNumberList!=null && data.myCouponNumberList.size()>0){
                    Log.e("unusableTicketLists", "unusableTicketLists-----"+data.myCouponNumberList.toString());
                    unusableTicketLists.addAll(data.myCouponNumberList);
                    loadPBar.setVisibility(View.GONE);
                    adapter.setData(unusableTicketLists);
                    adapter.notifyDataSetChanged();
                }else{
                    loadPBar.setVisibility(View.GONE);
                    mXListView.setEmptyView(noContentTV);
                }
            }
        }else{
            // With no usable network, the error layout and its reload button are shown. Otherwise
            // the two codes below show the no-content text plus a toast, and any other code also
            // falls back to the network-error layout.
            if(!CommonUtils.checkNetWorkUse(context)){
                loadPBar.setVisibility(View.GONE);
                mXListView.setEmptyView(noNetWorkLL);
            }else{
                // login session expired
                if(code==90030000 || code==90030007){
                    loadPBar.setVisibility(View.GONE);
                    mXListView.setEmptyView(noContentTV);
                    // The toast text is a Unicode-escaped literal written inline, not a string
                    // resource.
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
            // The list is cleared and the adapter told to redraw before the new request, so the
            // next onBack starts again from the first page; isQuest is not set on this path.
            unusableTicketLists.clear();
            if(adapter!=null){
                adapter.notifyDataSetChanged();
            }
            if(dataMgr != null ){
                dataMgr.request();
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onRefresh(int type) {
        // Sets isQuest before request(), so a second pull-down issued before onBack arrives is
        // ignored.
        if(dataMgr!=null && !isQuest){
            unusableTicketLists.clear();
            if(adapter!=null){
                adapter.notifyDataSetChanged();
            }
            isQuest=true;
            dataMgr.request();
        }
    }

    @Override
    public boolean hasMoreData(int type) {
        // Unlike onLoadMore, this ignores isQuest and answers straight from the manager's
        // hasMore().
        return dataMgr.hasMore();
    }

    @Override
    public void onLoadMore(int type) {
        // Skipped while a refresh is pending, so a next page is not appended to a list that the
        // refresh is about to refill.
        if(dataMgr!=null && !isQuest){
             dataMgr.requestMore();
        }
    }
}
