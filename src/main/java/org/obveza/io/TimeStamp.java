package org.obveza.io;

import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

/**
 * The {@code TimeStamp} class keeps a date and time to the second in 6 bytes: the month (0-11),
 * the day (0-30), the year less 2000, the hour, the minute and the second. The same 6 bytes are
 * what it stores in a library or item.
 * @see org.obveza.io.TimeMesure
 */
public final class TimeStamp implements ItemStorage {

	/** The stamp: month, day, year - 2000, hour, minute, second. */
	private final byte[] stampData = new byte[6];

	/** Creates a stamp of the current time. */
	public TimeStamp() {
		updateStamp();
	}

	/**
	 * Creates a stamp of the given time.
	 * @param TimeMillis The time in milliseconds since the epoch.
	 */
	public TimeStamp(long TimeMillis) {
		updateData(new Date(TimeMillis));
	}

	/**
	 * Creates a stamp from 6 stamp bytes.
	 * @param StampData The bytes, as {@code getStamp} returns them.
	 */
	public TimeStamp(byte[] StampData) {
		updateData(StampData);
	}

	/** @return A copy of the 6 stamp bytes. */
	public final byte[] getStamp() {
		return stampData.clone();
	}

	/** Sets the stamp to the current time. */
	public final void updateStamp() {
		updateData(new Date());
	}

	/**
	 * Sets the stamp from 6 stamp bytes.
	 * @param StampData The bytes, as {@code getStamp} returns them.
	 */
	public final void updateData(byte[] StampData) {
		System.arraycopy(StampData, 0, stampData, 0, stampData.length);
	}

	/**
	 * Sets the stamp to the date; null sets it to the current time.
	 * @param DateData The date to keep.
	 */
	public final void updateData(Date DateData) {
		final Calendar calendar = Calendar.getInstance();
		if (DateData != null) calendar.setTime(DateData);
		stampData[0] = (byte) calendar.get(Calendar.MONTH);
		stampData[1] = (byte) (calendar.get(Calendar.DAY_OF_MONTH) - 1);
		stampData[2] = (byte) (calendar.get(Calendar.YEAR) - 2000);
		stampData[3] = (byte) calendar.get(Calendar.HOUR_OF_DAY);
		stampData[4] = (byte) calendar.get(Calendar.MINUTE);
		stampData[5] = (byte) calendar.get(Calendar.SECOND);
	}

	/** @return The date of the stamp. */
	public final Date getDate() {
		final Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(stampData[2] + 2000, stampData[0], stampData[1] + 1, stampData[3], stampData[4], stampData[5]);
		return calendar.getTime();
	}

	/**
	 * @param CompareStamp The stamp to compare with.
	 * @return true when this stamp is at or after the compared one.
	 */
	public final boolean isTimeNewer(TimeStamp CompareStamp) {
		return getDate().compareTo(CompareStamp.getDate()) >= 0;
	}

	@Override
	public final void readStorage(Encoder encodeData, Stream libraryData) throws IOException {
		updateData(encodeData.readBytes(libraryData, 6));
	}

	@Override
	public final void writeStorage(Encoder encodeData, Stream libraryData) throws IOException {
		encodeData.writeByteArray(libraryData, stampData);
	}

	@Override
	public final boolean equals(Object CompareItem) {
		return CompareItem instanceof TimeStamp && Arrays.equals(stampData, ((TimeStamp) CompareItem).stampData);
	}

	@Override
	public final int hashCode() {
		return Arrays.hashCode(stampData);
	}

	@Override
	public final String toString() {
		return String.format("%04d-%02d-%02d %02d:%02d:%02d", stampData[2] + 2000, stampData[0] + 1,
				stampData[1] + 1, stampData[3], stampData[4], stampData[5]);
	}
}
