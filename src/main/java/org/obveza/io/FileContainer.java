/*
 * Declares queries about a file's state flags, size and path, leaving how each is answered to
 * implementers.
 */
package org.obveza.io;

public interface FileContainer{
	
	public boolean fileIsNew();
	
	public boolean fileIsTemp();
	
	public boolean fileExists();
	
	public boolean fileIsAppend();
	
	public boolean fileIsReceived();
	
	public boolean fileIsRenamable();
	
	
	
	public long fileSize();
	
	public String filePath();
	
}
