/*
 * Runs the steps that follow a login before the activity hands the result back to its caller.
 * loginDone is the entry point: it starts a usable-coupon count request, then, based on the user's
 * bound phone and real-name fields, shows the phone-binding dialog, the verification dialog
 * (sometimes after a rejection notice), or goes straight to the age check. The dialogs report back
 * through the listener callbacks, which resume the same chain. The age check either shows the
 * minor-protection notice or sets the activity result and then shows the advert or finishes.
 * curLoginData and advInfo are the shared state; advInfo is filled only by a message posted 200 ms
 * after onCreate.
 */
package com.pelterel.account.activity;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.pelterel.account.actionBar.ActionBarActivity;
import com.pelterel.account.beans.UserBean;
import com.pelterel.account.constants.Constants;
import com.pelterel.account.net.AbstractNetData;
import com.pelterel.account.net.beans.SdkAdvInfo;
import com.pelterel.account.net.beans.WebGameAd;
import com.pelterel.account.net.datasource.login.LoginData;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.ui.datamgr.JLSDKAdvInfoDataMgr;
import com.pelterel.account.ui.dialog.AdvertDialogFragment;
import com.pelterel.account.ui.dialog.AntiAddictionDialog;
import com.pelterel.account.ui.dialog.BindPhoneDialogFragment;
import com.pelterel.account.ui.dialog.ConfirmDlg;
import com.pelterel.account.ui.dialog.CustomWaitingDialog;
import com.pelterel.account.ui.dialog.FloatViewDialogFragment;
import com.pelterel.account.ui.dialog.JoloAdvDlg;
import com.pelterel.account.ui.dialog.VerifiedDialogFragment;
import com.pelterel.account.util.DataStoreUtils;
import com.pelterel.account.util.DateUtils;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.account.util.ToastUtils;
import com.pelterel.jolopay.JoloPay;
import com.pelterel.jolopay.utils.CommonPreferences;
import com.tordarex.home.activity.TicketCenterActivity;
import com.tordarex.home.activity.WapLinkActivity;
import com.tordarex.home.bean.CouponNumberData;
import com.tordarex.home.datamgr.TicketUsableMgr;
import com.tordarex.home.utils.CommonUtils;
import com.tordarex.home.utils.JoloDateUtils;
import com.tordarex.home.utils.SaveDataBeanMgr;

import java.util.Date;

/**
 * @description 登录事件处理界面
 */
public class LoginEvtActivity extends ActionBarActivity implements BindPhoneDialogFragment.BindPhone_Listener, VerifiedDialogFragment.Verified_Listener, AdvertDialogFragment.Advert_Listener, FloatViewDialogFragment.FloatView_Listener {
	/**
	 * Key under which bindPhone stores the string "false" through DataStoreUtils.
	 */
	protected static final String BIND_PHONE_NOT_TIP_AGAIN = "not_bind_again";
	
	// 从哪里进入该界面的常量
	public static final String FROM_FLAG_OPTION = "from";
	
	/**
	 * Message code that onCreate posts to handler so that getADV runs later on this activity's
	 * thread.
	 */
	protected static final int SHOW_ADV = 1;
	
	/**
	 * Set by loginDone and read by every later callback; the user-auth branches of
	 * onActivityResult dereference it, so they rely on loginDone having run first.
	 */
	private LoginData curLoginData;
	private BindPhoneDialogFragment bindPhoneDialogFragment;
	private AntiAddictionDialog antiAddictionDialog;
	private VerifiedDialogFragment verifiedDialogFragment;
	private FloatViewDialogFragment floatViewDialogFragment;
	private AdvertDialogFragment advertDialogFragment;
	
	private boolean floatViewFinish = false;
	
	private TicketUsableMgr ticketUsableMgr;
	/**
	 * Game advert loaded by getADV; while it is null, the chain ends with the success toast
	 * instead of showing AdvertDialogFragment.
	 */
	private WebGameAd advInfo;
	private JoloAdvDlg advDlg;

	/**
	 * 绑定手机或是实名认证提示框
	 */
	private ConfirmDlg bindPhoneDlg;
	private ConfirmDlg realNameDlg;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The advert lookup is deferred by posting SHOW_ADV with a 200 ms delay rather than
		// running it here.
		Intent intent = getIntent();
		// 读取进入该界面的来源标记
		intent.getBooleanExtra(FROM_FLAG_OPTION, false);

