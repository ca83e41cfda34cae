/*
 * Shortens counts for display, using units of 万 from 10,000 and units of 亿 from 100,000,000, with
 * one decimal place.
 */
package app.util;

import java.text.DecimalFormat;

public class CountFormatter {

	private CountFormatter() {

	}

	public static final String formatCount(long count) {
		DecimalFormat df = new DecimalFormat("#.0");
		if (count >= 100000000) {
			// Example: 123456789 gives "1.2亿", 15000 gives "1.5万", and 9999 stays "9999"; negative
			// counts are printed as they are.
			return df.format(count / 100000000.0) + "亿";
		}
		if (count >= 10000) {
			return df.format(count / 10000.0) + "万";
		}
		return count + "";
	}
}
