package org.obveza.io;

import java.io.EOFException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.Collection;

import org.obveza.lang.TypeIDException;
import org.obveza.stat.Reporter;

/**
 * The {@code Item} class is the base of every class that is written to and read from a
 * {@code Stream}. An item is written as its class ID (one raw byte), the 3 bytes of its
 * {@code Encoder} key and then its own data from {@code writeItem}. A null item is the single
 * raw byte -1.
 * @see org.obveza.io.Encoder
 */
public abstract class Item {

	/** The raw byte written in place of a null item. */
	private static final byte NULL_ITEM = -1;

	/** The item classes by class ID, each built through its public {@code (Stream)} constructor. */
	private static final String[] ITEM_CLASSES = {null, "types.Computer", "net.Packet", "types.Network",
		"types.Config", "win.Program", "io.RuntimeStream", "sec.NetworkAuth", "sec.RuntimeAuth",
		"ui.Interface", "io.DataObject", "net.RootPacket", "sec.AuthArray", "ui.actions.InterfaceActionImp",
		"ui.pixel.PixelScreen", null, null, "net.FilePacket", "ui.InterfacePacket", "lang.MRSimple",
		"lang.MRPackets", "lang.MRClasses", "lang.MRStrings", "lang.MRNumbers", "mail.Email",
		"mail.EmailSettings", "io.ItemVector", "io.DataVector", "ui.InterfaceGroup", "net.RootFilePacket",
		"ui.InterfaceAnimation"};

	/** The Encoder of this instance, keyed by the class ID. */
	protected final Encoder itemEnc;

	/** The class ID of this item. */
	private final byte itemID;

	/**
	 * Creates an empty item of the given class ID.
	 * @param ItemID The class ID of the subclass.
	 */
	protected Item(int ItemID) {
		this.itemID = (byte) ItemID;
		this.itemEnc = new Encoder(ItemID);
	}

	/**
	 * Creates an item of the given class ID and reads its data from the stream.
	 * @param ItemID The class ID of the subclass.
	 * @param inStream The stream to read the item's data from.
	 * @see #readItemData(Stream)
	 */
	protected Item(int ItemID, Stream inStream) {
		this(ItemID);
		readItemData(inStream);
	}

	/** @return The class ID of this item. */
	public final byte getItemID() {
		return itemID;
	}

	/** Reads the data of this item, as written by {@code writeItem}. */
	protected abstract void readItem(Stream inStream) throws IOException;

	/** Writes the data of this item. */
	protected abstract void writeItem(Stream outStream) throws IOException;

	/** Called when the data of this item could not be read. */
	protected abstract void setCorrupted();

	/** @return A copy of this item. */
	protected abstract Item doClone();

	/** @return A copy of this item, as built by {@code doClone}. */
	@Override
	public final Item clone() {
		return doClone();
	}

	/**
	 * Writes the class ID, the encoder key and the data of this item to the stream.
	 * @param outStream The stream to write to.
	 * @throws IOException If the stream cannot be written.
	 */
	public final void writeStream(Stream outStream) throws IOException {
		Reporter.checkNull("outStream", outStream);
		outStream.writeByte(itemID);
		itemEnc.writeABC(outStream);
		writeItem(outStream);
	}

	/**
	 * Reads into this item what {@code writeStream} wrote.
	 * @param inStream The stream to read from.
	 * @throws TypeIDException When the class ID read is not this item's.
	 * @throws IOException If the stream cannot be read.
	 */
	protected final void readStream(Stream inStream) throws IOException {
		Reporter.checkNull("inStream", inStream);
		checkID(inStream.readByte(), itemID);
		itemEnc.readABC(inStream);
		readItem(inStream);
	}

	/**
	 * Reads the encoder key and the data of this item; the class ID was read before. A failure
	 * is reported and leaves the item corrupted.
	 * @param inStream The stream to read from.
	 */
	protected final void readItemData(Stream inStream) {
		try {
			itemEnc.readABC(inStream);
			readItem(inStream);
		} catch (IOException | RuntimeException E) {
			Reporter.error("IO", "ITEM_READ", E);
			setCorrupted();
		}
	}

