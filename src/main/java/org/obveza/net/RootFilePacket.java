/*
 * Describes a file to transfer as a root packet. On the sending side it keeps the local path in
 * homeFile plus the size, target path and flags. A packet read from a stream gets homeFile "null"
 * instead, and fileIsReceived uses that to switch every path-based operation to the transmitted
 * filePath. writeSubPacket and readSubPacket move the file fields in one fixed order after
 * RootPacket's own fields.
 */
package org.obveza.net;

import java.io.IOException;

import org.obveza.io.BooleanTag;
import org.obveza.io.FileContainer;
import org.obveza.io.Stream;
import org.obveza.stat.Reporter;

/**
 * Contains information for sending a file with Obveza's {@link Qeue} packet
 * system.
 * 
 */
public final class RootFilePacket extends RootPacket implements FileContainer {

	/** The item class ID of this packet */
	public static final byte ITEM_CLASS_ID = 29;

	private boolean fileTemp;

	private boolean fileRenamed;

	/**
	 * 0 is plain, 1 is append, 2 is create new, 3 is create new and append. fileIsNew tests >= 2
	 * and fileIsAppend tests 1 or 3.
	 */
	private byte fileOperation;

	private long fileSize;

	private String filePath;

	/**
	 * Set to the string "null" for received packets, which is what fileIsReceived checks.
	 */
	protected final String homeFile;

	/**
	 * Setting homeFile to "null" marks this instance as received, so filePath() and the copy, move
	 * and size calls use the path read from the stream.
	 */
	public RootFilePacket(Stream inStream) {
		super(false, Packet.FILEDATA_PID, ITEM_CLASS_ID);
		this.homeFile = "null";
		this.readItemData(inStream);
	}

	public RootFilePacket(String FilePath) throws IOException {
		this(FilePath, FilePath, true, false);
	}

	/**
	 * A temp file passes a null transfer path, which sets fileTemp and stores the string "null" as
	 * filePath.
	 */
	public RootFilePacket(String FilePath, boolean TempFile) throws IOException {
		this(FilePath, TempFile ? null : FilePath, true, false);
	}

	public RootFilePacket(String FilePath, String TransferPath) throws IOException {
		this(FilePath, TransferPath, true, false);
	}

	public RootFilePacket(String FilePath, boolean TempFile, boolean CreateNew) throws IOException {
		this(FilePath, TempFile ? null : FilePath, CreateNew, false);
	}

	public RootFilePacket(String FilePath, String TransferPath, boolean CreateNew) throws IOException {
		this(FilePath, TransferPath, CreateNew, false);
	}

	public RootFilePacket(String FilePath, boolean TempFile, boolean CreateNew, boolean Append) throws IOException {
		this(FilePath, TempFile ? null : FilePath, CreateNew, Append);
	}

	public RootFilePacket(String FilePath, String TransferPath, boolean CreateNew, boolean Append) throws IOException {
		super(false, Packet.FILEDATA_PID, ITEM_CLASS_ID);
		Reporter.checkString("FilePath", FilePath);
		if (!Stream.FileExists(FilePath)) {
			Reporter.error("IO", "ROOT_FILE_PACKET", "File \"" + FilePath + "\" was not found!");
			throw new IOException("File \"" + FilePath + "\" was not found!");
		}
		this.homeFile = FilePath;
		// Three cases. A null TransferPath gives fileTemp true and filePath "null". A TransferPath
		// of "null" sets fileRenamed, and filePath becomes Stream.FileName(FilePath). Any other
		// value is stored as filePath unchanged.
		this.fileRenamed = (TransferPath != null) && TransferPath.equals("null");
		this.fileTemp = TransferPath == null;
		this.filePath = TransferPath != null ? this.fileRenamed ? Stream.FileName(FilePath) : TransferPath : "null";
		this.fileSize = Stream.FileSize(this.homeFile);
		// Example: CreateNew true with Append false gives 2, and CreateNew false with Append true
		// gives 1.
		this.fileOperation = (byte) (CreateNew ? Append ? 3 : 2 : Append ? 1 : 0);
		Reporter.info("NETWORK", "ROOT_FILE_PACKET", "Root File Packet with file \"" + this.homeFile + "\" created");
	}

