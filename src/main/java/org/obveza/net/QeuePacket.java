/*
 * Immutable pairing of a received Item with the address it came from, with helpers that look
 * inside the item when it is a NetworkPacket.
 */
package org.obveza.net;

import java.net.InetAddress;

import org.obveza.io.Item;
import org.obveza.types.Computer;

public class QeuePacket {
	public final Item packetData;
	public final InetAddress packetSender;
	
	//PUBLIC FUNCTIONS
	protected QeuePacket(final InetAddress Sender, final Item Data) {
		packetData = Data;
		packetSender = Sender;
	}
	
	
	
	public final boolean isValid() {
		if (packetData != null
			&& packetSender != null) {
			return true;
		} else {
			return false;
		}
	}
	
	
	public final boolean isPacket() {
		// Needs a NetworkPacket whose own isValid holds, so corrupted packets with ID -1 are
		// refused.
		if (packetData instanceof NetworkPacket && ((NetworkPacket) packetData).isValid()) {
			return true;
		} else {
			return false;
		}
	}
	
	
	@Override
	public final boolean equals(Object compareItem) {
		return	(compareItem instanceof QeuePacket &&
				hashCode() == compareItem.hashCode());
	}
	
	
	public final byte getPacketID() {
		// Returns -1 for anything that is not a NetworkPacket, the same value a corrupted packet
		// carries.
		return	(packetData instanceof NetworkPacket
				? ((NetworkPacket) packetData).getID()
				: (byte) -1);
	}
	
	//FUNCTIONS
	
	@Override
	public final int hashCode() {
		// Built from identity hashes, so wrappers that hold the very same address and item objects
		// compare equal through equals, including a clone.
		return	(System.identityHashCode(packetSender) +
				System.identityHashCode(packetData));
	}
	
	
	@Override
	public final String toString() {
		return	("QPAC[" + Math.abs(hashCode()) + "]" +
				(packetData != null ?
				packetData.getClass().getSimpleName() : "ND"));
	}
	
	//GET
	public final Computer getSender() {
		// This is the Computer recorded inside the packet, not packetSender.
		return	(packetData instanceof NetworkPacket ?
				((NetworkPacket) packetData).getSender() : null);
	}
	
	
	@Override
	public final QeuePacket clone() {
		return new QeuePacket(packetSender,packetData);
	}
}
