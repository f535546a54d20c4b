/*
 * Static entry point that a host game uses to start the SDK, register result listeners, open the
 * login, logout, real-name and payment screens, and release resources on exit. Each screen opens
 * with startActivityForResult under one of the public request codes, so results return to the
 * calling activity's onActivityResult. The login and logout paths refuse to open until
 * InitTordaRexActivity.isInit is set. Shared static state ties the parts together: mCtx is
 * captured by initTordaRex and later used for config caching, service unbinding and the overlay
 * settings launch. isUpdateState, updateDialog, downloadBinder and the bind flags link the update
 * check, the download service connection and the dialog. Remote contact and SDK config are cached
 * in preferences and fetched again only when their stored timestamp is missing or more than a day
 * old.
 */
package com.pelterel.sdk;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Toast;

import com.pelterel.account.Jolo;
import com.pelterel.account.activity.LoginActivity;
import com.pelterel.account.activity.LogoutActivity;
import com.pelterel.account.activity.VerifiedActivity;
import com.pelterel.account.beans.ClientInfo;
import com.pelterel.account.beans.UserBean;
import com.pelterel.account.net.AbstractNetData;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.util.JLog;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.account.util.ToastUtils;
import com.pelterel.jolopay.JoloPay;
import com.pelterel.jolopay.utils.CommonPreferences;
import com.tordarex.home.activity.BeforeLoginActivity;
import com.tordarex.home.activity.InitTordaRexActivity;
import com.tordarex.home.bean.ContactConfig;
import com.tordarex.home.bean.SdkConfig;
import com.tordarex.home.bean.SdkForceUpdateConfig;
import com.tordarex.home.datamgr.ContactConfigMgr;
import com.tordarex.home.datamgr.GameUpdateMgr;
import com.tordarex.home.datamgr.SdkConfigMgr;
import com.tordarex.home.ui.widget.dialog.JoloGameUpdateDialog;
import com.tordarex.home.ui.widget.floatball.FloatBallService;
import com.tordarex.home.update.DownloadService;
import com.tordarex.home.utils.PermissionUtil;

import java.lang.reflect.Field;

public class TordaRex {

	public static final String ACCOUNT = "signature_string";
	public static final int ACCOUNT_CHANGE = 103;
	/**
	 * The host's onActivityResult uses this code to recognise the account screens; manual login,
	 * auto-login and logoff all launch with it.
	 */
	public static final int ACCOUNT_REQUESTCODE = 102;
	public static final String ACCOUNT_SIGN = "game_signature";
	public static final String CERTIFICATE_TYPE = "certificate_type";
	public static final String INIT_STATE = "init_state";
	/**
	 * Handed to the payment starter in startPay, so payment results arrive under this code.
	 */
	public static final int PAY_REQUESTCODE = 103;
	public static final String PAY_REQ_ORDER = "pay_req_order";
	public static final String PAY_REQ_SIGN = "pay_req_sign";
	public static final String PAY_RESP_ORDER = "pay_resp_order";
	public static final String PAY_RESP_SIGN = "pay_resp_sign";
	public static final int SDKINIT_REQUESTCODE = 1000;
	public static final String USER_ID = "user_id";
	public static final String USER_NAME = "user_name";
	public static final String USER_SESSION = "user_session";

	public static final int LOGOUT_REQUESTCODE = 109;

	/**
	 * Application context set by initTordaRex; the methods that read it, such as config caching,
	 * releaseTordaRex and initFloatPermission, need initTordaRex to have run first.
	 */
	private static Context mCtx;

	public static final String USER_REALNAME_TYPE = "realname_type";
	public static final String USER_INFORMATION_BIRTH = "user_information_birth";

	public static final int VERIFIED_REQUESTCODE = 110;

	public static int VERIFIED_TYPE = 0x00;
	/**
	 * gotoVerifiedActivity compares UserBean.realnameType against these values: 0 means submitted
	 * and 1 means verified.
	 */
	private static int waitRealName = 0x00;  // 已提交认证
	private static int hasRealName = 0x01;  // 已实名
	private static int guestRealName = 0x01; // 游客

