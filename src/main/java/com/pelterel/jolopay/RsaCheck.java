package com.pelterel.jolopay;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * 校验支付服务端下发内容的 RSA 签名(SHA1WithRSA)
 */
public class RsaCheck {

	private static final String SIGN_ALGORITHMS = "SHA1WithRSA";

	/**
	 * @param content   被签名的内容(UTF-8)
	 * @param sign      Base64 编码的签名
	 * @param publicKey Base64 编码的 X.509 公钥
	 * @return 签名由公钥对应的私钥对 content 生成时为 true，其余(含格式错误)为 false
	 */
	public static boolean doCheck(String content, String sign, String publicKey) {
		try {
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			PublicKey pubKey = keyFactory.generatePublic(
					new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
			Signature signature = Signature.getInstance(SIGN_ALGORITHMS);
			signature.initVerify(pubKey);
			signature.update(content.getBytes("UTF-8"));
			return signature.verify(Base64.decode(sign, Base64.DEFAULT));
		} catch (Exception e) {
			return false;
		}
	}
}
