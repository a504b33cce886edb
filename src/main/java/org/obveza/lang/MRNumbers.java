package org.obveza.lang;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.obveza.io.Stream;
import org.obveza.stat.Reporter;
import org.obveza.types.Converter;

// Numbers data type of manager rule, based on ManagerRule.
public final class MRNumbers extends ManagerRule
{
	// Constants.
	public static final byte ITEM_CLASS_ID = 23;
	
	// Variables.
	private boolean numbersOnly;
	private int[] numberList;
	
	// Constructor default.
	public MRNumbers()
	{
		super(ITEM_CLASS_ID);
		
		numbersOnly = false;
		numberList = new int[]{};
	}
	
	// Constructor for stream.
	public MRNumbers(Stream inStream)
	{
		super(ITEM_CLASS_ID, inStream);
	}
	
	// Constructor with numbers.
	public MRNumbers(int... numbers)
	{
		this(false, numbers);
	}
	
	// Constructor with list setter.
	public MRNumbers(boolean only, int... numbers)
	{
		super(ITEM_CLASS_ID);
		
		Reporter.checkEmptyArray("Numbers", numbers);
		
		numbersOnly = only;
		// Copied, so later changes to the caller's array do not alter the rule.
		numberList = Arrays.copyOf(numbers, numbers.length);
	}
	
	// List management
	@Override
	public final void clearList() { numberList = new int[]{}; }
	@Override
	public final void setList(Object... listData)
	{
		Reporter.checkEmptyArray("ListData", listData);
		
		numberList = new int[listData.length];
		
		for (int index = 0; index < numberList.length; index++)
		{
			numberList[index] = Converter.toInteger(listData[index]);
		}
	}
	
	// Quick static setters.
	public static final MRNumbers createEmptyList() { return new MRNumbers(); }
	public static final MRNumbers createOnlyList(int... numbers) { return new MRNumbers(true, numbers); }
	public static final MRNumbers createExcludeList(int... numbers) { return new MRNumbers(false, numbers); }
	
	// Protocol for item reading.
	@Override
	protected final void readItem(Stream inStream) throws IOException
	{
		// Wire format is an int count, then count ints, then the only flag, the same order as
		// writeItem.
		final int count = itemEnc.readInteger(inStream);
		
		if (count < 0)
		{
			throw new IOException("Invalid number count: " + count);
		}
		
		// Collected into a list first, so the array is sized by what was actually read rather than
		// by the stored count.
		final List<Integer> readList = new ArrayList<Integer>();
		
		for (int index = 0; index < count; index++)
		{
			readList.add(itemEnc.readInteger(inStream));
		}
		
		numberList = new int[readList.size()];
		
		for (int index = 0; index < numberList.length; index++)
		{
			numberList[index] = readList.get(index);
		}
		
		numbersOnly = itemEnc.readBoolean(inStream);
	}
	
	// Protocol for item writing.
	@Override
	protected final void writeItem(Stream outStream) throws IOException
	{
		itemEnc.writeInteger(outStream, numberList.length);
		
		for (int index = 0; index < numberList.length; index++)
		{
			itemEnc.writeInteger(outStream, numberList[index]);
		}
		
		itemEnc.writeBoolean(outStream, numbersOnly);
	}
	
	// Data is corrupted now.
	@Override
	protected final void setCorrupted()
	{
		numberList = new int[] {};
		numbersOnly = false;
	}
	
	// Speed valid test.
	@Override
	protected final boolean ruleValid(Object... ruleData)
	{
		// With the only flag true just the listed numbers pass; otherwise they are blocked. An
		// empty exclude list passes everything.
		if (numberList == null) // Can't be null.
		{
			return false;
		}
		else if (numberList.length == 0 && !numbersOnly) // Empty sets all correct for all
		{
			return true;
		}
		
		// Check number.
		else if (ruleData != null && ruleData.length > 0 && ruleData[0] instanceof Number)
		{
			// Only Number arguments are matched. Anything else, or no argument, gives the unlisted
			// result.
			final int number = Converter.toInteger(ruleData[0]);
			
			for (int index = 0; index < numberList.length; index++)
			{
				if (number == numberList[index])
				{
					return numbersOnly;
				}
			}
		}
		
		// If given number is not listed return opposite of numbers only.
		return !numbersOnly;
	}
}
