package com.pelterel.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.pelterel.account.JoloAccount;
import com.pelterel.account.adapter.AccoutsListAdapter;
import com.pelterel.account.constants.Constants;
import com.pelterel.account.net.AbstractNetData;
import com.pelterel.account.net.NetSourceListener;
import com.pelterel.account.net.ResetPwdNetSrc;
import com.pelterel.account.net.datasource.login.LoginData;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.ui.datamgr.LoginDataManager;
import com.pelterel.account.ui.dialog.CustomWaitingDialog;
import com.pelterel.account.ui.util.FetchAuthCodeUtil;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.account.util.ToastUtils;
import com.tordarex.home.ui.widget.floatball.FloatBallService;

/**
 * 登录界面：账号密码登录（可选已保存的账号，用保存的密码登录）、注册入口、手机验证码找回密码。
 * 登录成功后交给LoginEvtActivity的登录后处理。
 */
public class LoginActivity extends LoginEvtActivity {
	private static boolean isCreated = false;

	private EditText userNameET;
	private EditText pwdET;
	private ListView accountLV;
	private AccoutsListAdapter accountsAdapter;
	/** 选中的已保存账号，密码框中是它保存的密码 */
	private JoloAccount selectedAccount;
	private String loginName;
	private LoginDataManager loginDataManager;

	/** 找回密码 */
	private View loginLL;
	private View resetLL;
	private EditText phoneET;
	private EditText authCodeET;
	private EditText newPwdET;
	private Button fetchCodeBtn;
	private FetchAuthCodeUtil fetchAuthCodeUtil;
	private ResetPwdNetSrc resetPwdNetSrc;

	public static void setLoginActivityFlag() {
		isCreated = true;
	}

	public static boolean hasCreateLoginActivity() {
		return isCreated;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutResIDByName(this, "jolo_activity_login"));
		setTitle(ResourceUtil.getStringResIDByName(this, "jolo_login_title"));

		loginLL = findView("login_ll");
		resetLL = findView("jolo_auth_code_ll");
		userNameET = (EditText) findView("login_username_et");
		pwdET = (EditText) findView("login_pwd_et");
		accountLV = (ListView) findView("accout_lv");
		phoneET = (EditText) findView("reginputphone_et");
		authCodeET = (EditText) findView("reginput_code_et");
		newPwdET = (EditText) findView("reginput_pwd_et");
		fetchCodeBtn = (Button) findView("fetch_code_btn");

