/*
 * Runs a payment screen. It reads a signed order from the launching intent, fetches goods,
 * discount and coupon data, shows the payable total, and lets the user pick a pay channel from a
 * list. Each channel handler checks the amount and asks DirectPay to create a server order through
 * a callback with start, success, fail and net-error branches. It then hands the returned data to
 * the matching SDK, to a QR-code screen or straight to checkOrder. Results come back through
 * onActivityResult, onIpaynowTransResult or onResultBack. Shared state ties the goods, coupon and
 * G-bao views together: mOrder, chooseCouponNumber, hasDiscount, gBaoViewShow and mGBao.
 */
package com.pelterel.jolopay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ipaynow.plugin.api.IpaynowPlugin;
import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;
import com.pelterel.account.net.AbstractNetData;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.ui.dialog.ConfirmDlg;
import com.pelterel.account.ui.dialog.CustomWaitingDialog;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.jolopay.httpconnect.DirectPay;
import com.pelterel.jolopay.httpconnect.GetPayAccount;
import com.pelterel.jolopay.units.JoloOrderResult;
import com.pelterel.jolopay.units.JoloPayChannel;
import com.pelterel.jolopay.units.JolopayOrderBean;
import com.pelterel.jolopay.units.OrderBean;
import com.pelterel.jolopay.utils.AndroidUtils;
import com.pelterel.account.beans.ClientInfo;
import com.pelterel.jolopay.utils.JoloPayJoloOrder;
import com.pelterel.jolopay.utils.SLog;
import com.pelterel.jolopay.views.DialogHelper;
import com.pelterel.jolopay.views.GbaoPayTipDialog;
import com.pelterel.jolopay.views.JoloPayChannelAdapter;
import com.pelterel.jolopay.views.JolopayTicketAdapter;
import com.pelterel.jolopay.widget.FixListView;
import com.tordarex.home.activity.PersonalCentraMainActivity;
import com.tordarex.home.activity.TicketActivity;
import com.tordarex.home.activity.TicketCenterActivity;
import com.tordarex.home.datamgr.GetGoodsDataMgr;
import com.tordarex.home.datamgr.TicketUsableMgr;
import com.tordarex.home.ui.widget.DronwStateBarUtil;
import com.tordarex.home.ui.widget.floatball.FloatBallService;
import com.tordarex.home.utils.SaveDataBeanMgr;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

/**
 * Implements ReceivePayResult so the ipaynow plugin can deliver its outcome to
 * onIpaynowTransResult. Fields such as mOrder, mAdapter, mSubmitButton, mScrollView,
 * chooseCouponNumber and alipayIsLoading are not declared here, so they are inherited from
 * BaseActivity.
 */
public class JoloPayActivity extends BaseActivity implements ReceivePayResult {
	private static final String TAG = "JoloPayActivity";
	/**
	 * G-bao balance in the same units as mOrder.amount: it is compared with the order amount and
	 * divided by 100 for display. getGBao, recharge results and onResultBack each overwrite it.
	 */
	private int mGBao;
	private IpaynowPlugin mIpaynowplugin;
	private GetGoodsDataMgr getGoodsDataMgr;
	private TicketUsableMgr ticketUsableMgr;
	private JolopayOrderBean orderInfo;

	private TextView discoutPriceTV;
	private LinearLayout discountPricell;
	private LinearLayout ticketListll;
	private RelativeLayout ticketListRl;
	private TextView totalPriceTV;
	private RelativeLayout totalRl;
	
	/**
	 * Records which price reductions the last goods response offered: 0 for none, or one of the
	 * three constants below. showGoodsInfo sets it; the G-bao branch of the channel list and
	 * gotoSelectView read it.
	 */
	private int hasDiscount = 0;
	private static int HAS_TICKET = 1;
	private static int HAS_DISCOUNT = 2;
	private static int HAS_TICKET_AND_DISCOUNT = 3;
	/**
	 * True while the G-bao view is on screen, so a goods refresh keeps the discount row hidden
	 * there. gotoGbao sets it and gotoSelectView clears it.
	 */
	private boolean gBaoViewShow = false;
	
	/**
	 * Builds the channel adapter with the cached balance and wires the personal-centre link. It
	 * then sets up the ipaynow plugin, starts the goods request and shows the channel list. The
	 * floating ball service is stopped for the life of this screen.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AndroidUtils.getLayoutResIDByName(this, "jolopay_main"));
		DronwStateBarUtil.setDronwStateBar(this);
        // Makes the window fill the screen in both directions, whatever size the theme would give
        // it.
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        
		mGBao = SaveDataBeanMgr.getInstance().getNewGbao();
		mAdapter = new JoloPayChannelAdapter(this, getChannels(),
				JoloPayChannelAdapter.DIRECT_PAY, mGBao, false);
		// The coupon adapter starts empty and is filled by showGoodsInfo once the goods response
		// arrives.
		ticketAdapter = new JolopayTicketAdapter(mCtx);
		
		View centerTextView = findViewById(ResourceUtil.getIdResIDByName(mCtx, "jolopay_title_pesoncenter_tv"));
		centerTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent =  new Intent(mCtx, PersonalCentraMainActivity.class);
				startActivity(intent);
			}
		});	 
		
		initTitleBottomView(getString(AndroidUtils.getStringResIDByName(mCtx, "jolopay_title"))); 
		// init(this) ties the plugin to this activity; onDestroy calls its onActivityDestroy.
		mIpaynowplugin = IpaynowPlugin.getInstance().init(this);
		initGoodsView();
		gotoSelectView();
		hideFloatView();
        
	}
	
	/**
	 * Shows the goods section and starts the asynchronous goods request. Until showGoodsInfo
	 * replaces it, the undiscounted order amount is displayed in hundredths: 1999 shows as
	 * "¥19.99".
	 */
	private void initGoodsView() { 
		showGoods(true);
		getGoodsData();
		totalPriceTV = (TextView) findViewById(AndroidUtils.getIdResIDByName(mCtx, "jolopay_pay_amount_tv"));
		totalPriceTV.setText("¥" + mOrder.amount * 1.0 / 100);

	}

	/**
	 * Reads the order JSON and its signature from the launching intent and builds mOrder from them
	 * together with the client info. Every request and pay method in this class reads mOrder, so
	 * it must be set before them.
	 */
	@Override
	protected void initUserData() {
		super.initUserData();

		Intent intent = getIntent();
		mjoloorderString = intent.getStringExtra("pay_req_order");
		mjoloorderSign = intent.getStringExtra("pay_req_sign");
		SLog.i(TAG, "mjoloorderString = " + mjoloorderString);
		SLog.i(TAG, "mjoloorderSign = " + mjoloorderSign);
		// A missing signature only shows a toast; the order is still built and the screen carries
		// on.
		if (TextUtils.isEmpty(mjoloorderSign)) {
			DialogHelper.showToast(mCtx,
					AndroidUtils.getStringResIDByName(mCtx,
							"jolopay_toast_pkcs8_error"));
		}
		JoloPayJoloOrder joloorder = new JoloPayJoloOrder(mjoloorderString);
		mOrder = new OrderBean(joloorder, ClientInfo.getInstance(this)); 
	}	

