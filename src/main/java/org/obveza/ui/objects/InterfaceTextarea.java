/*
 * Shows multi-line text in a JTextArea wrapped in a scroll pane. objectInstance holds the pane,
 * while textData is the text area that every text method uses and that getComponent returns.
 * setText and setValue replace the text, and appendText adds to its end. readData and writeData
 * store the column count, the text and the editable flag in that order.
 */
package org.obveza.ui.objects;

import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;

import org.obveza.io.Encoder;
import org.obveza.io.Stream;
import org.obveza.stat.Reporter;
import org.obveza.ui.InterfaceObject;

public final class InterfaceTextarea extends InterfaceObject
{
	private final JTextArea textData;
	
	public InterfaceTextarea(String Text)
	{
		super(2);
		Reporter.checkNull("Text", Text);
	
		textData = new JTextArea(Text);
		JScrollPane scrollPane = new JScrollPane(textData);
		scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		objectInstance = scrollPane;
	}
	
	public InterfaceTextarea(Encoder itemEnc, Stream inStream)
	{
		super(2);
		
		textData = new JTextArea();
		JScrollPane scrollPane = new JScrollPane(textData);
		scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);		
		objectInstance = scrollPane;
		
		readObjectData(itemEnc, inStream);
	}
	
	public final void setText(Object TextValue)
	{
		// null clears the area instead of being passed on to JTextArea.
		if (TextValue == null)
			textData.setText("");
		else
			textData.setText(TextValue.toString());
	}
	
	public final void appendText(Object TextValue)
	{
		// append adds at the end without rebuilding the whole text; a null argument leaves the
		// text unchanged.
		if (TextValue != null)
			textData.append(TextValue.toString());
	}
	
	public final void setTextLimit(int TextLimit)
	{
		// Columns set the preferred width of the area; they do not cap how much text it holds.
		Reporter.checkNumberGreaterZero("TextLimit", TextLimit);
		
		textData.setColumns(TextLimit);
	}
	
	public final void setUneditable(boolean CanEdit)
	{
		// true makes the area read-only, because the flag is inverted.
		textData.setEditable(!CanEdit);
	}
	
	public final String getText()
	{
		return textData.getText();
	}
	
	protected final void setValue(Object Value)
	{
		setText(Value);
	}
	
	protected final void readData(Encoder itemEnc, Stream inStream)
	throws IOException
	{	
		//Set directly: a default field stores 0 columns, which setTextLimit rejects
		textData.setColumns(itemEnc.readInteger(inStream));
		// The text is read between the column count and the editable flag, matching the order
		// writeData writes them.
		setText(itemEnc.readLongString(inStream));
		textData.setEditable(itemEnc.readBoolean(inStream));
	}
	
	protected final void writeData(Encoder itemEnc, Stream outStream)
	throws IOException
	{
		itemEnc.writeInteger(outStream, textData.getColumns());
		itemEnc.writeLongString(outStream, getText());
		itemEnc.writeBoolean(outStream, textData.isEditable());
	}
	
	protected final String getValue()
	{
		return getText();
	}
	
	/**
	 * Returns the inner text area rather than the scroll pane held in objectInstance.
	 */
	protected JComponent getComponent()
	{
		return textData;
	}
}
