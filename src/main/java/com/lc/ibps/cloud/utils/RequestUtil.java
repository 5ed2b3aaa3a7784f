/*
 * Resolves the client IP of a servlet request through Hutool's ServletUtil, which checks proxy
 * headers before the remote address.
 */
package com.lc.ibps.cloud.utils;

import cn.hutool.extra.servlet.ServletUtil;

import javax.servlet.http.HttpServletRequest;

/**
 * 请求工具类
 */
public class RequestUtil {

	/**
	 * 客户端ip，经过代理时取X-Forwarded-For等请求头中的第一个地址
	 */
	public static String getIpAddr(HttpServletRequest request) {
		return ServletUtil.getClientIP(request);
	}
}
