package com.pelterel.account.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelterel.account.util.ResourceUtil;

/**
 * 确认对话框：按钮的tag为按钮文字，点击事件交给调用者
 */
public class ConfirmDlg extends Dialog {
	private String contentId;

	public ConfirmDlg(Context context) {
		this(context, "jolo_confirm_dlg", "confirm_content_tv");
	}

	protected ConfirmDlg(Context context, String layoutName, String contentId) {
		super(context, ResourceUtil.getStyleResIDByName(context, "jolo_WaitingDialogStyle"));
		setContentView(ResourceUtil.getLayoutResIDByName(context, layoutName));
		setCanceledOnTouchOutside(false);
		this.contentId = contentId;
	}

	/**
	 * 显示对话框，cancelText为空时不显示取消按钮
	 */
	public void showConfirmDlg(String content, String okText, String cancelText, View.OnClickListener listener) {
		((TextView) findViewById(ResourceUtil.getIdResIDByName(getContext(), contentId))).setText(content);
		initButton("dlg_ok_btn", okText, listener);
		initButton("dlg_cancel_btn", cancelText, listener);
		show();
	}

	private void initButton(String idName, String text, View.OnClickListener listener) {
		TextView button = (TextView) findViewById(ResourceUtil.getIdResIDByName(getContext(), idName));
		if (text == null) {
			button.setVisibility(View.GONE);
			return;
		}
		button.setVisibility(View.VISIBLE);
		button.setText(text);
		button.setTag(text);
		button.setOnClickListener(listener);
	}

	/**
	 * 关闭对话框
	 */
	public void dismissConfirmDlg() {
		dismiss();
	}
}
