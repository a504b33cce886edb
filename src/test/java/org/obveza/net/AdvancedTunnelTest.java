package org.obveza.net;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.obveza.stat.Reporter;
import org.obveza.stat.WriterHandle;

class AdvancedTunnelTest {

	@Test
	void explore() throws Exception {
		AdvancedTunnel server = new AdvancedTunnel(47010, true);
		AdvancedTunnel client = new AdvancedTunnel(47011, true);
		try {
			client.openConnection("127.0.0.1", 47010);
			assertTrue(client.isConnected());
			for (int i = 0; i < 50 && !server.isConnected(); i++) Thread.sleep(100);
			assertTrue(server.isConnected());
			client.writeInteger(1234);
			client.writeString("short");
			client.writeLongString("long string");
			client.writeItem(new Packet(7, "payload"));
			assertEquals(1234, server.readInteger());
			assertEquals("short", server.readString());
			assertEquals("long string", server.readLongString());
			Packet p = (Packet) server.readItem(2);
			assertEquals(7, p.getID());
			assertEquals("payload", p.getPayloadObj());
			server.writeLong(99L);
			server.writeItem(new RootPacket(3, "x"));
			assertEquals(99L, client.readLong());
			assertEquals(3, ((RootPacket) client.readItem()).getID());
			client.closeConnection();
			for (int i = 0; i < 50 && server.isConnected(); i++) Thread.sleep(100);
			assertFalse(server.isConnected());
		} finally {
			client.stopThread();
			server.stopThread();
		}
	}
}
