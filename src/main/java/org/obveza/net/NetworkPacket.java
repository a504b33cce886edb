/*
 * Abstract base for packets that carry a one-byte packet ID, an authentication value, up to ten
 * payload entries, a sender computer and an optional forwarding computer. Packets can be queued on
 * a network output or an email server. All payload mutators work on one shared Vector, which is
 * null when a subclass opts out, and then each of them throws. The send, forward and email methods
 * hand this same packet to NetworkOutput or EmailServer and return the QeueItem they give back;
 * the forward variants first record LOCAL as the forwarder. Serialization writes and reads the
 * fields in a fixed order, and subclass data is slotted in through readSubItem and writeSubItem.
 */
package org.obveza.net;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Vector;

import org.obveza.io.DataObject;
import org.obveza.io.Item;
import org.obveza.io.Stream;
import org.obveza.lang.InstanceException;
import org.obveza.mail.EmailGroup;
import org.obveza.mail.EmailServer;
import org.obveza.sec.NetworkAuth;
import org.obveza.stat.Reporter;
import org.obveza.types.Computer;
import org.obveza.types.Constants;
import org.obveza.types.Network;

public abstract class NetworkPacket extends Item {
	/**
	 * Authentication value, written right after the ID and read back into this same instance.
	 * finishClone does not copy it, so a clone keeps the fresh one its constructor made.
	 */
	private final NetworkAuth checkHash;
	/**
	 * Null means the subclass chose no payload support. Otherwise the mutators keep it at ten
	 * entries or fewer, though readItem appends whatever count the stream gives.
	 */
	protected final Vector<DataObject> payloadData;
	
	/**
	 * -1 is reserved as the corrupted marker: the constructor refuses it, setCorrupted writes it
	 * and isValid rejects it.
	 */
	private byte ID;
	/**
	 * Starts as LOCAL. Null marks a root packet for isRootPacket, and this is the field
	 * isPacketType compares.
	 */
	private Computer senderData;
	/**
	 * Null until a forward is recorded; once set, getReceiver and therefore sendBack use it
	 * instead of the sender.
	 */
	private Computer forwardData;
	
	//PUBLIC FUNCTIONS
	protected NetworkPacket(boolean HasPayload, int PacketID, int ItemSubID) {
		super(ItemSubID);
		// -1 is checked on its own because it lies inside the bounds given to checkNumberBetween
		// but is kept for corrupted packets.
		if (PacketID == -1) {
			throw Reporter.throwFormat("\"PacketID\" cannot be -1!");
		}
		Reporter.checkNumberBetween("PacketID",PacketID,-120,127);
		ID = (byte)PacketID;
		checkHash = new NetworkAuth();
		// HasPayload false leaves the vector null, which makes every payload mutator throw.
		payloadData = (HasPayload ? new Vector<DataObject>() : null);
		senderData = Constants.LOCAL;
	}
	
