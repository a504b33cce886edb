package org.obveza.io;

import java.awt.Color;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.obveza.api.APIConnection;
import org.obveza.lang.CannotCloneException;
import org.obveza.lang.Manager;
import org.obveza.stat.Reporter;
import org.obveza.types.Computer;
import org.obveza.types.Constants;
import org.obveza.ui.Interface;
import org.obveza.ui.InterfaceBase;
import org.obveza.ui.objects.InterfaceProgress;
import org.obveza.win.Program;

/**
 * A class for all Data IO. Stream wraps buffered input and output streams and
 * adds typed read and write operations as well as file, drive, ZIP and process
 * helpers.
 */
public abstract class Stream {

	public static final class StreamFile implements ItemStorage {

		private final File fileData;

		/**
		 * Used by Serialization Objects
		 * 
		 */
		public StreamFile() {
			// With no File behind it, isLocalFile returns false, and the fields stay unset until
			// readStorage fills them.
			fileData = null;

			fileTime = new TimeStamp();
		}

		/**
		 * Reads the data about this file from a {@link Stream}.
		 * 
		 * @param inStream - A Stream containing file data
		 */
		@Override
		public final void readStorage(Encoder itemEnc, Stream inStream) throws IOException {
			// Field order must match writeStorage exactly: folder flag, size, name, path. fileTime
			// is not stored, so a read StreamFile keeps the time from its no-argument constructor.
			fileIsFolder = itemEnc.readBoolean(inStream);
			fileCurrentSize = itemEnc.readLong(inStream);
			fileCurrentName = itemEnc.readUnicodeString(inStream);
			fileCurrentPath = itemEnc.readLongUnicodeString(inStream);
		}

		/**
		 * Writes the data about this file to a {@link Stream}.
		 * 
		 * @param outStream - A Stream for writing file data to.
		 */
		@Override
		public final void writeStorage(Encoder itemEnc, Stream outStream) throws IOException {
			itemEnc.writeBoolean(outStream, fileIsFolder);
			itemEnc.writeLong(outStream, fileCurrentSize);
			itemEnc.writeUnicodeString(outStream, fileCurrentName);
			itemEnc.writeLongUnicodeString(outStream, fileCurrentPath);
		}

		/**
		 * Does this StreamFile represent a local file that could actually be opened and
		 * used.
		 * 
		 * @return TRUE if this StreamFile was created from a local file
		 */
		public final boolean isLocalFile() {
			if (fileData != null) {
				return true;
			} else {
				return false;
			}
		}

		/**
		 * Is this StreamFile a folder.
		 * 
		 * @return TRUE if this StreamFile is a folder
		 */
		public final boolean isDirectory() {
			return fileIsFolder;
		}

		@Override
		public final boolean equals(Object compareItem) {
			// Size, path and time decide equality; the name and the folder flag are ignored.
			if (compareItem instanceof StreamFile && ((StreamFile) compareItem).fileCurrentSize == fileCurrentSize
					&& ((StreamFile) compareItem).fileCurrentPath.equals(fileCurrentPath)
					&& ((StreamFile) compareItem).fileTime.equals(fileTime)) {
				return true;
			} else {
				return false;
			}
		}

		/**
		 * int fileCurrentPath.hashCode() + System.identityHashCode(fileCurrentName) +
		 * fileTime.hashCode() - fileCurrentSize)
		 */
		@Override
		public final int hashCode() {
			return fileCurrentPath.hashCode() + System.identityHashCode(fileCurrentName) + fileTime.hashCode()
					- (int) fileCurrentSize;
		}

		/**
		 * Returns the size of this StreamFile
		 * 
		 * @return The size of this StreamFile in bytes
		 */
		public final long getFileSize() {
			return fileCurrentSize;
		}

		/**
		 * "StreamFile [" + fileCurrentPath + "]"
		 */
		@Override
		public final String toString() {
			return new StringBuilder("StreamFile [").append(fileCurrentPath).append("]").toString();
		}

		/**
		 * Returns the name of this StreamFile
		 * 
		 * @return The name of this StreamFile
		 */
		public final String getFileName() {
			return fileCurrentName;
		}

		/**
		 * Returns the filepath of this StreamFile
		 * 
		 * @return The filepath of this StreamFile
		 */
		public final String getFilePath() {
			return fileCurrentPath;
		}

		@Override
		public final StreamFile clone() {
			// If the path still exists on disk, the copy is rebuilt from the file system and
			// reflects its current size and time.
			File file = new File(fileCurrentPath);
			if (file.exists()) {
				return new StreamFile(file);
			}
			StreamFile copy = new StreamFile();
			copy.fileCurrentName = fileCurrentName;
			copy.fileCurrentPath = fileCurrentPath;
			copy.fileCurrentSize = fileCurrentSize;
			copy.fileIsFolder = fileIsFolder;
			copy.fileTime.updateData(fileTime.getDate());

			populateFileInfo(copy);
			return copy;
		}

		/**
		 * Gets all {@link StreamFile}s in the current directory of this StreamFile.
		 * 
		 * @return Always null.
		 */
		public final StreamFile[] getFilesInDirectory() {
			if (fileIsFolder) {
				return null;
			}
			return null;
		}

		private String fileCurrentName;

		private String fileCurrentPath;

		private long fileCurrentSize;

		private boolean fileIsFolder;

		private final TimeStamp fileTime;

		private StreamFile(File data) {
			fileData = data;
			// lastModified is 0 for a missing file, so a StreamFile for a nonexistent path still
			// gets a TimeStamp.
			fileTime = new TimeStamp(data.lastModified());
			populateFileInfo(this);
		}

		private static final void populateFileInfo(StreamFile target) {
			try {
				target.fileIsFolder = target.fileData.isDirectory();
				target.fileCurrentName = target.fileData.getName();
				try {
					// Canonical path is preferred; the absolute path is used if resolving it
					// throws.
					target.fileCurrentPath = target.fileData.getCanonicalPath();
				} catch (IOException ex) {
					target.fileCurrentPath = target.fileData.getAbsolutePath();
				}
				target.fileCurrentSize = target.fileData.length();
			} catch (SecurityException ex) {
				// Nothing
			}
		}

	}

	/**
	 * The separator char used in files
	 */
	public static final char SEPARATOR = File.separatorChar;

	/**
	 * Drives caches
	 */
	private static File[] drivesCachce;

	/**
	 * Process killer
	 */
	private static Program processKiller;

	/**
	 * Process killer using the API
	 */
	private static Program processKillerAPI;

	/**
	 * Shared scratch space for typed reads and writes. It must hold at least 8 bytes for
	 * readLong/writeLong, and it backs readString results of up to 40
	 * bytes. Because it is reused, one Stream must not be read or written from two threads at
	 * once.
	 */
	private final byte[] dataBuffer;
	private final BufferedInputStream dataInput;
	private final BufferedOutputStream dataOutput;

	/**
	 * Creates a Stream that shares the input and output of another Stream
	 * 
	 * @param streamData - The stream data to start
	 */
	protected Stream(Stream streamData) {
		Reporter.checkNull("StreamData", streamData);
		// A Stream built from another gets its own scratch buffer, but it shares the same
		// underlying streams. Reads on either one advance both, and closing either one closes
		// both.
		dataBuffer = new byte[40];
		dataInput = streamData.dataInput;
		dataOutput = streamData.dataOutput;
	}

	/**
	 * Creates a Stream
	 * 
	 * @param inputData  - InputStream for getting data
	 * @param outputData - OutputStream to enter data to
	 */
	protected Stream(InputStream inputData, OutputStream outputData) {
		// Check for null
		if (inputData == null && outputData == null) {
			Reporter.error("GLOBAL", "NULL_POINTER", "OutputData and InputData arguments cannot both be null!");
			throw new NullPointerException("OutputData and InputData arguments cannot both be null!");
		}
		// getInStream/getOutStream may return null when the permission is refused. The Stream can
		// then end up with neither side, and every later typed call throws IOException through
		// notInputStream/notOutputStream.
		dataBuffer = new byte[40];
		dataInput = inputData != null ? getInStream(getClass(), new BufferedInputStream(inputData)) : null;
		dataOutput = outputData != null ? getOutStream(getClass(), new BufferedOutputStream(outputData)) : null;

	}

	/**
	 * Rests the mark in this {@link Stream} back to the last marked position
	 */
	public final void resetMark() throws IOException {
		if (dataInput == null) {
			notInputStream();
		}
		// BufferedInputStream throws IOException here if no mark was set or more than markLimit
		// bytes were read since marking.
		dataInput.reset();
	}

	/**
	 * Marks the input stream for {@link Stream#resetMark()}
	 * 
	 * @param markLimit - the maximum limit of bytes that can be read before the
	 *                  mark position becomes invalid.
	 */
	public final void markStream(int markLimit) throws IOException {
		if (dataInput == null) {
			notInputStream();
		}
		dataInput.mark(markLimit);
	}

	/**
	 * Writes a single byte to this stream.
	 * 
	 * @param byteValue - a byte of data to be written
	 * @throws IOException if an I/O error occurs
	 */
	public void writeByte(byte byteValue) throws IOException {
		write(byteValue);
	}

	/**
	 * Writes the String as bytes in the platform's default charset to the output
	 * stream.
	 * 
	 * @param stringValue - the String of bytes to be written
	 * @throws IOException - if an I/O error occurs
	 */
	public void writeBytes(String stringValue) throws IOException {
		if (dataOutput == null) {
			notOutputStream();
		}
		Reporter.checkEmptyString("StringValue", stringValue, false);
		dataOutput.write(stringValue.getBytes());
	}

	/**
	 * Writes a character (char) as 2 bytes
	 * 
	 * @param charValue - the char value to be written
	 * @throws IOException - if an I/O error occurs
	 */
	public void writeChar(char charValue) throws IOException {
		writeShort((short) charValue);
	}

	/**
	 * Writes a String as 2 bytes per character
	 * 
	 * @param stringValue - the String value to be written
	 * @throws IOException - if an I/O error occurs
	 */
	public void writeChars(String stringValue) throws IOException {
		if (dataOutput == null) {
			notOutputStream();
		}
		Reporter.checkEmptyString("StringValue", stringValue, false);
		char[] chars = stringValue.toCharArray();
		// Each char goes out as two bytes, high byte first, so 'A' is written as 0x00 0x41.
		for (int i = 0; i < chars.length; i++) {
			writeChar(chars[i]);
		}
	}

	/**
	 * Writes a boolean to the stream as a 1-byte value. The value TRUE will be
	 * written as the value 1. The value FALSE will be written as the value 0.
	 * 
	 * @param boolValue - the boolean value to be written
	 * @throws IOException - if an I/O error occurs
	 */
	public void writeBoolean(boolean boolValue) throws IOException {
		write(boolValue ? 1 : 0);
	}

	/**
	 * Writes a number of boolean values to the stream as a single {@link BooleanTag}
	 * byte.
	 * 
	 * @param boolValues - the boolean values to be written
	 * @throws IOException - if an I/O error occurs
	 */
	public final void writeBooleanTags(boolean... boolValues) throws IOException {
		Reporter.checkEmptyArray("BoolValues", boolValues);
		writeByte(BooleanTag.getTagList(boolValues));
	}

	/**
	 * Writes a short (as two bytes, high byte first) to the stream.
	 * 
	 * @param shortValue - the short to be written.
	 * @throws IOException if an I/O error occurs.
	 */
	public void writeShort(short shortValue) throws IOException {
		write(shortValue >> 8 & 0xFF);
		write(shortValue & 0xFF);
	}

	/**
	 * Writes an int as four bytes (high byte first) to the stream.
	 * 
	 * @param integerValue - the int to be written
	 * @throws IOException - if an I/O error occurs.
	 */
	public void writeInteger(int integerValue) throws IOException {
		write(integerValue >> 24 & 0xFF);
		write(integerValue >> 16 & 0xFF);
		write(integerValue >> 8 & 0xFF);
		write(integerValue & 0xFF);
	}

	/**
	 * Encodes the float argument into four bytes, and writes those bytes to the
	 * output stream
	 * 
	 * @param floatValue - to be written as a float
	 * @throws IOException - if an I/O error occurs.
	 */
	public void writeFloat(float floatValue) throws IOException {
		writeInteger(Float.floatToIntBits(floatValue));
	}

	/**
	 * Writes to the output stream as an long (eight bytes, high byte first).
	 * 
	 * @param longValue - the long to be written
	 * @throws IOException - if an I/O error occurs
	 */
	public void writeLong(long longValue) throws IOException {
		if (dataOutput == null) {
			notOutputStream();
		}
		dataBuffer[0] = (byte) (longValue >> 56 & 0xFF);
		dataBuffer[1] = (byte) (longValue >> 48 & 0xFF);
		dataBuffer[2] = (byte) (longValue >> 40 & 0xFF);
		dataBuffer[3] = (byte) (longValue >> 32 & 0xFF);
		dataBuffer[4] = (byte) (longValue >> 24 & 0xFF);
		dataBuffer[5] = (byte) (longValue >> 16 & 0xFF);
		dataBuffer[6] = (byte) (longValue >> 8 & 0xFF);
		dataBuffer[7] = (byte) (longValue & 0xFF);
		dataOutput.write(dataBuffer, 0, 8);
	}

