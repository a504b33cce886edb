package org.obveza.net;

import static org.junit.jupiter.api.Assertions.*;

import java.time.Duration;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** J12: an AdvancedTunnel on 47011 connected to one listening on 47010, both on 127.0.0.1. */
class AdvancedTunnelTest {

	AdvancedTunnel server;
	AdvancedTunnel client;

	@BeforeEach
	void connect() throws Exception {
		server = new AdvancedTunnel(47010, true);
		client = new AdvancedTunnel(47011, true);
		client.openConnection("127.0.0.1", 47010);
		for (int i = 0; i < 50 && !server.isConnected(); i++) Thread.sleep(100);
		assertTrue(server.isConnected());
	}

	/** Stopping a Tunnel no longer connected threw a NullPointerException (ItemAdvThread.safeClose). */
	@AfterEach
	void stop() {
		client.stopThread();
		server.stopThread();
	}

	/** J12; readLongString read a 2-byte length where writeLongString writes 4 (ItemAdvThread.java:802). */
	@Test
	void itemsAndValuesGoBothWays() throws Exception {
		client.writeInteger(1234);
		client.writeLongString("long string");
		client.writeItem(new RootPacket(7, "payload"));
		assertEquals(1234, server.readInteger());
		assertEquals("long string", server.readLongString());
		assertEquals("payload", ((RootPacket) server.readItem(RootPacket.ITEM_CLASS_ID)).getPayloadObj());
		server.writeString("back");
		server.writeItem(new Packet(3, 2.5));
		assertEquals("back", client.readString());
		assertEquals(2.5, ((Packet) client.readItem()).getPayloadObj());
		client.closeConnection();
		for (int i = 0; i < 50 && server.isConnected(); i++) Thread.sleep(100);
		assertFalse(server.isConnected());
	}

	/** A Packet the peer's thread looked at for the close packet was taken from the stream. */
	@Test
	void aPacketLookedAtStaysToBeRead() throws Exception {
		client.writeItem(new Packet(5, "kept"));
		Thread.sleep(2500);
		Packet packet = assertTimeoutPreemptively(Duration.ofSeconds(5), () -> (Packet) server.readItem(Packet.ITEM_CLASS_ID));
		assertEquals("kept", packet.getPayloadObj());
		assertTrue(server.isConnected());
	}
}
