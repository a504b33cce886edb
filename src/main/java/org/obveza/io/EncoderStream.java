package org.obveza.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import org.obveza.stat.Reporter;

/**
 * A Stream whose every read and write is passed to a single Encoder, with this stream supplied as
 * the target of each call.
 */
public final class EncoderStream extends Stream {
	/***
	   The encoding method that this is going to be used for all writes and reads by this Stream.
	   This is the encoding method that this Stream will use in the transferred of all data to
	   and from this Stream.
	 */
	private final Encoder streamEncoder;

	/***
	  Creates a Stream that reads through the given Encoder from the InputStream.
	  This will attempt to read Input and check for the ABC format correctness of the
	  stream as soon as this constructor is called.
	  @param Input is the InputStream to read from.
	  @param StreamEnc is the Encoder to use in defining how this Stream works.
	 */
	public EncoderStream(InputStream Input, Encoder StreamEnc) throws IOException {
		this(Input, null, StreamEnc);

		// A failure is reported through Reporter and rethrown as a new IOException with a fixed
		// message. Unlike the other constructors, the original exception is not attached as its
		// cause.
		try {
			streamEncoder.readABC(this);
		} catch (final IOException E) {
			Reporter.error("IO", "STREAM_ENCODER_TYPE", "This is not a proper EncoderStream format!");
			throw new IOException("This is not a proper EncoderStream format!");
		}
	}

	/***
	  Creates a Stream that writes through the given Encoder to the OutputStream.
	  This will attempt to write the ABC format of the stream as soon as this constructor
	  is called.
	  @param Output is the OutputStream to write to.
	  @param StreamEnc is the Encoder to use in defining how this Stream works.
	 */
	public EncoderStream(OutputStream Output, Encoder StreamEnc) throws IOException {
		this(null, Output, StreamEnc);

		try {
			streamEncoder.writeABC(this);
		} catch (final IOException E) {
			// The original exception text goes into the report, and the exception itself becomes
			// the cause of the one rethrown.
			Reporter.error("IO", "STREAM_ENCODER_WRITE", "Failure to establish EncoderStream format! "+E.toString());
			throw new IOException("Failure to establish EncoderStream format!", E);
		}
	}

	/***
	  Creates a Stream that reads and writes through the given Encoder.
	  This will attempt to read Input and check for the ABC format correctness of the stream
	  as soon as this constructor is called as well as attempt to write indicating that the
	  proper format is being used.
	  @param Input is the InputStream to read from.
	  @param Output is the OutputStream to write to.
	  @param StreamEnc is the Encoder to use in defining how this Stream works.
	 */
	public EncoderStream(InputStream Input, OutputStream Output, Encoder StreamEnc) throws IOException {
		super(Input, Output);

		// This must be assigned before readABC and writeABC run, since they receive this stream
		// and every read and write method here delegates to streamEncoder.
		streamEncoder = StreamEnc;

		try {
			// The header is read first and then written. A failure in either step is reported and
			// rethrown as a new IOException that carries the original as its cause. The one-sided
			// constructors handle the header of their own side.
			if (Input != null && Output != null) {
				streamEncoder.readABC(this);
				streamEncoder.writeABC(this);
			}
		} catch (final IOException E) {
			Reporter.error("IO", "STREAM_ENCODER_TYPE", "This is not a proper EncoderStream format!");
			throw new IOException("This is not a proper EncoderStream format!", E);
		}
	}

	/**
	 * Each write forwards to the Encoder together with this stream, so the Encoder given at
	 * construction fully decides the encoding.
	 */
	@Override
	public final void writeByte(byte ByteValue) throws IOException {
		streamEncoder.writeByte(this, ByteValue);
	}

	@Override
	public final void writeBytes(String StringValue) throws IOException {
		streamEncoder.writeBytes(this, StringValue);
	}

	@Override
	public final void writeChar(char CharValue) throws IOException {
		streamEncoder.writeChar(this, CharValue);
	}

	@Override
	public final void writeChars(String StringValue) throws IOException {
		streamEncoder.writeChars(this, StringValue);
	}

