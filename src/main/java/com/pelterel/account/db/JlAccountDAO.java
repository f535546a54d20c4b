package com.pelterel.account.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.pelterel.account.JoloAccount;
import com.pelterel.account.beans.UserBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 登录过的账号表table_ja：u 用户编号，f 标示，lt 最近登录时间，s 用户信息(json)，p 保存的密码，n 登录账号
 */
public class JlAccountDAO {
	private static final String TABLE = "table_ja";

	/**
	 * 读取保存的账号，最近登录的在前
	 */
	public static ArrayList<JoloAccount> initJoloAccounts() {
		ArrayList<JoloAccount> accounts = new ArrayList<JoloAccount>();
		Cursor cursor = JlADBHelper.query(TABLE, new String[] { "u", "f", "lt", "s", "p", "n" }, null, null, null,
				null, "lt desc");
		if (cursor == null) {
			return accounts;
		}
		try {
			while (cursor.moveToNext()) {
				UserBean user = new UserBean();
				user.userCode = cursor.getString(0);
				JSONObject info = new JSONObject(cursor.getString(3));
				user.userName = info.optString("userName", null);
				user.bindphone = info.optString("bindphone", null);
				user.password = cursor.getString(4);
				JoloAccount account = new JoloAccount();
				account.setUser(user);
				account.setFlag(cursor.getInt(1));
				account.setLastLoginTime(cursor.getLong(2));
				account.setLoginStr(cursor.getString(5));
				accounts.add(account);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			cursor.close();
		}
		return accounts;
	}

	/** 新增账号，登录时间为当前时间 */
	public static void insertAccout(JoloAccount account, String loginStr) {
		ContentValues values = toValues(account);
		values.put("u", account.getUser().userCode);
		values.put("n", loginStr);
		values.put("lt", System.currentTimeMillis());
		JlADBHelper.insert(TABLE, null, values);
	}

	/**
	 * 更新账号；loginStr不为空时是一次登录，同时更新登录账号和登录时间
	 */
	public static void updateAccout(JoloAccount account, String loginStr) {
		ContentValues values = toValues(account);
		if (loginStr != null) {
			account.setLoginStr(loginStr);
			values.put("n", loginStr);
			values.put("lt", System.currentTimeMillis());
		}
		JlADBHelper.update(TABLE, values, "u=?", new String[] { account.getUser().userCode });
	}

	public static void deleteAccout(JoloAccount account) {
		if (account == null) {
			return;
		}
		JlADBHelper.delete(TABLE, "u=?", new String[] { account.getUser().userCode });
	}

	private static ContentValues toValues(JoloAccount account) {
		UserBean user = account.getUser();
		ContentValues values = new ContentValues();
		values.put("f", account.getFlag());
		values.put("p", user.password);
		JSONObject info = new JSONObject();
		try {
			info.put("userName", user.userName);
			info.put("bindphone", user.bindphone);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		values.put("s", info.toString());
		return values;
	}
}
