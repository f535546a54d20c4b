package com.pelterel.account.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 密码摘要：
 * 登录、改密时旧密码发送 sha_password_once(pwd)；
 * 注册、改密、重置时新密码发送 sha_password_text_by_salt(pwd, salt) = sha256(sha_password_once(pwd) + salt) 与 salt。
 * 服务端保存后者与salt，登录时用 sha256(收到的密码 + salt) 与保存值比较。
 */
public class SHA256Util {

	/** 密码的一次SHA-256摘要，小写十六进制 */
	public static String sha_password_once(String pwd) {
		return sha256Hex(pwd);
	}

	/** 一次摘要加盐后再做SHA-256摘要，小写十六进制 */
	public static String sha_password_text_by_salt(String pwd, String salt) {
		return sha256Hex(sha_password_once(pwd) + salt);
	}

	private static String sha256Hex(String text) {
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-256");
			byte[] hash = digest.digest(text.getBytes(Charset.forName("UTF-8")));
			StringBuilder sb = new StringBuilder();
			for (byte b : hash) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
