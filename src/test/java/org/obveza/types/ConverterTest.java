/*
 * Checks Converter's conversions from text and other number types, and that text that does not
 * parse into the target type gives zero or false.
 */
package org.obveza.types;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Conversions of values. */
class ConverterTest {

	@Test
	void valuesAreParsedAndBadTextGivesZero() {
		assertTrue(Converter.toBoolean("TRUE"));
		assertEquals(-12, Converter.toByte("-12"));
		assertEquals('x', Converter.toChar("xyz"));
		assertEquals(300, Converter.toShort(300));
		assertEquals(47400, Converter.toInteger("47400"));
		assertEquals(1.5f, Converter.toFloat("1.5"));
		assertEquals(9876543210L, Converter.toLong("9876543210"));
		assertEquals(2.25, Converter.toDouble(2.25f));
		assertEquals("5", Converter.toString(5));
		assertEquals(7200, Converter.getSecondsFromHours(2));
		assertEquals(0, Converter.toInteger("12.0"));
		// 200 is above the byte maximum of 127, so the parse fails and zero comes back.
		assertEquals(0, Converter.toByte("200"));
		assertEquals(0L, Converter.toLong(null));
		assertFalse(Converter.toBoolean("yes"));
	}
}
