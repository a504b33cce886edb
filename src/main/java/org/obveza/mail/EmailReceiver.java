/*
 * Holds a recipient address and its kind (TO, CC or BCC) as byte 0, 1 or 2, and saves or restores
 * both through ItemStorage.
 */
package org.obveza.mail;

import java.io.IOException;

import javax.mail.Message;

import org.obveza.io.Encoder;
import org.obveza.io.ItemStorage;
import org.obveza.io.Stream;

public final class EmailReceiver implements ItemStorage {
	protected String Address;	
	private byte Type;
	
	//Create the Receiver object
	protected EmailReceiver(final String EmailAddress, final Message.RecipientType EmailType) {
		Address = EmailAddress;
		// Any type other than TO or CC is stored as 2, which getType returns as BCC.
		Type = (byte) ((EmailType == Message.RecipientType.TO) ? 0 : (EmailType == Message.RecipientType.CC) ? 1 : 2); }
	
	//Create NULL object for loading
	public EmailReceiver() {
		Type=0;
		// Placeholder values that readStorage overwrites.
		Address="(n\\a)";}
	
	//ItemStorage
	@Override
	public final void readStorage(final Encoder itemEnc, final Stream inStream) throws IOException 	{
		// Fields are read in the same order they are written: the type byte, then the address.
		Type = itemEnc.readByte(inStream);
		Address = itemEnc.readString(inStream); }
	@Override
	public final void writeStorage(final Encoder itemEnc, final Stream outStream) throws IOException {
		itemEnc.writeByte(outStream, Type);
		itemEnc.writeString(outStream, Address); }
	
	
	//Get the RecipientType
	protected final Message.RecipientType getType() {
		return (Type == 0) ? Message.RecipientType.TO : (Type == 1) ? Message.RecipientType.CC : Message.RecipientType.BCC; }
	
	//String methods
	@Override
	public final int hashCode() {
		// Every TO receiver hashes to 0, because the type is 0.
		return (Type * Address.hashCode()); }
	@Override
	public final String toString() {
		return (new StringBuilder("EmailReceiver [")).append(Type).append("]").toString(); }
	@Override
	public final EmailReceiver clone() {
		// The copy rebuilds the type from getType, so 0, 1 and 2 come back unchanged.
		return new EmailReceiver(Address, getType()); }
	
}