	/**
	 * Reads this item from the connection, opened and closed here. A failure is reported and
	 * leaves the item corrupted.
	 * @param inConnection The connection to read from.
	 */
	protected final void readItemData(Connection inConnection) {
		try {
			inConnection.openReadConnection();
			try {
				readStream(inConnection.connectionInstance);
			} finally {
				inConnection.closeConnection();
			}
		} catch (IOException | RuntimeException E) {
			Reporter.error("IO", "ITEM_READ", E);
			setCorrupted();
		}
	}

	/** Reads the storage data of a part of this item with this item's Encoder. */
	protected final void readItemStorage(Stream inStream, ItemStorage Storage) throws IOException {
		Storage.readStorage(itemEnc, inStream);
	}

	/**
	 * Reads the next item into an item already built, as written by its {@code writeStream}.
	 * @param inStream The stream to read from.
	 * @param Target The item to fill.
	 */
	protected void readFinalItem(Stream inStream, Item Target) throws IOException {
		Target.readStream(inStream);
	}

	/** Writes the item, or the null item when it is null. */
	protected void writeNullItem(Stream outStream, Item WriteItem) throws IOException {
		if (WriteItem == null) outStream.writeByte(NULL_ITEM);
		else WriteItem.writeStream(outStream);
	}

	/**
	 * Reads the next item of any class.
	 * @param inStream The stream to read from.
	 * @return The item read, or null for a null item or at the end of the stream.
	 * @throws TypeIDException When the class ID read is unknown.
	 */
	public static Item getNextItem(Stream inStream) throws IOException {
		return getNextItemByID(inStream, -1);
	}

	/**
	 * Reads the next item, built by the {@code (Stream)} constructor of its class.
	 * @param inStream The stream to read from.
	 * @param ItemID The class ID expected, or below zero for any class.
	 * @return The item read, or null for a null item or at the end of the stream.
	 * @throws TypeIDException When the class ID read is not the one expected or unknown.
	 */
	protected static Item getNextItemByID(Stream inStream, int ItemID) throws IOException {
		Reporter.checkNull("inStream", inStream);
		final byte readID;
		try {
			readID = inStream.readByte();
		} catch (EOFException E) {
			return null;
		}
		if (readID == NULL_ITEM) return null;
		if (ItemID >= 0) checkID(readID, ItemID);
		if (readID <= 0 || readID >= ITEM_CLASSES.length || ITEM_CLASSES[readID] == null)
			throw new TypeIDException("Unknown item class ID " + readID + "!");
		try {
			return (Item) Class.forName("org.obveza." + ITEM_CLASSES[readID])
					.getConstructor(Stream.class).newInstance(inStream);
		} catch (InvocationTargetException E) {
			throw new TypeIDException("Item class ID " + readID + " cannot be read!", E.getCause());
		} catch (ReflectiveOperationException E) {
			throw new TypeIDException("Item class ID " + readID + " cannot be read!", E);
		}
	}

	/** Throws a TypeIDException when the class ID read is not the one expected. */
	private static void checkID(byte ReadID, int ItemID) {
		if (ReadID != (byte) ItemID)
			throw new TypeIDException("Item class ID " + ReadID + " read where " + ItemID + " was expected!");
	}

	/** @return The hash of the value, the elements of arrays included, or 0 for null. */
	public static int getHash(Object HashValue) {
		return HashValue == null ? 0 : Arrays.deepHashCode(new Object[] {HashValue});
	}

	/** @return 1 for true, 0 for false. */
	public static int getBoolHash(boolean HashValue) {
		return HashValue ? 1 : 0;
	}

	/** @return The size of the collection, or 0 for null. */
	protected static int getSizeHash(Collection<?> HashValue) {
		return HashValue == null ? 0 : HashValue.size();
	}

	/**
	 * Pads the text of the object with leading zeros up to the given length.
	 * @param Length The length to pad to.
	 * @param StringObject Its text is padded; longer texts are kept as they are.
	 * @return The padded text.
	 */
	protected static String expandString(int Length, Object StringObject) {
		final StringBuilder temp = new StringBuilder(Length);
		for (int i = String.valueOf(StringObject).length(); i < Length; i++) temp.append('0');
		return temp.append(StringObject).toString();
	}
}
