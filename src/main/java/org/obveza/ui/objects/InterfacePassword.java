/*
 * Shows a masked single-line text field and reads its contents back as a String. setText and
 * setValue both replace the text, and null gives an empty field. readData and writeData store only
 * the column count and then the editable flag, so the two methods must change together.
 */
package org.obveza.ui.objects;

import java.io.IOException;

import javax.swing.JPasswordField;

import org.obveza.io.Encoder;
import org.obveza.io.Stream;
import org.obveza.stat.Reporter;
import org.obveza.ui.InterfaceObject;

public final class InterfacePassword extends InterfaceObject
{
	public InterfacePassword(String Text)
	{
		super(4);
		Reporter.checkNull("Text", Text);
		
		objectInstance = new JPasswordField(Text);
	}
	
	public InterfacePassword(Encoder itemEnc, Stream inStream)
	{
		super(4);
		objectInstance = new JPasswordField();
		readObjectData(itemEnc, inStream);
	}
		
	public final void setText(Object TextValue)
	{
		// null clears the field instead of being passed on to JPasswordField.
		if (TextValue == null)
			((JPasswordField)objectInstance).setText("");
		else
			((JPasswordField)objectInstance).setText(TextValue.toString());
	}
	
	public final void appendText(Object TextValue)
	{
		// Appends by reading the whole text, concatenating, and setting the result; a null
		// argument leaves the text unchanged.
		if (TextValue != null)
			setText(getText() + TextValue);
	}
	
	public final void setTextLimit(int TextLimit)
	{
		// setColumns sets the preferred width in columns; it does not cap how many characters can
		// be typed.
		Reporter.checkNumberGreaterZero("TextLimit", TextLimit);
		
		((JPasswordField)objectInstance).setColumns(TextLimit);
	}
	
	/**
	 * true makes the field read-only, because the flag is inverted before setEditable.
	 */
	public final void setUneditable(boolean CanEdit)
	{
		((JPasswordField)objectInstance).setEditable(!CanEdit);
	}
	
	public final String getText()
	{
		// getPassword returns a char array, which is copied here into a new String.
		return new String(((JPasswordField)objectInstance).getPassword());
	}
	
	protected final void setValue(Object Value)
	{
		setText(Value);
	}
		
	protected final void readData(Encoder itemEnc, Stream inStream)
	throws IOException
	{	
		//Set directly: a default field stores 0 columns, which setTextLimit rejects
		((JPasswordField)objectInstance).setColumns(itemEnc.readInteger(inStream));
		((JPasswordField)objectInstance).setEditable(itemEnc.readBoolean(inStream));
	}
	
	protected final void writeData(Encoder itemEnc, Stream outStream)
	throws IOException
	{
		itemEnc.writeInteger(outStream, ((JPasswordField)objectInstance).getColumns());
		itemEnc.writeBoolean(outStream, ((JPasswordField)objectInstance).isEditable());
	}
	
	protected final String getValue()
	{
		return getText();
	}
}
