package com.pelterel.account.ui.dialog;

import android.content.Context;
import android.widget.TextView;

import com.pelterel.account.util.ResourceUtil;
import com.pelterel.jolopay.JoloPay;
import com.pelterel.jolopay.utils.CommonPreferences;

/**
 * 防沉迷、实名审核提示框，附客服电话与QQ
 */
public class AntiAddictionDialog extends ConfirmDlg {

	public AntiAddictionDialog(Context context) {
		super(context, "jolo_anti_addiction_dlg", "anti_addiction_content_tv");
		String phone = (String) CommonPreferences.getData(context, JoloPay.SP_CP_CONTACT_CONFIG, "SP_CP_PHONE_KEY",
				context.getString(ResourceUtil.getStringResIDByName(context, "jolo_tel_phone")));
		String qq = (String) CommonPreferences.getData(context, JoloPay.SP_CP_CONTACT_CONFIG, "SP_CP_QQ_KEY",
				context.getString(ResourceUtil.getStringResIDByName(context, "jolo_tel_qq")));
		((TextView) findViewById(ResourceUtil.getIdResIDByName(context, "anti_addiction_contact_phone")))
				.setText(context.getString(ResourceUtil.getStringResIDByName(context, "jolo_customer_tele"), phone));
		((TextView) findViewById(ResourceUtil.getIdResIDByName(context, "anti_addiction_contact_qq")))
				.setText(context.getString(ResourceUtil.getStringResIDByName(context, "jolo_customer_qq"), qq));
	}
}
