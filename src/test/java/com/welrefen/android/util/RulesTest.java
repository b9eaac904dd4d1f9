/*
 * Calls four utilities directly, with no screens: date parsing and stepping, width-based
 * shortening of text, distances in kilometres, and the cipher and Base64 coder, each checked by a
 * round trip.
 */
package com.welrefen.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

/** The rules of the small utilities the jobs rest on: dates, text width, distances, the cipher. */
public class RulesTest {

	@Test
	public void datesParseWithOrWithoutTime() throws Exception {
		Calendar c = Calendar.getInstance();
		// Surrounding spaces are accepted, and the time is kept down to the second.
		c.setTime(DateUtils.parseDate(" 2014-05-01 20:30:15 "));
		assertEquals(2014, c.get(Calendar.YEAR));
		assertEquals(Calendar.MAY, c.get(Calendar.MONTH));
		assertEquals(20, c.get(Calendar.HOUR_OF_DAY));
		assertEquals(15, c.get(Calendar.SECOND));
		// exactly ten characters is a date alone, at midnight
		c.setTime(DateUtils.parseDate("2014-05-01"));
		assertEquals(0, c.get(Calendar.HOUR_OF_DAY));
		// Null gives null, but a date in another layout throws ParseException instead.
		assertNull(DateUtils.parseDate(null));
		try {
			DateUtils.parseDate("01/05/2014 20:30");
			fail("a date in another form is refused");
		} catch (ParseException expected) {
		}
		Date day = DateUtils.parseDate("2014-05-01");
		assertEquals("2014-05-02", DateUtils.formatDate(DateUtils.nextDay(day), "yyyy-MM-dd"));
	}

	@Test
	public void chineseCharactersCountDoubleWhenShortening() {
		// A Chinese character counts 2 and a Latin letter 1, so five of each give 10 and 5.
		assertEquals(10, TextWidthUtils.getDisplayWidth("活动很好玩"));
		assertEquals(5, TextWidthUtils.getDisplayWidth("party"));
		// A width of 8 keeps two characters (4) plus the dots (3), which is 7, since a third
		// character would make 9. Text that fits comes back unchanged, and a width of 3 leaves
		// only the dots.
		assertEquals("活动...", TextWidthUtils.ellipsize("活动很好玩", 8));
		assertEquals("party", TextWidthUtils.ellipsize("party", 5));
		assertEquals("...", TextWidthUtils.ellipsize("活动很好玩", 3));
	}

	@Test
	public void distancesBetweenCities() {
		assertEquals(0, GeoDistance.distanceKm(23.13, 113.26, 23.13, 113.26), 1e-9);
		double guangzhouBeijing = GeoDistance.distanceKm(23.13, 113.26, 39.90, 116.40);
		assertEquals(1890, guangzhouBeijing, 15);
		assertEquals(guangzhouBeijing, GeoDistance.distanceKm(39.90, 116.40, 23.13, 113.26), 1e-9);
	}

	@Test
	public void cipherRoundTrip() throws Exception {
		// Encrypting must change the text, Chinese characters included, and decrypting with the
		// same key must restore it.
		String secret = DesCipher.encryptDes("ticket 42 座位A1", "key-0123");
		assertNotEquals("ticket 42 座位A1", secret);
		assertEquals("ticket 42 座位A1", DesCipher.decryptDes(secret, "key-0123"));
		assertNull(DesCipher.decryptDes(null, "key-0123"));
		assertEquals("abc", new String(Base64Coder.decode(Base64Coder.encode("abc".getBytes()))));
	}
}
