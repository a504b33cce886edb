/*
 * A queued item that carries one payload to the computers named by an EmailGroup. The item counts
 * as corrupted once its group is missing or has expired. Equality against a name, computer or
 * address holds only when the group targets that one computer alone. For transport, the local
 * computer's data and the item contents are written through a CRC stream and encoded as a string.
 */
package org.obveza.mail;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;

import org.obveza.io.CRCStream;
import org.obveza.io.EncoderString;
import org.obveza.io.Item;
import org.obveza.net.QeueReturn;
import org.obveza.types.Computer;
import org.obveza.types.Constants;

final class EmailItem extends QeueReturn {
	protected final EmailGroup receiverGroup;
	
	//Create an out going item for the target
	protected EmailItem(final String Destination, final Item Payload) {
		// The name is turned into an ID and wrapped in a type 1 group holding just that computer.
		this(new EmailGroup(Computer.convertNametoID(Destination)), Payload); }
	protected EmailItem(final Computer Destination, final Item Payload) {
		this(new EmailGroup(Destination.getID()), Payload); }
	protected EmailItem(final EmailGroup Destination, final Item Payload) {
		receiverGroup = Destination;
		
		// The payload becomes the item's queued content; the group is fixed from here on.
		qeueAddItem(Payload); }
	
	
	//Used internally to return to host if needed
	protected EmailItem(final InetAddress Destination, final Item Payload) {
		this(new EmailGroup(Computer.convertNametoID(Destination)), Payload); }
	
	
	//Test if the data for the object is corrupted
	@Override
	public final boolean qeueIsCorrupted() {
		// The group is invalid once its TTL reaches 121, so a group marked as seen before also
		// counts as corrupted.
		if (receiverGroup == null || !receiverGroup.isGroupValid()) { return true; }
		return false; }
	
	@Override
	public final boolean equals(final Object compareItem) {
		// A name, computer or address matches only a type 1 group whose non-empty slots all share
		// that computer's lower ID byte.
		if (compareItem instanceof String) {
			return receiverGroup.containsOnlyComputer(Computer.convertNametoID(((String)compareItem))); }
		else if (compareItem instanceof Computer) {
			return receiverGroup.containsOnlyComputer(((Computer)compareItem).getID()); }
		else if (compareItem instanceof InetAddress) {
			return receiverGroup.containsOnlyComputer(Computer.convertNametoID(((InetAddress)compareItem))); }
		else if (compareItem instanceof EmailGroup) {
			// Group comparison relies on EmailGroup.equals, which compares hash codes.
			return receiverGroup.equals(compareItem); }		
		return false; }
	
	//Encode into string form for transport
	protected final String getItemStream() {
		final ByteArrayOutputStream BOS = new ByteArrayOutputStream();
		final CRCStream Stream = new CRCStream(BOS);
		
		try {
			// The local computer's data goes ahead of the contents, so a reader must take them in
			// that order.
			Constants.LOCAL.writeStream(Stream);
			writeContents(Stream);
			
			Stream.close();
			BOS.close();
		} catch (final IOException Ex) { }
		
		// If writing failed, the bytes already in the buffer are still encoded and returned.
		return EncoderString.encodeBytesToString(BOS.toByteArray()); }
	
}
