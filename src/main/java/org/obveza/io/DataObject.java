package org.obveza.io;

import java.io.IOException;
import java.lang.reflect.Array;
import java.util.Objects;

import org.obveza.stat.Reporter;
import org.obveza.types.Converter;

/**
 * The {@code DataObject} class wraps one value so that it can be stored in a {@code Config}
 * or {@code DataVector} and written to a {@code Stream}: a primitive wrapper, a String, an
 * {@code Item}, or an array of one of these. Any other value is stored as its text. The typed
 * getters convert the value with the {@code Converter}.
 * @see org.obveza.types.Converter
 */
public final class DataObject extends Item {

	/** Shared ID for item classes */
	public static final byte ITEM_CLASS_ID = 10;

	/** The classes a value is stored as, by their type tag (the tag of an array is its element's plus 16). */
	private static final Class<?>[] DATA_TYPES = {Boolean.class, Byte.class, Character.class, Short.class,
		Integer.class, Float.class, Long.class, Double.class, String.class, Item.class};
	private static final Class<?>[] ARRAY_TYPES = {boolean.class, byte.class, char.class, short.class,
		int.class, float.class, long.class, double.class, String.class, Item.class};

	/** The wrapped value. */
	private Object objectData;

	/**
	 * Wraps the value; a DataObject given is unwrapped.
	 * @param ObjectData The value to wrap.
	 */
	public DataObject(Object ObjectData) {
		super(ITEM_CLASS_ID);
		setData(ObjectData);
	}

	/**
	 * Reads the value from the stream.
	 * @param inStream Fully functional data stream ready to be read from.
	 */
	public DataObject(Stream inStream) {
		super(ITEM_CLASS_ID, inStream);
	}

	/**
	 * Replaces the value; a DataObject given is unwrapped.
	 * @param ObjectData The new value.
	 */
	public final void setData(Object ObjectData) {
		objectData = ObjectData instanceof DataObject ? ((DataObject) ObjectData).objectData : ObjectData;
	}

	/** @return The wrapped value. */
	public final Object getObject() {
		return objectData;
	}

	/** @return The wrapped value when it is an Item, else null. */
	public final Item getItem() {
		return objectData instanceof Item ? (Item) objectData : null;
	}

	/***
	  Returns the value as a boolean, converted by the Converter.
	  @return Boolean value of the wrapped value.
	 */
	public final boolean getBoolean() {
		return Converter.toBoolean(objectData);
	}

	/***
	  Returns the value as a byte, converted by the Converter.
	  @return Byte value of the wrapped value.
	 */
	public final byte getByte() {
		return Converter.toByte(objectData);
	}

	/***
	  Returns the value as a char, converted by the Converter.
	  @return Char value of the wrapped value.
	 */
	public final char getChar() {
		return Converter.toChar(objectData);
	}

	/***
	  Returns the value as a short, converted by the Converter.
	  @return Short value of the wrapped value.
	 */
	public final short getShort() {
		return Converter.toShort(objectData);
	}

	/***
	  Returns the value as an int, converted by the Converter.
	  @return Integer value of the wrapped value.
	 */
	public final int getInteger() {
		return Converter.toInteger(objectData);
	}

	/***
	  Returns the value as a float, converted by the Converter.
	  @return Float value of the wrapped value.
	 */
	public final float getFloat() {
		return Converter.toFloat(objectData);
	}

	/***
	  Returns the value as a long, converted by the Converter.
	  @return Long value of the wrapped value.
	 */
	public final long getLong() {
		return Converter.toLong(objectData);
	}

	/***
	  Returns the value as a double, converted by the Converter.
	  @return Double value of the wrapped value.
	 */
	public final double getDouble() {
		return Converter.toDouble(objectData);
	}

	/***
	  Returns the value as a String, converted by the Converter.
	  Returns null for an array value, whose elements getStringArray gives.
	  @return String value of the wrapped value, or null for an array.
	 */
	public final String getString() {
		return objectData != null && objectData.getClass().isArray() ? null : Converter.toString(objectData);
	}

