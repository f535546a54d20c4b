/*
 * Builds the rows of a payment channel list from a list of PayChannel objects. convert turns the
 * input into ViewItem rows: a heading row first, then one row for each channel that is shown.
 * Which channels are shown depends on the pay type and the coupon-page flag given to the
 * constructor, and the "0_GB" channel and mobile cards get special handling. getItemViewType
 * returns each row's itemtype so that recycled views match their layout, and getView binds each
 * row through a holder class picked by that type. updateChannels rebuilds the rows and updateGbao
 * changes the balance shown on the "0_GB" row; both are followed by a redraw.
 */
package com.pelterel.jolopay.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelterel.jolopay.bean.PayChannel;
import com.pelterel.jolopay.units.JoloPayChannel;
import com.pelterel.jolopay.utils.AndroidUtils;

import java.util.ArrayList;

public class JoloPayChannelAdapter extends BaseAdapter {
	/**
	 * Matches the itemtype values 0, 1 and 2 that getItemViewType returns; ListView needs every
	 * returned type to be below this count.
	 */
	private final static int TYPE_COUNT = 3;
	private final Context mContext;

	private LayoutInflater mInflater;

	/**
	 * Rows in display order; convert replaces the list as a whole rather than editing it in place.
	 */
	private ArrayList<ViewItem> mItems = new ArrayList<ViewItem>();

	/**
	 * Pay type values compared with mPayType. RECHARGE_PAY turns on the discount text and drops
	 * "6_TICKET" rows; DIRECT_PAY keeps the heading from taking the coupon-page title.
	 */
	public static int DIRECT_PAY = 1;
	public static int RECHARGE_PAY = 2;

	private int mPayType;
	/**
	 * Balance shown on the "0_GB" row after division by 100; a negative value leaves that text as
	 * it was.
	 */
	private int mGBao;

	private boolean isTicket = false; //是否为代金券选择页面

