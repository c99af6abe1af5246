package com.gardabex.basic.network.entity;

public final class ObjectUtils {

	private ObjectUtils() {
	}

	/**
	 * True when both are null or a equals b
	 */
	public static boolean EqualsNullSafe(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}
}
