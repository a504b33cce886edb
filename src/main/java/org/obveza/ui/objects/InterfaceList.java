/*
 * Keeps an ordered list of strings in a Vector and shows it in a JList, passing that Vector to the
 * JList again after every change. Records are added, inserted, removed or replaced through the
 * record methods. setValue and getValue work with the selected index, and getText works with the
 * selected string. readData fills the same Vector from an Encoder stream and writeData writes it
 * back, so one Vector serves both display and storage.
 */
package org.obveza.ui.objects;

import java.io.IOException;
import java.util.List;
import java.util.Vector;

import javax.swing.JList;

import org.obveza.io.Encoder;
import org.obveza.io.Stream;
import org.obveza.stat.Reporter;
import org.obveza.types.Converter;
import org.obveza.ui.InterfaceObject;

public final class InterfaceList extends InterfaceObject
{
	/**
	 * Backing store handed to JList.setListData; each mutator changes it first and then calls
	 * setListData, so the list repaints with the new contents.
	 */
	private final Vector<String> listContents = new Vector<String>();
		
	public InterfaceList()
	{	
		super(13);
		objectInstance = new JList<String>();
	}
	
	public InterfaceList(String[] Contents)
	{
		this();
		addRecords(Contents);
	}
	
	public InterfaceList(List<String> Contents)
	{
		this();
		addRecords(Contents);
	}

	/**
	 * Starts empty through this(), so objectInstance holds a JList before readObjectData is handed
	 * the stream.
	 */
	public InterfaceList(Encoder itemEnc, Stream inStream)
	{
		this();
		readObjectData(itemEnc, inStream);
	}
		
	@SuppressWarnings("unchecked")
	public final void clearRecords()
	{
		listContents.clear();
		((JList<String>)objectInstance).setListData(listContents);
	}
	
	@SuppressWarnings("unchecked")
	public final void addRecord(String RecordData)
	{
		Reporter.checkString("RecordData", RecordData);
		listContents.add(RecordData);
		((JList<String>)objectInstance).setListData(listContents);
	}
	
	public final void addRecords(String[] RecordData)
	{
		Reporter.checkNull("RecordData", RecordData);
		// Each element goes through addRecord, so every string is checked by checkString and the
		// JList is refreshed once per element.
		for(int i = 0; i < RecordData.length; ++i)
			addRecord(RecordData[i]);
	}
	
	public final void setRecords(String[] RecordData)
	{
		Reporter.checkNull("RecordData", RecordData);
		clearRecords();
		addRecords(RecordData);
	}
	
	public final void setRecords(List<String> RecordData)
	{
		Reporter.checkNull("RecordData", RecordData);
		clearRecords();
		addRecords(RecordData);
	}
	
	@SuppressWarnings("unchecked")
	public final void addRecords(List<String> RecordData)
	{
		Reporter.checkNull("RecordData", RecordData);
		// Unlike the array overload, the elements go in with one addAll and no per-record
		// checkString call, and the JList is refreshed only once.
		listContents.addAll(RecordData);
		((JList<String>)objectInstance).setListData(listContents);
	}
	
	@SuppressWarnings("unchecked")
	public final void removeRecord(int RecordIndex)
	{
		Reporter.checkNumberBetween("RecordIndex", RecordIndex, 0, listContents.size());
		listContents.remove(RecordIndex);
		((JList<String>)objectInstance).setListData(listContents);
	}
		
	@SuppressWarnings("unchecked")
	public final void removeRecord(String RecordData)
	{
		Reporter.checkString("RecordData", RecordData);
		listContents.remove(RecordData);
		((JList<String>)objectInstance).setListData(listContents);
	}
	
	@SuppressWarnings("unchecked")
	public final void addRecord(int RecordIndex, String RecordData)
	{
		Reporter.checkString("RecordData", RecordData);
		Reporter.checkNumberBetween("RecordIndex", RecordIndex, 0, listContents.size());
		// insertElementAt shifts the record at RecordIndex and those after it down by one; for
		// example, inserting at 1 into [a, b] gives [a, new, b].
		listContents.insertElementAt(RecordData, RecordIndex);
		((JList<String>)objectInstance).setListData(listContents);
	}
	
	/**
	 * The value is turned into a row index by Converter.toInteger, and that row becomes the
	 * selection.
	 */
	public final void setValue(Object Value)
	{
		((JList<?>)objectInstance).setSelectedIndex(Converter.toInteger(Value));
	}
	
	public final void appendText(Object TextValue)
	{
		if (TextValue != null)
			addRecord(TextValue.toString());
	}
	
	public final String getText()
	{
		// Returns null when no row is selected, because JList.getSelectedValue does.
		return (String)((JList<?>)objectInstance).getSelectedValue();
	}
	
	public final String getValue()
	{
		// getSelectedIndex gives -1 when nothing is selected, so the result is then "-1".
		return Integer.toString(((JList<?>)objectInstance).getSelectedIndex());
	}
	
	public final String getRecord(int RecordIndex)
	{
		Reporter.checkNumberBetween("RecordIndex", RecordIndex, 0, listContents.size());
		
		return listContents.get(RecordIndex);
	}
	
	/**
	 * Selects a row by index, the same as setValue; it does not look up a matching string.
	 */
	protected final void setText(Object TextValue)
	{
		setValue(TextValue);
	}
	
	@SuppressWarnings("unchecked")
	protected final void readData(Encoder itemEnc, Stream inStream)
	throws IOException
	{	
		itemEnc.readToStringList(inStream, listContents);
		((JList<String>)objectInstance).setListData(listContents);
	}
	
	protected final void writeData(Encoder itemEnc, Stream outStream)
	throws IOException
	{
		itemEnc.writeStringList(outStream, listContents);
	}
}
