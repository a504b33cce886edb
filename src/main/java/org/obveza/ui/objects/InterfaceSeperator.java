package org.obveza.ui.objects;

import java.io.IOException;

import javax.swing.JSeparator;

import org.obveza.io.Encoder;
import org.obveza.io.Stream;
import org.obveza.ui.InterfaceObject;

/**
 * Has no state of its own. Text and value read as null and the setters do nothing. Nothing is read
 * from or written to the stream, so callers of getText and getValue must handle null.
 */
public final class InterfaceSeperator extends InterfaceObject
{	
	public InterfaceSeperator()
	{	
		super(9);
		objectInstance = new JSeparator();
	}
	
	public InterfaceSeperator(Encoder itemEnc, Stream inStream)
	{
		super(9);
		objectInstance = new JSeparator();
		readObjectData(itemEnc, inStream);
	}
		
	protected final void setValue(Object Value)
	{
		// an seperator has no value that can be set 
	}
	
	protected final void setText(Object TextValue)
	{
		// an seperator has no text that can be set 
	}

	protected final void appendText(Object TextValue)
	{
		// an seperator has no text that can be appended
	}
	
	protected final void setUneditable(boolean CanEdit)
	{
	}
	
	protected final String getText()
	{
		return null; // an seperator has no text
	}
	
	protected final String getValue()
	{
		return null; // an seperator has no value
	}
	
	protected final void readData(Encoder itemEnc, Stream inStream)
	throws IOException
	{}
	
	protected final void writeData(Encoder itemEnc, Stream outStream)
	throws IOException
	{}
}
