/*
 * Reads the access token header from the servlet request that Spring's RequestContextHolder has
 * bound to the current thread.
 */
package com.lc.ibps.base.web.context;

import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 当前请求上下文
 */
public class ContextUtil {

	/**
	 * 当前线程所处理请求的accessToken，无请求时为null
	 */
	public static String getCurrentAccessToken() {
		RequestAttributes attributes = RequestContextHolder.getRequestAttributes();
		// The instanceof check also covers null, so a thread with no bound request gets null back
		// instead of an exception.
		if (attributes instanceof ServletRequestAttributes) {
			return ((ServletRequestAttributes) attributes).getRequest().getHeader("X-Authorization-access_token");
		}
		return null;
	}
}
