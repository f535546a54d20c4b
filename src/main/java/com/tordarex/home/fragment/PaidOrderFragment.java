/*
 * Shows the user's paid order records in an XListView backed by PaidOrderAdapter. The fragment is
 * its own DataManagerCallBack: getPaidOrderRecords clears paidOrderLists and asks MyPaidOrderMgr
 * for records, and onBack appends what arrives. onBack sets the list's empty view to the no-order
 * text or to the network-error layout. Pull-up and the reload button request again through the
 * same manager.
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
import com.tordarex.home.adapter.PaidOrderAdapter;
import com.tordarex.home.bean.OrderRecord;
import com.tordarex.home.bean.OrderRecordData;
import com.tordarex.home.datamgr.MyPaidOrderMgr;
import com.tordarex.home.ui.widget.xlistview.XListView;
import com.tordarex.home.utils.CommonUtils;

import java.util.ArrayList;

/**
 * 已支付订单记录的Fragment
 */
public class PaidOrderFragment extends Fragment implements
        XListView.IXListViewListener,DataManagerCallBack {
    private PaidOrderAdapter adapter;
    /**
     * Application context taken in onAttach, used for the network check and the toast in onBack.
     */
    private Context context;
    private XListView mXListView;
    private MyPaidOrderMgr myPaidOrderMgr; // 获取用户已支付订单的数据管理器
    private TextView noContentTV; // 没有已支付数据的提示
    private ProgressBar loadPBar;
    private LinearLayout noNetWorkLL;
    private Button reloadBtn; // 重试按钮
    private ArrayList<OrderRecord> paidOrderLists = new ArrayList<OrderRecord>(); // 某一用户所有的已支付订单记录

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        adapter = new PaidOrderAdapter(getActivity());
        View view = inflater.inflate(ResourceUtil.getLayoutResIDByName(getActivity(), "business_record_listview"), null);
        mXListView = (XListView) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "fargment_xlistview"));
        loadPBar = (ProgressBar) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "loading_view_pb"));
        noContentTV = (TextView) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "reminder_tv"));
        noContentTV.setText(ResourceUtil.getStringResIDByName(getActivity(), "reminder_usable_no_order"));
        noNetWorkLL = (LinearLayout) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "network_error_ll"));
        reloadBtn = (Button) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "reload_btn"));
        // The request goes out before the listeners and setAdapter. onBack uses adapter, loadPBar
        // and mXListView, which are all assigned above this line.
        getPaidOrderRecords(); // 加载已支付的游戏订单记录信息
        reloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Clears the old records before requesting again so the reply is not appended to
                // them; nothing is sent if no manager exists yet.
                paidOrderLists.clear();
                if (myPaidOrderMgr != null) {
                    myPaidOrderMgr.getPaidOrderRecords();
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

    /**
     * 获取用户已支付的订单记录.
     */
    private void getPaidOrderRecords() {
        paidOrderLists.clear();
        if (myPaidOrderMgr == null) {
            myPaidOrderMgr = new MyPaidOrderMgr(this);
        }
        myPaidOrderMgr.getPaidOrderRecords();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity.getApplicationContext();
    }

    /**
     * Code 100 with a non-null obj is cast to OrderRecordData. A non-empty page is appended and
     * the whole list is given to the adapter, while an empty page makes noContentTV the list's
     * empty view. Any other code checks connectivity first, and offline shows the network-error
     * layout. Online, codes 90030000 and 90030007 show the no-order text with a login-expired
     * toast, and any other code shows the network-error layout.
     */
    @Override
    public void onBack(int CMDType, int responseCode, int arg2, Object obj) {
        if (CMDType == 100) {
            if (obj != null) {
                OrderRecordData data = (OrderRecordData) obj;
                if (data.orderRecords != null && data.orderRecords.size() > 0) {
                    Log.e("paidOrderLists", "paidOrderLists-----" + data.orderRecords.toString());
                    paidOrderLists.addAll(data.orderRecords);
                    loadPBar.setVisibility(View.GONE);
                    adapter.setData(paidOrderLists);
                    adapter.notifyDataSetChanged();
                } else {
                    loadPBar.setVisibility(View.GONE);
                    mXListView.setEmptyView(noContentTV);
                }
            }
        } else {
            if (!CommonUtils.checkNetWorkUse(context)) {
                loadPBar.setVisibility(View.GONE);
                mXListView.setEmptyView(noNetWorkLL);
            } else {
                if (CMDType == 90030000 || CMDType == 90030007) {
                    loadPBar.setVisibility(View.GONE);
                    mXListView.setEmptyView(noContentTV);
                    ToastUtils.showToast(context, "您的登录已过期，请重新登录后重试！");
                } else {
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
    public void onRefresh(int flag) {
    }

    /**
     * Returns false before the manager exists, so pull-up has nothing to fetch until the first
     * request has been made.
     */
    @Override
    public boolean hasMoreData(int flag) {
        if (myPaidOrderMgr != null) {
            return myPaidOrderMgr.hasMore();
        }
        return false;
    }

    /**
     * Fetches the next page without clearing the list, so onBack appends it to the records already
     * shown.
     */
    @Override
    public void onLoadMore(int flag) {
        if (myPaidOrderMgr != null) {
            myPaidOrderMgr.getPaidOrderRecords();
        }
    }

    public void loadData() {

    }
}
