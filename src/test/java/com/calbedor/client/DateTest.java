/*
 * Tests of the TRS dates of com.calbedor.client (JOBS.md 29): parsing, the TRS format, fields,
 * day and month arithmetic, comparison and malformed texts. No stand-in needed.
 */
package com.calbedor.client;

import static org.junit.Assert.*;

import org.junit.Test;

public class DateTest {

	@Test
	public void job29ParseFormatAndFields() throws Exception {
		// Fields come back as written, with the month counted from 1 (April gives 4). getTRSFormat
		// drops leading zeros (04 becomes 4), and toString uses the year, month, day, hour, minute
		// and second characters.
		Date d = new Date("2002-04-30 10:30:52");
		assertEquals(2002, d.getYear());
		assertEquals(4, d.getMonth());
		assertEquals(30, d.getDate());
		assertEquals(10, d.getHours());
		assertEquals(30, d.getMinutes());
		assertEquals(52, d.getSeconds());
		assertEquals("2002.4.30 10:30:52", d.getTRSFormat());
		assertEquals("2002年4月30日10时30分52秒", d.toString());
		// A date parsed from its own TRS format formats to the same text again.
		assertEquals(d.getTRSFormat(), new Date(d.getTRSFormat()).getTRSFormat());
		// Parts left out default to their start: a year alone gives January 1 at 0:0:0, a month
		// alone gives day 1, and missing seconds give 0.
		assertEquals("2002.1.1 0:0:0", new Date("2002").getTRSFormat());
		assertEquals("2002.4.1 0:0:0", new Date("2002.04").getTRSFormat());
		assertEquals("2002.4.30 9:5:0", new Date("2002.4.30 9:5").getTRSFormat());
	}

	@Test
	public void job29AddAndCompare() throws Exception {
		Date d = new Date("2003.12.31 23:59:59");
		// Adding one day to 2003.12.31 rolls both the month and the year over and keeps the time
		// of day.
		d.addDay(1);
		assertEquals("2004.1.1 23:59:59", d.getTRSFormat());
		// One month on from 2004.1.1 is February of a leap year, so 29 days. 1900 is divisible by
		// 100 but not by 400, so 28. 2000 is divisible by 400, so 29.
		d.addMonth(1);
		assertEquals(29, d.getThisMonthDays());
		d.setYear(1900);
		assertEquals(28, d.getThisMonthDays());
		d.setYear(2000);
		assertEquals(29, d.getThisMonthDays());
		d.decMonth();
		assertEquals("2000.1.1 23:59:59", d.getTRSFormat());
		assertEquals(31, d.getThisMonthDays());

		Date a = new Date("2002.4.30"), b = new Date("2002.5.1");
		assertTrue(a.before(b) && b.after(a));
		assertFalse(a.after(b) || b.before(a));
		// the same text parsed twice is the same instant (milliseconds are 0)
		Date x = new Date("2002.4.30 10:30:52");
		// The pause makes the clock differ between the two parses, so equal results show that the
		// parse uses no part of the current time.
		Thread.sleep(5);
		Date y = new Date("2002.4.30 10:30:52");
		assertFalse(x.after(y) || x.before(y));
	}

	@Test
	public void job29MalformedDates() throws Exception {
		// Each text has an extra part or a non-digit field. Each one must throw code 500001, with
		// an error string that ends in a comma and the text itself.
		for (String s : new String[] {"2002.4.30.1", "2002.x.1", "2002.4.30 10:30:52:1", "2002.4.30 ab"}) {
			try {
				new Date(s);
				fail(s);
			} catch (TRSException e) {
				assertEquals(500001, e.getErrorCode());
				assertTrue(e.getErrorString().endsWith("," + s));
			}
		}
	}
}
