/*
 * Divides as doubles and rounds half-up to scale places: scale 2 with 1 and 3 gives 0.33.
 */
package com.quavalia.bydfans.util;

import java.math.BigDecimal;

public class DecimalUtil {

	public static float divideToFloat(int scale, int dividend, int divisor) {
		BigDecimal b = new BigDecimal((double) dividend / divisor);
		BigDecimal result = b.setScale(scale, BigDecimal.ROUND_HALF_UP);
		return result.floatValue();
	}
}
