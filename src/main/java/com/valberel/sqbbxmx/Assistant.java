/*
 * Static helpers: a bounded random int drawn from one shared Random, a half-open rectangle test,
 * and a decimal digit count.
 */
package com.valberel.sqbbxmx;

import java.util.Random;

public class Assistant {// 工具方法

	private static Random random = new Random();

	/**
	 * Random int from min to max, both inclusive. When max is not above min, min is returned, so
	 * (0, -1) on an empty list gives 0.
	 */
	public static int getRandomInt(int min, int max) {
		if (max <= min) {
			return min;
		}
		return min + random.nextInt(max - min + 1);
	}

	/**
	 * 点(px, py)是否在矩形内；(x, y)是左上角，w、h是宽高
	 */
	public static boolean insideRect(int px, int py, int x, int y, int w, int h) {
		// Left and top edges are inside, right and bottom outside. For example, a 72-wide cell at
		// 0 takes 0..71.
		return px >= x && px < x + w && py >= y && py < y + h;
	}

	/**
	 * Number of decimal digits, e.g. 3 for 305. 0 has one digit.
	 */
	public static int getDigit(long n) {
		int digit = 1;
		// Division truncates toward zero, so -305 also counts 3 digits.
		while ((n /= 10) != 0) {
			digit++;
		}
		return digit;
	}
}