	/**
	 * Encodes the double argument into eight bytes and writes those bytes to the
	 * output stream
	 * 
	 * @param doubleValue - a double value to be written
	 * @throws IOException if an I/O error occurs
	 */
	public void writeDouble(double doubleValue) throws IOException {
		writeLong(Double.doubleToLongBits(doubleValue));
	}

	/**
	 * Writes a string to the stream as bytes of the platform's default charset.
	 * First, write two bytes that are the length of the string.
	 * 
	 * @param stringValue - the String to be written
	 * @throws IOException - if an I/O error occurs
	 */
	public void writeString(String stringValue) throws IOException {
		Reporter.checkEmptyString("StringValue", stringValue);
		// The prefix is the byte count in the platform default charset, which readString reads
		// back.
		int size = stringValue.getBytes().length;
		Reporter.checkNumberBetween("Size", size, 0, Short.MAX_VALUE);
		writeShort((short) size);
		writeBytes(stringValue);
	}

	/**
	 * Writes a string to the stream as bytes of the platform's default charset.
	 * First, write four bytes that are the length of the string.
	 * 
	 * @param stringValue - the String to be written
	 * @throws IOException - if an I/O error occurs
	 */
	public void writeLongString(String stringValue) throws IOException {
		Reporter.checkEmptyString("StringValue", stringValue, false);
		// Four-byte byte count matching readLongString.
		writeInteger(stringValue.getBytes().length);
		writeBytes(stringValue);
	}

	/**
	 * Writes a string to the stream as 2 bytes per character. First, write two
	 * bytes that are the length of the string.
	 * 
	 * @param stringValue - the String to be written
	 * @throws IOException - if an I/O error occurs
	 */
	public void writeUnicodeString(String stringValue) throws IOException {
		Reporter.checkEmptyString("StringValue", stringValue);
		// The prefix is the char count; writeChars then emits two bytes per char, which is what
		// readUnicodeString expects.
		writeShort((short) stringValue.length());
		writeChars(stringValue);
	}

	/**
	 * Writes a string to the stream as 2 bytes per character. First, write four
	 * bytes that are the length of the string.
	 * 
	 * @param stringValue - the String to be written
	 * @throws IOException - if an I/O error occurs
	 */
	public void writeLongUnicodeString(String stringValue) throws IOException {
		Reporter.checkEmptyString("StringValue", stringValue, false);
		writeInteger(stringValue.length());
		writeChars(stringValue);
	}

	/**
	 * Writes a long into this stream as BASE32
	 * 
	 * @param longValue - the long value to write
	 * @throws IOException if an I/O error occurs
	 */
	public void writeLongAsBase(long longValue) throws IOException {
		writeLongAsBase(longValue, 32);
	}

	/**
	 * Writes a long into this stream as a numeric value with the provided base
	 * number.
	 * 
	 * @param longValue - the long value
	 * @param baseNum   - the base number to use
	 * @throws IOException if an I/O error occurs
	 */
	public void writeLongAsBase(long longValue, int baseNum) throws IOException {
		Reporter.checkNumberBetween("BaseNum", baseNum, 2, 36);
		// Pads with leading '0' to the width of the longest long in this base (the text of
		// Long.MIN_VALUE), which readLongFromBase reads. 1000 in base 32 is "v8" and is written as
		// "000000000000v8". expandString only pads and never truncates.
		writeBytes(Encoder.expandString(Encoder.longBaseWidth(baseNum), Long.toString(longValue, baseNum)));
	}

	/**
	 * Writes an array of bytes into this stream
	 * 
	 * @param byteArray - the array of bytes to be written
	 * @throws IOException if an I/O error occurs
	 */
	public void writeByteArray(byte[] byteArray) throws IOException {
		Reporter.checkNull("ByteArray", byteArray);
		writeByteArray(byteArray, 0, byteArray.length);
	}

	/**
	 * Writes an array of bytes into this stream
	 * 
	 * @param byteArray  - the array of bytes to be written
	 * @param startIndex - the start index of this array
	 * @throws IOException if an I/O error occurs
	 */
	public void writeByteArray(byte[] byteArray, int startIndex) throws IOException {
		Reporter.checkNull("ByteArray", byteArray);
		// The third argument is an end index, not a count, so this writes from startIndex to the
		// end of the array.
		writeByteArray(byteArray, startIndex, byteArray.length);
	}

	/**
	 * Writes an array of bytes into this stream
	 * 
	 * @param byteArray  - the array of bytes to be written
	 * @param startIndex - the start index of this array
	 * @param endIndex   - the end index of this array
	 * @throws IOException if an I/O error occurs
	 */
	public void writeByteArray(byte[] byteArray, int startIndex, int endIndex) throws IOException {
		Reporter.checkNull("ByteArray", byteArray);
		Reporter.checkNumberBelowZero("StartIndex", startIndex);
		Reporter.checkNumberBetween("EndIndex", endIndex, startIndex, byteArray.length);
		if (dataOutput == null) {
			notOutputStream();
		}
		// Callers pass start and end indices; the underlying write needs a count.
		dataOutput.write(byteArray, startIndex, endIndex - startIndex);
	}

	/**
	 * Writes a {@link List} of strings into this {@link Stream}
	 * 
	 * @param list - The list of string elemements to write
	 * @throws IOException - if an I/O error occurs
	 */
	public void writeStringList(List<String> list) throws IOException {
		Reporter.checkNull("List", list);
		writeStringList(list, 0, list.size());
	}

	/**
	 * Writes a {@link List} of strings into this {@link Stream}
	 * 
	 * @param list       - The list of string elemements to write
	 * @param startIndex - The start index to start reading elemements
	 * @throws IOException - if an I/O error occurs
	 */
	public void writeStringList(List<String> list, int startIndex) throws IOException {
		Reporter.checkNull("List", list);
		writeStringList(list, startIndex, list.size());
	}

	/**
	 * Writes a {@link List} of strings into this {@link Stream}
	 * 
	 * @param list       - The list of string elemements to write
	 * @param startIndex - The start index to start reading elemements
	 * @param endIndex   - The end index to start reading elemements
	 * @throws IOException - if an I/O error occurs
	 */
	public void writeStringList(List<String> list, int startIndex, int endIndex) throws IOException {
		Reporter.checkNull("List", list);
		Reporter.checkNumberBelowZero("StartIndex", startIndex);
		Reporter.checkNumberBetween("EndIndex", endIndex, startIndex, list.size());
		// Four-byte count prefix matching readToStringList, which reads it with readInteger.
		writeInteger(endIndex - startIndex);
		for (int i = startIndex; i < endIndex; i++) {
			writeString(list.get(i));
		}
	}

	/**
	 * Writes a {@link List} of strings into this {@link Stream}
	 * 
	 * @param list - The list of string elemements to write
	 * @throws IOException - if an I/O error occurs
	 */
	public void writeShortStringList(List<String> list) throws IOException {
		Reporter.checkNull("List", list);
		writeShortStringList(list, 0, list.size());
	}

	/**
	 * Writes a {@link List} of strings into this {@link Stream}
	 * 
	 * @param list       - The list of string elemements to write
	 * @param startIndex - The start index to start reading elemements
	 * @throws IOException - if an I/O error occurs
	 */
	public void writeShortStringList(List<String> list, int startIndex) throws IOException {
		Reporter.checkNull("List", list);
		writeShortStringList(list, startIndex, list.size());
	}

	/**
	 * Writes a {@link List} of strings into this {@link Stream}
	 * 
	 * @param list       - The list of string elemements to write
	 * @param startIndex - The start index to start reading elemements
	 * @param endIndex   - The end index to start reading elemements
	 * @throws IOException - if an I/O error occurs
	 */
	public void writeShortStringList(List<String> list, int startIndex, int endIndex) throws IOException {
		Reporter.checkNull("List", list);
		Reporter.checkNumberBelowZero("StartIndex", startIndex);
		// The count is written as a short, so more than Short.MAX_VALUE entries would wrap
		// negative. For example 40000 would be read back as -25536.
		Reporter.checkNumberBetween("Size", (endIndex - startIndex), 0, Short.MAX_VALUE);
		Reporter.checkNumberBetween("EndIndex", endIndex, startIndex, list.size());
		// The count prefix has to come before the strings; readToShortStringList reads it with
		// readShort.
		writeShort((short) (endIndex - startIndex));
		for (int i = startIndex; i < endIndex; i++) {
			writeString(list.get(i));
		}
	}

	/**
	 * Writes everything from the inStream to the outStream
	 * 
	 * @param inStream - A Stream containing an InputStream
	 * @throws IOException - if an I/O error occurs
	 */
	public final void writeFromStream(Stream inStream) throws IOException {
		if (dataOutput == null) {
			notOutputStream();
		}
		Reporter.checkStream("inStream", inStream, false);
		byte[] buffer = new byte[4096];
		int count = 0;

		// Copies until end of stream in 4096-byte chunks. Neither side is flushed or closed here;
		// the caller owns both.
		while ((count = inStream.dataInput.read(buffer)) > -1) {
			dataOutput.write(buffer, 0, count);
		}
	}

	/**
	 * Writes everything from the inStream to the outStream
	 * 
	 * @param inStream - An InputStream to read from
	 * @throws IOException - if an I/O error occurs
	 */
	public final void writeFromStream(InputStream inStream) throws IOException {
		if (dataOutput == null) {
			notOutputStream();
		}
		Reporter.checkNull("inStream", inStream);
		byte[] buffer = new byte[4096];
		int count = 0;

		// Same copy loop as above. The caller owns inStream and must close it.
		while ((count = inStream.read(buffer)) > -1) {
			dataOutput.write(buffer, 0, count);
		}
	}

	/**
	 * Reads data from the InputStream into the byteArray buffer
	 * 
	 * @param byteArray - the data buffer to read into
	 * @throws IOException - if an I/O error occurs
	 */
	public void readToArray(byte[] byteArray) throws IOException {
		Reporter.checkNull("ByteArray", byteArray);
		readToArray(byteArray, 0, byteArray.length);
	}

	/**
	 * Reads data from the InputStream into the byteArray buffer
	 * 
	 * @param byteArray  - the data buffer to read into
	 * @param startIndex - the start index of this array
	 * @throws IOException - if an I/O error occurs
	 */
	public void readToArray(byte[] byteArray, int startIndex) throws IOException {
		Reporter.checkNull("ByteArray", byteArray);
		// Same as the write side: byteArray.length is the end index, so this fills from startIndex
		// to the end.
		readToArray(byteArray, startIndex, byteArray.length);
	}

	/**
	 * Reads data from the InputStream into the byteArray buffer
	 * 
	 * @param byteArray  - the data buffer to read into
	 * @param startIndex - the start index of this array
	 * @param endIndex   - the end index of this array
	 * @throws IOException - if an I/O error occurs
	 */
	public void readToArray(byte[] byteArray, int startIndex, int endIndex) throws IOException {
		if (dataInput == null) {
			notInputStream();
		}
		Reporter.checkNull("ByteArray", byteArray);
		Reporter.checkNumberBelowZero("StartIndex", startIndex);
		Reporter.checkNumberBetween("EndIndex", endIndex, startIndex, byteArray.length);
		readBuffer(byteArray, startIndex, endIndex - startIndex);
	}

	/**
	 * Reads a {@link List} of strings from this {@link Stream}
	 * 
	 * @param list - List to read elements into
	 * @throws IOException - if an I/O error occurs
	 */
	public void readToStringList(List<String> list) throws IOException {
		Reporter.checkNull("List", list);
		if (dataInput == null) {
			notInputStream();
		}
		int count = readInteger();
		// The count comes from the stream, so the pre-sized capacity is limited to the bytes
		// already available. A forged count cannot force a huge allocation this way; the list
		// still grows as strings actually arrive.
		int capacity = Math.min(count, dataInput.available());
		if (list instanceof ArrayList) {
			((ArrayList<?>) list).ensureCapacity(capacity);
		}
		if (list instanceof Vector) {
			((Vector<?>) list).ensureCapacity(capacity);
		}
		for (int i = 0; i < count; i++) {
			list.add(readString());
		}
	}

	/**
	 * Reads a {@link List} of strings from this {@link Stream}
	 * 
	 * @param list       - List to read elements into
	 * @param startIndex - The start index to start writing elemements
	 * @throws IOException - if an I/O error occurs
	 */
	public void readToStringList(List<String> list, int startIndex) throws IOException {
		Reporter.checkNull("List", list);
		if (dataInput == null) {
			notInputStream();
		}
		Reporter.checkNumberBetween("StartIndex", startIndex, 0, list.size());
		int count = readInteger();
		// Same limit as readToStringList: the capacity hint never exceeds the bytes already
		// available.
		int capacity = Math.min(count, dataInput.available());
		if (list instanceof ArrayList) {
			((ArrayList<?>) list).ensureCapacity(capacity);
		}
		if (list instanceof Vector) {
			((Vector<?>) list).ensureCapacity(capacity);
		}
		for (int i = 0; i < count; i++) {
			// Strings are inserted one after another from startIndex, keeping stream order. With
			// startIndex 2 and "a","b" in the stream, they land at positions 2 and 3.
			list.add(startIndex++, readString());
		}
	}

