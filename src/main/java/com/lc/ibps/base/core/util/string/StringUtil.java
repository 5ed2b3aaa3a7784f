/*
 * Thin wrappers over Hutool's StrUtil: isNotEmpty rejects only null and zero-length strings, while
 * isNotBlank also rejects whitespace-only ones.
 */
package com.lc.ibps.base.core.util.string;

import cn.hutool.core.util.StrUtil;

/**
 * 字符串工具类
 */
public class StringUtil {

	public static boolean isNotEmpty(String str) {
		return StrUtil.isNotEmpty(str);
	}

	public static boolean isNotBlank(String str) {
		return StrUtil.isNotBlank(str);
	}
}