	@Override
	public final boolean fileIsTemp() {
		return this.fileTemp;
	}

	@Override
	public final boolean fileIsNew() {
		return this.fileOperation >= 2;
	}

	@Override
	public final boolean fileExists() {
		// A sender checks its local homeFile, while a receiver checks the transmitted filePath.
		return Stream.FileExists(!this.fileIsReceived() ? this.homeFile : this.filePath);
	}

	@Override
	public final boolean fileIsAppend() {
		return (this.fileOperation == 3) || (this.fileOperation == 1);
	}

	@Override
	public final boolean fileIsReceived() {
		return (this.homeFile == null) || this.homeFile.equals("null");
	}

	@Override
	public final boolean fileIsRenamable() {
		return this.fileRenamed;
	}

	public final boolean copyFile(String FilePath) {
		return Stream.FileCopyTo(!this.fileIsReceived() ? this.homeFile : this.filePath, FilePath);
	}

	public final boolean moveFile(String FilePath) {
		return Stream.FileMoveTo(!this.fileIsReceived() ? this.homeFile : this.filePath, FilePath);
	}

	@Override
	public final int hashCode() {
		// The size-times-path-hash product is a long divided by fileOperation+1, which is at least
		// 1 for codes 0 to 3, before being cast to int.
		return super.hashCode() + this.fileOperation + getBoolHash(this.fileTemp) + (int) ((this.fileSize * (this.filePath == null ? 0 : this.filePath.hashCode())) / (this.fileOperation + 1));
	}

	@Override
	public final long fileSize() {
		return this.fileSize;
	}

	public final long fileSizeOnDisk() {
		return Stream.FileSize(!this.fileIsReceived() ? this.homeFile : this.filePath);
	}

	@Override
	public final String filePath() {
		return !this.fileIsReceived() ? this.homeFile : this.filePath;
	}

	@Override
	public String toString() {
		return "[ROOT] FilePacket(" + this.getItemID() + ") [" + "t," + this.getRootTTL() + ";r," + this.getRandom() + "f," + this.filePath + "]";
	}

	@Override
	protected final void readSubPacket(Stream inStream) throws IOException {
		BooleanTag tags = itemEnc.readBooleanTags(inStream);
		this.fileTemp = tags.getTagA();
		this.fileRenamed = tags.getTagB();
		this.fileOperation = itemEnc.readByte(inStream);
		this.fileSize = itemEnc.readLong(inStream);
		this.filePath = itemEnc.readString(inStream);
	}

	@Override
	protected final void writeSubPacket(Stream outStream) throws IOException {
		itemEnc.writeBooleanTags(outStream, this.fileTemp, this.fileRenamed);
		itemEnc.writeByte(outStream, this.fileOperation);
		itemEnc.writeLong(outStream, this.fileSize);
		itemEnc.writeString(outStream, this.filePath);
	}

	@Override
	protected final void setCorrupted() {
		// Resets the file fields to a temp, zero-size, pathless state before the base class clears
		// the routing data.
		this.fileTemp = true;
		this.fileOperation = 0;
		this.fileSize = 0L;
		this.filePath = null;
		super.setCorrupted();
	}

	protected final byte getFileOp() {
		return this.fileOperation;
	}

	@Override
	protected final RootFilePacket doClone() {
		try {
			// Building the clone through the file constructor re-checks that filePath() exists on
			// disk, and a missing file yields null. The clone's homeFile is this packet's
			// filePath(), and its other file fields are then overwritten with this packet's
			// values.
			RootFilePacket clone = new RootFilePacket(this.filePath());
			clone.fileOperation = this.fileOperation;
			clone.fileRenamed = this.fileRenamed;
			clone.filePath = this.filePath;
			clone.fileTemp = this.fileTemp;
			clone.fileSize = this.fileSize;
			this.finishClone(clone);
			return clone;
		} catch (IOException E) {
			return null;
		}
	}

}