		accountsAdapter = new AccoutsListAdapter(this, new AccoutsListAdapter.AccountUpdateListener() {
			@Override
			public void onAccountListener(JoloAccount account) {
				// 删除了已保存的账号
				if (account == selectedAccount) {
					selectAccount(null);
				}
				if (accountsAdapter.getCount() == 0) {
					accountLV.setVisibility(View.GONE);
				}
			}
		});
		accountLV.setAdapter(accountsAdapter);
		accountLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectAccount(accountsAdapter.getItem(position));
				accountLV.setVisibility(View.GONE);
			}
		});
		userNameET.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String name = s.toString();
				if (selectedAccount != null && name.equals(selectedAccount.getLoginStr())) {
					return;
				}
				// 输入了别的账号：不再用保存的密码，列出以输入开头的已保存账号
				if (selectedAccount != null) {
					selectedAccount = null;
					pwdET.setText("");
				}
				boolean hasMatch = name.length() > 0 && accountsAdapter.filterAccout(name) > 0;
				accountLV.setVisibility(hasMatch ? View.VISIBLE : View.GONE);
			}
		});

		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int id = v.getId();
				if (id == getId("account_tag_iv")) {
					if (accountLV.getVisibility() == View.VISIBLE) {
						accountLV.setVisibility(View.GONE);
					} else {
						accountsAdapter.setAllAcounts();
						accountLV.setVisibility(accountsAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
					}
				} else if (id == getId("jolo_login_btn")) {
					doLogin();
				} else if (id == getId("jolo_register_btn")) {
					startActivityForResult(new Intent(LoginActivity.this, NormalRegisterActivity.class),
							Constants.REQUEST_CODE_REGISTER);
				} else if (id == getId("forget_pwd_tv")) {
					showResetPwd(true);
				} else if (id == getId("fetch_code_btn")) {
					fetchAuthCodeUtil.fetchAuthCode(Constants.AUTH_TYPE_RESET_PWD, phoneET.getText().toString().trim());
				} else if (id == getId("regok_btn")) {
					doResetPwd();
				}
			}
		};
		for (String idName : new String[] { "account_tag_iv", "jolo_login_btn", "jolo_register_btn", "forget_pwd_tv",
				"fetch_code_btn", "regok_btn" }) {
			findView(idName).setOnClickListener(listener);
		}

		selectAccount(JoloAccoutUtil.getLastLoginAccount());
	}

	private View findView(String idName) {
		return findViewById(getId(idName));
	}

	private int getId(String idName) {
		return ResourceUtil.getIdResIDByName(this, idName);
	}

	/**
	 * 选中已保存的账号：填入登录账号，记住了密码时填入保存的密码
	 */
	private void selectAccount(JoloAccount account) {
		selectedAccount = account;
		if (account == null) {
			userNameET.setText("");
			pwdET.setText("");
			return;
		}
		userNameET.setText(account.getLoginStr());
		pwdET.setText(account.isRememberPWD() ? account.getUser().password : "");
	}

	private void doLogin() {
		String name = userNameET.getText().toString().trim();
		String pwd = pwdET.getText().toString();
		if (name.length() < Constants.USERNAME_MIN_LEN) {
			ToastUtils.showToast(this, ResourceUtil.getStringResIDByName(this, "jolo_login_toast_uname_input_error"));
			return;
		}
		if (pwd.length() < Constants.PASSWORD_MIN_LEN) {
			ToastUtils.showToast(this, ResourceUtil.getStringResIDByName(this, "jolo_login_toast_pwd_input_error"));
			return;
		}
		loginName = name;
		if (loginDataManager == null) {
			loginDataManager = new LoginDataManager(loginCallBack);
		}
		if (selectedAccount != null && pwd.equals(selectedAccount.getUser().password)) {
			// 密码未改动：用保存的密码登录
			loginDataManager.doRememberPwdLogin(name, pwd);
		} else {
			loginDataManager.doLogin(name, pwd);
		}
		CustomWaitingDialog.showWaitDlg(this);
	}

	private DataManagerCallBack loginCallBack = new DataManagerCallBack() {
		@Override
		public void onBack(int what, int arg1, int arg2, Object obj) {
			CustomWaitingDialog.dismissWaitDlg();
			if (what == 100) {
				onLoginResult((LoginData) obj);
			} else {
				ToastUtils.showToast(LoginActivity.this,
						ResourceUtil.getStringResIDByName(LoginActivity.this, "jolo_toast_net_error"));
			}
		}
	};

	private void onLoginResult(LoginData data) {
		switch (data.reponseCode) {
		case 200:
			if (data.user == null) {
				ToastUtils.showToast(this, ResourceUtil.getStringResIDByName(this, "jolo_login_toast_failed"));
				return;
			}
			JoloAccoutUtil.updateCurUserInfo(data.user, JoloAccount.FLAG_UNCHANGE_PWD, loginName);
			startService(new Intent(this, FloatBallService.class));
			loginDone(data);
			break;
		case 90030002:
			ToastUtils.showToast(this, ResourceUtil.getStringResIDByName(this, "jolo_login_toast_uname_error"));
			break;
		case 90030004:
			ToastUtils.showToast(this, ResourceUtil.getStringResIDByName(this, "jolo_login_toast_pwd_error"));
			pwdET.setText("");
			break;
		default:
			showFailedToast(data.responseMsg, "jolo_login_toast_failed");
			break;
		}
	}

	private void showFailedToast(String msg, String defaultStrName) {
		if (TextUtils.isEmpty(msg)) {
			ToastUtils.showToast(this, ResourceUtil.getStringResIDByName(this, defaultStrName));
		} else {
			ToastUtils.showToast(this, msg);
		}
	}

	/**
	 * 在登录与找回密码之间切换
	 */
	private void showResetPwd(boolean show) {
		loginLL.setVisibility(show ? View.GONE : View.VISIBLE);
		resetLL.setVisibility(show ? View.VISIBLE : View.GONE);
		setTitle(ResourceUtil.getStringResIDByName(this, show ? "jolo_reset_pwd" : "jolo_login_title"));
		if (show && fetchAuthCodeUtil == null) {
			fetchAuthCodeUtil = new FetchAuthCodeUtil(this, fetchCodeBtn, authCodeET);
		}
	}

	private void doResetPwd() {
		String phone = phoneET.getText().toString().trim();
		String authCode = authCodeET.getText().toString().trim();
		String pwd = newPwdET.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			ToastUtils.showToast(this, ResourceUtil.getStringResIDByName(this, "jolo_input_phone"));
			return;
		}
		if (TextUtils.isEmpty(authCode)) {
			ToastUtils.showToast(this, ResourceUtil.getStringResIDByName(this, "jolo_auth_code_none"));
			return;
		}
		if (pwd.length() < Constants.PASSWORD_MIN_LEN) {
			ToastUtils.showToast(this, ResourceUtil.getStringResIDByName(this, "jolo_register_toast_pwd_error"));
			return;
		}
		if (resetPwdNetSrc == null) {
			resetPwdNetSrc = new ResetPwdNetSrc();
			resetPwdNetSrc.setListener(resetListener);
		}
		resetPwdNetSrc.resetPwd(phone, authCode, pwd);
		CustomWaitingDialog.showWaitDlg(this);
	}

	/** 重置密码的结果在网络线程返回，转到主线程处理 */
	private Handler resetHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			CustomWaitingDialog.dismissWaitDlg();
			AbstractNetData data = msg.obj instanceof AbstractNetData ? (AbstractNetData) msg.obj : null;
			if (msg.what == 100 && data != null && data.reponseCode == 200) {
				String phone = phoneET.getText().toString().trim();
				ToastUtils.showToast(LoginActivity.this, ResourceUtil.getStringResIDByName(LoginActivity.this, "jolo_resetpwd_suc"));
				// 保存的旧密码已失效
				JoloAccoutUtil.removePwd(phone);
				showResetPwd(false);
				userNameET.setText(phone);
				pwdET.setText("");
			} else {
				showFailedToast(data != null ? data.responseMsg : null, "jolo_resetpwd_failed");
			}
		}
	};

	private NetSourceListener<AbstractNetData> resetListener = new NetSourceListener<AbstractNetData>() {
		@Override
		public void sendMessage(int what, Object obj) {
			resetHandler.obtainMessage(what, obj).sendToTarget();
		}
	};

	@Override
	public void onBackPressed() {
		if (resetLL.getVisibility() == View.VISIBLE) {
			showResetPwd(false);
			return;
		}
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isCreated = false;
		if (fetchAuthCodeUtil != null) {
			fetchAuthCodeUtil.free();
			fetchAuthCodeUtil = null;
		}
	}
}
