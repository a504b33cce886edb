/*
 * Carries a file's metadata as a network packet: the flags, the operation code, the size and the
 * transfer path. A packet built from a local path records that path in homeFile and reads the size
 * from disk. A packet read from a Stream sets homeFile to "null", and fileIsReceived then sends
 * every path-based accessor to the transferred filePath instead. readSubItem and writeSubItem
 * handle the same four fields in the same order.
 */
package org.obveza.net;

import java.io.IOException;

import org.obveza.io.BooleanTag;
import org.obveza.io.FileContainer;
import org.obveza.io.Stream;
import org.obveza.stat.Reporter;

public class FilePacket extends NetworkPacket implements FileContainer
{
	public static final byte ITEM_CLASS_ID = 17;
	
	/**
	 * Holds the local source path; null or the literal "null" marks a packet that was received.
	 */
	protected final String homeFile;
	private boolean fileTemp, fileRenamed;
	private byte fileOperation;
	private long fileSize;
	private String filePath; 
	
	public FilePacket(final Stream inStream)
	{
		super(false, Packet.FILEDATA_PID, ITEM_CLASS_ID);
		homeFile = "null";
		// homeFile has already been set to "null" at this point, so the packet counts as received
		// before its data is read.
		readItemData(inStream);
	}
	
	public final boolean fileIsTemp() { return fileTemp; }
	
	/**
	 * Operation codes 2 and 3 are the ones that set CreateNew.
	 */
	public final boolean fileIsNew() { return fileOperation >= 2; }
	
	public final boolean fileExists() { return Stream.FileExists(!fileIsReceived() ? homeFile : filePath); }
	
	/**
	 * Operation codes 1 and 3 are the ones that set Append.
	 */
	public final boolean fileIsAppend() { return fileOperation == 3 || fileOperation == 1; }
	
	public final boolean fileIsReceived() { return homeFile == null || homeFile.equals("null"); }
	
	public final boolean fileIsRenamable() { return fileRenamed; }
	
	public final boolean copyFile(final String FilePath) { return Stream.FileCopyTo(!fileIsReceived() ? homeFile : filePath, FilePath); }
	
	public final boolean moveFile(final String FilePath) { return Stream.FileMoveTo(!fileIsReceived() ? homeFile : filePath, FilePath); }
	
	public final int hashCode() { return super.hashCode() + fileOperation + getBoolHash(fileTemp) + (int) (fileSize * (filePath == null ? 0 : filePath.hashCode()) / (fileOperation + 1)); }
	
	public final long fileSize() { return this.fileSize; }
	
	public final long fileSizeOnDisk() { return Stream.FileSize(!fileIsReceived() ? homeFile : filePath); }

	public final String filePath() {return !fileIsReceived() ? homeFile : filePath;}
	
	public final String toString() { return new StringBuilder("FilePacket").append('(').append(getItemID()).append(')').append(' ').append('[').append(filePath).append(']').toString(); }
	
	/**
	 * With no transfer path given, the local path is reused as the transfer path.
	 */
	protected FilePacket(final String FilePath) { this(FilePath, FilePath, true, false); }
	
	protected FilePacket(final String FilePath, final boolean TempFile) { this(FilePath, TempFile ? null : FilePath, true, false); }

	protected FilePacket(final String FilePath, final String TransferPath) { this(FilePath, TransferPath, true, false); }

	protected FilePacket(final String FilePath, final boolean TempFile, final boolean CreateNew) { this(FilePath, TempFile ? null : FilePath, CreateNew, false); }

	protected FilePacket(final String FilePath, final String TransferPath, final boolean CreateNew) { this(FilePath, TransferPath, CreateNew, false); }
	
	protected FilePacket(final String FilePath, final boolean TempFile, final boolean CreateNew, final boolean Append) { this(FilePath, TempFile ? null : FilePath, CreateNew, Append); }

	protected FilePacket(final String FilePath, final String TransferPath, final boolean CreateNew, final boolean Append)
	{
		super(false, Packet.FILEDATA_PID, ITEM_CLASS_ID);
		
		Reporter.checkString("FilePath", FilePath);
		homeFile = FilePath;
		// Passing the string "null" as TransferPath marks the file as renamable, while a real null
		// marks it as temporary.
		fileRenamed = TransferPath != null && TransferPath.equals("null");
		fileTemp = TransferPath == null;
		// If TransferPath is "null", filePath becomes Stream.FileName(FilePath). If TransferPath
		// is null, filePath is the literal "null". Otherwise TransferPath is used as given.
		filePath = TransferPath != null ? fileRenamed ? Stream.FileName(FilePath) : TransferPath : "null";
		fileSize = Stream.FileSize(homeFile);
		
		// Packs the two flags into one code. For example, CreateNew true with Append false gives
		// 2, and CreateNew false with Append true gives 1.
		fileOperation = (byte) (CreateNew ? (Append ? 3 : 2) : (Append ? 1 : 0));

		Reporter.info("NETWORK", "FILE_PACKET", new StringBuilder("File Packet with file \"").append(homeFile).append("\" created").toString());
	}

	@Override
	protected final void readSubItem(final Stream inStream) throws IOException
	{
		// The two flags share one BooleanTag, and must stay in the same A/B order as the
		// writeBooleanTags call below.
		final BooleanTag tags = itemEnc.readBooleanTags(inStream);
		fileTemp = tags.getTagA();
		fileRenamed = tags.getTagB();
		fileOperation = itemEnc.readByte(inStream);
		fileSize = itemEnc.readLong(inStream);
		filePath = itemEnc.readString(inStream);
	}

	@Override
	protected final void writeSubItem(final Stream outStream) throws IOException
	{
		itemEnc.writeBooleanTags(outStream, fileTemp, fileRenamed);
		itemEnc.writeByte(outStream, fileOperation);
		itemEnc.writeLong(outStream, fileSize);
		itemEnc.writeString(outStream, filePath);
	}
	
	@Override
	protected final void setCorrupted()
	{
		// Resets to operation 0 (neither create nor append), size 0 and no path.
		fileTemp = true;
		fileOperation = 0;
		fileSize = 0;
		filePath = null;
		
		super.setCorrupted();
	}

	protected final byte getFileOp() { return this.fileOperation; }
	
	@Override
	protected final FilePacket doClone()
	{
		// The constructor reads the current size from disk and logs. Every field is then
		// overwritten, so the copy keeps this packet's stored size and flags.
		FilePacket copy = new FilePacket(filePath());
		copy.fileOperation = fileOperation;
		copy.fileRenamed = fileRenamed;
		copy.filePath = filePath;
		copy.fileTemp = fileTemp;
		copy.fileSize = fileSize;
		
		finishClone(copy);
		
		return copy;
	}
}
