/*
 * Runs the screen where a user pays to buy a ticket, picking one of several payment channels.
 * onCreate builds the channel list and the views. The initUserData override builds mOrder from the
 * launch extras. onResume fills the price and name fields from the same intent and checks the
 * order status. A click on a channel rewrites the order amount and JSON, then calls the matching
 * recharge method. That method asks Recharge for a server order and hands the returned payload to
 * the channel's payment library or to the QR screen. The resulting order id is shared through
 * mJolopayorderid, so a later onResume, a UnionPay result or an Ipaynow success can check the
 * order.
 */
package com.tordarex.home.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ipaynow.plugin.api.IpaynowPlugin;
import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.jolopay.BaseActivity;
import com.pelterel.jolopay.JoloPay;
import com.pelterel.jolopay.JoloQRcodeActivity;
import com.pelterel.jolopay.RsaCheck;
import com.pelterel.jolopay.WXH5Pay;
import com.pelterel.jolopay.httpconnect.CheckOrder;
import com.pelterel.jolopay.httpconnect.Recharge;
import com.pelterel.jolopay.units.JoloOrderResult;
import com.pelterel.jolopay.units.JoloPayChannel;
import com.pelterel.jolopay.units.OrderBean;
import com.pelterel.jolopay.utils.AndroidUtils;
import com.pelterel.account.beans.ClientInfo;
import com.pelterel.jolopay.utils.JoloPayJoloOrder;
import com.pelterel.jolopay.utils.SLog;
import com.pelterel.jolopay.views.DialogHelper;
import com.pelterel.jolopay.views.JoloPayChannelAdapter;
import com.tordarex.home.ui.widget.DronwStateBarUtil;
import com.tordarex.home.utils.SaveDataBeanMgr;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

/**
 * Implements ReceivePayResult so the Ipaynow plugin can report results here, and
 * JoloPay.onPayResult, whose onPay callback is left empty.
 */
public class TicketBuyActivity extends BaseActivity implements ReceivePayResult, JoloPay.onPayResult{
	private static final String TAG = "TicketBuyActivity";
	
	/**
	 * Assigned only on the native WeChat path in rechargeByWeixin, when the server returns a
	 * non-empty tn.
	 */
	private IpaynowPlugin mIpaynowplugin;
	
	private TextView realAmountTV,saleAmountTV;
	private TextView applyGameTV;
	private TextView ticketNameTV;
	
	private ImageView gameIconIV;
	
	/**
	 * Read from the "recharge_order" extra on every onResume. Each channel click overwrites its
	 * amount and serialises it into mjoloorderString.
	 */
	private JoloPayJoloOrder rechargeOrder;
	
