package com.pelterel.jolopay.views;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.pelterel.jolopay.utils.AndroidUtils;

/**
 * 支付页用到的提示、等待框和点卡面额选择框
 */
public class DialogHelper {

	public static void showToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	/** 不可取消的等待框，由调用者 show/dismiss */
	public static ProgressDialog createProgressDialog(Context context, int msgResId) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(context.getString(msgResId));
		dialog.setCancelable(false);
		return dialog;
	}

	/**
	 * 点卡面额选择框，which 对应 AndroidUtils 中该卡种的面额数组
	 * 
	 * @return 未知卡种时为 null
	 */
	public static AlertDialog createSelDialog(Context context,
			DialogInterface.OnClickListener listener, String cardChannel) {
		String[] items;
		if ("1_SZX".equalsIgnoreCase(cardChannel)) {
			items = AndroidUtils.szxCardStr;
		} else if ("1_UNICOM".equalsIgnoreCase(cardChannel)) {
			items = AndroidUtils.unicomStr;
		} else if ("1_TELECOM".equalsIgnoreCase(cardChannel)) {
			items = AndroidUtils.telecomStr;
		} else {
			return null;
		}
		return new AlertDialog.Builder(context)
				.setTitle(AndroidUtils.getStringResIDByName(context, "jolopay_card_price"))
				.setItems(items, listener).create();
	}
}