	//*****************SET FORWARD*****************
	public final void setForward() {
		setForward(Constants.LOCAL);
	}
	public final void setForward(Computer forwardComputer) {
		// Only the first forwarder sticks. Later calls, including the one each forwardPacket and
		// emailFowardPacket makes, leave an existing value alone; overrideForward replaces it.
		if (forwardData == null) {
			forwardData = forwardComputer;
		}
	}
	public final void overrideForward(Computer forwardComputer) {
		forwardData = forwardComputer;
	}
	//*****************PAYLOAD*****************
	public final void setPayload(final Object... PayloadData) {
		if (payloadData != null) {
			// A null array empties the payload instead of being rejected.
			if (PayloadData == null) {
				payloadData.clear();
				return;
			}
			// Walks at most the first ten arguments in step with the existing slots, and a null
			// argument leaves the slot at that index as it is. Past the end of the list an
			// argument is appended at the current end, not at i: with an empty list and arguments
			// (null, "a"), "a" lands at index 0.
			for (byte i = 0; (i < PayloadData.length && i < 10); i++) {
				if (payloadData.size() <= i && PayloadData[i] != null) {
					payloadData.add(new DataObject(PayloadData[i]));
				} else if (PayloadData[i] != null) {
					// A null slot gets a new DataObject inserted, which shifts the later entries
					// up by one. A filled slot keeps its DataObject and has its data replaced in
					// place.
					if (payloadData.get(i) == null) {
						payloadData.insertElementAt(new DataObject(PayloadData[i]),i);
					} else if (payloadData.get(i) != null) {
						payloadData.get(i).setData(PayloadData[i]);
					}
				}
			}
		} else {
			throw Reporter.throwFormat("The subclass \"" + getClass().getSimpleName() + "\" + of NetworkPacket does not allow PayloadData!");
		}
	}
	public final void setPayload(final DataObject... PayloadData) {
		if (payloadData != null) {
			if (PayloadData == null) {
				payloadData.clear();
				return;
			}
			for (byte i = 0; (i < PayloadData.length && i < 10); i++) {
				if (payloadData.size() <= i && PayloadData[i] != null) {
					payloadData.add(PayloadData[i]);
				} else if (PayloadData[i] != null) {
					// Unlike the Object overload, the given DataObject replaces the slot reference
					// itself.
					payloadData.set(i, PayloadData[i]);
				}
			}
		} else {
			throw Reporter.throwFormat("The subclass \"" + getClass().getSimpleName() + "\" + of NetworkPacket does not allow PayloadData!");
		}
	}
	public final void setPayload(final int PayloadIndex, final Object PayloadData) {
		if (payloadData != null) {
			Reporter.checkNumberBetween("PayloadIndex",PayloadIndex,0,9);
			Reporter.checkNull("PayloadData",PayloadData);
			// Indexes at or past the current size are ignored without error; appending needs
			// addPayload.
			if (PayloadIndex < payloadData.size()) {
				if (payloadData.get(PayloadIndex) != null) {
					payloadData.get(PayloadIndex).setData(PayloadData);
				}  else {
					// insertElementAt shifts the null slot and everything after it up by one, so
					// the list grows by one.
					payloadData.insertElementAt(new DataObject(PayloadData),PayloadIndex);
				}
			}
		} else {
			throw Reporter.throwFormat("The subclass \"" + getClass().getSimpleName() + "\" + of NetworkPacket does not allow PayloadData!");
		}
	}
	public final void setPayload(final int PayloadIndex, final DataObject PayloadData) {
		if (payloadData != null) {
			Reporter.checkNumberBetween("PayloadIndex",PayloadIndex,0,9);
			Reporter.checkNull("PayloadData",PayloadData);
			if (PayloadIndex < payloadData.size()) {
				// Replaces the reference whether or not the slot is null. Indexes from the current
				// size up to nine are dropped without error.
				payloadData.set(PayloadIndex,PayloadData);
			}
		} else {
			throw Reporter.throwFormat("The subclass \"" + getClass().getSimpleName() + "\" + of NetworkPacket does not allow PayloadData!");
		}
	}
	public final void addPayload(final Object PayloadData) {
		if (payloadData != null) {
			Reporter.checkNull("PayloadData",PayloadData);
			// When the list already holds ten entries, the new entry is dropped without error.
			if (payloadData.size() < 10) {
				payloadData.add(new DataObject(PayloadData));
			}
		} else {
			throw Reporter.throwFormat("The subclass \"" + getClass().getSimpleName() + "\" + of NetworkPacket does not allow PayloadData!");
		}
	}
	public final void addPayload(final DataObject PayloadData) {
		if (payloadData != null) {
			Reporter.checkNull("PayloadData",PayloadData);
			if (payloadData.size() < 10) {
				payloadData.add(PayloadData);
			}
		} else {
			throw Reporter.throwFormat("The subclass \"" + getClass().getSimpleName() + "\" + of NetworkPacket does not allow PayloadData!");
		}
	}
	public final void addPayloads(final Object... PayloadData) {
		if (payloadData != null) {
			Reporter.checkNull("PayloadData",PayloadData);
			if (payloadData.size() < 10) {
				// Null elements are skipped, and the loop stops as soon as ten entries exist. For
				// example, with eight stored and four given, only the first two non-null ones are
				// added.
				for (byte i = 0; (i < PayloadData.length && payloadData.size() < 10); i++) {
					if (PayloadData[i] != null) {
						addPayload(PayloadData[i]);
					}
				}
			}
		} else {
			throw Reporter.throwFormat("The subclass \"" + getClass().getSimpleName() + "\" + of NetworkPacket does not allow PayloadData!");
		}
	}
	public final void addPayloads(final DataObject... PayloadData) {
		if (payloadData != null) {
			Reporter.checkNull("PayloadData",PayloadData);
			if (payloadData.size() < 10) {
				for (byte i = 0; (i < PayloadData.length && payloadData.size() < 10); i++) {
					if (PayloadData[i] != null) {
						addPayload(PayloadData[i]);
					}
				}
			}
		} else {
			throw Reporter.throwFormat("The subclass \"" + getClass().getSimpleName() + "\" + of NetworkPacket does not allow PayloadData!");
		}
	}
	public final void removePayload(final int PayloadIndex) {
		if (payloadData != null) {
			Reporter.checkNumberBetween("PayloadIndex",PayloadIndex,0,9);
			if (PayloadIndex < payloadData.size()) {
				// Vector.remove shifts the later entries down, so each index above PayloadIndex
				// drops by one.
				payloadData.remove(PayloadIndex);
			}
			
		} else {
			throw Reporter.throwFormat("The subclass \"" + getClass().getSimpleName() + "\" + of NetworkPacket does not allow PayloadData!");
		}
	}
	public final void clearPayload() {
		if (payloadData != null) {
			payloadData.clear();
		} else {
			throw Reporter.throwFormat("The subclass \"" + getClass().getSimpleName() + "\" + of NetworkPacket does not allow PayloadData!");
		}
	}
	
