package com.pelterel.account.util;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 密码明文的AES加密（AES/CBC/PKCS5Padding，UTF-8，结果为不换行的Base64），服务端用同一密钥与向量解密
 */
public class EncryptAes {
	private static final String KEY = "pelterel_account";
	private static final String IV = "jolo_sdk_aes_iv0";

	public static String encryptPassword(String password) {
		try {
			Charset utf8 = Charset.forName("UTF-8");
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(utf8), "AES"),
					new IvParameterSpec(IV.getBytes(utf8)));
			return Base64.encodeToString(cipher.doFinal(password.getBytes(utf8)), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