	/***
	  Returns the elements of an array value (or the value itself) each as a boolean.
	  @return Boolean Array of the wrapped value, empty for null.
	 */
	public final boolean[] getBooleanArray() {
		final boolean[] values = new boolean[getLength()];
		for (int i = 0; i < values.length; i++) values[i] = Converter.toBoolean(getElement(i));
		return values;
	}

	/***
	  Returns the elements of an array value (or the value itself) each as a byte.
	  @return Byte Array of the wrapped value, empty for null.
	 */
	public final byte[] getByteArray() {
		final byte[] values = new byte[getLength()];
		for (int i = 0; i < values.length; i++) values[i] = Converter.toByte(getElement(i));
		return values;
	}

	/***
	  Returns the elements of an array value (or the value itself) each as a char.
	  @return Char Array of the wrapped value, empty for null.
	 */
	public final char[] getCharArray() {
		final char[] values = new char[getLength()];
		for (int i = 0; i < values.length; i++) values[i] = Converter.toChar(getElement(i));
		return values;
	}

	/***
	  Returns the elements of an array value (or the value itself) each as a short.
	  @return Short Array of the wrapped value, empty for null.
	 */
	public final short[] getShortArray() {
		final short[] values = new short[getLength()];
		for (int i = 0; i < values.length; i++) values[i] = Converter.toShort(getElement(i));
		return values;
	}

	/***
	  Returns the elements of an array value (or the value itself) each as an int.
	  @return Integer Array of the wrapped value, empty for null.
	 */
	public final int[] getIntegerArray() {
		final int[] values = new int[getLength()];
		for (int i = 0; i < values.length; i++) values[i] = Converter.toInteger(getElement(i));
		return values;
	}

	/***
	  Returns the elements of an array value (or the value itself) each as a float.
	  @return Float Array of the wrapped value, empty for null.
	 */
	public final float[] getFloatArray() {
		final float[] values = new float[getLength()];
		for (int i = 0; i < values.length; i++) values[i] = Converter.toFloat(getElement(i));
		return values;
	}

	/***
	  Returns the elements of an array value (or the value itself) each as a long.
	  @return Long Array of the wrapped value, empty for null.
	 */
	public final long[] getLongArray() {
		final long[] values = new long[getLength()];
		for (int i = 0; i < values.length; i++) values[i] = Converter.toLong(getElement(i));
		return values;
	}

	/***
	  Returns the elements of an array value (or the value itself) each as a double.
	  @return Double Array of the wrapped value, empty for null.
	 */
	public final double[] getDoubleArray() {
		final double[] values = new double[getLength()];
		for (int i = 0; i < values.length; i++) values[i] = Converter.toDouble(getElement(i));
		return values;
	}

	/***
	  Returns the elements of an array value (or the value itself) each as a String.
	  @return String Array of the wrapped value, empty for null.
	 */
	public final String[] getStringArray() {
		final String[] values = new String[getLength()];
		for (int i = 0; i < values.length; i++) values[i] = Converter.toString(getElement(i));
		return values;
	}

	/***
	  Returns the Items of an array value (or the value itself).
	  @return Item Array of the wrapped value; an element that is no Item is null.
	 */
	public final Item[] getItemArray() {
		final Item[] values = new Item[getLength()];
		for (int i = 0; i < values.length; i++) values[i] = getElement(i) instanceof Item ? (Item) getElement(i) : null;
		return values;
	}

	/** @return The length of an array value, 0 for null and 1 for any other value. */
	private int getLength() {
		if (objectData == null) return 0;
		return objectData.getClass().isArray() ? Array.getLength(objectData) : 1;
	}

	/** @return The element of an array value, or the value itself. */
	private Object getElement(int Index) {
		return objectData.getClass().isArray() ? Array.get(objectData, Index) : objectData;
	}

	/** @return The type tag of the class: its index, or -1 when none fits. */
	private static int getTag(Class<?>[] Types, Class<?> DataClass) {
		for (int i = 0; i < Types.length; i++)
			if (Types[i].isAssignableFrom(DataClass)) return i;
		return -1;
	}

