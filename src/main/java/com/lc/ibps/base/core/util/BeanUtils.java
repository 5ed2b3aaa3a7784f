/*
 * Delegates emptiness checks to Hutool's ObjectUtil, so null and empty collections count as empty.
 */
package com.lc.ibps.base.core.util;

import cn.hutool.core.util.ObjectUtil;

/**
 * 对象工具类
 */
public class BeanUtils {

	/**
	 * 为null或空集合等时返回true
	 */
	public static boolean isEmpty(Object obj) {
		return ObjectUtil.isEmpty(obj);
	}
}
