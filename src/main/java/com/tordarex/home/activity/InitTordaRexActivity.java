/*
 * Runs a game SDK's start-up screen. On create it asks for storage and phone-state permissions
 * where runtime permissions apply, then runs initSDK whether or not they are granted. initSDK
 * fills version fields from ClientInfo, starts and binds DownloadService, refetches two cached
 * config sets once they are over a day old, checks the update file-provider authority and requests
 * a forced-update check. A three-second runnable reports "success" and finishes unless a valid
 * update config arrives first, which cancels it and shows an update dialog fed by the bound
 * service's progress listener. The static flags isInit and isUpdateState expose the outcome, and
 * onDestroy cancels the timer, dismisses the dialog and unbinds once.
 */
package com.tordarex.home.activity;

import android.Manifest;
import android.annotation.TargetApi;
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
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.pelterel.account.beans.ClientInfo;
import com.pelterel.account.net.AbstractNetData;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.ui.dialog.CustomWaitingDialog;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.account.util.ToastUtils;
import com.pelterel.jolopay.JoloPay;
import com.pelterel.jolopay.utils.CommonPreferences;
import com.tordarex.home.bean.ContactConfig;
import com.tordarex.home.bean.SdkConfig;
import com.tordarex.home.bean.SdkForceUpdateConfig;
import com.tordarex.home.datamgr.ContactConfigMgr;
import com.tordarex.home.datamgr.GameUpdateMgr;
import com.tordarex.home.datamgr.SdkConfigMgr;
import com.tordarex.home.ui.widget.dialog.JoloGameUpdateDialog;
import com.tordarex.home.update.DownloadService;
import com.tordarex.home.utils.DestoryUtils;
import com.tordarex.home.utils.PermissionUtil;

import java.text.DecimalFormat;

public class InitTordaRexActivity extends Activity {
	/**
	 * Checked only by the update button to choose between an in-app download and opening the URL
	 * in a browser.
	 */
	private static String[] EXTERNAL_PERMISSIONS = { Manifest.permission.READ_EXTERNAL_STORAGE,
	Manifest.permission.WRITE_EXTERNAL_STORAGE };
	/**
	 * The set requested at start-up by checkPermission.
	 */
	private static String[] PERMISSIONS = { Manifest.permission.READ_EXTERNAL_STORAGE,
	Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_PHONE_STATE};
	/**
	 * Reassigned on every checkGameUpdate call and handed to GameUpdateMgr.
	 */
	private static DataManagerCallBack updateCallBack;
	/**
	 * Request code that onRequestPermissionsResult matches before continuing initialisation.
	 */
	private static final int REQUEST_ALL = 0;
	
