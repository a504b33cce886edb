/*
 * Concrete packet with payload support and no fields beyond NetworkPacket's, together with the
 * packet ID constants and ready-made instances for common requests. Its stream hooks are empty, so
 * its serialized form is exactly the base layout.
 */
package org.obveza.net;

import java.io.IOException;

import org.obveza.io.Stream;

public final class Packet extends NetworkPacket {
	public static final byte PING_PID				=  0;
	public static final byte RESPONSE_PID 			=  1;
	public static final byte NETWORKLIST_PID		=  3;
	public static final byte CONFIGKEY_PID			=  4;
	public static final byte FILEDATA_PID			=  8;
	public static final byte FILEERROR_PID			=  9;
	public static final byte GUI_DATA_PID			= 20;
	public static final byte GUI_COMMAND_PID		= 21;
	public static final byte ADV_THREAD_CLOSE_PID	= 50;
	
	public static final byte ITEM_CLASS_ID = 2;
	
	/**
	 * These instances are shared and mutable, so changes to their payload or forward reach every
	 * later user.
	 */
	public static final Packet PING_PACKET = new Packet(PING_PID);
	public static final Packet RESPONSE_PACKET = new Packet(RESPONSE_PID);
	public static final Packet REQUESTNETWORK_PACKET = new Packet(NETWORKLIST_PID);
	public static final Packet REQUESTCONFIG_PACKET = new Packet(CONFIGKEY_PID);
	public static final Packet FILEERROR_PACKET = new Packet(FILEERROR_PID);
	public static final Packet ADV_THREAD_CLOSE = new Packet(ADV_THREAD_CLOSE_PID,"CLOSE");
	
	public Packet() {
		this(0);
	}
	public Packet(final int PacketID) {
		super(true,PacketID,ITEM_CLASS_ID);
	}
	/**
	 * Starts with ID 0 and lets readItemData replace the fields from the stream.
	 */
	public Packet(final Stream inStream) {
		this(0);
		readItemData(inStream);
	}
	public Packet(final int PacketID, final Object... PayloadData) {
		this(PacketID);
		setPayload(PayloadData);
	}
	
	@Override
	final protected void readSubItem(final Stream inStream) throws IOException {
	}
	@Override
	final protected void writeSubItem(final Stream outStream) throws IOException {
	}
	
	@Override
	final protected Packet doClone() {
		// A fresh Packet brings its own auth value and an empty payload before finishClone copies
		// the rest.
		Packet clone = new Packet();
		finishClone(clone);
		return clone;
	}
}
