/*
 * Shows the user's usable game gifts in a pull-to-refresh XListView, each row with an icon, a
 * name, an HTML description and a copyable activation code. Every request goes through one
 * GetMyGameGiftListMgr built with the shared callback, and every request asks for
 * GIFT_STATE_USABLE. The callback appends the returned gifts to myGiftList, which the adapter
 * renders, and it decides which of the list, the no-gift text, the network-error panel and the
 * progress bar is shown. Pull-down calls reloadMyGifts, while pull-up and becoming visible call
 * getMyGameGiftList. The reload button and the no-gift text both retry.
 */
package com.tordarex.home.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.account.util.ToastUtils;
import com.tordarex.home.adapter.CommonBaseAdapter;
import com.tordarex.home.bean.GameGift;
import com.tordarex.home.bean.GetMyGameGiftListData;
import com.tordarex.home.datamgr.GetMyGameGiftListMgr;
import com.tordarex.home.ui.widget.xlistview.CommonViewHolder;
import com.tordarex.home.ui.widget.xlistview.XListView;
import com.tordarex.home.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class MyGiftFragment extends Fragment implements XListView.IXListViewListener {
    /**
     * Gift state sent with every list request in this fragment; it is boxed to Byte when passed to
     * obtainMyGameGiftList.
     */
    private final static byte GIFT_STATE_USABLE = 0x01;  //礼包有效

    private View view;
    private Context mContext;
    /**
     * Accumulates gifts across pages; the same list object is given to the adapter and to
     * reloadMyGifts.
     */
    private List<GameGift> myGiftList = new ArrayList<GameGift>();
    private XListView myGiftLv; // 展示礼包的列表
    private GetMyGameGiftListMgr getMyGameGiftListMgr;

    private View netErrorRl;
    private Button reloadBtn;
    private ProgressBar loadingViewPb;
    private MyGiftLvAdapter myGiftLvAdapter;
    private TextView noMoreGiftTv;
    /**
     * Stays true until a response carries at least one gift. Only while it is true does an empty
     * response show the no-gift text, so an empty later page leaves the rows already shown in
     * place.
     */
    private boolean isFirstReq = true;

    @Override
    public void onAttach(Activity activity) {
        // Cached for the resource lookups by name, which all need a Context.
        mContext = getActivity();
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(ResourceUtil.getLayoutResIDByName(mContext, "my_gift_fragment"), container, false);
        netErrorRl = view.findViewById(ResourceUtil.getIdResIDByName(mContext, "net_error_rl"));
        reloadBtn = (Button) view.findViewById(ResourceUtil.getIdResIDByName(mContext, "reload_btn"));
        loadingViewPb = (ProgressBar) view.findViewById(ResourceUtil.getIdResIDByName(mContext, "loading_view_pb"));
        noMoreGiftTv = (TextView) view.findViewById(ResourceUtil.getIdResIDByName(mContext, "no_more_gift_tv"));
        myGiftLv = (XListView) view.findViewById(ResourceUtil.getIdResIDByName(mContext, "my_gift_lv"));
        // The first request is sent before initView, yet the callback updates myGiftLv and
        // myGiftLvAdapter, so the reply must arrive after initView has run.
        obtainMyGameGiftList(GIFT_STATE_USABLE);
        initView();
        // The no-gift text doubles as a retry control: tapping it reloads and, if the manager
        // accepts the request, swaps the text for the progress bar.
        noMoreGiftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getMyGameGiftListMgr.reloadMyGifts(GIFT_STATE_USABLE, myGiftList)) {
                    netErrorRl.setVisibility(View.GONE);
                    loadingViewPb.setVisibility(View.VISIBLE);
                    noMoreGiftTv.setVisibility(View.GONE);
                }
            }
        });
        return view;
    }

    /**
     * Creates the manager lazily so that every later request reuses one instance tied to callback.
     * It returns the manager's result, which callers use to decide whether to switch the UI to
     * loading.
     */
    private boolean obtainMyGameGiftList(Byte giftState) {
        if (null == getMyGameGiftListMgr) {
            getMyGameGiftListMgr = new GetMyGameGiftListMgr(callback);
        }
        return getMyGameGiftListMgr.getMyGameGiftList(giftState);
    }

    private void initView() {
        myGiftLv.setPullLoadEnable(true);
        myGiftLv.setPullRefreshEnable(true);
        myGiftLv.setXListViewListener(this,0);
        myGiftLv.setRefreshTime();
        myGiftLvAdapter = new MyGiftLvAdapter(myGiftList, mContext);
        myGiftLv.setAdapter(myGiftLvAdapter);
        reloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (obtainMyGameGiftList(GIFT_STATE_USABLE)) {
                    netErrorRl.setVisibility(View.GONE);
                    loadingViewPb.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Handles every reply for this fragment. Code 100 carries a GetMyGameGiftListData: with
     * reponseCode 200 a non-empty page is appended and shown and an empty first page shows the
     * no-gift text, while other response codes toast responseMsg. Code 110 is handled as a
     * connection failure: with nothing loaded the list is hidden and the error panel with its
     * reload button appears, otherwise the list stays and only a toast is shown. Other codes just
     * hide the progress bar.
     */
    private DataManagerCallBack callback = new DataManagerCallBack() {

        @Override
        public void onBack(int code, int arg1, int arg2, Object obj) {
            loadingViewPb.setVisibility(View.GONE);
            if (code == 100) {
                if (null != obj && obj instanceof GetMyGameGiftListData) {
                    GetMyGameGiftListData responseObj = (GetMyGameGiftListData) obj;
                    if (responseObj.reponseCode == 200) {
                        loadingViewPb.setVisibility(View.GONE);
                        netErrorRl.setVisibility(View.GONE);
                        // Example: the first reply has 3 gifts, so the list becomes visible,
                        // isFirstReq turns false and myGiftList holds 3. A later reply with 0
                        // gifts matches neither branch, so the 3 rows stay.
                        if (null != responseObj.myGameGiftList && responseObj.myGameGiftList.size() > 0) {
                            isFirstReq = false;
                            myGiftLv.setVisibility(View.VISIBLE);
                            myGiftLv.getFooterView().setVisibility(View.VISIBLE);
                            myGiftLv.getHeaderView().setVisibility(View.VISIBLE);
                            noMoreGiftTv.setVisibility(View.INVISIBLE);
                            myGiftList.addAll(responseObj.myGameGiftList);
                            // The adapter is given the grown list and then notified so it redraws
                            // with the appended gifts.
                            myGiftLvAdapter.setItems(myGiftList);
                            myGiftLvAdapter.notifyDataSetChanged();
                        } else if (isFirstReq) {
                            myGiftLv.getFooterView().setVisibility(View.INVISIBLE);
                            myGiftLv.getHeaderView().setVisibility(View.INVISIBLE);
                            myGiftLv.setVisibility(View.INVISIBLE);
                            noMoreGiftTv.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ToastUtils.showToast(mContext, responseObj.responseMsg);
                    }
                }
            } else if (code == 110) {
                noMoreGiftTv.setVisibility(View.GONE);
                loadingViewPb.setVisibility(View.GONE);
                if (myGiftList.size() == 0) {
                    myGiftLv.getFooterView().setVisibility(View.INVISIBLE);
                    myGiftLv.getHeaderView().setVisibility(View.INVISIBLE);
                    myGiftLv.setVisibility(View.INVISIBLE);
                    netErrorRl.setVisibility(View.VISIBLE);
                } else {
                    CommonUtils.showSingleToast(
                            mContext,
                            ResourceUtil.getStringResIDByName(mContext, "net_error_connect"));
                }
            }

        }
    };

    /**
     * Sends another request each time the fragment becomes visible. When the request is accepted
     * it hides the error panel and the no-gift text, which uses the views found in onCreateView;
     * replies are appended to myGiftList.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Log.i("MyGiftFragment", "obtainMyGameGiftList");
            if (obtainMyGameGiftList(GIFT_STATE_USABLE)) {
                netErrorRl.setVisibility(View.GONE);
                noMoreGiftTv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
    }

    /**
     * Pull-down hands myGiftList to reloadMyGifts for the usable state; the reply comes back
     * through callback.
     */
    @Override
    public void onRefresh(int flag) {
        getMyGameGiftListMgr.reloadMyGifts(GIFT_STATE_USABLE, myGiftList);
    }

    /**
     * XListView asks the manager here whether another page exists.
     */
    @Override
    public boolean hasMoreData(int flag) {
        return getMyGameGiftListMgr.hasMoreData();
    }

    /**
     * Pull-up fetches the next page; callback appends it to the rows already shown.
     */
    @Override
    public void onLoadMore(int flag) {
        getMyGameGiftListMgr.getMyGameGiftList(GIFT_STATE_USABLE);
    }

    /**
     * 展示已购买礼包列表的Adapter
     */
    private class MyGiftLvAdapter extends CommonBaseAdapter<GameGift> {

        public MyGiftLvAdapter(List<GameGift> dataList, Context con) {
            super(dataList, con);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CommonViewHolder viewHolder = CommonViewHolder.getCommonViewHolder(
                    convertView,
                    getActivity(),
                    ResourceUtil.getLayoutResIDByName(mContext, "my_gift_list_item"));

            ImageView gameIconIv = viewHolder.getView(ResourceUtil.getIdResIDByName(mContext, "game_icon_iv"), ImageView.class);
            TextView giftNameTv = viewHolder.getView(ResourceUtil.getIdResIDByName(mContext, "gift_name_tv"), TextView.class);
            TextView giftDescriptionTv = viewHolder.getView(ResourceUtil.getIdResIDByName(mContext, "gift_description_tv"), TextView.class);
            TextView activateCodeTv = viewHolder.getView(ResourceUtil.getIdResIDByName(mContext, "activate_code_tv"), TextView.class);
            Button copyCodeBtn = viewHolder.getView(ResourceUtil.getIdResIDByName(mContext, "copy_btn"), Button.class);
            if (null == myGiftList) {
                return null;
            }
            // Rows are bound from myGiftList by position, the same list the callback appends to.
            final GameGift gameGift = myGiftList.get(position);
            // Loads the gift icon with Glide, falling back to the prinorio_icon drawable when
            // loading fails, and crops it to fill the view.
            Glide.with(mConText).load(gameGift.getGameGiftIconUrl()).error(ResourceUtil.getDrawableResIDByName(mContext, "prinorio_icon")).centerCrop().into(gameIconIv);
            giftNameTv.setText(gameGift.getGameGiftName());
            // The description is parsed as HTML so any markup in it renders as styled text.
            giftDescriptionTv.setText(Html.fromHtml(gameGift.getGameGiftDesc()));
            activateCodeTv.setText(gameGift.getGameGiftGoodsCode());
            // The listener is set on every bind, so a recycled row copies the code of the gift it
            // now shows, not the one it held before.
            copyCodeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtils.copyStr(gameGift.getGameGiftGoodsCode(), mConText);
                    // Confirms the copy with the copy_right string.
                    CommonUtils.showSingleToast(mConText, getText(ResourceUtil.getStringResIDByName(mContext, "copy_right")).toString());
                }
            });
            return viewHolder.convertView;
        }
    }

}
