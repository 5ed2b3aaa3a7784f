/*
 * Holds one per-thread request record, which currently stores only the client IP, in a static
 * ThreadLocal.
 */
package com.lc.ibps.cloud.request;

/**
 * 当前线程的请求信息
 */
public class RequestLocal {

	/**
	 * A value stays until it is replaced, so a pooled thread keeps an earlier record unless
	 * setCurrent is called again.
	 */
	private static final ThreadLocal<RequestLocal> CURRENT = new ThreadLocal<>();

	private String ip;

	public static RequestLocal getCurrent() {
		return CURRENT.get();
	}

	public static void setCurrent(RequestLocal requestLocal) {
		CURRENT.set(requestLocal);
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}
}
