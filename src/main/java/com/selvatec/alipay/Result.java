/*
 * Parses the raw SDK string once for its resultStatus value and maps known codes to user messages.
 * Any other code falls back to the raw text, and a null input is stored as an empty string.
 */
package com.selvatec.alipay;

/**
 * The answer of the Alipay SDK, "resultStatus={9000};memo={...};result={...}", as a text for the user.
 */
public class Result {

	private String raw;
	private String resultStatus;

	public Result(String raw) {
		this.raw = raw == null ? "" : raw;
		this.resultStatus = value("resultStatus");
	}

	private String value(String key) {
		String prefix = key + "={";
		// Finds "key={" and takes the text up to the next "}". An absent key gives null, and a
		// missing "}" takes the rest of the string. Example: "resultStatus={9000};memo={}" gives
		// "9000".
		int start = raw.indexOf(prefix);
		if (start < 0) {
			return null;
		}
		start += prefix.length();
		int end = raw.indexOf("}", start);
		return end < 0 ? raw.substring(start) : raw.substring(start, end);
	}

	public String getResult() {
		if ("9000".equals(resultStatus)) {
			return "支付成功";
		} else if ("8000".equals(resultStatus)) {
			return "正在处理中";
		} else if ("4000".equals(resultStatus)) {
			return "订单支付失败";
		} else if ("6001".equals(resultStatus)) {
			return "用户中途取消";
		} else if ("6002".equals(resultStatus)) {
			return "网络连接出错";
		}
		return raw;
	}
}
