/*
 * STAND-IN, for tests only: the account paths of the vendor's stand-in server (see StubServer): registration,
 * login, passwords, auth codes, bound phones, real names and the account-side ads. Accounts are User beans holding
 * what registration stores (password S = sha256(sha256(pwd) + salt), and the salt); sessions are issued at login.
 * The pay paths (PayRoutes) share this state and its lock: they move the accounts' G宝 balances.
 */
package com.tordarex.stub;

import static com.tordarex.stub.StubServer.SEED;
import static com.tordarex.stub.StubServer.copy;
import static com.tordarex.stub.StubServer.error;
import static com.tordarex.stub.StubServer.get;
import static com.tordarex.stub.StubServer.ok;
import static com.tordarex.stub.StubServer.route;
import static com.tordarex.stub.StubServer.seeded;
import static com.tordarex.stub.StubServer.set;

import com.pelterel.account.net.beans.User;
import com.pelterel.account.net.beans.UserAuthen;
import com.pelterel.account.net.beans.WebGameAd;
import com.pelterel.account.net.beans.WebGameEmbedAd;
import com.pelterel.account.net.beans.req.BindPhoneReq;
import com.pelterel.account.net.beans.req.BindPhoneResp;
import com.pelterel.account.net.beans.req.GetAuthCodeReq;
import com.pelterel.account.net.beans.req.GetAuthCodeResp;
import com.pelterel.account.net.beans.req.GetSdkAdReq;
import com.pelterel.account.net.beans.req.GetSdkAdResp;
import com.pelterel.account.net.beans.req.GetWebGameAdReq;
import com.pelterel.account.net.beans.req.GetWebGameAdResp;
import com.pelterel.account.net.beans.req.GetWebGameBasicReq;
import com.pelterel.account.net.beans.req.GetWebGameBasicResp;
import com.pelterel.account.net.beans.req.HtcLoginReq;
import com.pelterel.account.net.beans.req.HtcLoginResp;
import com.pelterel.account.net.beans.req.LoginReq;
import com.pelterel.account.net.beans.req.LoginResp;
import com.pelterel.account.net.beans.req.ModifyPasswordReq;
import com.pelterel.account.net.beans.req.ModifyPasswordResp;
import com.pelterel.account.net.beans.req.RegistPhoneReq;
import com.pelterel.account.net.beans.req.RegistPhoneResp;
import com.pelterel.account.net.beans.req.RegistReq;
import com.pelterel.account.net.beans.req.RegistResp;
import com.pelterel.account.net.beans.req.ResetPwdSdkReq;
import com.pelterel.account.net.beans.req.ResetPwdSdkResp;
import com.pelterel.account.net.beans.req.SdkAd;
import com.pelterel.account.net.beans.req.SubmitRealnameCertificationReq;
import com.pelterel.account.net.beans.req.SubmitRealnameCertificationResp;
import com.pelterel.fd.codec.bean.BaseResp;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

final class AccountRoutes {

	/** Answers a request on behalf of the account its session names. */
	interface UserRoute<Q> {
		BaseResp answer(Q req, User user) throws Exception;
	}

	private static final int SESSION_OUT = 90030000;
	private static final int NO_USER = 90030002;
	private static final int NAME_TAKEN = 90030003;
	private static final int WRONG_PASSWORD = 90030004;
	/** The stand-in's own code for an auth code that is not the one issued (the SDK shows the message). */
	private static final int WRONG_AUTH_CODE = 90030005;
	private static final int PHONE_TAKEN = 90030111;

	private static List<User> accounts;
	private static Map<String, User> sessions;
	private static Map<String, String> authCodes;

	private AccountRoutes() {
	}

	/** The auth code last issued to a phone by getauthcode, until a request uses it (test hook). */
	static String authCode(String phone) {
		return authCodes.get(phone);
	}

