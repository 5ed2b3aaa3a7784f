/*
 * Response body holding a state code, a message and a cause, which toString renders as JSON.
 */
package com.lc.ibps.cloud.entity;

import cn.hutool.json.JSONUtil;

/**
 * 接口返回结果
 */
public class APIResult<T> {

	private int state;

	private String message;

	private String cause;

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getCause() {
		return cause;
	}

	public void setCause(String cause) {
		this.cause = cause;
	}

	@Override
	public String toString() {
		// Hutool serialises through the public getters, so the JSON carries state, message and
		// cause fields.
		return JSONUtil.toJsonStr(this);
	}
}
