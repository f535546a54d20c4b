/*
 * Lets a user top up a gbao balance by choosing an amount and a payment channel, then hands the
 * order to the matching payment route and finishes with the result. The chosen amount lives in
 * three places that must stay in step: mOrder.amount (hundredths), the rechargeOrder object, and
 * the JSON string mjoloorderString rebuilt from it. The grid, the typed input and the channel list
 * all write to or read from these. Each recharge method resets mJolopayorderid, sends the order
 * through Recharge.recharge, and on success either calls checkOrder directly or starts an outside
 * payment whose result comes back through onActivityResult or onIpaynowTransResult. onResultBack
 * returns the new gbao value to the caller and closes the screen.
 */
package com.pelterel.jolopay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.ResourceUtil;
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
import com.pelterel.jolopay.widget.FixGridView;
import com.tordarex.home.activity.PersonalCentraMainActivity;
import com.tordarex.home.adapter.GBaoRechargeMoneyRVAdapter;
import com.tordarex.home.ui.widget.DronwStateBarUtil;
import com.tordarex.home.utils.CommonUtils;
import com.tordarex.home.utils.SaveDataBeanMgr;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

public class JoloRechargeActivity extends BaseActivity implements ReceivePayResult {

	private final static String TAG = "JoloRechargeActivity";
	/**
	 * Re-looked up on every showRechargeInput call, so it always points at the input field of the
	 * current layout.
	 */
	private EditText inputET;
	/**
	 * Order passed in by the caller under "recharge_order"; its amount is rewritten whenever the
	 * user picks or types an amount, and its JSON form is cached in mjoloorderString.
	 */
	private JoloPayJoloOrder rechargeOrder;
	/**
	 * Set only on the non-H5 WeChat path, just before a payment is started through the plugin.
	 */
	private IpaynowPlugin mIpaynowplugin;

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshed on every resume so the account name and balance stay current after returning
		// from another screen or a payment.
		currentAccountTV.setText(JoloAccoutUtil.getCurUserName());
		int gbao = SaveDataBeanMgr.getInstance().getNewGbao();
		// The stored value is in hundredths and integer division drops the rest: 1050 shows as
		// "10".
		gbaoBalanceTV.setText(String.valueOf(gbao / 100));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AndroidUtils.getLayoutResIDByName(JoloRechargeActivity.this,
				"jolopayrecharge_main"));
		DronwStateBarUtil.setDronwStateBar(this);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		// These two views are also read in onResume, which runs after onCreate, so they must be
		// bound here.
		gbaoBalanceTV = (TextView)findViewById(ResourceUtil
				.getIdResIDByName(this,"gbao_balance_tv"));
		currentAccountTV = (TextView)findViewById(ResourceUtil
						.getIdResIDByName(this,"gbao_current_account_tv"));
		findViewById(ResourceUtil.getIdResIDByName(mCtx,"jolopay_title_pesoncenter_tv"))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(mCtx,PersonalCentraMainActivity.class));
					}
				});
		///Recharhge Money GridView
		FixGridView fixGBaoRechargeMoneysFGV = (FixGridView) findViewById(ResourceUtil
				.getIdResIDByName(this, "gbao_recharge_gridview"));
		// The adapter is kept in a field so the click listener below can move the highlighted
		// position.
		fixGBaoRechargeMoneysFGV.setAdapter(
				moneyRVAdapter = new GBaoRechargeMoneyRVAdapter(JoloRechargeActivity.this));

		fixGBaoRechargeMoneysFGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				moneyRVAdapter.setCurrentPosition(position);
				moneyRVAdapter.notifyDataSetChanged();

				Adapter adapter = parent.getAdapter();
				// Each grid item is a whole-number amount as text, e.g. "10".
				String item = (String) adapter.getItem(position);
				if (item != null) {
					// For "10" this sets amount 10 and rechargeOrder to "1000.0", but the setText
					// below fires the input field's watcher, which then resets mOrder.amount to
					// 1000, rechargeOrder to "1000" and rebuilds mjoloorderString; the watcher's
					// values are the ones that remain.
					mOrder.amount = Integer.parseInt(item);
					float amountInFen = Float.valueOf(item) * 100.0F;
					rechargeOrder.setAmount(String.valueOf(amountInFen));
					mjoloorderString = rechargeOrder.toJsonOrder();
					inputET.setText(String.valueOf(mOrder.amount));
				}
			}
		});

		//渠道列表
		int gbao = SaveDataBeanMgr.getInstance().getNewGbao();
		// Must exist before gotoSelectView, which sets it on the channel list; the current balance
		// is passed so the adapter can use it for the rows.
		mAdapter = new JoloPayChannelAdapter(this, getChannels(),
				JoloPayChannelAdapter.RECHARGE_PAY, gbao, false);

		//titleTV
		String title = getString(AndroidUtils.getStringResIDByName(mCtx,
				"jolopay_recharge_title"));
		initTitleBottomView(title);

			// Opens on the channel list with the amount input shown; this needs mOrder and
			// rechargeOrder, which initUserData fills from the launching intent.
			gotoSelectView();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		SLog.i(TAG, "requestCode = " + requestCode);
		if (null != data && data.getExtras() != null) {
			String str = data.getExtras().getString("pay_result");
			SLog.i(TAG,"visa str = " +str);
			if(!TextUtils.isEmpty(str) && str.equalsIgnoreCase("success")){
				checkOrder();
			}
		}
	}

	/**
	 * Card face value chosen in the card view; 0 means nothing chosen yet and blocks submission.
	 */
	int cardamount = 0;
	/**
	 * Starts as "1_SZX" to match the note and default radio button shown when the card view opens.
	 */
	String cardChannel = "1_SZX";

	@Override
	protected View gotoSelectView() {//充值选择支付方式
		showGoods(false);
		showRechargeInput(true);

		View view = super.gotoSelectView();
		ListView channellv = (ListView) view.findViewById(AndroidUtils.getIdResIDByName(mCtx,
				"pay_channel_lv"));
		channellv.setAdapter(mAdapter);
		channellv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				if (mOrder.amount == 0) {
					DialogHelper.showToast(mCtx, AndroidUtils.getStringResIDByName(mCtx,
							"jolopay_toast_error5"));
					return;
				}
				if (!CommonUtils.checkNetWorkUse(mCtx)) {
					DialogHelper.showToast(mCtx, AndroidUtils.getStringResIDByName(mCtx,
							"net_error_connect"));
					return;
				}

				Adapter adapter = parent.getAdapter();
				JoloPayChannelAdapter.ViewItem item = (JoloPayChannelAdapter.ViewItem) adapter.getItem(position);
				// Most routes need itemtype 2; the WeChat H5 checks in the fourth branch sit
				// outside that test, so H5 channels are sent to rechargeByWeixin whatever their
				// itemtype. Rows matching no branch do nothing.
				if (item.itemtype == 2 && JoloPayChannel.isAlipay(item.channel)) {
					SLog.i(TAG, "goto alipay");
					// mOrder.amount here is in hundredths once the input watcher has run, e.g.
					// 1000 for a typed "10".
					rechargeByAlipay(item.channel, mOrder.amount);
				} else if (item.itemtype == 2 && JoloPayChannel.isMobileCard(item.channel)) {
					SLog.i(TAG, "goto card pay");
					gotoCardView();
				} else if (item.itemtype == 2 && JoloPayChannel.isVISA(item.channel)) {
					SLog.i(TAG, "goto visa pay");
					rechargeByVisa(item.channel, mOrder.amount);
				} else if ((item.itemtype == 2 && JoloPayChannel.isWeiXin(item.channel)) || JoloPayChannel.isWeiXinH5(item.channel) || JoloPayChannel.isWeiXinH5Second(item.channel)) {
					SLog.i(TAG, "goto weixin pay");
					rechargeByWeixin(item.channel, mOrder.amount);
				} else if (item.itemtype == 2 && JoloPayChannel.isAlipayQRcode(item.channel)) {
					rechargeByAlipayQRcode(item.channel, mOrder.amount);
				} else if (item.itemtype == 2 && JoloPayChannel.isWeixinQRcode(item.channel)) {
					rechargeByWeixinQRcode(item.channel, mOrder.amount);
				}
			}
		});
		channellv.setVisibility(View.VISIBLE);
		return null;
	}

	@Override
	protected View gotoCardView() {//去充值点卡页面
		super.gotoCardView();

		showGoods(true);
		showRechargeInput(false);

		View view = mInflater.inflate(
				AndroidUtils.getLayoutResIDByName(mCtx, "jolopay_card"), null);
		mScrollView.removeAllViews();
		mScrollView.addView(view);

		RadioGroup radioGroup = (RadioGroup) view.findViewById(
				AndroidUtils.getIdResIDByName(mCtx, "radio_card"));
		final TextView mNoteTV = (TextView) view.findViewById(
				AndroidUtils.getIdResIDByName(mCtx, "jolopay_card_note"));
		// Starts with the first carrier's note, in step with the cardChannel default.
		mNoteTV.setText(AndroidUtils.getStringResIDByName(mCtx, "jolopay_note_szx"));
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId ==
						AndroidUtils.getIdResIDByName(mCtx, "radio_card_szx")) {
					mNoteTV.setText(AndroidUtils.getStringResIDByName(mCtx,
							"jolopay_note_szx"));
					cardChannel = "1_SZX";
				} else if (checkedId ==
						AndroidUtils.getIdResIDByName(mCtx, "radio_card_unicom")) {
					mNoteTV.setText(AndroidUtils.getStringResIDByName(mCtx,
							"jolopay_note_unicom"));
					cardChannel = "1_UNICOM";
				} else if (checkedId == 
						AndroidUtils.getIdResIDByName(mCtx, "radio_card_telecom")) {
					mNoteTV.setText(AndroidUtils.getStringResIDByName(mCtx,
							"jolopay_note_telecom"));
					cardChannel = "1_TELECOM";
				}
			}
		});
		final String yuan = getString(AndroidUtils.getStringResIDByName(mCtx,
				"jolopay_amount_danwei"));
		final TextView mCardValueTV = (TextView) findViewById(
				AndroidUtils.getIdResIDByName(mCtx, "jolopay_card_price_tv"));
		mCardValueTV.setText(AndroidUtils.convertToYuan(cardamount) + yuan);
		final EditText mCardnoET = (EditText) view.findViewById(
				AndroidUtils.getIdResIDByName(mCtx, "jolopay_edittext_no"));
		final ImageView cardNoClearIV = (ImageView)view.findViewById(AndroidUtils
				.getIdResIDByName(mCtx, "jolopay_edittext_no_clear"));
		final EditText mCardsnET = (EditText) view.findViewById(
				AndroidUtils.getIdResIDByName(mCtx, "jolopay_edittext_sn"));
		final ImageView cardSnClearIV = (ImageView)view.findViewById(AndroidUtils
				.getIdResIDByName(mCtx, "jolopay_edittext_sn_clear"));

		mCardValueTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogInterface.OnClickListener cl = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// which is the index of the chosen row; it is looked up in the table for
						// the current carrier, so the dialog's rows must follow the same order as
						// that table.
						SLog.i(TAG, "which = " + which);
						if (cardChannel.equalsIgnoreCase("1_SZX")) {
							cardamount =  AndroidUtils.szxCard[which];
						} else if (cardChannel.equalsIgnoreCase("1_UNICOM")) {
							cardamount = AndroidUtils.unicom[which];
						} else if (cardChannel.equalsIgnoreCase("1_TELECOM")) {
							cardamount = AndroidUtils.telecom[which];
						}
						mCardValueTV.setText(AndroidUtils.convertToYuan(cardamount) + yuan);
						dialog.dismiss();
					}
				};
				AlertDialog dialog = DialogHelper.createSelDialog(mCtx, cl, cardChannel);
				if (dialog != null) {
					dialog.show();
				}
			}
		});

		cardNoClearIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCardnoET.setText("");
			}
		});

		mCardnoET.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				// Returning false lets the field handle the touch normally, with focus and cursor
				// placement.
				return false;
			}
		});
		AndroidUtils.fillBankNumSpeace(mCardnoET, cardNoClearIV);

		mCardsnET.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				return false;
			}
		});
		cardSnClearIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCardsnET.setText("");
			}
		});
		AndroidUtils.fillBankNumSpeace(mCardsnET, cardSnClearIV);

		//充值点卡
		mSubmitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String cardno = mCardnoET.getEditableText().toString();
				String cardsn = mCardsnET.getEditableText().toString();
				SLog.i(TAG, "SubmitButton 111 click no = " + cardno);
				// Checked in order: card value, then card number, then password; only the first
				// missing one is reported.
				if (cardamount == 0) {
					DialogHelper.showToast(mCtx, AndroidUtils.getStringResIDByName(mCtx,
							"jolopay_toast_card_empty"));
				} else if (AndroidUtils.isEmpty(cardno)) {
					DialogHelper.showToast(mCtx, AndroidUtils.getStringResIDByName(mCtx,
							"jolopay_toast_no_empty"));
				} else if (AndroidUtils.isEmpty(cardsn)) {
					DialogHelper.showToast(mCtx, AndroidUtils.getStringResIDByName(mCtx,
							"jolopay_toast_pwd_empty"));
				} else {
					// Every space is removed before sending, e.g. "1234 5678" becomes "12345678".
					String no = cardno.replaceAll(" ", "");
					String sn = cardsn.replaceAll(" ", "");
					SLog.i(TAG, "SubmitButton 222 click no = " + no);
					SLog.i(TAG, "cardamount = " + cardamount);
					// The card's own face value is sent as the amount, not mOrder.amount.
					rechargeByCard(cardChannel, no, sn, cardamount);
				}
			}
		});
		return null;
	}

	/**
	 * Alipay, Visa and WeChat views all switch to the order summary and hide the amount input,
	 * returning null.
	 */
	@Override
	protected View gotoAlipay(String channel) {
		super.gotoAlipay(channel);
		showGoods(true);
		showRechargeInput(false);
		return null;
	}

	@Override
	protected View gotoVisa(String channel) {
		super.gotoVisa(channel);
		showGoods(true);
		showRechargeInput(false);
		return null;
	}

	@Override
	protected View gotoWeixin(String channel) {
		super.gotoWeixin(channel);
		showGoods(true);
		showRechargeInput(false);
		return null;
	}

	/**
	 * 显示或隐藏充值金额输入框
	 */
	private void showRechargeInput(boolean visible) {
		int visibility = visible ?View.VISIBLE : View.GONE;
		findViewById(AndroidUtils.getIdResIDByName(mCtx, "jolopay_recharge_input_lv")).setVisibility(visibility);

		inputET = (EditText) findViewById(AndroidUtils.getIdResIDByName(mCtx, "jolopay_recharge_input_et"));
		if (mOrder.amount > 0) {
			// mOrder.amount is in hundredths, so 1000 shows as "10"; a zero amount leaves the
			// field untouched.
			inputET.setText(String.valueOf(mOrder.amount / 100));
		}
		mOrder.productname = getString(AndroidUtils.getStringResIDByName(mCtx, "jolopay_gbao_value"), mOrder.amount / 100);
		inputET.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				try {
					// Typed "25" gives amount 2500, productname for 25, and rechargeOrder "2500"
					// built by appending "00" to the text.
					mOrder.amount = Integer.valueOf(editable.toString()) * 100;
					mOrder.productname = getString(
							AndroidUtils.getStringResIDByName(mCtx, "jolopay_gbao_value"),
							Integer.valueOf(editable.toString()));

					rechargeOrder.setAmount(editable.toString() + "00");
					mjoloorderString = rechargeOrder.toJsonOrder();
				} catch (NumberFormatException e) {
					// Empty or non-numeric text sets amount to 0, which the channel list rejects;
					// rechargeOrder and mjoloorderString keep their last values.
					mOrder.amount = 0;
				}
			}
		});
	}

	private GBaoRechargeMoneyRVAdapter moneyRVAdapter;
	private TextView gbaoBalanceTV,currentAccountTV;

	/**
	 * 点卡
	 * @param amount amount >0。否则不允许
	 */
	private void rechargeByCard(String channel, String no, String sn, int amount) {
		final ProgressDialog dlg = DialogHelper.createProgressDialog(this,
				AndroidUtils.getStringResIDByName(mCtx,"jolopay_dialog_waiting2"));
		Recharge.onRecharge o = new Recharge.onRecharge() {
			@Override
			public void onFail(int code, String msg) {
				dlg.dismiss();
				showOrderError(code, msg);
			}
			@Override
			public void onSuccess(String channel,String joloorderid,String orderString, String channelTradeNumber, String sign) {
				mJolopayorderid = joloorderid;
				SLog.i(TAG,"mJolopayorderid = " +mJolopayorderid);
				SLog.i(TAG,"channel = " +channel);
				dlg.dismiss();
				checkOrder();
			}
			@Override
			public void onNetError() {
				dlg.dismiss();
				showNetError();
			}
			@Override
			public void onStart() {
				dlg.show();
			}
		};
		// Cleared before each request so a previous order's id is not checked if this one fails.
		mJolopayorderid = null;
		Recharge.recharge(mOrder,channel, mjoloorderString,no, sn, amount, o, false);
	}

	/**
	 * 支付宝充值
	 * @param amount amount >0。否则不允许
	 */
	private void rechargeByAlipay(String channel, int amount) {
		final ProgressDialog dlg = DialogHelper.createProgressDialog(this,
				AndroidUtils.getStringResIDByName(mCtx,"jolopay_dialog_waiting2"));
		Recharge.onRecharge o = new Recharge.onRecharge() {
			@Override
			public void onStart() {
				dlg.show();
			}
			@Override
			public void onFail(int code, String msg) {
				dlg.dismiss();
				showOrderError(code, msg);
			}
			@Override
			public void onSuccess(String channel,String joloorderid, String alipayOrder, String channelTradeNumber,
								  String sign) {
				mJolopayorderid = joloorderid;
				SLog.i(TAG,"mJolopayorderid = " +mJolopayorderid);
				SLog.i(TAG,"channel = " +channel);
				SLog.i(TAG,"alipayOrder = " +alipayOrder);
				// The channel order string is passed to mAlipay; a null one only closes the
				// dialog.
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
		mJolopayorderid = null;
		Recharge.recharge(mOrder,channel, mjoloorderString,null, null, amount, o, false);
	}

	/**
	 * 微信支付
	 *
	 */
	private void rechargeByWeixin(String channel, int amount) {
		final ProgressDialog dlg = DialogHelper.createProgressDialog(this,
				AndroidUtils.getStringResIDByName(mCtx,"jolopay_dialog_waiting2"));
		Recharge.onRecharge o = new Recharge.onRecharge() {
			@Override
			public void onStart() {
				dlg.show();
			}
			@Override
			public void onFail(int code, String msg) {
				dlg.dismiss();
				showOrderError(code, msg);
			}
			@Override
			public void onSuccess(String channel,String joloorderid, String alipayOrder, String tn,
								  String string3) {
				mJolopayorderid = joloorderid;
				SLog.i(TAG,"mJolopayorderid = " +mJolopayorderid);
				SLog.i(TAG,"channel = " +channel);
				SLog.i(TAG,"alipayOrder = " +alipayOrder);
				SLog.i(TAG,"tn = " +tn);
				if(JoloPayChannel.isWeiXinH5(channel) || JoloPayChannel.isWeiXinH5Second(channel)){
					String pubcKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCh91cVO8kjM8gBjVkQq0lPChn7Pw5wZfF6KWpcjkCUIqLJ7I2rIJg6f46HQcnOn5Luu6Iwjaa+OnKQV18wVNaEz5HgLA8IHuoU1XzCqqHruCIdGz+lb0G/RprREhHydIngeSBIZ4UdWEAE1S6Sg0dFi6DwTHrm2LpUykrHpLEqOwIDAQAB";
					// The public key is a fixed Base64 string; a failed check only logs and starts
					// no payment.
					boolean rsabool = RsaCheck.doCheck(alipayOrder, string3, pubcKey);
					if(rsabool) {
						SLog.i(TAG, "RSA验证通过");
						WXH5Pay.pay(mCtx,alipayOrder);
						// Flag held by the base class, recording that an H5 payment was started.
						isWeiXinH5Pay = true;
					} else {
						android.util.Log.i(TAG,"微信H5合法性校验失败");
					}
				} else if(!TextUtils.isEmpty(tn)) {
					mIpaynowplugin = IpaynowPlugin.getInstance().init(JoloRechargeActivity.this);
					android.util.Log.e("wechat_pay","order---" + tn);
					// Registering this activity as receiver routes the result to
					// onIpaynowTransResult.
					mIpaynowplugin.setCallResultReceiver(JoloRechargeActivity.this).pay(tn);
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
		Recharge.recharge(mOrder,channel, mjoloorderString,null, null, amount, o, false);
	}

	/**
	 * 支付宝二维码充值
	 * @param amount amount >0。否则不允许
	 */
	private void rechargeByAlipayQRcode(String channel, int amount) {
		final ProgressDialog dlg = DialogHelper.createProgressDialog(this,
				AndroidUtils.getStringResIDByName(mCtx,"jolopay_dialog_waiting2"));
		Recharge.onRecharge o = new Recharge.onRecharge() {
			@Override
			public void onStart() {
				dlg.show();
			}
			@Override
			public void onFail(int code, String msg) {
				dlg.dismiss();
				showOrderError(code, msg);
			}
			@Override
			public void onSuccess(String channel,String joloorderid, String alipayOrder, String channelTradeNumber,
								  String sign) {
				mJolopayorderid = joloorderid;
				SLog.i(TAG,"mJolopayorderid = " +mJolopayorderid);
				SLog.i(TAG,"channel = " +channel);
				SLog.i(TAG,"alipayOrder = " +alipayOrder);
				if (JoloPayChannel.isAlipayQRcode(channel) && alipayOrder != null) {
					Intent it = new Intent(JoloRechargeActivity.this, JoloQRcodeActivity.class);
					it.putExtra("channel", channel);
					it.putExtra("orderString", alipayOrder);
					startActivity(it);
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
		Recharge.recharge(mOrder,channel, mjoloorderString,null, null, amount, o, false);
	}

	/**
	 * 微信二维码支付
	 *
	 */
	private void rechargeByWeixinQRcode(String channel, int amount) {
		final ProgressDialog dlg = DialogHelper.createProgressDialog(this,
				AndroidUtils.getStringResIDByName(mCtx,"jolopay_dialog_waiting2"));
		Recharge.onRecharge o = new Recharge.onRecharge() {
			@Override
			public void onStart() {
				dlg.show();
			}
			@Override
			public void onFail(int code, String msg) {
				dlg.dismiss();
				showOrderError(code, msg);
			}
			@Override
			public void onSuccess(String channel,String joloorderid, String alipayOrder, String tn,
								  String sign) {
				mJolopayorderid = joloorderid;
				SLog.i(TAG,"mJolopayorderid = " +mJolopayorderid);
				SLog.i(TAG,"channel = " +channel);
				SLog.i(TAG,"alipayOrder = " +alipayOrder);
				SLog.i(TAG,"tn = " +tn);
				if (JoloPayChannel.isWeixinQRcode(channel) && alipayOrder != null) {
					Intent it = new Intent(JoloRechargeActivity.this, JoloQRcodeActivity.class);
					it.putExtra("channel", channel);
					it.putExtra("orderString", alipayOrder);
					startActivity(it);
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
		Recharge.recharge(mOrder,channel, mjoloorderString,null, null, amount, o, false);
	}

	/**
	 * 银联充值
	 * @param amount amount >0。否则不允许
	 */
	private void rechargeByVisa(String channel, int amount) {
		final ProgressDialog dlg = DialogHelper.createProgressDialog(this,
				AndroidUtils.getStringResIDByName(mCtx,"jolopay_dialog_waiting2"));
		Recharge.onRecharge o = new Recharge.onRecharge() {
			@Override
			public void onStart() {
				dlg.show();
			}
			@Override
			public void onFail(int code, String msg) {
				dlg.dismiss();
				showOrderError(code, msg);
			}
			@Override
			public void onSuccess(String channel,String joloorderid, String alipayOrder, String tn,
								  String sign) {
				mJolopayorderid = joloorderid;
				SLog.i(TAG,"mJolopayorderid = " +mJolopayorderid);
				SLog.i(TAG,"channel = " +channel);
				SLog.i(TAG,"tn = " +tn);
				try {
					UPPayAssistEx.startPayByJAR(mCtx, PayActivity.class, null, null, tn, "00");
				} catch (Exception e) {
					DialogHelper.showToast(mCtx, AndroidUtils.getStringResIDByName(mCtx,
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
		Recharge.recharge(mOrder,channel, mjoloorderString,null, null, amount, o, false);
	}



	@Override
	public void onIpaynowTransResult(ResponseParams responseParams) {
		String respCode = responseParams.respCode;
		String errorCode = responseParams.errorCode;
		String respMsg = responseParams.respMsg;
		StringBuilder str = new StringBuilder();
		if (respCode.equals("00")) {
			str.append("交易状态:支付成功");
		} else if (respCode.equals("02")) {
			str.append("交易状态:支付取消");
		} else if (respCode.equals("01")) {
			str.append("交易状态:支付失败");
			str.append("\n");
			str.append("错误码:");
			str.append(errorCode);
			str.append("原因:"+respMsg);
		} else if (respCode.equals("03")) {
			str.append("交易状态:未知");
			str.append("\n");
			str.append("原因:"+respMsg);
		} else {
			str.append("respCode=");
			str.append(respCode);
			str.append("\n");
			str.append("respMsg=");
			str.append(respMsg);
		}
		if (!TextUtils.isEmpty(respCode) && respCode.equals("00")) {
			checkOrder();
		}
		Toast.makeText(this, "" + str.toString(),Toast.LENGTH_LONG).show();
	}

	@Override
	public void onResultBack(boolean success, JoloOrderResult result) {
		if (success) {
			Intent intent = new Intent();
			intent.putExtra("recharge_resp_gbao", result.getGBao());
			setResult(Activity.RESULT_OK,intent);
		} else {
			setResult(Activity.RESULT_CANCELED,new Intent());
		}
		finish();
	}

	@Override
	protected void gotoGbao(String channel) {
	}

	@Override
	protected void initUserData() {
		super.initUserData();
		Intent it = getIntent();
		rechargeOrder = it.getParcelableExtra("recharge_order");
		mjoloorderString = it.getStringExtra("recharge_req_order");
		mOrder = new OrderBean(rechargeOrder, ClientInfo.getInstance(mCtx));
	}
}
