package com.norvotec.april.common.util;

public class PinYinUtil {

	/** 通讯录 sort_key 的首字母(大写), 非字母为 "#" */
	public static String getSortKey(String sortKey) {
		if (sortKey != null && sortKey.trim().length() > 0) {
			char c = Character.toUpperCase(sortKey.trim().charAt(0));
			if (c >= 'A' && c <= 'Z') {
				return String.valueOf(c);
			}
		}
		return "#";
	}
}
