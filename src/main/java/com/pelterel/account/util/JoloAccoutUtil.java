/*
 * Keeps the login SDK's account state in static fields: the current user, and a list of previously
 * logged-in accounts, newest first, mirrored in a local database through JlAccountDAO.
 * initJoloAccountUtil must run first. It stores the application context, opens the database and
 * loads the list, then either backs the database up or restores it from the backup path when the
 * list is empty. Each login update moves the account to index 0, writes it to the database and
 * starts a backup task. Other helpers build the activity result and HTTP headers from the current
 * user and ClientInfo.
 */
package com.pelterel.account.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.pelterel.account.Jolo;
import com.pelterel.account.JoloAccount;
import com.pelterel.account.beans.ClientInfo;
import com.pelterel.account.beans.UserBean;
import com.pelterel.account.db.JlADBHelper;
import com.pelterel.account.db.JlAccountDAO;
import com.pelterel.account.ui.datamgr.GetAdInfoMgr;
import com.pelterel.account.ui.datamgr.JLSDKAdvInfoDataMgr;
import com.pelterel.account.ui.datamgr.JLSDKParamsDataMgr;
import com.tordarex.home.utils.JoloDateUtils;
import com.tordarex.home.utils.SaveDataBeanMgr;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JoloAccoutUtil {

	/** 当前登录的用户 */
	private static UserBean curUser;

	/** 登录过的用户信息列表。第一个是最近登录用户。 */
	private static ArrayList<JoloAccount> accounts;

	/** 游戏id */
	private static String gameCode;

	/**
	 * Set only by initJoloAccountUtil and null before it. The preference write and the backup
	 * tasks depend on it.
	 */
	private static Context appContext;

	/** 登录Activity 的Theme */
	private static int activityTheme;

	/**
	 * Becomes true only after the database, account list and ad/params managers are initialised;
	 * initAccountBackup runs after the flag is set.
	 */
	private static boolean hasInit = false;

	/** app的存储路径 */
	private static String APP_PATH;
	/** database的存储路径 */
	private static String BACKUP_PATH;

	/**
	 * Filled by initJoloAccountUtil, or lazily by getClentInfo if still null.
	 */
	private static ClientInfo clinetInfo;

	/**
	 * 获取当前已登录用户
	 * 
	 * @return
	 */
	public static UserBean getCurUser() {
		return curUser;
	}

	/**
	 * 根据用户编号获取整个账户信息
	 * 
	 * @param userCode
	 * @return
	 */
	private static JoloAccount getAccountByUserCode(String userCode) {
		Log.e("JALog_JoloAccoutUtil", "accountsSize===="+(accounts == null ? 0 : accounts.size()));
		// A null result tells the update methods to insert a new account instead of updating one.
		if (accounts == null || accounts.isEmpty()) {
			return null;
		}
		for (JoloAccount account : accounts) {
			UserBean user = account.getUser();
			// The first match wins, and the list is newest first, so a repeated userCode resolves
			// to the most recent entry.
			if (user != null && user.userCode.equals(userCode)) {
				return account;
			}
		}
		return null;
	}

	/**
	 * 根据用户名或绑定手机号获取整个账户信息
	 * 
	 * @param userName
	 * @return
	 */
	private static JoloAccount getAccountByUserName(String userName) {
		if (accounts == null || accounts.isEmpty()) {
			return null;
		}

		if (!TextUtils.isEmpty(userName)) {
			for (JoloAccount account : accounts) {
				UserBean user = account.getUser();
				// Matching either field lets a bound phone number typed as the login name find the
				// same account.
				if (user != null && (userName.equals(user.userName) || userName.equals(user.bindphone))) {
					return account;
				}
			}
		}
		return null;
	}

	/**
	 * 获取登录过的用户信息列表。<br>
	 * 最顶上的对象为最近一次登录的用户
	 * 
	 * @return
	 */
	public static ArrayList<JoloAccount> getAccounts() {
		// An empty list causes a database reload on every call, not just the first one.
		if (accounts == null || accounts.size() == 0) {
			accounts = JlAccountDAO.initJoloAccounts();
		}
		Log.e("JALog_JoloAccoutUtil", "getAccounts===="+accounts.size());
		return accounts;
	}

	/**
	 * 更新Activity最近登录的用户信息。
	 * 
	 * @param curuser
	 * @param flag
	 * @param loginStr
	 */
	public static void updateCurUserInfo(UserBean curuser, int flag,
			String loginStr) {
		// The current user is replaced before the guards, so it changes even when the list is
		// missing and nothing is persisted.
		curUser = curuser;
		if (curUser == null || accounts == null) {
			return;
		}
		// Without a password the account is neither moved to the front nor backed up, and
		// account_type is not written.
		if (TextUtils.isEmpty(curuser.password)) {
			// 密码为空时清除已保存的密码及加密标志
			removePwd(curuser.userName);
			return;
		} else {
			DataStoreUtils.saveLocalInfo(appContext, "account_type", String.valueOf(2));
		}
		// 更新登录时间，并放到首位
		JoloAccount account = getAccountByUserCode(curuser.userCode);
		if (account != null) {
			Log.e("JALog_JoloAccoutUtil", "updateCurUserInfo===="+account.getUser().userName);
		} else {
			Log.e("JALog_JoloAccoutUtil", "updateCurUserInfo====null");
		}
		// release() can drop the helper, so it is re-created here before the DAO calls below.
		JlADBHelper jlADBHelper = JlADBHelper.getDbHelper();
		if (jlADBHelper == null) {
			JlADBHelper.initJlADB(appContext);
		} 
		if (account != null) {
			// 若之前保存的密码与本次登录的密码不一样，则去除加密标示
			if (account.isUnchangePWD()) {
				UserBean authoritedUser = account.getUser();
				if (authoritedUser != null && authoritedUser.password != null && !authoritedUser.password.equals(curuser.password)) {
					account.removeFlag(JoloAccount.FLAG_UNCHANGE_PWD);
				}
			}
			// The bind-phone flag is recomputed from the new user each time, so unbinding a phone
			// clears it.
			if (TextUtils.isEmpty(curuser.bindphone)) {
				account.removeFlag(JoloAccount.FLAG_BIND_PHONE);
			} else {
				account.setFlag(JoloAccount.FLAG_BIND_PHONE);
			}
			account.setFlag(flag);
			account.setUser(curuser);
			JlAccountDAO.updateAccout(account,loginStr);
			// Removing the account here and re-adding it at index 0 moves it instead of
			// duplicating it: with [A, B, C], a login as C gives [C, A, B].
			accounts.remove(account);
		} else {
			account = new JoloAccount();
			account.setFlag(flag);
			account.setUser(curuser);
			account.setLoginStr(loginStr);
			JlAccountDAO.insertAccout(account,loginStr);
			Log.e("JALog_JoloAccoutUtil", "insertAccout===="+account.getUser().userName);
		}
		account.setLastLoginTime(System.currentTimeMillis());
		accounts.add(0, account);
		Log.e("JALog_JoloAccoutUtil", "accounts===="+accounts.size());

		// The balance comes from a static on UserBean and is truncated to int before being stored.
		int userGbao = (int) UserBean.getGbaoBalance();
		SaveDataBeanMgr.getInstance().setNewGbao(userGbao);
		dataBackup(appContext);
	}

	/**
	 * Does the same list and database update as updateCurUserInfo but leaves curUser, the
	 * empty-password case, the helper check and the balance alone. curuser must be non-null, since
	 * its userCode is read at once.
	 */
	public static void updateDataBaseAccount(UserBean curuser, int flag,
			String loginStr) {
		if (accounts == null) {
			return;
		}
		JoloAccount account = getAccountByUserCode(curuser.userCode);
		if (account != null) {
			Log.e("JALog_JoloAccoutUtil", "updateDataBaseAccount====" + account.getUser().userName);
		} else {
			Log.e("JALog_JoloAccoutUtil", "updateDataBaseAccount====null");
		}
		if (account != null) {
			// 若之前保存的密码与本次登录的密码不一样，则去除加密标示
			if (account.isUnchangePWD()) {
				UserBean authoritedUser = account.getUser();
				if (authoritedUser != null && authoritedUser.password != null && !authoritedUser.password.equals(curuser.password)) {
					account.removeFlag(JoloAccount.FLAG_UNCHANGE_PWD);
				}
			}
			if (TextUtils.isEmpty(curuser.bindphone)) {
				account.removeFlag(JoloAccount.FLAG_BIND_PHONE);
			} else {
				account.setFlag(JoloAccount.FLAG_BIND_PHONE);
			}
			account.setFlag(flag);
			account.setUser(curuser);

			JlAccountDAO.updateAccout(account,loginStr);
			accounts.remove(account);
		} else {
			account = new JoloAccount();
			account.setFlag(flag);
			account.setUser(curuser);
			account.setLoginStr(loginStr);
			JlAccountDAO.insertAccout(account, loginStr);
			Log.e("JALog_JoloAccoutUtil", "insertAccout===="+account.getUser().userName);
		}
		account.setLastLoginTime(System.currentTimeMillis());
		accounts.add(0, account);
		
		dataBackup(appContext);
	}

	/**
	 * Only swaps the in-memory current user; nothing is saved or reordered.
	 */
	public static void selectCurUser(UserBean user) {
		curUser = user;
	}

	/**
	 * 根据用户名删除用户缓存信息
	 * @param userName
	 * @return
	 */
	public static JoloAccount deleteUserInfo(String userName) {
		// Returns null when the name is empty or the list is missing. When no account matches,
		// remove(null) leaves the list unchanged, but the DAO delete and the backup still run.
		JoloAccount account = null;
		if (!TextUtils.isEmpty(userName) && accounts != null) {
			account = getAccountByUserName(userName);
			accounts.remove(account);
			// 从本地数据库删除
			JlAccountDAO.deleteAccout(account);
			dataBackup(appContext);
		}
		return account;
	}

	/**
	 *  初始化 账户数据库
	 * @param context
	 * @param gameCode
	 */
	public static void initJoloAccountUtil(Context context, String gameCode) {
		// The application context is kept so that the static field does not hold an Activity.
		appContext = context.getApplicationContext();
		clinetInfo = ClientInfo.initClientInfo(appContext);
		JlADBHelper.initJlADB(context);
		setGameCode(gameCode);
		// A null result from the DAO becomes an empty list, because the update methods return
		// early when the list is null.
		accounts = JlAccountDAO.initJoloAccounts();
		if (accounts == null) {
			accounts = new ArrayList<JoloAccount>();
		}
		Log.e("JALog_JoloAccoutUtil", "initJoloAccountUtil====" + accounts.size());
		
		JLSDKAdvInfoDataMgr.initJLSDKAdv(appContext);
		JLSDKParamsDataMgr.initSDKParams(appContext);
		GetAdInfoMgr.initAdSdkInfo(appContext);
		hasInit = true;
		initAccountBackup(context);
	}

	private static void initAccountBackup(Context context) {
		// A non-empty list means the live database is current, so it is backed up. An empty list
		// means a fresh database, so a restore is tried if the backup file exists.
		if (accounts != null && accounts.size() > 0) {
			dataBackup(context);	
		} else {
			APP_PATH = FileUtils.BACKUP_PATH;
			File file = new File(APP_PATH);
			if (file.exists()) {
				BACKUP_PATH = APP_PATH + FileUtils.BACKUP_FILENAME;
				File data = context.getDatabasePath(BACKUP_PATH);
				if (data.exists()) {
					dataRecover(context);
				}
			}
		}
	}

	/**
	 * dataRecover and dataBackup each create a fresh EBCBackupTask and pass only a command string
	 * naming the operation.
	 */
	private static void dataRecover(Context mContext) {
		EBCBackupTask dbBackupTask = new EBCBackupTask(mContext);
		dbBackupTask.execute("restroeDatabase");
	}

	private static void dataBackup(Context mContext) {
		EBCBackupTask dbBackupTask = new EBCBackupTask(mContext);
		dbBackupTask.execute("backupDatabase");
	}

	/**
	 * 判断应用程序是否存在
	 * 
	 * @param packageName
	 * @return
	 */
	public static boolean isAppExist(Context context, String packageName) {
		if (context == null || packageName == null) {
			return false;
		}
		try {
			// Lookup with flags 0; NameNotFoundException is the not-installed signal.
			context.getPackageManager().getApplicationInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** 资源释放 */
	public static void release() {
		// Besides initJoloAccountUtil, only updateCurUserInfo in this class re-creates the helper
		// after this.
		JlADBHelper.releaseJlADBHelper();
	}

	/**
	 * accounts 是否为空
	 */
	public static boolean isEmpty() {
		// Unlike getAccounts, this does not reload from the database, so it reports true before
		// initialisation.
		if (accounts == null) {
			return true;
		}
		return accounts.isEmpty();
	}
	
	/**
	 * 设置返回值
	 * 
	 * @param bean
	 */
	public static void setActivityResult(Activity act, UserBean bean, String gameSignature, String signatureString) {
		// The same intent goes to the global listener first and then to the activity result, so
		// both receive identical extras.
		Intent intent = new Intent();
		intent.putExtra("user_name", bean.userName);
		intent.putExtra("user_id", bean.userCode); // 结算中心用户code
		intent.putExtra("user_session", bean.sessionid);
		intent.putExtra("game_signature", gameSignature);
		intent.putExtra("signature_string", signatureString);
		intent.putExtra("realname_type", bean.realnameType);
		intent.putExtra("user_information_birth", bean.birthday);
		intent.putExtra("certificate_type", bean.oversea);
		
		Log.e("joloLoginResult", "signatureInfo:" + signatureString + "---realname_type:" + bean.realnameType + "---birth:" 
				+ bean.birthday + "---timeLimit:" + bean.timeLimit);
		
		DateUtils.getAgeByBirth(JoloDateUtils.getDate(bean.birthday));
		if (Jolo.accountListener != null) {
			Jolo.accountListener.onAccount(Activity.RESULT_OK, intent);
		}
		act.setResult(Activity.RESULT_OK, intent);
		// 更新G宝余额
		if (bean != null) {
			int userGbao = (int) UserBean.getGbaoBalance();
			SaveDataBeanMgr.getInstance().setNewGbao(userGbao);
		}
	}

	public static String getGameCode() {
		return gameCode;
	}

	public static void setGameCode(String gameCode) {
		JoloAccoutUtil.gameCode = gameCode;
	}

	public static String getSessionId() {
		// These getters return null whenever no user is selected.
		if (curUser == null)
			return null;
		return curUser.sessionid;
	}

	public static String getCurUserName() {
		if (curUser == null) {
			return null;
		}
		return curUser.userName;
	}

	public static String getUserCode() {
		if (curUser == null) {
			return null;
		}
		return curUser.userCode;
	}

	public static ClientInfo getClentInfo() {
		// Lazy fallback that uses appContext, which is only set by initJoloAccountUtil.
		if (clinetInfo == null) {
			clinetInfo = ClientInfo.initClientInfo(appContext);
		}
		return clinetInfo;
	}

	public static JoloAccount getLastLoginAccount() {
		// Index 0 is the most recent login because every update inserts at position 0. An empty
		// list is reloaded from the database once before giving up with null.
		if (accounts == null || accounts.size() == 0) {
			accounts = JlAccountDAO.initJoloAccounts();
			if (accounts != null && accounts.size() > 0) {
				return accounts.get(0);
			}
		} else {
			return accounts.get(0);
		}
		return null;
	}

	public static boolean isHasInit() {
		return hasInit;
	}

	/**
	 * 编辑过的账户密码为明文，需要去除加密flag标示并清空保存的密码
	 */
	public static void removePwd(String user) {
		if (user == null) {
			return;
		}
		// Looks the account up by name or bound phone first, then by userCode, so callers may pass
		// any of the three.
		JoloAccount account = getAccountByUserName(user);
		if (account == null) {
			account = getAccountByUserCode(user);
		}
		if (account == null) {
			return;
		}
		// Clears the password in memory and in the database; null is passed as loginStr.
		account.removeFlag(JoloAccount.FLAG_UNCHANGE_PWD);
		account.getUser().password = null;
		JlAccountDAO.updateAccout(account, null);
	}

	public static void setActivityTheme(int theme) {
		activityTheme = theme;
	}
	
	/**
	 * 是否HTC一键登录版本安装
	 * @return
	 */
	public static boolean isExistHTCGameZone() {
		return isAppExist(appContext, "");
	}
	
	/**
	 * 判断手机号码
	 * @param mobiles
	 * @return
	 */
	public static boolean isMobileAccount(String mobiles) {
		Pattern pattern = Pattern.compile("");
		Matcher matcher = pattern.matcher(mobiles);
		return matcher.matches();
	}
	
	public static HashMap<String, String> getHttpHeader() {
		HashMap<String, String> header = new HashMap<String, String>();
		UserBean loginUser = getCurUser();
		// Session and user code are sent only when someone is logged in; the device fields from
		// ClientInfo are always added.
		if (loginUser != null) {
			header.put("jl_sessionid", loginUser.sessionid);
			header.put("jl_usercode", loginUser.userCode);
		}
		header.put("jl_channel_code", String.valueOf(ClientInfo.channelCode));
		header.put("jl_apkver", String.valueOf(ClientInfo.apkVerCode));

		header.put("jl_mac", ClientInfo.mac);
		header.put("jl_imsi", ClientInfo.imsi);
		header.put("jl_imei", ClientInfo.imei);
		header.put("", ClientInfo.androidVer);
		header.put("jl_pkgname", ClientInfo.packageName);
		return header;
	}
}
