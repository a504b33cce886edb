package org.obveza.io;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

// String data inside stream.
public final class StringStream extends Stream
{
	// Variables.
	private final ByteArrayOutputStream stringOutput; // String output.
	/**
	 * Carries each stream built inside the super(...) call out to the field assignment, since no
	 * statement can run before super().
	 */
	private static Object tempStream;
	
	// Startup for clean start.
	public StringStream()
	{
		// Init string.
		super(null, (OutputStream)(tempStream = new ByteArrayOutputStream()));
		// Keeps the same output stream that was handed to the parent.
		stringOutput = (ByteArrayOutputStream)tempStream;
	}
	
	// Startup with input string.
	public StringStream(String inputString)
	{
		// Init string.
		super(
				(InputStream)(tempStream = new ByteArrayInputStream(EncoderString.decodeStringToBytes(inputString))),
				(OutputStream)(tempStream = new ByteArrayOutputStream())
		);
		// Arguments are evaluated left to right, so tempStream now holds the output stream, not
		// the input one.
		stringOutput = (ByteArrayOutputStream)tempStream;
		
		// Write string input.
		try
		{
			// The output is prefilled with the input bytes, so getString returns the input
			// followed by anything written later. OutputStream.write(byte[]) declares IOException,
			// hence the catch.
			stringOutput.write(EncoderString.decodeStringToBytes(inputString));
		}
		catch (IOException e)
		{
		}
	}

	// Return stream as string.
	public final String getString()
	{
		return EncoderString.encodeBytesToString(stringOutput.toByteArray());
	}
}
