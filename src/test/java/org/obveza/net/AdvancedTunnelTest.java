package org.obveza.net;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.obveza.io.DataObject;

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
		server.writeItem(new DataObject(2.5));
		assertEquals("back", client.readString());
		assertEquals(2.5, ((DataObject) client.readItem()).getDouble());
		client.closeConnection();
		for (int i = 0; i < 50 && server.isConnected(); i++) Thread.sleep(100);
		assertFalse(server.isConnected());
	}

	/** A stopped AdvancedTunnel kept listening on its port (ItemAdvThread.safeClose). */
	@Test
	void aStoppedTunnelsPortCanBeListenedOnAgain() {
		server.stopThread();
		server = new AdvancedTunnel(47010, true);
		assertTrue(server.isEnabled());
	}
}
