/*
 * Shows a single-line JTextField whose text is read and replaced through getText, setText and
 * setValue, with null treated as empty. readData and writeData store the column count, the text
 * and the editable flag in that order, so a change to one method needs the same change to the
 * other.
 */
package org.obveza.ui.objects;

import java.io.IOException;

import javax.swing.JTextField;

import org.obveza.io.Encoder;
import org.obveza.io.Stream;
import org.obveza.stat.Reporter;
import org.obveza.ui.InterfaceObject;

public final class InterfaceTextbox extends InterfaceObject
{
	public InterfaceTextbox(String Text)
	{
		super(1);
		Reporter.checkNull("Text", Text);
		
		objectInstance = new JTextField(Text);
	}
	
	public InterfaceTextbox(Encoder itemEnc, Stream inStream)
	{
		super(1);
		objectInstance = new JTextField();
		readObjectData(itemEnc, inStream);
	}
		
	public final void setText(Object TextValue)
	{
		// null clears the field instead of being passed on to JTextField.
		if (TextValue == null)
			((JTextField)objectInstance).setText("");
		else
			((JTextField)objectInstance).setText(TextValue.toString());
	}
	
	public final void appendText(Object TextValue)
	{
		// Appends by concatenating the current text with the argument's string form and setting
		// the result; null leaves the text unchanged.
		if (TextValue != null)
			setText(getText() + TextValue);
	}
	
	public final void setTextLimit(int TextLimit)
	{
		// Columns set the preferred width of the field; they do not limit how much text can be
		// typed.
		Reporter.checkNumberGreaterZero("TextLimit", TextLimit);
		
		((JTextField)objectInstance).setColumns(TextLimit);
	}
	
	/**
	 * true makes the field read-only, because the flag is inverted.
	 */
	public final void setUneditable(boolean CanEdit)
	{
		((JTextField)objectInstance).setEditable(!CanEdit);
	}
	
	public final String getText()
	{
		return ((JTextField)objectInstance).getText();
	}
	
	protected final void setValue(Object Value)
	{
		setText(Value);
	}
		
	protected final void readData(Encoder itemEnc, Stream inStream)
	throws IOException
	{	
		//Set directly: a default field stores 0 columns, which setTextLimit rejects
		((JTextField)objectInstance).setColumns(itemEnc.readInteger(inStream));
		setText(itemEnc.readLongString(inStream));
		((JTextField)objectInstance).setEditable(itemEnc.readBoolean(inStream));
	}
	
	protected final void writeData(Encoder itemEnc, Stream outStream)
	throws IOException
	{
		itemEnc.writeInteger(outStream, ((JTextField)objectInstance).getColumns());
		itemEnc.writeLongString(outStream, getText());
		itemEnc.writeBoolean(outStream, ((JTextField)objectInstance).isEditable());
	}
	
	protected final String getValue()
	{
		return getText();
	}
}
