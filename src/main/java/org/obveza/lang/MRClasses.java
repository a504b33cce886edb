/*
 * Rule over class names. It keeps a list of fully qualified names and an only flag, and ruleValid
 * decides whether a given Class or name passes. With only set to true, listed names pass and all
 * others fail. With only set to false, listed names fail and the rest pass, and an empty list lets
 * everything through. readItem and writeItem use the order count, names, flag, and setCorrupted
 * resets the rule to the permissive empty state.
 */
package org.obveza.lang;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.obveza.io.Stream;
import org.obveza.stat.Reporter;

// Classes data type of manager rule, based on ManagerRule.
public final class MRClasses extends ManagerRule
{
	// Constants.
	public static final byte ITEM_CLASS_ID = 21;
	
	// Variables.
	private boolean onlyClasses;
	private String[] classList;
	
	// Constructor default.
	public MRClasses()
	{
		super(ITEM_CLASS_ID);
		
		onlyClasses = false;
		classList = new String[]{};
	}
	
	// Constructor for stream.
	public MRClasses(Stream inStream)
	{
		super(ITEM_CLASS_ID, inStream);
	}
	
	// Constructor with classes.
	public MRClasses(Class<?>... classNames)
	{
		this(false, classNames);
	}
	
	// Constructor with list setter.
	public MRClasses(boolean only, Class<?>... classNames)
	{
		super(ITEM_CLASS_ID);
		
		Reporter.checkEmptyArray("ClassNames", classNames);
		
		onlyClasses = only;
		classList = new String[classNames.length];
		
		for (int index = 0; index < classList.length; index++)
		{
			// A null class is stored as the text "null", so a String argument "null" matches it in
			// ruleValid.
			classList[index] = classNames[index] != null ? classNames[index].getName() : "null";
		}
	}
	
	// List management
	@Override
	public final void clearList() { classList = new String[]{}; }
	@Override
	public final void setList(Object... listData)
	{
		// setList leaves onlyClasses unchanged.
		Reporter.checkEmptyArray("ListData", listData);
		
		classList = new String[listData.length];
		
		for (int index = 0; index < classList.length; index++)
		{
			// A non-Class element leaves its slot null. That slot never matches in ruleValid, but
			// writeItem writes it out as "null".
			if (listData[index] instanceof Class)
			{
				classList[index] = ((Class<?>)listData[index]).getName();
			}
		}
	}
	
	// Quick static setters.
	public static final MRClasses createEmptyList() { return new MRClasses(); }
	public static final MRClasses createOnlyList(Class<?>... classNames) { return new MRClasses(true, classNames); }
	public static final MRClasses createExcludeList(Class<?>... classNames) { return new MRClasses(false, classNames); }
	
	// Protocol for item reading.
	@Override
	protected final void readItem(Stream inStream) throws IOException
	{
		final int count = itemEnc.readInteger(inStream);
		
		// A negative count is rejected before any name is read.
		if (count < 0)
		{
			throw new IOException("Invalid class count: " + count);
		}
		
		final List<String> readList = new ArrayList<String>();
		
		for (int index = 0; index < count; index++)
		{
			readList.add(itemEnc.readString(inStream));
		}
		
		classList = readList.toArray(new String[readList.size()]);
		
		// The flag comes after the names, to match the order in writeItem.
		onlyClasses = itemEnc.readBoolean(inStream);
	}
	
	// Protocol for item writing.
	@Override
	protected final void writeItem(Stream outStream) throws IOException
	{
		// Example: the list {java.lang.String} with only set to true is written as 1,
		// "java.lang.String", true.
		itemEnc.writeInteger(outStream, classList.length);
		
		for (int index = 0; index < classList.length; index++)
		{
			if (classList[index] != null)
			{
				itemEnc.writeString(outStream, classList[index]);
			}
			else
			{
				itemEnc.writeString(outStream, "null");
			}
		}
		
		itemEnc.writeBoolean(outStream, onlyClasses);
	}
	
	// Data is corrupted now.
	@Override
	protected final void setCorrupted()
	{
		classList = new String[] {};
		onlyClasses = false;
	}
	
	// Speed valid test.
	@Override
	protected final boolean ruleValid(Object... ruleData)
	{
		// Trace with the list {java.lang.String}: if only is true, String.class gives true and
		// Integer.class gives false; if only is false, the results swap. An empty list with only
		// set to true rejects everything.
		if (classList == null) // Can't be null.
		{
			return false;
		}
		else if (classList.length == 0 && !onlyClasses) // Empty sets all correct for all.
		{
			return true;
		}
		
		// Check class.
		else if (ruleData != null && ruleData.length > 0 && (ruleData[0] instanceof Class || ruleData[0] instanceof String))
		{
			// A Class is compared by getName, while a String is compared as given, so "String"
			// does not match "java.lang.String".
			final String className = ruleData[0] instanceof String ? ruleData[0].toString() : ((Class<?>)ruleData[0]).getName();
			
			for (int index = 0; index < classList.length; index++)
			{
				if (className.equals(classList[index]))
				{
					return onlyClasses;
				}
			}
		}
		
		// If given class is not listed return opposite of class only.
		return !onlyClasses;
	}
}