	@Override
	protected final void readItem(Stream inStream) throws IOException {
		final byte tag = itemEnc.readByte(inStream);
		if (tag < 0) {
			objectData = null;
		} else if (tag < 16) {
			objectData = readValue(inStream, tag);
		} else {
			final int length = itemEnc.readInteger(inStream);
			Reporter.checkNumberBelowZero("length", length);
			final Class<?> elementType = ARRAY_TYPES[tag - 16];
			objectData = Array.newInstance(elementType, length);
			for (int i = 0; i < length; i++) Array.set(objectData, i, readValue(inStream, tag - 16));
		}
	}

	/** Reads one value of the type tag. */
	private Object readValue(Stream inStream, int Tag) throws IOException {
		switch (Tag) {
		case 0: return itemEnc.readBoolean(inStream);
		case 1: return itemEnc.readByte(inStream);
		case 2: return itemEnc.readChar(inStream);
		case 3: return itemEnc.readShort(inStream);
		case 4: return itemEnc.readInteger(inStream);
		case 5: return itemEnc.readFloat(inStream);
		case 6: return itemEnc.readLong(inStream);
		case 7: return itemEnc.readDouble(inStream);
		case 8: return itemEnc.readBoolean(inStream) ? itemEnc.readLongUnicodeString(inStream) : null;
		default: return getNextItem(inStream);
		}
	}

	@Override
	protected final void writeItem(Stream outStream) throws IOException {
		if (objectData == null) {
			itemEnc.writeByte(outStream, (byte) -1);
		} else if (objectData.getClass().isArray()) {
			int tag = getTag(ARRAY_TYPES, objectData.getClass().getComponentType());
			final int length = Array.getLength(objectData);
			if (tag < 0) tag = 8;
			itemEnc.writeByte(outStream, (byte) (tag + 16));
			itemEnc.writeInteger(outStream, length);
			for (int i = 0; i < length; i++) writeValue(outStream, tag, Array.get(objectData, i));
		} else {
			int tag = getTag(DATA_TYPES, objectData.getClass());
			if (tag < 0) tag = 8;
			itemEnc.writeByte(outStream, (byte) tag);
			writeValue(outStream, tag, objectData);
		}
	}

	/** Writes one value of the type tag; a value of another class is written as its text. */
	private void writeValue(Stream outStream, int Tag, Object Value) throws IOException {
		switch (Tag) {
		case 0: itemEnc.writeBoolean(outStream, (Boolean) Value); break;
		case 1: itemEnc.writeByte(outStream, (Byte) Value); break;
		case 2: itemEnc.writeChar(outStream, (Character) Value); break;
		case 3: itemEnc.writeShort(outStream, (Short) Value); break;
		case 4: itemEnc.writeInteger(outStream, (Integer) Value); break;
		case 5: itemEnc.writeFloat(outStream, (Float) Value); break;
		case 6: itemEnc.writeLong(outStream, (Long) Value); break;
		case 7: itemEnc.writeDouble(outStream, (Double) Value); break;
		case 8:
			itemEnc.writeBoolean(outStream, Value != null);
			if (Value != null) itemEnc.writeLongUnicodeString(outStream, Value.toString());
			break;
		default: writeNullItem(outStream, (Item) Value);
		}
	}

	@Override
	protected final void setCorrupted() {
		objectData = null;
	}

	@Override
	protected final DataObject doClone() {
		return new DataObject(objectData instanceof Item ? ((Item) objectData).clone() : objectData);
	}

	/** Equal to a DataObject with an equal value, or to an equal raw value. */
	@Override
	public final boolean equals(Object CompareItem) {
		if (CompareItem instanceof DataObject) CompareItem = ((DataObject) CompareItem).objectData;
		return Objects.deepEquals(objectData, CompareItem);
	}

	@Override
	public final int hashCode() {
		return getHash(objectData);
	}

	@Override
	public final String toString() {
		return "DataObject(" + objectData + ")";
	}
}
