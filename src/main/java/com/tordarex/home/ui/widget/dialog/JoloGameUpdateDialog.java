/*
 * Implements a non-cancellable Android dialog that offers a game update and then shows download
 * progress. The constructor only sets the style and layout. The child views are looked up in
 * showUpdateDialog, so setNetSpeed, setProgress, setLoadSize and setShow must run after it, since
 * they write to those views. The confirm and close buttons share one click listener: the caller's,
 * or a default that just dismisses. Each button keeps its label string as its tag.
 */
package com.tordarex.home.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelterel.account.util.ResourceUtil;

public class JoloGameUpdateDialog extends Dialog {
	private TextView titleTV;
	private TextView contentTV;
	private TextView gameSizeTV;//安装包大小
	private TextView netSpeedTV;//网络速度
	private TextView sureTV;//确定按钮
	private TextView loadMSizeTV;//已下载大小/总大小
	private ImageView cancelBtn;
	private Context ctx;
	private TextView mProgressTv;
	private ProgressBar mProgressBar;
	private RelativeLayout mProgressLL;
	private String netSpeed;
	private String sureTag;
	private int progress;
	private String loadSize;
	private String totalSize;
	/**
	 * Mirrors whether the progress area is visible. It changes only through setShow.
	 */
	private boolean isShow;
	public boolean isShow() {
		return isShow;
	}

	public void setShow(boolean isShow) {
		this.isShow = isShow;
		if(isShow){
			// mProgressLL is assigned in showUpdateDialog, so setShow needs that call to have run
			// first.
			mProgressLL.setVisibility(View.VISIBLE);
		}else{
			mProgressLL.setVisibility(View.GONE);
		}
	}

	
	public JoloGameUpdateDialog(Context context) {
		// Style and layout are resolved by name at run time through ResourceUtil.
		super(context, ResourceUtil.getStyleResIDByName(context, "jolo_WaitingDialogStyle"));
		this.setContentView(ResourceUtil.getLayoutResIDByName(context, "jolo_game_update_dlg"));
		// The application context is kept for the id lookups in showUpdateDialog.
		ctx = context.getApplicationContext();
	}

	/**
	 * 获取下载的网络速率
	 * @return
	 */
	public String getNetSpeed() {
		return netSpeed;
	}

	public void setNetSpeed(String netSpeed) {
		this.netSpeed = netSpeed;
		netSpeedTV.setText(netSpeed);
	}

	/**
	 * 获取确定按钮的语义文字
	 * @return
	 */
	public String getSureTag() {
		return sureTag;
	}

	/**
	 * 设置确定按钮的语义文字
	 * @param sureTag
	 */
	public void setSureTag(String sureTag) {
		this.sureTag = sureTag;
		sureTV.setText(sureTag);
		// The label is also stored as the view's tag, so a listener that receives this view can
		// read it back.
		sureTV.setTag(sureTag);
	}

	/**
	 * 获取进度
	 * @return
	 */
	public int getProgress() {
		return progress;
	}

	/**
	 * 设置进度条以及进度
	 * @param progress
	 */
	public void setProgress(int progress) {
		this.progress = progress;
		// The text shows the raw value with a percent sign, e.g. 45 gives "45%". The value is not
		// clamped here.
		mProgressTv.setText(progress+"%");
		mProgressBar.setProgress(progress);
		
	}

	/**
	 * 获取已加载大小
	 * @return
	 */
	public String getLoadSize() {
		return loadSize;
	}

	/**
	 * 设置已加载大小
	 * @param loadSize
	 */
	public void setLoadSize(String loadSize) {
		this.loadSize = loadSize;
		loadMSizeTV.setText(loadSize);
		
	}

	/**
	 * 获取文件总大小
	 * @return
	 */
	public String getTotalSize() {
		return totalSize;
	}

	/**
	 * 设置文件总大小
	 * @param totalSize
	 */
	public void setTotalSize(String totalSize) {
		// The value is only stored; no view shows it. showUpdateDialog builds the size text from
		// gameSize instead.
		this.totalSize = totalSize;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Together these stop the dialog from closing on an outside tap or the back key, so it
		// closes only through dismiss.
		setCanceledOnTouchOutside(false);
		setCancelable(false);
	}

	public void showUpdateDialog(String cancelTag, String title, String content, String gameSize, String sureTag, android.view.View.OnClickListener ocl) {
		// Every call repeats these lookups. The setters that touch views depend on this having
		// run.
		titleTV = (TextView) findViewById(ResourceUtil.getIdResIDByName(ctx, "update_title_tv"));
		contentTV = (TextView) findViewById(ResourceUtil.getIdResIDByName(ctx, "update_content_tv"));
		gameSizeTV = (TextView) findViewById(ResourceUtil.getIdResIDByName(ctx, "update_game_size_tv"));
		sureTV = (TextView) findViewById(ResourceUtil.getIdResIDByName(ctx, "update_sure_tv"));
		loadMSizeTV = (TextView) findViewById(ResourceUtil.getIdResIDByName(ctx, "update_progress_loadsize_tv"));
		netSpeedTV = (TextView) findViewById(ResourceUtil.getIdResIDByName(ctx, "update_progress_netspeed_tv"));
		cancelBtn = (ImageView)findViewById(ResourceUtil.getIdResIDByName(ctx, "close_btn"));
		mProgressTv = (TextView)findViewById(ResourceUtil.getIdResIDByName(ctx, "update_progress_tv"));
		mProgressBar = (ProgressBar) findViewById(ResourceUtil.getIdResIDByName(ctx, "update_progress_bar"));
		mProgressLL = (RelativeLayout)findViewById(ResourceUtil.getIdResIDByName(ctx, "update_progress_ll"));
		// Called after sureTV is assigned, because setSureTag writes to it.
		setSureTag(sureTag);
		// The downloaded/total text starts at zero, e.g. gameSize "12M" shows "0/12M".
		loadMSizeTV.setText("0/"+gameSize);
		// With no cancel tag the close button is hidden, though it still receives the listener
		// below.
		if (TextUtils.isEmpty(cancelTag)) {
			cancelBtn.setVisibility(View.GONE);
		} else {
			cancelBtn.setTag(cancelTag);
		}
		
		if (ocl != null) {
			sureTV.setOnClickListener(ocl);
			cancelBtn.setOnClickListener(ocl);
		} else {
			// Without a caller listener, both buttons simply close the dialog.
			ocl = new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dismiss();
				}
			};
			sureTV.setOnClickListener(ocl);
			cancelBtn.setOnClickListener(ocl);
		}
		titleTV.setText(title);
		// Null or empty content falls back to a built-in default message.
		if(content==null||"".equals(content)){
			contentTV.setText("游戏有新版本更新，点击确定下载最新安装包！");
		}else{
			contentTV.setText(content);
		}
		gameSizeTV.setText("安装包大小：【"+gameSize+"】");
		// Reapplies the last stored progress to the bar; mProgressTv is not refreshed here.
		mProgressBar.setProgress(progress);
		this.show();
	}

	/**
	 * 关闭对话框
	 */
	public void dismissConfirmDlg() {
		// Behaves exactly like dismiss.
		dismiss();
	}
}