		// 延后读取广告信息
		handler.sendEmptyMessageDelayed(SHOW_ADV, 200);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// On success, a user-auth reply of type 1 only shows a toast asking the user to log in
		// again and keeps the activity open. Any other type, including the default 3 when the
		// extra is missing, returns the login result and finishes. Every other request finishes,
		// and a registration also forwards its data as this activity's result.
		if(RESULT_OK == resultCode){
			if(Constants.REQUEST_CODE_USER_AUTH == requestCode){
				if (data != null) {
					if (data.getIntExtra(UserAuthActivity.USER_AUTH_TYPE, 3) == 1) {
						ToastUtils.showToast(this, "实名认证成功，请重新登录！");
					} else {
						JoloAccoutUtil.setActivityResult(this, curLoginData.user, curLoginData.gameSignature, curLoginData.gameSignatureInfo);
						finish();
					}
					Log.e("USER_AUTH_TYPE", data.getIntExtra(UserAuthActivity.USER_AUTH_TYPE, 3) + "");
				}
			} else {
				if(Constants.REQUEST_CODE_REGISTER == requestCode){
					setResult(RESULT_OK, data);
					Log.e("request_code_register", "LoginEvtActivity");
				}
				finish();
			}
		} else {
			// On a non-OK result, user-auth still returns the login result. The ticket-centre and
			// web-page screens, both opened from the advert, end with the success toast. Any other
			// request code leaves the activity open.
			if(Constants.REQUEST_CODE_USER_AUTH == requestCode){
				JoloAccoutUtil.setActivityResult(this, curLoginData.user, curLoginData.gameSignature, curLoginData.gameSignatureInfo);
				finish();
			} else if(Constants.REQUEST_CODE_TICKET_CENTER == requestCode){
				loginSucessFinish();
			} else if(Constants.REQUEST_CODE_WEBVIEW == requestCode){
				loginSucessFinish();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		CustomWaitingDialog.dismissWaitDlg();
		if (advDlg != null) {
			advDlg.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses every dialog the activity may still hold, so none stays attached to the
		// destroyed window.
		CustomWaitingDialog.dismissWaitDlg();
		if (advDlg != null) {
			advDlg.dismiss();
		}
		if (bindPhoneDlg != null) {
			bindPhoneDlg.dismissConfirmDlg();
		}
		if (realNameDlg != null) {
			realNameDlg.dismissConfirmDlg();
		}
		if (antiAddictionDialog != null) {
			antiAddictionDialog.dismissConfirmDlg();
		}
	}
	
	/**
	 * Entry point of the post-login chain; each path through it ends in a dialog, in the age
	 * check, or in the bind-phone flow.
	 */
	protected void loginDone(LoginData loginData) {
		DataManagerCallBack callBack = new DataManagerCallBack() {
			@Override
			public void onBack(int action, int arg1, int arg2, Object object) {
				// Assumes that an action-100 reply always carries a CouponNumberData; its total is
				// stored in the shared singleton for other screens to read.
				if (action == 100 && object instanceof AbstractNetData) {
					CouponNumberData couponNumberData = (CouponNumberData) object;
					SaveDataBeanMgr.getInstance().mAbleTicketTotal = couponNumberData.totalNumber;
				}
			}
		};
		// The manager is created once and reused across repeated logins, but a new request is sent
		// on every call.
		if (null == ticketUsableMgr) {
			ticketUsableMgr = new TicketUsableMgr(callBack);
		}
		ticketUsableMgr.request();
		
		UserBean user = loginData.user;
		// Must be stored before any dialog is shown, because the dialog callbacks read
		// curLoginData instead of the argument.
		curLoginData = loginData;
		DataStoreUtils.readLocalInfo(this, BIND_PHONE_NOT_TIP_AGAIN);
		// An empty bound phone opens the binding dialog first. Otherwise, realnameType 2 or 3
		// together with authenRequired 1 leads to verification, with type 2 showing the rejection
		// notice first. Every other case goes to the age check.
		if(TextUtils.isEmpty(user.bindphone)) {
			if(bindPhoneDialogFragment == null){
				bindPhoneDialogFragment = new BindPhoneDialogFragment();
			}
			initBindPhone();
		} else {
			if(user.realnameType == 3 || user.realnameType == 2) {
				if(user.authenRequired == 1) {
					// 需要实名认证时弹出认证框
					verifiedDialogFragment = new VerifiedDialogFragment();
					if(verifiedDialogFragment.isAdded()){
						FragmentTransaction trans = getFragmentManager().beginTransaction();
						trans.remove(verifiedDialogFragment).commit();
					}
					if(user.realnameType == 2){
						antiAddictionDialog = new AntiAddictionDialog(this);
						View.OnClickListener onClickListener = new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Both branches dismiss the notice and open verification, so any
								// button on it leads to the verification dialog.
								if ("我知道了".equals(v.getTag())) {
									antiAddictionDialog.dismissConfirmDlg();
									verifiedDialogFragment.show(getFragmentManager(), "VerifiedDialogFragment");
								} else {
									antiAddictionDialog.dismissConfirmDlg();
									verifiedDialogFragment.show(getFragmentManager(), "VerifiedDialogFragment");
								}
							}
						};
						antiAddictionDialog.showConfirmDlg("您的实名信息审核不通过，请重新正确填写实名信息！如有疑问请联系客服。", "我知道了", null, onClickListener);
					} else {
						verifiedDialogFragment.show(getFragmentManager(), "VerifiedDialogFragment");
					}
				} else {
					isBindPhoneAndAdult(loginData);
				}
			} else {
				isBindPhoneAndAdult(loginData);
			}
		}
	}
	
