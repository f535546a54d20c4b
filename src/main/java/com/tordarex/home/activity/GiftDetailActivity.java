/*
 * Shows one game gift, named by the gameGiftCode extra, and lets the user claim it and copy its
 * code. onCreate sends the detail request and then looks up the views. mGiftDetailCallback fills
 * the screen through initView and chooses the button's action in initClickView. A claim goes
 * through getGameGift and mGfitGoodsCallback, which on success switches the button to copy mode
 * and stores the returned code. Both callbacks treat method 100 as a server reply and 110 as a
 * network error.
 */
package com.tordarex.home.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.account.util.ToastUtils;
import com.tordarex.home.bean.GameGiftBean;
import com.tordarex.home.bean.GetGameGiftDetailData;
import com.tordarex.home.bean.GetGameGiftGoodsData;
import com.tordarex.home.datamgr.GetGameGiftDetailMgr;
import com.tordarex.home.datamgr.GetGameGiftGoodsMgr;
import com.tordarex.home.ui.widget.DronwStateBarUtil;
import com.tordarex.home.utils.CommonUtils;
import com.tordarex.home.utils.JoloDateUtils;

public class GiftDetailActivity extends Activity {

	/**
	 * Gift status codes compared against gameGiftStatus to choose the progress display and the
	 * button action.
	 */
	private static final byte GIFT_STATE_GETATABLE = 1;
	private static final byte GIFT_STATE_HAS_GET = 2;
	private static final byte GIFT_STATE_OUT_OF_DATE = 3;
	private static final byte GIFT_STATE_TAKE_OUT = 4;

