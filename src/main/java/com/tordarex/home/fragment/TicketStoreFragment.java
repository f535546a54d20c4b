/*
 * Shows a pull-to-refresh list of GameTicket items loaded through TicketStoreMgr, and opens
 * TicketDetailActivity for a tapped item. onCreateView builds the list, the progress bar and the
 * two empty-state views. A full load comes from becoming visible or from the reload button: it
 * clears aList and calls request(). onLoadMore calls requestMore(). Each result reaches onBack,
 * which appends the page to aList and hands it to the adapter, or hides the progress bar and picks
 * an empty view.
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
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelterel.account.net.AbstractNetData;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.util.ResourceUtil;
import com.tordarex.home.activity.TicketDetailActivity;
import com.tordarex.home.adapter.TicketStoreAdapter;
import com.tordarex.home.bean.GameTicket;
import com.tordarex.home.bean.TicketStoreData;
import com.tordarex.home.datamgr.TicketStoreMgr;
import com.tordarex.home.ui.widget.xlistview.XListView;
import com.tordarex.home.utils.CommonUtils;

import java.util.ArrayList;

public class TicketStoreFragment extends Fragment implements DataManagerCallBack, XListView.IXListViewListener {
	private XListView mXListView;
	private TicketStoreAdapter storeAdapter;
	/**
	 * The manager is given this fragment as its DataManagerCallBack, so every request and
	 * requestMore result comes back through onBack.
	 */
	private TicketStoreMgr ticketStoreMgr = new TicketStoreMgr(this);
	public Context context;
	private ProgressBar loadPBar;
	private TextView noContentTV;
	private LinearLayout noNetWorkLL;
	private Button reloadBtn;
	/**
	 * Holds every page received since the last clear; onBack only appends, so each full reload
	 * must clear it first or old rows would stay ahead of the new first page.
	 */
	private ArrayList<GameTicket> aList = new ArrayList<GameTicket>();

	public TicketStoreFragment() {
	}
	
	public void loadData() {
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		storeAdapter = new TicketStoreAdapter(getActivity());
		// Layout and view ids are looked up by resource name at run time through ResourceUtil, so
		// these strings must match the names in the layout exactly.
		View view = inflater.inflate(ResourceUtil.getLayoutResIDByName(
				getActivity(), "ticket_listview"), null);
		mXListView = (XListView) view
				.findViewById(ResourceUtil.getIdResIDByName(getActivity(),
						"fargment_xlistview"));
		loadPBar = (ProgressBar) view.findViewById(ResourceUtil
				.getIdResIDByName(getActivity(), "loading_view_pb"));
		noContentTV = (TextView) view
				.findViewById(ResourceUtil.getIdResIDByName(getActivity(),
						"reminder_tv"));
		noContentTV.setText(getString(ResourceUtil.getStringResIDByName(
				getActivity(), "reminder_store_not_ticket")));
		noNetWorkLL = (LinearLayout) view.findViewById(ResourceUtil
				.getIdResIDByName(getActivity(), "network_error_ll"));
		reloadBtn = (Button) view.findViewById(ResourceUtil
				.getIdResIDByName(getActivity(), "reload_btn"));
		// Reload shows the progress bar again and starts over from the first page, clearing aList
		// because onBack only appends.
		reloadBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				loadPBar.setVisibility(View.VISIBLE);
				aList.clear();
				if (ticketStoreMgr != null) {
					ticketStoreMgr.request();
				}
			}
		});
		mXListView.setPullLoadEnable(true);
		mXListView.setPullRefreshEnable(true);
		// Registers this fragment as the list's listener, whose onRefresh, hasMoreData and
		// onLoadMore serve pull-down and pull-up.
		mXListView.setXListViewListener(this, 0);
		mXListView.setRefreshTime();
		
		mXListView.setAdapter(storeAdapter);
		mXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The item is read from the parent's adapter at the given position and passed
				// whole as a Serializable extra under the key "GameTicket", which
				// TicketDetailActivity must read with the same key.
				Adapter adapter = parent.getAdapter();
				GameTicket gameTicket = (GameTicket)adapter.getItem(position);
				Intent intent = new Intent(getActivity(), TicketDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("GameTicket",gameTicket);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

        return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Keeps the application context rather than the activity, and onBack uses it for the
		// network check.
		this.context = activity.getApplicationContext();
	}

	/**
	 * On code 100 with a non-empty page, the rows are appended and the adapter refreshed; two
	 * pages of 10 tickets leave 20 rows. If obj is not an AbstractNetData, nothing changes and the
	 * progress bar stays visible. On an empty page or any other code, the bar is hidden and an
	 * empty view is set, the no-network layout only when CommonUtils finds no usable network.
	 */
	public void onBack(int code, int type, int count, Object obj) {
		if (code == 100) {
			if (obj instanceof AbstractNetData) {
				TicketStoreData data = (TicketStoreData) obj;
				if (data.GameTicket != null && data.GameTicket.size() > 0) {
					loadPBar.setVisibility(View.GONE);
					aList.addAll(data.GameTicket);
					storeAdapter.setData(aList);
					storeAdapter.notifyDataSetChanged();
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
				loadPBar.setVisibility(View.GONE);
				mXListView.setEmptyView(noContentTV);
			}
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Each time the page becomes visible to the user, the list restarts from the first
		// request; aList is cleared here, but the adapter is not notified until onBack sets the
		// new data.
		if (isVisibleToUser) {
			aList.clear();
			if (ticketStoreMgr != null) {
				ticketStoreMgr.request();
			}
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onRefresh(int type) {

	}

	@Override
	public boolean hasMoreData(int type) {
		if (ticketStoreMgr != null) {
			// Defers to the manager's page state; without a manager, no further pages are offered.
			return ticketStoreMgr.hasMore() ? true : false;
		}
		return false;
	}

	@Override
	public void onLoadMore(int type) {
		// The next page's rows reach onBack and are appended to aList without clearing.
		if (ticketStoreMgr != null) {
			ticketStoreMgr.requestMore();
		}
	}

}