	/**
	 * 优惠券部分
	 */
	DataManagerCallBack goodsCallBack = new DataManagerCallBack() { 
		// Closes the waiting dialog opened by getGoodsData or onResume. When the result is network
		// data, it is cast to the goods bean and redrawn through showGoodsInfo; any other result
		// only closes the dialog.
		@Override
		public void onBack(int command, int msgKey, int workStatus, Object obj) {
			CustomWaitingDialog.dismissWaitDlg();  
			if (obj != null && obj instanceof AbstractNetData) {
				JolopayOrderBean orderInfo = (JolopayOrderBean) obj;
				if (orderInfo != null) { 
					showGoodsInfo(orderInfo);
				}
			}
		}
	};

	/**
	 * Keeps one GetGoodsDataMgr so onResume can repeat the same request with the same callback.
	 */
	private void getGoodsData() { 
		if (getGoodsDataMgr == null){
			getGoodsDataMgr = new GetGoodsDataMgr(goodsCallBack);
		} 
		getGoodsDataMgr.request(mOrder);
		CustomWaitingDialog.showWaitDlg(mCtx);
	} 
	 
	/**
	 * Redraws the price area from a goods response. It classifies the reductions into hasDiscount,
	 * shows or hides the discount row, fills the coupon list, decides which coupon is selected and
	 * writes the payable total. All listeners are set again on every call, so a refresh replaces
	 * the earlier ones.
	 */
	private void showGoodsInfo(JolopayOrderBean orderInfo) {
		
		if (orderInfo == null)
			return; 
		
		final TextView ticketPriceTV = (TextView) findViewById(AndroidUtils.getIdResIDByName(mCtx, "jolopay_ticket_vaule_tv")); 
		final TextView ticketNumberTV = (TextView) findViewById(AndroidUtils.getIdResIDByName(mCtx, "jolopay_ticket_number_tv")); 
		final TextView totalTipTV = (TextView) findViewById(AndroidUtils.getIdResIDByName(mCtx,	"jolopay_pay_total_tip_tv"));
		final JolopayOrderBean bean = orderInfo;
		
		// Coupons plus a discount give HAS_TICKET_AND_DISCOUNT; either one alone gives its own
		// constant; neither gives 0. Example: usableCouponQuantity 2 with discount 0 gives
		// HAS_TICKET.
		if (orderInfo.usableCouponQuantity > 0 && orderInfo.orderDetails.getDiscountAmount() > 0){
			hasDiscount = HAS_TICKET_AND_DISCOUNT; 
		} else if (orderInfo.usableCouponQuantity > 0) { 
			hasDiscount = HAS_TICKET;
		} else if (orderInfo.orderDetails.getDiscountAmount() > 0){ 
			hasDiscount = HAS_DISCOUNT;
		} else {
			hasDiscount = 0;
		}
		
		discountPricell = (LinearLayout) findViewById(AndroidUtils.getIdResIDByName(mCtx, "jolopay_discount_price_ll"));
		discoutPriceTV = (TextView) findViewById(AndroidUtils.getIdResIDByName(mCtx, "jolopay_pay_discount_price_tv"));
		// The discount is in hundredths and is formatted through a string resource, so 250 is
		// passed in as 2.5.
		discoutPriceTV.setText(getString(AndroidUtils.getStringResIDByName(mCtx, "jolopay_price_value"), orderInfo.orderDetails.getDiscountAmount() * 1.0 / 100));

		// While the G-bao view is shown, the discount row stays hidden even when a discount
		// exists.
		if (orderInfo.orderDetails.getDiscountAmount() > 0 && !gBaoViewShow) { 
			discountPricell.setVisibility(View.VISIBLE);
		} else {
			discountPricell.setVisibility(View.GONE);
		}

		final FixListView ticketListlv = (FixListView) findViewById(AndroidUtils.getIdResIDByName(mCtx, "jolopay_ticket_lv"));
		ticketListll = (LinearLayout) findViewById(AndroidUtils.getIdResIDByName(mCtx, "jolopay_ticket_ll"));
		final RelativeLayout getTicketRl = (RelativeLayout) findViewById(AndroidUtils.getIdResIDByName(mCtx, "jolopay_get_ticket_rl"));
		ticketListRl = (RelativeLayout) findViewById(AndroidUtils.getIdResIDByName(mCtx, "jolopay_ticket_list_rl"));
		totalRl = (RelativeLayout) findViewById(AndroidUtils.getIdResIDByName(mCtx, "jolopay_pay_total_rl"));

		//点击获取优惠券 跳转到 页面
		getTicketRl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(JoloPayActivity.this, TicketCenterActivity.class);  
				// onActivityResult ignores request code 1000. The coupon data is instead
				// re-requested by onResume when this screen comes back.
				startActivityForResult(intent, 1000);
			}
		});
		ticketListRl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the coupon header toggles the coupon list between shown and gone.
				if (ticketListlv.isShown()) { 
					ticketListlv.setVisibility(View.GONE);
				} else {
					ticketListlv.setVisibility(View.VISIBLE);
				}
			}
		});
		// Single choice mode; which row is drawn as selected is decided by the adapter's
		// setSelectId, which every branch below updates.
		ticketListlv.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
		ticketListlv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) { 	
			
				ticketListlv.setVisibility(View.GONE);
				// A position at or past the coupon list size means "no coupon". Other positions
				// are taken only when their coupon status is 1; a tap on any other coupon just
				// closes the list.
				if (pos >= bean.getMyCouponNumberList().size()) { 
					//不使用优惠券
					ticketAdapter.setSelectId(pos);
					ticketAdapter.notifyDataSetChanged(); 
					chooseCouponNumber = null;
					ticketPriceTV.setText("-¥0.0");
					// Without a coupon the total in hundredths is amount minus discount, and it is
					// never shown below 1. For example, 1000 minus 200 shows "¥8.0", while a
					// discount of 1000 or more gives 1, shown as "¥0.01".
					double total = bean.orderDetails.getAmount() - bean.orderDetails.getDiscountAmount();
					if (total <= 0) {
						total = 1;
					}
					totalPriceTV.setText("¥" + total / 100);
				} else if (bean.getMyCouponNumberList().get(pos).getCouponStatusDes() == 1) { 
					//选中可使用优惠券
					ticketAdapter.setSelectId(pos);
					ticketAdapter.notifyDataSetChanged(); 
					chooseCouponNumber = bean.getMyCouponNumberList().get(pos).getCouponNumber();
					ticketPriceTV.setText("-¥"+ bean.getMyCouponNumberList().get(pos).getDeductionAmount() / 100.0);
					
					// With a coupon, its deduction is subtracted too: 1000 - 200 - 300 = 500,
					// shown as "¥5.0". Any result at or below zero becomes 1.
					double total = bean.orderDetails.getAmount() - bean.orderDetails.getDiscountAmount() - bean.getMyCouponNumberList().get(pos).getDeductionAmount();
					if (total <= 0) {
						total = 1;
					}
					totalPriceTV.setText("¥" + total / 100);
				}
			}

		});

		// A non-empty coupon list shows the list row in place of the "get coupons" row.
		if (orderInfo.myCouponNumberList != null && orderInfo.myCouponNumberList.size() > 0) {
			getTicketRl.setVisibility(View.GONE);
			ticketListRl.setVisibility(View.VISIBLE);
			ticketListlv.setAdapter(ticketAdapter);
			ticketAdapter.setDatas(orderInfo.myCouponNumberList);
			ticketNumberTV.setText("" + orderInfo.usableCouponQuantity + "张可用"); 
			// On the first response the server's default coupon (couponNumber) is chosen, and the
			// server's default coupon amount and real amount are shown. Later responses, such as
			// the refresh in onResume, try to keep the user's choice instead.
			if (isInit == false) {
				Log.e("null", "初始化" + chooseCouponNumber);
				if (!TextUtils.isEmpty(orderInfo.couponNumber)) {
					chooseCouponNumber = orderInfo.couponNumber;
				} else {
					chooseCouponNumber = null;
				}

				for (int i = 0; i < orderInfo.myCouponNumberList.size(); i++) {
					// Each coupon is compared with getCouponNumber(); if several match, the last
					// match stays selected.
					if (orderInfo.myCouponNumberList.get(i).getCouponNumber().equals(orderInfo.getCouponNumber())) {
						ticketAdapter.setSelectId(i);
						ticketAdapter.notifyDataSetChanged(); 
					}
				}
				// These two values come straight from the server rather than being computed here.
				ticketPriceTV.setText("-¥"+ orderInfo.defaultCouponAmount / 100.0);
				totalPriceTV.setText("¥" + orderInfo.getOrderDetails().getRealAmount() / 100.0);
			} else { 
				//如果用户再次刷新或者已经打开列表选择其他 或者打开列表没选择 或者不使用
				if (chooseCouponNumber != null) {
					Log.e("null", "上一次" + chooseCouponNumber);
					int index = -1;
					for (int i = 0; i < orderInfo.myCouponNumberList.size(); i++) {
						if (orderInfo.myCouponNumberList.get(i).getCouponNumber().equals(chooseCouponNumber) && orderInfo.myCouponNumberList.get(i).getCouponStatusDes() == 1) {
							index = i; 
						}
					}
					
					if (index != -1) {
						ticketAdapter.setSelectId(index);
						ticketAdapter.notifyDataSetChanged(); 
						ticketPriceTV.setText("-¥"+ bean.getMyCouponNumberList().get(index).getDeductionAmount() / 100.0);
						
						double total = bean.orderDetails.getAmount() - bean.orderDetails.getDiscountAmount() - bean.getMyCouponNumberList().get(index).getDeductionAmount();
						if (total <= 0) {
							total = 1;
						}
						totalPriceTV.setText("¥" + total / 100);
					} else { 
						Log.e("null", "已占用" + chooseCouponNumber);
						if (!TextUtils.isEmpty(orderInfo.couponNumber)) {
							chooseCouponNumber = orderInfo.couponNumber;
						} else {
							chooseCouponNumber = null; 
						}

						for (int i = 0; i < orderInfo.myCouponNumberList.size(); i++) {
							if (orderInfo.myCouponNumberList.get(i).getCouponNumber().equals(orderInfo.getCouponNumber())) {
								ticketAdapter.setSelectId(i);
								ticketAdapter.notifyDataSetChanged(); 
							}
						}
						ticketPriceTV.setText("-¥"+ orderInfo.defaultCouponAmount / 100.0);
						totalPriceTV.setText("¥" + orderInfo.getOrderDetails().getRealAmount() / 100.0);
					}

				} else {
					// No coupon was chosen, so the extra row just past the coupons is selected.
					// The total is amount minus discount, floored at 1.
					Log.e("null", "不使用" + chooseCouponNumber);
					ticketPriceTV.setText("-¥0.0");
					double total = orderInfo.orderDetails.getAmount() - orderInfo.orderDetails.getDiscountAmount();
					
					if (total <= 0) {
						total = 1;
					}
					totalPriceTV.setText("¥" + total * 1.0 / 100); 
					ticketAdapter.setSelectId(orderInfo.myCouponNumberList.size());
					ticketAdapter.notifyDataSetChanged();
				}
			}

			// From here on, responses that carry coupons take the restore path instead of applying
			// the server default.
			isInit = true;
		} else {
			ticketListRl.setVisibility(View.GONE);
			ticketListlv.setVisibility(View.GONE);
			// With no coupons, the "get coupons" row appears only when couponsAvailable is 1, and
			// the server's real amount becomes the total.
			if (orderInfo.couponsAvailable == 1) {
				getTicketRl.setVisibility(View.VISIBLE);
			} else {
				getTicketRl.setVisibility(View.GONE);
			}
			totalPriceTV.setText("¥" + orderInfo.getOrderDetails().getRealAmount() * 1.0 / 100);
		}

		// The channel list is revealed only once goods data has arrived.
		View mChoosePayChannel = findViewById(AndroidUtils.getIdResIDByName(mCtx, "jolopay_goods_lv"));
		mChoosePayChannel.setVisibility(View.VISIBLE);
	}
	/**
	 * Set after the first goods response that had coupons. It decides whether showGoodsInfo
	 * applies the server default coupon or restores chooseCouponNumber.
	 */
	private boolean isInit = false;
	
	/**
	 * Returns to the channel list and restores the coupon and total rows that gotoGbao hides. It
	 * re-shows the discount row only when hasDiscount is exactly HAS_DISCOUNT. A tapped channel
	 * entry is routed to its handler by channel type.
	 */
	@Override
	protected View gotoSelectView() {
		View selectView = super.gotoSelectView();

		if(null != ticketListll){
			ticketListll.setVisibility(View.VISIBLE);
		}
		if (null != totalRl) {
			totalRl.setVisibility(View.VISIBLE);
		}
		gBaoViewShow = false;
		if (null != discountPricell && hasDiscount == HAS_DISCOUNT) {
			discountPricell.setVisibility(View.VISIBLE);	
		}

		setBottomVisible(false, true, true);

		ListView lv = (ListView) selectView.findViewById(AndroidUtils
				.getIdResIDByName(mCtx, "pay_channel_lv"));
		lv.setAdapter(mAdapter);
		lv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Adapter adapter = parent.getAdapter();
				final JoloPayChannelAdapter.ViewItem item = (JoloPayChannelAdapter.ViewItem) adapter.getItem(position);
				// item type 2 is a pay channel entry
				if (item.itemtype == 2) {
					// The channel checks run in order and the first match wins; the ticket channel
					// and unmatched channels do nothing.
					if (JoloPayChannel.isAlipay(item.channel)) {
						doAlipay(item.channel);
					} else if (JoloPayChannel.isMobileCard(item.channel)) {
						gotoCardView();
					} else if (JoloPayChannel.isVISA(item.channel)) {
						doUnionPay(item.channel);

					} else if (JoloPayChannel.isGBAO(item.channel)) { 
						// When any reduction is on offer, a tip dialog warns that G-bao pays the
						// original price before opening the G-bao view. The exception is
						// coupons-only with no coupon chosen, which opens the G-bao view directly.
						// With no reduction there is nothing to warn about.
						if (hasDiscount == HAS_TICKET_AND_DISCOUNT || hasDiscount == HAS_TICKET || hasDiscount == HAS_DISCOUNT) {
							final GbaoPayTipDialog gbaoPayTipDialog = new GbaoPayTipDialog(mCtx);
							OnClickListener confirmListener = new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									gbaoPayTipDialog.dismissConfirmDlg(); 
									gotoGbao(item.channel);
								}
							};
							String tip = "";
							
							if (hasDiscount == HAS_TICKET) {
								tip = "使用G宝支付不可使用代金券，支付总计金额将按照商品原价计算！";
							} else if (hasDiscount == HAS_DISCOUNT) {
								tip = "使用G宝支付不参与折扣活动，支付总计金额将按照商品原价计算！";
							} else {	
								tip = "使用G宝支付不参与折扣和代金券的使用，支付总计金额将按照商品原价计算！";
							}  
							
							// Here nothing would be lost by paying with G-bao, so the dialog is
							// skipped.
							if (hasDiscount == HAS_TICKET && chooseCouponNumber == null) {
								gotoGbao(item.channel);
							} else {
								gbaoPayTipDialog.showConfirmDlg(tip,"我知道了", null, confirmListener);
							}
						} else {
							gotoGbao(item.channel);
						}
					} else if (JoloPayChannel.isTICKET(item.channel)) {
						// ticket channel needs no action here
					} else if (JoloPayChannel.isWeiXin(item.channel) || JoloPayChannel.isWeiXinH5(item.channel) || JoloPayChannel.isWeiXinH5Second(item.channel)) {
						doWeixinPay(item.channel);
					} else if (JoloPayChannel.isAlipayQRcode(item.channel)) {
						doAlipayQRcode(item.channel);
					} else if (JoloPayChannel.isWeixinQRcode(item.channel)) {
						doWeixinQRcode(item.channel);
					}
				}
			}
		});
		lv.setVisibility(View.VISIBLE);

		return selectView;
	}
	
	/**
	 * Each time the screen comes back, the goods data is requested again unless an Alipay payment
	 * is in progress, and the balance is always refreshed. Because onCreate already created the
	 * manager, the request also runs on the first resume.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Log.e("onResume", "alipayIsLoading====" + alipayIsLoading);
		if (getGoodsDataMgr != null && alipayIsLoading == false) {
			getGoodsDataMgr.request(mOrder);
			CustomWaitingDialog.showWaitDlg(mCtx);
		}
		getGBao(null);
	}

	/**
	 * Card type sent as the channel for card payment; it also selects which face-value table the
	 * value dialog indexes.
	 */
	String cardChannel = "1_SZX";
	/**
	 * Chosen card face value in hundredths. 0 means nothing is chosen yet, and submission is
	 * blocked.
	 */
	int cardamount = 0;
	
	
	/**
	 * Replaces the scroll content with the card form. The form has type radios, a face-value
	 * selector, card number and password fields with clear buttons, and a submit handler that
	 * checks the input and calls payByCard.
	 */
	@Override
	protected View gotoCardView() {
		super.gotoCardView();

		View cardView = mInflater.inflate(AndroidUtils.getLayoutResIDByName(
				mCtx, "jolopay_card"), null);
		mScrollView.removeAllViews();
		mScrollView.addView(cardView);

		RadioGroup cardGroup = (RadioGroup) cardView
				.findViewById(AndroidUtils.getIdResIDByName(mCtx,
						"radio_card"));
		final TextView mNoteTV = (TextView) cardView
				.findViewById(AndroidUtils.getIdResIDByName(mCtx,
						"jolopay_card_note"));
		mNoteTV.setText(AndroidUtils.getStringResIDByName(mCtx,
				"jolopay_note_szx"));
		// Switching type updates the note and cardChannel but leaves cardamount as it was.
		cardGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						if (checkedId == AndroidUtils.getIdResIDByName(mCtx,
								"radio_card_szx")) {
							mNoteTV.setText(AndroidUtils.getStringResIDByName(
									mCtx, "jolopay_note_szx"));
							cardChannel = "1_SZX";
						} else if (checkedId == AndroidUtils.getIdResIDByName(
								mCtx, "radio_card_unicom")) {
							mNoteTV.setText(AndroidUtils.getStringResIDByName(
									mCtx, "jolopay_note_unicom"));
							cardChannel = "1_UNICOM";
						} else if (checkedId == AndroidUtils.getIdResIDByName(
								mCtx, "radio_card_telecom")) {
							mNoteTV.setText(AndroidUtils.getStringResIDByName(
									mCtx, "jolopay_note_telecom"));
							cardChannel = "1_TELECOM";
						}
					}
				});

		final String yuan = getString(AndroidUtils.getStringResIDByName(mCtx,
				"jolopay_amount_danwei"));
		final TextView mCardValueTV = (TextView) findViewById(AndroidUtils
				.getIdResIDByName(mCtx, "jolopay_card_price_tv"));
		mCardValueTV.setText("" + AndroidUtils.convertToYuan(cardamount)
				+ yuan);
		final EditText mCardnoET = (EditText) cardView
				.findViewById(AndroidUtils.getIdResIDByName(mCtx,
						"jolopay_edittext_no"));
		final ImageView clearNoIV = (ImageView) cardView
				.findViewById(AndroidUtils.getIdResIDByName(mCtx,
						"jolopay_edittext_no_clear"));
		final EditText mCardsnET = (EditText) cardView
				.findViewById(AndroidUtils.getIdResIDByName(mCtx,
						"jolopay_edittext_sn"));
		final ImageView clearSnIV = (ImageView) cardView
				.findViewById(AndroidUtils.getIdResIDByName(mCtx,
						"jolopay_edittext_sn_clear"));

		mCardValueTV.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						SLog.i(TAG, "which = " + which);
						// which is the index of the tapped dialog row and indexes the table for
						// the current type. A type outside the three leaves cardamount unchanged.
						if (cardChannel
								.equalsIgnoreCase("1_SZX")) {
							cardamount = AndroidUtils.szxCard[which];
						} else if (cardChannel
								.equalsIgnoreCase("1_UNICOM")) {
							cardamount = AndroidUtils.unicom[which];
						} else if (cardChannel
								.equalsIgnoreCase("1_TELECOM")) {
							cardamount = AndroidUtils.telecom[which];
						}
						mCardValueTV.setText("" + AndroidUtils.convertToYuan(cardamount)
								+ yuan);
						dialog.dismiss();
					}
				};
				// The selector is shown only when the helper returns a dialog for the current
				// type.
				AlertDialog dialog = DialogHelper.createSelDialog(mCtx,
						listener, cardChannel);
				if (dialog != null) {
					dialog.show();
				}
			}
		});
		clearNoIV.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mCardnoET.setText("");
			}

		});

		// Returning false leaves the touch unconsumed, so the field still gets its normal focus
		// and text handling.
		mCardnoET.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent e) {
				return false;
			}
		});
		AndroidUtils.fillBankNumSpeace(mCardnoET, clearNoIV);

		mCardsnET.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent e) {
				return false;
			}
		});
		clearSnIV.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mCardsnET.setText("");
			}

		});
		AndroidUtils.fillBankNumSpeace(mCardsnET, clearSnIV);

		mSubmitButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				String cardno = mCardnoET.getEditableText().toString();
				String cardsn = mCardsnET.getEditableText().toString();
				SLog.i(TAG, "SubmitButton 111 click no = " + cardno);
				// The checks run in order and the first failure shows its toast: no value chosen,
				// empty number, empty password, then a face value below the order amount (for
				// example a 2000 card against a 3000 order).
				if (cardamount == 0) {
					DialogHelper.showToast(
							mCtx,
							AndroidUtils.getStringResIDByName(mCtx,
									"jolopay_toast_card_empty"));
				} else if (AndroidUtils.isEmpty(cardno)) {
					DialogHelper.showToast(
							mCtx,
							AndroidUtils.getStringResIDByName(mCtx,
									"jolopay_toast_no_empty"));
				} else if (AndroidUtils.isEmpty(cardsn)) {
					DialogHelper.showToast(
							mCtx,
							AndroidUtils.getStringResIDByName(mCtx,
									"jolopay_toast_pwd_empty"));
				} else if (cardamount < mOrder.amount) {
					DialogHelper.showToast(
							mCtx,
							AndroidUtils.getStringResIDByName(mCtx,
									"jolopay_toast_pay_notenough"));
				} else {
					// Spaces are removed from the number and password before they are sent.
					cardno = cardno.replaceAll(" ", ""); 
					cardsn = cardsn.replaceAll(" ", "");
					SLog.i(TAG, "SubmitButton 222 click no = " + cardno);
					SLog.i(TAG, "cardamount = " + cardamount);
					 
					payByCard(cardChannel, cardno, cardsn, cardamount);
				}
			}
		});
		return null;
	}

	/**
	 * Each gotoX override lets the base build its view, then points the submit button at the
	 * matching doX handler. The same amount checks therefore apply whether paying from the list or
	 * from the submit button.
	 */
	@Override
	protected View gotoAlipay(final String channel) {
		super.gotoAlipay(channel);

		mSubmitButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				doAlipay(channel); 
			}
		});

		return null;
	}
 
	/**
	 * Alipay, UnionPay and Alipay QR reject an amount of exactly zero, while WeChat and WeChat QR
	 * require a positive one.
	 */
	private void doAlipay(final String channel) {
		if (mOrder.amount != 0) {
			payByAlipay(channel, mOrder.amount);
		} else {
			DialogHelper.showToast(
					mCtx,
					AndroidUtils.getStringResIDByName(mCtx,
							"jolopay_alipay_input_error"));
		}
	}

	@Override
	protected View gotoVisa(final String channel) {
		super.gotoVisa(channel);
		mSubmitButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				doUnionPay(channel);
			}
		});
		return null;
	}

	private void doUnionPay(final String channel) {
		if (mOrder.amount != 0) {
			payByVisa(channel, mOrder.amount);
		} else {
			DialogHelper.showToast(
					mCtx,
					AndroidUtils.getStringResIDByName(mCtx,
							"jolopay_visa_input_error"));
		}
	}	
	
	@Override
	protected View gotoWeixin(final String channel) {
		super.gotoWeixin(channel);
		mSubmitButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				doWeixinPay(channel); 
			}
		});
		return null;
	}

	/**
	 * Besides a positive amount, WeChat payment needs the package "com.tencent.mm" to be
	 * installed; otherwise only a toast is shown.
	 */
	private void doWeixinPay(final String channel){
		if (mOrder.amount > 0) {
			if (AndroidUtils.isAppExist(mCtx, "com.tencent.mm")) {
				payByWeixin(channel, mOrder.amount);
			} else {
				DialogHelper.showToast(
						mCtx,
						AndroidUtils.getStringResIDByName(mCtx,
								"jolopay_install_wechat_tip"));
			}
		} else {
			DialogHelper.showToast(
					mCtx,
					AndroidUtils.getStringResIDByName(mCtx,
							"jolopay_visa_input_error"));
		}
	}
	

	@Override
	protected View gotoAlipayQRcode(final String channel) {
		super.gotoAlipayQRcode(channel);
		mSubmitButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				doAlipayQRcode(channel);
			}
		});

		return null;
	}

	private void doAlipayQRcode(final String channel){
		if (mOrder.amount != 0) {
			payByAlipayQRcode(channel, mOrder.amount);
		} else {
			DialogHelper.showToast(
					mCtx,
					AndroidUtils.getStringResIDByName(mCtx,
							"jolopay_alipay_input_error"));
		}
	}


	@Override
	protected View gotoWeixinQRcode(final String channel) {
		super.gotoWeixinQRcode(channel);
		mSubmitButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				doWeixinQRcode(channel);
			}
		});
		return null;
	}
	
	private void doWeixinQRcode(final String channel) {
		if (mOrder.amount > 0) {
			payByWeixinQRcode(channel, mOrder.amount);
		} else {
			DialogHelper.showToast(
					mCtx,
					AndroidUtils.getStringResIDByName(mCtx,
							"jolopay_visa_input_error"));
		}
	}
	
	/**
	 * Shows the G-bao view: it hides the coupon, total and discount rows, then shows the balance
	 * and the order amount. The submit button either pays from the balance or opens recharge for
	 * the shortfall. Both figures use integer division, so 1050 is shown as 10.
	 */
	@Override
	protected void gotoGbao(final String channel) {
		if(null != ticketListll){
			ticketListll.setVisibility(View.GONE);
		}
		if (null != totalRl) {
			totalRl.setVisibility(View.GONE);
		}
		if (null != discountPricell) {
			discountPricell.setVisibility(View.GONE);
		}
		
		// The bottom bar flags are the reverse of those set in gotoSelectView.
		setBottomVisible(true, false, false);

		viewType = 5;
		final View gbaoView = mInflater.inflate(AndroidUtils
				.getLayoutResIDByName(mCtx, "jolopay_gbao"), null);
		mScrollView.removeAllViews();
		mScrollView.addView(gbaoView);
		gBaoViewShow = true;
		TextView gbaoTV = (TextView) findViewById(AndroidUtils
				.getIdResIDByName(mCtx, "jolopay_gbao_price_tv"));
		gbaoTV.setText(getString(
				AndroidUtils.getStringResIDByName(mCtx, "jolopay_gbao_value"),
				mGBao / 100));
		// The balance drawn first is the cached value; getGBao overwrites this text when the
		// server answers.
		getGBao(gbaoTV);

		TextView gbaoPayTV = (TextView) gbaoView
				.findViewById(AndroidUtils.getIdResIDByName(mCtx,
						"jolopay_gbao_pay_tv"));
		gbaoPayTV.setText(getString(
				AndroidUtils.getStringResIDByName(mCtx, "jolopay_gbao_value"),
				mOrder.amount / 100));
		final TextView rechargeTV = (TextView) findViewById(AndroidUtils
				.getIdResIDByName(mCtx, "jolopay_gbao_recharge_tv"));
		View arrowView = findViewById(AndroidUtils.getIdResIDByName(mCtx,	"jolopay_arrow_right"));
		TextView warningTV = (TextView) findViewById(AndroidUtils.getIdResIDByName(mCtx,	"jolopay_gbao_warning_tv"));
		// Paying needs a non-zero balance at least as large as the order amount. Otherwise the
		// warning shows the shortfall: an order of 1000 with a balance of 600 shows 4, and the
		// button opens recharge for 400.
		if (mGBao != 0 && mGBao >= mOrder.amount) {
			mSubmitButton.setText(AndroidUtils.getStringResIDByName(mCtx,
					"jolopay_input_pay"));
			rechargeTV.setVisibility(View.VISIBLE);
			arrowView.setVisibility(View.VISIBLE);
			warningTV.setVisibility(View.GONE);
		} else {
			mSubmitButton.setText(AndroidUtils.getStringResIDByName(mCtx,
					"jolopay_input_recharge"));
			rechargeTV.setVisibility(View.GONE);
			arrowView.setVisibility(View.GONE);
			warningTV.setVisibility(View.VISIBLE);
			warningTV.setText(getString(AndroidUtils.getStringResIDByName(
					mCtx, "jolopay_gbao_warning"),
					(mOrder.amount - mGBao) / 100));
		}
		rechargeTV.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				gotoRecharge(0);
			}
		});
		mSubmitButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// The test is repeated at click time because mGBao may have changed since the view
				// was drawn, through getGBao or a recharge result.
				if (mGBao != 0 && mGBao >= mOrder.amount) {
					payByGbao(channel, mOrder.amount);
				} else {
					gotoRecharge(mOrder.amount - mGBao);
				}
			}
		});
	}

	/**
	 * Card payment sends the card number and password with the face value as the amount. On
	 * success the server order id is stored and checkOrder is called directly, with no SDK step.
	 */
	private void payByCard(String channel, String cardno, String cardsn,
			int amount) {
		final ProgressDialog dlg = DialogHelper.createProgressDialog(this,
				AndroidUtils.getStringResIDByName(mCtx,
						"jolopay_dialog_waiting2"));
		DirectPay.onDirectPay callback = new DirectPay.onDirectPay() {
			@Override
			public void onStart() {
				dlg.show();
			}

			@Override
			public void onSuccess(String channel, String orderid,
					String orderString, String channelTradeNumber, String sign) {
				mJolopayorderid = orderid;
				SLog.i(TAG, "mJolopayorderid = " + mJolopayorderid);
				SLog.i(TAG, "channel = " + channel);
				dlg.dismiss();
				checkOrder();
			}

			@Override
			public void onFail(int reason, String msg) {
				dlg.dismiss();
				showOrderError(reason, msg);
			}

			@Override
			public void onNetError() {
				dlg.dismiss();
				showNetError();
			}
		};
		// The order id is cleared before each request and set only in onSuccess, so an id from an
		// earlier attempt is not left in place.
		mJolopayorderid = null;
		DirectPay.directPay(mOrder, channel, mjoloorderString, mjoloorderSign,
				cardno, cardsn, amount, callback, null, chooseCouponNumber);
	}

	/**
	 * On success the returned order string goes to mAlipay.pay and alipayIsLoading is set, which
	 * stops onResume from re-requesting goods data.
	 */
	private void payByAlipay(String channel, int amount) {
		final ProgressDialog dlg = DialogHelper.createProgressDialog(this,
				AndroidUtils.getStringResIDByName(mCtx,
						"jolopay_dialog_waiting2"));
		DirectPay.onDirectPay callback = new DirectPay.onDirectPay() {
			@Override
			public void onStart() {
				dlg.show();
			}

			@Override
			public void onSuccess(String channel, String orderid,
					String orderString, String channelTradeNumber, String sign) {
				mJolopayorderid = orderid;
				if (orderString != null) {
					mAlipay.pay(orderString);
					alipayIsLoading = true;
				}
				dlg.dismiss();
			}

			@Override
			public void onFail(int reason, String msg) {
				dlg.dismiss();
				Log.e("支付宝", msg);
				showOrderError(reason, msg);
			}

			@Override
			public void onNetError() {
				dlg.dismiss();
				showNetError();
			}
		};
		mJolopayorderid = null;
		Log.d("生成订单", "代金券编号：" + chooseCouponNumber);
		DirectPay.directPay(mOrder, channel, mjoloorderString, mjoloorderSign,
				null, null, amount, callback, null, chooseCouponNumber);
	}

	/**
	 * The two H5 channels pass orderInfo, sign and the embedded constant to RsaCheck.doCheck and
	 * start WXH5Pay only when it passes. Other WeChat channels pass the non-empty fourth callback
	 * value, orerder, to the ipaynow plugin, which reports back through onIpaynowTransResult.
	 */
	private void payByWeixin(String channel, int amount) {
		final ProgressDialog dlg = DialogHelper.createProgressDialog(this,
				AndroidUtils.getStringResIDByName(mCtx,
						"jolopay_dialog_waiting2"));
		DirectPay.onDirectPay callback = new DirectPay.onDirectPay() {
			@Override
			public void onStart() {
				dlg.show();
			}

			@Override
			public void onSuccess(String channel, String orderid,
					String orderInfo, String orerder, String sign) {
				mJolopayorderid = orderid;
				if (JoloPayChannel.isWeiXinH5(channel) || JoloPayChannel.isWeiXinH5Second(channel)) {
					String base64info = orderInfo;

					if (RsaCheck
							.doCheck(
									base64info,
									sign,
									"MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCh91cVO8kjM8gBjVkQq0lPChn7Pw5wZfF6KWpcjkCUIqLJ7I2rIJg6f46HQcnOn5Luu6Iwjaa+OnKQV18wVNaEz5HgLA8IHuoU1XzCqqHruCIdGz+lb0G/RprREhHydIngeSBIZ4UdWEAE1S6Sg0dFi6DwTHrm2LpUykrHpLEqOwIDAQAB")) {
						SLog.i(TAG, "RSA验证通过");
						WXH5Pay.pay(mCtx, orderInfo);
						isWeiXinH5Pay = true;
					} else {
						SLog.i(TAG, "RSA验证失败");
					}
				} else {
					if(!TextUtils.isEmpty(orerder)){
						Log.e("order==", orerder);
						mIpaynowplugin
						.setCallResultReceiver(JoloPayActivity.this).pay(orerder);
					}
				}
				dlg.dismiss(); 
			}

			@Override
			public void onFail(int reason, String msg) {
				dlg.dismiss();
				showOrderError(reason, msg);
			}

			@Override
			public void onNetError() {
				dlg.dismiss();
				showNetError();
			}
		};
		mJolopayorderid = null;
		DirectPay.directPay(mOrder, channel, mjoloorderString, mjoloorderSign,
				null, null, amount, callback, null, chooseCouponNumber);
	}

	/**
	 * On success the trade number is handed to UPPayAssistEx.startPayByJAR, and its outcome
	 * returns through onActivityResult as the "pay_result" extra. If the start throws, a toast is
	 * shown.
	 */
	private void payByVisa(String channel, int amount) {
		final ProgressDialog dlg = DialogHelper.createProgressDialog(this,
				AndroidUtils.getStringResIDByName(mCtx,
						"jolopay_dialog_waiting2"));
		DirectPay.onDirectPay callback = new DirectPay.onDirectPay() {
			@Override
			public void onStart() {
				dlg.show();
			}

			@Override
			public void onSuccess(String channel, String orderid,
					String orderString, String channelTradeNumber, String sign) {
				mJolopayorderid = orderid;
				try {
					UPPayAssistEx.startPayByJAR(mCtx, PayActivity.class, null,
							null, channelTradeNumber, "00");
					dlg.dismiss();
				} catch (Exception e) {
					DialogHelper.showToast(mCtx, AndroidUtils
							.getStringResIDByName(mCtx, "jolopay_toast_error4"));
				}
			}

			@Override
			public void onFail(int reason, String msg) {
				dlg.dismiss();
				showOrderError(reason, msg);
			}

			@Override
			public void onNetError() {
				dlg.dismiss();
				showNetError();
			}
		};
		mJolopayorderid = null;

		DirectPay.directPay(mOrder, channel, mjoloorderString, mjoloorderSign,
				null, null, amount, callback, null, chooseCouponNumber);
	}

	/**
	 * Request 1234 is the recharge started by gotoRecharge: a non-zero returned balance replaces
	 * mGBao and updates the adapter. Any other code except 1000 is read as a payment result, and
	 * only "success" in any letter case triggers checkOrder. Results without extras are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			final Intent data) {
		SLog.i(TAG, "requestCode = " + requestCode);

		 Log.e("取消支付", "cancel pay--------" + requestCode);
		if (null != data && data.getExtras() != null&& requestCode != 1000) {
			if (requestCode == 1234) { // gbao
				int gbaoNum = data.getIntExtra("recharge_resp_gbao", 0);
				SLog.e("test", "gbao = " + gbaoNum);
				if (gbaoNum != 0) {
					mGBao = gbaoNum;
					if (mAdapter != null) {
						mAdapter.updateGbao(mGBao);
					}
				}
			} else {
				String str = data.getExtras().getString("pay_result");
				SLog.i(TAG, "visa result str = " + str);
				if (!TextUtils.isEmpty(str) && str.equalsIgnoreCase("success")) {
					checkOrder();
				}
			}
		}
	}

	/**
	 * Passes null as the coupon, matching the tip that G-bao ignores coupons, and refreshes the
	 * balance after checkOrder.
	 */
	private void payByGbao(String channel, int amount) {
		final ProgressDialog dlg = DialogHelper.createProgressDialog(this,
				AndroidUtils.getStringResIDByName(mCtx,
						"jolopay_dialog_waiting2"));
		DirectPay.onDirectPay callback = new DirectPay.onDirectPay() {
			@Override
			public void onStart() {
				dlg.show();
			}

			@Override
			public void onSuccess(String channel, String orderid,
					String orderString, String channelTradeNumber, String sign) {
				mJolopayorderid = orderid;
				SLog.i(TAG, "mJolopayorderid = " + mJolopayorderid);
				SLog.i(TAG, "channel = " + channel);
				dlg.dismiss();
				checkOrder();
				getGBao(null);
			}

			@Override
			public void onFail(int reason, String msg) {
				dlg.dismiss();
				showOrderError(reason, msg);
			}

			@Override
			public void onNetError() {
				dlg.dismiss();
				showNetError();
			}
		};
		mJolopayorderid = null;
		DirectPay.directPay(mOrder, channel, mjoloorderString, mjoloorderSign,
				null, null, amount, callback, null, null);
	}

	/**
	 * The QR flow opens JoloQRcodeActivity with the channel and the returned order string instead
	 * of calling an SDK. Nothing is opened if the channel is not Alipay QR or the string is null.
	 */
	private void payByAlipayQRcode(String channel, int amount) {
		final ProgressDialog dlg = DialogHelper.createProgressDialog(this,
				AndroidUtils.getStringResIDByName(mCtx,
						"jolopay_dialog_waiting2"));
		DirectPay.onDirectPay callback = new DirectPay.onDirectPay() {
			@Override
			public void onStart() {
				dlg.show();
			}

			@Override
			public void onSuccess(String channel, String orderid,
					String orderString, String channelTradeNumber, String sign) {
				mJolopayorderid = orderid;
				if (JoloPayChannel.isAlipayQRcode(channel) &&orderString != null) {
					Intent intent = new Intent(JoloPayActivity.this,
							JoloQRcodeActivity.class);
					intent.putExtra("channel", channel);
					intent.putExtra("orderString",
							orderString);
					startActivity(intent);
				}
				dlg.dismiss();
			}

			@Override
			public void onFail(int reason, String msg) {
				dlg.dismiss();
				Log.e("支付宝", msg);
				showOrderError(reason, msg);
			}

			@Override
			public void onNetError() {
				dlg.dismiss();
				showNetError();
			}
		};
		mJolopayorderid = null;
		DirectPay.directPay(mOrder, channel, mjoloorderString, mjoloorderSign,
				null, null, amount, callback, null, chooseCouponNumber);
	}

	/**
	 * Mirrors the Alipay QR flow, guarded by isWeixinQRcode, with the returned order data passed
	 * under the same "orderString" key.
	 */
	private void payByWeixinQRcode(String channel, int amount) {
		final ProgressDialog dlg = DialogHelper.createProgressDialog(this,
				AndroidUtils.getStringResIDByName(mCtx,
						"jolopay_dialog_waiting2"));
		DirectPay.onDirectPay callback = new DirectPay.onDirectPay() {
			@Override
			public void onStart() {
				dlg.show();
			}

			@Override
			public void onSuccess(String channel, String orderId,
					String orderData, String channelTradeNumber, String sign) {
				mJolopayorderid = orderId;

				if (JoloPayChannel.isWeixinQRcode(channel) &&orderData != null) {
					Intent intent = new Intent(JoloPayActivity.this,
							JoloQRcodeActivity.class);
					intent.putExtra("channel", channel);
					intent.putExtra("orderString",
							orderData);
					startActivity(intent);
				}

				dlg.dismiss();
			}

			@Override
			public void onFail(int reason, String msg) {
				dlg.dismiss();
				showOrderError(reason, msg);
			}

			@Override
			public void onNetError() {
				dlg.dismiss();
				showNetError();
			}
		};
		mJolopayorderid = null;
		DirectPay.directPay(mOrder, channel, mjoloorderString, mjoloorderSign,
				null, null, amount, callback, null, chooseCouponNumber);
	}

	/**
	 * Final step: success puts the order result, its signature and the balance into an intent and
	 * updates mGBao. Both branches notify JoloPay.payListener when it is set, then set the
	 * activity result and finish, so the caller hears about every outcome.
	 */
	@Override
	public void onResultBack(boolean isSuccess, JoloOrderResult orderResult) {
		if (isSuccess) {
			Intent data = new Intent();
			data.putExtra("pay_resp_order",
					orderResult.getOrderResult());
			data.putExtra("pay_resp_sign",
					orderResult.getOrderRusultSign());
			data.putExtra("pay_resp_gbao",
					orderResult.getGBao());
			mGBao = orderResult.getGBao();
			if (JoloPay.payListener != null) {
				JoloPay.payListener.onPay(RESULT_OK,
						data);
			}
			this.setResult(RESULT_OK, data);
		} else {
			Intent data = new Intent();
			if (JoloPay.payListener != null) {
				JoloPay.payListener.onPay(RESULT_CANCELED, data);
			}
			this.setResult(RESULT_CANCELED, data);
		}
		finish();
	}

	/**
	 * Asks the server for the current balance. On success it stores it in mGBao, updates the
	 * channel adapter and, when given, the G-bao text view. On failure the old value stays.
	 */
	private void getGBao(final TextView gbaoTV) {
		GetPayAccount.getPayAccount(mOrder,
				new GetPayAccount.onGetPayAccount() {
					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(int gbao) {
						mGBao = gbao;
						SLog.i(TAG, "onSuccess mGBao = " + mGBao);

						if (mAdapter != null) {
							mAdapter.updateGbao(mGBao);
						}
						if (gbaoTV != null) {
							gbaoTV.setText(getString(AndroidUtils
									.getStringResIDByName(mCtx,
											"jolopay_gbao_value"), mGBao / 100));
						}
					}

					@Override
					public void onFail() {

					}
				});
	}

	/**
	 * Builds a recharge order from the current order's game and user fields with fixed goods
	 * fields, and starts recharge for amount under request code 1234. The recharge link passes 0,
	 * while the submit button passes the shortfall.
	 */
	private void gotoRecharge(int amount) {
		String gamename = mOrder.gamename;
		String gamecode = mOrder.gamecode;
		String gameorderid = mOrder.gameorderid;
		String usercode = mOrder.usercode;
		String sessionid = mOrder.sessionid;
		JoloPayJoloOrder joloorder = new JoloPayJoloOrder(gamename, gamecode,
				gameorderid, "N100", "充值G宝", "充值G宝", "0", "", usercode,
				sessionid);
		String jsonStr = joloorder.toJsonOrder();
		JoloPay.startRecharge(this, jsonStr, amount, 1234);

	}
	
	/**
	 * Offers to open TicketActivity. The listener tells confirm from cancel by comparing the
	 * clicked view's tag with the confirm text.
	 */
	private void showTicketHintDialog() {
		final String ok = getString(ResourceUtil.getStringResIDByName(mCtx, "jolo_ok"));
		final ConfirmDlg okCancelDlg = new ConfirmDlg(mCtx);
		String content = getString(ResourceUtil.getStringResIDByName(mCtx, "ticket_no_ticket_dialog_content"));
		okCancelDlg.showConfirmDlg(content, ok, getString(ResourceUtil.getStringResIDByName(mCtx, "jolo_cancel")), new OnClickListener() {
			@Override
			public void onClick(View v) {
				String tag = (String) v.getTag();
				if (null != ok && ok.equals(tag)) {
					okCancelDlg.dismissConfirmDlg();
					mCtx.startActivity(new Intent(JoloPayActivity.this, TicketActivity.class));
				} else {
					okCancelDlg.dismissConfirmDlg();
				}
			}
			
		});
	}
	 
	/**
	 * Handles "ticket_pay_broadcast": it reads a goods id and a coupon number and pays with the
	 * channel saved in SaveDataBeanMgr. A missing goods id is read as 0.
	 */
	private BroadcastReceiver ticketPayReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			int goodId = intent.getIntExtra("ticket_select_good_key", 0);
			String number = intent.getStringExtra("ticket_select_number_key");
			payTicket(SaveDataBeanMgr.getInstance().mChannel, goodId, number);
		}
	};
	
	/**
	 * The receiver is registered here and removed in onStop, so ticket broadcasts only reach this
	 * activity between the two.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("ticket_pay_broadcast");
		LocalBroadcastManager.getInstance(this).registerReceiver(ticketPayReceiver, filter);
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (null != ticketPayReceiver) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(ticketPayReceiver);
		}
	}
	
	/**
	 * Restarts the floating ball service stopped in onCreate and notifies the ipaynow plugin.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		showFloatView();
		if(null != mIpaynowplugin){
			mIpaynowplugin.onActivityDestroy();
		}
	}

	private void doTicket(String code) {
		
	}
	
	/**
	 * Sends goodId in the amount position and the broadcast's number as the extra argument, along
	 * with the current coupon choice; on success it calls checkOrder directly.
	 */
	private void payTicket(String channel, int goodId, String number) {
		final ProgressDialog dlg = DialogHelper.createProgressDialog(this, AndroidUtils.getStringResIDByName(mCtx, "jolopay_dialog_waiting2"));
		DirectPay.onDirectPay callback = new DirectPay.onDirectPay() {
			@Override
			public void onStart() {
				dlg.show();
			}

			@Override
			public void onSuccess(String channel, String orderid, String orderString, String channelTradeNumber, String sign) {
				mJolopayorderid = orderid;
				dlg.dismiss();
				checkOrder();
			}

			@Override
			public void onFail(int reason, String msg) {
				dlg.dismiss();
				showOrderError(reason, msg);
			}

			@Override
			public void onNetError() {
				dlg.dismiss();
				showNetError();
			}
		};
		mJolopayorderid = null;
		DirectPay.directPay(mOrder, channel, mjoloorderString, mjoloorderSign, null, null, goodId, callback, number, chooseCouponNumber);
	}
	
	/**
	 * Uses the application context so the service is stopped and later started independently of
	 * this activity's own context.
	 */
	private void hideFloatView() {
		Intent floatBall = new Intent(getApplicationContext(), FloatBallService.class);
		getApplicationContext().stopService(floatBall);
	}

	private void showFloatView() {
		Intent floatBall = new Intent(getApplicationContext(), FloatBallService.class);
		getApplicationContext().startService(floatBall);
	}
	
    /**
     * Returns true for a null, finishing or destroyed activity. isDestroyed exists only from API
     * 17, so older versions rely on isFinishing alone.
     */
    public static boolean isDestroy(Activity mActivity) {
    	if (mActivity== null ||mActivity.isFinishing() || (Build.VERSION.SDK_INT >= 17 && mActivity.isDestroyed())) {
    		return true;
    	} else {
    		return false;
    	}
    }

	/**
	 * Builds a message from the ipaynow response code. 00 means success, 02 cancelled, 01 failed
	 * (with the error code and reason), 03 unknown, and any other code is shown raw. Only 00
	 * triggers checkOrder, and the message is always shown as a long toast.
	 */
	@Override
	public void onIpaynowTransResult(ResponseParams resParam) {
		
		String respCode = resParam.respCode; //响应码
		String errorCode = resParam.errorCode; //详细错误码
		String respMsg = resParam.respMsg; //响应信息
		
		StringBuilder loggerMsg = new StringBuilder();
		if (respCode.equals("00")) {
			loggerMsg.append("交易状态:支付成功");
		} else if (respCode.equals("02")) {
			loggerMsg.append("交易状态:支付取消");
		} else if (respCode.equals("01")) {
			loggerMsg.append("交易状态:支付失败");
			loggerMsg.append("\n");
			loggerMsg.append("错误码:");
			loggerMsg.append(errorCode);
			loggerMsg.append("原因:"+respMsg);
		} else if (respCode.equals("03")) {
			loggerMsg.append("交易状态:未知");
			loggerMsg.append("\n");
			loggerMsg.append("原因:"+respMsg);
		} else {
			loggerMsg.append("respCode=");
			loggerMsg.append(respCode);
			loggerMsg.append("\n");
			loggerMsg.append("respMsg=");
			loggerMsg.append(respMsg);
		}
		if (!TextUtils.isEmpty(respCode) && respCode.equals("00")) {
			checkOrder();
		}
		Toast.makeText(JoloPayActivity.this, ""+loggerMsg.toString(), Toast.LENGTH_LONG).show();
	}
	
}
