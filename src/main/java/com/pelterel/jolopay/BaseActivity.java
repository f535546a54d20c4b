package com.pelterel.jolopay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.pelterel.joloalipay.JoloAliPayListener;
import com.pelterel.joloalipay.Jolo_Alipay;
import com.pelterel.jolopay.bean.PayChannel;
import com.pelterel.jolopay.httpconnect.CheckOrder;
import com.pelterel.jolopay.httpconnect.GetChannels;
import com.pelterel.jolopay.httpconnect.NetworkDef;
import com.pelterel.jolopay.units.JoloOrderResult;
import com.pelterel.jolopay.units.OrderBean;
import com.pelterel.jolopay.utils.AndroidUtils;
import com.pelterel.jolopay.utils.SLog;
import com.pelterel.jolopay.views.DialogHelper;
import com.pelterel.jolopay.views.JoloPayChannelAdapter;
import com.pelterel.jolopay.views.JolopayTicketAdapter;

import java.util.ArrayList;

/**
 * 支付、充值、代金券购买页的基类：订单数据，标题栏和提交按钮，渠道列表与渠道子页面，支付宝回调和查单。
 * 页面布局需含 jolopay_title_tv、jolopay_back_iv、jolopay_title_pesoncenter_tv、
 * jolopay_info_area(内有 jolopay_pay_goods_tv、jolopay_pay_price_tv)、jolopay_goods_lv(子页面容器)、
 * jolopay_pay_submit_ok。
 */
public abstract class BaseActivity extends Activity implements JoloAliPayListener {

	private static final String TAG = "BaseActivity";

	/** 会话过期 */
	private static final int CODE_SESSION_OUT = 90030000;

	protected Activity mCtx;
	protected LayoutInflater mInflater;

	/** 订单 */
	protected OrderBean mOrder;
	/** 游戏传入的订单串及签名 */
	protected String mjoloorderString;
	protected String mjoloorderSign;
	/** 下单后平台返回的订单号，查单用 */
	protected String mJolopayorderid;

	protected JoloPayChannelAdapter mAdapter;
	protected JolopayTicketAdapter ticketAdapter;
	/** 选用的代金券编号，null 为不使用 */
	protected String chooseCouponNumber;

	protected Jolo_Alipay mAlipay;
	/** 支付宝支付进行中 */
	protected boolean alipayIsLoading;
	/** 已打开微信H5支付页，回到本页时查单 */
	protected boolean isWeiXinH5Pay;