	/**
	 * Reads a {@link List} of strings from this {@link Stream}
	 * 
	 * @param list - List to read elements into
	 * @throws IOException - if an I/O error occurs
	 */
	public void readToShortStringList(List<String> list) throws IOException {
		Reporter.checkNull("List", list);
		if (dataInput == null) {
			notInputStream();
		}
		// A short count is at most 32767, so it is used as the capacity hint without limiting. A
		// negative count adds nothing, because the loop below never runs.
		short count = readShort();
		if (list instanceof ArrayList) {
			((ArrayList<?>) list).ensureCapacity(count);
		}
		if (list instanceof Vector) {
			((Vector<?>) list).ensureCapacity(count);
		}
		for (short i = 0; i < count; i++) {
			list.add(readString());
		}
	}

	/**
	 * Reads a {@link List} of strings from this {@link Stream}
	 * 
	 * @param list       - List to read elements into
	 * @param startIndex - The start index to start writing elemements
	 * @throws IOException - if an I/O error occurs
	 */
	public void readToShortStringList(List<String> list, int startIndex) throws IOException {
		Reporter.checkNull("List", list);
		if (dataInput == null) {
			notInputStream();
		}
		Reporter.checkNumberBetween("StartIndex", startIndex, 0, list.size());
		short count = readShort();
		if (list instanceof ArrayList) {
			((ArrayList<?>) list).ensureCapacity(count);
		}
		if (list instanceof Vector) {
			((Vector<?>) list).ensureCapacity(count);
		}
		for (short i = 0; i < count; i++) {
			list.add(startIndex++, readString());
		}
	}

	/**
	 * Reads bytes from an input stream into the argument outStream
	 * 
	 * @param outStream - The Stream to put input data from an InputStream
	 * @throws IOException - if an I/O error occurs
	 */
	public final void readToStream(Stream outStream) throws IOException {
		Reporter.checkStream("outStream", outStream, true);
		// Delegates to the target, so outStream must have an output side and this Stream an input
		// side.
		outStream.writeFromStream(this);
	}

	/**
	 * Reads bytes from an input stream into the argument outStream
	 * 
	 * @param outStream - The OutputStream to put input data from an InputStream
	 * @throws IOException - if an I/O error occurs
	 */
	public final void readToStream(OutputStream outStream) throws IOException {
		if (dataInput == null) {
			notInputStream();
		}
		Reporter.checkNull("outStream", outStream);
		byte[] buffer = new byte[4096];
		int count = 0;

		// Copies until end of stream. outStream is neither flushed nor closed here.
		while ((count = dataInput.read(buffer)) > -1) {
			outStream.write(buffer, 0, count);
		}
	}

	/**
	 * Flushes this data output stream. This forces any buffered output bytes to be
	 * written out to the stream.
	 * 
	 * @throws IOException - if an I/O error occurs
	 */
	public final void flush() throws IOException {
		if (dataOutput != null) {
			dataOutput.flush();
		}
	}

	/**
	 * Closes both the input and output streams.
	 * 
	 * @throws IOException if an I/O error has occurred.
	 */
	public final void close() throws IOException {
		try {
			// Output is closed first so its buffered bytes are written before anything else is
			// released.
			if (dataOutput != null) {
				dataOutput.close();
			}
			if (dataInput != null) {
				dataInput.close();
			}
		} catch (NullPointerException ex) {
			Reporter.warning("IO", "STREAM_NULL_ERROR",
					"Null Pointer was thrown and supressed when the Stream was closed!");
		}
	}