	/**
	 * @param loginData
	 * @description 根据实名返回的结果看用户年龄，是否需要防沉迷
	 */
	private void isBindPhoneAndAdult(LoginData loginData) {
		// Age comes from the stored birthday. For example, an age of 16 with timeLimit 1 shows the
		// notice and sets no result, leaving the activity open. An age of 20, or any age with
		// another timeLimit, sets the result and then shows the advert or finishes.
		Date dateBirthday = JoloDateUtils.getDate(loginData.user.birthday);
		Log.e("birthday", "birthDate==" + dateBirthday);
		int age = DateUtils.getAgeByBirth(dateBirthday);
		Log.e("birthday", "birthday==" + loginData.user.birthday + "--age==" + age + "--time==" + curLoginData.user.timeLimit);
		if (age < 18 && (curLoginData.user.timeLimit == 1)) {
			antiAddictionDialog = new AntiAddictionDialog(this);
			View.OnClickListener onClickListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The tagged button only closes the notice, leaving the activity open with no
					// result; any other view closes it and opens verification.
					if ("我知道了".equals(v.getTag())) {
						antiAddictionDialog.dismissConfirmDlg();
					} else {
						antiAddictionDialog.dismissConfirmDlg();
						verifiedDialogFragment.show(getFragmentManager(), "VerifiedDialogFragment");
					}
				}
			};
			// An oversea value of 2 selects the ID-document message; every other value selects the
			// minor-protection message.
			String ps = loginData.user.oversea == 2 ? "根据国家政策要求，该游戏需要使用中国居民身份证件信息实名认证。您的帐号实名认证信息不符合，请联系客服！" : "根据国家政策要求，未成年人需要进行防沉迷保护。您的帐号已触发防沉迷保护！如有疑问请联系客服。";
			antiAddictionDialog.showConfirmDlg(ps, "我知道了", null, onClickListener);
		} else {
			if(advInfo != null) {
				JoloAccoutUtil.setActivityResult(this, loginData.user, loginData.gameSignature, loginData.gameSignatureInfo);
				initAdvert();
			} else {
				JoloAccoutUtil.setActivityResult(this, loginData.user, loginData.gameSignature, loginData.gameSignatureInfo);
				loginSucessFinish();
			}
		}
		
	}

	/**
	 * Handles only SHOW_ADV; any other message code is ignored.
	 */
	protected Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(SHOW_ADV == msg.what){
				getADV();
			}
		}
	};
	
	/**
	 * Keeps the previous advInfo when the manager has no advert, or an advert without a web game
	 * ad.
	 */
	private void getADV(){
		SdkAdvInfo sdkAdvInfo = JLSDKAdvInfoDataMgr.getGameAdv();
		if (sdkAdvInfo != null) {
			if (sdkAdvInfo.getWebGameAd() != null) {
				advInfo = sdkAdvInfo.getWebGameAd();
			}
		}
	}
	
	/**
	 * 登录成功结束界面
	 */
	private void loginSucessFinish(){
		// The toast is shown before finish, so the message appears even though the activity closes
		// at once.
		ToastUtils.showToast(this, ResourceUtil.getStringResIDByName(this, "jolo_login_toast_success"));
		finish();
	}
	
	/**
	 * Returns true on releases before M, or within 86,400,000 ms (24 × 60 × 60 × 1000) of the time
	 * saved by getFloatViewData, or once overlay permission is granted. With no saved time, the
	 * default 0 makes the elapsed time far exceed a day, so only the other two checks can pass.
	 */
	private boolean hasFloatPermission() {
		//24小时内是否弹出过请求
		Long timestamp = (Long) CommonPreferences.getData(this, JoloPay.SP_ISFLOAT, JoloPay.SP_ISFLOAT_LASTTIME_KEY, 0L);
		boolean isIn24Hours = false;
		long intervalTime = 86400000L;
		if (System.currentTimeMillis() - timestamp >= intervalTime) {
			isIn24Hours  = false;
		} else {
			isIn24Hours = true;
		}
		boolean canShow = (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) || isIn24Hours ||
						 Settings.canDrawOverlays(this);
		return canShow;
	}
	
	/**
	 * Packs the advert fields under fixed keys for AdvertDialogFragment; the user's choice comes
	 * back through getAdvertData.
	 */
	public void initAdvert() {
		if (advInfo == null) {
			loginSucessFinish();
			return ;
		}
		advertDialogFragment = new AdvertDialogFragment();
		Bundle arguments = new Bundle();
		arguments.putInt("advert_type", advInfo.getAdType());
		arguments.putString("bakground_img", advInfo.getAdImgUrl());
		arguments.putString("advert_title", advInfo.getAdTitle());
		arguments.putString("advert_content", advInfo.getAdContent());
		arguments.putInt("advert_wap_type", advInfo.getAdLinkType());
		arguments.putString("advert_wap_link", advInfo.getAdLinkUrl());
		advertDialogFragment.setArguments(arguments);
		advertDialogFragment.show(getFragmentManager(), "AdvertDialogFragment");
	}
	
	/**
	 * Needs bindPhoneDialogFragment to be non-null, which loginDone ensures. It stops with a toast
	 * when there is no last login account or the current user already has a phone.
	 */
	public void initBindPhone() {
		if (JoloAccoutUtil.getLastLoginAccount() == null) {
			CommonUtils.showSingleToast(this, ResourceUtil.getStringResIDByName(this, "jolo_please_login_success_first"));
			return;
		}
		UserBean curUser = JoloAccoutUtil.getCurUser();
		if ((curUser.bindphone != null) && (!TextUtils.isEmpty(curUser.bindphone))) {//已绑定
			CommonUtils.showSingleToast(this, getText(ResourceUtil.getStringResIDByName(this, "cur_phone_has_bind")) + "");
			return;
		}
		// Removes an already-added instance so that show does not fail on a fragment that is still
		// attached.
		if(bindPhoneDialogFragment.isAdded()){
			FragmentTransaction trans = getFragmentManager().beginTransaction();
			trans.remove(bindPhoneDialogFragment).commit();
		}
		bindPhoneDialogFragment.show(getFragmentManager(), "BindPhoneDialogFragment");
	}
	
	public void bindPhone(View view) {
		// Stores "false" under the key and shows a fixed toast; it does not open any dialog.
		DataStoreUtils.saveLocalInfo(this, BIND_PHONE_NOT_TIP_AGAIN, "false");
		ToastUtils.showToast(this, ResourceUtil.getStringResIDByName(this, "jolo_alert_content_6"));
	}

	@Override
	public void getBindPhoneData(int type, String phoneNo) {
		if (curLoginData == null) {
			return;
		}
		if(type == 0 || type == 1) {
			if (curLoginData == null) {
				return;
			}
			if(curLoginData.user.realnameType == 3 || curLoginData.user.realnameType == 2) {
				if(curLoginData.user.authenRequired == 1) {
					// 需要实名认证时弹出认证框
					verifiedDialogFragment = new VerifiedDialogFragment();
					if(curLoginData.user.realnameType == 2){
						antiAddictionDialog = new AntiAddictionDialog(this);
						View.OnClickListener onClickListener = new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if ("我知道了".equals(v.getTag())) {
									antiAddictionDialog.dismissConfirmDlg();
									verifiedDialogFragment.show(getFragmentManager(), "VerifiedDialogFragment");
								} else {
									antiAddictionDialog.dismissConfirmDlg();
									verifiedDialogFragment.show(getFragmentManager(), "VerifiedDialogFragment");
								}
							}
						};
						antiAddictionDialog.showConfirmDlg("您的实名信息审核不通过，请重新正确填写实名信息！如有疑问请联系客服。", "我知道了", null, onClickListener);
					} else {
						verifiedDialogFragment.show(getFragmentManager(), "VerifiedDialogFragment");
					}
				} else {
					isBindPhoneAndAdult(curLoginData);
				}
			} else {
				isBindPhoneAndAdult(curLoginData);
			}
		} else {
			isBindPhoneAndAdult(curLoginData);
		}
	}

	@Override
	public void getVerrifiedData(int type, String birthday, int oversea) {
		// Type 1 copies the verified values into the user and checks age on the new birthday; a
		// null birthday skips the check. Type -1 does nothing, leaving the activity waiting. Any
		// other type returns the result and moves on to the advert.
		if(type == 1) {
			if (curLoginData == null) {
				return;
			}
			curLoginData.user.setRealnameType(type);
			curLoginData.user.setBirthday(birthday);
			curLoginData.user.setOversea(oversea);

			if (birthday != null) {
				Date dateBirthday = JoloDateUtils.getDate(birthday);
				int age = DateUtils.getAgeByBirth(dateBirthday);
				Log.e("getVerrifiedData", "age==" + age + "--time==" + curLoginData.user.timeLimit);
				// Same rule as isBindPhoneAndAdult: under 18 with timeLimit 1 shows the notice and
				// sets no result.
				if (age < 18 && (curLoginData.user.timeLimit == 1)) {
					antiAddictionDialog = new AntiAddictionDialog(this);
					View.OnClickListener onClickListener = new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if ("我知道了".equals(v.getTag())) {
								antiAddictionDialog.dismissConfirmDlg();
							} else {
								antiAddictionDialog.dismissConfirmDlg();
								verifiedDialogFragment.show(getFragmentManager(), "VerifiedDialogFragment");
							}
						}
					};
					antiAddictionDialog.showConfirmDlg("根据国家政策要求，未成年人需要进行防沉迷保护。您的帐号已触发防沉迷保护！如有疑问请联系客服。", "我知道了", null, onClickListener);
				} else {
					if (curLoginData != null) {
						JoloAccoutUtil.setActivityResult(this, curLoginData.user, curLoginData.gameSignature, curLoginData.gameSignatureInfo);
					}
					initAdvert();
				}
			} else {
				if (curLoginData != null) {
					JoloAccoutUtil.setActivityResult(this, curLoginData.user, curLoginData.gameSignature, curLoginData
						.gameSignatureInfo);
				}
				initAdvert();
			}
		} else if(type == -1) {
		} else {
			if (curLoginData != null) {
				JoloAccoutUtil.setActivityResult(this, curLoginData.user, curLoginData.gameSignature, curLoginData.gameSignatureInfo);
			}
			initAdvert();
		}
		
	}
	
	@Override
	public void getAdvertData(int type, String url) {
		// 0 closes the advert and finishes. 1 opens the ticket centre and 2 opens url in a web
		// page; both report back to onActivityResult. Any other value is ignored.
		if(type == 0) {
			if(advertDialogFragment != null){
				advertDialogFragment.dismiss();
			}
			loginSucessFinish();
		} else if(type == 1) {
			Intent ticket = new Intent(this, TicketCenterActivity.class);
			ticket.putExtra("jump_from_page", "jump_from_advert");
			startActivityForResult(ticket, Constants.REQUEST_CODE_TICKET_CENTER);
		} else if(type == 2) {
			Intent intent = new Intent(this, WapLinkActivity.class);
			intent.putExtra("wapUrl", url);
			startActivityForResult(intent, Constants.REQUEST_CODE_WEBVIEW);
		}
	}
	
	@Override
	public void getFloatViewData(int type) {
		// The saved time lets hasFloatPermission hold back another request for 24 hours.
		floatViewFinish = true;
		CommonPreferences.saveData(this, JoloPay.SP_ISFLOAT, JoloPay.SP_ISFLOAT_LASTTIME_KEY, System.currentTimeMillis());
	}
}
