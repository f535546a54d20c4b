/*
 * Shows a list of game gifts fetched through GetGameGiftListMgr and opens a gift's detail screen
 * when a row is tapped. initView reads a stored ad record. When it is a valid position-3 ad,
 * isShowGift cuts the list to three gifts, and GiftListAdapter appends one extra row showing the
 * ad image, which opens the ad's download address when tapped. The manager reports back through
 * callback, which switches between the loading bar, the list, the empty-list text and the
 * network-error panel. The reload button hides the error panel and repeats the request. giftList
 * is shared by callback, the adapter's rows and onItemClick.
 */
package com.tordarex.home.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelterel.account.net.beans.req.SdkAd;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.util.DataStoreUtils;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.account.util.ToastUtils;
import com.tordarex.home.activity.GiftDetailActivity;
import com.tordarex.home.adapter.CommonBaseAdapter;
import com.tordarex.home.bean.GameGiftBean;
import com.tordarex.home.bean.GetGameGiftListData;
import com.tordarex.home.datamgr.GetGameGiftListMgr;
import com.tordarex.home.utils.CommonUtils;

import java.util.List;

public class GiftListingFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Values of GameGiftBean.gameGiftStatus that getView maps to the label and background of each
     * row's status text.
     */
    private static final byte GIFT_STATE_GETATABLE = 1;
    private static final byte GIFT_STATE_GOTTERN = 2;
    private static final byte GIFT_STATE_OUT_OF_DATE = 3;
    private static final byte GIFT_STATE_TAKE_OUT = 4;
    /**
     * Intent extra key under which onItemClick passes the tapped gift's gameGiftCode to
     * GiftDetailActivity.
     */
    public static final String GAME_GIFT_CODE = "gameGiftCode";
    private Context mContext;
    private ListView giftListLv;
    private TextView noMoreGiftTv;
    private Button reloadBtn;
    private View netErrorRl;
    private ProgressBar loadingViewPb;
    private View view;

    private List<GameGiftBean> giftList;
    private GiftListAdapter giftListAdapter;
    private GetGameGiftListMgr getGameGiftListMgr;

    /**
     * Set once in initView from the stored ad record. When true, the list is cut to three gifts,
     * the adapter adds a trailing ad row, and onResume moves the list selection.
     */
    private boolean isShowGift;

    /**
     * Receives the manager's results: what 100 carries a GetGameGiftListData, and what 110 is
     * handled as a connection failure. Both paths hide the loading bar.
     */
    private DataManagerCallBack callback = new DataManagerCallBack() {
        @Override
        public void onBack(int what, int type, int code, Object obj) {
            if (what == 100) {
                if (obj != null && obj instanceof GetGameGiftListData) {
                    GetGameGiftListData getGameGiftListData = (GetGameGiftListData) obj;
                    giftListLv.setVisibility(View.VISIBLE);
                    // Only a reponseCode of 200 counts as success. Any other code keeps the gifts
                    // already listed and shows the error panel only when nothing has been listed
                    // yet, plus a toast with the server's message.
                    if (getGameGiftListData.reponseCode == 200) {
                        loadingViewPb.setVisibility(View.GONE);
                        if (getGameGiftListData.listGameGift != null && getGameGiftListData.listGameGift.size() > 0) {
                            giftListLv.setVisibility(View.VISIBLE);
                            giftList = getGameGiftListData.listGameGift;
                            if (isShowGift) {
                                // With the ad row on, at most three gifts are kept. A reply of 5
                                // gifts becomes its first 3, so the adapter counts 4 rows and
                                // position 3 is the ad row. subList returns a view backed by the
                                // reply's list.
                                giftList = giftList.subList(0, Math.min(3, giftList.size()));
                            }
                            giftListAdapter.setItems(giftList);
                            giftListAdapter.notifyDataSetChanged();
                        } else {
                            // A successful reply with no gifts shows the empty text and leaves the
                            // adapter's items unchanged.
                            noMoreGiftTv.setVisibility(View.VISIBLE);
                        }
                    } else {
                        loadingViewPb.setVisibility(View.GONE);
                        if (giftList == null || giftList.size() == 0) {
                            netErrorRl.setVisibility(View.VISIBLE);
                        }
                        ToastUtils.showToast(mContext, getGameGiftListData.responseMsg);
                    }
                }
            } else if (what == 110) {
                loadingViewPb.setVisibility(View.GONE);
                noMoreGiftTv.setVisibility(View.GONE);
                // An empty screen gets the error panel with its reload button. A screen that
                // already shows gifts keeps them and only shows the net_error_connect toast.
                if (giftList == null || giftList.size() == 0) {
                    netErrorRl.setVisibility(View.VISIBLE);
                } else {
                    CommonUtils.showSingleToast(mContext, ResourceUtil.getStringResIDByName(mContext, "net_error_connect"));
                }
            }
        }
    };

    private SdkAd sdkAd;

    @Override
    public void onAttach(Activity activity) {
        // Holds the host activity as the context for resource lookups, the adapter and toasts
        // until onDetach clears it.
        mContext = this.getActivity();
        super.onAttach(activity);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(ResourceUtil.getLayoutResIDByName(mContext, "gift_listing_fragment"), container, false);
        initView();
        return view;
    }

    private void initView() {

        // The ad row is shown only for a stored ad whose position is 3 and whose valid flag is 1.
        // A null record, or null position or flag, leaves isShowGift false.
        sdkAd = SdkAd.toSdkAd(DataStoreUtils.readLocalInfo(mContext, "gift_adv"));
        isShowGift = sdkAd != null
                && sdkAd.getSdkAdPosition() != null
                && sdkAd.getSdkAdPosition() == 3 && sdkAd.getSdkAdValid() != null
                && sdkAd.getSdkAdValid() == 1;

        //get game gift listing
        if (null == getGameGiftListMgr) {
            // Created once per fragment instance and reused by the reload button.
            getGameGiftListMgr = new GetGameGiftListMgr(callback);
        }
        getGameGiftListMgr.getGameGiftList();

        //the main layout
        netErrorRl = view.findViewById(ResourceUtil.getIdResIDByName(mContext, "net_error_rl"));
        reloadBtn = (Button) view.findViewById(ResourceUtil.getIdResIDByName(mContext, "reload_btn"));
        loadingViewPb = (ProgressBar) view.findViewById(ResourceUtil.getIdResIDByName(mContext, "loading_view_pb"));
        noMoreGiftTv = (TextView) view.findViewById(ResourceUtil.getIdResIDByName(mContext, "no_more_gift_tv"));
        giftListLv = (ListView) view.findViewById(ResourceUtil.getIdResIDByName(mContext, "gift_list_lv"));

        //gift listing layout
        giftListAdapter = new GiftListAdapter(giftList, mContext);

        giftListLv.setAdapter(giftListAdapter);
        giftListLv.setOnItemClickListener(this);

        //reload button   layout when the network is off
        reloadBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Shows the loading bar again before re-requesting, because callback hides it on
                // either outcome.
                netErrorRl.setVisibility(View.GONE);
                loadingViewPb.setVisibility(View.VISIBLE);
                getGameGiftListMgr.getGameGiftList();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume of the fragment, but only touches the list when the ad row is on.
        if (isShowGift) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                giftListLv.setSelection(2);
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                giftListLv.setSelection(200);
            }
        }
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
    }

    /**
     * Positions below giftList.size() are gifts. The position equal to the size is the ad row,
     * which exists only when isShowGift is set. With three gifts, taps on 0 to 2 open
     * GiftDetailActivity and a tap on 3 opens the ad. Taps before any data has arrived are
     * ignored.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (giftList == null) {
            return;
        }
        if (position < giftList.size()) {
            GameGiftBean giftInfo = giftList.get(position);
            Intent intent = new Intent(mContext, GiftDetailActivity.class);
            intent.putExtra(GAME_GIFT_CODE, giftInfo.gameGiftCode);
            startActivity(intent);
        }
        if (position == giftList.size() && isShowGift) {
            // Opens the ad's download address in whatever app handles ACTION_VIEW, falling back to
            // a fixed address when the ad has none.
            if (!TextUtils.isEmpty(sdkAd.getSdkAdDownloadUrl())) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(sdkAd.getSdkAdDownloadUrl()));
                startActivity(intent);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://service.gift-center.example/page?id=gc"));
                startActivity(intent);
            }
        }
    }

    /**
     * GiftListAdapter
     * <p>
     * 礼品item列表显示适配器
     */
    private class GiftListAdapter extends CommonBaseAdapter<GameGiftBean> {

        /**
         * footerId and layoutId double as markers. Each returned row stores, under itemKeyType,
         * which layout it was built from, and stores its ViewHolder under that layout's id. A
         * recycled row is therefore reused only for the same kind of row.
         */
        Integer footerId = ResourceUtil.getLayoutResIDByName(mContext, "jolo_recycle_item_image_header");
        Integer layoutId = ResourceUtil.getLayoutResIDByName(mContext, "gift_list_lv_item");
        int itemKeyType = ResourceUtil.getIdResIDByName(mContext, "jolo_gift_list_item_type");

        public GiftListAdapter(List<GameGiftBean> list,
                               Context context) {
            super(list, context);
        }

        private class ViewHolder {
            private TextView gameNameTv;
            private ImageView gameIconIv;
            private TextView remainTicketCountTv;
            private TextView takeOutTv;
            private ImageView giftImage;
        }

        /**
         * With the ad row on, the count is the gift count plus one, or 1 with no items, so the ad
         * shows even before data loads.
         */
        @Override
        public int getCount() {
            if (isShowGift) {
                return items != null ? items.size() + 1 : 1;
            }
            return items == null ? 0 : items.size();
        }

        @Override
        public GameGiftBean getItem(int position) {
            // Returns null for the trailing ad row's position.
            return position < items.size() ? items.get(position) : null;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The ad row is used when there are no items or the position is one past the last
            // gift.
            if ((items == null || position == items.size()) && isShowGift) {
                ViewHolder holder;
                // A recycled view built from the gift layout carries layoutId under itemKeyType,
                // so it is dropped and a fresh ad row is inflated.
                if (convertView == null || !convertView.getTag(itemKeyType).equals(footerId)) {
                    convertView = View.inflate(mContext, ResourceUtil.getLayoutResIDByName(mContext,
                            "jolo_recycle_item_image_header"), null);
                    holder = new ViewHolder();
                    holder.giftImage = (ImageView) convertView.findViewById(ResourceUtil.getIdResIDByName(mContext, "jolo_recycler_header_image"));
                    convertView.setTag(footerId, holder);
                } else {
                    holder = (ViewHolder) convertView.getTag(footerId);
                }
                convertView.setTag(itemKeyType, footerId);
                // Landscape loads the first image address and portrait the second. Only the first
                // address is checked for being non-empty.
                if (sdkAd != null && !TextUtils.isEmpty(sdkAd.getSdkAdImgUrl1())) {
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        Glide.with(mContext).load(sdkAd.getSdkAdImgUrl1()).into(holder.giftImage);
                    } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        Glide.with(mContext).load(sdkAd.getSdkAdImgUrl2()).into(holder.giftImage);
                    }
                }
                return convertView;
            } else {
                ViewHolder holder;
                // Same recycling test as the ad row: a recycled ad row carries footerId, so it is
                // replaced by a freshly inflated gift row.
                if (convertView == null || !convertView.getTag(itemKeyType).equals(layoutId)) {
                    convertView = View.inflate(mContext, ResourceUtil.getLayoutResIDByName(mContext, "gift_list_lv_item"), null);
                    holder = new ViewHolder();
                    holder.gameIconIv = (ImageView) convertView
                            .findViewById(ResourceUtil
                                    .getIdResIDByName(mContext,
                                            "game_icon_iv"));
                    holder.gameNameTv = (TextView) convertView
                            .findViewById(ResourceUtil
                                    .getIdResIDByName(mContext,
                                            "game_name_tv"));
                    holder.remainTicketCountTv = (TextView) convertView
                            .findViewById(ResourceUtil
                                    .getIdResIDByName(mContext,
                                            "remain_ticket_count_tv"));

                    holder.takeOutTv = (TextView) convertView
                            .findViewById(ResourceUtil
                                    .getIdResIDByName(mContext,
                                            "take_out_tv"));
                    convertView.setTag(layoutId, holder);
                } else {
                    holder = (ViewHolder) convertView.getTag(layoutId);
                }
                convertView.setTag(itemKeyType, layoutId);

                // Row data is read from giftList, the same list callback passed to setItems.
                final GameGiftBean gameGiftInfo = giftList.get(position);
                if (holder.gameIconIv != null) {
                    Glide.with(mConText)
                            .load(gameGiftInfo.gameGiftIconUrl)
                            .error(ResourceUtil
                                    .getDrawableResIDByName(mContext, "menu_gift"))
                            .centerCrop()
                            .into(holder.gameIconIv);
                }
                holder.gameNameTv.setText(gameGiftInfo.gameGiftName);
                holder.remainTicketCountTv
                        .setText(getString(
                                ResourceUtil
                                        .getStringResIDByName(mContext,
                                                "ticket_remain"),
                                gameGiftInfo.gameGiftGoodsRemainNum));
                // Clears the background first, because a recycled row may still carry the
                // highlight from an expired or taken-out gift.
                holder.takeOutTv.setBackgroundResource(0);
                // Statuses 1 and 2 only change the label. Statuses 3 and 4 show the ticket_without
                // label on the jolo_takeout_color background, and 3 also overwrites the remaining
                // count with 0. Any other status keeps the cleared background and the label the
                // recycled row already had.
                if (gameGiftInfo.gameGiftStatus == GIFT_STATE_GETATABLE) {
                    holder.takeOutTv.setText(ResourceUtil
                            .getStringResIDByName(mContext,
                                    "ticket_getatable"));
                } else if (gameGiftInfo.gameGiftStatus == GIFT_STATE_GOTTERN) {
                    holder.takeOutTv.setText(ResourceUtil
                            .getStringResIDByName(mContext,
                                    "ticket_gottern"));
                } else if (gameGiftInfo.gameGiftStatus == GIFT_STATE_OUT_OF_DATE) {
                    holder.takeOutTv.setText(ResourceUtil
                            .getStringResIDByName(mContext,
                                    "ticket_without"));

                    holder.takeOutTv
                            .setBackgroundResource(ResourceUtil
                                    .getColorResIDByName(
                                            mContext,
                                            "jolo_takeout_color"));

                    holder.remainTicketCountTv
                            .setText(getString(
                                    ResourceUtil
                                            .getStringResIDByName(
                                                    mContext,
                                                    "ticket_remain"),
                                    0));
                }else if (gameGiftInfo.gameGiftStatus == GIFT_STATE_TAKE_OUT) {
                    holder.takeOutTv.setText(ResourceUtil
                            .getStringResIDByName(mContext,
                                    "ticket_without"));
                    holder
                            .takeOutTv
                            .setBackgroundResource(ResourceUtil
                                    .getColorResIDByName(
                                            mContext,
                                            "jolo_takeout_color"));
                }
                return convertView;
            }

        }
    }

    @Override
    public void onDetach() {
        // Cleared so the fragment stops holding the activity after detaching; callback and the
        // adapter both read mContext.
        mContext = null;
        super.onDetach();
    }
}