	/**
	 * Static so the service listener and onDestroy can reach it; null until doGameUpdate creates
	 * it.
	 */
	private static JoloGameUpdateDialog updateDialog;
	/**
	 * Set in onServiceConnected and cleared on disconnect, so it is null until the service
	 * connects.
	 */
	private DownloadService.DownloadBinder downloadBinder;
	private String gameCode;
	private Context mCtx;
	/**
	 * Set true only when doGameUpdate finds a newer game version; set false when the check fails
	 * or returns no config.
	 */
	public static boolean isUpdateState;
	public static boolean isInit;
	/**
	 * Together with mDidCallUnbind this keeps unbindService from unbinding before a connection
	 * exists or unbinding twice; a disconnect resets both.
	 */
	private boolean mBind;//服务是否已绑定
	private boolean mDidCallUnbind;
	private ProgressBar progressBar;
	private Handler mHandler =  new Handler();
	/**
	 * Fallback that closes the screen with a success result when no update dialog has taken over;
	 * posted 3000 ms after initSDK.
	 */
	private Runnable runnable =new Runnable() {

		@Override
		public void run() {
			
			CustomWaitingDialog.dismissWaitDlg();
			progressBar.setVisibility(View.GONE);
			setInitResult("success");
			InitTordaRexActivity.this.finish();
			// Re-posts itself with zero delay, so it keeps running on the main thread until
			// onDestroy removes it from mHandler.
			mHandler.postDelayed(this,0);
		}
	};
	/**
	 * 24 * 3600 * 1000 = 86,400,000 ms, one day; a cached config older than this is fetched again.
	 */
	private static final long interval_time = 24*3600*1000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Layout and view IDs are looked up by name through ResourceUtil, so the host app must
		// ship resources with these names.
		setContentView(ResourceUtil.getLayoutResIDByName(this, "jolo_activity_init"));
        mCtx= this;
        progressBar= (ProgressBar)findViewById(ResourceUtil.getIdResIDByName(this, "jolo_init_progress"));
        // Null if the launching intent has no "gameCode" extra; passed on to initJoloAccountUtil.
        gameCode= getIntent().getStringExtra("gameCode");
        // Either runs initSDK now or leaves it to onRequestPermissionsResult.
        checkPermission(InitTordaRexActivity.this);
       
	}

	private void initSDK() {
		progressBar.setVisibility(View.VISIBLE);
		JoloAccoutUtil.initJoloAccountUtil(this,gameCode);
		// getInstance(this) is called before the static apkVerName and apkVerCode are read.
		ClientInfo.getInstance(this);
		JoloPay.sdkversion = ClientInfo.apkVerName;
		ClientInfo.getInstance(this);
		JoloPay.sdkversioncode = ClientInfo.apkVerCode;
		// Starting the service as well as binding it lets it keep running after the binding ends.
		Intent downloadIntent = new Intent(this, DownloadService.class);
		startService(downloadIntent); // 启动服务
		bindService(downloadIntent, connection, BIND_AUTO_CREATE); // 绑定服务
		initSDKConfig();
		checkSDKProvider(this);
		checkGameUpdate(this);
		// The fallback finish is cancelled in the update callback only when a config object
		// arrives.
		mHandler.postDelayed(runnable, 3000);
	}
	
	/**
	 * Two independent fetches, each gated by a timestamp saved on success. Example: a stored time
	 * of 0 means never fetched, so it requests; a time one hour old gives 3,600,000, below
	 * 86,400,000, so it skips; one 25 hours old requests again.
	 */
	private void initSDKConfig() {
		ContactConfigMgr contactMgr=  new ContactConfigMgr(new DataManagerCallBack() {
			
			@Override
			public void onBack(int reqType, int resultCode, int queryType, Object result) {
				// Only reqType 100 with a data object is stored; any other result leaves the old
				// timestamp, so a stale cache is retried on the next launch.
				if(reqType ==100&&result != null&&result instanceof AbstractNetData){
					ContactConfig contact= (ContactConfig) result;
					long contactTime = System.currentTimeMillis();
					Log.e("jolo_ContactConfig", "wechat:"+contact.getWechat()+"---type:"+contact.getContactType());
					CommonPreferences.saveData(mCtx, JoloPay.SP_CP_CONTACT_CONFIG, JoloPay.SP_CONTACT_KEY, contactTime);
					CommonPreferences.saveData(mCtx, JoloPay.SP_CP_CONTACT_CONFIG, "SP_CP_PHONE_KEY", contact.getPhone());
					CommonPreferences.saveData(mCtx, JoloPay.SP_CP_CONTACT_CONFIG, "SP_CP_QQ_KEY", contact.getQq());
					CommonPreferences.saveData(mCtx, JoloPay.SP_CP_CONTACT_CONFIG, "SP_CP_WECAHT_KEY", contact.getWechat());
					CommonPreferences.saveData(mCtx, JoloPay.SP_CP_CONTACT_CONFIG, "SP_CP_CONTACT_TYPE_KEY", contact.getContactType().intValue());
				}
				
			}
		});
	// The cast needs the stored value to be a long; the boxed (long) 0 default also means no
	// timestamp yet.
	long	time = (Long) CommonPreferences.getData(mCtx, JoloPay.SP_CP_CONTACT_CONFIG, JoloPay.SP_CONTACT_KEY, (long)0);
	if(time == 0){
		contactMgr.request();
	}else {
		long nowTime = System.currentTimeMillis();
		if((nowTime-time)>interval_time){
			contactMgr.request();
		}
	}
		SdkConfigMgr sdkConfigMgr= new SdkConfigMgr(new DataManagerCallBack() {

			@Override
			public void onBack(int reqType, int resultCode, int queryType,
					Object result) {
				// Unlike the contact callback, any reqType other than 100 clears the whole
				// SP_CP_FILE_NAME store, timestamp included, so the next launch fetches again.
				if(reqType ==100){
					if(result != null&&result instanceof AbstractNetData){
						SdkConfig sdkConfig= (SdkConfig) result;
						long time = System.currentTimeMillis();
						CommonPreferences.saveData(mCtx, JoloPay.SP_CP_FILE_NAME, JoloPay.SP_CP_TIME_KEY, time);
						CommonPreferences.saveData(mCtx, JoloPay.SP_CP_FILE_NAME, "SP_CP_NAME_KEY", sdkConfig.getMarkName());
						CommonPreferences.saveData(mCtx, JoloPay.SP_CP_FILE_NAME, "SP_CP_LOGO_URL_KEY", sdkConfig.getMarkImgUrl());
						CommonPreferences.saveData(mCtx, JoloPay.SP_CP_FILE_NAME, "SP_CP_USEPROTOCOL_URL_KEY", sdkConfig.getUseProtocolUrl());
						CommonPreferences.saveData(mCtx, JoloPay.SP_CP_FILE_NAME, "SP_CP_QUESTION_URL_KEY", sdkConfig.getQuestionUrl());
						CommonPreferences.saveData(mCtx, JoloPay.SP_CP_FILE_NAME, "SP_CP_FLOAT_LINGH_URL_KEY", sdkConfig.getFloatImgLightUrl());
						CommonPreferences.saveData(mCtx, JoloPay.SP_CP_FILE_NAME, "SP_CP_FLOAT_DARK_URL_KEY", sdkConfig.getFloatImgDarkUrl());
						CommonPreferences.saveData(mCtx, JoloPay.SP_CP_FILE_NAME, "SP_CP_FLOAT_LEFT_URL_KEY", sdkConfig.getFloatImgLeftUrl());
						CommonPreferences.saveData(mCtx, JoloPay.SP_CP_FILE_NAME, "SP_CP_FLOAT_RIGHT_URL_KEY", sdkConfig.getFloatImgRightUrl());
						byte apkDownloadValid = sdkConfig.getApkDownloadValid();
						// The byte flag is widened to int for storage.
						CommonPreferences.saveData(mCtx, JoloPay.SP_CP_FILE_NAME, "SP_CP_APKDOWNLOAD_ISSHOW_KEY", (int)apkDownloadValid);
					}
				}else{
					CommonPreferences.clear(mCtx, JoloPay.SP_CP_FILE_NAME);
				}
				
			}
		});
	long sdkConfigTime = (Long) CommonPreferences.getData(mCtx, JoloPay.SP_CP_FILE_NAME, JoloPay.SP_CP_TIME_KEY, (long)0);
	if(sdkConfigTime == 0){
		sdkConfigMgr.request();
	}else {
		long nowTime = System.currentTimeMillis();
		if((nowTime-sdkConfigTime)>interval_time){
			sdkConfigMgr.request();
		}
	}
		
		
	}
	/**
	 * Runs only when apkVerCode is above 6300000. It scans this package's declared providers for
	 * the authority ClientInfo.packageName + ".update.fileProvider", e.g. package "a.b" expects
	 * "a.b.update.fileProvider", and shows a long toast if none matches.
	 */
	private static void checkSDKProvider(Context context) {
		if (ClientInfo.apkVerCode > 6300000) {
			try {
				String pkgName = context.getPackageName();
				PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkgName,
				PackageManager.GET_PROVIDERS);
				boolean isAuthorityFound = false;
				if (packageInfo.providers != null) {
					for (ProviderInfo provider : packageInfo.providers) {
						Log.d("providers", "authority is " + provider.authority);
						if ((ClientInfo.packageName + ".update.fileProvider").equals(provider.authority)) {
							Log.d("providers", "jolo authority is ok" + provider.authority);
							isAuthorityFound = true;
						}
					}
				}
				if (!isAuthorityFound) {
					String tips = "jolo provider authority 配置错误，请检查AndroidManifest.xml文件";
					Toast.makeText(context, tips, Toast.LENGTH_LONG).show();
				}
			} catch (PackageManager.NameNotFoundException e) {
				Log.d("providers", "package not found");
				e.printStackTrace();
			}
		}
	}

	/**
	 * Shared by both bindService calls and by unbindService.
	 */
	private ServiceConnection connection = new ServiceConnection() { // 创建ServiceConnection的匿名类

		@Override
		public void onServiceDisconnected(ComponentName name) {

			mBind = false;
			mDidCallUnbind = false;
			downloadBinder=null;
		}

		// 服务连接后调用，通过downloadBinder调用DownloadService里面的方法
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mBind = true;
			downloadBinder = (DownloadService.DownloadBinder) service;
			// Progress is shown only after this listener is installed on the connected service.
			downloadBinder.getService().setOnUpdateListener(new DownloadService.OnUpdateListener() {

				@Override
				public void onSuccess() {
					// Switches the dialog button to the install label once the download finishes.
					updateDialog.setShow(false);
					updateDialog.setSureTag("安装");
				}

				@Override
				public void onProgress(float percent, int speed, String loadSize, String totalSize) {
					if (updateDialog != null) {
						updateDialog.setShow(true);
						// Percent is truncated, e.g. 42.7 gives 42; only values strictly between 0
						// and 100 update the dialog, so 0 and 100 leave the last shown values.
						int loadValue = (int) percent;
						if (loadValue > 0 && loadValue < 100) {
							updateDialog.setProgress((int) percent);
							updateDialog.setLoadSize(loadSize + "/" + totalSize);
							updateDialog.setSureTag("正在下载");
							// Speed is in kb; above 1024 it is shown in M with two decimals, e.g.
							// 2048 gives "2.00M/s", while exactly 1024 stays "1024kb/s".
							if (speed > 1024) { // 大于1M
								DecimalFormat fnum = new DecimalFormat("0.00");
								float mspeed = speed / 1024f;
								fnum.format(mspeed);
								updateDialog.setNetSpeed(fnum.format(mspeed) + "M/s");
							} else {
								updateDialog.setNetSpeed(speed + "kb/s");
							}
						}
					}
				}
			});
		}
	};

	/**
	 * Binds again with the same connection. The return value is whatever isUpdateState holds when
	 * the request is sent; the request's own outcome arrives later in updateCallBack.
	 */
	private boolean checkGameUpdate(Context context) {
		Intent downloadIntent = new Intent(this, DownloadService.class);
		startService(downloadIntent); // 启动服务
		bindService(downloadIntent, connection, BIND_AUTO_CREATE); // 绑定服务

		updateCallBack = new DataManagerCallBack() {

			// 检测更新回调
			@Override
			public void onBack(int reqType, int resultCode, int queryType, Object result) {
				// Only a valid config keeps the screen open; every other result reports success
				// and finishes at once.
				progressBar.setVisibility(View.GONE);
				if (reqType == 100) {
					if (result != null && result instanceof AbstractNetData) {
						SdkForceUpdateConfig config = (SdkForceUpdateConfig) result;
						doGameUpdate(context, config);
						
						if(mHandler != null){
							// Cancelled after doGameUpdate, which may itself already have finished
							// the activity when no newer version exists.
							mHandler.removeCallbacks(runnable);
						}
					} else {
						isUpdateState = false;
						setInitResult("success");
						InitTordaRexActivity.this.finish();
					}

				} else {
					isUpdateState = false;
					setInitResult("success");
					InitTordaRexActivity.this.finish();

				}

			}
		};
		GameUpdateMgr gameUpdateMgr = new GameUpdateMgr(updateCallBack);
		gameUpdateMgr.request();

		return isUpdateState;
	}

	private void doGameUpdate(Context context, SdkForceUpdateConfig config) {
		// Avoids building a dialog on a destroyed activity when the network reply arrives late.
		if(DestoryUtils.isDestroy(this)){
			return;
		}
		updateDialog = new JoloGameUpdateDialog(context);
		int versionCode = config.getGameVersionInt();
		Log.e("versionCode", "versionCode:" + versionCode);
		final String downloadUrl = config.getDownloadUrl();
		String tooltip = config.getTooltip();
		// An equal or lower config version counts as up to date and closes with success.
		if (versionCode > ClientInfo.gameVerCode) {
			isUpdateState = true;
			updateDialog.showUpdateDialog(null, "检测到新版本", tooltip, config.getGameSize(), "立即更新", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The button's tag decides the action; the install label does nothing in this
					// handler.
					String text = (String) v.getTag();
					if ("立即更新".equals(text)) {
						// On Android M and later without storage permission, a URL matching
						// WEB_URL is opened in a browser, otherwise a toast is shown; with
						// permission, or below M, the bound service downloads it.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
							if (!PermissionUtil.hasSelfPermission((Activity) context, EXTERNAL_PERMISSIONS)) {
								boolean isWebUrl = Patterns.WEB_URL.matcher(downloadUrl).matches();
								if (isWebUrl) {
									Intent intent= new   Intent();        
									intent.setAction("android.intent.action.VIEW");   
									Uri content_url = Uri.parse(config.getDownloadUrl());
									Log.e("downloadUrl", "downloadUrl:"+config.getDownloadUrl());
									intent.setData(content_url);   
									context.startActivity(intent);
								} else {
									ToastUtils.showToast(context, "下载地址异常，请联系客服！");
								}

							} else {
								downloadBinder.startDownload(downloadUrl);
							}
						} else {
							downloadBinder.startDownload(downloadUrl);
						}

					} else if ("安装".equals(text)) {
					}

				}
			});
		} else {
			setInitResult("success");
			InitTordaRexActivity.this.finish();
		}

	}

	/**
	 * Builds a VIEW intent to the given URL, or to a fixed page when it does not match WEB_URL,
	 * and posts notification ID 1, so a repeat replaces the previous one. FLAG_ONE_SHOT lets the
	 * PendingIntent fire once.
	 */
	private void initUpdateNofication(Context context, String url,String title,String content) {
		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE); // 获取系统通知

		Intent intent = new Intent(); // 创建意图

		intent.setAction("android.intent.action.VIEW"); // 设置意图动作
		boolean isWebUrl = Patterns.WEB_URL.matcher(url).matches();
		if (isWebUrl) {
			intent.setData(Uri.parse(url)); // 设置跳转地址
		} else {
			intent.setData(Uri.parse("http://www.game-portal.example/")); // 设置跳转地址
		}

		PendingIntent pendingIntent = PendingIntent.getActivity(context, 1,
		intent, // 跳转意图
		PendingIntent.FLAG_ONE_SHOT);
		// Empty or null content gets a default message.
		if(TextUtils.isEmpty(content)){
			content = "游戏有新版本更新，点击下载最新安装包！";
		}
		// API 26 and later require a channel; the same channel ID is registered both inline and
		// through createNotificationChannel before the builder uses it.
		if (Build.VERSION.SDK_INT >= 26) {
			NotificationChannel textChannel = new NotificationChannel("游戏中心", "检测到新版本", NotificationManager.IMPORTANCE_HIGH);
			mNotificationManager.createNotificationChannel(textChannel);
			createNotificationChannel(context, "游戏中心","检测到新版本", NotificationManager.IMPORTANCE_HIGH);
			Notification notif = new Notification.Builder(context,"游戏中心").setContentTitle(title + "版本更新") // 标题
					.setContentText(content) // 内容
					.setWhen(System.currentTimeMillis()) // 时间
					.setContentIntent(pendingIntent) // 跳转地址
					.setSmallIcon(ResourceUtil.getDrawableResIDByName(context, "jolo_icon")) // 设置图标
					.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
							ResourceUtil.getDrawableResIDByName(context, "jolo_icon"))) // 大图标
					.setAutoCancel(true) // 点击后通知消失
					.build();
			mNotificationManager.notify(1, notif); // 发送通知

		} else {
			Notification notif = new Notification.Builder(context).setContentTitle(title + "版本更新") // 标题
					.setContentText(content) // 内容
					.setWhen(System.currentTimeMillis()) // 时间
					.setContentIntent(pendingIntent) // 跳转地址
					.setSmallIcon(ResourceUtil.getDrawableResIDByName(context, "jolo_icon")) // 设置图标
					.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
							ResourceUtil.getDrawableResIDByName(context, "jolo_icon"))) // 大图标
					.setAutoCancel(true) // 点击后通知消失
					.build();
			mNotificationManager.notify(1, notif); // 发送通知
		}

	}

	/**
	 * The annotation does not enforce the API level; callers must check SDK_INT 26 or higher
	 * first.
	 */
	@TargetApi(Build.VERSION_CODES.O)
	public void createNotificationChannel( Context context,String channelID, String  channelNAME, int level){
	    NotificationChannel channel = new NotificationChannel(channelID, channelNAME, level);
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	    manager.createNotificationChannel(channel);
	}

	private void unbindService() {

		// Unbinds only after a connection was made and only once per connection.
		if (mBind && !mDidCallUnbind) {
			mDidCallUnbind = true;
			mCtx.unbindService(connection);
		}
	}
	private void checkPermission(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
	
			// Assumes the context is an Activity for the cast.
			if (!PermissionUtil.hasSelfPermission((Activity) context, PERMISSIONS)) {
				((Activity) context).requestPermissions(PERMISSIONS, REQUEST_ALL);
			}else{
				initSDK();
			}
		}else{
			initSDK();
		}
		
	}
	 @Override
     public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
		 super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		 Log.e("permissionsResult", requestCode+"-----"+(permissions.length > 0 ? permissions[0] : ""));
		 // Both branches run initSDK, so a denial only changes the log; only grantResults[0] is
		 // examined.
		 if (requestCode == REQUEST_ALL) {
             if (grantResults.length > 0
                     && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                 Log.d("LoginActivity", "jolo has Permissions");
                 initSDK();
             } else {
            	 initSDK();
                 Log.d("LoginActivity", "jolo not Permissions");
             }

         }
     }
	@Override
	protected void onDestroy() {
		// Cancels the fallback runnable before unbinding, so it cannot finish the activity again
		// afterwards.
		CustomWaitingDialog.dismissWaitDlg();
		if(mHandler != null){
			mHandler.removeCallbacks(runnable);
		}
		if(updateDialog != null){
			updateDialog.dismiss();
		}
		unbindService();
		Log.e("InitTordaRexActivity", "onDestroy");
		super.onDestroy();
	}

	/**
	 * Marks init as done in the static flag and sets RESULT_OK with an "init_state" extra,
	 * delivered to the caller when the activity finishes.
	 */
	private void setInitResult(String state) {
		isInit = true;
		Intent intent = new Intent();
		intent.putExtra("init_state", state);
		setResult(RESULT_OK,intent);
	}
	@Override
	public void onBackPressed() {
		Log.e("InitTordaRexActivity", "onBackPressed");
		InitTordaRexActivity.this.finish();
		super.onBackPressed();
	}
}