	//*****************BOOLEAN FUNCTIONS*****************
	
	
	public boolean isValid() {
		// Valid needs both the auth check and an ID other than the corrupted marker -1.
		if (checkHash.isValid() && ID != -1) {
			return true;
		} else { return false; }
	}
	
	
	public boolean isRootPacket() {
		// The constructor sets LOCAL, so a packet is root only after its sender has been set to
		// null, for example through cloneSetOwner(null).
		if (senderData == null) {
			return true;
		} else { return false; }
	}
	
	
	public final boolean isForward() {
		if (forwardData != null) {
			return true;
		} else { return false; }
	}
	
	
	public final boolean isContaining() {
		// True only when payload is supported and at least one entry is stored.
		if ((payloadData != null) && (!payloadData.isEmpty())
			) {
				return true;
			} else { return false; }
	}
	public final boolean supportsPayload() {
		if (payloadData != null) {
			return true;
		} else { return false; }
	}
	
	
	
	public final boolean isPacketType(NetworkPacket Packet) {
		// Same type means equal IDs and senders that are both null or equal. The forward and the
		// payload are not compared.
		if (Packet != null
			&& ID ==  Packet.ID
			&& ((Packet.senderData != null && senderData != null)
				|| (senderData == null && Packet.senderData == null)
				)
			&& (senderData != null ?
				senderData.equals(Packet.senderData)
				: senderData == null)
			){ 
			return true;
		} else { return false; }
	}
	//*****************GET*****************
	
	
	public final byte getID() {
		return ID;
	}
	
	
	public final byte getPayloadSize() {
		// The cast to byte relies on the count staying below 128.
		return (byte) (payloadData != null ? payloadData.size() : 0);
	}
	
	
	
	//*****************FUNCTIONS*****************
	
	@Override
	public int hashCode() {
		// Sums the ID, the auth hash and getHash of the sender, the forward and the payload list.
		return	 ID
		+ checkHash.hashCode()
		+ getHash(senderData)
		+ getHash(forwardData)
		+ getHash(payloadData);
	}
	
	@Override
	public String toString() {
		// Gives the item ID, then the packet ID and payload count joined by &, as in [4&0] for a
		// config request with no payload.
		return ("Packet (" + getItemID() + ") [" + ID + "&"
				+ (payloadData != null ? payloadData.size() : 0) + "]");
	}
	
	
	public final Object getPayloadObj() {
		return getPayloadObj(0);
	}
	public final Object getPayloadObj(final int PayloadIndex) {
		// Returns null instead of throwing when there is no payload or the index is at or past the
		// end.
		if (isContaining() && (PayloadIndex < payloadData.size())) {
			return payloadData.get(PayloadIndex).getObject();
		} else { return null; }
	}
	