	@Override
	public final void writeBoolean(boolean BoolValue) throws IOException {
		streamEncoder.writeBoolean(this, BoolValue);
	}

	@Override
	public final void writeShort(short ShortValue) throws IOException {
		streamEncoder.writeShort(this, ShortValue);
	}

	@Override
	public final void writeInteger(int IntegerValue) throws IOException {
		streamEncoder.writeInteger(this, IntegerValue);
	}

	@Override
	public final void writeFloat(float FloatValue) throws IOException {
		streamEncoder.writeFloat(this, FloatValue);
	}

	@Override
	public final void writeLong(long LongValue) throws IOException {
		streamEncoder.writeLong(this, LongValue);
	}

	@Override
	public final void writeDouble(double DoubleValue) throws IOException {
		streamEncoder.writeDouble(this, DoubleValue);
	}

	@Override
	public final void writeString(String StringValue) throws IOException {
		streamEncoder.writeString(this, StringValue);
	}

	@Override
	public final void writeLongString(String StringValue) throws IOException {
		streamEncoder.writeLongString(this, StringValue);
	}

	@Override
	public final void writeUnicodeString(String StringValue) throws IOException {
		streamEncoder.writeUnicodeString(this, StringValue);
	}

	@Override
	public final void writeLongUnicodeString(String StringValue) throws IOException {
		streamEncoder.writeLongUnicodeString(this, StringValue);
	}

	@Override
	public final void writeLongAsBase(long LongValue) throws IOException {
		streamEncoder.writeLongAsBase(this, LongValue);
	}

	@Override
	public final void writeLongAsBase(long LongValue, int BaseNum) throws IOException {
		streamEncoder.writeLongAsBase(this, LongValue, BaseNum);
	}

	@Override
	public final void writeByteArray(byte[] ByteArray) throws IOException {
		streamEncoder.writeByteArray(this, ByteArray);
	}

	@Override
	public final void writeByteArray(byte[] ByteArray, int StartIndex) throws IOException {
		streamEncoder.writeByteArray(this, ByteArray, StartIndex);
	}

	@Override
	public final void writeByteArray(byte[] ByteArray, int StartIndex, int EndIndex) throws IOException {
		streamEncoder.writeByteArray(this, ByteArray, StartIndex, EndIndex);
	}

	@Override
	public final void writeStringList(List<String> List) throws IOException {
		streamEncoder.writeStringList(this, List);
	}

	@Override
	public final void writeStringList(List<String> List, int StartIndex) throws IOException {
		streamEncoder.writeStringList(this, List, StartIndex);
	}

	@Override
	public final void writeStringList(List<String> List, int StartIndex, int EndIndex) throws IOException {
		streamEncoder.writeStringList(this, List, StartIndex, EndIndex);
	}

	@Override
	public final void writeShortStringList(List<String> List) throws IOException {
		streamEncoder.writeShortStringList(this, List);
	}

	@Override
	public final void writeShortStringList(List<String> List, int StartIndex) throws IOException {
		streamEncoder.writeShortStringList(this, List, StartIndex);
	}

	@Override
	public final void writeShortStringList(List<String> List, int StartIndex, int EndIndex) throws IOException {
		streamEncoder.writeShortStringList(this, List, StartIndex, EndIndex);
	}

	public final void writeStorageList(List<? extends ItemStorage> List) throws IOException {
		streamEncoder.writeStorageList(this, List);
	}

	public final void writeStorageList(List<? extends ItemStorage> List, int StartIndex) throws IOException {
		streamEncoder.writeStorageList(this, List, StartIndex);
	}

	public final void writeStorageList(List<? extends ItemStorage> List, int StartIndex, int EndIndex) throws IOException {
		streamEncoder.writeStorageList(this, List, StartIndex, EndIndex);
	}

	public final void writeShortStorageList(List<? extends ItemStorage> List) throws IOException {
		streamEncoder.writeShortStorageList(this, List);
	}

	public final void writeShortStorageList(List<? extends ItemStorage> List, int StartIndex) throws IOException {
		streamEncoder.writeShortStorageList(this, List, StartIndex);
	}

