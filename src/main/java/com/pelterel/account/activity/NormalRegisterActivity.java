/*
 * Name-and-password registration screen. doRegister(View) trims the three fields and checks that
 * both passwords match, then doRegister(String, String) enforces the length and not-all-digits
 * rules and sends the request through a lazily created RegisterDataManager while a waiting dialog
 * shows. dataMgrCallBack dispatches transport code 100 to onSuccess and dismisses the dialog after
 * every code. On server code 200, onSuccess saves the account and returns RESULT_OK carrying the
 * user name. goLink opens ProtocolActivity.
 */
package com.pelterel.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.pelterel.account.actionBar.ActionBarActivity;
import com.pelterel.account.beans.UserBean;
import com.pelterel.account.constants.Constants;
import com.pelterel.account.net.datasource.register.RegisterData;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.ui.datamgr.RegisterDataManager;
import com.pelterel.account.ui.dialog.CustomWaitingDialog;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.account.util.ToastUtils;

public class NormalRegisterActivity extends ActionBarActivity {

	private EditText password = null; // 帐户密码
	private EditText checkPwdET = null;
	private EditText name = null; // 帐户名称

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(ResourceUtil.getLayoutResIDByName(this, "jolo_activity_register"));

		// set title
		this.setTitle(ResourceUtil.getStringResIDByName(this, "jolo_register_normal_title"));