	/**
	 * Set from "recharge_req_amout" in initUserData, so it is 0 when the extra is absent. Alipay,
	 * card, Visa and WeChat recharges use it as the amount.
	 */
	private int ticketAmount;
	/**
	 * Passed to the recharge methods as agentCode. None of the recharge requests shown include it.
	 */
	private String ticketCode;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutResIDByName(mCtx, "jolopayrecharge_ticket_main"));
		
		DronwStateBarUtil.setDronwStateBar(this);
		
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		// The stored gbao is handed to the channel adapter together with the RECHARGE_PAY mode.
		int gbao = SaveDataBeanMgr.getInstance().getNewGbao();
		mAdapter = new JoloPayChannelAdapter(this, getChannels(),
				JoloPayChannelAdapter.RECHARGE_PAY, gbao,true);

		findViewById(ResourceUtil.getIdResIDByName(mCtx, "jolopay_title_pesoncenter_tv")).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(mCtx, PersonalCentraMainActivity.class));
				
			}
		});
		gameIconIV = (ImageView) findViewById(ResourceUtil.getIdResIDByName(mCtx, "gameIcon_iv"));
		// The icon is applied only when a drawable comes back, so the layout's default image stays
		// otherwise.
		Drawable gameIcon = getApplicationDrawable();
		if(gameIcon!=null){
			gameIconIV.setImageDrawable(gameIcon);
		}
		
		realAmountTV = (TextView) findViewById(ResourceUtil.getIdResIDByName(mCtx, "real_amount_tv"));
		saleAmountTV = (TextView) findViewById(ResourceUtil.getIdResIDByName(mCtx, "sale_amount_tv"));
		
		applyGameTV = (TextView) findViewById(ResourceUtil.getIdResIDByName(mCtx, "ticket_apply_game_tv"));
		
		ticketNameTV = (TextView) findViewById(ResourceUtil.getIdResIDByName(mCtx, "ticketname_tv"));
		
		initTitleBottomView(getString(AndroidUtils.getStringResIDByName(mCtx, "volume_recharge_title")));
		
		// The channel list is shown straight away; there is no earlier selection step on this
		// screen.
		gotoSelectView();
	}
	
	
	/**
	 * 检测充值情况
	 */
	private void ticketRechangeBuyLinstener() {
		// Only onSuccess acts. The other callbacks are empty, so a pending, missing or failed
		// order leaves the user on this screen without a message.
		CheckOrder.onCheckOrder listener = new CheckOrder.onCheckOrder() {
			
			@Override
			public void onSuccess(JoloOrderResult result) {
				//充值成功，跳转到券页面并关闭该界面
				Intent intent = new Intent(TicketBuyActivity.this,TicketActivity.class);
				// Tells TicketActivity to open on its usable-ticket view; the value 1 is the one
				// this screen always sends.
				intent.putExtra("jump_usabletaicket_key", 1);
				startActivity(intent);
				
				finish();
			}
			
			@Override
			public void onStart() {
				
			}
			
			@Override
			public void onPaying() {
				
			}
			
			@Override
			public void onOrderNotExits() {
				
			}
			
			@Override
			public void onNetError() {
				
			}
			
			@Override
			public void onFail(JoloOrderResult result) {
			}
		};
		
		// mJolopayorderid stays null until some recharge reports onSuccess. So the first onResume
		// checks nothing, while a resume after returning from a payment app checks that order.
		if(mJolopayorderid!=null){
			CheckOrder.checkOrder(mOrder, mJolopayorderid, listener);
			
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		
		// Runs on every resume, before the fields are refilled. Returning from an external payment
		// screen therefore triggers a status check each time.
		ticketRechangeBuyLinstener();
		
		Intent intent = getIntent();
		// Re-read on each resume from the same launch intent. Any amount changed by a click is
		// replaced with the extra's original object.
		rechargeOrder =  (JoloPayJoloOrder) intent.getParcelableExtra("recharge_order");
		
		String realAmount = intent.getStringExtra("ticket_real_amount");
		// The real amount is inserted into the ticket_real_money format string instead of being
		// shown bare.
		realAmountTV.setText(getString(ResourceUtil.getStringResIDByName(mCtx, "ticket_real_money"), realAmount));
		
		String saleAmountStr = intent.getStringExtra("ticket_sale_amount");
		
		// This text is later parsed as the pay amount in the channel click handler, so it must
		// hold a plain decimal number.
		saleAmountTV.setText(saleAmountStr);
		
		String applyGame = intent.getStringExtra("ticket_apply_game");
		
		applyGameTV.setText(getString(ResourceUtil.getStringResIDByName(mCtx, "detail_applygame_title2"), applyGame));
		
		String ticketName = intent.getStringExtra("ticket_name");
		
		ticketNameTV.setText(ticketName);
		
		
		
	}
	/**
	 * 银联支付的回调方法
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		SLog.i(TAG,"requestCode = " + requestCode);
		// No data or no extras means there is no pay_result to read, so the result is ignored.
		if (data == null) {
			return;
		}

		Bundle bundle = data.getExtras();

		if (bundle == null) {
			return;
		}

		String str = bundle.getString("pay_result");

		SLog.i(TAG,"visa str = " + str);

		if (!TextUtils.isEmpty(str)) {
			// Only "success", in any letter case, leads to an order check. Any other non-empty
			// value, or an empty one, does nothing.
			if (str.equalsIgnoreCase("success")) {
				checkOrder();
			}
		}

	}
	@Override
	public void onResultBack(boolean ret, JoloOrderResult result) {
		//系统充值成功后,执行回调操作。
		
		if (ret) {
			Intent data = new Intent();
			data.putExtra("recharge_resp_gbao", result.getGBao());
			setResult(-1, data);
		} else {
			Intent data = new Intent();
			setResult(0, data);
		}

		finish();
	}
	
	/**
	 * 初始化参数
	 */
	@Override
	protected void initUserData() {
		super.initUserData();

		Intent intent = getIntent();
		
		// The order string comes from the launch intent. It is rebuilt from rechargeOrder on each
		// channel click.
		mjoloorderString = intent.getStringExtra("recharge_req_order");
		// The sign is set to empty, so no signature from the caller goes with the order.
		mjoloorderSign = "";
		ticketAmount = intent.getIntExtra("recharge_req_amout", 0);
		ticketCode = intent.getStringExtra("ticket_recharge_ticetcode");
		
		JoloPayJoloOrder joloorder = new JoloPayJoloOrder(mjoloorderString);

		mOrder = new OrderBean(joloorder, ClientInfo.getInstance(this));
		
		// Overrides the amount taken from the parsed order with the ticket amount. For example, an
		// extra of 600 makes mOrder.amount 600 whatever the order JSON held.
		mOrder.amount = ticketAmount;
	}
	
	@Override
	protected View gotoSelectView() {
		// Goods are hidden. The base class's view supplies the pay_channel_lv list that this
		// screen fills with mAdapter.
		this.showGoods(false);
		ListView mListView = (ListView) super.gotoSelectView().findViewById(AndroidUtils.getIdResIDByName(mCtx, "pay_channel_lv"));
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				/**
				 * 此处，是根据其点击的支付通道是否为支付宝，是否为微信，是否为银联，来做出相应的应对（从而决定是
				 * 进行何种方式的支付操作）。
				 * */
				
				float realAmout = Float.valueOf(saleAmountTV.getText().toString())*100;
				
				
				rechargeOrder.setAmount(String.valueOf(realAmout));
				
				
				// Every recharge method sends mjoloorderString, so this must run before the
				// dispatch below.
				mjoloorderString = rechargeOrder.toJsonOrder();
				
				Adapter adapter = parent.getAdapter();
				JoloPayChannelAdapter.ViewItem item = (JoloPayChannelAdapter.ViewItem) adapter.getItem(position);
				// Branches are tried in order, and the first match wins. Most need itemtype 2. The
				// two WeChat H5 tests sit outside the itemtype check, so those channels match at
				// any itemtype.
				if (item.itemtype == 2 && JoloPayChannel.isAlipay(item.channel)) {
					SLog.i(TAG,"goto alipay");

					rechargeByAlipay(item.channel, ticketAmount,ticketCode);

				} else if (item.itemtype == 2 && JoloPayChannel.isMobileCard(item.channel)) {
					SLog.i(TAG,"goto card pay");

					gotoCardView();

				} else if (item.itemtype == 2 && JoloPayChannel.isVISA(item.channel)) {
					SLog.i(TAG,"goto visa pay");

					rechargeByVisa(item.channel, ticketAmount,ticketCode);

				} else if ((item.itemtype == 2 && JoloPayChannel
						.isWeiXin(item.channel))
						|| JoloPayChannel.isWeiXinH5(item.channel)
						|| JoloPayChannel.isWeiXinH5Second(item.channel)) {
					
					SLog.i(TAG,"goto weixin pay");

					rechargeByWeixin(item.channel, ticketAmount,ticketCode);
				} else if(item.itemtype == 2 && JoloPayChannel.isAlipayQRcode(item.channel)){
					/**
					 * alipayQRcode 充值逻辑
					 */
					rechargeByAlipayQRcode(item.channel, mOrder.amount);
					
				}else if(item.itemtype == 2 && JoloPayChannel.isWeixinQRcode(item.channel)){
					/**
					 * 微信扫码 充值逻辑
					 */
					rechargeByWeixinQRcode(item.channel, mOrder.amount);
				}
				
			}
		});

		mListView.setVisibility(View.VISIBLE);
		// Returns null instead of a view, so callers get nothing from the result.
		return null;
	}
	
	@Override
	protected void gotoGbao(String gbao) {
		
	}
	
	/**
	 * 0 means no card value has been chosen; the submit handler checks for this.
	 */
	int cardamount = 0;
	/**
	 * The default matches the radio button whose note is shown first, so the note and channel
	 * agree before any change.
	 */
	String cardChannel = "1_SZX";

	@Override
	protected View gotoCardView() {
		super.gotoCardView();

		final View cardview = mInflater.inflate(
				AndroidUtils.getLayoutResIDByName(mCtx, "jolopay_card"), null);

		mScrollView.removeAllViews();
		mScrollView.addView(cardview);

		RadioGroup radioGroup = (RadioGroup) cardview.findViewById(AndroidUtils
				.getIdResIDByName(mCtx, "radio_card"));
		final TextView mNoteTV = (TextView) cardview
				.findViewById(AndroidUtils.getIdResIDByName(mCtx,
						"jolopay_card_note"));
		mNoteTV.setText(AndroidUtils.getStringResIDByName(mCtx,
				"jolopay_note_szx"));

		// Each carrier button swaps the help note and sets cardChannel. The value dialog uses
		// cardChannel to choose which price table applies.
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == AndroidUtils.getIdResIDByName(mCtx,
						"radio_card_szx")) {
					mNoteTV.setText(AndroidUtils.getStringResIDByName(mCtx,
							"jolopay_note_szx"));
					cardChannel = "1_SZX";
				} else if (checkedId == AndroidUtils.getIdResIDByName(mCtx,
						"radio_card_unicom")) {
					mNoteTV.setText(AndroidUtils.getStringResIDByName(mCtx,
							"jolopay_note_unicom"));
					cardChannel = "1_UNICOM";
				} else if (checkedId == AndroidUtils.getIdResIDByName(mCtx,
						"radio_card_telecom")) {
					mNoteTV.setText(AndroidUtils.getStringResIDByName(mCtx,
							"jolopay_note_telecom"));
					cardChannel = "1_TELECOM";
				}
			}

		});

		final String yuan = getString(AndroidUtils.getStringResIDByName(mCtx,
				"jolopay_amount_danwei"));

		// Looked up on the activity, not on cardview, unlike the other card fields.
		final TextView mCardValueTV = (TextView) findViewById(AndroidUtils
				.getIdResIDByName(mCtx, "jolopay_card_price_tv"));
		mCardValueTV.setText(AndroidUtils.convertToYuan(cardamount) + yuan);

		final EditText mCardnoET = (EditText) cardview
				.findViewById(AndroidUtils.getIdResIDByName(mCtx,
						"jolopay_edittext_no"));
		final ImageView mCardnoClearIV = (ImageView) cardview
				.findViewById(AndroidUtils.getIdResIDByName(mCtx,
						"jolopay_edittext_no_clear"));

		final EditText mCardsnET = (EditText) cardview
				.findViewById(AndroidUtils.getIdResIDByName(mCtx,
						"jolopay_edittext_sn"));
		final ImageView mCardsnClearIV = (ImageView) cardview
				.findViewById(AndroidUtils.getIdResIDByName(mCtx,
						"jolopay_edittext_sn_clear"));

		mCardValueTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
					public void onClick(
							DialogInterface dialog,
							int which) {

						SLog.i(TAG, "which = " + which);
						// which is the picked row index, used to look up the price table of the
						// current carrier. It relies on the dialog listing rows in the same order
						// as that table.
						if (cardChannel.equalsIgnoreCase("1_SZX")) {
							cardamount = AndroidUtils.szxCard[which];
						} else if (cardChannel.equalsIgnoreCase("1_UNICOM")) {
							cardamount = AndroidUtils.unicom[which];
						} else if (cardChannel.equalsIgnoreCase("1_TELECOM")) {
							cardamount = AndroidUtils.telecom[which];
						}

						mCardValueTV.setText(AndroidUtils
								.convertToYuan(cardamount) + yuan);

						dialog.dismiss();
					}
				};

				// createSelDialog can return null, so the dialog is shown only when one was built.
				AlertDialog dlgAlertDialog = DialogHelper.createSelDialog(
						mCtx, listener, cardChannel);
				if (dlgAlertDialog != null) {
					dlgAlertDialog.show();
				}
			}
		});

		mCardnoClearIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCardnoET.setText("");
			}
		});

		// Returning false lets the EditText handle the touch itself, so focus and typing still
		// work.
		mCardnoET.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});

		AndroidUtils.fillBankNumSpeace(mCardnoET, mCardnoClearIV);

		mCardsnET.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});

		mCardsnClearIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCardsnET.setText("");
			}
		});

		AndroidUtils.fillBankNumSpeace(mCardsnET, mCardsnClearIV);

		mSubmitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String no = mCardnoET.getEditableText().toString();
				String sn = mCardsnET.getEditableText().toString();

				SLog.i(TAG,"SubmitButton 111 click no = " + no);
				// 卡密不写入日志，只记录长度
				SLog.i(TAG,"SubmitButton 111 click sn length = " + sn.length());

				// Checks run in a fixed order: value, then card number, then PIN. Only the first
				// missing item is toasted.
				if (cardamount == 0) {
					DialogHelper
							.showToast(
									mCtx,
									AndroidUtils
											.getStringResIDByName(mCtx,
													"jolopay_toast_card_empty"));
				} else if (AndroidUtils.isEmpty(no)) {
					DialogHelper
							.showToast(
									mCtx,
									AndroidUtils
											.getStringResIDByName(mCtx,
													"jolopay_toast_no_empty"));
				} else if (AndroidUtils.isEmpty(sn)) {
					DialogHelper
							.showToast(
									mCtx,
									AndroidUtils
											.getStringResIDByName(mCtx,
													"jolopay_toast_pwd_empty"));
				} else {
					// Spaces are removed, since the fields may contain spaces, before the values
					// and amount are logged.
					no = no.replaceAll(" ", "");
					sn = sn.replaceAll(" ", "");
					
					SLog.i(TAG,"SubmitButton 222 click no = " + no);
					SLog.i(TAG,"SubmitButton 222 click sn length = " + sn.length());
					SLog.i(TAG,"cardamount = " + cardamount);
				}
			}
		});

		return null;
	}

	/**
	 * 支付宝充值
	 * 
	 * @param channel
	 */
	private void rechargeByAlipay(final String channel, final int amount,String agentCode) {
		// The progress dialog is shown in onStart and dismissed in each of onFail, onSuccess and
		// onNetError.
		final ProgressDialog dlg = DialogHelper.createProgressDialog(this,
				AndroidUtils.getStringResIDByName(mCtx,
						"jolopay_dialog_waiting2"));

		Recharge.onRecharge listener = new Recharge.onRecharge() {
			@Override
			public void onStart() {
				// 支付宝
				dlg.show();
			}

			@Override
			public void onFail(int code, String msg) {
				// 支付宝
				dlg.dismiss();
				showOrderError(code, msg);
			}

			@Override
			public void onSuccess(String channel, String orderid,
					String alipayOrder, String tn, String signx) {
				// Saves the server order id so that onResume's CheckOrder, or checkOrder after a
				// payment result, can check this order.
				mJolopayorderid = orderid;

				SLog.i(TAG,"mJolopayorderid = " + mJolopayorderid);
				SLog.i(TAG,"channel = " + channel);
				SLog.i(TAG,"alipayOrder = " + alipayOrder);

				// The Alipay order string from the server is handed to the base class's mAlipay.
				// Without it, only the dialog is dismissed.
				if (alipayOrder != null) {
					mAlipay.pay(alipayOrder);
				}

				dlg.dismiss();
			}

			@Override
			public void onNetError() {
				dlg.dismiss();
				showNetError();
			}
		};

		// Cleared before the request, so that a failed request cannot leave an older attempt's id
		// to be checked on resume.
		mJolopayorderid = null;

		Log.e("dzq", "mOrder:" + mOrder.toString());
		Log.e("dzq", "channel:" + channel);
		Log.e("dzq", "mjoloorderString:" + mjoloorderString);
		Log.e("dzq", "weixinamount:" + amount);
		Recharge.recharge(mOrder, channel, mjoloorderString, null, null, amount, listener,
				true);
	}

	/**
	 * 微信充值
	 * 
	 * @param channel
	 */
	private void rechargeByWeixin(final String channel, final int amount,String agentCode) {
		final ProgressDialog dlg = DialogHelper.createProgressDialog(this,
				AndroidUtils.getStringResIDByName(mCtx,
						"jolopay_dialog_waiting2"));

		Recharge.onRecharge listener = new Recharge.onRecharge() {
			@Override
			public void onStart() {
				// 微信
				dlg.show();
			}

			@Override
			public void onFail(int code, String msg) {
				// 微信
				dlg.dismiss();
				showOrderError(code, msg);
			}

			@Override
			public void onSuccess(String channel, String orderid,
					String alipayOrder, String tn, String sign) {
				mJolopayorderid = orderid;

				SLog.i(TAG,"mJolopayorderid = " + mJolopayorderid);
				SLog.i(TAG,"channel = " + channel);
				SLog.i(TAG,"alipayOrder = " + alipayOrder);
				SLog.i(TAG,"tn = " + tn);

				// For the two H5 variants, the alipayOrder field holds the H5 payload. It is
				// opened with WXH5Pay only when RsaCheck accepts its signature against the
				// embedded public key. A rejected payload is only logged.
				if (JoloPayChannel.isWeiXinH5(channel)
						|| JoloPayChannel.isWeiXinH5Second(channel)) {
					// H5微信支付
					if (RsaCheck.doCheck(alipayOrder, sign,
							"MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCh91cVO8kjM8gBjVkQq0lPChn7Pw5wZfF6KWpcjkCUIqLJ7I2rIJg6f46HQcnOn5Luu6Iwjaa+OnKQV18wVNaEz5HgLA8IHuoU1XzCqqHruCIdGz+lb0G/RprREhHydIngeSBIZ4UdWEAE1S6Sg0dFi6DwTHrm2LpUykrHpLEqOwIDAQAB")) {
						SLog.i(TAG,"RSA验证通过");
						WXH5Pay.pay(mCtx, alipayOrder);
						isWeiXinH5Pay = false;
					} else {
						SLog.i(TAG,"RSA验证失败");
					}
				} else {
					// 微信充值
					if (!TextUtils.isEmpty(tn)) {
						mIpaynowplugin = IpaynowPlugin.getInstance().init(TicketBuyActivity.this);
						
						Log.e("wechat_pay", "order---" + tn);
						mIpaynowplugin.setCallResultReceiver(TicketBuyActivity.this).pay(tn);
					}
				}
				dlg.dismiss();
			}

			@Override
			public void onNetError() {
				dlg.dismiss();
				showNetError();
			}
		};

		mJolopayorderid = null;

		Log.e("dzq", "mOrder:" + mOrder.toString());
		Log.e("dzq", "channel:" + channel);
		Log.e("dzq", "mjoloorderString:" + mjoloorderString);
		Log.e("dzq", "weixinamount:" + amount);
		Recharge.recharge(mOrder, channel, mjoloorderString, null, null, amount, listener,
				true);
	}
	
	
	/**
	 * alipayQRcode 充值，成功后跳转到二维码扫码界面
	 * */
	private void rechargeByAlipayQRcode(final String channel, final int amount) {
		final ProgressDialog dlg = DialogHelper.createProgressDialog(this,
				AndroidUtils.getStringResIDByName(mCtx,
						"jolopay_dialog_waiting2"));

		Recharge.onRecharge listener = new Recharge.onRecharge() {
			@Override
			public void onStart() {
				// 支付宝
				dlg.show();
			}

			@Override
			public void onFail(int code, String msg) {
				// 支付宝
				dlg.dismiss();
				showOrderError(code, msg);
			}

			@Override
			public void onSuccess(String channel, String orderid,
					String alipayOrder, String qrcode, String signx) {
				mJolopayorderid = orderid;

				SLog.i(TAG,"mJolopayorderid = " + mJolopayorderid);
				SLog.i(TAG,"channel = " + channel);
				SLog.i(TAG,"alipayOrder = " + alipayOrder);

				// The server's order string is passed to JoloQRcodeActivity as "orderString", with
				// the channel, for display as a QR code. A null string opens nothing.
				if (JoloPayChannel.isAlipayQRcode(channel)) {
					if (alipayOrder != null) {
						Intent intent = new Intent(TicketBuyActivity.this,
								JoloQRcodeActivity.class);
						intent.putExtra("channel", channel);
						intent.putExtra("orderString", alipayOrder);
						startActivity(intent);
						
					}
				}

				dlg.dismiss();
			}

			@Override
			public void onNetError() {
				dlg.dismiss();
				showNetError();
			}
		};

		mJolopayorderid = null;

		Recharge.recharge(mOrder, channel, mjoloorderString,null,null, amount, listener,
				true);
	}
	
	
	
	/**
	 * 微信扫码 充值
	 * */
	private void rechargeByWeixinQRcode(final String channel, final int amount) {
		final ProgressDialog dlg = DialogHelper.createProgressDialog(this,
				AndroidUtils.getStringResIDByName(mCtx,
						"jolopay_dialog_waiting2"));
		Recharge.onRecharge listener = new Recharge.onRecharge() {
			@Override
			public void onStart() {
				// 微信
				dlg.show();
			}

			@Override
			public void onFail(int code, String msg) {
				// 微信
				dlg.dismiss();
				showOrderError(code, msg);
			}

			@Override
			public void onSuccess(String channel, String orderid,
					String alipayOrder, String tn, String sign) {
				mJolopayorderid = orderid;
				SLog.i(TAG,"mJolopayorderid = " + mJolopayorderid);
				SLog.i(TAG,"channel = " + channel);
				SLog.i(TAG,"alipayOrder = " + alipayOrder);
				SLog.i(TAG,"tn = " + tn);
				// Same handover as the Alipay QR flow, but gated on the WeChat QR channel test.
				if (JoloPayChannel.isWeixinQRcode(channel)) {
					if (alipayOrder != null) {
						Intent intent = new Intent(TicketBuyActivity.this,
								JoloQRcodeActivity.class);
						intent.putExtra("channel", channel);
						intent.putExtra("orderString", alipayOrder);
						startActivity(intent);
					}
				}
				dlg.dismiss();
			}
			@Override
			public void onNetError() {
				dlg.dismiss();
				showNetError();
			}
		};
		mJolopayorderid = null;
		Recharge.recharge(mOrder, channel, mjoloorderString, null,null, amount, listener,
				true);
	}
	
			/**
			 * 银联Visa充值
			 */
			private void rechargeByVisa(final String channel, final int amount,String agentCode) {
				final ProgressDialog dlg = DialogHelper.createProgressDialog(this,
						AndroidUtils.getStringResIDByName(mCtx,
								"jolopay_dialog_waiting2"));

				Recharge.onRecharge listener = new Recharge.onRecharge() {
					@Override
					public void onStart() {
						// 银联
						dlg.show();
					}

					@Override
					public void onFail(int code, String msg) {
						// 银联
						dlg.dismiss();
						showOrderError(code, msg);
					}

					@Override
					public void onSuccess(String channel, String orderid,
							String alipayOrder, String tn, String signx) {
						mJolopayorderid = orderid;

						SLog.i(TAG,"mJolopayorderid = " + mJolopayorderid);
						SLog.i(TAG,"channel = " + channel);
						SLog.i(TAG,"tn = " + tn);

						// Starts UnionPay's PayActivity with the server's tn. Its pay_result comes
						// back through onActivityResult.
						try {
							UPPayAssistEx.startPayByJAR(mCtx, PayActivity.class,
									null, null, tn, "00");
						} catch (Exception e) {
							DialogHelper
									.showToast(
											mCtx,
											AndroidUtils
													.getStringResIDByName(mCtx,
															"jolopay_toast_error4"));
						}
						dlg.dismiss();
					}

					@Override
					public void onNetError() {
						dlg.dismiss();
						showNetError();
					}
				};

				mJolopayorderid = null;

				Recharge.recharge(mOrder, channel, mjoloorderString, null, null, amount,
						listener, true);
			}
		
	
	
	/**
	 * Fetches this app's own launcher icon. A NameNotFoundException from the package lookup is
	 * swallowed, leaving applicationInfo null.
	 */
	private Drawable getApplicationDrawable(){
		ApplicationInfo applicationInfo = null;
		PackageManager packageManager = null;
		
		try {
			packageManager = getApplicationContext().getPackageManager();
			applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		
		
		return packageManager.getApplicationIcon(applicationInfo);
	}
	
	
	
	
	
	
	       
	@Override
	public void onIpaynowTransResult(ResponseParams response) {
		// 状态码：00 成功，01 失败，02 取消，03 未知
		String respCode, errorCode, errorCodeInfo;
		respCode = response.respCode;
		errorCode = response.errorCode;
		errorCodeInfo = response.respMsg;
		StringBuilder stringBuilder = new StringBuilder();
		if (respCode.equals("00")) {
			stringBuilder.append("交易状态:支付成功");

		} else if (respCode.equals("02")) {
			stringBuilder.append("交易状态:支付取消");

		} else if (respCode.equals("01")) {
			stringBuilder.append("交易状态:支付失败");
			stringBuilder.append("\n");
			stringBuilder.append("错误码:");
			stringBuilder.append(errorCode);
			stringBuilder.append("原因:" + errorCodeInfo);

		} else if (respCode.equals("03")) {
			stringBuilder.append("交易状态:未知");
			stringBuilder.append("\n");
			stringBuilder.append("原因:" + errorCodeInfo);
		} else {
			stringBuilder.append("respCode=");
			stringBuilder.append(respCode);
			stringBuilder.append("\n");
			stringBuilder.append("respMsg=");
			stringBuilder.append(errorCodeInfo);
		}

		// Only a "00" success checks the order on the server. The toast below is shown in every
		// case.
		if (!TextUtils.isEmpty(respCode) && respCode.equals("00")) {
			checkOrder();
		}

		Toast.makeText(this, "" + stringBuilder.toString(), Toast.LENGTH_LONG).show();
	}
	
	
	
			@Override
			public void onPay(int resultCode, Intent data) {
		
			}    
}
