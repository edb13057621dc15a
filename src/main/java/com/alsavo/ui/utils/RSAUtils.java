/*
 * Decrypts one Base64 string with a fixed RSA public key under PKCS#1 v1.5 padding and reads the
 * plain bytes as UTF-8.
 */
package com.alsavo.ui.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtils {
	private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCXdzMRTocUYro4ANI0i+oXQyWdSnlWSQWTcZuVP42RnOmaCUFMAhdd9jw3xweVMOjGGLfQ5a4axxkVI140X8BDcjlK69xoyQdvcxmOfBDRvqZFrbNhr+rC0N6t7TUl6KtPbEwB1qyKKMHCJtMlxBEGgwTfv+oMxD7f/ep/JRxcQQIDAQAB";

	public static String jieMiByPublicKey(String data) throws Exception {
		// The key is decoded and rebuilt on every call.
		PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.DEFAULT)));
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, key);
		// One call takes one encrypted block; longer input makes doFinal throw, so text sent in
		// several parts needs one call per part. Bad Base64, a wrong key or bad padding all end in
		// a thrown exception.
		return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), "UTF-8");
	}
}
