/*
 * Wraps a file path as a FilePacket for mail transfer. Each constructor fills in the defaults and
 * passes them down to the four-argument form, which hands everything to the superclass.
 */
package org.obveza.mail;

import org.obveza.net.FilePacket;

public final class EmailFile extends FilePacket {
	
	//Create an outgoing EmailFile object
	protected EmailFile(final String FilePath) {
		// Defaults are CreateNew true and Append false, and the file path doubles as the transfer
		// path.
		this(FilePath, FilePath, true, false); }	
	protected EmailFile(final String FilePath, final boolean TempFile) {
		// A temporary file gets a null transfer path; otherwise the file path itself is the
		// transfer path.
		this(FilePath, (TempFile ? null : FilePath), true, false); }	
	protected EmailFile(final String FilePath, final String TransferPath) {
		this(FilePath, TransferPath, true, false); }

	protected EmailFile(final String FilePath, final boolean TempFile, final boolean CreateNew) {
		this(FilePath, (TempFile ? null : FilePath), CreateNew, false); }
	protected EmailFile(final String FilePath, final String TransferPath, final boolean CreateNew) {
		this(FilePath, TransferPath, CreateNew, false); }
	
	protected EmailFile(final String FilePath, final boolean TempFile, final boolean CreateNew, final boolean Append) {
		this(FilePath, (TempFile ? null : FilePath), CreateNew, Append); }
	protected EmailFile(final String FilePath, final String TransferPath, final boolean CreateNew, final boolean Append) {
		super(FilePath, TransferPath, CreateNew, Append); }

}