	public final void writeShortStorageList(List<? extends ItemStorage> List, int StartIndex, int EndIndex) throws IOException {
		streamEncoder.writeShortStorageList(this, List, StartIndex, EndIndex);
	}

	@Override
	public final void readToArray(byte[] ByteArray) throws IOException {
		Reporter.checkNull("ByteArray", ByteArray);

		// Fills the whole array, from index 0 up to its length.
		readToArray(ByteArray, 0, ByteArray.length);
	}

	@Override
	public final void readToArray(byte[] ByteArray, int StartIndex) throws IOException {
		Reporter.checkNull("ByteArray", ByteArray);

		// Fills from StartIndex to the end of the array: with a length of 8 and StartIndex 3, five
		// bytes are read.
		readToArray(ByteArray, StartIndex, ByteArray.length);
	}

	@Override
	public final void readToArray(byte[] ByteArray, int StartIndex, int EndIndex) throws IOException {
		Reporter.checkNull("ByteArray", ByteArray);

		// All bytes come from one Encoder call before any copying, and EndIndex is exclusive. With
		// StartIndex 2 and EndIndex 6, four bytes are read into ByteArray[2] through ByteArray[5].
		final byte[] bytes = streamEncoder.readBytes(this, EndIndex - StartIndex);

		// The loop expects bytes to hold at least EndIndex - StartIndex values.
		for (int i = StartIndex; i < EndIndex; ++i) {
			ByteArray[i] = bytes[i - StartIndex];
		}
	}

	@Override
	public final void readToStringList(List<String> List) throws IOException {
		streamEncoder.readToStringList(this, List);
	}

	@Override
	public final void readToStringList(List<String> List, int StartIndex) throws IOException {
		streamEncoder.readToStringList(this, List, StartIndex);
	}

	@Override
	public final void readToShortStringList(List<String> List) throws IOException {
		streamEncoder.readToShortStringList(this, List);
	}

	@Override
	public final void readToShortStringList(List<String> List, int StartIndex) throws IOException {
		streamEncoder.readToShortStringList(this, List, StartIndex);
	}

	@Override
	public final boolean readBoolean() throws IOException {
		// Reads forward to the Encoder in the same way as writes, so data is read back through the
		// Encoder that this stream was built with.
		return streamEncoder.readBoolean(this);
	}

	@Override
	public final byte readByte() throws IOException {
		return streamEncoder.readByte(this);
	}

	@Override
	public final char readChar() throws IOException {
		return streamEncoder.readChar(this);
	}

	@Override
	public final short readShort() throws IOException {
		return streamEncoder.readShort(this);
	}

	@Override
	public final int readInteger() throws IOException {
		return streamEncoder.readInteger(this);
	}

	@Override
	public final int readUnsignedByte() throws IOException {
		return streamEncoder.readUnsignedByte(this);
	}

	@Override
	public final int readUnsignedShort() throws IOException {
		return streamEncoder.readUnsignedShort(this);
	}

	@Override
	public final float readFloat() throws IOException {
		return streamEncoder.readFloat(this);
	}

	@Override
	public final long readLong() throws IOException {
		return streamEncoder.readLong(this);
	}

	@Override
	public final long readLongFromBase() throws IOException {
		return streamEncoder.readLongFromBase(this);
	}

	@Override
	public final long readLongFromBase(int BaseNum) throws IOException {
		return streamEncoder.readLongFromBase(this, BaseNum);
	}

	@Override
	public final double readDouble() throws IOException {
		return streamEncoder.readDouble(this);
	}

	@Override
	public final String readString() throws IOException {
		return streamEncoder.readString(this);
	}

	@Override
	public final String readLongString() throws IOException {
		return streamEncoder.readLongString(this);
	}

	@Override
	public final String readUnicodeString() throws IOException {
		return streamEncoder.readUnicodeString(this);
	}

	@Override
	public final String readLongUnicodeString() throws IOException {
		return streamEncoder.readLongUnicodeString(this);
	}
}
