/*
 * Logout confirmation screen that picks its layout from a cached ad and from which of four
 * packages is installed, then wires its buttons. onCreate parses the ad cached under "logout_adv"
 * into sdkAd and looks up the background view; onResume, which the lifecycle runs after onCreate,
 * reads both to load the ad image and bind the download button. Each confirm button clears the
 * current user, returns RESULT_OK, stops FloatBallService and finishes. Each close or cancel
 * button simply finishes.
 */
package com.pelterel.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pelterel.account.net.beans.req.SdkAd;
import com.pelterel.account.util.DataStoreUtils;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.ResourceUtil;
import com.tordarex.home.ui.widget.floatball.FloatBallService;

public class LogoutActivity extends Activity {

	private ImageView logoutBkg;

	/**
	 * True when any of the four listed packages is installed, in which case the normal layout is
	 * used whatever the ad says.
	 */
	private boolean gamecenter;

	private String pkg;

	private SdkAd sdkAd = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String cacheStr = DataStoreUtils.readLocalInfo(this, "logout_adv");
		// sdkAd may be null; both the layout choice here and onResume check for that.
		sdkAd = SdkAd.toSdkAd(cacheStr);

		// Starts true and is cleared only in the final else, so the checks run in order and the
		// first installed package wins.
		gamecenter = true;
		if (JoloAccoutUtil.isAppExist(this, "com.socogame.ppc")) {
			pkg = "com.socogame.ppc";
		} else if (JoloAccoutUtil.isAppExist(this, "com.socogame.ppc1")) {
			pkg = "com.socogame.ppc1";
		} else if (JoloAccoutUtil.isAppExist(this, "com.prinorio.gamecenter")) {
			pkg = "com.prinorio.gamecenter";
		} else if (JoloAccoutUtil.isAppExist(this, "com.prinorio.dixintong.gz")) {
			pkg = "com.prinorio.dixintong.gz";
		} else {
			gamecenter = false;
		}
		if (!gamecenter) {
			// The ad layout is used when no ad is cached, its validity is null, or it is 1; any
			// other value, for example 0, falls to the normal layout.
			if (sdkAd == null || sdkAd.getSdkAdValid() == null || sdkAd.getSdkAdValid() == 1) {
				setContentView(ResourceUtil.getLayoutResIDByName(this, "jolo_activity_logout"));
			} else {
				setContentView(ResourceUtil.getLayoutResIDByName(this, "jolo_activity_logout_normal"));
			}
		} else {
			setContentView(ResourceUtil.getLayoutResIDByName(this, "jolo_activity_logout_normal"));
		}
		// Views are found by resource name and either layout may lack some of them, so each
		// listener is attached only when its view exists.
		View tv_logout_back = findViewById(ResourceUtil.getIdResIDByName(this, "image_close"));
		if (tv_logout_back != null) {
			tv_logout_back.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					LogoutActivity.this.finish();
				}
			});
		}

		View tv_logout = findViewById(ResourceUtil.getIdResIDByName(this, "exit_btn"));
		if (tv_logout != null) {
			tv_logout.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Same sequence as the jolo_btn_exit handler: reset the current user info,
					// return RESULT_OK with an empty intent, stop the floating ball service, then
					// finish.
					JoloAccoutUtil.updateCurUserInfo(null, 0, null);

					Intent intent = new Intent();
					LogoutActivity.this.setResult(Activity.RESULT_OK, intent);
					LogoutActivity.this.stopService(new Intent(LogoutActivity.this, FloatBallService.class));
					LogoutActivity.this.finish();
				}
			});
		}

		View cancel = findViewById(ResourceUtil.getIdResIDByName(this, "jolo_btn_cancel"));
		View logout = findViewById(ResourceUtil.getIdResIDByName(this, "jolo_btn_exit"));

		if (cancel != null) {
			cancel.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					LogoutActivity.this.finish();
				}
			});
		}
		if (logout != null) {
			logout.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					JoloAccoutUtil.updateCurUserInfo(null, 0, null);
					Intent intent = new Intent();
					LogoutActivity.this.setResult(Activity.RESULT_OK, intent);
					LogoutActivity.this.stopService(new Intent(LogoutActivity.this, FloatBallService.class));
					LogoutActivity.this.finish();
				}
			});
		}

		// May be null when the chosen layout has no logout_bkg view; onResume checks before
		// loading into it.
		logoutBkg = (ImageView) findViewById(ResourceUtil.getIdResIDByName(this, "logout_bkg"));
	}

	@Override
	protected void onResume() {
		super.onResume();

		// With no cached ad, nothing is loaded and the goto button gets no listener.
		if (null == sdkAd) {
			return;
		}
		// Stays empty when the orientation is neither landscape nor portrait.
		String backgroundUrl = "";
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			backgroundUrl = sdkAd.getSdkAdImgUrl1();
		} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			backgroundUrl = sdkAd.getSdkAdImgUrl2();
		}
		// 读取配置，背景是否显示广告
		if (sdkAd.getSdkAdValid() != null && sdkAd.getSdkAdValid() == 1) {
			if (logoutBkg != null) {
				Glide.with(this).load(backgroundUrl).into(logoutBkg);
			}
		}

		// Bound on every resume; sdkAd is non-null here because of the early return above.
		View tv_logout_download = findViewById(ResourceUtil.getIdResIDByName(this, "goto_btn"));
		if (tv_logout_download != null) {
			tv_logout_download.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// A null or empty download URL falls back to a fixed page.
					if (!TextUtils.isEmpty(sdkAd.getSdkAdDownloadUrl())) {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(sdkAd.getSdkAdDownloadUrl()));
						startActivity(intent);
					} else {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse("http://service.example/page?id=gc"));
						startActivity(intent);
					}

					// Finishes whichever page was opened.
					LogoutActivity.this.finish();
				}
			});
		}
	}

}
