/*
 * Writes one fixed run of typed values through each Stream kind and reads them back in the same
 * order, so a value that takes the wrong number of bytes breaks every read after it. Further tests
 * cover long-as-base values that are negative, extreme or written in another base, refusal of
 * strings with too many UTF-8 bytes for a short length, the file helpers for copy, move, delete
 * and zip, and a gzip file that is started and then appended to.
 */
package org.obveza.io;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Typed and compressed streams, and Stream's file helpers. */
class StreamTest {

	/** Non-ASCII text takes more bytes than chars in UTF-8. */
	static final String TEXT = "Grüße, мир";

	/**
	 * The order here must match checkValues exactly; close at the end writes out any buffered or
	 * compressed bytes before the array is read.
	 */
	static void writeValues(Stream Out) throws IOException {
		Out.writeByte((byte) -7);
		Out.writeBoolean(true);
		Out.writeBooleanTags(true, false, true);
		Out.writeChar('ж');
		Out.writeShort((short) -1234);
		Out.writeInteger(123456789);
		Out.writeFloat(1.5f);
		Out.writeLong(-9876543210L);
		Out.writeDouble(Math.PI);
		Out.writeString(TEXT);
		// Four copies of TEXT exercise the long length form.
		Out.writeLongString(TEXT + TEXT + TEXT + TEXT);
		Out.writeUnicodeString(TEXT);
		Out.writeLongAsBase(1000L);
		Out.writeByteArray(new byte[] {1, 2, 3});
		Out.writeStringList(List.of("a", TEXT));
		// Empty strings in both long forms last check a zero length.
		Out.writeLongString("");
		Out.writeLongUnicodeString("");
		Out.close();
	}

	/**
	 * Reads in the order writeValues wrote, then closes.
	 */
	static void checkValues(Stream In) throws IOException {
		assertEquals(-7, In.readByte());
		assertTrue(In.readBoolean());
		BooleanTag tags = In.readBooleanTags();
		assertTrue(tags.getTagA() && !tags.getTagB() && tags.getTagC());
		assertEquals('ж', In.readChar());
		assertEquals(-1234, In.readShort());
		assertEquals(123456789, In.readInteger());
		assertEquals(1.5f, In.readFloat());
		assertEquals(-9876543210L, In.readLong());
		assertEquals(Math.PI, In.readDouble());
		assertEquals(TEXT, In.readString());
		assertEquals(TEXT + TEXT + TEXT + TEXT, In.readLongString());
		assertEquals(TEXT, In.readUnicodeString());
		assertEquals(1000L, In.readLongFromBase());
		byte[] bytes = new byte[3];
		In.readToArray(bytes);
		assertArrayEquals(new byte[] {1, 2, 3}, bytes);
		List<String> list = new ArrayList<>();
		In.readToStringList(list);
		assertEquals(List.of("a", TEXT), list);
		// Both strings must be empty, so their concatenation is too.
		assertEquals("", In.readLongString() + In.readLongUnicodeString());
		In.close();
	}

	@Test
	void eachStreamKindRoundTrips() throws IOException {
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		writeValues(new DataStream(data));
		checkValues(new DataStream(new ByteArrayInputStream(data.toByteArray())));

		ByteArrayOutputStream zipped = new ByteArrayOutputStream();
		writeValues(new GZIPStream(zipped));
		checkValues(new GZIPStream(new ByteArrayInputStream(zipped.toByteArray())));

		ByteArrayOutputStream checked = new ByteArrayOutputStream();
		writeValues(new CRCStream(checked));
		checkValues(new CRCStream(new ByteArrayInputStream(checked.toByteArray())));

		// Read back through another Encoder of the same type, which takes its key from the stream.
		ByteArrayOutputStream encoded = new ByteArrayOutputStream();
		writeValues(new EncoderStream(encoded, new Encoder(42)));
		checkValues(new EncoderStream(new ByteArrayInputStream(encoded.toByteArray()), new Encoder(42)));

		StringStream text = new StringStream();
		writeValues(text);
		// The text of one StringStream feeds a new StringStream for reading.
		checkValues(new StringStream(text.getString()));
		// EncoderString turns bytes into a string and back to the very same bytes.
		assertArrayEquals(data.toByteArray(), EncoderString.decodeStringToBytes(EncoderString.encodeBytesToString(data.toByteArray())));
	}

