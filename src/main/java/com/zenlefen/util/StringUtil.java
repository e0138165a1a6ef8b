/*
 * Formats a long as decimal text with comma thousands separators.
 */
package com.zenlefen.util;

public class StringUtil {

	/**
	 * Groups the digits in threes with commas: 1234567 gives "1,234,567".
	 */
	public static String CommaStyleValue(long value) {
		String digits = Long.toString(value);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < digits.length(); i++) {
			// A comma goes before each digit that has a multiple of three digits after it. For
			// 1234567 (7 digits), that puts commas before indexes 1 and 4.
			if (i > 0 && (digits.length() - i) % 3 == 0) {
				sb.append(',');
			}
			sb.append(digits.charAt(i));
		}
		return sb.toString();
	}
}
