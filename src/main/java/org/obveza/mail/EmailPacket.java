/*
 * Queue packet built from a sender address and an item, passed straight to QeuePacket.
 */
package org.obveza.mail;

import java.net.InetAddress;

import org.obveza.io.Item;
import org.obveza.net.QeuePacket;

public final class EmailPacket extends QeuePacket {
	
	protected EmailPacket(final InetAddress Sender, final Item Data) {
		super(Sender, Data); }
	
}