	/** Seeds the state afresh and adds the routes. */
	static void register() throws Exception {
		accounts = seededList(User.class, "account");
		sessions = new HashMap<String, User>();
		authCodes = new HashMap<String, String>();
		for (String key : SEED.stringPropertyNames()) {
			if (key.startsWith("session.")) {
				sessions.put(key.substring("session.".length()), first("usercode", SEED.getProperty(key)));
			}
		}

		// manual login (2) sends sha256(pwd); remembered login (3) sends back the password the last login returned
		route("login", LoginReq.class, req -> {
			User user = byName(get(req, "username"));
			if (user == null) {
				return error(LoginResp.class, NO_USER, "用户名不存在");
			}
			Object password = get(req, "password");
			boolean right = (Byte) get(req, "loginType") == 2 ? matches(user, password)
					: password != null && password.equals(get(user, "password"));
			if (!right) {
				return error(LoginResp.class, WRONG_PASSWORD, "密码错误");
			}
			return signIn(LoginResp.class, user, get(req, "gameCode"));
		});
		// a one-click registration (type 1) sends no name: the server names the account
		route("regist", RegistReq.class, req -> {
			Object sent = get(req, "user");
			if (get(sent, "username") != null && byName(get(sent, "username")) != null) {
				return error(RegistResp.class, NAME_TAKEN, "用户名已存在");
			}
			return signIn(RegistResp.class, create(sent, get(sent, "username")), get(req, "gameCode"));
		});
		route("registPhone", RegistPhoneReq.class, req -> {
			Object sent = get(req, "user");
			Object phone = get(sent, "bindphone");
			BaseResp refused = phone != null && first("bindphone", phone) != null
					? error(RegistPhoneResp.class, PHONE_TAKEN, "手机号已注册") : code(req, phone, RegistPhoneResp.class);
			return refused != null ? refused : signIn(RegistPhoneResp.class, create(sent, phone), get(req, "gameCode"));
		});
		route("modifyPassword", ModifyPasswordReq.class, req -> {
			User user = byName(get(req, "username"));
			if (user == null || !matches(user, get(req, "password"))) {
				return user == null ? error(ModifyPasswordResp.class, NO_USER, "用户名不存在")
						: error(ModifyPasswordResp.class, WRONG_PASSWORD, "原密码错误");
			}
			copy(req, set(user, "password", get(req, "newPassword")), "salt");
			return set(ok(ModifyPasswordResp.class), "password", get(user, "password"));
		});
		route("resetpwdsdk", ResetPwdSdkReq.class, req -> {
			User user = first("bindphone", get(req, "bindphone"));
			BaseResp refused = user == null ? error(ResetPwdSdkResp.class, NO_USER, "该手机号未绑定账号")
					: code(req, get(req, "bindphone"), ResetPwdSdkResp.class);
			if (refused == null) {
				copy(req, user, "password", "salt");
			}
			return refused != null ? refused : ok(ResetPwdSdkResp.class);
		});

		// authCodeType 1 register, 2 bind, 3 reset: the code is checked by the request that carries it
		route("getauthcode", GetAuthCodeReq.class, req -> {
			authCodes.put((String) get(req, "bindphone"), String.valueOf(ThreadLocalRandom.current().nextInt(100000, 1000000)));
			return ok(GetAuthCodeResp.class);
		});
		// BindPhoneNetSrc sends no sessionid, only the usercode: then the usercode names the account
		route("bindPhone", BindPhoneReq.class, req -> {
			User user = get(req, "sessionid") != null ? sessions.get(get(req, "sessionid"))
					: first("usercode", get(req, "usercode"));
			Object phone = get(req, "bindphone");
			BaseResp refused = user == null ? error(BindPhoneResp.class, SESSION_OUT, "登录已过期")
					: first("bindphone", phone) != null ? error(BindPhoneResp.class, PHONE_TAKEN, "手机号已被绑定")
					: code(req, phone, BindPhoneResp.class);
			if (refused == null) {
				set(user, "bindphone", phone);
			}
			return refused != null ? refused : ok(BindPhoneResp.class);
		});
		// authenStatus 1 (verified) at once; a mainland ID card (type 1) gives the birthday, other papers do not (oversea 2);
		// an ID card number that is not one is answered authenStatus 2 (failed), as a server checks it without a registry
		user("submitrealnamecertification", SubmitRealnameCertificationReq.class, SubmitRealnameCertificationResp.class,
				(req, user) -> {
					boolean idCard = (Short) get(req, "certificateType") == 1;
					if (idCard && !idCardNumber((String) get(req, "cardno"))) {
						return set(set(error(SubmitRealnameCertificationResp.class, 200, "身份证号码有误"), "authenStatus",
								(short) 2), "userAuthen", copy(user, new UserAuthen(), "birthday", "oversea"));
					}
					set(user, "realnameType", (short) 1);
					set(user, "birthday", idCard ? ((String) get(req, "cardno")).substring(6, 14) : null);
					set(user, "oversea", (short) (idCard ? 1 : 2));
					UserAuthen authen = copy(user, new UserAuthen(), "birthday", "oversea");
					return set(set(ok(SubmitRealnameCertificationResp.class), "authenStatus", (short) 1), "userAuthen", authen);
				});
		// an HTC account is the vendor account with usercode HTC<accountId>, made at its first login
		route("htclogin", HtcLoginReq.class, req -> {
			User user = first("usercode", "HTC" + get(req, "accountId"));
			if (user == null) {
				user = set(create(new User(), get(req, "accountName")), "usercode", "HTC" + get(req, "accountId"));
			}
			return signIn(HtcLoginResp.class, user, get(req, "gameCode"));
		});

		route("getwebgamead", GetWebGameAdReq.class, req -> set(set(ok(GetWebGameAdResp.class), "webGameAd",
				seededIf(WebGameAd.class, "webgamead")), "webGameEmbedAd", seededIf(WebGameEmbedAd.class, "webgameembedad")));
		route("getwebgamebasic", GetWebGameBasicReq.class, req -> copy(seeded(GetWebGameBasicResp.class, "webgamebasic"),
				ok(GetWebGameBasicResp.class), "phone", "qqGroup"));
		route("getsdkad", GetSdkAdReq.class, req -> set(ok(GetSdkAdResp.class), "sdkAdList", seededList(SdkAd.class, "sdkad")));
	}