	private ImageView giftDetailIconIv;
	private TextView gameNameTv;
	private ProgressBar giftProgressbar;
	private TextView giftRemainTv;
	private TextView clickGetTv;
	private TextView lastEndTime;
	/**
	 * Taken from the intent once. Reload and claim both reuse it.
	 */
	private String gameGiftCode;
	private GetGameGiftDetailMgr getGameGiftDetailMgr;
	private ProgressBar loadingViewPb;
	private LinearLayout giftDetailLL;
	private TextView errorTv;
	private View netErrorRl;
	private Button reloadBtn;
	/**
	 * The code shown in giftCdkTv and copied by the copy button. It is first set from the detail
	 * reply and then replaced by the code a claim returns.
	 */
	private String gameGiftGoodsCode;
	private TextView giftCdkTv;
	private LinearLayout remainPercentLL;
	private GetGameGiftGoodsMgr getGameGiftGoodsMgr;
	private WebView wb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutResIDByName(this, "activity_gift_detail"));
		
		DronwStateBarUtil.setDronwStateBar(this);
		
		gameGiftCode = getIntent().getStringExtra("gameGiftCode");
		// The callback writes to the view fields bound below, so it must not run before onCreate
		// finishes.
		getGameGiftDetail(gameGiftCode);
		giftDetailLL = (LinearLayout) findViewById(ResourceUtil.getIdResIDByName(this, "gift_detail_ll"));
		giftDetailIconIv = (ImageView) findViewById(ResourceUtil.getIdResIDByName(this, "gift_detail_icon_iv"));
		gameNameTv = (TextView) findViewById(ResourceUtil.getIdResIDByName(this, "game_name_tv"));
		giftProgressbar = (ProgressBar) findViewById(ResourceUtil.getIdResIDByName(this, "gift_progressbar"));
		giftRemainTv = (TextView) findViewById(ResourceUtil.getIdResIDByName(this, "gift_remain_tv"));
		clickGetTv = (TextView) findViewById(ResourceUtil.getIdResIDByName(this, "click_get_tv"));
		lastEndTime = (TextView) findViewById(ResourceUtil.getIdResIDByName(this, "last_end_time_tv"));
		loadingViewPb = (ProgressBar) findViewById(ResourceUtil.getIdResIDByName(this, "loading_view_pb"));
		errorTv = (TextView) findViewById(ResourceUtil.getIdResIDByName(this, "error_tv"));
		netErrorRl = findViewById(ResourceUtil.getIdResIDByName(this, "net_error_rl"));
		reloadBtn = (Button) findViewById(ResourceUtil.getIdResIDByName(this, "reload_btn"));
		giftCdkTv = (TextView) findViewById(ResourceUtil.getIdResIDByName(this, "gift_cdk_tv"));
		remainPercentLL = (LinearLayout) findViewById(ResourceUtil.getIdResIDByName(this, "remain_percent_ll"));
		wb = (WebView) findViewById(ResourceUtil.getIdResIDByName(this, "wb"));
		reloadBtn.setOnClickListener(mReloadClicker);
	}

	@SuppressWarnings("deprecation")
	private void initClickView(GameGiftBean gameGift) {
		// Only an already-claimed gift gets copy mode. Every other status, including out-of-date
		// and taken-out, gets the claim listener.
		if (gameGift.gameGiftStatus == GIFT_STATE_HAS_GET) {

			hadGetThisGift();
		} else {

			clickGetTv.setOnClickListener(mGetGfitClicker);
		}
	}

	private void initView(GameGiftBean gameGift) {

		Glide.with(this).load(gameGift.gameGiftIconUrl)
				.error(ResourceUtil.getDrawableResIDByName(this, "prinorio_icon"))
				.centerCrop().into(giftDetailIconIv);
		gameNameTv.setText(gameGift.gameGiftName);
		lastEndTime.setText(JoloDateUtils.getTimeYMDHMS(gameGift.gameGiftEndTime));
		// The bar's maximum is the total count and its progress the remaining count.
		giftProgressbar.setMax(gameGift.gameGiftGoodsTotalNum);
		gameGiftGoodsCode = gameGift.gameGiftGoodsCode;
		giftCdkTv.setText(gameGiftGoodsCode);
		if (gameGift.gameGiftStatus == GIFT_STATE_GETATABLE) {
			giftProgressbar.setProgress(gameGift.gameGiftGoodsRemainNum);
			// Integer percentage: 37 remaining of 150 gives 3700 / 150 = 24, shown as "24%". The
			// total must be nonzero here, since integer division by zero throws
			// ArithmeticException.
			String remainNum = gameGift.gameGiftGoodsRemainNum * 100 / gameGift.gameGiftGoodsTotalNum + "%";
			giftRemainTv.setText(getString(ResourceUtil.getStringResIDByName(this, "ticket_remain"), remainNum));
		} else if (gameGift.gameGiftStatus == GIFT_STATE_HAS_GET) {
			giftProgressbar.setProgress(gameGift.gameGiftGoodsRemainNum);
			String remainNum = gameGift.gameGiftGoodsRemainNum * 100 / gameGift.gameGiftGoodsTotalNum + "%";
			giftRemainTv.setText(getString(ResourceUtil.getStringResIDByName(this, "ticket_remain"), remainNum));
		} else if (gameGift.gameGiftStatus == GIFT_STATE_OUT_OF_DATE
				|| gameGift.gameGiftStatus == GIFT_STATE_TAKE_OUT) {
			// Out-of-date and taken-out gifts show 0% and an empty bar whatever the counts are.
			// Other unknown statuses leave both untouched.
			giftRemainTv.setText(getString(ResourceUtil.getStringResIDByName(this, "ticket_remain"), 0 + "%"));
			giftProgressbar.setProgress(0);
		}
		// Loading the URL here and returning true keeps link navigation inside this WebView.
		wb.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		wb.getSettings().setSupportZoom(true);
		wb.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		wb.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The window's indeterminate progress indicator stays on until the page reports
				// 100.
				if (newProgress == 100) {
					GiftDetailActivity.this.setProgressBarIndeterminateVisibility(false);
				} else {
					GiftDetailActivity.this.setProgressBarIndeterminateVisibility(true);
				}
			}
		});
		if (gameGift != null) {
			Log.d("dzq", "url" + gameGift.gameGiftWapUrl);
			wb.loadUrl(gameGift.gameGiftWapUrl);
		}
	}

	private void getGameGiftDetail(String gameGiftCode) {
		if (getGameGiftDetailMgr == null) {
			// Created once, so reload clicks reuse the same manager and callback.
			getGameGiftDetailMgr = new GetGameGiftDetailMgr(mGiftDetailCallback);
		}
		getGameGiftDetailMgr.getGameGiftDetail(gameGiftCode);
	}

	public void onBack(View view) {
		finish();
	}

	private DataManagerCallBack mGiftDetailCallback = new DataManagerCallBack() {
		@Override
		public void onBack(int method, int code, int responseCode, Object data) {
			// 100: success, 110: network error
			if (method == 100) {
				// Only a non-null GetGameGiftDetailData payload is handled. Any other data leaves
				// the spinner showing.
				if (data != null && data instanceof GetGameGiftDetailData) {
					GetGameGiftDetailData giftDetailData = (GetGameGiftDetailData) data;
					// Within a reply, reponseCode 200 means success. Any other code shows the
					// error panel and toasts the server's responseMsg.
					if (giftDetailData.reponseCode == 200) {
						loadingViewPb.setVisibility(View.GONE);
						GameGiftBean gameGift = giftDetailData.gameGift;
						// A 200 reply without a gift hides the spinner and shows errorTv, and the
						// detail layout stays hidden.
						if (gameGift != null) {
							giftDetailLL.setVisibility(View.VISIBLE);
							initView(gameGift);
							initClickView(gameGift);
						} else {
							errorTv.setVisibility(View.VISIBLE);
						}
					} else {
						loadingViewPb.setVisibility(View.GONE);
						netErrorRl.setVisibility(View.VISIBLE);
						ToastUtils.showToast(GiftDetailActivity.this, giftDetailData.responseMsg);
					}
				}
			} else if (method == 110)  {
				// A network error swaps the spinner for the error panel, whose reload button calls
				// mReloadClicker.
				loadingViewPb.setVisibility(View.GONE);
				netErrorRl.setVisibility(View.VISIBLE);
			}
		}
	};
	
	private View.OnClickListener mReloadClicker = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Repeats the detail request with the same code and swaps the error panel for the
			// spinner.
			getGameGiftDetail(gameGiftCode);
			loadingViewPb.setVisibility(View.VISIBLE);
			netErrorRl.setVisibility(View.GONE);
		}
	};

	private View.OnClickListener mGetGfitClicker = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			getGameGift(gameGiftCode);
		}
	};

	private void getGameGift(String gameGiftCode) {
		// Created once, so repeated claim taps reuse the same manager and callback.
		if (getGameGiftGoodsMgr == null) {
			getGameGiftGoodsMgr = new GetGameGiftGoodsMgr(mGfitGoodsCallback);
		}
		getGameGiftGoodsMgr.getGameGiftGoods(gameGiftCode);
	}

	private void hadGetThisGift() {
		// Switches the screen to copy mode: the code is shown, the remaining percentage is hidden,
		// and the button is relabelled and given the copy listener in place of the claim one.
		giftCdkTv.setVisibility(View.VISIBLE);
		remainPercentLL.setVisibility(View.INVISIBLE);
		clickGetTv.setText(getString(ResourceUtil.getStringResIDByName(this, "copy")));
		// The background is set from a colour resource id.
		clickGetTv.setBackgroundResource(ResourceUtil.getColorResIDByName(this, "cmmn_blue"));
		clickGetTv.setOnClickListener(mCopyGiftCodeClicker);
	}

	private View.OnClickListener mCopyGiftCodeClicker = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			
			// Reads gameGiftGoodsCode when clicked, so after a claim it copies the newly returned
			// code.
			CommonUtils.copyStr(gameGiftGoodsCode, GiftDetailActivity.this);
			CommonUtils.showSingleToast(GiftDetailActivity.this,
					ResourceUtil.getStringResIDByName(GiftDetailActivity.this, "copy_right"));
		}
	};

	private DataManagerCallBack mGfitGoodsCallback = new DataManagerCallBack() {

		@Override
		public void onBack(int method, int code, int responseCode, Object data) {
			if (method == 100) {
				if (data != null && data instanceof GetGameGiftGoodsData) {
					GetGameGiftGoodsData giftGoodsData = (GetGameGiftGoodsData) data;
					if (giftGoodsData.reponseCode == 200) {
						Toast.makeText(GiftDetailActivity.this,
								ResourceUtil.getStringResIDByName(GiftDetailActivity.this, "get_success"),
								Toast.LENGTH_SHORT).show();
						// Switching to copy mode before updating gameGiftGoodsCode is safe,
						// because the copy listener reads the field only when clicked.
						hadGetThisGift();
						gameGiftGoodsCode = giftGoodsData.gameGift.getGameGiftGoodsCode();
						giftCdkTv.setText(gameGiftGoodsCode);
					} else {
						// A non-200 reply toasts the server message and keeps the claim listener,
						// so the user can tap again.
						CommonUtils.showSingleToast(GiftDetailActivity.this, giftGoodsData.responseMsg);
					}
				}
			} else if (method == 110)  {
				// A network error only shows a toast; the button keeps its current action.
				CommonUtils.showSingleToast(GiftDetailActivity.this, ResourceUtil
						.getStringResIDByName(GiftDetailActivity.this, "net_error_connect"));
			}
		}
	};

}
