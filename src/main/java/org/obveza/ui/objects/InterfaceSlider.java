/*
 * Drives a JSlider whose value is handled as text. setText and setValue set the knob position,
 * getText and getValue return it as a decimal string, and appendText adds to it. setMin, setMax,
 * setExtent and the tick methods shape the range and the marks. readData and writeData store the
 * value, maximum and minimum in that order.
 */
package org.obveza.ui.objects;

import java.io.IOException;

import javax.swing.JSlider;

import org.obveza.io.Encoder;
import org.obveza.io.Stream;
import org.obveza.types.Converter;
import org.obveza.ui.InterfaceObject;

public final class InterfaceSlider extends InterfaceObject
{
	public InterfaceSlider()
	{	
		super(8);
		objectInstance = new JSlider();
	}
	
	public InterfaceSlider(Encoder itemEnc, Stream inStream)
	{
		this();
		readObjectData(itemEnc, inStream);
	}
		
	public final void setMin(int Min)
	{
		((JSlider)objectInstance).setMinimum(Min);
	}
	
	public final void setMax(int Max)
	{
		((JSlider)objectInstance).setMaximum(Max);
	}
	
	/**
	 * The extent is the span the knob covers; JSlider keeps value plus extent within the maximum,
	 * so a larger extent lowers the highest reachable value.
	 */
	public final void setExtent(int Extent)
	{
		((JSlider)objectInstance).setExtent(Extent);
	}
	
	/**
	 * Tick marks are drawn only while this is on, and their spacing comes from setTickSpacing; a
	 * new slider has spacing 0 and so draws none.
	 */
	public final void setDisplayTicks(boolean Display)
	{
		((JSlider)objectInstance).setPaintTicks(Display);
	}
	
	// -1 leaves the respective spacing unchanged
	public final void setTickSpacing(int Major, int Minor)
	{
		if (Major != -1)
			((JSlider)objectInstance).setMajorTickSpacing(Major);
		if (Minor != -1)
			((JSlider)objectInstance).setMinorTickSpacing(Minor);
	}
		
	public final void setText(Object TextValue)
	{
		// null moves the knob to 0. Like any value, it is clamped to the range, and a new slider
		// runs 0..100.
		if (TextValue == null)
			((JSlider)objectInstance).setValue(0);
		else
			((JSlider)objectInstance).setValue(Converter.toInteger(TextValue));
	}
	
	public final void appendText(Object TextValue)
	{
		// Sums the current value and the argument as integers; setText then clamps the sum to the
		// slider range.
		setText(Converter.toInteger(getValue()) + Converter.toInteger(TextValue));
	}
	
	public final String getValue()
	{
		return Integer.toString(((JSlider)objectInstance).getValue());
	}
	
	protected final void setValue(Object Value)
	{
		setText(Value);
	}
	
	protected final void readData(Encoder itemEnc, Stream inStream)
	throws IOException
	{	
		//Set after the range, so the default 0..100 range does not clamp it
		int value = itemEnc.readInteger(inStream);
		// Example: a stored value of 150 with maximum 200 and minimum 0 would end at 100 if set
		// before setMax.
		setMax(itemEnc.readInteger(inStream));
		setMin(itemEnc.readInteger(inStream));
		((JSlider)objectInstance).setValue(value);
	}
	
	protected final void writeData(Encoder itemEnc, Stream outStream)
	throws IOException
	{
		itemEnc.writeInteger(outStream, ((JSlider)objectInstance).getValue());
		itemEnc.writeInteger(outStream, ((JSlider)objectInstance).getMaximum());
		itemEnc.writeInteger(outStream, ((JSlider)objectInstance).getMinimum());
	}
	
	protected final String getText()
	{
		return getValue();
	}
}
