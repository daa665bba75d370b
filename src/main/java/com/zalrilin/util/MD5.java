/*
 * Computes the MD5 digest of a string as lowercase hex, and signs and checks strings by hashing
 * them with a key appended.
 */
package com.zalrilin.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

	public final static String get(String string) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset, so for non-ASCII input the digest
			// depends on it.
			md.update(string.getBytes());
			byte b[] = md.digest();
			StringBuffer retStr = new StringBuffer();
			for (int i = 0; i < b.length; i++) {
				// Masking with 0xff gives a value from 0 to 255, and the loop pads it to two
				// digits, for example 0x0a becomes "a" and then "0a", so the result is always 32
				// characters.
				String tmpStr = Integer.toHexString(b[i] & 0xff);
				while (tmpStr.length() < 2) {
					tmpStr = "0" + tmpStr;
				}

				retStr.append(tmpStr);
			}
			return retStr.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		// Returns an empty string if MD5 is unavailable.
		return "";
	}

	public static boolean check(String string, String md5str) {
		return get(string).equals(md5str);
	}

	public final static String sign(String string, String key) {
		return get(string + key);
	}

	public static boolean check(String string, String key, String md5str) {
		// Compares with MessageDigest.isEqual instead of equals. The comparison is case-sensitive,
		// so uppercase hex never matches.
		return MessageDigest.isEqual(get(string + key).getBytes(), md5str.getBytes());
	}
}