	/** 子页面容器 */
	protected ViewGroup mScrollView;
	protected TextView mSubmitButton;
	private CharSequence mSubmitText;
	/** 当前子页面：0 选择渠道，1 点卡，2 支付宝，3 银联，4 微信，5 G宝，6 支付宝扫码，7 微信扫码 */
	protected int viewType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mCtx = this;
		mInflater = LayoutInflater.from(this);
		mAlipay = new Jolo_Alipay(this, this, NetworkDef.isOpenLog());
		initUserData();
	}

	/**
	 * 开始一笔新订单：清掉上一笔的平台订单号、代金券选择和支付中状态。子类随后从 Intent 读出订单建 mOrder。
	 */
	protected void initUserData() {
		mJolopayorderid = null;
		chooseCouponNumber = null;
		alipayIsLoading = false;
		isWeiXinH5Pay = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 微信H5支付没有回调，回到本页时查单
		if (isWeiXinH5Pay) {
			isWeiXinH5Pay = false;
			checkOrder();
		}
	}

	/**
	 * 先返回上次缓存的渠道，联网取到后刷新 mAdapter
	 */
	protected ArrayList<PayChannel> getChannels() {
		final ProgressDialog dlg = DialogHelper.createProgressDialog(this, string("jolopay_dialog_waiting1"));
		return GetChannels.getPayChannels(mOrder, this, new GetChannels.OnGetChannels() {
			@Override
			public void onStart() {
				dlg.show();
			}

			@Override
			public void onFail() {
				dlg.dismiss();
				showNetError();
			}

			@Override
			public void onSuccess(ArrayList<PayChannel> channels) {
				dlg.dismiss();
				mAdapter.updateChannels(channels);
			}
		});
	}

	/** 标题、返回键、子页面容器和提交按钮；setContentView 之后调用 */
	protected void initTitleBottomView(String title) {
		((TextView) findViewById(id("jolopay_title_tv"))).setText(title);
		findViewById(id("jolopay_back_iv")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		mScrollView = (ViewGroup) findViewById(id("jolopay_goods_lv"));
		mSubmitButton = (TextView) findViewById(id("jolopay_pay_submit_ok"));
		mSubmitText = mSubmitButton.getText();
	}

	/** 显示或隐藏商品名称和价格 */
	protected void showGoods(boolean visible) {
		findViewById(id("jolopay_info_area")).setVisibility(visible ? View.VISIBLE : View.GONE);
		if (visible) {
			((TextView) findViewById(id("jolopay_pay_goods_tv"))).setText(mOrder.productname);
			((TextView) findViewById(id("jolopay_pay_price_tv"))).setText(
					getString(string("jolopay_price_double_value"), mOrder.amount / 100.0));
		}
	}

	/**
	 * @param submit       提交按钮
	 * @param personCenter 标题栏的个人中心入口
	 * @param goods        商品信息
	 */
	protected void setBottomVisible(boolean submit, boolean personCenter, boolean goods) {
		mSubmitButton.setVisibility(submit ? View.VISIBLE : View.GONE);
		findViewById(id("jolopay_title_pesoncenter_tv")).setVisibility(personCenter ? View.VISIBLE : View.GONE);
		showGoods(goods);
	}

	/**
	 * 渠道选择页(jolopay_select，内有 pay_channel_lv，列表由子类设置)
	 */
	protected View gotoSelectView() {
		viewType = 0;
		View view = mInflater.inflate(AndroidUtils.getLayoutResIDByName(mCtx, "jolopay_select"), null);
		mScrollView.removeAllViews();
		mScrollView.addView(view);
		mSubmitButton.setVisibility(View.GONE);
		return view;
	}

	/** 进入某渠道的支付页：收起渠道列表，显示提交按钮；返回子页面容器 */
	private View gotoPayView(int type) {
		viewType = type;
		mScrollView.removeAllViews();
		mSubmitButton.setText(mSubmitText);
		mSubmitButton.setVisibility(View.VISIBLE);
		return mScrollView;
	}

	/** 点卡页，卡面页面由子类放入容器 */
	protected View gotoCardView() {
		return gotoPayView(1);
	}

	protected View gotoAlipay(String channel) {
		return gotoPayView(2);
	}

	protected View gotoVisa(String channel) {
		return gotoPayView(3);
	}

	protected View gotoWeixin(String channel) {
		return gotoPayView(4);
	}

	protected View gotoAlipayQRcode(String channel) {
		return gotoPayView(6);
	}

	protected View gotoWeixinQRcode(String channel) {
		return gotoPayView(7);
	}

	/** G宝支付页 */
	protected abstract void gotoGbao(String channel);

	/**
	 * 支付结束
	 * 
	 * @param success 是否已支付
	 * @param result  查单结果，未支付时可为 null
	 */
	public abstract void onResultBack(boolean success, JoloOrderResult result);

	/** 子页面返回渠道选择，选择页返回即取消支付 */
	@Override
	public void onBackPressed() {
		if (viewType != 0) {
			gotoSelectView();
		} else {
			onResultBack(false, null);
		}
	}

	/** 支付宝返回 */
	@Override
	public void payNotify(boolean success) {
		alipayIsLoading = false;
		if (success) {
			checkOrder();
		} else {
			DialogHelper.showToast(mCtx, string("jolopay_toast_payfail"));
		}
	}

	/** 向服务端查询 mJolopayorderid 是否已支付，已支付时 onResultBack(true, 结果) */
	protected void checkOrder() {
		final ProgressDialog dlg = DialogHelper.createProgressDialog(this, string("jolopay_dialog_waiting3"));
		CheckOrder.checkOrder(mOrder, mJolopayorderid, new CheckOrder.onCheckOrder() {
			@Override
			public void onStart() {
				dlg.show();
			}

			@Override
			public void onSuccess(JoloOrderResult result) {
				dlg.dismiss();
				showResultTip(result, "jolopay_toast_paysuccess");
				onResultBack(true, result);
			}

			@Override
			public void onFail(JoloOrderResult result) {
				dlg.dismiss();
				showResultTip(result, "jolopay_toast_payfail");
			}

			@Override
			public void onPaying() {
				dlg.dismiss();
				DialogHelper.showToast(mCtx, string("jolopay_toast_paytimeout"));
			}

			@Override
			public void onOrderNotExits() {
				dlg.dismiss();
				DialogHelper.showToast(mCtx, string("jolopay_toast_payfail1"));
			}

			@Override
			public void onNetError() {
				dlg.dismiss();
				showNetError();
			}
		});
	}

	/** 服务端要求时提示其信息，否则提示本地文字 */
	private void showResultTip(JoloOrderResult result, String defaultTip) {
		if (result.isTipServerMsg() && !TextUtils.isEmpty(result.getResultMsg())) {
			Toast.makeText(mCtx, result.getResultMsg(), Toast.LENGTH_LONG).show();
		} else {
			DialogHelper.showToast(mCtx, string(defaultTip));
		}
	}

	/** 下单失败 */
	protected void showOrderError(int code, String msg) {
		SLog.i(TAG, "order error code = " + code + ", msg = " + msg);
		if (code == CODE_SESSION_OUT) {
			DialogHelper.showToast(mCtx, string("jolo_toast_session_out_date"));
		} else if (TextUtils.isEmpty(msg)) {
			DialogHelper.showToast(mCtx, string("jolopay_toast_error0"));
		} else {
			Toast.makeText(mCtx, msg, Toast.LENGTH_LONG).show();
		}
	}

	protected void showNetError() {
		DialogHelper.showToast(mCtx, string("jolopay_toast_net_error"));
	}

	private int id(String name) {
		return AndroidUtils.getIdResIDByName(this, name);
	}

	private int string(String name) {
		return AndroidUtils.getStringResIDByName(this, name);
	}
}
