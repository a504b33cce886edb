/*
 * Binds a file path to a Connection, choosing plain or ZIP streams from Stream by the compression
 * flag. Public constructors create writable connections, and readOnlyConnection creates read-only
 * ones. The open methods assign the inherited connectionInstance that close later shuts.
 */
package org.obveza.io;

import java.io.IOException;

public final class FileConnection extends Connection{
	
	private final boolean isCompressed;
	
	
	
	public FileConnection(String FilePath){
		this(FilePath, false, true);
	}
	
	public FileConnection(String FilePath, boolean Compressed){
		this(FilePath, Compressed, true);
	}
	
	public final boolean isCompressed(){
		return isCompressed;
	}
	
	@Override public final String toString(){
		return new StringBuilder("FileConnection [").append(connectionPath).append("]").toString();
	}
	
	
	
	public static final FileConnection readOnlyConnection(String FilePath){
		return readOnlyConnection(FilePath, false);
	}
	
	public static final FileConnection readOnlyConnection(String FilePath, boolean Compressed){
		return new FileConnection(FilePath, Compressed, false);
	}
	
	
	
	@Override protected final void close() throws IOException{
		// Relies on openAsRead or openAsWrite having run first, because connectionInstance is only
		// assigned there.
		connectionInstance.close();
	}
	
	@Override protected final void openAsRead() throws IOException{
		connectionInstance = (isCompressed ? Stream.getZIPFileInputStream(connectionPath) : Stream.getFileInputStream(connectionPath));
	}
	
	@Override protected final void openAsWrite() throws IOException{
		connectionInstance = (isCompressed ? Stream.getZIPFileOutputStream(connectionPath, true) : Stream.getFileOutputStream(connectionPath, true));
	}
	
	
	
	/**
	 * Sole place Writable is chosen: the public constructors pass true, and readOnlyConnection
	 * passes false.
	 */
	private FileConnection(String FilePath, boolean Compressed, boolean Writable){
		super(FilePath, Writable);
		isCompressed = Compressed;
	}
}