	@Test
	void negativeLongAsBaseRoundTrips() throws IOException {
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		Stream out = new DataStream(data);
		// A negative value, through both a plain and an encoded stream.
		out.writeLongAsBase(-1000L);
		out.close();
		assertEquals(-1000L, new DataStream(new ByteArrayInputStream(data.toByteArray())).readLongFromBase());

		ByteArrayOutputStream encoded = new ByteArrayOutputStream();
		out = new EncoderStream(encoded, new Encoder(42));
		out.writeLongAsBase(-1000L);
		out.close();
		assertEquals(-1000L, new EncoderStream(new ByteArrayInputStream(encoded.toByteArray()), new Encoder(42)).readLongFromBase());
	}

	@Test
	void longAsBaseOfMoreThanTenDigitsRoundTrips() throws IOException {
		for (boolean encoded : new boolean[] {false, true}) {
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			Stream out = encoded ? new EncoderStream(data, new Encoder(42)) : new DataStream(data);
			// In base 2, 5000 is 1001110001000, thirteen digits; it is read back with the same
			// second argument.
			out.writeLongAsBase(5000L, 2);
			out.writeLongAsBase(Long.MAX_VALUE);
			out.writeLongAsBase(Long.MIN_VALUE);
			out.writeLongAsBase(-1000L, 10);
			// The trailing integer shows that each long before it took exactly its own bytes.
			out.writeInteger(77);
			out.close();
			ByteArrayInputStream bytes = new ByteArrayInputStream(data.toByteArray());
			Stream in = encoded ? new EncoderStream(bytes, new Encoder(42)) : new DataStream(bytes);
			assertEquals(5000L, in.readLongFromBase(2));
			assertEquals(Long.MAX_VALUE, in.readLongFromBase());
			assertEquals(Long.MIN_VALUE, in.readLongFromBase());
			assertEquals(-1000L, in.readLongFromBase(10));
			assertEquals(77, in.readInteger());
			in.close();
		}
	}

	@Test
	void stringOfTooManyBytesForShortLengthIsRefused() throws IOException {
		// Fewer chars than the short limit, but twice as many bytes in UTF-8.
		String text = "ж".repeat(20000);
		// 20000 chars of "ж" take 40000 bytes in UTF-8, more than a short holds (32767), so both
		// stream kinds throw.
		assertThrows(IllegalArgumentException.class, () -> new DataStream(new ByteArrayOutputStream()).writeString(text));
		assertThrows(IllegalArgumentException.class, () -> new EncoderStream(new ByteArrayOutputStream(), new Encoder(42)).writeString(text));
	}

	static void writeFile(String FilePath, String Text) throws IOException {
		Stream out = Stream.getFileOutputStream(FilePath, true);
		out.writeString(Text);
		out.close();
	}

	static String readFile(String FilePath) throws IOException {
		Stream in = Stream.getFileInputStream(FilePath);
		String text = in.readString();
		in.close();
		return text;
	}

	@Test
	void fileHelpersCopyMoveDeleteAndZip(@TempDir Path Dir) throws IOException {
		// TempNewFile creates the file in Dir, so it exists at once.
		String temp = Stream.TempNewFile("obveza", ".txt", Dir.toString());
		assertTrue(Stream.FileExists(temp));
		writeFile(temp, "first");
		String copy = Dir.resolve("copy.txt").toString();
		assertTrue(Stream.FileCopyTo(temp, copy));
		String moved = Dir.resolve("sub").resolve("moved.txt").toString();
		// The sub folder does not exist yet, so the move has to create it.
		assertTrue(Stream.FileMoveTo(copy, moved));
		assertFalse(Stream.FileExists(copy));
		assertEquals("first", readFile(moved));

		String zip = Dir.resolve("files.zip").toString();
		// Both files go into one zip, and extraction puts each under its bare file name in out.
		Stream.ZIPCreate(zip, temp, moved);
		Path out = Dir.resolve("out");
		Stream.ZIPExtract(zip, out.toString());
		assertEquals("first", readFile(out.resolve(Stream.FileName(temp)).toString()));
		assertEquals("first", readFile(out.resolve("moved.txt").toString()));

		assertTrue(Stream.FileDelete(temp));
		assertFalse(Stream.FileExists(temp));
	}

	@Test
	void zipFileStreamIsStartedAndAppendedTo(@TempDir Path Dir) throws IOException {
		String file = Dir.resolve("data.gz").toString();
		// true starts the file and false appends to it; one input stream then reads both strings
		// in order.
		Stream out = Stream.getZIPFileOutputStream(file, true, true);
		out.writeString("first");
		out.close();
		out = Stream.getZIPFileOutputStream(file, false, true);
		out.writeString("second");
		out.close();
		Stream in = Stream.getZIPFileInputStream(file);
		assertEquals("first", in.readString());
		assertEquals("second", in.readString());
		in.close();
	}
}
