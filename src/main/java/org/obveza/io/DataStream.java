/*
 * Stream over plain input and output, with helpers that wrap each side for text: a PrintWriter for
 * output and a line reader for input. Without arguments it uses the console's standard input and
 * output.
 */
package org.obveza.io;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;

public final class DataStream extends Stream
{
	public final PrintWriter getWriter()
	{
		// Each call builds a new writer; if getOutput throws, the IOException is swallowed and
		// null is returned.
		try
		{ return new PrintWriter(getOutput()); }
		catch (IOException E)
		{ return null; }
	}
	
	public final BufferedReader getReader()
	{
		// InputStreamReader without a charset decodes with the platform default, and a failing
		// getInput gives null.
		try
		{ return new BufferedReader(new InputStreamReader(getInput())); }
		catch (IOException E)
		{ return null; }
	}
	
	public DataStream()
	{
		this(System.in, System.out);
	}
	
	public DataStream(InputStream InputData)
	{
		this(InputData, null);
	}
	
	public DataStream(OutputStream OutputData)
	{
		this(null, OutputData);
	}
	
	public DataStream(InputStream InputData, OutputStream OutputData)
	{
		super(InputData, OutputData);
	}
}
