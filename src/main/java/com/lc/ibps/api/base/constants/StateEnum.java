/*
 * Lists request states as a numeric code paired with English text; the single constant pairs 403
 * with "Illegal request".
 */
package com.lc.ibps.api.base.constants;

/**
 * 请求状态
 */
public enum StateEnum {
	ILLEGAL_REQUEST(403, "Illegal request");

	private final int code;

	private final String text;

	StateEnum(int code, String text) {
		this.code = code;
		this.text = text;
	}

	public int getCode() {
		return code;
	}

	public String getText() {
		return text;
	}
}
