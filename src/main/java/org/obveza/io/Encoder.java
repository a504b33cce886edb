package org.obveza.io;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.Vector;

import org.obveza.lang.CannotCloneException;
import org.obveza.lang.Manager;
import org.obveza.stat.Reporter;

/**
 * Writes and reads primitive, string and storage data to and from a Stream, scrambling
 * the bytes with this Encoder's a, b and c values.
 * @see org.obveza.io.ItemStorage
 */
public final class Encoder
{

private static final Random bitRand = new Random(); //Random Number Generator used in an Encoder, shared between all Encoders
private static final int bitChunk = 0x2000; //largest number of bytes or entries reserved before they are read from a stream
private final byte bitType, bitBuffer[]; //Encoder Type, and a fixed size buffer for reading and writing primitives
private byte bitA, bitB, bitC; //Values used to Encode and Decode all bytes




/**
 * Creates a new Encoder to start encoding.
 * @param Type <i>(byte ) </i> value for Encoder to take on, used for identification of Encoder
 */
protected Encoder(final int Type)
{
	this.bitType = (byte ) Type;
	this.bitBuffer = new byte[0x28]; //40 bytes
	this.bitA = (byte )(3+Encoder.bitRand.nextInt(4)); //getting a bit A from [3-6]
	this.bitB = (byte )(5+Encoder.bitRand.nextInt(75)); //value B from [5-79]
	this.bitC = (byte )(this.bitB * (this.bitType+1)/this.bitA); //calculating value C logically from A and B;
}




//******************************************************************************** Encoding Methods:

/**
 * Used to for writing primitive and string data. <br>
 * Writes an byte to the output stream.
 * @param outStream <i>(Stream )</i>The stream to write to.
 * @param ByteValue <i>(byte )</i>The value to be written out.
 * @see org.obveza.io.Encoder#readByte(Stream )
 */
public final void writeByte(final Stream outStream, final byte ByteValue) throws IOException
{
	Reporter.checkNull("outStream", outStream);
	//write the 1 Byte to output stream
	this.bitBuffer[0x00] = ByteValue;
	outStream.writeBuffer(this.processByte(this.bitBuffer, 0x01), 0x00, 0x01);
}




/**
 * Writes the string out as bytes in the stream.
 * @param outStream <i>(Stream )</i>The stream to write to.
 * @param StringValue <i>(String )</i>Converted into bytes to be written to the stream.
 * @see org.obveza.io.Encoder#readBytes(Stream , int)
 */
public final void writeBytes(final Stream outStream, final String StringValue) throws IOException
{
	Reporter.checkNull("outStream", outStream);
	Reporter.checkString("StringValue", StringValue, false);
	//write all Bytes from StringValue to output stream, 1 byte each
	outStream.writeBuffer(this.processByte(StringValue.getBytes()));
}




/**
 * Writes an char to the output stream as two bytes in the stream.<br>
 * @param outStream <i>(Stream )</i> The stream to write to.
 * @param CharValue <i>(char )</i> to be written out.<br>
 * @see org.obveza.io.Encoder#readChar(org.obveza.io.Stream)
 */
public final void writeChar(final Stream outStream, final char CharValue) throws IOException
{
	//Write the 16 bit Character to the output stream as a Short
	this.writeShort(outStream, (short ) CharValue);
}




/**
 * Writes all Characters out as 2 bytes each, or 16 bits per char.<br>
 * @param outStream <i>(Stream )</i> The stream to write to.
 * @param StringValue <i>(String )</i> to write all characters of.
 */
public final void writeChars(final Stream outStream, final String StringValue) throws IOException
{
	Reporter.checkEmptyString("StringValue", StringValue, false);
	char[] chars = StringValue.toCharArray();
	for(int i = 0; i < chars.length; i++) this.writeChar(outStream, chars[i]);
}




/**
 * Write the <i>(boolean )</i> value to the stream as a <i>"byte"</i>. It is advised that
 * a potential series of Boolean Values be written as BooleanTags to fill a byte with bool
 * flags, instead of one bool per byte.
 * @param outStream <i>(Stream )</i>The stream to write to.
 * @param BoolValue <i>(boolean )</i>Boolean to be written to the stream, converted to "byte".
 * @see org.obveza.io.Encoder#readBoolean(Stream )
 */
public final void writeBoolean(final Stream outStream, final boolean BoolValue) throws IOException
{
	//write byte to output stream, converted from a boolean
	this.writeByte(outStream, (byte ) (BoolValue ? 0x01 : 0x00));
}




/**
 * Writes a Boolean Tag to the stream as a single byte built from the given boolean values.
 * @param outStream <i>(Stream )</i>The stream to write to.
 * @param BoolValues <i>(boolean... )</i>Boolean values to be tagged and written to the stream.
 * @see org.obveza.io.Encoder#readBooleanTags(Stream )
 * @see org.obveza.io.BooleanTag
 */
public final void writeBooleanTags(final Stream outStream, final boolean... BoolValues) throws IOException
{
	Reporter.checkEmptyArray("BoolValues", BoolValues);
	//Creates the tag byte from the boolean values
	writeByte(outStream, BooleanTag.getTagList( BoolValues ));
}




/**
 * Writes the primitive short out as 2 bytes.
 * @param outStream <i>(Stream )</i>The stream to write to.
 * @param ShortValue <i>(short )</i>Written out as 2 bytes.
 * @see org.obveza.io.Encoder#readShort(Stream )
 */
public final void writeShort(final Stream outStream, final short ShortValue) throws IOException
{
	Reporter.checkNull("outStream", outStream);
	//write each byte, high byte first :
	this.bitBuffer[0x00] = (byte )((ShortValue >> 0x08) & 0xFF);//short is 2 bytes only
	this.bitBuffer[0x01] = (byte )((ShortValue >> 0x00) & 0xFF);
	outStream.writeBuffer(this.processByte(this.bitBuffer, 0x02), 0x00, 0x02);
}




/**
 * Write an value out to the stream as integer(from -2.1 Billion to 2.1 Billion).<br>
 * @param IntegerValue <i>(int )</i>Written out as 4 bytes.<br>
 * @param outStream <i>(Stream )</i>The stream to write to.
 * @see org.obveza.io.Encoder#readInteger(org.obveza.io.Stream)<br>
 */
public final void writeInteger(final Stream outStream, final int IntegerValue) throws IOException
{
	Reporter.checkNull("outStream", outStream);
	//write each byte, high byte first :
	this.bitBuffer[0x00] = (byte )((IntegerValue >> 0x18) & 0xFF);
	this.bitBuffer[0x01] = (byte )((IntegerValue >> 0x10) & 0xFF);
	this.bitBuffer[0x02] = (byte )((IntegerValue >> 0x08) & 0xFF);
	this.bitBuffer[0x03] = (byte )((IntegerValue >> 0x00) & 0xFF);
	outStream.writeBuffer(this.processByte(this.bitBuffer, 0x04), 0x00, 0x04);
}




/**
 * Write a <i>single precision</i>(32-bit float) value out to the stream as the bits of an integer(4-bytes).
 * @param outStream <i>(Stream )</i>The stream to write to.
 * @param FloatValue <i>(float )</i>To be converted to Integer of Bits.
 * @see org.obveza.io.Encoder#readFloat(Stream )
 */
public final void writeFloat(final Stream outStream, final float FloatValue) throws IOException
{
	//one float is one int and therefore 4 bytes in size
	this.writeInteger(outStream, Float.floatToIntBits(FloatValue));
}




/**
 * Write an value out to the stream as an long(from -9.2x10^18 to 9.2x10^18).
 * @param outStream <i>(Stream )</i>The stream to write to.
 * @param LongValue <i>(long )</i>Written out as 8 bytes.
 * @see org.obveza.io.Encoder#readLong(Stream )
 */
public final void writeLong(final Stream outStream, final long LongValue) throws IOException
{
	Reporter.checkNull("outStream", outStream);
	//write each byte, high byte first :
	this.bitBuffer[0x00] = (byte )((LongValue >> 0x38) & 0xFF);
	this.bitBuffer[0x01] = (byte )((LongValue >> 0x30) & 0xFF);
	this.bitBuffer[0x02] = (byte )((LongValue >> 0x28) & 0xFF);
	this.bitBuffer[0x03] = (byte )((LongValue >> 0x20) & 0xFF);

	this.bitBuffer[0x04] = (byte )((LongValue >> 0x18) & 0xFF);
	this.bitBuffer[0x05] = (byte )((LongValue >> 0x10) & 0xFF);
	this.bitBuffer[0x06] = (byte )((LongValue >> 0x08) & 0xFF);
	this.bitBuffer[0x07] = (byte )((LongValue >> 0x00) & 0xFF);

	outStream.writeBuffer(this.processByte(this.bitBuffer, 0x08), 0x00, 0x08);
}




/**
 * Write an <i>double precision</i>(64-bit float) value out to the stream as the bits of
 * a long(8 bytes).
 * @param outStream <i>(Stream )</i>The stream to write to.
 * @param DoubleValue <i>(double )</i>To be converted to Long(bits) and written.
 * @see org.obveza.io.Encoder#readDouble(org.obveza.io.Stream)
 */
public final void writeDouble(final Stream outStream, final double DoubleValue) throws IOException
{
	//one double is one long and therefore 8 bytes in size
	this.writeLong(outStream, Double.doubleToLongBits(DoubleValue));
}




/**
 * Writes the bytes of a String to the stream, prefixed by their number as a short.
 * @param outStream <i>(Stream )</i>The stream to write to.
 * @param StringValue <i>(String )</i>Converted to an array of bytes and written to the stream.
 * @see org.obveza.io.Encoder#readString(Stream )
 */
public final void writeString(final Stream outStream, final String StringValue) throws IOException
{
	Reporter.checkString("StringValue", StringValue);
	byte[] bytes = StringValue.getBytes();
	Reporter.checkNumberBetween("bytes.length", bytes.length, 0, Short.MAX_VALUE);
	//write number of Bytes to output stream
	this.writeShort(outStream, (short ) bytes.length);
	//write all Bytes from StringValue to output stream, 1 byte each
	outStream.writeBuffer(this.processByte(bytes));
}




/**
 * Writes the bytes of a String to the stream, prefixed by their number as an integer.
 * @param outStream <i>(Stream )</i>The stream to write to.
 * @param StringValue <i>(String )</i>Converted to an array of bytes and written to the stream.
 * @see org.obveza.io.Encoder#readLongString(Stream )
 * @see org.obveza.io.Encoder#writeString(Stream ,  String)
 */
public final void writeLongString(final Stream outStream, final String StringValue) throws IOException
{
	Reporter.checkEmptyString("StringValue", StringValue, false);
	byte[] bytes = StringValue.getBytes();
	//write number of Bytes to output stream
	this.writeInteger(outStream, bytes.length);
	//write all Bytes from StringValue to output stream, 1 byte each
	outStream.writeBuffer(this.processByte(bytes));
}




/**
 * Writes a String, prefixed by its length as a short, as 2 bytes per character.
 * @param outStream <i>(Stream )</i>The stream to write to.
 * @param StringValue <i>(String )</i>Its characters are written to the stream.
 * @see org.obveza.io.Encoder#readUnicodeString(Stream )
 */
public final void writeUnicodeString(final Stream outStream, final String StringValue) throws IOException
{
	Reporter.checkString("StringValue", StringValue);
	//write number of characters to output stream
	this.writeShort(outStream, (short ) StringValue.length());
	//write each character as 2 bytes
	this.writeChars(outStream, StringValue);
}




/**
 * Writes a String, prefixed by its length as an integer, as 2 bytes per character.
 * @param outStream <i>(Stream )</i>The stream to write to.
 * @param StringValue <i>(String )</i>Its characters are written to the stream.
 * @see org.obveza.io.Encoder#readLongUnicodeString(Stream )
 */
public final void writeLongUnicodeString(final Stream outStream, final String StringValue) throws IOException
{
	Reporter.checkEmptyString("StringValue", StringValue, false);
	//write number of characters to output stream
	this.writeInteger(outStream, StringValue.length());
	//write each character as 2 bytes
	this.writeChars(outStream, StringValue);
}




/**
 * Writes the Long-Value in Base 32 as a zero-padded text of 14 characters, the width of the longest long in base 32.
 * @param outStream <i>(Stream )</i>The stream to write to.
 * @param LongValue <i>(long )</i>To be converted to String and written.
 * @see org.obveza.io.Encoder#writeLongAsBase(Stream ,  long, int)
 * @see org.obveza.io.Encoder#readLongFromBase(Stream , int)
 */
public final void writeLongAsBase(final Stream outStream, final long LongValue) throws IOException
{
	this.writeLongAsBase(outStream, LongValue, 32);
}




/**
 * Writes the long value in the given Numeric Base (Ranging from 2 to 35) as a zero-padded
 * text as wide as the longest long in that base (the text of Long.MIN_VALUE), so every value takes the same width.
 * @param outStream <i>(Stream )</i>The stream to write to.
 * @param LongValue <i>(long )</i>To be converted and written as a StringValue with base BaseNum.
 * @param BaseNum <i>(int )</i>Min 2, Max 35
 * @see org.obveza.io.Encoder#readLongFromBase(Stream , int)
 */
public final void writeLongAsBase(final Stream outStream, final long LongValue, final int BaseNum) throws IOException
{
	Reporter.checkNull("outStream", outStream);
	Reporter.checkNumberBetween("BaseNum", BaseNum, 2, 35);
	//Write given Long as text bytes with Specified Base, padded to the width of the longest long in that base.
	outStream.writeBuffer(this.processByte(Encoder.expandString(Encoder.longBaseWidth(BaseNum), Long.toString(LongValue, BaseNum)).getBytes()));
}




/**
 * Writes a copy of the full array to the stream. No length is written.
 * @param outStream <i>(Stream )</i>The stream to write to.
 * @param ByteArray <i>(byte[] )</i>To be written out to the stream.
 * @see org.obveza.io.Encoder#readBytes(Stream , int)
 */
public final void writeByteArray(final Stream outStream, final byte[] ByteArray) throws IOException
{
	Reporter.checkNull("outStream", outStream);
	Reporter.checkNull("ByteArray", ByteArray);
	//write all Bytes from ByteValue to output stream, 1 byte each
	outStream.writeBuffer(this.processByte(ByteArray.clone()));
}




/**
 * Writes the array to the stream from a starting index to its end. No length is written.
 * @param outStream <i>(Stream )</i>The stream to write to.
 * @param ByteArray <i>(byte[] )</i>To be written out to the stream.
 * @param StartIndex <i>(int )</i>To start reading array at.
 * @see org.obveza.io.Encoder#readBytes(Stream , int)
 */
public final void writeByteArray(final Stream outStream, final byte[] ByteArray, final int StartIndex) throws IOException
{
	Reporter.checkNull("outStream", outStream);
	Reporter.checkNull("ByteArray", ByteArray);
	Reporter.checkNumberBetween("StartIndex", StartIndex, 0, ByteArray.length);
	//write all Bytes from ByteValue to output stream, 1 byte each
	outStream.writeBuffer(this.processByte(Arrays.copyOfRange(ByteArray, StartIndex, ByteArray.length)));
}




/**
 * Writes the array to the stream from the Starting Index to the End index. No length is written.
 * @param outStream <i>(Stream )</i>The stream to write to.
 * @param ByteArray <i>(byte[] )</i>To be written out to the stream.
 * @param StartIndex <i>(int )</i>To start reading array at.
 * @param EndIndex <i>(int )</i>To stop reading array at. If greater than length, the
 * bytes past the array are written as zero bytes.
 * @see org.obveza.io.Encoder#readBytes(Stream , int)
 */
public final void writeByteArray(final Stream outStream, final byte[] ByteArray, final int StartIndex, final int EndIndex) throws IOException
{
	Reporter.checkNull("outStream", outStream);
	Reporter.checkNull("ByteArray", ByteArray);
	Reporter.checkNumberBetween("StartIndex", StartIndex, 0, ByteArray.length);
	//write all Bytes from ByteValue to output stream, 1 byte each
	outStream.writeBuffer(this.processByte(Arrays.copyOfRange(ByteArray, StartIndex, EndIndex)));
}




/**
 * Writes a series of Strings to the stream, prefixed by their number as an integer.<br>
 * Strings must not be null.
 * @param outStream <i>(Stream )</i>The stream to write to.
 * @param List <i>(List &lt;String&gt; )</i>To be written out to the stream.
 * @see org.obveza.io.Encoder#readToStringList(Stream , List)
 */
public final void writeStringList(final Stream outStream, final List<String> List) throws IOException
{
	Reporter.checkNull("List", List);
	this.writeStringList(outStream, List, 0x00, List.size());
}




/**
 * Writes a series of Strings to the stream, prefixed by their number as an integer.<br>
 * Strings must not be null.
 * @param outStream <i>(Stream )</i>The stream to write to.
 * @param List <i>(List &lt;String&gt; )</i>To be written out to the stream.
 * @param StartIndex <i>(int )</i>To start reading the list at.
 * @see org.obveza.io.Encoder#readToStringList(Stream , List)
 */
public final void writeStringList(final Stream outStream, final List<String> List, final int StartIndex) throws IOException
{
	Reporter.checkNull("List", List);
	this.writeStringList(outStream, List, StartIndex, List.size());
}




/**
 * Writes a series of Strings to the stream, prefixed by their number as an integer.<br>
 * Strings must not be null.
 * @param outStream <i>(Stream )</i>The stream to write to.
 * @param List <i>(List &lt;String&gt; )</i>To be written out to the stream.
 * @param StartIndex <i>(int )</i>To start reading the list at.
 * @param EndIndex <i>(int )</i>To stop reading list at.
 * @see org.obveza.io.Encoder#readToStringList(Stream , List)
 */
public final void writeStringList(final Stream outStream, final List<String> List, final int StartIndex, final int EndIndex) throws IOException
{
	Reporter.checkNull("List", List);
	Reporter.checkNull("outStream", outStream);
	//write the number of Strings to the stream
	this.writeInteger(outStream, EndIndex - StartIndex);
	//loop to write each string with encoding : <2-length-bytes String>
	for(int i = StartIndex; i < EndIndex; i++) this.writeString(outStream, List.get(i));
}




/**
 * Writes a series of Strings to the stream, prefixed by their number as a short.<br>
 * Strings must not be null.
 * @param outStream <i>(Stream )</i>The stream to write to.
 * @param List <i>(List &lt;String&gt; )</i>To be written out to the stream.
 * @see org.obveza.io.Encoder#readToShortStringList(Stream , List)
 */
public final void writeShortStringList(final Stream outStream, final List<String> List) throws IOException
{
	Reporter.checkNull("List", List);
	this.writeShortStringList(outStream, List, 0x00, List.size());
}




/**
 * Writes a series of Strings to the stream, prefixed by their number as a short.<br>
 * Strings must not be null.
 * @param outStream <i>(Stream )</i>The stream to write to.
 * @param List <i>(List &lt;String&gt; )</i>To be written out to the stream.
 * @param StartIndex <i>(int )</i>To start reading the list at.
 * @see org.obveza.io.Encoder#readToShortStringList(Stream , List)
 */
public final void writeShortStringList(final Stream outStream, final List<String> List, final int StartIndex) throws IOException
{
	Reporter.checkNull("List", List);
	this.writeShortStringList(outStream, List, StartIndex, List.size());
}




/**
 * Writes a series of Strings to the stream, prefixed by their number as a short.<br>
 * Strings must not be null.
 * @param outStream <i>(Stream )</i>The stream to write to.
 * @param List <i>(List &lt;String&gt; )</i>To be written out to the stream.
 * @param StartIndex <i>(int )</i>To start reading the list at.
 * @param EndIndex <i>(int )</i>To stop reading list at.
 * @see org.obveza.io.Encoder#readToShortStringList(Stream , List)
 */
public final void writeShortStringList(final Stream outStream, final List<String> List, final int StartIndex, final int EndIndex) throws IOException
{
	Reporter.checkNull("List", List);
	Reporter.checkNull("outStream", outStream);
	Reporter.checkNumberBetween("List.size()", List.size(), 0, Short.MAX_VALUE);
	//write the number of Strings to the stream
	this.writeShort(outStream, (short ) (EndIndex - StartIndex));
	//loop to write each string with encoding : <2-length-bytes String>
	for(int i = StartIndex; i < EndIndex; i++) this.writeString(outStream, List.get(i));
}




/**
 * Writes a series of ItemStorage objects to the stream, prefixed by their number as an
 * integer.<br>Storages cannot be null.
 * @param outStream <i>(Stream )</i>The stream to write to.
 * @param List <i>(List &lt;? extends ItemStorage&gt; )</i>ItemStorages to be written out
 * to the stream.
 * @see org.obveza.io.Encoder#readStorageList(Stream , Class, List)
 */
public final void writeStorageList(final Stream outStream, final List<? extends ItemStorage> List) throws IOException
{
	Reporter.checkNull("List", List);
	this.writeStorageList(outStream, List, 0x00, List.size());
}




/**
 * Writes a series of ItemStorage objects to the stream, prefixed by their number as an
 * integer.<br>Storages cannot be null.
 * @param outStream <i>(Stream )</i>The stream to write to.
 * @param List <i>(List &lt;? extends ItemStorage&gt; )</i>ItemStorages to be written out
 * to the stream.
 * @param StartIndex <i>(int )</i>On the list to start reading at and writing out from.
 * @see org.obveza.io.Encoder#readStorageList(Stream , Class, List)
 */
public final void writeStorageList(final Stream outStream, final List<? extends ItemStorage> List, final int StartIndex) throws IOException
{
	Reporter.checkNull("List", List);
	this.writeStorageList(outStream, List, StartIndex, List.size());
}




/**
 * Writes a series of ItemStorage objects to the stream, prefixed by their number as an
 * integer.<br>Storages cannot be null.
 * @param outStream <i>(Stream )</i>The stream to write to.
 * @param List <i>(List &lt;? extends ItemStorage&gt; )</i>ItemStorages to be written out
 * to the stream.
 * @param StartIndex <i>(int )</i>On the list to start reading at and writing out from.
 * @param EndIndex <i>(int )</i>On the list to stop reading at and putting into the stream.
 * @see org.obveza.io.Encoder#readStorageList(Stream , Class, List)
 */
public final void writeStorageList(final Stream outStream, final List<? extends ItemStorage> List, final int StartIndex, final int EndIndex) throws IOException
{
	Reporter.checkNull("List", List);
	Reporter.checkNull("outStream", outStream);
	//write the number of Storages to the stream
	this.writeInteger(outStream, EndIndex - StartIndex);
	//loop to let each storage write itself
	for(int i = StartIndex; i < EndIndex; i++) List.get(i).writeStorage(this, outStream);
}




/**
 * Writes a series of ItemStorage objects to the stream, prefixed by their number as a
 * short.<br>Storages cannot be null.
 * @param outStream <i>(Stream )</i>The stream to write to.
 * @param List <i>(List &lt;? extends ItemStorage&gt; )</i>ItemStorages to be written
 * out to the stream.
 * @see org.obveza.io.Encoder#readShortStorageList(Stream , Class, List)
 */
public final void writeShortStorageList(final Stream outStream, final List<? extends ItemStorage> List) throws IOException
{
	Reporter.checkNull("List", List);
	this.writeShortStorageList(outStream, List, 0x00, List.size());
}




/**
 * Writes a series of ItemStorage objects to the stream, prefixed by their number as a
 * short.<br>Storages cannot be null.
 * @param outStream <i>(Stream )</i>The stream to write to.
 * @param List <i>(List &lt;? extends ItemStorage&gt; )</i>ItemStorages to be written
 * out to the stream.
 * @param StartIndex <i>(int )</i>On the list to start reading at and writing out from.
 * @see org.obveza.io.Encoder#readShortStorageList(Stream , Class, List)
 */
public final void writeShortStorageList(final Stream outStream, final List<? extends ItemStorage> List, final int StartIndex) throws IOException
{
	Reporter.checkNull("List", List);
	this.writeShortStorageList(outStream, List, StartIndex, List.size());
}




/**
 * Writes a series of ItemStorage objects to the stream, prefixed by their number as a
 * short.<br>Storages cannot be null.
 * @param outStream <i>(Stream )</i>The stream to write to.
 * @param List <i>(List &lt;? extends ItemStorage&gt; )</i>ItemStorages to be written
 * out to the stream.
 * @param StartIndex <i>(int )</i>On the list to start reading at and writing out from.
 * @param EndIndex <i>(int )</i>On the list to stop reading at and putting into the stream.
 * @see org.obveza.io.Encoder#readShortStorageList(Stream , Class, List)
 */
public final void writeShortStorageList(final Stream outStream, final List<? extends ItemStorage> List, final int StartIndex, final int EndIndex) throws IOException
{
	Reporter.checkNull("List", List);
	Reporter.checkNull("outStream", outStream);
	Reporter.checkNumberBetween("List.size()", List.size(), 0, Short.MAX_VALUE);
	//write the number of Storages to the stream
	this.writeShort(outStream, (short ) (EndIndex - StartIndex));
	//loop to let each storage write itself
	for(int i = StartIndex; i < EndIndex; i++) List.get(i).writeStorage(this, outStream);
}




/**
 * Adds a series of Strings found on the given inStream to the List, prefixed by their
 * number as an integer.
 * @param inStream <i>(Stream )</i>The stream to read from.
 * @param List <i>(List &lt;String&gt; )</i>The List to Add Strings to
 * @see org.obveza.io.Encoder#writeStringList(Stream , List)
 */
public final void readToStringList(final Stream inStream, final List<String> List) throws IOException
{
	Reporter.checkNull("List", List);
	Reporter.checkNull("inStream", inStream);
	//read the number of Strings to add to list
	int x = this.readInteger(inStream);
	//Make ArrayLists and Vectors big enough for all added Strings at once
	if(List instanceof ArrayList) ((ArrayList<?> ) List).ensureCapacity(Math.min(x, Encoder.bitChunk));
	if(List instanceof Vector) ((Vector<?> ) List).ensureCapacity(Math.min(x, Encoder.bitChunk));
	//Loop to read each string with encoding : <2-length-bytes String>
	for(int i=0; i < x; i++) List.add(this.readString(inStream));
}




/**
 * Adds a series of Strings found on the given inStream to the List, prefixed by their
 * number as an integer, inserting them from the given index.
 * @param inStream <i>(Stream )</i>The stream to read from.
 * @param List <i>(List &lt;String&gt; )</i>the list to add each String to
 * @param StartIndex <i>(int )</i>The start index on the list for the first String to add to.
 * @see org.obveza.io.Encoder#writeStringList(Stream , List)
 */
public final void readToStringList(final Stream inStream, final List<String> List, int StartIndex) throws IOException
{
	Reporter.checkNull("List", List);
	Reporter.checkNull("inStream", inStream);
	Reporter.checkNumberBetween("StartIndex", StartIndex, 0, List.size());
	//read the number of Strings to add to List
	int x = this.readInteger(inStream);
	//make ArrayLists and Vectors to have enough space for all added strings(otherwise object increases too many times at once!)
	if(List instanceof ArrayList) ((ArrayList<?> ) List).ensureCapacity(Math.min(x, Encoder.bitChunk));
	if(List instanceof Vector) ((Vector<?> ) List).ensureCapacity(Math.min(x, Encoder.bitChunk));
	//loop to read each string with encoding : <2-length-bytes String>
	for(int i = 0; i < x; i++) List.add(StartIndex++, this.readString(inStream));
}




/**
 * Adds a series of Strings found on the given inStream to the List, prefixed by their
 * number as a short.
 * @param inStream <i>(Stream )</i>The stream to read from.
 * @param List <i>(List &lt;String&gt; )</i>The List to Add Strings to
 * @see org.obveza.io.Encoder#writeShortStringList(Stream , List)
 */
public final void readToShortStringList(final Stream inStream, final List<String> List) throws IOException
{
	Reporter.checkNull("List", List);
	Reporter.checkNull("inStream", inStream);
	//read the number of Strings to add to List
	short x = this.readShort(inStream);
	//Make ArrayLists and Vectors big enough for all added Strings at once
	if(List instanceof ArrayList) ((ArrayList<?> ) List).ensureCapacity(x);
	if(List instanceof Vector) ((Vector<?> ) List).ensureCapacity(x);
	//Loop to read each string with encoding : <2-length-bytes String>
	for(short i = 0; i < x; i++) List.add(this.readString(inStream));
}




/**
 * Adds a series of Strings found on the given inStream to the List, prefixed by their
 * number as a short, inserting them from the given index.
 * @param inStream <i>(Stream )</i>The stream to read from.
 * @param List <i>(List &lt;String&gt; )</i>The List to Add Strings to
 * @param StartIndex <i>(int )</i>The start index on the list for the first String to add to.
 * @see org.obveza.io.Encoder#writeShortStringList(Stream , List)
 */
public final void readToShortStringList(final Stream inStream, final List<String> List, int StartIndex) throws IOException
{
	Reporter.checkNull("List", List);
	Reporter.checkNull("inStream", inStream);
	Reporter.checkNumberBetween("StartIndex", StartIndex, 0, List.size());
	//read the number of Strings to add to List
	short x = this.readShort(inStream);
	//Make ArrayLists and Vectors big enough for all added Strings at once
	if(List instanceof ArrayList) ((ArrayList<?> ) List).ensureCapacity(x);
	if(List instanceof Vector) ((Vector<?> ) List).ensureCapacity(x);
	//Loop to read each string with encoding : <2-length-bytes String>
	for(short i = 0; i < x; i++) List.add(StartIndex++, this.readString(inStream));
}




/**
 * Adds the series of Storages found on the given inStream, prefixed by their number as
 * an integer, to the List. Each Storage is created with the public no-argument constructor
 * of the given class.
 * @param inStream <i>(Stream )</i>The stream to read from.
 * @param StorageClass <i>(Class&lt;? extends ItemStorage&gt; )</i>The Class To Be Used
 * for each Storage.
 * @param List <i>(List &lt;? extends ItemStorage&gt; )</i>The List to Add ItemStorages
 * to
 * @see org.obveza.io.Encoder#writeStorageList(Stream , List)
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final void readStorageList(final Stream inStream, final Class< ? extends ItemStorage> StorageClass, final List<? extends ItemStorage> List) throws IOException
{
	Reporter.checkNull("List", List);
	Reporter.checkNull("outStream", inStream);
	Reporter.checkNull("StorageClass", StorageClass);
	//read the number of Storages to add to List
	int x = this.readInteger(inStream);
	//Make ArrayLists and Vectors big enough for all added Storages at once
	if(List instanceof ArrayList) ((ArrayList<?> ) List).ensureCapacity(Math.min(x, Encoder.bitChunk));
	if(List instanceof Vector) ((Vector<?> ) List).ensureCapacity(Math.min(x, Encoder.bitChunk));
	//Loop to create and read each storage
	try
	{
		Constructor< ? extends ItemStorage> con = StorageClass.getConstructor();
		ItemStorage temp = null;
		for(int i = 0; i < x; i++)
		{
			try
			{
				temp = con.newInstance();
				if(temp != null)
				{
					temp.readStorage(this, inStream);
					((List ) List).add(temp);
				}
			} catch (InstantiationException e)
			{
				Reporter.error("IO", "ENCODER_DECODE_STORAGE", e);
			} catch (IllegalAccessException e)
			{
				Reporter.error("IO", "ENCODER_DECODE_STORAGE", e);
			} catch (IllegalArgumentException e)
			{
				Reporter.error("IO", "ENCODER_DECODE_STORAGE", e);
			} catch (InvocationTargetException e)
			{
				Reporter.error("IO", "ENCODER_DECODE_STORAGE", e);
			}
		}
	} catch (SecurityException e)
	{
		Reporter.error("IO", "ENCODER_DECODE_STORAGE", e);
		throw new IOException(e);
	} catch (NoSuchMethodException e)
	{
		Reporter.error("IO", "ENCODER_DECODE_STORAGE", "No constructor avalible for \""+StorageClass.getName()+"\"!");
		throw new IOException("No constructor avalible for \""+StorageClass.getName()+"\"!");
	}
}




/**
 * Adds the series of Storages found on the given inStream, prefixed by their number as
 * an integer, to the List from the given index. Each Storage is created with the public
 * no-argument constructor of the given class.
 * @param inStream <i>(Stream )</i>The stream to read from.
 * @param StorageClass <i>(Class&lt;? extends ItemStorage&gt; )</i>The Class To Be Used
 * for each Storage.
 * @param List <i>(List &lt;? extends ItemStorage&gt; )</i>The List to Add ItemStorages
 * to
 * @param StartIndex <i>(int )</i>The start index on the list for the first ItemStorage
 * to add to.
 * @see org.obveza.io.Encoder#writeStorageList(Stream , List)
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final void readStorageList(final Stream inStream, final Class< ? extends ItemStorage> StorageClass, final List<? extends ItemStorage> List, int StartIndex) throws IOException
{
	Reporter.checkNull("List", List);
	Reporter.checkNull("outStream", inStream);
	Reporter.checkNull("StorageClass", StorageClass);
	//read the number of Storages to add to List
	int x = this.readInteger(inStream);
	//Make ArrayLists and Vectors big enough for all added Storages at once
	if(List instanceof ArrayList) ((ArrayList<?> ) List).ensureCapacity(Math.min(x, Encoder.bitChunk));
	if(List instanceof Vector) ((Vector<?> ) List).ensureCapacity(Math.min(x, Encoder.bitChunk));
	//Loop to create and read each storage
	try
	{
		Constructor< ? extends ItemStorage> con = StorageClass.getConstructor();
		ItemStorage temp = null;
		for(int i = 0; i < x; i++)
		{
			try
			{
				temp = con.newInstance();
				if(temp != null)
				{
					temp.readStorage(this, inStream);
					((List ) List).add(StartIndex++, temp);
				}
			} catch (InstantiationException e)
			{
				Reporter.error("IO", "ENCODER_DECODE_STORAGE", e);
			} catch (IllegalAccessException e)
			{
				Reporter.error("IO", "ENCODER_DECODE_STORAGE", e);
			} catch (IllegalArgumentException e)
			{
				Reporter.error("IO", "ENCODER_DECODE_STORAGE", e);
			} catch (InvocationTargetException e)
			{
				Reporter.error("IO", "ENCODER_DECODE_STORAGE", e);
			}
		}
	} catch (SecurityException e)
	{
		Reporter.error("IO", "ENCODER_DECODE_STORAGE", e);
		throw new IOException(e);
	} catch (NoSuchMethodException e)
	{
		Reporter.error("IO", "ENCODER_DECODE_STORAGE", "No constructor avalible for \""+StorageClass.getName()+"\"!");
		throw new IOException("No constructor avalible for \""+StorageClass.getName()+"\"!");
	}
}




/**
 * Adds the series of Storages found on the given inStream, prefixed by their number as
 * a short, to the List. Each Storage is created with the public no-argument constructor
 * of the given class.
 * @param inStream <i>(Stream )</i>The stream to read from.
 * @param StorageClass <i>(Class&lt;? extends ItemStorage&gt; )</i>The Class To Be Used
 * for each Storage.
 * @param List <i>(List &lt;? extends ItemStorage&gt; )</i>The List to Add ItemStorages
 * to
 * @see org.obveza.io.Encoder#writeShortStorageList(Stream , List)
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final void readShortStorageList(final Stream inStream, final Class< ? extends ItemStorage> StorageClass, final List<? extends ItemStorage> List) throws IOException
{
	Reporter.checkNull("List", List);
	Reporter.checkNull("outStream", inStream);
	Reporter.checkNull("StorageClass", StorageClass);
	//read the number of Storages to add to List
	short x = this.readShort(inStream);
	//Make ArrayLists and Vectors big enough for all added Storages at once
	if(List instanceof ArrayList) ((ArrayList<?> ) List).ensureCapacity(x);
	if(List instanceof Vector) ((Vector<?> ) List).ensureCapacity(x);
	//Loop to create and read each storage
	try
	{
		Constructor< ? extends ItemStorage> con = StorageClass.getConstructor();
		ItemStorage temp = null;
		for(short i = 0; i < x; i++)
		{
			try
			{
				temp = con.newInstance();
				if(temp != null)
				{
					temp.readStorage(this, inStream);
					((List ) List).add(temp);
				}
			} catch (InstantiationException e)
			{
				Reporter.error("IO", "ENCODER_DECODE_STORAGE", e);
			} catch (IllegalAccessException e)
			{
				Reporter.error("IO", "ENCODER_DECODE_STORAGE", e);
			} catch (IllegalArgumentException e)
			{
				Reporter.error("IO", "ENCODER_DECODE_STORAGE", e);
			} catch (InvocationTargetException e)
			{
				Reporter.error("IO", "ENCODER_DECODE_STORAGE", e);
			}
		}
	} catch (SecurityException e)
	{
		Reporter.error("IO", "ENCODER_DECODE_STORAGE", e);
		throw new IOException(e);
	} catch (NoSuchMethodException e)
	{
		Reporter.error("IO", "ENCODER_DECODE_STORAGE", "No constructor avalible for \""+StorageClass.getName()+"\"!");
		throw new IOException("No constructor avalible for \""+StorageClass.getName()+"\"!");
	}
}




/**
 * Adds the series of Storages found on the given inStream, prefixed by their number as
 * a short, to the List from the given index. Each Storage is created with the public
 * no-argument constructor of the given class.
 * @param inStream <i>(Stream )</i>The stream to read from.
 * @param StorageClass <i>(Class&lt;? extends ItemStorage&gt; )</i>The Class To Be Used
 * for each Storage.
 * @param List <i>(List &lt;? extends ItemStorage&gt; )</i>The List to Add ItemStorages
 * to
 * @param StartIndex <i>(int )</i>The start index on the list for the first ItemStorage
 * to add to.
 * @see org.obveza.io.Encoder#writeShortStorageList(Stream , List)
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final void readShortStorageList(final Stream inStream, final Class< ? extends ItemStorage> StorageClass, final List<? extends ItemStorage> List, int StartIndex) throws IOException
{
	Reporter.checkNull("List", List);
	Reporter.checkNull("outStream", inStream);
	Reporter.checkNull("StorageClass", StorageClass);
	//read the number of Storages to add to List
	short x = this.readShort(inStream);
	//Make ArrayLists and Vectors big enough for all added Storages at once
	if(List instanceof ArrayList) ((ArrayList<?> ) List).ensureCapacity(x);
	if(List instanceof Vector) ((Vector<?> ) List).ensureCapacity(x);
	//Loop to create and read each storage
	try
	{
		Constructor< ? extends ItemStorage> con = StorageClass.getConstructor();
		ItemStorage temp = null;
		for(short i = 0; i < x; i++)
		{
			try
			{
				temp = con.newInstance();
				if(temp != null)
				{
					temp.readStorage(this, inStream);
					((List ) List).add(StartIndex++, temp);
				}
			} catch (InstantiationException e)
			{
				Reporter.error("IO", "ENCODER_DECODE_STORAGE", e);
			} catch (IllegalAccessException e)
			{
				Reporter.error("IO", "ENCODER_DECODE_STORAGE", e);
			} catch (IllegalArgumentException e)
			{
				Reporter.error("IO", "ENCODER_DECODE_STORAGE", e);
			} catch (InvocationTargetException e)
			{
				Reporter.error("IO", "ENCODER_DECODE_STORAGE", e);
			}
		}
	} catch (SecurityException e)
	{
		Reporter.error("IO", "ENCODER_DECODE_STORAGE", e);
		throw new IOException(e);
	} catch (NoSuchMethodException e)
	{
		Reporter.error("IO", "ENCODER_DECODE_STORAGE", "No constructor avalible for \""+StorageClass.getName()+"\"!");
		throw new IOException("No constructor avalible for \""+StorageClass.getName()+"\"!");
	}
}




//******************************************************************************** Encoder Methods


/**
 * Scrambles the bytes in place as they would be written, if the encoder permission is
 * granted. Each call scrambles them again.
 * @param inByte <i>(byte[] )</i>Array to process.
 * @see org.obveza.io.Encoder#orginizeByte(byte[])
 */
public final void shuffleByte(final byte[] inByte)
{
	Reporter.checkEmptyArray("inByte", inByte);
	//Scrambles an array of bytes as long as obfuscation is enabled
	this.processByte(inByte);
}




/**
 * Reverses {@link #shuffleByte(byte[])} on the bytes in place, if the encoder permission
 * is granted. Each call reverses it again.
 * @param inByte <i>(byte[] )</i>Array to deprocess.
 * @see org.obveza.io.Encoder#shuffleByte(byte[])
 */
public final void orginizeByte(final byte[] inByte)
{
	Reporter.checkEmptyArray("inByte", inByte);
	//Orders an array of bytes back as long as obfuscation is enabled
	this.deprocessByte(inByte);
}




//******************************************************************************** Decoding Methods


/**
 * Gets a single byte from the stream and turns it into a (boolean ); true only if it is 1.
 * @param inStream <i>(Stream )</i>The stream to read from.
 * @see org.obveza.io.Encoder#writeBoolean(Stream ,  boolean)
 */
public final boolean readBoolean(final Stream inStream) throws IOException
{
	Reporter.checkNull("inStream", inStream);
	this.fillBuffer(inStream, 0x01);
	//convert byte to a boolean
	if(this.bitBuffer[0x00] == 0x01) return true;
	else return false;
}




/**
 * Checks two Encoder's functional values for equality.<br> Uses: <i>type</i>,
 * <i>a</i>, <i>b</i>, and <i>c</i>.
 * @param compareItem <i>(Object )</i>To be checked with current Encoder.
 * @see org.obveza.io.Encoder#hashCode()
 */
@Override
public final boolean equals(final Object compareItem)
{
	if(compareItem instanceof Encoder)
	{
		if(this.bitType != ((Encoder ) compareItem).bitType) return false;
		else if(this.bitA != ((Encoder ) compareItem).bitA) return false;
		else if(this.bitB != ((Encoder ) compareItem).bitB) return false;
		else if(this.bitC != ((Encoder ) compareItem).bitC) return false;
		else return true;
	} else return false;
}




/**
 * Gets a single signed byte from the stream.<br>
 * @param inStream <i>(Stream )</i>The stream to read from.
 * @see org.obveza.io.Encoder#writeByte(Stream ,  byte)
 */
public final byte readByte(final Stream inStream) throws IOException
{
	Reporter.checkNull("inStream", inStream);
	this.fillBuffer(inStream, 0x01);
	return this.bitBuffer[0x00];
}




/**
 * Gets a character written out as 2 bytes.
 * @param inStream <i>(Stream )</i>The stream to read from.
 * @see org.obveza.io.Encoder#writeChar(org.obveza.io.Stream ,  char)
 */
public final char readChar(final Stream inStream) throws IOException
{
	return (char ) this.readShort(inStream);
}




/**
 * Retrieves the value from the stream as a signed short(-32768 to 32767).
 * <br>It has been stuck into the space of 2 bytes.
 * @param inStream <i>(Stream )</i>The stream to read from.
 * @see org.obveza.io.Encoder#writeShort(Stream ,  short)
 */
public final short readShort(final Stream inStream) throws IOException
{
	Reporter.checkNull("inStream", inStream);
	this.fillBuffer(inStream, 0x02);
	return (short ) ( (this.bitBuffer[0x00] & 0xFF) << 8 | (this.bitBuffer[0x01] & 0xFF) );
}




/**
 * Retrieves the unSigned byte value from the stream Note That the returned value will
 * be 0 - 255.
 * @param inStream <i>(Stream )</i>The stream to read from.
 * @see org.obveza.io.Encoder#writeByte(Stream ,  byte)
 */
public final int readUnsignedByte(final Stream inStream) throws IOException
{
	Reporter.checkNull("inStream", inStream);
	this.fillBuffer(inStream, 0x01);
	return this.bitBuffer[0x00] & 0xFF;
}




/**
 * Retrieves the unSigned short value from the stream Note That the returned value will
 * be 0 - 65535.
 * @param inStream <i>(Stream )</i>The stream to read from.
 * @see org.obveza.io.Encoder#writeShort(Stream ,  short)
 * @see org.obveza.io.Encoder#readShort(Stream )
 */
public final int readUnsignedShort(final Stream inStream) throws IOException
{
	Reporter.checkNull("inStream", inStream);
	this.fillBuffer(inStream, 0x02);
	return ( (this.bitBuffer[0x00] & 0xFF) << 8 | (this.bitBuffer[0x01] & 0xFF) );
}




/**
 * Retrieves the value from the stream as a integer( -2.1 Billion - 2.1 Billion).<br>
 * It has been stuck into the space of 4 bytes.<br>
 * @param inStream <i>(Stream )</i>The stream to read from.
 * @see org.obveza.io.Encoder#writeInteger(Stream ,  int)
 */
public final int readInteger(final Stream inStream) throws IOException
{
	Reporter.checkNull("inStream", inStream);
	this.fillBuffer(inStream, 0x04);
	return ( (this.bitBuffer[0x00] & 0xFF) << 0x18 | (this.bitBuffer[0x01] & 0xFF) << 0x10 | (this.bitBuffer[0x02] & 0xFF) << 0x08 | this.bitBuffer[0x03] & 0xFF );
}




/**
 * Hashes This Encoder's <i>type</i>, <i>a</i>, <i>b</i>, and <i>c</i> values as
 * type + a*b*c.
 * @see org.obveza.io.Encoder#equals(Object)
 */
@Override
public final int hashCode()
{
	return this.bitType + (this.bitA*this.bitB*this.bitC);
}




/**
 * Retrieves the value from the stream as a float, held in the bits of an integer(4-bytes).
 * @param inStream <i>(Stream )</i>The stream to read from.
 * @see org.obveza.io.Encoder#writeFloat(Stream ,  float)
 */
public final float readFloat(final Stream inStream) throws IOException
{
	//reading the float from the stream as bits; 1 float = 1 int = 4 bytes
	return Float.intBitsToFloat(this.readInteger(inStream));
}




/**
 * Retrieves the value from the stream as a signed long(from -9.2X10^18 to 9.2X10^18).<br>
 * It has been stuck into the space of 8 bytes.
 * @param inStream <i>(Stream )</i>The stream to read from.
 * @see org.obveza.io.Encoder#writeLong(Stream ,  long)
 */
public final long readLong(final Stream inStream) throws IOException
{
	Reporter.checkNull("inStream", inStream);
	this.fillBuffer(inStream, 0x08);
	return ( ( ( long ) this.bitBuffer[0x00] ) << 0x38 ) + ( ( ( long ) (this.bitBuffer[0x01] & 0xFF) ) << 0x30 ) + ( ( ( long ) (this.bitBuffer[0x02] & 0xFF) ) << 0x28 )
		+ ( ( ( long ) (this.bitBuffer[0x03] & 0xFF) ) << 0x20 ) + ( ( ( long ) (this.bitBuffer[0x04] & 0xFF) ) << 0x18 )
		+ ( (this.bitBuffer[0x05] & 0xFF) << 0x10 ) + ( (this.bitBuffer[0x06] & 0xFF) << 0x08 ) + ( (this.bitBuffer[0x07] & 0xFF) << 0x00 );
}




/**
 * Reads back a long written in base 32 with {@link #writeLongAsBase(Stream, long)}.
 * @param inStream <i>(Stream )</i>The stream to read from.
 * @see org.obveza.io.Encoder#writeLongAsBase(Stream ,  long)
 * @see org.obveza.io.Encoder#readLongFromBase(Stream , int)
 */
public final long readLongFromBase(final Stream inStream) throws IOException
{
	return this.readLongFromBase(inStream, 32);
}




/**
 * The Encoding functions using a base can be decoded later with this function; BaseNum
 * must match the encoding to make it readable.
 * @param inStream <i>(Stream )</i>The stream to read from.
 * @param BaseNum <i>(int ) </i>The base the value was written with.
 * @see org.obveza.io.Encoder#writeLongAsBase(Stream ,  long, int)
 * @see org.obveza.io.Encoder#readLongFromBase(Stream )
 */
public final long readLongFromBase(final Stream inStream, final int BaseNum) throws IOException
{
	Reporter.checkNull("inStream", inStream);
	//read the width the writer pads to: that of the longest long in this base
	final byte[] text = this.deprocessByte(this.readRaw(inStream, Encoder.longBaseWidth(BaseNum)));
	try
	{
		return Long.parseLong(new String(text), BaseNum);
	} catch (NumberFormatException e)
	{
		Reporter.error("IO", "STREAM_FORMAT", "Number Format was incorrect!");
		throw new IOException("Number Format was incorrect!");
	}
}




/**
 * Retrieves the value from the stream as a double
 * @param inStream <i>(Stream )</i>The stream to read from.
 * @see org.obveza.io.Encoder#writeDouble(org.obveza.io.Stream ,  double)
 */
public final double readDouble(final Stream inStream) throws IOException
{
	//reading the long from the stream as bits; 1 long = 8 bytes
	return Double.longBitsToDouble(this.readLong(inStream));
}




/**
 * Shows the type of this Encoder.<br>Ex: <i>Encoder [2]</i>.
 *
 * @see org.obveza.io.Encoder#hashCode()
 */
@Override
public final String toString()
{
	return new StringBuilder("Encoder [" ).append(this.bitType ).append("]" ).toString();
}




/**
 * Retrieves a string whose number of bytes is stored as a short from the stream.
 * @param inStream <i>(Stream )</i>The stream to read from.
 * @see org.obveza.io.Encoder#writeString(Stream ,  String)
 */
public final String readString(final Stream inStream) throws IOException
{
	Reporter.checkNull("inStream", inStream);
	//From the stream, get the next Number of bytes(16bit or short) to recreate String with
	short length = this.readShort(inStream);
	Encoder.checkLength(length);
	//Create a string from the stream using the bytes
	if(length > this.bitBuffer.length)
	{
		byte[] buffer = new byte[length];
		inStream.readBuffer(buffer, length);
		return new String(this.deprocessByte(buffer), 0, length);
	}else
	{
		this.fillBuffer(inStream, length);
		return new String(this.bitBuffer, 0, length);
	}
}




/**
 * Retrieves a string whose number of bytes is stored as an integer from the stream.
 * @param inStream <i>(Stream )</i>The stream to read from.
 * @see org.obveza.io.Encoder#writeLongString(Stream ,  String)
 */
public final String readLongString(final Stream inStream) throws IOException
{
	Reporter.checkNull("inStream", inStream);
	//From the stream, get the next Number of bytes(32bit or integer) to recreate String with
	int length = this.readInteger(inStream);
	Encoder.checkLength(length);
	//Create a string from the stream using the bytes
	if(length > this.bitBuffer.length)
	{
		byte[] buffer = this.readRaw(inStream, length);
		return new String(this.deprocessByte(buffer), 0, length);
	}else
	{
		this.fillBuffer(inStream, length);
		return new String(this.bitBuffer, 0, length);
	}
}




/**
 * Retrieves a string whose number of characters is stored as a short from the stream,
 * 2 bytes per character.
 * @param inStream <i>(Stream )</i>The stream to read from.
 * @see org.obveza.io.Encoder#writeUnicodeString(org.obveza.io.Stream ,  String)
 */
public final String readUnicodeString(final Stream inStream) throws IOException
{
	Reporter.checkNull("inStream", inStream);
	//We can use this loop length to read all characters from the array
	short length = this.readShort(inStream);
	Encoder.checkLength(length);
	//after reading the length of the array, we can read the char array from it in the loop below
	char[] chars = new char[length];
	//this loop reads each character from the stream
	for(short i = 0; i < length; i++) chars[i] = this.readChar(inStream);
	return new String(chars, 0, length);
}




/**
 * Retrieves a string whose number of characters is stored as an integer from the stream,
 * 2 bytes per character.
 * @param inStream <i>(Stream )</i>The stream to read from.
 * @see org.obveza.io.Encoder#writeLongUnicodeString(org.obveza.io.Stream ,  String)
 */
public final String readLongUnicodeString(final Stream inStream) throws IOException
{
	Reporter.checkNull("inStream", inStream);
	//We can use this loop length to read all characters from the array
	int length = this.readInteger(inStream);
	Encoder.checkLength(length);
	//after reading the length of the array, we can read the characters from it in the loop below
	StringBuilder chars = new StringBuilder(Math.min(length, Encoder.bitChunk));
	//this loop reads each character from the stream
	for(int i = 0; i < length; i++) chars.append(this.readChar(inStream));
	return chars.toString();
}




/**
 * Retrieves the given number of <b>single-byte</b>values from the stream as an array.
 * @param inStream <i>(Stream )</i>The stream to read from.
 * @param BytesToRead <i>(int )</i>Must not be negative.
 * @see org.obveza.io.Encoder#writeBytes(Stream ,  String)
 */
public final byte[] readBytes(final Stream inStream, final int BytesToRead) throws IOException
{
	Reporter.checkNull("inStream", inStream);
	Reporter.checkNumberBelowZero("BytesToRead", BytesToRead);
	//From the stream, build the byte array from the bytes on it.
	byte[] buffer = new byte[BytesToRead];
	//Read the buffer from the stream :
	inStream.readBuffer(buffer, BytesToRead);
	//Send array to UnProtector :
	return this.deprocessByte(buffer);
}




/**
 * Retrieves the given number of <b>single-byte</b>values from the stream as an array
 * of values from 0 to 255.
 * @see org.obveza.io.Encoder#readBytes(org.obveza.io.Stream ,  int)
 */
public final int[] readUnsignedBytes(final Stream inStream, final int BytesToRead) throws IOException
{
	Reporter.checkNull("inStream", inStream);
	Reporter.checkNumberBelowZero("BytesToRead", BytesToRead);

	byte[] buffer = new byte[BytesToRead];
	inStream.readBuffer(buffer, BytesToRead);
	this.deprocessByte(buffer);
	int[] temp = new int[buffer.length];

	for(int i = 0; i < temp.length; i++) temp[i] = buffer[i] & 0xFF; //setting value to unsigned byte

	return temp;
}

/**
 * The Boolean Tag is used to hold up to 8 boolean values in a single byte.
 * @param inStream <i>(Stream )</i>The stream to read from.
 * @see org.obveza.io.Encoder#writeBooleanTags(Stream ,  boolean...)
 * @see org.obveza.io.BooleanTag
 */
public final BooleanTag readBooleanTags(final Stream inStream) throws IOException
{
	//build the tag from the next byte
	return new BooleanTag(this.readByte(inStream));
}




//******************************************************************************** Protection Methods


/**
 * Picks new random a, b and c values, so that data is converted differently than before.
 */
protected final void getNewABC()
{
	this.bitA = (byte ) (3 + Encoder.bitRand.nextInt(4)); //getting a bit A from [3-6]
	this.bitB = (byte ) (5 + Encoder.bitRand.nextInt(75)); //value B from [5-79]
	this.bitC = (byte ) (this.bitB * (this.bitType+1)/this.bitA); //calculating value C logically from A and B;
}




/**
 * Sets this Encoder's a, b, and c values from the next 3 bytes read from the stream,
 * as written by {@link #writeABC(Stream)}.
 * @param inStream <i>(Stream )</i>The stream to read from.
 */
protected final void readABC(final Stream inStream) throws IOException
{
	Reporter.checkStream("inStream", inStream, false);
	//the 3 bytes are read as they are, not through an EncoderStream's own decoding
	inStream.readBuffer(this.bitBuffer, 0x03);
	//bytes may wrap around :
	byte firstByte = (byte ) (this.bitBuffer[0x00] + (this.bitType + 1));
	byte secondByte = (byte ) (this.bitBuffer[0x01] + (this.bitType - 5));
	//the half bytes of a and b were swapped when written, depending on whether the type is odd :
	this.bitA = (this.bitType % 2 == 1 ? Encoder.switchHalfBytes(this.bitType % 2 == 1, secondByte, firstByte) : Encoder.switchHalfBytes(this.bitType % 2 == 1, firstByte, secondByte));
	this.bitB = (this.bitType % 2 == 1 ? Encoder.switchHalfBytes(this.bitType % 2 == 1, firstByte, secondByte) : Encoder.switchHalfBytes(this.bitType % 2 == 1, secondByte, firstByte));
	this.bitC = (byte ) (this.bitBuffer[0x02] + (this.bitType + 3));
}




/**
 * Writes this Encoder's a, b, and c values to the 'outStream' as 3 scrambled bytes.
 */
protected final void writeABC(final Stream outStream) throws IOException
{
	Reporter.checkStream("outStream", outStream, true);
	//swap the half bytes of a and b so each written byte mixes both values
	outStream.write((byte ) (Encoder.switchHalfBytes(this.bitType % 2 == 1, this.bitA, this.bitB) - (this.bitType + 1))); //bytes may wrap around
	outStream.write((byte ) (Encoder.switchHalfBytes(this.bitType % 2 == 1, this.bitB, this.bitA) - (this.bitType - 5)));
	outStream.write((byte ) (this.bitC - (this.bitType + 3)));
}




/**
 * Reads the given number of bytes from the stream into the buffer and deprocesses them.
 * @param inStream <i>(Stream )</i>The stream to read from.
 * @see org.obveza.io.Encoder#readByte(Stream )
 * @see org.obveza.io.Encoder#readShort(Stream )
 * @see org.obveza.io.Encoder#readInteger(Stream )
 */
private final void fillBuffer(final Stream inStream, final int Length) throws IOException
{
	//read in the right number of bytes to the buffer
	inStream.readBuffer(this.bitBuffer, Length);
	//undo the scrambling on those bytes
	this.deprocessByte(this.bitBuffer, Length);
}




/**
 * Reads the given number of bytes from the stream without deprocessing them, growing
 * the array as the bytes arrive.
 * @param inStream <i>(Stream )</i>The stream to read from.
 * @param Length <i>(int )</i>Number of bytes to read.
 */
private final byte[] readRaw(final Stream inStream, final int Length) throws IOException
{
	byte[] chunk = new byte[Math.min(Length, Encoder.bitChunk)];
	byte[] buffer = new byte[chunk.length];
	int read = 0;
	while(read < Length)
	{
		int count = Math.min(chunk.length, Length - read);
		inStream.readBuffer(chunk, count);
		if(read + count > buffer.length) buffer = Arrays.copyOf(buffer, (int ) Math.min(Length, 2L * buffer.length));
		System.arraycopy(chunk, 0, buffer, read, count);
		read += count;
	}
	return buffer;
}




/**
 * Fails if a length read from a stream is negative.
 * @param Length <i>(int )</i>The length read.
 */
private static final void checkLength(final int Length) throws IOException
{
	if(Length >= 0) return;
	Reporter.error("IO", "STREAM_FORMAT", "Length was negative!");
	throw new IOException("Length was negative!");
}




/**
 * Deprocesses the whole array.
 * @param inByte <i>(Byte[] )</i> Value to deobfusticate.
 */
private final byte[] deprocessByte(final byte[] inByte)
{
	return this.deprocessByte(inByte, inByte.length);
}




/**
 * Reverses {@link #processByte(byte[], int)} on the first <tt>Length</tt> bytes in place,
 * if the encoder permission is granted. Otherwise returns <tt>inByte</tt> unchanged.
 * @param inByte <i>(Byte[] )</i>Values to deprocess.
 */
private final byte[] deprocessByte(final byte[] inByte, final int Length)
{
	if(!Manager.checkFastPermission("io-encoder")) return inByte; //RETURN BYTES NOT CHANGED IF THE ENABLER IS NOT ACTIVE!
	if(Length > 1) inByte[0] -= this.bitA;//MINUS THE A BIT IF THERE ARE MORE BYTES THAN ONE!
	for(int i = 0; i < Length; i++)
	{
		if(i%this.bitA == 0) inByte[i] -= this.bitB - i;
		else if(this.bitC%i == 0) inByte[i] -= this.bitB - this.bitType;
		else if(i == this.bitType) inByte[i] += this.bitA + i;
		else inByte[i] -= i%2 == 0 ? this.bitB/3 : this.bitC/5;
	}
	return inByte;
}




/**
 * Processes the whole array.
 * @param inByte <i>(Byte[] )</i>Numbers to be obfusticated.
 */
private final byte[] processByte(final byte[] inByte)
{
	return this.processByte(inByte, inByte.length);
}




/**
 * Scrambles the first <tt>Length</tt> bytes in place using the a, b, c and type values,
 * if the encoder permission is granted. Otherwise returns <tt>inByte</tt> unchanged.
 * @param inByte <i>(Byte[] )</i>Values to process.
 */
private final byte[] processByte(final byte[] inByte, final int Length)
{
	if(!Manager.checkFastPermission("io-encoder")) return inByte; //RETURN BYTES NOT CHANGED IF THE ENABLER IS NOT ACTIVE!
	if(Length > 1) inByte[0] += this.bitA;//ADD THE A BIT IF THERE ARE MORE BYTES THAN ONE!
	for(int i = 0; i < Length; i++)
	{
		if(i%this.bitA == 0) inByte[i] += this.bitB - i;
		else if(this.bitC%i == 0) inByte[i] += this.bitB - this.bitType;
		else if(i == this.bitType) inByte[i] -= this.bitA + i;
		else inByte[i] += i%2 == 0 ? this.bitB/3 : this.bitC/5;
	}
	return inByte;
}




/**
 * Encoders cannot be cloned; always throws.
 * @see java.lang.Object#clone()
 * @see org.obveza.lang.CannotCloneException
 */
@Override
protected final Encoder clone()
{
	throw new CannotCloneException("Encoders cannot be cloned!");
}




//******************************************************************************** Utilities


/**
 * Combines half bytes of two bytes.<br>
 * If <tt>reverseAB</tt>: the low half of <tt>byteB</tt> becomes the high half and the high
 * half of <tt>byteA</tt> the low half. Otherwise: the high half of <tt>byteB</tt> stays
 * the high half and the low half of <tt>byteA</tt> the low half.
 * @param reverseAB <i>(boolean )</i>Which halves are combined
 * @param byteA <i>(byte )</i>The first byte value
 * @param byteB <i>(byte )</i>The second byte value
 * @return <i>(byte )</i>combination of <tt>byteA</tt> and <tt>byteB</tt>
 */
private static final byte switchHalfBytes(final boolean reverseAB, final byte byteA, final byte byteB)
{
	if(reverseAB) return (byte ) ((byteB&0x0F) << 4 | (byteA >> 4&0x0F));
	else return (byte ) ((byteB >> 4&0x0F) << 4 | (byteA&0x0F));
}




/**
 * The width a long's text in the given base is padded to and read at, in Encoder and Stream alike:
 * that of the longest long in that base, the text of Long.MIN_VALUE.
 * @param BaseNum <i>(int )</i>The numeric base.
 * @return <i>(int )</i>The width in characters.
 */
static final int longBaseWidth(final int BaseNum)
{
	return Long.toString(Long.MIN_VALUE, BaseNum).length();
}


/**
 * Pads the text of the object with leading zeros up to the given length, after a minus sign:
 * "v8" gives "00000000v8" and "-v8" gives "-0000000v8" for length 10. Stream uses it too.
 * @param Length <i>(int )</i>The length to pad to.
 * @param StringObject <i>(Object )</i>Its text is padded; longer texts are kept as they are.
 * @return <i>(String )</i>The padded text.
 */
static final String expandString(final int Length, final Object StringObject)
{
	final String text = String.valueOf(StringObject );
	final boolean negative = text.startsWith("-");
	final StringBuffer temp = new StringBuffer(Length);
	if(negative) temp.append('-');
	for(int i = text.length(); i < Length; i++) temp.append('0');
	return temp.append(negative ? text.substring(1) : text).toString();
}
}
