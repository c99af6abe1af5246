/*
 * Unit checks for the basic utilities: overlapping substring search, null-safe text helpers,
 * CalcUtils formatting and rounding, and following an HTTP redirect.
 */
package com.gardabex.basic.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	@Test
	public void bruteForceReportsOverlappingMatches() {
		// Matches may overlap: "aa" occurs in "aaa" at 0 and at 1.
		assertEquals(Arrays.asList(0, 1), BruteForce.search("aa", "aaa"));
		// A pattern longer than the text gives an empty list, not an error.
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
		// Both / and : become -.
		assertEquals("a-b-c", TextUtils.cleanUp("a/b:c"));
	}

	@Test
	public void calcUtilsShowOnlyPositiveValues() {
		assertEquals("", CalcUtils.format(null, CalcUtils.f_big));
		// A negative value formats as an empty string, the same as null.
		assertEquals("", CalcUtils.format(new BigDecimal("-1"), CalcUtils.f_big));
		// Rounded to two decimals: 1.236 becomes 1.24.
		assertEquals(new BigDecimal("1.24"), CalcUtils.roundedValueOf("1.236"));
	}

	@Test
	public void calcUtilsKeepExactDecimals() {
		// 1.005 rounds up to 1.01, which holds only if the string is read as an exact decimal and
		// not through a double.
		assertEquals(new BigDecimal("1.01"), CalcUtils.roundedValueOf("1.005"));
		assertEquals(new BigDecimal("0.1"), CalcUtils.valueOf("0.1"));
		assertEquals(new BigDecimal("0.1"), CalcUtils.BigDecimalNullToZero(new BigDecimal("0.1")));
		assertTrue(CalcUtils.isNullOrZero(new BigDecimal("0.00")));
	}

	@Test
	public void finalRedirectedUrlFollowsARedirectToHttps() throws Exception {
		// Takes a free port and closes it again, so nothing listens at the redirect target.
		int closedPort;
		try (ServerSocket s = new ServerSocket(0)) {
			closedPort = s.getLocalPort();
		}
		String target = "https://localhost:" + closedPort + "/b";
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", ex -> {
			ex.getResponseHeaders().add("Location", target);
			// A 302 with length -1 sends only headers, with no body.
			ex.sendResponseHeaders(302, -1);
			ex.close();
		});
		server.start();
		try {
			// Nothing answers at the https target, so the expected result can only come from the
			// Location header of the 302.
			assertEquals(target, URLUtils.getFinalRedirectedUrl("http://localhost:" + server.getAddress().getPort() + "/a"));
		} finally {
			server.stop(0);
		}
	}
}