	public JoloPayChannelAdapter(Context context,
			ArrayList<PayChannel> channellist, int payType, int gBao,
			boolean isticket) {
		mContext = context;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// mPayType and isTicket must be set before convert runs, because convert reads both to
		// filter the rows; mGBao is read only while binding, so setting it afterwards is fine.
		mPayType = payType;
		isTicket = isticket;
		mItems = convert(channellist);
		mGBao = gBao;
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	public Object getItem(int position) {
		return mItems.get(position);
	}

	/**
	 * Rebuilds the rows using the pay type and coupon flag fixed at construction; a null or empty
	 * list clears every row, heading included.
	 */
	public void updateChannels(ArrayList<PayChannel> channellist) {
		mItems = convert(channellist);
		notifyDataSetChanged();
	}

	public void updateGbao(int gbao) {
		mGBao = gbao;
		notifyDataSetChanged();
	}

	@Override
	public int getViewTypeCount() {
		return TYPE_COUNT;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Because the type comes from the row, ListView hands getView only a recycled view built
		// for the same type, which is why each case can cast getTag to its own holder class.
		return mItems.get(position).itemtype;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		View v = null;
		OthersHolder othersHolder;
		GBaoHolder gBaoHolder;
		PayHolder payHolder;
		// Each case inflates its own layout on first use, stores a holder in the tag and binds
		// through that holder's setdata.
		int type = getItemViewType(position);
		ViewItem item = (ViewItem) getItem(position);
		switch (type) {
		case 0:
			if (convertView == null) {
				gBaoHolder = new GBaoHolder();
				v = mInflater.inflate(AndroidUtils.getLayoutResIDByName(mContext,
						"jolopay_pay_item1"), null); // 加载Item的布局
				gBaoHolder.root = v;
				v.setTag(gBaoHolder);
			} else {
				gBaoHolder = (GBaoHolder) convertView.getTag();
				v = convertView;
			}
			gBaoHolder.setdata(item);
			return v;
		case 1:
			if (convertView == null) {
				othersHolder = new OthersHolder();
				v = mInflater.inflate(AndroidUtils.getLayoutResIDByName(mContext,
						"jolopay_pay_item2"), null); // 加载Item的布局
				othersHolder.root = v;
				v.setTag(othersHolder);
			} else {
				othersHolder = (OthersHolder) convertView.getTag();
				v = convertView;
			}
			othersHolder.setdata(item);
			return v;
		case 2:
			if (convertView == null) {
				payHolder = new PayHolder();
				v = mInflater.inflate(AndroidUtils.getLayoutResIDByName(mContext,
						"jolopay_pay_item3"), null); // 加载Item的布局
				payHolder.root = v;
				v.setTag(payHolder);
			} else {
				payHolder = (PayHolder) convertView.getTag();
				v = convertView;
			}
			payHolder.setdata(item);
			return v;
		// A type outside 0 to 2 returns the recycled view unbound.
		default:
			return convertView;
		}
	}

	private class GBaoHolder {
		View root;

		/**
		 * Looks up title_tv on every bind; the holder keeps only the row root.
		 */
		public void setdata(ViewItem item) {
			TextView tv = (TextView) root.findViewById(AndroidUtils
					.getIdResIDByName(mContext, "title_tv"));
			tv.setText(item.title);
		}
	}

	private class OthersHolder {
		View root;

		public void setdata(ViewItem item) {
			TextView tv = (TextView) root.findViewById(AndroidUtils
					.getIdResIDByName(mContext, "title_tv"));
			tv.setText(item.title);
		}
	}

	private class PayHolder {
		View root;

		public void setdata(ViewItem item) {
			ImageView iv = (ImageView) root.findViewById(AndroidUtils
					.getIdResIDByName(mContext, "pay_channel_iv"));
			// Icon and label are both chosen from the channel string, matched without regard to
			// case.
			iv.setImageResource(getChannelDrawableID(item.channel));
			TextView tv = (TextView) root.findViewById(AndroidUtils
					.getIdResIDByName(mContext, "pay_channel_tv"));
			tv.setText(getChannelName(item.channel));

			TextView discountTV = (TextView) root.findViewById(AndroidUtils
					.getIdResIDByName(mContext, "pay_discount_tv"));

			TextView gbaoTV = (TextView) root.findViewById(AndroidUtils
					.getIdResIDByName(mContext, "pay_gbao_tv"));
			// The "0_GB" row never shows a discount. With mGBao at 250, the format argument is 250
			// / 100 = 2 by integer division.
			if (item.channel.equalsIgnoreCase("0_GB")) {
				discountTV.setVisibility(View.GONE);
				if (mGBao >= 0) {
					gbaoTV.setText(mContext.getString(AndroidUtils
							.getStringResIDByName(mContext, "jolopay_gbao_value2"),
							(mGBao / 100)));
					gbaoTV.setVisibility(View.VISIBLE);
				}
			} else {
				// For other channels the balance text is hidden. The discount shows only in
				// recharge mode, and only when the PayChannel is present, has discountSupport 1
				// and has a non-empty description. Every branch sets visibility because rows are
				// recycled.
				gbaoTV.setVisibility(View.GONE);
				if (mPayType == RECHARGE_PAY) {
					if (item.payChannel != null
							&& item.payChannel.getDiscountSupport() == 1 && !TextUtils.isEmpty(item.payChannel.getDiscountDesc())) {
						discountTV.setText(item.payChannel.getDiscountDesc());
						discountTV.setVisibility(View.VISIBLE);
					}  else {
						discountTV.setVisibility(View.GONE);
					}
				} else {
					discountTV.setVisibility(View.GONE);
				}
			}
		}
	}
	/**
	 * Maps a channel string to a display name resource. The three "1_" card channels share one
	 * name, and "5_WEIXIN", "7_WEIXINH5", "8_WEIXINH5_PINGAN" and "9_WEIXINH5_ZHANGLING" share
	 * another. Any string not listed returns the literal "unknown".
	 */
	private String getChannelName(String paychannel) {
		if (paychannel.equalsIgnoreCase("2_ALIPAY")) {
			return mContext.getString(AndroidUtils.getStringResIDByName(mContext,
					"jolopay_channel_alipay"));
		} else if (paychannel.equalsIgnoreCase("1_SZX")) {
			return mContext.getString(AndroidUtils.getStringResIDByName(mContext,
					"jolopay_channel_card"));
		} else if (paychannel.equalsIgnoreCase("1_UNICOM")) {
			return mContext.getString(AndroidUtils.getStringResIDByName(mContext,
					"jolopay_channel_card"));
		} else if(paychannel.equalsIgnoreCase("1_TELECOM")){
			return mContext.getString(AndroidUtils.getStringResIDByName(mContext,
					"jolopay_channel_card"));
		}else if (paychannel.equalsIgnoreCase("3_DNA")) {
			return mContext.getString(AndroidUtils.getStringResIDByName(mContext,
					"jolopay_channel_visa"));
		} else if (paychannel.equalsIgnoreCase("5_WEIXIN")) {
			return mContext.getString(AndroidUtils.getStringResIDByName(mContext,
					"jolopay_channel_weixin"));
		} else if (paychannel.equalsIgnoreCase("0_GB")) {
			return mContext.getString(AndroidUtils.getStringResIDByName(mContext,
					"jolopay_channel_gpay"));
		} else if (paychannel.equalsIgnoreCase("6_TICKET")) {
			return mContext.getString(AndroidUtils.getStringResIDByName(mContext,
					"jolopay_channel_ticket"));
		} else if (paychannel.equalsIgnoreCase("7_WEIXINH5")) {
			return mContext.getString(AndroidUtils.getStringResIDByName(mContext,
					"jolopay_channel_weixin"));
		} else if (paychannel.equalsIgnoreCase("8_WEIXINH5_PINGAN") ||
				paychannel.equalsIgnoreCase("9_WEIXINH5_ZHANGLING")) { // 微信H5支付
			return mContext.getString(AndroidUtils.getStringResIDByName(mContext,
					"jolopay_channel_weixin"));
		} else if (paychannel.equalsIgnoreCase("10_ALIPAYQR")) { //支付宝扫码支付
			return mContext.getString(AndroidUtils.getStringResIDByName(mContext,
					"jolopay_channel_alipay_qrcode"));
		} else if (paychannel.equalsIgnoreCase("11_WEIXINQR")) { //微信扫码支付
			return mContext.getString(AndroidUtils.getStringResIDByName(mContext,
					"jolopay_channel_weixin_qrcode"));
		} else {
			return "unknown";
		}

	}

	/**
	 * Uses the same matching as getChannelName but returns drawables; an unmatched string gives 0
	 * instead of a resource ID.
	 */
	private int getChannelDrawableID(String paychannel) {

		if (paychannel.equalsIgnoreCase("2_ALIPAY")) {
			return AndroidUtils.getDrawableResIDByName(mContext,
					"jolopay_channel_alipay");
		} else if (paychannel.equalsIgnoreCase("1_SZX")) {
			return AndroidUtils.getDrawableResIDByName(mContext,
					"jolopay_channel_card");
		} else if (paychannel.equalsIgnoreCase("1_UNICOM")) {
			return AndroidUtils.getDrawableResIDByName(mContext,
					"jolopay_channel_card");
		}else if (paychannel.equalsIgnoreCase("1_TELECOM")) {
			return AndroidUtils.getDrawableResIDByName(mContext,
					"jolopay_channel_card");
		} else if (paychannel.equalsIgnoreCase("3_DNA")) {
			return AndroidUtils.getDrawableResIDByName(mContext,
					"jolopay_channel_visa");
		} else if (paychannel.equalsIgnoreCase("5_WEIXIN")) {
			return AndroidUtils.getDrawableResIDByName(mContext,
					"jolopay_channel_weixin");
		} else if (paychannel.equalsIgnoreCase("0_GB")) {
			return AndroidUtils.getDrawableResIDByName(mContext,
					"jolopay_channel_gbao");
		} else if (paychannel.equalsIgnoreCase("6_TICKET")) {
			return AndroidUtils.getDrawableResIDByName(mContext,
					"jolopay_channel_ticket");
		} else if (paychannel.equalsIgnoreCase("7_WEIXINH5")) {
			return AndroidUtils.getDrawableResIDByName(mContext,
					"jolopay_channel_weixin");
		} else if (paychannel.equalsIgnoreCase("8_WEIXINH5_PINGAN") || // 平安
				paychannel.equalsIgnoreCase("9_WEIXINH5_ZHANGLING")) { //掌灵
			return AndroidUtils.getDrawableResIDByName(mContext,
					"jolopay_channel_weixin");
		} else if (paychannel.equalsIgnoreCase("10_ALIPAYQR")) { //支付宝扫码支付
			return AndroidUtils.getDrawableResIDByName(mContext,
					"jolopay_channel_alipay_qrcode");
		} else if (paychannel.equalsIgnoreCase("11_WEIXINQR")) { //微信扫码支付
            return AndroidUtils.getDrawableResIDByName(mContext,
                    "jolopay_channel_weixin_qrcode");
        } else {
			return 0;
		}
	}

	/**
	 * Example in recharge mode off the coupon page: the input is card A, "6_TICKET", card B,
	 * "0_GB", where A and B are both accepted by isMobileCard. The output is the heading, A and a
	 * "0_GB" row. The ticket is dropped for recharge, and B is dropped because a mobile card is
	 * already in.
	 */
	private ArrayList<ViewItem> convert(ArrayList<PayChannel> channellist) {
		ArrayList<ViewItem> items = new ArrayList<ViewItem>();
		// Null or empty input yields no rows at all, not even the heading.
		if (channellist == null || channellist.size() == 0) {
			return items;
		}

		// The heading row (type 1) always comes first. Its title uses jolopay_select_others3 only
		// on the coupon page outside direct pay, and jolopay_select_others2 in every other case.
		ViewItem otheritem = new ViewItem();
		otheritem.itemtype = 1;
		if (mPayType == DIRECT_PAY) {
			otheritem.title = mContext.getString(AndroidUtils
					.getStringResIDByName(mContext, "jolopay_select_others2"));
		} else {
			otheritem.title = mContext.getString(AndroidUtils
					.getStringResIDByName(mContext, "jolopay_select_others2"));
			if (isTicket) {
				otheritem.title = mContext.getString(AndroidUtils
						.getStringResIDByName(mContext, "jolopay_select_others3"));
			}
		}
		items.add(otheritem);

		// Checks run in this order for each channel: ticket in recharge mode, isGBAO on the coupon
		// page, then "0_GB", then mobile cards.
		boolean isContainCard = false; //是否已经包含运营商卡，运营商卡只显示一张
		for (PayChannel channel : channellist) {
			if ((mPayType == RECHARGE_PAY) && (channel.getPayChannelName().equalsIgnoreCase("6_TICKET"))) {
				continue; //兑换流程不显示代金券项
			}

			//代金券页面，只显示代金券支持的支付方式
			if (isTicket) {
				if (JoloPayChannel.isGBAO(channel.getPayChannelName())) {
					continue;
				}
			}
			if (channel.getPayChannelName().equalsIgnoreCase("0_GB")) {
				// The "0_GB" row carries only the channel string; payChannel stays null, and the
				// discount check in PayHolder tests for that.
				ViewItem item = new ViewItem();
				item.itemtype = 2;
				item.channel = "0_GB";
				items.add(item);
				continue;
			} else {
				//代金券页面不显示手机卡，其他页面手机卡只显示第一种
				if (isTicket && JoloPayChannel.isMobileCard(channel
						.getPayChannelName())) {
					continue;
				}
				// isContainCard is checked before it is set, so the first mobile card passes and
				// sets it, and every later one is skipped.
				if (JoloPayChannel.isMobileCard(channel.getPayChannelName()) && isContainCard) {
					continue;
				}
				if (JoloPayChannel.isMobileCard(channel.getPayChannelName())) {
					isContainCard = true;
				}
				ViewItem item = new ViewItem();
				item.itemtype = 2;
				item.channel = channel.getPayChannelName();
				item.payChannel = channel;
				items.add(item);
				continue;
			}

		}
		return items;

	}

	/**
	 * 判断列表中是否包含GBao
	 */
	private boolean isContainGBAO(ArrayList<PayChannel> channellist) {
		// Returns true at the first name equal to "0_GB", ignoring case; a null or empty list
		// gives false.
		if (channellist == null || channellist.size() == 0) {
			return false;
		}
		boolean isContain = false;
		for (PayChannel channel : channellist) {
			if (channel.getPayChannelName().equalsIgnoreCase("0_GB")) {
				isContain = true;
				break;
			}
		}
		return isContain;
	}

	/**
	 * One list row. Heading rows use only title, and channel rows use channel and payChannel;
	 * payChannel is null for the "0_GB" row.
	 */
	public class ViewItem {
		public int itemtype; // 0: gbao; 1:others ; 2:channel;
		public String title;
		public String channel;
		public PayChannel payChannel;
	}

}
