package com.gardabex.basic.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.Arrays;

import org.junit.Test;

public class UtilsTest {

	@Test
	public void bruteForceReportsOverlappingMatches() {
		assertEquals(Arrays.asList(0, 1), BruteForce.search("aa", "aaa"));
		assertTrue(BruteForce.search("abcd", "abc").isEmpty());
	}

	@Test(expected = IllegalArgumentException.class)
	public void bruteForceRefusesNull() {
		BruteForce.search(null, "abc");
	}

	@Test
	public void textUtilsTreatNullAsEmptyAndCleanFileNames() {
		assertTrue(TextUtils.isEmpty(null));
		assertEquals("", TextUtils.toEmptyNullable((String) null));
		assertEquals("Hello", TextUtils.capitalizeFirstChar("hello"));
		assertEquals("a-b-c", TextUtils.cleanUp("a/b:c"));
	}

	@Test
	public void calcUtilsShowOnlyPositiveValues() {
		assertEquals("", CalcUtils.format(null, CalcUtils.f_big));
		assertEquals("", CalcUtils.format(new BigDecimal("-1"), CalcUtils.f_big));
		assertEquals(new BigDecimal("1.24"), CalcUtils.roundedValueOf("1.236"));
	}
}