	//*****************GET*****************
	
	
	final public Computer getSender() {
		return senderData;
	}
	
	
	public final Computer getForward() {
		return forwardData;
	}
	
	
	public final Computer getReceiver() {
		// Replies go to the forwarding computer when one is recorded, and otherwise back to the
		// sender.
		return	forwardData != null ?
				forwardData
				: senderData;
	}
	
	
	public final DataObject getPayload() {
		return getPayload(0);
	}
	public final DataObject getPayload(final int PayloadIndex) {
		if (isContaining() && (PayloadIndex < payloadData.size())) {
			return payloadData.get(PayloadIndex);
		} else { return null; }
	}
	
	//*****************SEND FUNCTIONS*****************
	
	public final QeueItem sendBack() {
		// Without an explicit output the global Constants.NETWORK is used, and only once
		// networkActive reports it ready. Each send and forward variant without an output has this
		// same guard.
		if (Constants.networkActive()) {
			return sendBack(Constants.NETWORK);
		} else {
			throw new InstanceException("NETWORK has not been intilized!");
		}
	}
	public final QeueItem sendBack(final NetworkOutput Output) {
		Reporter.checkNull("Output",Output);
		return Output.addQeueItem(getReceiver(),this);
	}
	
	public final QeueItem sendPacket(final String Receiver) {
		Reporter.checkString("Receiver",Receiver);
		if (Constants.networkActive()) {
			return sendPacket(Constants.NETWORK,Receiver);
		} else {
			throw new InstanceException("NETWORK has not been intilized!");
		}
	}
	public final QeueItem sendPacket(final Computer Receiver) {
		Reporter.checkNull("Receiver",Receiver);
		if (Constants.networkActive()) {
			return sendPacket(Constants.NETWORK,Receiver);
		} else {
			throw new InstanceException("NETWORK has not been intilized!");
		}
	}
	public final QeueItem sendPacket(final Network Receiver) {
		Reporter.checkNull("Receiver",Receiver);
		if (Constants.networkActive()) {
			return sendPacket(Constants.NETWORK,Receiver);
		} else {
			throw new InstanceException("NETWORK has not been intilized!");
		}
	}
	public final QeueItem sendPacket(final InetAddress Receiver) {
		Reporter.checkNull("Receiver",Receiver);
		if (Constants.networkActive()) {
			return sendPacket(Constants.NETWORK,Receiver);
		} else {
			throw new InstanceException("NETWORK has not been intilized!");
		}
	}
	public final QeueItem sendPacket(final NetworkOutput Output, final String Receiver) {
		Reporter.checkNull("Output",Output);
		return Output.addQeueItem(Receiver,this);
	}
	public final QeueItem sendPacket(final NetworkOutput Output, final Computer Receiver) {
		Reporter.checkNull("Output",Output);
		return Output.addQeueItem(Receiver,this);
	}
	public final QeueItem sendPacket(final NetworkOutput Output, final Network Receiver) {
		Reporter.checkNull("Output",Output);
		// A Network target is fanned out by Network.sendToAll, and its single QeueItem is returned
		// here.
		return Receiver.sendToAll(Output,this);
	}
	public final QeueItem sendPacket(final NetworkOutput Output, final InetAddress Receiver) {
		Reporter.checkNull("Output",Output);
		return Output.addQeueItem(Receiver,this);
	}
	public final QeueItem forwardPacket(final String Receiver) {
		Reporter.checkString("Receiver",Receiver);
		if (Constants.networkActive()) {
			return forwardPacket(Constants.NETWORK,Receiver);
		} else {
			throw new InstanceException("NETWORK has not been intilized!");
		}
	}
	public final QeueItem forwardPacket(final Computer Receiver) {
		Reporter.checkNull("Receiver",Receiver);
		if (Constants.networkActive()) {
			return forwardPacket(Constants.NETWORK,Receiver);
		} else {
			throw new InstanceException("NETWORK has not been intilized!");
		}
	}
	public final QeueItem forwardPacket(final Network Receiver) {
		Reporter.checkNull("Receiver",Receiver);
		if (Constants.networkActive()) {
			return forwardPacket(Constants.NETWORK,Receiver);
		} else {
			throw new InstanceException("NETWORK has not been intilized!");
		}
	}
	public final QeueItem forwardPacket(final InetAddress Receiver) {
		Reporter.checkNull("Receiver",Receiver);
		if (Constants.networkActive()) {
			return forwardPacket(Constants.NETWORK,Receiver);
		} else {
			throw new InstanceException("NETWORK has not been intilized!");
		}
	}
	public final QeueItem forwardPacket(final NetworkOutput Output, final String Receiver) {
		Reporter.checkNull("Output",Output);
		// Records LOCAL as forwarder before queueing, unless an earlier call already set one, so
		// getReceiver then returns that forwarder rather than the sender.
		setForward();
		return sendPacket(Output,Receiver);
	}
	public final QeueItem forwardPacket(final NetworkOutput Output, final Computer Receiver) {
		Reporter.checkNull("Output",Output);
		setForward();
		return sendPacket(Output,Receiver);
	}
	public final QeueItem forwardPacket(final NetworkOutput Output, final Network Receiver) {
		Reporter.checkNull("Output",Output);
		setForward();
		return sendPacket(Output,Receiver);
	}
	public final QeueItem forwardPacket(final NetworkOutput Output, final InetAddress Receiver) {
		Reporter.checkNull("Output",Output);
		setForward();
		return sendPacket(Output,Receiver);
	}
	