	/** The account a request is made for: its session's, else the one its usercode names (null for neither). */
	static User account(Object req) throws Exception {
		User user = sessions.get(get(req, "sessionid"));
		return user != null ? user : first("usercode", get(req, "usercode"));
	}

	/** A route for a request made in a session: a sessionid the server did not issue is answered 90030000. */
	static <Q> void user(String path, Class<Q> reqClass, Class<? extends BaseResp> respClass, UserRoute<Q> route) {
		route(path, reqClass, req -> {
			User user = sessions.get(get(req, "sessionid"));
			return user == null ? error(respClass, SESSION_OUT, "登录已过期") : route.answer(req, user);
		});
	}

	/** A successful login answer: the account (with S as password, without salt), a new session and the game's signature. */
	private static BaseResp signIn(Class<? extends BaseResp> respClass, User user, Object gameCode) throws Exception {
		String session = UUID.randomUUID().toString();
		sessions.put(session, user);
		User sent = set(copy(user, new User()), "salt", null);
		BaseResp resp = set(set(ok(respClass), "user", sent), "sessionid", session);
		// the text the vendor would sign with its key for the game; the stand-in has no such key and sends it unsigned
		set(resp, "gameSignatureInfo",
				"game_code=" + gameCode + "&user_code=" + get(user, "usercode") + "&session_id=" + session);
		return set(resp, "gameSignature", "UNSIGNED");
	}

	/** A new account from what registration sent (password S and salt), with the seed's newaccount defaults. */
	private static User create(Object sent, Object name) throws Exception {
		User user = copy(sent, seeded(User.class, "newaccount"), "password", "salt", "bindphone");
		String usercode = "U" + (100001 + accounts.size());
		set(set(user, "usercode", usercode), "username", name != null ? name : "jl" + usercode);
		accounts.add(user);
		return user;
	}

	/** Null when the request carries the auth code last issued to the phone (then used up), else the refusal. */
	private static BaseResp code(Object req, Object phone, Class<? extends BaseResp> respClass) throws Exception {
		if (phone == null || !Objects.equals(authCodes.get(phone), get(req, "authCode"))) {
			return error(respClass, WRONG_AUTH_CODE, "验证码错误");
		}
		authCodes.remove(phone);
		return null;
	}

	/** Whether sha256(P1 + salt) is the stored S, P1 being sha256(pwd) as login and modify send it. */
	private static boolean matches(User user, Object once) throws Exception {
		return get(user, "password") != null && get(user, "password").equals(sha256(once + "" + get(user, "salt")));
	}

	/** 18 characters: 17 digits whose birth date (from the 7th) is a real past day, then the ISO 7064 MOD 11-2 check. */
	private static boolean idCardNumber(String cardno) {
		if (cardno == null || !cardno.matches("\\d{17}[\\dX]")) {
			return false;
		}
		try {
			if (LocalDate.parse(cardno.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE).isAfter(LocalDate.now())) {
				return false;
			}
		} catch (DateTimeParseException e) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (cardno.charAt(i) - '0') * ((1 << (17 - i)) % 11);
		}
		return cardno.charAt(17) == "10X98765432".charAt(sum % 11);
	}

	private static String sha256(String text) throws Exception {
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}

	/** The account a login name names: its user name or its bound phone. */
	private static User byName(Object name) throws Exception {
		User user = first("username", name);
		return user != null || name == null ? user : first("bindphone", name);
	}

	private static User first(String field, Object value) throws Exception {
		for (User user : accounts) {
			if (value != null && value.equals(get(user, field))) {
				return user;
			}
		}
		return null;
	}

	/** The seed's beans prefix.1, prefix.2 ... up to the first number it does not have. */
	static <T> ArrayList<T> seededList(Class<T> type, String prefix) throws Exception {
		ArrayList<T> list = new ArrayList<T>();
		for (T bean = seededIf(type, prefix + ".1"); bean != null; bean = seededIf(type, prefix + "." + (list.size() + 1))) {
			list.add(bean);
		}
		return list;
	}

	/** The seed's bean prefix.field..., or null when the seed has none. */
	private static <T> T seededIf(Class<T> type, String prefix) throws Exception {
		boolean any = SEED.stringPropertyNames().stream().anyMatch(key -> key.startsWith(prefix + "."));
		return any ? seeded(type, prefix) : null;
	}
}