	/**
	 * Callback given to GameUpdateMgr by checkGameUpdate; each call replaces it.
	 */
	private static DataManagerCallBack updateCallBack;
	/**
	 * Set true by doGameUpdate when the server version is newer than the installed game, and reset
	 * to false when the update check fails or returns no data. loginAuto does nothing while it is
	 * true.
	 */
	public static boolean isUpdateState = false;
	public static String[] PERMISSIONS_CONTACTS = {Manifest.permission.READ_PHONE_STATE};
	/**
	 * Storage permissions checked before an update is downloaded inside the app.
	 */
	private static String[] EXTERNAL_PERMISSIONS = new String[] { Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE };
	private static final int REQUEST_ALL = 0;
	/**
	 * Full set requested together by checkPermission under REQUEST_ALL.
	 */
	private static String[] PERMISSIONS = new String[] { Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_PHONE_STATE };

	/**
	 * One day in milliseconds, 24*60*60*1000 = 86,400,000. It is the refresh interval for cached
	 * config and for the overlay-permission prompt.
	 */
	private static final long interval_time = 24 * 60 * 60 * 1000;
	public static boolean isInit = false;
	/**
	 * 初始化
	 *
	 * @param ctxActivity
	 *            上下文
	 * @param gameCode
	 *            游戏码
	 */
	public static void initTordaRex(final Context ctxActivity, String gameCode) {
		// The application context outlives the calling activity, so that is what the static field
		// keeps.
		mCtx = ctxActivity.getApplicationContext();
		// ctxActivity must really be an Activity, because it is cast for startActivityForResult.
		// The init result returns under SDKINIT_REQUESTCODE.
		Intent intent = new Intent(ctxActivity, InitTordaRexActivity.class);
		intent.putExtra("gameCode", gameCode);
		((Activity) ctxActivity).startActivityForResult(intent, SDKINIT_REQUESTCODE);

	}
	/**
	 * 检查Provider配置
	 */
	private static void checkSDKProvider(Context context){
		// The check runs only when ClientInfo.apkVerCode exceeds 6300000; otherwise the method
		// does nothing.
		if(ClientInfo.apkVerCode > 6300000){
			try {
				String packageName = context.getPackageName();
				PackageManager packageManager = context.getPackageManager();
				// GET_PROVIDERS fills packageInfo.providers with the content providers this app
				// declares.
				PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS);
				ProviderInfo[] providers = packageInfo.providers;
				boolean isExist = false;
				// Looks for the authority ClientInfo.packageName + ".update.fileProvider". The
				// loop keeps scanning after a match and logs every authority it sees.
				for (ProviderInfo provider : providers) {
					Log.d("providers", "authority is " + provider.authority);
					if((ClientInfo.packageName + ".update.fileProvider").equals(provider.authority)){
						Log.d("providers", "jolo authority is ok" + provider.authority);
						isExist = true;
					}
				}
				// A missing authority only produces a long toast asking the developer to check the
				// manifest; nothing else is blocked.
				if(!isExist){
					Toast.makeText(context,"jolo provider authority 配置错误，请检查AndroidManifest.xml文件",Toast.LENGTH_LONG).show();
				}
			} catch (PackageManager.NameNotFoundException e) {
				Log.d("providers","package not found");
				e.printStackTrace();
			}
		}
	}

	/**
	 * 检查游戏是否需要更新
	 */
	private static boolean checkGameUpdate(final Context activity) {

		// A success status of 100 with data is passed to doGameUpdate; any other outcome clears
		// isUpdateState.
		updateCallBack = new DataManagerCallBack() {
			@Override
			public void onBack(int iBackStatus, int parm1, int parm2, Object oData) {
				if (iBackStatus == 100) {
					if (oData != null && oData instanceof AbstractNetData) {
						SdkForceUpdateConfig data = (SdkForceUpdateConfig) oData;
						doGameUpdate(activity,data);

					}else {
						isUpdateState = false;
					}
				}else {
					isUpdateState = false;
				}
			}
		};

		// request() starts the fetch, and its result arrives through updateCallBack.
		GameUpdateMgr gameUpdateMgr = new GameUpdateMgr(updateCallBack);
		gameUpdateMgr.request();
		// Returns the value isUpdateState holds when request() returns. If the callback runs
		// later, its change is not reflected in this return value.
		return isUpdateState;
	}
	static JoloGameUpdateDialog updateDialog;
	private static void doGameUpdate(final Context activity, final SdkForceUpdateConfig data) {
		// A new dialog replaces updateDialog on every call, even when no update is needed.
		// releaseTordaRex and the download listener both act on this field.
		updateDialog = new JoloGameUpdateDialog(activity);
		int versionCode = data.getGameVersionInt();
		Log.e("versionCode","versionCode:"+ versionCode);
		Log.e("content","content:"+ data.getTooltip());
		// Example: a server version of 12 against an installed 11 sets isUpdateState and shows the
		// dialog. A server version of 11 against 11 leaves the state unchanged and shows nothing.
		if (versionCode > ClientInfo.gameVerCode) {
			isUpdateState = true;
			View.OnClickListener listener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The button's tag decides the action. The update-now tag starts the download
					// path.
					String tag = (String) v.getTag();
					if ("立即更新".equals(tag)) {
						// From API 23, with storage permission granted, the bound download service
						// fetches the file. Without the permission, the URL opens in a browser if
						// it matches WEB_URL; otherwise a toast reports a bad address. Below API
						// 23, storage permission is granted at install, so the service is used
						// directly.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
							if(PermissionUtil.hasSelfPermission((Activity) activity, EXTERNAL_PERMISSIONS)){
								// downloadBinder is set only once the service connection reports
								// connected.
								downloadBinder.startDownload(data.getDownloadUrl());
							}else {
								if(Patterns.WEB_URL.matcher(data.getDownloadUrl()).matches()){
									Intent intent = new Intent();
									intent.setAction(Intent.ACTION_VIEW);
									Uri content_url = Uri.parse(data.getDownloadUrl());
									Log.e("downloadUrl","downloadUrl:"+ data.getDownloadUrl());
									intent.setData(content_url);
									activity.startActivity(intent);

								}else {
									ToastUtils.showToast(activity, "下载地址异常，请联系客服！");
								}
							}
						} else {
							// 开启下载
							downloadBinder.startDownload(data.getDownloadUrl());
						}
					} else if ("安装".equals(tag)) {
					}
				}

			};
			// Shows the tooltip text, the package size and the confirm label; the first argument
			// is passed as null.
			updateDialog.showUpdateDialog(null, "检测到新版本", data.getTooltip(), data.getGameSize(),
					"立即更新", listener);
		}
	}

	/**
	 * Set in onServiceConnected and cleared in onServiceDisconnected.
	 */
	static DownloadService.DownloadBinder downloadBinder;
	/**
	 * mBind records an active connection, and mDidCallUnbind keeps unbindService from unbinding
	 * twice; both are reset on disconnect.
	 */
	static boolean mBind;
	static boolean mDidCallUnbind;

	/**
	 * 初始化更新通知栏
	 * 
	 * @param url
	 *            下载地址
	 * @param versionName
	 *            版本名
	 * @param content
	 *            更新内容
	 */

	private static void initUpdateNofication(final Context context, String url, String versionName, String content) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = null;
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		// A URL that fails Patterns.WEB_URL falls back to a fixed portal page, so the notification
		// always opens a web page.
		if (Patterns.WEB_URL.matcher(url).matches()) {
			intent.setData(Uri.parse(url));
		} else {
			intent.setData(Uri.parse("http://www.game-portal.example/"));
		}
		// Because of FLAG_ONE_SHOT, the pending intent can be sent only once.
		PendingIntent pIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_ONE_SHOT);
		// Null or empty content is replaced by a default download prompt.
		if (TextUtils.isEmpty(content)) {
			content = "游戏有新版本更新，点击下载最新安装包！";
		}
		// From API 26 a notification needs a channel. The channel is created here and again
		// through createNotificationChannel with the same id; creating an id that already exists
		// only updates that channel.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// 如果当前Android版本 >= 8.0
			NotificationChannel channel = new NotificationChannel("云帆娱乐", "检测到新版本",
					NotificationManager.IMPORTANCE_HIGH);
			manager.createNotificationChannel(channel);
			createNotificationChannel(context, "云帆娱乐", "检测到新版本", NotificationManager.IMPORTANCE_HIGH);
			notification = new Notification.Builder(context, "云帆娱乐").setContentTitle(versionName + "版本更新")
					.setContentText(content).setWhen(System.currentTimeMillis()).setContentIntent(pIntent).setSmallIcon(ResourceUtil.getDrawableResIDByName(context, "jolo_icon"))
					.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), ResourceUtil.getDrawableResIDByName(context, "jolo_icon")))
					.setAutoCancel(true).build();
		} else {
			// 如果当前Android版本 < 8.0
			notification = new Notification.Builder(context).setContentTitle(versionName + "版本更新")
					.setContentText(content).setWhen(System.currentTimeMillis()).setContentIntent(pIntent).setSmallIcon(ResourceUtil.getDrawableResIDByName(context, "jolo_icon"))
					.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), ResourceUtil.getDrawableResIDByName(context, "jolo_icon")))
					.setAutoCancel(true).build();
		}
		// Uses notification id 1, so a later call replaces the earlier update notice instead of
		// adding another.
		manager.notify(1, notification);
	}

	/**
	 * NotificationChannel exists only from API 26, so callers must check the version before
	 * calling this.
	 */
	public static void createNotificationChannel(Context mContext, String channelId, String channelName,
			int importance) {
		NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
		// 获取 NotificationManager
		NotificationManager notifiManager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notifiManager.createNotificationChannel(channel);
	}

	private static void initSDKConfig() {
		// On status 100, the contact handler stores the fetch time and the phone, QQ, WeChat and
		// contact-type values. On failure nothing is written, so the old timestamp stays in place.
		ContactConfigMgr contactConfigMgr = new ContactConfigMgr(new DataManagerCallBack() {
			@Override
			public void onBack(int iBackStatus, int parm1, int parm2, Object oData) {
				if (iBackStatus == 100) {
					if (oData != null && oData instanceof AbstractNetData) {
						ContactConfig data = (ContactConfig) oData;

						long timeStamp = System.currentTimeMillis();
						Log.e("jolo_ContactConfig","wechat:"+data.getWechat() + "---type:"+ data.getContactType());
						CommonPreferences.saveData(mCtx, JoloPay.SP_CP_CONTACT_CONFIG, JoloPay.SP_CONTACT_KEY,
								timeStamp);
						CommonPreferences.saveData(mCtx, JoloPay.SP_CP_CONTACT_CONFIG, "SP_CP_PHONE_KEY", data.getPhone());
						CommonPreferences.saveData(mCtx, JoloPay.SP_CP_CONTACT_CONFIG, "SP_CP_QQ_KEY", data.getQq());
						CommonPreferences.saveData(mCtx, JoloPay.SP_CP_CONTACT_CONFIG, "SP_CP_WECAHT_KEY", data.getWechat());
						CommonPreferences.saveData(mCtx, JoloPay.SP_CP_CONTACT_CONFIG, "SP_CP_CONTACT_TYPE_KEY", (int) data.getContactType());

					}
				}
			}
		});
		// A stored time of 0 means the data was never fetched, so the request runs at once;
		// otherwise it runs only after more than a day. Example: saved at 1,000,000 ms, now
		// 87,500,000 ms, gap 86,500,000 > 86,400,000, so it fetches again.
		long contactTime = (Long) CommonPreferences.getData(TordaRex.mCtx, JoloPay.SP_CP_CONTACT_CONFIG,
				JoloPay.SP_CONTACT_KEY, 0L);
		if (contactTime == 0) {
			contactConfigMgr.request();
		} else {
			long curTime = System.currentTimeMillis();
			if (curTime - contactTime > interval_time) {
				contactConfigMgr.request();
			}
		}
		// On success the handler saves the fetch time, the branding name and logo, the protocol
		// and question URLs, four float-ball image URLs and the download-visibility flag. Any
		// status other than 100 clears the whole SDK preference file, timestamp included, so the
		// next call fetches at once.
		SdkConfigMgr sdkConfigMgr = new SdkConfigMgr(new DataManagerCallBack() {
			@Override
			public void onBack(int iBackStatus, int parm1, int parm2, Object oData) {
				if (iBackStatus == 100) {
					if (oData != null && oData instanceof AbstractNetData) {
						SdkConfig data = (SdkConfig) oData;
						long timeStamp = System.currentTimeMillis();
						CommonPreferences.saveData(TordaRex.mCtx, JoloPay.SP_CP_FILE_NAME, JoloPay.SP_CP_TIME_KEY,
								timeStamp);

						CommonPreferences.saveData(TordaRex.mCtx, JoloPay.SP_CP_FILE_NAME, "SP_CP_NAME_KEY",
								data.getMarkName());
						CommonPreferences.saveData(TordaRex.mCtx, JoloPay.SP_CP_FILE_NAME, "SP_CP_LOGO_URL_KEY",
								data.getMarkImgUrl());

						CommonPreferences.saveData(TordaRex.mCtx, JoloPay.SP_CP_FILE_NAME, "SP_CP_USEPROTOCOL_URL_KEY",
								data.getUseProtocolUrl());
						CommonPreferences.saveData(TordaRex.mCtx, JoloPay.SP_CP_FILE_NAME, "SP_CP_QUESTION_URL_KEY",
								data.getQuestionUrl());
						CommonPreferences.saveData(TordaRex.mCtx, JoloPay.SP_CP_FILE_NAME, "SP_CP_FLOAT_LINGH_URL_KEY",
								data.getFloatImgLightUrl());
						CommonPreferences.saveData(TordaRex.mCtx, JoloPay.SP_CP_FILE_NAME, "SP_CP_FLOAT_DARK_URL_KEY",
								data.getFloatImgDarkUrl());
						CommonPreferences.saveData(TordaRex.mCtx, JoloPay.SP_CP_FILE_NAME, "SP_CP_FLOAT_LEFT_URL_KEY",
								data.getFloatImgLeftUrl());
						CommonPreferences.saveData(TordaRex.mCtx, JoloPay.SP_CP_FILE_NAME, "SP_CP_FLOAT_RIGHT_URL_KEY",
								data.getFloatImgRightUrl());
						// The byte is widened to int before it is saved.
						byte apkDownloadValid = data.getApkDownloadValid();
						CommonPreferences.saveData(TordaRex.mCtx, JoloPay.SP_CP_FILE_NAME, "SP_CP_APKDOWNLOAD_ISSHOW_KEY",
								(int) apkDownloadValid);

					}
				} else {
					CommonPreferences.clear(TordaRex.mCtx, JoloPay.SP_CP_FILE_NAME);
				}
			}
		});
		// Same rule as the contact config: fetch when the time is 0 or more than a day old.
		long sdkTime = (Long) CommonPreferences.getData(TordaRex.mCtx, JoloPay.SP_CP_FILE_NAME, JoloPay.SP_CP_TIME_KEY,
				0L);
		if (sdkTime == 0) {
			sdkConfigMgr.request();
		} else {
			long curTime = System.currentTimeMillis();
			if (curTime - sdkTime > interval_time) {
				sdkConfigMgr.request();
			}
		}
	}

	/**
	 * 注册监听器
	 *
	 * @param accountListener
	 *            账号监听
	 * @param payListener
	 *            支付监听
	 */
	public static void initCallBack(Jolo.onAccountResult accountListener, JoloPay.onPayResult payListener) {
		// Both listeners live in static fields of the account and payment classes until they are
		// replaced.
		Jolo.accountListener = accountListener;
		JoloPay.payListener = payListener;
	}

	/**
	 * 退出游戏时 调用此方法 目的： 退出账户创建的浮标 以及 内存释放
	 */
	public static void releaseTordaRex() {
		// Stops the float ball service, dismisses any update dialog and then unbinds the download
		// service, all through mCtx.
		JoloAccoutUtil.release();

		Intent intent = new Intent(mCtx, FloatBallService.class);
		mCtx.stopService(intent);
		if (updateDialog != null) {
			updateDialog.dismiss();
		}
		unbindService();
	}
	private static void unbindService() {
		// Unbinds only when a connection is active and no unbind has been issued yet; unbinding a
		// connection that is not bound throws IllegalArgumentException.
		if (mBind && !mDidCallUnbind) {

			// Detach our existing connection.
			mDidCallUnbind = true;
			mCtx.unbindService(connection);
		}
	}

	/**
	 * Connection for the download service: on connect it stores the binder and routes download
	 * progress into updateDialog.
	 */
	private static ServiceConnection connection = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// A disconnect resets all three fields, so a later connection starts fresh.
			mDidCallUnbind = false;
			mBind = false;
			downloadBinder = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mBind = true;
			// 获取DownloadBinder实例
			downloadBinder = (DownloadService.DownloadBinder) service;
			// 回调下载事件
			downloadBinder.getService().setOnUpdateListener(new DownloadService.OnUpdateListener() {
				@Override
				public void onProgress(float progressNumber, int networkSpeed, String loadOfSize, String totalSize) {
					if (updateDialog != null) {
						updateDialog.setShow(true);
						// Progress is truncated to int, and only values strictly between 0 and 100
						// update the dialog. Example: 42.7 shows 42, while 0 and 100 leave the
						// previous text in place.
						int progress = (int)progressNumber;
						// 更新进度
						if(progress>0 && progress<100){
							updateDialog.setProgress(progress);
							updateDialog.setLoadSize(loadOfSize+"/"+totalSize);
							updateDialog.setSureTag("正在下载");
							updateDialog.setNetSpeed(networkSpeed+"/s");
						}
					}
				}

				@Override
				public void onSuccess() {

					// Hides the progress view and switches the confirm label to the install tag
					// that the click listener reads.
					updateDialog.setShow(false);
					updateDialog.setSureTag("安装");
				}

			});

		}
	};

	/**
	 * 登录
	 *
	 */
	public static void login(Activity activity) {
		gotoLoginJoloAccountActivity(activity);
	}

	public static void loginAuto(Activity activity) {
		// Returns early when the pre-login screen already exists or an update was found, so
		// auto-login does not open over the update dialog.
		if(BeforeLoginActivity.hasCreateLoginActivity()){
			return;
		}
		if(isUpdateState) {
			return;
		}
		gotoAutoLoginJoloAccountActivity(activity);
	}

	/**
	 * 登出
	 *
	 */
	public static void logoff(Activity activity) {
		// Clears the current user before opening the login screen, so the next login starts with
		// no user.
		JoloAccoutUtil.updateCurUserInfo(null, 0, null);
		gotoLoginJoloAccountActivity(activity);
	}

	/**
	 * 退出游戏
	 */
	public static void logout(Activity activity) {
		gotoLogoutActivity(activity);
	}

	public static void doVerified(Activity activity) {
		gotoVerifiedActivity(activity);
	}

	/**
	 * 设置 整个sdk的主题颜色 在初始化sdk前设置此方法 此方法可全方位改变sdk的主题
	 * 
	 * @param color 你要设置给sdk的主题颜色
	 */
	public static void setActivityTheme(int color) {
		JoloAccoutUtil.setActivityTheme(color);
	}

	/**
	 * 跳转登录界面
	 *
	 * @param activity
	 */
	private static void gotoLoginJoloAccountActivity(Activity activity) {
		// Until init completes, only a tip toast is shown and no screen opens.
		if (!InitTordaRexActivity.isInit) {
			ToastUtils.showToast(activity, ResourceUtil.getStringResIDByName(activity, "jolo_init_tip"));
			return;
		}
		// Stops a second login screen from stacking on the first.
		if(LoginActivity.hasCreateLoginActivity()){
			return;
		}
		JLog.info("gotoLoginJoloAccountActivity");
		Intent it = new Intent(activity, LoginActivity.class);
		activity.startActivityForResult(it, ACCOUNT_REQUESTCODE);

		// The flag is set after launch, so later calls return early at the check above.
		LoginActivity.setLoginActivityFlag();
	}
	/**
	 * 跳转自动登录界面
	 *
	 * @param activity
	 */
	private static void gotoAutoLoginJoloAccountActivity(Activity activity) {
		// This path has no duplicate-screen check of its own; loginAuto makes that check before
		// calling here.
		if (!InitTordaRexActivity.isInit) {
			ToastUtils.showToast(activity, ResourceUtil.getStringResIDByName(activity, "jolo_init_tip"));
			return;
		}
		JLog.info("gotoAutoLoginJoloAccountActivity");
		Intent it = new Intent(activity, BeforeLoginActivity.class);
		activity.startActivityForResult(it, ACCOUNT_REQUESTCODE);
	}

	/**
	 * 跳转退出界面
	 *
	 * @param activity
	 */
	private static void gotoLogoutActivity(Activity activity) {
		if (!InitTordaRexActivity.isInit) {
			ToastUtils.showToast(activity, ResourceUtil.getStringResIDByName(activity, "jolo_init_tip"));
			return;
		}
		Intent it = new Intent(activity, LogoutActivity.class);
		activity.startActivityForResult(it, LOGOUT_REQUESTCODE);
	}

	/**
	 * 跳转认证界面
	 *
	 * @param activity
	 */
	private static void gotoVerifiedActivity(Activity activity) {
		// Real-name verification requires a logged-in user.
		UserBean userBean = JoloAccoutUtil.getCurUser();
		if(userBean == null){
			ToastUtils.showToast(activity, ResourceUtil.getStringResIDByName(activity, "jolo_please_login_success_first"));
			return;
		}
		// realnameType 1 (verified) and 0 (submitted) each only show a toast. Any other value, for
		// example 2, opens the verification screen under VERIFIED_REQUESTCODE.
		boolean haveRealNamed = userBean.realnameType == hasRealName;
		boolean waitUserRealnameCheck = userBean.realnameType == waitRealName;
		if (haveRealNamed || waitUserRealnameCheck) {
			if(userBean.realnameType == waitRealName){
				ToastUtils.showToast(activity, ResourceUtil.getStringResIDByName(activity, "jolo_verified_submitted"));
			}else if(userBean.realnameType == hasRealName){
				ToastUtils.showToast(activity, ResourceUtil.getStringResIDByName(activity, "jolo_verified_passed"));
			}

		} else {
			Intent it = new Intent(activity, VerifiedActivity.class);
			activity.startActivityForResult(it, VERIFIED_REQUESTCODE);
		}
	}

	/**
	 * 跳转到支付界面
	 *
	 * @param activity
	 * @param reqParams
	 * @param sign
	 */
	public static void startPay(Activity activity, String reqParams, String sign) {
		JoloPay.startDirectPay(activity, reqParams, sign, PAY_REQUESTCODE);
	}

	// 管理所有必要的运行时的权限
	private static void checkPermission(Context activity, String permission) {
		// Runtime permissions exist from API 23. All three are requested together, and results are
		// delivered under REQUEST_ALL.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (!PermissionUtil.hasSelfPermission((Activity) activity, PERMISSIONS)) {
				((Activity) activity).requestPermissions(PERMISSIONS, REQUEST_ALL);
			}
		}
	}

	public static void initFloatPermission(Context activity) {
		// lastTime is when the overlay prompt last ran, or 0 if it never has, so isInDay is false
		// on the first run.
		Long lastTime = (Long) CommonPreferences.getData(activity, JoloPay.SP_ISFLOAT,
				JoloPay.SP_ISFLOAT_LASTTIME_KEY, 0L);
		long now = System.currentTimeMillis();
		boolean isInDay = now - lastTime < interval_time;
		//判断悬浮窗权限
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (!isInDay && !Settings.canDrawOverlays(activity)) {
				try {
					Class clazz = Settings.class;
					// The Settings action name is read through reflection; any failure shows a
					// toast asking the user to grant the permission by hand.
					Field field = clazz.getDeclaredField("ACTION_MANAGE_OVERLAY_PERMISSION");
					Intent intent = new Intent(field.get(null).toString());
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setData(Uri.parse("package:" + activity.getPackageName()));
					// Started from mCtx with FLAG_ACTIVITY_NEW_TASK, which a non-activity context
					// needs in order to start an activity.
					mCtx.startActivity(intent);
				} catch (Exception e) {
					Toast.makeText(activity,"进入设置页面失败，请手动设置",Toast.LENGTH_LONG).show();
				}
			}
		}
		// The time is saved whenever a day has passed, even if the permission was already granted
		// or the API level is below 23, so the next check waits another full day.
		if (!isInDay) {
			CommonPreferences.saveData(activity, JoloPay.SP_ISFLOAT,
					JoloPay.SP_ISFLOAT_LASTTIME_KEY, System.currentTimeMillis());
		}
	}

}
