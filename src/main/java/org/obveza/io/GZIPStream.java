/*
 * Wraps either or both given streams in GZIP decompression or compression before passing them to
 * Stream, and a null side stays null.
 */
package org.obveza.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class GZIPStream extends Stream{
	
	public GZIPStream(InputStream InputData) throws IOException{
		this(InputData, null);
	}
	
	public GZIPStream(OutputStream OutputData) throws IOException{
		this(null, OutputData);
	}
	
	public GZIPStream(InputStream InputData, OutputStream OutputData) throws IOException{
		// GZIPInputStream reads the header on construction, so input data must be available, and
		// GZIPOutputStream writes its header immediately.
		super((InputData != null ? new GZIPInputStream(InputData) : InputData), (OutputData != null ? new GZIPOutputStream(OutputData) : OutputData));
	}
	
	
	
}
