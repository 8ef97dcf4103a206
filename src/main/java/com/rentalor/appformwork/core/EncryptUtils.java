/*
 * Builds a time-stamped signature token from a URL and its parameters. The URL and its parameters
 * are joined in descending key order and hashed with MD5 together with the MD5 of ENCRYPT_P1 and
 * the current millisecond time. That hex digest is hashed again with the MD5 of ENCRYPT_P1 minus
 * its last three characters. The final hex digest is joined to the time by "_" and Base64-encoded,
 * so the same inputs give a different token each millisecond.
 */
package com.rentalor.appformwork.core;

import android.util.Base64;

import com.rentalor.appformwork.http.AjaxParams;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Map;

public class EncryptUtils {
	
	private static final String ENCRYPT_P1 = "YOUR_ENCRYPT_SALT";
	
	private static String getMd5P1() throws NoSuchAlgorithmException{
		return EncryptUtils.encryptMD5ToHex(ENCRYPT_P1.getBytes());
	}
	
	private static String getMd5P2() throws NoSuchAlgorithmException{
		// ENCRYPT_P1 must have at least three characters, or substring throws.
		String P2 = ENCRYPT_P1.substring(0, ENCRYPT_P1.length()-3);
		return EncryptUtils.encryptMD5ToHex(P2.getBytes());
	}
	
	/**
	 * Returns the URL unchanged when there are no params. Otherwise it adds "/" if missing, then
	 * each key directly followed by its value with no separators. For example, url "a" with {x=1,
	 * y=2} gives "a/y2x1".
	 */
	private static String getWaittingEncryptString(String url , Map<String , String> urlParams){
		if(urlParams == null || urlParams.isEmpty()){
			return url;
		}
		StringBuilder encryptSB = new StringBuilder(url);
		
		if(!url.endsWith("/")){
			encryptSB.append("/");
		}
		
		String [] paramsKeyArray = urlParams.keySet().toArray(new String[]{});
		// keys are sorted in descending order
		Arrays.sort(paramsKeyArray , new Comparator<String>() {

			@Override
			public int compare(String s1, String s2) {
				// Reverses String.compareTo so that larger keys sort first.
				int objectStringCompareResult = s1.compareTo(s2);
				if(objectStringCompareResult > 0){
					objectStringCompareResult = -1;
				}else if(objectStringCompareResult < 0){
					objectStringCompareResult = 1;
				}
				return objectStringCompareResult;
			}
		});

		for(String key:paramsKeyArray){
			encryptSB.append(key).append(urlParams.get(key));
		}
		
		return encryptSB.toString();
	}

	public static String encryptUrlAjaxParams(String url , AjaxParams params){
		String encryptUrl = "";
		
		if(params != null) {
			encryptUrl = EncryptUtils.encryptUrl(url, params.getUrlParams());
		}else{
			
			encryptUrl = EncryptUtils.encryptUrl(url,null);
		}
		return encryptUrl;
	}
	/**
	 * @param url : without url params,just the host url.
	 * */
	public static String encryptUrl(String url ,Map<String , String> urlParams){
		String urlAddValueStr = "";
		try {
			urlAddValueStr = getWaittingEncryptString(url, urlParams);
			String encryptP1 = getMd5P1();
			// This one timestamp goes into the first hash and, as plain digits, into the token.
			long nowTimes = System.currentTimeMillis();
			String EP1_P2_Str = encryptMD5ToHex((urlAddValueStr + encryptP1 + nowTimes).getBytes());
			String ENCRYPT_P2 = getMd5P2();
			return base64Str(encryptMD5ToHex((EP1_P2_Str + ENCRYPT_P2).getBytes()) +"_"+nowTimes);
		} catch (NoSuchAlgorithmException e) {
			// A missing MD5 provider yields an empty string instead of an exception.
			e.printStackTrace();
		}
		return "";
	}
	
	final static char[] HEX_DIGITS =          { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
	/**
     * @param data byte[]
     * @return String
     */
    public static String encryptMD5ToHex(byte[] data) throws NoSuchAlgorithmException {
        MessageDigest algorithm = MessageDigest.getInstance("MD5");
        algorithm.update(data);
        byte[] digest = algorithm.digest();
        char[] report = new char[digest.length * 2];
        int i, j = 0;
        for (byte b : digest) {
            // i holds the sign-extended byte, and masking each shift with 0x0F keeps the index
            // within 0..15. For example, byte -1 gives "FF".
            i = b;
            report[j++] = HEX_DIGITS[i >>> 4 & 0x0F];
            report[j++] = HEX_DIGITS[i & 0x0F];
        }

        return new String(report);
    }
    
    public static String base64Str(String str){
		// NO_WRAP keeps line breaks out of the token, and the bytes use the platform default
		// charset.
		return android.util.Base64.encodeToString(str.getBytes(), android.util.Base64.NO_WRAP);
    }
}
