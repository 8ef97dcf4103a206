/*
 * Holds a single static helper that produces Base64 RSA signatures over text.
 */
package app.velrario.me.platform;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class SignUtils {

	/**
	 * 用 RSA 私钥（PKCS8，Base64）对 content 做 SHA1withRSA 签名，返回 Base64；私钥无效时返回空串。
	 */
	public static String sign(String content, String privateKey) {
		try {
			PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
			PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(keySpec);
			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initSign(key);
			// Signs the UTF-8 bytes, so the signature is checked against the same encoding.
			signature.update(content.getBytes("UTF-8"));
			// NO_WRAP keeps the Base64 output on one line, with no line breaks.
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
