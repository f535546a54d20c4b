package com.pelterel.account.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelterel.account.util.ResourceUtil;

/**
 * 引导开启悬浮窗权限的对话框，按钮的tag为按钮文字
 */
public class JoloFloatViewManagerDialog extends Dialog {

	public JoloFloatViewManagerDialog(Context context) {
		super(context, ResourceUtil.getStyleResIDByName(context, "jolo_WaitingDialogStyle"));
		setContentView(ResourceUtil.getLayoutResIDByName(context, "jolo_floatview_manager_dlg"));
		setCanceledOnTouchOutside(false);
	}

	/**
	 * 标题、内容、提示为空时显示布局中的默认文字
	 */
	public void showUpdateDialog(String cancelTag, String title, String content, String tip, String sureTag,
			View.OnClickListener listener) {
		setText("dialog_title_tv", title);
		setText("dialog_content_tv", content);
		setText("dialog_tip_tv", tip);
		TextView cancelTV = (TextView) findViewById(ResourceUtil.getIdResIDByName(getContext(), "dialog_cancel_tv"));
		cancelTV.setText(cancelTag);
		cancelTV.setTag(cancelTag);
		cancelTV.setOnClickListener(listener);
		TextView sureTV = (TextView) findViewById(ResourceUtil.getIdResIDByName(getContext(), "dialog_sure_tv"));
		sureTV.setText(sureTag);
		sureTV.setTag(sureTag);
		sureTV.setOnClickListener(listener);
		show();
	}

	private void setText(String idName, String text) {
		if (!TextUtils.isEmpty(text)) {
			((TextView) findViewById(ResourceUtil.getIdResIDByName(getContext(), idName))).setText(text);
		}
	}

	/**
	 * 关闭对话框
	 */
	public void dismissConfirmDlg() {
		dismiss();
	}
}
