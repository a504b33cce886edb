/*
 * Builds a Stream whose input and output sides are wrapped in checked streams, so every byte
 * passing through updates an Adler-32 checksum; a side given as null stays null.
 */
package org.obveza.io;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.Adler32;
import java.util.zip.CheckedInputStream;
import java.util.zip.CheckedOutputStream;

public final class CRCStream extends Stream
{
	public CRCStream(InputStream InputData)
	{
		this(InputData, null);
	}
	
	public CRCStream(OutputStream OutputData)
	{
		this(null, OutputData);
	}
	
	public CRCStream(InputStream InputData, OutputStream OutputData)
	{
		// Each side gets its own Adler32, so reading and writing keep separate checksums.
		super((InputData != null ? new CheckedInputStream(InputData, new Adler32()) : InputData),
			  (OutputData != null ? new CheckedOutputStream(OutputData, new Adler32()) : OutputData));
	}
}
