package com.gardabex.basic.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class CalcUtils {
	
	/**
	 * f_big gives two decimals and f_small one: 3.14159 formats as 3.14 and 3.1, with the default
	 * locale's separator.
	 */
	public static DecimalFormat f_big = new DecimalFormat("#0.00");
	public static DecimalFormat f_small = new DecimalFormat("#0.0");
	
	public static float NullToZero(BigDecimal value) {
		return value == null ? (float)0.0 : value.floatValue();
	}
	
	public static BigDecimal toZero(BigDecimal value) {
		return value == null ? BigDecimal.ZERO : value;
	}
	
	public static String NullToEmpty(BigDecimal value) {
		return value == null ? "" : value.toString();
	}
	
	public static String NullToMinus(BigDecimal value) {
		return value == null ? "-" : value.toString();
	}
	
	public static BigDecimal BigDecimalNullToZero(BigDecimal value) {
		// A non-null value is returned as it is.
		return value == null ? BigDecimal.ZERO : value;
	}
	
	public static BigDecimal valueOf(String value) {
		// Parses the exact decimal written: "0.1" gives 0.1. A non-numeric string throws
		// NumberFormatException.
		return value == null ? BigDecimal.ZERO :(new BigDecimal(value)) ;
	}
	
	public static BigDecimal roundedValueOf(String value) {
		// Rounds the exact decimal to two decimals half up: "1.236" gives 1.24, "1.005" gives 1.01.
		return value == null ? BigDecimal.ZERO :(new BigDecimal(value)).setScale(2, RoundingMode.HALF_UP) ;
	}
	
	/**
	 * compareTo() ignores scale, so 0 and 0.00 both count as zero.
	 */
	public static boolean isNullOrZero(BigDecimal value) {
		if(value == null) return true;
		else if(value.compareTo(BigDecimal.ZERO) == 0) return true;
		return false;	
	}
	
	public static boolean isPositive(BigDecimal value) {
		if(value != null && value.compareTo(BigDecimal.ZERO)> 0) return true;
		return false;	
	}
	
	public static boolean isNegative(BigDecimal value) {
		if(value != null && value.compareTo(BigDecimal.ZERO)< 0) return true;
		return false;	
	}

	public static String format(BigDecimal value, DecimalFormat format) {
		// Null, zero and negative values format as an empty string. Only positive values are
		// shown.
		return toZero(value).compareTo(BigDecimal.ZERO) > 0 ? format.format(value) : "" ;
	}
}
