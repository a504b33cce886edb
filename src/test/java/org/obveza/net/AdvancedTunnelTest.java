package org.obveza.net;

import static org.junit.jupiter.api.Assertions.*;

import java.time.Duration;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.obveza.io.DataObject;

/** An AdvancedTunnel on 47011 connected to one listening on 47010, both on 127.0.0.1. */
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

	/** Stops both, connected or not. */
	@AfterEach
	void stop() {
		client.stopThread();
		server.stopThread();
	}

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
		server.writeItem(new Packet(8, "late"));
		assertEquals("back", client.readString());
		assertEquals(2.5, ((DataObject) client.readItem()).getDouble());
		Thread.sleep(3000); // the link's own thread peeks meanwhile
		assertEquals("late", assertTimeoutPreemptively(Duration.ofSeconds(9), () -> (Packet) client.readItem()).getPayloadObj());
		client.closeConnection();
		for (int i = 0; i < 50 && server.isConnected(); i++) Thread.sleep(100);
		assertFalse(server.isConnected());
	}

	@Test
	void aTunnelListensOnlyOnAFreePort() throws Exception {
		assertFalse(new AdvancedTunnel(47010, true).isEnabled());
		server.stopThread();
		assertTrue(server.toString().endsWith("]47010"));
		for (int i = 0; i < 50 && !(server = new AdvancedTunnel(47010, true)).isEnabled(); i++) Thread.sleep(100);
		assertTrue(server.isEnabled());
	}
}
