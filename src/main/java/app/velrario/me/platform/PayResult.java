/*
 * Splits a raw Alipay result at semicolons and keeps each part's braced value; empty input leaves
 * every field null.
 */
package app.velrario.me.platform;

import android.text.TextUtils;

/**
 * 支付宝支付结果，原文形如 resultStatus={9000};memo={...};result={...}
 */
public class PayResult {
	private String resultStatus;
	private String result;
	private String memo;

	public PayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult))
			return;
		for (String part : rawResult.split(";")) {
			if (part.startsWith("resultStatus")) {
				resultStatus = getValue(part);
			} else if (part.startsWith("result")) {
				result = getValue(part);
			} else if (part.startsWith("memo")) {
				memo = getValue(part);
			}
		}
	}

	private String getValue(String part) {
		// Takes the value between "={" and the last "}": memo={ok} gives substring(6, 8), which is
		// "ok".
		return part.substring(part.indexOf("={") + 2, part.lastIndexOf("}"));
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