	public final QeueItem emailPacket(final String   Receiver) {
		if (EmailServer.serverIsActive()) {
			// Email sends go through the static EmailServer queue, which must be active first;
			// otherwise InstanceException is thrown.
			return EmailServer.addEmailQeue(Receiver,this);
		} else {
			throw new InstanceException("Email Server has not been intilized!");
		}
	}
	
	public final QeueItem emailPacket(final Computer Receiver) {
		if (EmailServer.serverIsActive()) {
			return EmailServer.addEmailQeue(Receiver,this);
		} else {
			throw new InstanceException("Email Server has not been intilized!");
		}
	}
	public final QeueItem emailPacket(final Network Receiver) {
		if (EmailServer.serverIsActive()) {
			return EmailServer.addEmailQeue(Receiver,this);
		} else {
			throw new InstanceException("Email Server has not been intilized!");
		}
	}
	public final QeueItem emailPacket(final EmailGroup Receiver) {
		if (EmailServer.serverIsActive()) {
			return EmailServer.addEmailQeue(Receiver,this);
		} else {
			throw new InstanceException("Email Server has not been intilized!");
		}
	}
	public final QeueItem emailPacket(final InetAddress Receiver) {
		if (EmailServer.serverIsActive()) {
			return EmailServer.addEmailQeue(Receiver,this);
		} else {
			throw new InstanceException("Email Server has not been intilized!");
		}
	}
	
	public final QeueItem emailFowardPacket(final String   Receiver) {
		if (EmailServer.serverIsActive()) {
			// The forwarder is recorded only after the server check passes, so a failed call
			// leaves forwardData unchanged.
			setForward();
			return EmailServer.addEmailQeue(Receiver,this);
		} else {
			throw new InstanceException("Email Server has not been intilized!");
		}
	}
	public final QeueItem emailFowardPacket(final Computer Receiver) {
		if (EmailServer.serverIsActive()) {
			setForward();
			return EmailServer.addEmailQeue(Receiver,this);
		} else {
			throw new InstanceException("Email Server has not been intilized!");
		}
	}
	public final QeueItem emailFowardPacket(final Network Receiver) {
		if (EmailServer.serverIsActive()) {
			setForward();
			return EmailServer.addEmailQeue(Receiver,this);
		} else {
			throw new InstanceException("Email Server has not been intilized!");
		}
	}
	public final QeueItem emailFowardPacket(final EmailGroup Receiver) {
		if (EmailServer.serverIsActive()) {
			setForward();
			return EmailServer.addEmailQeue(Receiver,this);
		} else {
			throw new InstanceException("Email Server has not been intilized!");
		}
	}
	public final QeueItem emailFowardPacket(final InetAddress Receiver) {
		if (EmailServer.serverIsActive()) {
			setForward();
			return EmailServer.addEmailQeue(Receiver,this);
		} else { 
			throw new InstanceException("Email Server has not been intilized!");
		}
	}
	
