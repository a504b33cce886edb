package org.obveza.lang;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.obveza.io.Stream;
import org.obveza.stat.Reporter;
import org.obveza.types.Converter;

// Packet data type of manager rule, based on ManagerRule.
public final class MRPackets extends ManagerRule
{
	// Constants.
	public static final byte ITEM_CLASS_ID = 20;
	/**
	 * Ids are read in pieces of at most this many bytes, so memory follows the data actually
	 * present. For example, a count of 10000 reads 4096, 4096 and then 1808.
	 */
	private static final int READ_CHUNK = 4096;
	
	// Variables.
	private boolean onlyIDs;
	private byte[] packetIDs;
	
	// Constructor default.
	public MRPackets()
	{
		super(ITEM_CLASS_ID);
		
		onlyIDs = false;
		packetIDs = new byte[]{};
	}
	
	// Constructor for stream.
	public MRPackets(Stream inStream)
	{
		super(ITEM_CLASS_ID, inStream);
	}
	
	// Constructor with ids.
	public MRPackets(int... ids)
	{
		this(false, ids);
	}
	
	// Constructor with list setter.
	public MRPackets(boolean only, int... ids)
	{
		super(ITEM_CLASS_ID);
		
		Reporter.checkEmptyArray("PacketIDs", ids);
		
		onlyIDs = only;
		packetIDs = new byte[ids.length];
		
		for (int index = 0; index < packetIDs.length; index++)
		{
			// Narrowed to byte, so only the low 8 bits remain. For example, 300 becomes 44 and 255
			// becomes -1.
			packetIDs[index] = (byte)ids[index];
		}
	}
	
	// List management
	@Override
	public final void clearList() { packetIDs = new byte[]{}; }
	@Override
	public final void setList(Object... listData)
	{
		Reporter.checkEmptyArray("ListData", listData);
		
		packetIDs = new byte[listData.length];
		
		for (int index = 0; index < packetIDs.length; index++)
		{
			packetIDs[index] = Converter.toByte(listData[index]);
		}
	}
	
	// Quick static setters.
	public static final MRPackets createEmptyList() { return new MRPackets(); }
	public static final MRPackets createOnlyList(int... ids) { return new MRPackets(true, ids); }
	public static final MRPackets createExcludeList(int... ids) { return new MRPackets(false, ids); }
	
	// Protocol for item reading.
	@Override
	protected final void readItem(Stream inStream) throws IOException
	{
		final int count = itemEnc.readInteger(inStream);
		
		if (count < 0)
		{
			throw new IOException("Invalid packet id count: " + count);
		}
		
		final ByteArrayOutputStream readData = new ByteArrayOutputStream();
		
		for (int remaining = count; remaining > 0; )
		{
			final int part = Math.min(remaining, READ_CHUNK);
			readData.write(itemEnc.readBytes(inStream, part));
			remaining -= part;
		}
		
		packetIDs = readData.toByteArray();
		onlyIDs = itemEnc.readBoolean(inStream);
	}
	
	// Protocol for item writing.
	@Override
	protected final void writeItem(Stream outStream) throws IOException
	{
		// readItem expects the int count, then exactly count id bytes, then the only flag.
		itemEnc.writeInteger(outStream, packetIDs.length);
		itemEnc.writeByteArray(outStream, packetIDs);
		itemEnc.writeBoolean(outStream, onlyIDs);
	}
	
	// Data is corrupted now.
	@Override
	protected final void setCorrupted()
	{
		packetIDs = new byte[] {};
		onlyIDs = false;
	}
	
	// Speed valid test.
	@Override
	protected final boolean ruleValid(Object... ruleData)
	{
		// With the only flag true just the listed ids pass; otherwise they are blocked. An empty
		// exclude list passes everything.
		if (packetIDs == null) // Can't be null.
		{
			return false;
		}
		else if (packetIDs.length == 0 && !onlyIDs) // Empty sets all correct for all
		{
			return true;
		}
		
		// Check id.
		else if (ruleData != null && ruleData.length > 0 && ruleData[0] instanceof Number)
		{
			// Comparison is on byte values, so the argument is reduced to a byte before matching.
			final byte id = Converter.toByte(ruleData[0]);
			
			for (int index = 0; index < packetIDs.length; index++)
			{
				if (id == packetIDs[index])
				{
					return onlyIDs;
				}
			}
		}
		
		// If given id is not listed return opposite of ids only.
		return !onlyIDs;
	}
}