	/**
	 * Returns if this Stream has a valid input stream
	 * 
	 * @return TRUE if an input was set in this Stream
	 */
	public final boolean isInput() {
		if (dataInput != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns if this Stream has a valid output stream
	 * 
	 * @return TRUE if an output was set in this Stream
	 */
	public final boolean isOutput() {
		if (dataOutput != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Reads a boolean (1 byte)
	 * 
	 * @return a boolean value of the next byte of the input stream.
	 * @throws EOFException - if the EOF has been read during this operation
	 * @throws IOException  - if an I/O error occurs
	 */
	public boolean readBoolean() throws IOException {
		if (dataInput == null) {
			notInputStream();
		}
		int value = dataInput.read();
		if (value < 0) {
			throw new EOFException();
		}
		// Only the byte value 1 reads as TRUE; any other byte value is FALSE.
		if (value == 1) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public final boolean equals(Object compareItem) {
		// Equality follows hashCode, which depends only on the identities of the underlying
		// streams. Two Streams over the same input and output therefore compare equal.
		if (compareItem instanceof Stream && ((Stream) compareItem).hashCode() == hashCode()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Reads a single byte of data
	 * 
	 * @return A byte of data
	 * @throws EOFException - if the EOF has been read during this operation
	 * @throws IOException  - if an I/O error occurs
	 */
	public byte readByte() throws IOException {
		if (dataInput == null) {
			notInputStream();
		}
		int value = dataInput.read();
		if (value < 0) {
			throw new EOFException();
		}
		return (byte) value;
	}

	/**
	 * Reads a character in Unicode
	 * 
	 * @return the char value read.
	 * @throws EOFException - if the EOF has been read during this operation
	 * @throws IOException  - if an I/O error occurs
	 */
	public char readChar() throws IOException {
		return (char) readShort();
	}

	/**
	 * Reads a 16 bit short
	 * 
	 * @return A short value
	 * @throws EOFException - if the EOF has been read during this operation
	 * @throws IOException  - if an I/O error occurs
	 */
	public short readShort() throws IOException {
		if (dataInput == null) {
			notInputStream();
		}
		int high = dataInput.read();
		int low = dataInput.read();
		// read() returns -1 at end of stream, so OR-ing both values is negative if either byte is
		// missing.
		if ((high | low) < 0) // in this case either high or low is less then zero
		{
			throw new EOFException();
		}
		// Big-endian: bytes 0xFF then 0x01 give 0xFF01, which the short cast turns into -255.
		return (short) ((high << 8) + low);
	}

	@Override
	public final int hashCode() {
		// Identity hashes of the wrapped streams; a missing side adds the identity hash of null.
		return System.identityHashCode(dataInput) + System.identityHashCode(dataOutput);
	}

	/**
	 * Returns a 32 bit int
	 * 
	 * @return the 32 bit int value
	 * @throws EOFException - if the EOF has been read during this operation
	 * @throws IOException  - if an I/O error occurs
	 */
	public int readInteger() throws IOException {
		if (dataInput == null) {
			notInputStream();
		}
		int first = dataInput.read();
		int second = dataInput.read();
		int third = dataInput.read();
		int fourth = dataInput.read();
		// Any -1 among the four reads makes the OR negative, so a partial integer throws instead
		// of returning garbage.
		if ((first | second | third | fourth) < 0) // in this case either of these is less then zero
		{
			throw new EOFException();
		}
		// First byte lands in the sign bit. 0x00 0x00 0x01 0x00 gives 256, and 0xFF 0xFF 0xFF 0xFE
		// gives -2.
		return (first << 24) + (second << 16) + (third << 8) + fourth;
	}

	/**
	 * Returns the available number of bytes ready to be read.
	 * 
	 * @return an estimate of the number of bytes that can be read (or skipped over)
	 *         from this input stream without blocking or 0 when it reaches the end
	 *         of the input stream.
	 * @throws IOException
	 */
	public final int getAvailable() throws IOException {
		if (dataInput == null) {
			notInputStream();
		}
		return dataInput.available();
	}

	/**
	 * Reads an 8 bit unsigned byte
	 * 
	 * @return An unsigned byte (normal integer)
	 * @throws EOFException - if the EOF has been read during this operation
	 * @throws IOException  - if an I/O error occurs
	 */
	public int readUnsignedByte() throws IOException {
		if (dataInput == null) {
			notInputStream();
		}
		int value = dataInput.read();
		if (value < 0) {
			throw new EOFException();
		}
		return value;
	}

	/**
	 * Reads a 16 bit unsigned short
	 * 
	 * @return An unsigned 16 bit short
	 * @throws EOFException - if the EOF has been read during this operation
	 * @throws IOException  - if an I/O error occurs
	 */
	public int readUnsignedShort() throws IOException {
		if (dataInput == null) {
			notInputStream();
		}
		int high = dataInput.read();
		int low = dataInput.read();
		if ((high | low) < 0) // in this case either high or low is less then zero
		{
			throw new EOFException();
		}
		// Same bytes as readShort, but not narrowed to short. 0xFF 0x01 gives 65281.
		return (high << 8) + low;
	}

	/**
	 * Reads a 32 bit float
	 * 
	 * @return a float value
	 * @throws EOFException - if the EOF has been read during this operation
	 * @throws IOException  - if an I/O error occurs
	 */
	public float readFloat() throws IOException {
		return Float.intBitsToFloat(readInteger());
	}

	/**
	 * Reads a 64 bit long
	 * 
	 * @return the long value read.
	 * @throws EOFException - if the EOF has been read during this operation
	 * @throws IOException  - if an I/O error occurs
	 */
	public long readLong() throws IOException {
		if (dataInput == null) {
			notInputStream();
		}
		readBuffer(8);
		// Every byte but the first is masked with 255 so its sign does not spread into the higher
		// bits. The first byte needs no mask, since shifting by 56 pushes any sign extension out
		// of the long. Bytes 5 to 7 are shifted as int, which is enough because 0xFF << 16 is
		// still positive.
		return ((long) dataBuffer[0] << 56) + ((long) (dataBuffer[1] & 255) << 48)
				+ ((long) (dataBuffer[2] & 255) << 40) + ((long) (dataBuffer[3] & 255) << 32)
				+ ((long) (dataBuffer[4] & 255) << 24) + ((dataBuffer[5] & 255) << 16) + ((dataBuffer[6] & 255) << 8)
				+ ((dataBuffer[7] & 255) << 0);
	}

	/**
	 * Reads a long from BASE 32
	 * 
	 * @return a long value
	 * @throws EOFException - if the EOF has been read during this operation
	 * @throws IOException  - if an I/O error occurs
	 */
	public long readLongFromBase() throws IOException {
		return readLongFromBase(32);
	}

	/**
	 * Reads a long from the provided BASE number
	 * 
	 * @param baseNum - the base number to use
	 * @return a long value
	 * @throws EOFException - if the EOF has been read during this operation
	 * @throws IOException  - if an I/O error occurs
	 */
	public long readLongFromBase(int baseNum) throws IOException {
		if (dataInput == null) {
			notInputStream();
		}
		Reporter.checkNumberBetween("BaseNum", baseNum, 2, 36);
		// Always consumes the width writeLongAsBase pads to: that of the longest long in this base.
		byte[] text = new byte[Encoder.longBaseWidth(baseNum)];
		readBuffer(text, text.length);
		try {
			// A NumberFormatException from the parse is turned into an IOException below, so
			// callers only deal with IOException.
			return Long.parseLong(new String(text), baseNum);
		} catch (NumberFormatException ex) {
			Reporter.error("IO", "STREAM_FORMAT", "Number Format was incorrect!");
			throw new IOException("Number Format was incorrect!");
		}
	}

	/**
	 * Reads a 64 bit double
	 * 
	 * @return A double value
	 * @throws EOFException - if the EOF has been read during this operation
	 * @throws IOException  - if an I/O error occurs
	 */
	public double readDouble() throws IOException {
		return Double.longBitsToDouble(readLong());
	}

	/**
	 * "Stream [" + (isInput() ? "<<" : "--") + (isOutput() ? ">>" : "--") + "]"
	 */
	@Override
	public final String toString() {
		return new StringBuilder("Stream [").append(isInput() ? "<<" : "--").append(isOutput() ? ">>" : "--")
				.append("]").toString();
	}

	/**
	 * Reads in a string prefixed by a two byte length, decoding its bytes with the
	 * platform's default charset.
	 * 
	 * @return the string read.
	 * @throws EOFException - if the EOF has been read during this operation
	 * @throws IOException  - if an I/O error occurs
	 */
	public String readString() throws IOException {
		if (dataInput == null) {
			notInputStream();
		}
		short length = readShort();
		// Strings that fit in the 40-byte scratch buffer reuse it. The String is built before any
		// later read can overwrite the buffer.
		if (length > dataBuffer.length) {
			byte[] bytes = new byte[length];
			readBuffer(bytes, length);
			return new String(bytes, 0, length);
		} else {
			readBuffer(length);
			return new String(dataBuffer, 0, length);
		}
	}

	/**
	 * Reads in a string prefixed by a four byte length, decoding its bytes with the
	 * platform's default charset.
	 * 
	 * @return the string read.
	 * @throws EOFException - if the EOF has been read during this operation
	 * @throws IOException  - if an I/O error occurs
	 */
	public String readLongString() throws IOException {
		if (dataInput == null) {
			notInputStream();
		}
		int length = readInteger();
		// Rejects negative lengths before they reach array sizing or readBuffer.
		checkLength(length);
		if (length > dataBuffer.length) {
			byte[] bytes = readLengthBytes(length);
			return new String(bytes, 0, length);
		} else {
			readBuffer(length);
			return new String(dataBuffer, 0, length);
		}
	}

	/**
	 * Reads in a string of 2 byte characters prefixed by a two byte length.
	 * 
	 * @return a Unicode string.
	 * @throws EOFException - if the EOF has been read during this operation
	 * @throws IOException  - if an I/O error occurs
	 */
	public String readUnicodeString() throws IOException {
		if (dataInput == null) {
			notInputStream();
		}
		// The length is a short, so at most 32767 chars are read here.
		char[] chars = new char[readShort()];
		for (int i = 0; i < chars.length; i++) {
			chars[i] = readChar();
		}
		return new String(chars, 0, chars.length);
	}

	/**
	 * Reads in a string of 2 byte characters prefixed by a four byte length.
	 * 
	 * @return a Unicode string.
	 * @throws EOFException - if the EOF has been read during this operation
	 * @throws IOException  - if an I/O error occurs
	 */
	public String readLongUnicodeString() throws IOException {
		if (dataInput == null) {
			notInputStream();
		}
		int length = readInteger();
		checkLength(length);
		// The initial capacity is capped at 4096 for the same reason as readLengthBytes; the
		// builder grows only as characters are read.
		StringBuilder chars = new StringBuilder(Math.min(length, 4096));
		for (int i = 0; i < length; i++) {
			chars.append(readChar());
		}
		return chars.toString();
	}

	/**
	 * Reports and throws if a length read from the stream is negative
	 * 
	 * @param length - the length read from the stream
	 * @throws IOException - if the length is negative
	 */
	private static final void checkLength(int length) throws IOException {
		if (length < 0) {
			Reporter.error("IO", "STREAM_FORMAT", "Length was incorrect!");
			throw new IOException("Length was incorrect!");
		}
	}

	/**
	 * Reads the given number of bytes, growing the array as data arrives
	 * 
	 * @param length - the number of bytes to read
	 * @return the bytes read
	 * @throws IOException - if an I/O error occurs
	 */
	private byte[] readLengthBytes(int length) throws IOException {
		// Starts with at most 4096 bytes and doubles only after the current array has been filled.
		// A forged large length therefore ends in an EOFException instead of one huge allocation
		// up front. For a length of 10000 the array grows 4096, 8192, 10000.
		byte[] bytes = new byte[Math.min(length, 4096)];
		int total = 0;
		while (total < length) {
			if (total == bytes.length) {
				// The doubling is done in long so it cannot overflow int near Integer.MAX_VALUE;
				// the min caps it at the requested length.
				bytes = Arrays.copyOf(bytes, (int) Math.min(length, (long) bytes.length * 2));
			}
			readBuffer(bytes, total, bytes.length - total);
			// readBuffer either fills the whole requested range or throws, so after it returns
			// every slot up to bytes.length holds data.
			total = bytes.length;
		}
		return bytes;
	}

	/**
	 * Reads in a {@link BooleanTag} from a stream. The tag reports TRUE/FALSE values
	 * based on the bits in the next byte from the stream.
	 * 
	 * @return a BooleanTag read from the stream
	 * @throws EOFException - if the EOF has been read during this operation
	 * @throws IOException  - if an I/O error occurs
	 */
	public final BooleanTag readBooleanTags() throws IOException {
		return new BooleanTag(readByte());
	}

	/**
	 * Returns the input stream used by this stream. If the Stream was not an input
	 * Stream, the stream cannot be returned!
	 * 
	 * @return Returns the input stream used by this Stream
	 * @throws IOException
	 */
	public final InputStream getInput() throws IOException {
		if (dataInput == null) {
			notInputStream();
		}
		return dataInput;
	}

	/**
	 * Returns the output stream used by this stream. If the Stream was not an
	 * output Stream, the stream cannot be returned!
	 * 
	 * @return Returns the output stream used by this Stream
	 * @throws IOException
	 */
	public final OutputStream getOutput() throws IOException {
		if (dataOutput == null) {
			notOutputStream();
		}
		return dataOutput;
	}

	/**
	 * Clones this Stream
	 * 
	 * @throws CannotCloneException - Always
	 */
	@Override
	public final Stream clone() {
		throw new CannotCloneException("Streams cannot be cloned!");
	}

	/**
	 * Writes a byte to the underlying output stream as a 1-byte value. The 24 high
	 * bits of the int are ignored.
	 * 
	 * @param value - the byte value to be written
	 * @throws IOException - if an I/O error occurs
	 */
	protected final void write(int value) throws IOException {
		if (dataOutput == null) {
			notOutputStream();
		}
		dataOutput.write(value);
	}

	/**
	 * Writes the bytes as they are to the OutputStream, past any encoding of a subclass.
	 * 
	 * @param buffer - the bytes to be written
	 * @throws IOException - if an I/O error occurs
	 */
	protected final void writeBuffer(byte[] buffer) throws IOException {
		writeBuffer(buffer, 0, buffer.length);
	}

	/**
	 * Writes the bytes from start to end as they are to the OutputStream.
	 * 
	 * @param buffer - the bytes to be written
	 * @param start  - the index of the first byte
	 * @param end    - the index past the last byte
	 * @throws IOException - if an I/O error occurs
	 */
	protected final void writeBuffer(byte[] buffer, int start, int end) throws IOException {
		if (dataOutput == null) {
			notOutputStream();
		}
		dataOutput.write(buffer, start, end - start);
	}

	/**
	 * Reads bytes from the InputStream into the internal buffer.
	 * 
	 * @param number - the number of bytes to read
	 * @throws EOFException - if the EOF has been read during this operation
	 * @throws IOException  - if an I/O error occurs
	 */
	protected final void readBuffer(int number) throws IOException {
		readBuffer(dataBuffer, number);
	}

	/**
	 * Reads from the InputStream into the buffer
	 * 
	 * @param buffer - the buffer to be read into
	 * @param number - the number of bytes to read
	 * @throws EOFException - if the EOF has been read during this operation
	 * @throws IOException  - if an I/O error occurs
	 */
	protected final void readBuffer(byte[] buffer, int number) throws IOException {
		readBuffer(buffer, 0, number);
	}

	/**
	 * Reads from the InputStream into the buffer
	 * 
	 * @param buffer - the buffer to be read into
	 * @param start  - the index in the buffer to start writing at
	 * @param end    - the number of bytes to read
	 * @throws EOFException - if the EOF has been read during this operation
	 * @throws IOException  - if an I/O error occurs
	 */
	protected final void readBuffer(byte[] buffer, int start, int end) throws IOException {
		if (dataInput == null) {
			notInputStream();
		}
		int count = 0;
		// A single read may return fewer bytes than asked for, so the loop repeats until the whole
		// count is filled. The third parameter is a count, not an end index. A count of 0 reads
		// nothing.
		for (int i = 0; i < end; i += count) {
			count = dataInput.read(buffer, start + i, end - i);
			if (count < 0) {
				throw new EOFException();
			}
		}
	}

	/**
	 * Creates a ZIP file / stream from the files in the specified list
	 * 
	 * @param zipFile - The zip file to create
	 * @param files   - The files to add
	 * @throws IOException if an I/O error occurs
	 */
	public static final void ZIPCreate(String zipFile, String... files) throws IOException {
		// All inputs are checked before the ZIP file is opened, so a missing or directory entry
		// fails without starting an archive.
		Reporter.checkEmptyArray("Files", files);
		Reporter.checkString("ZIPFile", zipFile, false);
		for (int i = 0; i < files.length; i++) {
			if (!FileExists(files[i])) {
				Reporter.error("IO", "ZIP_FILE_FIND", "File \"" + files[i] + "\" was not found!");
				throw new IOException("File \"" + files[i] + "\" was not found!");
			}
			if (FileIsDirectory(files[i])) {
				Reporter.error("IO", "ZIP_FILE_FIND", "Path" + files[i] + "\" does not point to a file!");
				throw new IOException("Path \"" + files[i] + "\" does not point to a file!");
			}
		}
		ZipOutputStream zip = new ZipOutputStream(getFileOutputStream(zipFile, true).getOutput());
		// Level 9 is the strongest Deflater compression.
		zip.setLevel(9);
		for (int j = 0; j < files.length; j++) {
			Stream entryStream = getFileInputStream(files[j]);
			// The entry name is only the file name. Two inputs with the same name in different
			// folders produce a duplicate entry, which ZipOutputStream rejects with a
			// ZipException.
			zip.putNextEntry(new ZipEntry(FileName(files[j])));
			entryStream.readToStream(zip);
			entryStream.close();
			// Each entry must be closed before the next putNextEntry; zip.close then writes the
			// central directory.
			zip.closeEntry();
		}
		zip.close();
		Reporter.info("IO", "ZIP_FILE_CREATE",
				"ZIP File \"" + zipFile + "\" was created from " + files.length + " files!");
	}

	/**
	 * Creates a ZIP file / stream from the files in the specified directory
	 * 
	 * @param zipFile   - The zip file to create
	 * @param directory - The directory to add
	 * @throws IOException if an I/O error occurs
	 */
	public static final void ZIPCreateDirectory(String zipFile, String directory) throws IOException {
		Reporter.checkString("Files", directory, false);
		Reporter.checkString("ZIPFile", zipFile, false);
		if (!FileIsDirectory(directory)) {
			Reporter.error("IO", "ZIP_DIRECTORY_FIND", "Path" + directory + "\" does not point to a directory!");
			throw new IOException("Path \"" + directory + "\" does not point to a directory!");
		}
		ZipOutputStream zip = new ZipOutputStream(getFileOutputStream(zipFile, true).getOutput());
		zip.setLevel(9);
		ArrayList<StreamFile> list = new ArrayList<StreamFile>();
		// Only regular files are listed, so empty folders do not appear in the archive.
		StreamFilesSerchFileSystem(directory, list);
		Stream stream = null;
		String regularDirectory = getRegularDirectory(directory);
		for (int i = 0; i < list.size(); i++) {
			stream = getFileInputStream(list.get(i).fileCurrentPath);
			// The prefix is removed only where fileCurrentPath, which is canonical, contains
			// directory exactly as given with its trailing separator.
			zip.putNextEntry(new ZipEntry(list.get(i).fileCurrentPath.replace(regularDirectory, "")));
			stream.readToStream(zip);
			stream.close();
			zip.closeEntry();
		}
		zip.close();
		Reporter.info("IO", "ZIP_DIRECTORY_CREATE",
				"ZIP File \"" + zipFile + "\" was created from the directory \"" + directory + "\"!");
	}

	/**
	 * Creates a ZIP file / stream from the files in the specified directory and
	 * will show a GUI with the current progress of the ZIP operation.
	 * 
	 * @param zipFile   - The zip file to create
	 * @param directory - The directory to add
	 * @throws IOException if an I/O error occurs
	 */
	public static final void ZIPCreateDirectoryGUI(String zipFile, String directory) throws IOException {
		ZIPCreateDirectoryGUI(zipFile, directory, null);
	}

	/**
	 * Creates a ZIP file / stream from the files in the specified directory and
	 * will show a GUI with the current progress of the ZIP operation.
	 * 
	 * @param zipFile   - The zip file to create
	 * @param directory - The directory to add
	 * @param parent    - The parent of this window
	 * @throws IOException if an I/O error occurs
	 */
	public static final void ZIPCreateDirectoryGUI(String zipFile, String directory, InterfaceBase parent)
			throws IOException {
		Reporter.checkString("Files", directory, false);
		Reporter.checkString("ZIPFile", zipFile, false);
		if (!FileIsDirectory(directory)) {
			Reporter.error("IO", "ZIP_DIRECTORY_FIND", "Path \"" + directory + "\" does not point to a directory!");
			throw new IOException("Path \"" + directory + "\" does not point to a directory!");
		}
		Interface window = new Interface("Compression Progress", 350, 125);
		window.setResizable(false);
		window.setWindowBackground(Color.WHITE);
		window.setFlowLayout(0);
		window.addLabel("progress_label", "Please wait, generating files list", 240, 15);
		// The bar starts at -1 and is set indeterminate-free below once the file count is known.
		window.addProgressBar("progress_bar", -1, 335, 25);
		window.addLabel("prog_file", "Compressing: ");

		window.addLabel("prog_file_sel", "", 245, 20);
		window.addLabel("prog_file_num", "0 / 0");
		if (parent != null) {
			window.setWindowParent(parent);
		}
		window.showWindow();
		ZipOutputStream zip = new ZipOutputStream(getFileOutputStream(zipFile, true).getOutput());
		zip.setLevel(9);
		Stream stream = null;
		String regularDirectory = getRegularDirectory(directory);
		ArrayList<StreamFile> files = new ArrayList<StreamFile>();
		StreamFilesSerchFileSystem(directory, files);
		window.setText("progress_label", "Compressing...");
		((InterfaceProgress) window.getElement("progress_bar")).setIndeterminate(false);
		((InterfaceProgress) window.getElement("progress_bar")).setMin(0);
		((InterfaceProgress) window.getElement("progress_bar")).setMax(files.size());
		for (int i = 0; i < files.size(); i++) {
			// Percent of files started, not of bytes. With 4 files the first pass shows 25%.
			window.setWindowTitle("Compressing " + Math.round((float) (i + 1) / files.size() * 100) + "%");
			window.setText("prog_file_num", (i + 1) + " / " + files.size());
			window.setText("prog_file_sel", files.get(i).fileCurrentName);
			window.setText("progress_bar", i + 1);
			stream = getFileInputStream(files.get(i).fileCurrentPath);
			zip.putNextEntry(new ZipEntry(files.get(i).fileCurrentPath.replace(regularDirectory, "")));
			stream.readToStream(zip);
			stream.close();
			zip.closeEntry();
		}
		zip.close();
		window.setText("progress_label", "Compress Finished! ZIP: (" + zipFile + ")");
		window.setText("prog_file_sel", "");
		Reporter.info("IO", "ZIP_DIRECTORY_CREATE",
				"ZIP File \"" + zipFile + "\" was created from the directory \"" + directory + "\"!");
		// With a parent window the progress window stays open showing the finished state; without
		// one it is closed here.
		if (parent == null) {
			window.closeWindow();
		}
	}

	/**
	 * Extracts the all contents of a ZIP file / stream to a location on the
	 * filesystem
	 * 
	 * @param zipFile   - The zip file to extract
	 * @param directory - The directory to extract the files to
	 * @throws IOException if an I/O error occurs
	 */
	public static final void ZIPExtract(String zipFile, String directory) throws IOException {
		Reporter.checkString("ZIPFile", zipFile, false);
		Reporter.checkString("Directory", directory, false);
		if (!FileExists(zipFile)) {
			Reporter.error("IO", "ZIP_FILES_EXTRACT", "ZIPFile \"" + zipFile + "\" was not found!");
			throw new IOException("ZIPFile \"" + zipFile + "\" was not found!");
		}
		if (!FileExists(directory)) {
			// FileCreateDirectories makes the folders up to the last separator, so one is added.
			if (!FileCreateDirectories(getRegularDirectory(directory))) {
				Reporter.error("IO", "ZIP_FILES_EXTRACT", "Destination \"" + directory + "\" cannot be created!");
				throw new IOException("Destination \"" + directory + "\" cannot be created!");
			}
		}
		if (!FileIsDirectory(directory)) {
			Reporter.error("IO", "ZIP_FILES_EXTRACT", "Destination \"" + directory + "\" is not a directory!");
			throw new IOException("Destination \"" + directory + "\" is not a directory!");
		}
		Stream out;
		ZipEntry entry;
		// FilePath returns the canonical path with a trailing separator, and null for a missing
		// path; the checks above make sure the directory exists first. Because the separator is
		// kept, the prefix test below does not accept a sibling such as "dest2" for "dest".
		String regularDirectory = getRegularDirectory(FilePath(directory));

		ZipInputStream zin = new ZipInputStream(getFileInputStream(zipFile).getInput());
		while ((entry = zin.getNextEntry()) != null) {
			// Refuse entries that would be written outside of the destination directory
			if (!new File(regularDirectory + entry.getName()).getCanonicalPath().startsWith(regularDirectory)) {
				zin.close();
				Reporter.error("IO", "ZIP_FILES_EXTRACT", "Entry \"" + entry.getName() + "\" is outside of the destination!");
				throw new IOException("Entry \"" + entry.getName() + "\" is outside of the destination!");
			}
			// Opening with createNew also creates any parent directories the entry name needs
			// under the destination.
			out = getFileOutputStream(regularDirectory + entry.getName(), true);
			out.writeFromStream(zin);
			out.close();
			// Each entry's output is closed before moving on, so no file handle stays open across
			// entries.
			zin.closeEntry();
		}
		zin.close();
		Reporter.info("IO", "ZIP_FILES_EXTRACT", "ZIP File \"" + zipFile + "\" was extracted to \"" + directory + "\"!");
	}

	/**
	 * Creates a new File on the disk if it does not exist and closes it.
	 * 
	 * @param filePath - The file path
	 * @throws IOException - if this operation was unsuccessful
	 */
	public static final void FileNew(String filePath) throws IOException {
		Reporter.checkString("FilePath", filePath, false);
		// Opening an input stream with createNew creates the file and its parent folders; the
		// stream is closed right away.
		getFileInputStream(filePath, true).close();
	}

	/**
	 * Gets all {@link StreamFile}s in a local folder at the specified file
	 * directory
	 * 
	 * @param filePath   - The path to get StreamFiles from
	 * @param streamList - A {@link List} to fill with {@link StreamFile}s
	 */
	public static final void StreamFilesInDirectory(String filePath, List<StreamFile> streamList) {
		// Not recursive. Folders are included as entries, and nothing is added when filePath is
		// not a directory.
		File[] files = FilesInDirectory(filePath);
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				streamList.add(new StreamFile(files[i]));
			}
		}
	}

	/**
	 * Gets all {@link StreamFile}s in a local folder, serching the file system.
	 * 
	 * @param filePath   - The path to get StreamFiles from
	 * @param streamList - A {@link List} to fill with {@link StreamFile}s
	 */
	public static final void StreamFilesSerchFileSystem(File filePath, List<StreamFile> streamList) {
		try {
			File[] files = filePath.listFiles();
			if (files != null) {
				for (int i = 0; i < files.length; i++) {
					// Only regular files are added; folders are descended into instead.
					if (files[i].isFile()) {
						streamList.add(new StreamFile(files[i]));
					} else if (files[i].isDirectory()) {
						StreamFilesSerchFileSystem(files[i], streamList);
					}
				}
			}
		} catch (SecurityException ex) {
			// Nothing
		}
	}

	/**
	 * Gets all {@link StreamFile}s in a local folder, serching the file system.
	 * 
	 * @param filePath   - The path to get StreamFiles from
	 * @param streamList - A {@link List} to fill with {@link StreamFile}s
	 */
	public static final void StreamFilesSerchFileSystem(String filePath, List<StreamFile> streamList) {
		StreamFilesSerchFileSystem(new File(getRegular(filePath)), streamList);
	}

	/**
	 * Returns whether a file exists at the specified file path
	 * 
	 * @param filePath - the file path to check
	 * @return TRUE is a file exists at this file path
	 */
	public static final boolean FileExists(String filePath) {
		try {
			Reporter.info("IO", "FILE_CHECK", "Checking for existance of file \"" + filePath + "\"");
			return new File(getRegular(filePath)).exists();
		} catch (SecurityException ex) {
			return false;
		}
	}

	/**
	 * Returns whether the specified file path exists and is a file.
	 * 
	 * @param filePath - the file path to check
	 * @return TRUE if the file path exists and was a file
	 */
	public static final boolean FileIsFile(String filePath) {
		try {
			Reporter.info("IO", "FILE_CHECK", "Checking for file type of file \"" + filePath + "\"");
			return new File(getRegular(filePath)).isFile();
		} catch (SecurityException ex) {
			return false;
		}
	}

	/**
	 * Deletes this file
	 * 
	 * @return true if and only if the file or directory is successfully deleted;
	 *         false otherwise
	 */
	public static final boolean FileDelete(String filePath) {
		try {
			Reporter.info("IO", "FILE_CHECK_DEL", "Trying to delete file \"" + filePath + "\"");
			return new File(getRegular(filePath)).delete();
		} catch (SecurityException ex) {
			return false;
		}
	}

	/**
	 * Requests that the file or directory denoted by this abstract pathname be
	 * deleted when the virtual machine terminates.
	 * 
	 * @return true if the file was marked for deletion; false if a
	 *         SecurityException was thrown
	 */
	public static final boolean FileMarkDelete(String filePath) {
		try {
			Reporter.info("IO", "FILE_CHECK_MARK_DEL", "Trying to mark file for delete \"" + filePath + "\"");
			// Returns TRUE even when nothing exists at the path; the deletion only happens when
			// the JVM exits.
			new File(getRegular(filePath)).deleteOnExit();
			return true;
		} catch (SecurityException ex) {
			return false;
		}
	}

	/**
	 * Returns whether the specified file path exists and is a directory.
	 * 
	 * @param filePath - the file path to check
	 * @return TRUE if the file path exists and was a directory
	 */
	public static final boolean FileIsDirectory(String filePath) {
		try {
			Reporter.info("IO", "FILE_CHECK", "Checking for file type of file \"" + filePath + "\"");
			return new File(getRegular(filePath)).isDirectory();
		} catch (SecurityException ex) {
			return false;
		}
	}

	/**
	 * Returns whether the specified file path can be read.
	 * 
	 * @param filePath - the file path to check
	 * @return TRUE if the file path can be read
	 */
	public static final boolean FileCanRead(String filePath) {
		Reporter.info("IO", "FILE_CHECK", "Checking for permissions of file \"" + filePath + "\"");
		try {
			return new File(getRegular(filePath)).canRead();
		} catch (SecurityException ex) {
			return false;
		}
	}

	/**
	 * Returns whether the specified file path can be written.
	 * 
	 * @param filePath - the file path to check
	 * @return TRUE if the file path can be written
	 */
	public static final boolean FileCanWrite(String filePath) {
		Reporter.info("IO", "FILE_CHECK", "Checking for permissions of file \"" + filePath + "\"");
		try {
			return new File(getRegular(filePath)).canWrite();
		} catch (SecurityException ex) {
			return false;
		}
	}

	/**
	 * Returns whether the specified file path can be executed.
	 * 
	 * @param filePath - the file path to check
	 * @return TRUE if the file path can be executed
	 */
	public static final boolean FileCanExecute(String filePath) {
		Reporter.info("IO", "FILE_CHECK", "Checking for permissions of file \"" + filePath + "\"");
		try {
			return new File(getRegular(filePath)).canExecute();
		} catch (SecurityException ex) {
			return false;
		}
	}

	/**
	 * Returns whether the specified file path can be read, written and executed.
	 * 
	 * @param filePath - the file path to check
	 * @return TRUE if the file path has full control
	 */
	public static final boolean FileFullControl(String filePath) {
		File file = new File(getRegular(filePath));
		try {
			Reporter.info("IO", "FILE_CHECK", "Checking for permissions of file \"" + filePath + "\"");
			if (file.canExecute() && file.canRead() && file.canWrite()) {
				return true;
			} else {
				return false;
			}
		} catch (SecurityException ex) {
			return false;
		}
	}

	/**
	 * Creates the parent directories of the given file path, including any
	 * necessary but nonexistent parent directories.
	 * 
	 * @param filePath - the path to the file where the directories will be created
	 * @return TRUE if and only if the directories were created; false otherwise
	 */
	public static final boolean FileCreateDirectories(String filePath) {
		try {
			Reporter.info("IO", "FILE_MKD", "Trying to create directories for file \"" + filePath + "\"");
			String regularPath = getRegular(filePath);
			// Creates everything up to the last separator, so "a/b/c.txt" creates "a/b", and
			// "a/b/" also creates "a/b". mkdirs returns false when the directories already exist.
			// A path with no separator makes substring throw.
			return new File(regularPath.substring(0, regularPath.lastIndexOf(SEPARATOR))).mkdirs();
		} catch (SecurityException ex) {
			return false;
		}
	}

	/**
	 * Copies the contents of this file and creates a new file with the contents in
	 * the new file path.
	 * 
	 * @param filePath    - the path to the file to copy
	 * @param newFilePath - the new file path to use
	 * @return TRUE if the copy succeed
	 */
	public static final boolean FileCopyTo(String filePath, String newFilePath) {
		return FileCopyTo(filePath, newFilePath, false);
	}

	/**
	 * Copies the contents of this file and creates a new file with the contents in
	 * the new file path.
	 * 
	 * @param filePath    - the path to the file to copy
	 * @param newFilePath - the new file path to use
	 * @param overwrite   - Should it overwrite this file
	 * @return TRUE if the copy succeed
	 */
	public static final boolean FileCopyTo(String filePath, String newFilePath, boolean overwrite) {
		// An existing target is kept unless overwrite is set; the check happens before any stream
		// is opened.
		if (FileExists(newFilePath) && !overwrite) {
			return false;
		}
		try {
			Reporter.info("IO", "FILE_OP_COPY", "Trying to copy \"" + filePath + "\" to \"" + newFilePath + "\"");
			Stream source = getFileInputStream(filePath);
			Stream destination = getFileOutputStream(newFilePath, true);
			destination.writeFromStream(source);
			destination.close();
			source.close();
			return true;
		} catch (IOException ex) {
			Reporter.error("IO", "FILE_OP_COPY", ex);
			return false;
		}
	}

	/**
	 * Copies the contents of this file and creates a new file with the contents in
	 * the new file path. This will also delete the original file.
	 * 
	 * @param filePath    - the path to the file to copy
	 * @param newFilePath - the new file path to use
	 * @return TRUE if the copy and delete succeed
	 */
	public static final boolean FileMoveTo(String filePath, String newFilePath) {
		return FileMoveTo(filePath, newFilePath, false);
	}

	/**
	 * Copies the contents of this file and creates a new file with the contents in
	 * the new file path. This will also delete the original file.
	 * 
	 * @param filePath    - the path to the file to copy
	 * @param newFilePath - the new file path to use
	 * @param overwrite   - Should it overwrite this file
	 * @return TRUE if the copy and delete succeed
	 */
	public static final boolean FileMoveTo(String filePath, String newFilePath, boolean overwrite) {
		// The source is deleted only after a successful copy. A failed delete still returns false
		// but leaves the copy in place.
		if (FileCopyTo(filePath, newFilePath, overwrite)) {
			return FileDelete(filePath);
		}
		return false;
	}

	/**
	 * Renames this file to the new file path
	 * 
	 * @param filePath    - the path to the file to rename
	 * @param newFilePath - the new file path to use
	 * @return TRUE if the rename succeed
	 */
	public static final boolean FileRenameTo(String filePath, String newFilePath) {
		// A name holding a separator is treated as a new location and moved. A bare name is
		// renamed within the same parent folder.
		if (newFilePath.indexOf(SEPARATOR) >= 0) {
			return FileMoveTo(filePath, newFilePath);
		}
		File file = new File(getRegular(filePath));
		File newFile = new File(file.getParent(), newFilePath);
		try {
			if (file.renameTo(newFile)) {
				Reporter.info("IO", "FILE_OP_RENAME", "Renamed file \"" + filePath + "\" to \"" + newFilePath + "\"");
				return true;
			}
		} catch (SecurityException ex) {
			// Falls back to moving the file
		}
		// When renameTo fails or is refused, the fallback copies and deletes using absolute paths.
		return FileMoveTo(file.getAbsolutePath(), newFile.getAbsolutePath());

	}

	/**
	 * Kills a process
	 * 
	 * @param processPID - The process PID to kill
	 * @return TRUE if the process was killed
	 */
	public static final boolean ProcessKill(int processPID) {
		Reporter.checkNumberGreaterZero("ProcessPID", processPID);
		Reporter.info("IO", "PROCESS_KILL_NAME", "Trying to kill process pid \"" + processPID + "\"");
		// One Program is created on first use and reused. Its parameters are replaced on every
		// call, and clearRun resets it after each run.
		if (processKiller == null) {
			processKiller = new Program(Computer.isWindows() ? "taskkill" : "kill");
			processKiller.setProgramWait(true);
		}
		if (Computer.isWindows()) {
			Reporter.info("IO", "PROCESS_KILL_NAME_API", "Using API to kill process pid \"" + processPID + "\"");
			// With the API connection available, "$kill" is used instead of taskkill; both Windows
			// branches return, so the code below only runs on other systems.
			if (APIConnection.isAvalible()) {
				if (processKillerAPI == null) {
					processKillerAPI = new Program("$kill", null, true);
					processKillerAPI.setProgramWait(true);
				}
				processKillerAPI.setParamaters("pid", String.valueOf(processPID));
				try {
					processKillerAPI.start();
					// An exit code of 0 counts as killed; any other code is reported as not
					// killed.
					boolean killed = processKillerAPI.getStream().getReturn() == 0;
					processKillerAPI.clearRun(true);
					Reporter.info("IO", "PROCESS_KILL_STATUS", "Process pid \"" + processPID + "\" was "
							+ (killed ? "killed" : "not killed"));
					return killed;
				} catch (IOException e) {
					processKillerAPI.clearRun(true);
					Reporter.info("IO", "PROCESS_KILL_STATUS",
							"Process pid \"" + processPID + "\" failed to be killed. Reason " + e.toString());
					return false;
				}
			} else {
				// /f forces termination and /t also ends child processes of the target.
				processKiller.setParamaters("/f", "/t", "/pid", String.valueOf(processPID));
				try {
					processKiller.start();
					boolean killed = processKiller.getStream().getReturn() == 0;
					processKiller.clearRun(true);
					Reporter.info("IO", "PROCESS_KILL_STATUS", "Process pid \"" + processPID + "\" was "
							+ (killed ? "killed" : "not killed"));
					return killed;
				} catch (IOException e) {
					processKiller.clearRun(true);
					Reporter.info("IO", "PROCESS_KILL_STATUS",
							"Process pid \"" + processPID + "\" failed to be killed. Reason " + e.toString());
					return false;
				}
			}

		}
		// Outside Windows the PID is passed as the only argument to kill.
		processKiller.setParamaters(String.valueOf(processPID));
		try {
			processKiller.start();
			boolean killed = processKiller.getStream().getReturn() == 0;
			processKiller.clearRun(true);
			Reporter.info("IO", "PROCESS_KILL_STATUS",
					"Process pid \"" + processPID + "\" was " + (killed ? "killed" : "not killed"));
			return killed;
		} catch (IOException e) {
			processKiller.clearRun(true);
			Reporter.info("IO", "PROCESS_KILL_STATUS",
					"Process pid \"" + processPID + "\" failed to be killed. Reason " + e.toString());
			return false;
		}
	}

	/**
	 * Kills a process by name.
	 * 
	 * @param processName - The process name to kill
	 * @return TRUE if the process was killed
	 */
	public static final boolean ProcessKill(String processName) {
		Reporter.checkString("ProcessName", processName, false);
		Reporter.info("IO", "PROCESS_KILL_NAME", "Trying to kill process \"" + processName + "\"");
		if (processKiller == null) {
			processKiller = new Program(Computer.isWindows() ? "taskkill" : "kill");
			processKiller.setProgramWait(true);
		}
		if (Computer.isWindows()) {
			if (APIConnection.isAvalible()) {
				Reporter.info("IO", "PROCESS_KILL_NAME_API", "Using API to kill process \"" + processName + "\"");
				if (processKillerAPI == null) {
					processKillerAPI = new Program("$kill", null, true);
					processKillerAPI.setProgramWait(true);
				}
				// The API program is given the process name as its only parameter.
				processKillerAPI.setParamaters(processName);
				try {
					processKillerAPI.start();
					boolean killed = processKillerAPI.getStream().getReturn() == 0;
					processKillerAPI.clearRun(true);
					Reporter.info("IO", "PROCESS_KILL_STATUS",
							"Process \"" + processName + "\" was " + (killed ? "killed" : "not killed"));
					return killed;
				} catch (IOException e) {
					processKillerAPI.clearRun(true);
					Reporter.info("IO", "PROCESS_KILL_STATUS",
							"Process \"" + processName + "\" failed to be killed. Reason " + e.toString());
					return false;
				}
			} else {
				// /im selects by image name; /f and /t force termination and include child
				// processes.
				processKiller.setParamaters("/f", "/t", "/im", processName);
				try {
					processKiller.start();
					boolean killed = processKiller.getStream().getReturn() == 0;
					processKiller.clearRun(true);
					Reporter.info("IO", "PROCESS_KILL_STATUS",
							"Process \"" + processName + "\" was " + (killed ? "killed" : "not killed"));
					return killed;
				} catch (IOException e) {
					processKiller.clearRun(true);
					Reporter.info("IO", "PROCESS_KILL_STATUS",
							"Process \"" + processName + "\" failed to be killed. Reason " + e.toString());
					return false;
				}
			}
		}
		// Outside Windows kill takes only process IDs, so pkill ends the processes of this exact name.
		Program processKiller = new Program("pkill", new String[] { "-x", processName });
		processKiller.setProgramWait(true);
		try {
			processKiller.start();
			boolean killed = processKiller.getStream().getReturn() == 0;
			processKiller.clearRun(true);
			Reporter.info("IO", "PROCESS_KILL_STATUS",
					"Process \"" + processName + "\" was " + (killed ? "killed" : "not killed"));
			return killed;
		} catch (IOException e) {
			processKiller.clearRun(true);
			Reporter.info("IO", "PROCESS_KILL_STATUS",
					"Process \"" + processName + "\" failed to be killed. Reason " + e.toString());
			return false;
		}
	}

	/**
	 * Returns the length of the file denoted by this current file path.
	 * 
	 * @param filePath - the path to the file to check
	 * @return The length, in bytes, of the file, 0L if the file does not exist on
	 *         this drive, or -1L if a SecurityException was thrown.
	 */
	public static final long FileSize(String filePath) {
		try {
			Reporter.info("IO", "FILE_CHECK", "Trying to get file size for file \"" + filePath + "\"");
			// File.length returns 0 for a missing file, so 0 does not prove the file exists.
			return new File(getRegular(filePath)).length();
		} catch (SecurityException ex) {
			return -1L;
		}
	}

	/**
	 * Returns the time that the file denoted by current file path was last modified
	 * 
	 * @param filePath - the path to the file to check
	 * @return A long value representing the time the file was last modified,
	 *         measured in number of milliseconds, or -1L if a SecurityException was
	 *         thrown.
	 */
	public static final long FileModifiedTime(String filePath) {
		try {
			Reporter.info("IO", "FILE_CHECK", "Trying to get date from file \"" + filePath + "\"");
			// File.lastModified returns 0 for a missing file.
			return new File(getRegular(filePath)).lastModified();
		} catch (SecurityException ex) {
			return -1L;
		}
	}

	/**
	 * Returns the unallocated number of bytes in the partition of the drive at the
	 * given index.
	 * 
	 * @param driveIndex - the index of the drive to check
	 * @return The number of unallocated bytes on the partition or -1L if the drive
	 *         cannot be checked.
	 */
	public static final long DriveFreeSpace(int driveIndex) {
		// The drive list is loaded once and cached; DriveAllDrives(true) refreshes it.
		if (drivesCachce == null) {
			DriveAllDrives();
		}
		try {
			Reporter.info("IO", "DRIVES_GET_FREESPACE", "Trying to get free space from drive index \"" + driveIndex + "\"");
			// Only the upper bound is checked, so driveIndex must not be negative.
			return drivesCachce.length > driveIndex ? drivesCachce[driveIndex].getFreeSpace() : -1L;
		} catch (SecurityException ex) {
			return -1L;
		}
	}

	/**
	 * Returns the unallocated number of bytes in the partition this drive path
	 * specifies.
	 * 
	 * @param drivePath - the path to the drive to check
	 * @return The number of unallocated bytes on the partition or -1L if the drive
	 *         cannot be checked.
	 */
	public static final long DriveFreeSpace(String drivePath) {
		Reporter.checkString("DrivePath", drivePath, false);
		if (drivesCachce == null) {
			DriveAllDrives();
		}
		try {
			Reporter.info("IO", "DRIVES_GET_FREESPACE", "Trying to get free space from drive path \"" + drivePath + "\"");
			for (byte i = 0; i < drivesCachce.length; i++) {
				if (drivesCachce[i].getName().contains(drivePath)) {
					return drivesCachce[i].getFreeSpace();
				}
			}
			// When no drive name contains drivePath, the first drive is used, and -1 only when
			// there are no drives at all.
			return drivesCachce.length >= 1 ? drivesCachce[0].getFreeSpace() : -1L;
		} catch (SecurityException ex) {
			return -1L;
		}
	}

	/**
	 * Returns the size of the partition of the drive at the given index.
	 * 
	 * @param driveIndex - the index of the drive to check
	 * @return The size of the partition or -1L if the drive cannot be checked
	 */
	public static final long DriveTotalSpace(int driveIndex) {
		if (drivesCachce == null) {
			DriveAllDrives();
		}
		try {
			Reporter.info("IO", "DRIVES_GET_TOTALSPACE", "Trying to get total space from drive index \"" + driveIndex + "\"");
			return drivesCachce.length > driveIndex ? drivesCachce[driveIndex].getTotalSpace() : -1L;
		} catch (SecurityException ex) {
			return -1L;
		}
	}

	/**
	 * Returns the size of the partition this drive path specifies.
	 * 
	 * @param drivePath - the path to the drive to check
	 * @return The size of the partition or -1L if the drive cannot be checked
	 */
	public static final long DriveTotalSpace(String drivePath) {
		Reporter.checkString("DrivePath", drivePath, false);
		if (drivesCachce == null) {
			DriveAllDrives();
		}
		try {
			Reporter.info("IO", "DRIVES_GET_TOTALSPACE", "Trying to get total space from drive path \"" + drivePath + "\"");
			for (byte i = 0; i < drivesCachce.length; i++) {
				if (drivesCachce[i].getName().contains(drivePath)) {
					return drivesCachce[i].getTotalSpace();
				}
			}
			return drivesCachce.length >= 1 ? drivesCachce[0].getTotalSpace() : -1L;
		} catch (SecurityException ex) {
			return -1L;
		}
	}

	/**
	 * Returns the corrected filepath regular slashes of this path based on the
	 * global {@link Stream#SEPARATOR}
	 * 
	 * @param filePath - The path to get regulars from
	 * @return the corrected filepath regular slashes
	 */
	public static final String PathRegular(String filePath) {
		return getRegular(filePath);
	}

	/**
	 * Returns the filepath and makes sure the {@link Stream#SEPARATOR} is on the
	 * end
	 * 
	 * @param filePath - The path to get regulars from
	 * @return the filepath ending with a separator
	 */
	public static final String PathRegularDir(String filePath) {
		return getRegularDirectory(filePath);
	}

	/**
	 * Returns this File Object's file path
	 * 
	 * @param fileData - the File Object to check
	 * @return the path to the file or null if it does not exist or a
	 *         SecurityException was thrown
	 */
	public static final String FilePath(File fileData) {
		Reporter.info("IO", "FILE_CHECK", "Checking for path of file \"" + fileData.getPath() + "\"");
		if (fileData.exists()) {
			try {
				// The result always ends with a separator, even when fileData is a file, and is
				// null when the path does not exist.
				return getRegularDirectory(fileData.getCanonicalPath());
			} catch (IOException ex) {
				try {
					Reporter.error("IO", "FILE_CHECK", ex);
					return getRegularDirectory(fileData.getAbsolutePath());
				} catch (SecurityException e) {
					Reporter.error("IO", "FILE_CHECK", e);
					return null;
				}
			} catch (SecurityException ex) {
				Reporter.error("IO", "FILE_CHECK", ex);
				return null;
			}
		}
		return null;
	}

	/**
	 * Returns the file path
	 * 
	 * @param filePath - the path to the file to check
	 * @return the path to the file or null if it does not exist or a
	 *         SecurityException was thrown
	 */
	public static final String FilePath(String filePath) {
		return FilePath(new File(getRegular(filePath)));
	}

	/**
	 * Returns the name of the file denoted by this current abstract pathname. This
	 * is just the last name in the pathname's name sequence. If the pathname's name
	 * sequence is empty, then the empty string is returned.
	 * 
	 * @param filePath - the path to the file to check
	 * @return The name of the file or the empty string if this pathname's name
	 *         sequence is empty
	 */
	public static final String FileName(String filePath) {
		try {
			Reporter.info("IO", "FILE_CHECK", "Trying to get file name from file \"" + filePath + "\"");
			return new File(getRegular(filePath)).getName();
		} catch (SecurityException ex) {
			return null;
		}
	}

	/**
	 * Returns the path of this file, ending with a separator
	 * 
	 * @param filePath - the path to the file to check
	 * @return the path of the file or null if it does not exist or a
	 *         SecurityException was thrown
	 */
	public static final String FileParent(String filePath) {
		File file = new File(getRegular(filePath));
		Reporter.info("IO", "FILE_CHECK", "Checking for parent of file \"" + filePath + "\"");
		if (file.exists()) {
			try {
				return getRegularDirectory(file.getCanonicalPath());
			} catch (IOException ex) {
				try {
					Reporter.error("IO", "FILE_CHECK", ex);
					return getRegularDirectory(file.getAbsolutePath());
				} catch (SecurityException e) {
					Reporter.error("IO", "FILE_CHECK", e);
					return null;
				}
			} catch (SecurityException ex) {
				Reporter.error("IO", "FILE_CHECK", ex);
				return null;
			}
		} else {
			return null;
		}
	}

	/**
	 * Creates a new directory in the temp directory of this machine
	 * 
	 * @return the path of the new directory, or null on failure
	 */
	public static final String TempNewDir() {
		try {
			// createTempFile reserves a unique name; the file is then deleted and recreated as a
			// directory under the same name.
			File temp = File.createTempFile(Constants.getRandomName(5), "", null);
			temp.delete();
			temp.mkdir();
			Reporter.info("IO", "TEMP_DIR_CREATE", "Temp directory was created at \"" + temp.getAbsolutePath() + "\"");
			return getRegularDirectory(temp.getCanonicalPath());
		} catch (IOException ex) {
			Reporter.error("IO", "TEMP_DIR_CREATE_ERROR", ex);
			return null;
		} catch (SecurityException ex) {
			Reporter.error("IO", "TEMP_DIR_CREATE_ERROR", ex);
			return null;
		}
	}

	/**
	 * Creates a new temp file
	 * 
	 * @return the path of the temp file, or null on failure
	 */
	public static final String TempNewFile() {
		return TempNewFile(null, null, null);
	}

	/**
	 * Creates a new temp file
	 * 
	 * @return the path of the temp file, or null on failure
	 */
	public static final String TempNewFile(String fileName) {
		return TempNewFile(fileName, null, null);
	}

	/**
	 * Creates a new temp file
	 * 
	 * @return the path of the temp file, or null on failure
	 */
	public static final String TempNewFile(String fileName, String fileSuffix) {
		return TempNewFile(fileName, fileSuffix, null);
	}

	/**
	 * Creates an empty file in the given or default temporary-file directory, using
	 * the given prefix and suffix to generate its name.
	 * 
	 * @param fileName      - the file name to use
	 * @param fileSuffix    - the suffix to use for the file
	 * @param fileDirectory - the directory to use to store the file
	 * @return the path of the temp file, or null on failure
	 */
	public static final String TempNewFile(String fileName, String fileSuffix, String fileDirectory) {
		Reporter.checkStringIfNonNull("FileName", fileName, false);
		Reporter.checkStringIfNonNull("FileSuffix", fileSuffix, false);
		Reporter.checkStringIfNonNull("FileDirectory", fileDirectory, false);
		try {
			Reporter.info("IO", "TEMP_FILE_CHECK", "Tyring to create temp file");
			// Defaults are a random 7-character prefix and ".ntf". File.createTempFile needs a
			// prefix of at least three characters and throws IllegalArgumentException otherwise,
			// which is not caught here.
			File temp = File.createTempFile(fileName == null ? Constants.getRandomName(7) : fileName,
					fileSuffix == null ? ".ntf" : fileSuffix, fileDirectory != null ? new File(fileDirectory) : null);
			Reporter.info("IO", "TEMP_FILE_CREATE", "Created temp file at \"" + temp.getAbsolutePath() + "\"");
			return temp.getCanonicalPath();
		} catch (IOException ex) {
			Reporter.error("IO", "TEMP_FILE_ERROR", ex);
			return null;
		} catch (SecurityException ex) {
			Reporter.error("IO", "TEMP_FILE_ERROR", ex);
			return null;
		}
	}

	/**
	 * Returns the time that the file denoted by current file path was last modified
	 * 
	 * @param filePath - the path to the file to check
	 * @return A TimeStamp of the time the file was last modified
	 */
	public static final TimeStamp FileModified(String filePath) {
		try {
			Reporter.info("IO", "FILE_CHECK", "Trying to get date from file \"" + filePath + "\"");
			return new TimeStamp(new File(getRegular(filePath)).lastModified());
		} catch (SecurityException ex) {
			return new TimeStamp();
		}
	}

	/**
	 * Returns a drive File Object for the specified index. This index is not
	 * guaranteed to be of any order.
	 * 
	 * @param driveIndex - the index of the drive to return
	 * @return A File Object of the drive
	 */
	public static final File DriveGetDrive(int driveIndex) {
		if (drivesCachce == null) {
			DriveAllDrives();
		}
		return drivesCachce.length > driveIndex ? drivesCachce[driveIndex] : null;
	}

	/**
	 * Returns a drive File Object for the specified drive path.
	 * 
	 * @param drivePath - the path or drive letter of the drive to return
	 * @return A File Object of the drive
	 */
	public static final File DriveGetDrive(String drivePath) {
		Reporter.checkString("DrivePath", drivePath, false);
		if (drivesCachce == null) {
			DriveAllDrives();
		}
		for (byte i = 0; i < drivesCachce.length; i++) {
			if (drivesCachce[i].getName().contains(drivePath)) {
				return drivesCachce[i];
			}
		}
		// Falls back to the first drive when nothing matches, and to null only when the drive list
		// is empty.
		return drivesCachce.length >= 1 ? drivesCachce[0] : null;
	}

	/**
	 * Returns all the local drives of this machine. (From cache!)
	 * 
	 * @return an array of local drives paths
	 */
	public static final String[] DriveAllDrivesPath() {
		return DriveAllDrivesPath(false);
	}

	/**
	 * Returns all the local drives of this machine.
	 * 
	 * @param refreshDrives - Should all local drives be refreshed?
	 * @return an array of local drives paths
	 */
	public static final String[] DriveAllDrivesPath(boolean refreshDrives) {
		Reporter.info("IO", "DRIVES_GET", "Getting local drive information");
		if (drivesCachce == null || refreshDrives) {
			drivesCachce = File.listRoots();
			Reporter.info("IO", "DRIVES_REFERSH", "Refreshing local drive information");
		}
		String[] paths = new String[drivesCachce.length];
		for (byte i = 0; i < paths.length; i++) {
			paths[i] = drivesCachce[i].getAbsolutePath();
		}
		return paths;
	}

	/**
	 * Returns an array of strings naming the files and directories in the directory
	 * denoted by this abstract pathname. If this abstract pathname does not denote
	 * a directory, then this method returns null. Otherwise an array of strings is
	 * returned, one for each file or directory in the directory. Names denoting the
	 * directory itself and the directory's parent directory are not included in the
	 * result. Each string is a file name rather than a complete path. There is no
	 * guarantee that the name strings in the resulting array will appear in any
	 * specific order; they are not, in particular, guaranteed to appear in
	 * alphabetical order
	 * 
	 * @param filePath - The path to get files from
	 * @return An array of strings naming the files and directories in the directory
	 *         denoted by this abstract pathname. The array will be empty if the
	 *         directory is empty. Returns null if this abstract pathname does not
	 *         denote a directory, or if an I/O error occurs.
	 */
	public static final String[] FilesNamesInDirectory(String filePath) {
		File file = new File(getRegular(filePath));
		try {
			if (file.exists() && file.isDirectory()) {
				return file.list();
			} else {
				return null;
			}
		} catch (SecurityException ex) {
			return null;
		}
	}

	/**
	 * Returns all the local drives of this machine. (From cache!)
	 * 
	 * @return an array of local drive File Objects
	 */
	public static final File[] DriveAllDrives() {
		return DriveAllDrives(false);
	}

	/**
	 * Returns all the local drives of this machine.
	 * 
	 * @param refreshDrives - Should all local drives be refreshed?
	 * @return an array of local drive File Objects
	 */
	public static final File[] DriveAllDrives(boolean refreshDrives) {
		Reporter.info("IO", "DRIVES_GET", "Getting local drive information");
		if (drivesCachce == null || refreshDrives) {
			drivesCachce = File.listRoots();
			Reporter.info("IO", "DRIVES_REFERSH", "Refreshing local drive information");
		}
		return drivesCachce;
	}

	/**
	 * Returns an array of abstract pathnames denoting the files and directories in
	 * the directory denoted by this abstract pathname. If this abstract pathname
	 * does not denote a directory, then this method returns null. Otherwise an
	 * array of File objects is returned, one for each file or directory in the
	 * directory. Pathnames denoting the directory itself and the directory's parent
	 * directory are not included in the result. Each resulting abstract pathname is
	 * constructed from this abstract pathname using the File(File, String)
	 * constructor. Therefore if this pathname is absolute then each resulting
	 * pathname is absolute; if this pathname is relative then each resulting
	 * pathname will be relative to the same directory. There is no guarantee that
	 * the name strings in the resulting array will appear in any specific order;
	 * they are not, in particular, guaranteed to appear in alphabetical order
	 * 
	 * @param filePath - the path to the file to check
	 * @return An array of abstract pathnames denoting the files and directories in
	 *         the directory denoted by this abstract pathname. The array will be
	 *         empty if the directory is empty. Returns null if this abstract
	 *         pathname does not denote a directory, or if an I/O error occurs.
	 */
	public static final File[] FilesInDirectory(String filePath) {
		File file = new File(getRegular(filePath));
		try {
			if (file.exists() && file.isDirectory()) {
				return file.listFiles();
			} else {
				return null;
			}
		} catch (SecurityException ex) {
			return null;
		}
	}

	/**
	 * Returns the {@link StreamFile} of the file that was specified.
	 * 
	 * @param filePath - The path to the file
	 * @return A {@link StreamFile} of the file
	 */
	public static final StreamFile StreamFile(String filePath) {
		return new StreamFile(new File(getRegular(filePath)));
	}

	/**
	 * Returns the {@link StreamFile}s of the directory that was specified.
	 * 
	 * @param filePath - The path to the directory
	 * @return A {@link StreamFile}[] of the directory, or null if it is not a
	 *         directory
	 */
	public static final StreamFile[] StreamFilesInDirectory(String filePath) {
		File[] files = FilesInDirectory(filePath);
		if (files != null) {
			StreamFile[] streams = new StreamFile[files.length];
			for (int i = 0; i < streams.length; i++) {
				streams[i] = new StreamFile(files[i]);
			}
			return streams;
		}
		return null;
	}

	/**
	 * Creates a new Input {@link Stream} object based on a file path.
	 * 
	 * @param filePath - The path to the file to open as an InputStream.
	 * @return An Input Stream of the file
	 * @throws IOException if the file does not exist, is a directory, or cannot be
	 *                     opened for reading.
	 */
	public static final Stream getFileInputStream(String filePath) throws IOException {
		return getFileInputStream(filePath, false);
	}

	/**
	 * Creates a new Input {@link Stream} object based on a file path.
	 * 
	 * @param filePath  - The path to the file to open as an InputStream.
	 * @param createNew - Create the file if one does not already exist
	 * @return An Input Stream of the file
	 * @throws IOException if the file does not exist, is a directory, or cannot be
	 *                     opened for reading.
	 */
	public static final Stream getFileInputStream(String filePath, boolean createNew) throws IOException {
		Reporter.checkString("FilePath", filePath, false);
		try {
			File file = new File(getRegular(filePath));
			if (!file.exists() && createNew) {
				// Parent directories are made first, because createNewFile fails when they are
				// missing.
				new File(file.getAbsolutePath().substring(0, file.getAbsolutePath().lastIndexOf(SEPARATOR))).mkdirs();
				file.createNewFile();
				Reporter.info("IO", "FILE_STREAM_MKDF", "Created file \"" + file.getAbsolutePath() + "\" for Stream!");
			}
			if (file.exists()) {
				Reporter.info("IO", "FILE_STREAM_CREATE",
						"Created an InputStream from file \"" + file.getAbsolutePath() + "\"");
				// A directory passes the exists check, but FileInputStream then throws
				// FileNotFoundException, which is an IOException.
				return new DataStream(new FileInputStream(file));
			}
		} catch (SecurityException se) {
			Reporter.error("GLOBAL", "FILE_STREAM_ERROR", se);
			throw new IOException(se);
		} catch (NullPointerException npe) {
			Reporter.error("GLOBAL", "FILE_STREAM_ERROR", npe);
			throw new IOException(npe);
		}
		Reporter.error("GLOBAL", "FILE_STREAM_ERROR", "Stream creation failure!");
		throw new IOException("Stream creation failure!");
	}

	/**
	 * Creates a new Output {@link Stream} object based on a file path.
	 * 
	 * @param filePath - The path to the file to open as an OutputStream.
	 * @return An OutputStream of the file
	 * @throws IOException if the file does not exist, is a directory, or cannot be
	 *                     opened for writing.
	 */
	public static final Stream getFileOutputStream(String filePath) throws IOException {
		return getFileOutputStream(filePath, false, false);
	}

	/**
	 * Creates a new Output {@link Stream} object based on a file path.
	 * 
	 * @param filePath  - The path to the file to open as an OutputStream.
	 * @param createNew - Create the file if one does not already exist
	 * @return An OutputStream of the file
	 * @throws IOException if the file does not exist, is a directory, or cannot be
	 *                     opened for writing.
	 */
	public static final Stream getFileOutputStream(String filePath, boolean createNew) throws IOException {
		return getFileOutputStream(filePath, createNew, false);
	}

	/**
	 * Creates a new Output {@link Stream} object based on a file path.
	 * 
	 * @param filePath   - The path to the file to open as an OutputStream.
	 * @param createNew  - Create the file if one does not already exist
	 * @param appendData - Append to the current data in the file
	 * @return An OutputStream of the file
	 * @throws IOException if the file does not exist, is a directory, or cannot be
	 *                     opened for writing.
	 */
	public static final Stream getFileOutputStream(String filePath, boolean createNew, boolean appendData)
			throws IOException {
		Reporter.checkString("FilePath", filePath, false);
		try {
			File file = new File(getRegular(filePath));
			// Without createNew a missing file is refused with "Stream creation failure!" instead
			// of being created by FileOutputStream.
			if (!file.exists() && createNew) {
				new File(file.getAbsolutePath().substring(0, file.getAbsolutePath().lastIndexOf(SEPARATOR))).mkdirs();
				file.createNewFile();
				Reporter.info("IO", "FILE_STREAM_MKDF", "Created file \"" + file.getAbsolutePath() + "\" for Stream!");
			}
			if (file.exists()) {
				Reporter.info("IO", "FILE_STREAM_CREATE",
						"Created an OutputStream from file \"" + file.getAbsolutePath() + "\"");
				// With appendData false, an existing file is truncated when opened.
				return new DataStream(new FileOutputStream(file, appendData));
			}
		} catch (SecurityException se) {
			Reporter.error("GLOBAL", "FILE_STREAM_ERROR", se);
			throw new IOException(se);
		} catch (NullPointerException npe) {
			Reporter.error("GLOBAL", "FILE_STREAM_ERROR", npe);
			throw new IOException(npe);
		}
		Reporter.error("GLOBAL", "FILE_STREAM_ERROR", "Stream creation failure!");
		throw new IOException("Stream creation failure!");
	}

	/**
	 * Creates a new Input GZIP {@link Stream} object based on a file path.
	 * 
	 * @param filePath - The path to the file to open as an InputStream.
	 * @return An Input Stream of the file
	 * @throws IOException if the file does not exist, is a directory, or cannot be
	 *                     opened for reading.
	 */
	public static final Stream getZIPFileInputStream(String filePath) throws IOException {
		return getZIPFileInputStream(filePath, false);
	}

	/**
	 * Creates a new Input GZIP {@link Stream} object based on a file path.
	 * 
	 * @param filePath  - The path to the file to open as an InputStream.
	 * @param createNew - Create the file if one does not already exist
	 * @return An Input Stream of the file
	 * @throws IOException if the file does not exist, is a directory, or cannot be
	 *                     opened for reading.
	 */
	public static final Stream getZIPFileInputStream(String filePath, boolean createNew) throws IOException {
		Reporter.checkString("FilePath", filePath, false);
		try {
			File file = new File(getRegular(filePath));
			if (!file.exists() && createNew) {
				new File(file.getAbsolutePath().substring(0, file.getAbsolutePath().lastIndexOf(SEPARATOR))).mkdirs();
				file.createNewFile();
				Reporter.info("IO", "FILE_CREATED", "Created file \"" + file.getAbsolutePath() + "\"!");
			}
			if (file.exists()) {
				Reporter.info("IO", "FILE_STREAM_CREATE",
						"Created an GZIP InputStream from file \"" + file.getAbsolutePath() + "\"");
				return new GZIPStream(new FileInputStream(file));
			}
		} catch (SecurityException se) {
			Reporter.error("GLOBAL", "FILE_STREAM_ERROR", se);
			throw new IOException(se);
		} catch (NullPointerException npe) {
			Reporter.error("GLOBAL", "FILE_STREAM_ERROR", npe);
			throw new IOException(npe);
		}
		Reporter.error("GLOBAL", "FILE_STREAM_ERROR", "Stream creation failure!");
		throw new IOException("Stream creation failure!");
	}

	/**
	 * Creates a new Output GZIP {@link Stream} object based on a file path.
	 * 
	 * @param filePath - The path to the file to open as an OutputStream.
	 * @return An OutputStream of the file
	 * @throws IOException if the file does not exist, is a directory, or cannot be
	 *                     opened for writing.
	 */
	public static final Stream getZIPFileOutputStream(String filePath) throws IOException {
		return getZIPFileOutputStream(filePath, false, false);
	}

	/**
	 * Creates a new Output GZIP {@link Stream} object based on a file path.
	 * 
	 * @param filePath  - The path to the file to open as an OutputStream.
	 * @param createNew - Create the file if one does not already exist
	 * @return An OutputStream of the file
	 * @throws IOException if the file does not exist, is a directory, or cannot be
	 *                     opened for writing.
	 */
	public static final Stream getZIPFileOutputStream(String filePath, boolean createNew) throws IOException {
		return getZIPFileOutputStream(filePath, createNew, false);
	}

	/**
	 * Creates a new Output GZIP {@link Stream} object based on a file path.
	 * 
	 * @param filePath   - The path to the file to open as an OutputStream.
	 * @param createNew  - Create the file if one does not already exist
	 * @param appendData - Copy the current data of the file into the new stream
	 * @return An OutputStream of the file
	 * @throws IOException if the file does not exist, is a directory, or cannot be
	 *                     opened for writing.
	 */
	@SuppressWarnings("resource")
	public static final Stream getZIPFileOutputStream(String filePath, boolean createNew, boolean appendData)
			throws IOException {
		Reporter.checkString("FilePath", filePath, false);
		try {
			File file = new File(getRegular(filePath));
			if (!file.exists() && createNew) {
				new File(file.getAbsolutePath().substring(0, file.getAbsolutePath().lastIndexOf(SEPARATOR))).mkdirs();
				file.createNewFile();
				Reporter.info("IO", "FILE_CREATED", "Created file \"" + file.getAbsolutePath() + "\"!");
			}
			if (file.exists() && (!appendData || file.length() == 0)) {
				Reporter.info("IO", "FILE_STREAM_CREATE",
						"Created an GZIP OutputStream from file \"" + file.getAbsolutePath() + "\"");
				return new GZIPStream(new FileOutputStream(file));
			} else if (appendData && file.exists()) {
				// The old data is read whole before the file is opened for writing, which empties it.
				final byte[] oldData;
				GZIPInputStream input = new GZIPInputStream(new FileInputStream(file));
				try {
					oldData = input.readAllBytes();
				} finally {
					input.close();
				}
				Stream output = new DataStream(new GZIPOutputStream(new FileOutputStream(file)));
				output.writeByteArray(oldData);
				Reporter.info("IO", "FILE_STREAM_CREATE",
						"Created an GZIP OutputStream from file \"" + file.getAbsolutePath() + "\"");
				return output;
			}
		} catch (SecurityException se) {
			Reporter.error("GLOBAL", "FILE_STREAM_ERROR", se);
			throw new IOException(se);
		} catch (NullPointerException npe) {
			Reporter.error("GLOBAL", "FILE_STREAM_ERROR", npe);
			throw new IOException(npe);
		}
		Reporter.error("GLOBAL", "FILE_STREAM_ERROR", "Stream creation failure!");
		throw new IOException("Stream creation failure!");
	}

	/**
	 * Creates a new Input {@link Stream} object from an internet URL.
	 * 
	 * @param internetUrl - The internet URL file to open as an InputStream.
	 * @return An Input Stream of the URL
	 * @throws IOException if the URL is malformed or a connection cannot be made
	 */
	public static final Stream getInternetFileOutputStream(String internetUrl) throws IOException {
		Reporter.checkString("InternetURL", internetUrl, false);
		try {
			Reporter.info("IO", "FILE_STREAM_URL", "Trying to get an InputStream from URL \"" + internetUrl + "\"");
			// Despite the method name, the returned Stream has only an input side, reading the URL
			// body.
			return new DataStream(new URL(internetUrl).openStream());
		} catch (MalformedURLException ex) {
			Reporter.error("IO", "FILE_STREAM_URL_ERROR", ex);
			Reporter.error("GLOBAL", "FILE_STREAM_URL_ERROR", "Stream creation failure!");
			throw new IOException("Stream creation failure!");
		} catch (NullPointerException ex) {
			Reporter.error("GLOBAL", "FILE_STREAM_URL_ERROR", ex);
			throw new IOException(ex);
		}
	}

	/**
	 * Reports and throws that this stream has no input stream
	 * 
	 * @throws IOException - Always
	 */
	private static final void notInputStream() throws IOException {
		// Logs before throwing, so every call on a missing input side is recorded as well as
		// failing with IOException.
		Reporter.getGlobal().logError("STREAM_TYPE_ERROR", "This does not contain an InputStream!");
		throw new IOException("This does not contain an InputStream!");
	}

	/**
	 * Reports and throws that this stream has no output stream
	 * 
	 * @throws IOException - Always
	 */
	private static final void notOutputStream() throws IOException {
		// Logs before throwing, so every call on a missing output side is recorded as well as
		// failing with IOException.
		Reporter.getGlobal().logError("STREAM_TYPE_ERROR", "This does not contain an OutputStream!");
		throw new IOException("This does not contain an OutputStream!");
	}

	/**
	 * Returns the corrected file path regular slashes of this path based on the
	 * global {@link Stream#SEPARATOR}
	 * 
	 * @param systemPath - The path to get regulars from
	 * @return the corrected filepath regular slashes
	 */
	private static final String getRegular(String systemPath) {
		Reporter.checkString("SystemPath", systemPath, false);
		// If the path holds any backslash, only backslashes are converted; otherwise only forward
		// slashes are. On Windows "a/b\c" becomes "a/b\c" unchanged, because its '/' is never
		// touched.
		return systemPath.indexOf('\\') >= 0 ? systemPath.replace('\\', SEPARATOR) : systemPath.replace('/', SEPARATOR);
	}

	/**
	 * Returns the path and makes sure the {@link Stream#SEPARATOR} is on the end
	 * 
	 * @param systemPath - The path to check
	 * @return the path ending with a separator
	 */
	private static final String getRegularDirectory(String systemPath) {
		// Requires a non-empty path, since it looks at the last character. "dir" becomes "dir"
		// plus SEPARATOR; a path already ending in SEPARATOR is returned as is.
		return (systemPath.charAt(systemPath.length() - 1) != SEPARATOR ? new StringBuilder(systemPath)
				.append(SEPARATOR).toString() : systemPath);
	}

	/**
	 * Returns the stream if the {@link Manager} grants the needed permission,
	 * otherwise null
	 * 
	 * @param cData - The class to check
	 * @param in    - The {@link BufferedInputStream} to get and process
	 * @return The {@link BufferedInputStream} or null
	 */
	private static final BufferedInputStream getInStream(Class<? extends Stream> cData, BufferedInputStream in) {
		// Every stream needs "io-streams". Classes whose simple name contains "CRC" or "GZIP" also
		// need their own permission; a refused check yields null rather than an exception.
		if (!Manager.checkFastPermission("io-streams"))
			return null;
		if (cData.getSimpleName().contains("CRC")) {
			return Manager.checkFastPermission("io-streams-crc") ? in : null;
		} else if (cData.getSimpleName().contains("GZIP")) {
			return Manager.checkFastPermission("io-streams-zip") ? in : null;
		}
		return in;
	}

	/**
	 * Returns the stream if the {@link Manager} grants the needed permission,
	 * otherwise null
	 * 
	 * @param cData - The class to check
	 * @param out   - The {@link BufferedOutputStream} to get and process
	 * @return The {@link BufferedOutputStream} or null
	 */
	private static final BufferedOutputStream getOutStream(Class<? extends Stream> cData, BufferedOutputStream out) {
		if (!Manager.checkFastPermission("io-streams"))
			return null;
		if (cData.getSimpleName().contains("CRC")) {
			return Manager.checkFastPermission("io-streams-crc") ? out : null;
		} else if (cData.getSimpleName().contains("GZIP")) {
			return Manager.checkFastPermission("io-streams-zip") ? out : null;
		}
		return out;
	}

}