	public final NetworkPacket cloneSetOwner() {
		return cloneSetOwner(Constants.LOCAL);
	}
	public final NetworkPacket cloneSetOwner(final Computer OwnerComputer) {
		// Copies via clone() and then overwrites only the clone's sender, leaving this packet
		// unchanged.
		NetworkPacket clone = (NetworkPacket) clone();
		clone.senderData = OwnerComputer;
		return clone;
	}
	public final NetworkPacket cloneSetForward() {
		return cloneSetForward(Constants.LOCAL);
	}
	public final NetworkPacket cloneSetForward(final Computer ForwardComputer) {
		NetworkPacket clone = (NetworkPacket) clone();
		clone.forwardData = ForwardComputer;
		return clone;
	}
	public final DataObject[] getPayloadArray() {
		return (payloadData != null ?
				payloadData.toArray(new DataObject[0])
				: null);
	}
	/**
	 * Copies the ID, sender, forward and payload entries. The DataObjects are added by reference,
	 * so setData on one packet's entry shows in the other's, and the auth value is not copied. The
	 * clone must support payload whenever this packet does.
	 */
	protected void finishClone(final NetworkPacket CloneItem) {
		CloneItem.ID = ID;
		CloneItem.senderData = senderData;
		CloneItem.forwardData = forwardData;
		if (payloadData != null) {
			CloneItem.payloadData.addAll(payloadData);
		}
	}
	
	//*****************STREAM*****************
	
	@Override
	final protected void readItem(final Stream inStream) throws IOException {
		// The read order must mirror writeItem exactly: ID, auth, subclass fields, payload count,
		// payloads, sender, forward.
		ID = itemEnc.readByte(inStream);
		// Fills the existing checkHash in place, since the field is final.
		readFinalItem(inStream,checkHash);
		
		readSubItem(inStream);
		
		byte payloadCount = itemEnc.readByte(inStream);
		DataObject payload = null;
		// A zero or negative count reads no payload. Entries that come back null are dropped, and
		// the rest are appended to whatever the list already holds.
		if (payloadCount > 0) {
			for (byte i = 0; i < payloadCount; i++) {
				payload = (DataObject) getNextItemByID(inStream, DataObject.ITEM_CLASS_ID);
				if (payload != null) {
					payloadData.add(payload);
				}
			}
		}
		
		senderData = (Computer) getNextItemByID(inStream,Computer.ITEM_CLASS_ID);
		forwardData = (Computer) getNextItemByID(inStream,Computer.ITEM_CLASS_ID);
	}
	@Override
	final protected void writeItem(final Stream outStream) throws IOException {
		itemEnc.writeByte(outStream,ID);
		checkHash.writeStream(outStream);
		
		writeSubItem(outStream);
		
		if (payloadData != null) {
			// At most ten entries are written and the count byte matches them. For example, twelve
			// stored entries give count 10 and write entries 0 to 9.
			itemEnc.writeByte(outStream,
					(byte) Math.min(payloadData.size(), 10));
			for (byte i = 0; (i < payloadData.size() && i < 10); i++) {
				payloadData.get(i).writeStream(outStream);
			}
		} else {
			// A packet without payload support still writes a zero count, so the layout stays the
			// same for readItem.
			itemEnc.writeByte(outStream,(byte) 0);
		}

		// The sender is written directly and must be non-null, while the forward may be null
		// because it goes through writeNullItem.
		senderData.writeStream(outStream);
		writeNullItem(outStream,forwardData);
	}
	
	/**
	 * Subclass hooks for their own fields, called between the auth value and the payload count.
	 * The reader and the writer must handle the same bytes in the same order.
	 */
	abstract
	protected void readSubItem(final Stream inStream) throws IOException;
	abstract
	protected void writeSubItem(final Stream outStream) throws IOException;
	
	@Override
	protected void setCorrupted() {
		// Puts the packet into a state that isValid rejects; checkHash is left as it is.
		ID = -1;
		senderData = Constants.LOCAL;
		forwardData = null;
		if (payloadData != null) {
			payloadData.clear();
		}
	}
}
