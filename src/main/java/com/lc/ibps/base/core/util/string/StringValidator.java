/*
 * Wraps Hutool's ReUtil so callers can check a string against a regex in one call.
 */
package com.lc.ibps.base.core.util.string;

import cn.hutool.core.util.ReUtil;

/**
 * 字符串正则校验
 */
public class StringValidator {

	/**
	 * 整个输入与正则表达式匹配时返回true
	 */
	public static boolean valid(String regex, String input) {
		return ReUtil.isMatch(regex, input);
	}
}
