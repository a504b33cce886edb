package org.obveza.io;

import org.obveza.stat.Reporter;

/**
 * The {@code BooleanTag} class holds up to 8 boolean flags in a single byte. The first flag is
 * tag A, the lowest bit.
 * @see org.obveza.io.Encoder#writeBooleanTags(Stream, boolean...)
 * @see org.obveza.io.Encoder#readBooleanTags(Stream)
 */
public final class BooleanTag {

	/** The flags, one a bit. */
	private final byte tagData;

	/**
	 * Creates the tag from its byte.
	 * @param TagData The byte built by {@code getTagList}.
	 */
	public BooleanTag(byte TagData) {
		this.tagData = TagData;
	}

	/**
	 * @param BoolValues Up to 8 flags, the first one tag A.
	 * @return The byte holding the flags.
	 */
	public static byte getTagList(boolean... BoolValues) {
		if (BoolValues.length > 8) throw Reporter.throwFormat("A BooleanTag holds 8 flags at most!");
		int tags = 0;
		for (int i = 0; i < BoolValues.length; i++)
			if (BoolValues[i]) tags |= 1 << i;
		return (byte) tags;
	}

	/** @return The flag at the bit index. */
	private boolean getTag(int Index) {
		return (tagData >> Index & 1) == 1;
	}

	public final boolean getTagA() {return getTag(0);}
	public final boolean getTagB() {return getTag(1);}
	public final boolean getTagC() {return getTag(2);}
	public final boolean getTagD() {return getTag(3);}
	public final boolean getTagE() {return getTag(4);}
}
