/*
 * Tests two AdvancedTunnels on loopback. Before each test a server listens on 47010, a client on
 * 47011 connects to it, and the test waits up to 5 s (50 × 100 ms) for the server to report the
 * link; after each test both threads are stopped. The tests send values and items in both
 * directions and check that ports are given up after a stop. Some checks of RootPacket, Packet,
 * FilePacket and RootFilePacket need no link.
 */
package org.obveza.net;

import static org.junit.jupiter.api.Assertions.*;

import java.net.Socket;
import java.net.UnknownHostException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.obveza.io.DataObject;
import org.obveza.sec.RuntimeAuth;

/** An AdvancedTunnel on 47011 connected to one listening on 47010, both on 127.0.0.1. */
class AdvancedTunnelTest {

	/**
	 * Two tests replace this field, so stop() stops the newest server.
	 */
	AdvancedTunnel server;
	AdvancedTunnel client;

	@TempDir
	Path dir;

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
		// The server reads back in the order the client wrote: integer, long string, then item.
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
		// The Packet written before the pause must still be returned; 9 s is longer than the 3 s
		// sleep, and the timeout fails a read that blocks.
		assertEquals("late", assertTimeoutPreemptively(Duration.ofSeconds(9), () -> (Packet) client.readItem()).getPayloadObj());
		client.closeConnection();
		for (int i = 0; i < 50 && server.isConnected(); i++) Thread.sleep(100);
		assertFalse(server.isConnected());
		// Opens a new link over the same ports after the close.
		assertTimeoutPreemptively(Duration.ofSeconds(10), () -> client.openConnection("127.0.0.1", 47010));
		for (int i = 0; i < 50 && !server.isConnected(); i++) Thread.sleep(100);
		assertTrue(server.isConnected());
	}

	@Test
	void aTunnelListensOnlyOnAFreePort() throws Exception {
		// A second tunnel on a port already taken is not enabled.
		assertFalse(new AdvancedTunnel(47010, true).isEnabled());
		server.stopThread();
		assertTrue(server.toString().endsWith("]47010"));
		// Retries up to 50 times until the stopped server's port can be bound again.
		for (int i = 0; i < 50 && !(server = new AdvancedTunnel(47010, true)).isEnabled(); i++) Thread.sleep(100);
		assertTrue(server.isEnabled());
	}

	@Test
	void aTunnelStoppedMidHandshakeLetsItsPortGo() throws Exception {
		client.closeConnection();
		for (int i = 0; i < 50 && server.isConnected(); i++) Thread.sleep(100);
		try (Socket peer = new Socket("127.0.0.1", 47010)) {
			// A byte from the server shows it has begun its handshake before stopThread is called.
			assertTrue(peer.getInputStream().read() >= 0); // the server has begun its handshake
			server.stopThread();
		}
		for (int i = 0; i < 50 && !(server = new AdvancedTunnel(47010, true)).isEnabled(); i++) Thread.sleep(100);
		assertTrue(server.isEnabled());
	}

	@Test
	void aMistypedAddressIsRefused() {
		// The unmatched bracket makes the address unresolvable.
		assertThrows(UnknownHostException.class, () -> client.openConnection("[127.0.0.1", 47010, true));
	}

	@Test
	void rootPacketsKeepTheirForwardingModeAndAuthorization() {
		RootPacket notIfApplies = new RootPacket(7);
		notIfApplies.setApplyAll();
		notIfApplies.setForwardIfNotApply();
		// With apply-all set, a packet marked forward-if-not-apply does not forward.
		assertFalse(notIfApplies.canForward());
		RootPacket expired = new RootPacket(7);
		expired.setForwardIfNotApply();
		// TTL 0 blocks forwarding even after forward-always is set.
		expired.setTTL(0);
		assertFalse(expired.canForward());
		expired.setApplyAll();
		expired.setForwardAlways();
		assertFalse(expired.canForward());
		RootPacket unsigned = new RootPacket(7);
		unsigned.setApplyAll();
		unsigned.setRootAuth(new RuntimeAuth("ann"));
		// An auth that is set but not signed leaves the packet unable, and its clone is unable as
		// well.
		assertFalse(unsigned.isAble());
		assertFalse(((RootPacket) unsigned.clone()).isAble());
	}

	@Test
	void payloadSettersUpdateFullAndShortPayloads() {
		Packet full = new Packet(7, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9);
		// The null leaves the old value at index 1, which stays 1.
		full.setPayload("x", null, "y");
		assertEquals(List.of("x", 1, "y"), List.of(full.getPayloadObj(0), full.getPayloadObj(1), full.getPayloadObj(2)));
		Packet empty = new Packet(7);
		// On an empty packet the null adds nothing, so "b" ends up at index 1.
		empty.setPayload(new DataObject("a"), null, new DataObject("b"));
		assertEquals(List.of("a", "b"), List.of(empty.getPayloadObj(0), empty.getPayloadObj(1)));
	}

	@Test
	void filePacketsCloneTheirLocalFile() throws Exception {
		String local = Files.writeString(dir.resolve("local.txt"), "data").toString();
		assertEquals(local, ((FilePacket) new FilePacket(local, "elsewhere.txt").clone()).filePath());
		assertTrue(((RootFilePacket) new RootFilePacket(local, true).clone()).fileIsTemp());
		// The target "null" makes the file renamable; TunnelTest uses the same value with an
		// override path.
		assertTrue(((RootFilePacket) new RootFilePacket(local, "null").clone()).fileIsRenamable());
		RootFilePacket dirty = new RootFilePacket(local);
		dirty.markRootDirty();
		assertEquals(dirty.hashCode(), dirty.hashCode());
	}
}
