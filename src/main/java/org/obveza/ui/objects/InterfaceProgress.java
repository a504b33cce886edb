/*
 * Drives a JProgressBar whose value is handled as text. setText and setValue both set the bar
 * value, and getText and getValue both return it as a decimal string. appendText adds a number to
 * the current value. readData and writeData store the indeterminate flag, value, maximum and
 * minimum in one fixed order.
 */
package org.obveza.ui.objects;

import java.io.IOException;

import javax.swing.JProgressBar;

import org.obveza.io.Encoder;
import org.obveza.io.Stream;
import org.obveza.types.Converter;
import org.obveza.ui.InterfaceObject;

public final class InterfaceProgress extends InterfaceObject
{
	public InterfaceProgress()
	{
		super(7);
		objectInstance = new JProgressBar();
	}
	
	public InterfaceProgress(Encoder itemEnc, Stream inStream)
	{
		this();
		readObjectData(itemEnc, inStream);
	}
	
	public final void setMin(int Min)
	{
		((JProgressBar)objectInstance).setMinimum(Min);
	}
	
	public final void setMax(int Max)
	{
		((JProgressBar)objectInstance).setMaximum(Max);
	}
	
	/**
	 * In indeterminate mode the bar animates instead of showing progress, but the value is still
	 * kept and written by writeData.
	 */
	public final void setIndeterminate(boolean IndT)
	{
		((JProgressBar)objectInstance).setIndeterminate(IndT);
	}
		
	public final void setText(Object TextValue)
	{
		// null resets the bar to 0. Other values go through Converter.toInteger, and JProgressBar
		// clamps the result to its current minimum and maximum.
		if (TextValue == null)
			((JProgressBar)objectInstance).setValue(0);
		else
			((JProgressBar)objectInstance).setValue(Converter.toInteger(TextValue));
	}
	
	public final void appendText(Object TextValue)
	{
		// Adds numerically: the current value and the argument both go through
		// Converter.toInteger, and their sum goes to setText, so a sum of 110 on a 0..100 bar
		// shows 100.
		setText(Converter.toInteger(getValue()) + Converter.toInteger(TextValue));
	}
	
	public final String getValue()
	{
		return Integer.toString(((JProgressBar)objectInstance).getValue());
	}
	
	protected final void setValue(Object Value)
	{
		setText(Value);
	}
	
	/**
	 * Must read in the order writeData writes: indeterminate flag, value, maximum, minimum. The
	 * value is applied after the stored range, so the default 0..100 range does not clamp it.
	 */
	protected final void readData(Encoder itemEnc, Stream inStream)
	throws IOException
	{
		setIndeterminate(itemEnc.readBoolean(inStream));
		// Example: a stored value of 250 with maximum 300 would become 100 if set against the
		// default range, so it waits in a local until setMax and setMin have run.
		int value = itemEnc.readInteger(inStream);
		setMax(itemEnc.readInteger(inStream));
		setMin(itemEnc.readInteger(inStream));
		((JProgressBar)objectInstance).setValue(value);
	}
	
	protected final void writeData(Encoder itemEnc, Stream outStream)
	throws IOException
	{
		itemEnc.writeBoolean(outStream, ((JProgressBar)objectInstance).isIndeterminate());
		itemEnc.writeInteger(outStream, ((JProgressBar)objectInstance).getValue());
		itemEnc.writeInteger(outStream, ((JProgressBar)objectInstance).getMaximum());
		itemEnc.writeInteger(outStream, ((JProgressBar)objectInstance).getMinimum());
	}
	
	protected final String getText()
	{
		return getValue();
	}
}