		name = (EditText) findViewById(ResourceUtil.getIdResIDByName(this, "register_name_et"));
		password = (EditText) findViewById(ResourceUtil.getIdResIDByName(this, "register_pwd_et"));
		checkPwdET = (EditText) findViewById(ResourceUtil.getIdResIDByName(this, "register_check_pwd_et"));
		// The Done key on the confirm field runs the same path as the register button.
		checkPwdET.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (EditorInfo.IME_ACTION_DONE == actionId) {
					doRegister(v);
					return true;
				}
				return false;
			}

		});
	}

	private RegisterDataManager registerDataManager;

	/**
	 * 100 goes to onSuccess and 110 shows the network error; any other code shows obj when it is a
	 * String and the network error text otherwise.
	 */
	private DataManagerCallBack dataMgrCallBack = new DataManagerCallBack() {

		public void onBack(int code, int arg1, int arg2, Object obj) {
			switch (code) {
			case 100:
				onSuccess((RegisterData) obj);
				break;
			case 110:
				ToastUtils.showToast(NormalRegisterActivity.this,
						ResourceUtil.getStringResIDByName(NormalRegisterActivity.this, "jolo_toast_net_error"));
				break;
			default:
				if (obj instanceof String) {
					String errorMsg = (String) obj;
					ToastUtils.showToast(NormalRegisterActivity.this, errorMsg);
				} else {
					ToastUtils.showToast(NormalRegisterActivity.this,
							ResourceUtil.getStringResIDByName(NormalRegisterActivity.this, "jolo_toast_net_error"));
				}
				break;
			}
			// Dismissed for every code, including the ones that only toast.
			CustomWaitingDialog.dismissWaitDlg();
		}
	};

	public void onSuccess(RegisterData data) {
		int code = data.reponseCode;
		switch (code) {
		case 200:
			UserBean userBean = data.user;
			Log.e("NormalRegisterActivity", "registerType-------------" + UserBean.getUserName());
			// A null user or an activity already finishing gets an unknown-error toast and returns
			// without saving anything.
			if (userBean == null || isFinishing()) {
				ToastUtils.showToast(NormalRegisterActivity.this, ResourceUtil.getStringResIDByName(this, "jolo_toast_unknow_error"));
				return;
			}

			Log.e("NormalRegisterActivity", "registerType-------------" + data.registerType);
			// nothing is done when a type 1 registration returns the user name as visible password
			if (data.registerType != Constants.TYPE_AUTO || data.visiblePassword == null
					|| !data.visiblePassword.equals(userBean.userName)) {
				// Trace: registerType TYPE_AUTO with visiblePassword equal to the user name skips
				// this block, so no toast, no save and the screen stays open; any other type, or a
				// null or different visiblePassword, enters it.
				ToastUtils.showToast(NormalRegisterActivity.this, ResourceUtil.getStringResIDByName(this, "jolo_register_toast_sucess"));
				// Phone registrations store the account under bindphone, all others under the user
				// name.
				if (data.registerType == Constants.TYPE_PHONE) {
					JoloAccoutUtil.updateDataBaseAccount(userBean, 0, userBean.bindphone);
				} else {
					JoloAccoutUtil.updateDataBaseAccount(userBean, 0, userBean.userName);
				}
				// The setResult below comes last, so its intent with username_key replaces any
				// result set earlier on this activity.
				JoloAccoutUtil.setActivityResult(NormalRegisterActivity.this, userBean, data.gameSignature,
						data.gameSignatureInfo);
				Intent intent = new Intent();
				intent.putExtra("username_key", userBean.userName);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
			break;
		// Name or phone already taken: a specific toast, and the screen stays open for changes.
		case RegisterData.RESPONSE_CODE_UNAME_EXIST:
			ToastUtils.showToast(NormalRegisterActivity.this, ResourceUtil.getStringResIDByName(this, "jolo_register_toast_uname_exist"));
			break;
		case RegisterData.RESPONSE_CODE_PHONE_EXIST:
			ToastUtils.showToast(NormalRegisterActivity.this, ResourceUtil.getStringResIDByName(this, "jolo_register_toast_phone_exist"));
			break;
		default:
			// Other server codes show the server message as is.
			ToastUtils.showToast(NormalRegisterActivity.this, data.responseMsg);
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 打开用户协议界面。
	 * @param v
	 * @return void
	 */
	public void goLink(View v) {
		Intent intent = new Intent();
		intent.setClass(NormalRegisterActivity.this, ProtocolActivity.class);
		startActivity(intent);
	}

	public void doRegister(View v) {
		// Each field is trimmed, so spaces around the input count neither toward the lengths nor
		// toward the match.
		String passwordStr = password.getText().toString().trim();
		String nameStr = name.getText().toString().trim();
		String checkPwdStr = checkPwdET.getText().toString().trim();
		// Checked before the length rules, so two different short passwords get the
		// different-password toast.
		if (!passwordStr.equals(checkPwdStr)) {

			ToastUtils.showToast(NormalRegisterActivity.this, ResourceUtil.getStringResIDByName(this, "jolo_diff_pwd"));
			return;
		}

		doRegister(passwordStr, nameStr);
	}

	/**
	 * 调用还在接口执行注册逻辑
	 * @param passwordStr
	 * @param nameStr
	 * @return void
	 */
	public void doRegister(String passwordStr, String nameStr) {
		// check name and password
		if (nameStr == null || nameStr.length() < ModifyPwdActivity.USERNAME_MIN_LEN) {
			ToastUtils.showToast(NormalRegisterActivity.this, ResourceUtil.getStringResIDByName(this, "jolo_register_toast_uname_error"));
			return;
		}

		// Passwords use the same minimum of 6 as names: "abc12" fails, "abc123" passes.
		if (passwordStr == null || passwordStr.length() < ModifyPwdActivity.USERNAME_MIN_LEN) {
			ToastUtils.showToast(NormalRegisterActivity.this, ResourceUtil.getStringResIDByName(this, "jolo_register_toast_pwd_error"));
			return;
		}

		// Rejects purely numeric names such as "123456" but allows "abc123"; empty names never
		// reach here because of the length check.
		if (TextUtils.isDigitsOnly(nameStr)) {
			ToastUtils.showToast(NormalRegisterActivity.this, ResourceUtil.getStringResIDByName(this, "jolo_reg_toast_is_digits"));
			return;
		}

		// Created once and reused with dataMgrCallBack.
		if (null == registerDataManager) {
			registerDataManager = new RegisterDataManager(dataMgrCallBack);
		}

		registerDataManager.doRegisterForName(nameStr, passwordStr);

		// Shown after the request is issued and dismissed in dataMgrCallBack.
		CustomWaitingDialog.showWaitDlg(this);
	}

}
