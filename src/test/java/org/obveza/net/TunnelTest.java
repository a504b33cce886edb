/*
 * Tests Tunnel traffic over loopback. A sender Tunnel on 47001 addresses 47002, where
 * Constants.startNetwork puts the shared NETWORK tunnel, which sends back to 47001. Both are
 * started once for the class. Incoming packets go to RECEIVED and, through the received method, to
 * METHOD_RECEIVED, and NETWORK reports are kept in REPORTS; all three are cleared before each
 * test. Tests that change the NETWORK's override path or receive method set it back in finally,
 * because later tests share the tunnel.
 */
package org.obveza.net;

import static org.junit.jupiter.api.Assertions.*;

import java.net.InetAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.obveza.io.Item;
import org.obveza.stat.ListHandle;
import org.obveza.stat.Report;
import org.obveza.stat.Reporter;
import org.obveza.types.Computer;
import org.obveza.types.Constants;

/** Two Tunnels on 127.0.0.1: one on 47001 sending to 47002, the NETWORK on 47002. */
class TunnelTest {

	/**
	 * Vectors, because the tunnels' threads add to these lists while the test thread reads them.
	 */
	static final List<QeuePacket> METHOD_RECEIVED = new Vector<QeuePacket>();
	static final List<QeuePacket> RECEIVED = new Vector<QeuePacket>();
	static final Vector<Report> REPORTS = new Vector<Report>();
	static Tunnel sender;
	static Tunnel network;

	@TempDir
	Path dir;

	/** The receive method of the NETWORK. */
	public static void received(QeuePacket Packet) {
		METHOD_RECEIVED.add(Packet);
	}

	/** A receive method that fails on every packet. */
	public static void failing(QeuePacket Packet) {
		throw new IllegalStateException("cannot take " + Packet);
	}

	@BeforeAll
	static void startTunnels() {
		// The handle is added before the network starts, so its reports are caught from the
		// beginning.
		Reporter.getReporter("NETWORK").addHandle(new ListHandle(REPORTS));
		sender = new Tunnel(47001);
		sender.setSendPort(47002);
		// The sender gets a list of its own, so anything sent back stays out of RECEIVED.
		sender.setReceiver(new Vector<QeuePacket>());
		Constants.startNetwork(47002);
		network = Constants.NETWORK;
		network.setSendPort(47001);
		network.setReceiver(RECEIVED);
		// Looked up by class and name; it is public, static and takes one QeuePacket.
		network.setReceiveMethod(TunnelTest.class, "received");
	}

	@AfterAll
	static void stopTunnels() {
		sender.stopThread();
		network.stopThread();
	}

	@BeforeEach
	void clear() {
		RECEIVED.clear();
		METHOD_RECEIVED.clear();
		REPORTS.clear();
	}

	/** @return The packets received once Count have come, at most 10 seconds. */
	static List<QeuePacket> receive(int Count) throws InterruptedException {
		// Polls up to 100 × 100 ms = 10 s; the exact count also fails on extra packets.
		for (int i = 0; i < 100 && RECEIVED.size() < Count; i++) Thread.sleep(100);
		assertEquals(Count, RECEIVED.size());
		return RECEIVED;
	}

	static Item find(Class<?> ItemClass) {
		// Compares with getClass() == rather than instanceof, so find(Packet.class) matches only
		// an item whose class is exactly Packet.
		for (QeuePacket packet : RECEIVED) if (packet.packetData.getClass() == ItemClass) return packet.packetData;
		return fail("no " + ItemClass.getSimpleName() + " received");
	}

	private Path file(String Name, String Text) throws Exception {
		return Files.writeString(dir.resolve(Name), Text);
	}

	@Test
	void itemsAndFilesReachThePeer() throws Exception {
		Path source = file("source.txt", "file data");
		Path target = dir.resolve("target.txt");
		// Four items in all: two packets, a file and a temp file, hence receive(4).
		sender.addQeueItem("127.0.0.1", new Packet(1, "one"));
		sender.addQeueItem("127.0.0.1", new Packet(2, "two"));
		sender.sendFile("127.0.0.1", source.toString(), target.toString());
		sender.sendTempFile("127.0.0.1", source.toString());
		receive(4);
		// The method list can lag behind RECEIVED, so it gets up to 2 s more before both lists are
		// compared.
		for (int i = 0; i < 20 && METHOD_RECEIVED.size() < 4; i++) Thread.sleep(100);
		assertEquals(RECEIVED, METHOD_RECEIVED);
		Vector<Object> payloads = new Vector<Object>();
		for (QeuePacket packet : RECEIVED) {
			assertEquals(InetAddress.getLoopbackAddress(), packet.packetSender);
			if (packet.packetData instanceof Packet) payloads.add(((Packet) packet.packetData).getPayloadObj());
			else if (((FilePacket) packet.packetData).fileIsTemp())
				assertEquals("file data", Files.readString(Path.of(Constants.getLastTemp())));
		}
		assertTrue(payloads.containsAll(List.of("one", "two")));
		assertEquals("file data", Files.readString(target));
	}

	@Test
	void overriddenFilesLandUnderTheOverridePath() throws Exception {
		Path source = file("renamed.txt", "moved data");
		Path into = Files.createDirectory(dir.resolve("into"));
		network.setOverideFilePath(into.toString());
		try {
			// With "null" as the target and an override set, the file keeps its source name under
			// the override directory.
			sender.sendFile("127.0.0.1", source.toString(), "null");
			receive(1);
			assertEquals("moved data", Files.readString(into.resolve("renamed.txt")));
		} finally {
			network.setOverideFilePath(null);
		}
	}

	@Test
	void aFailedFileIsReportedAndTheTunnelGoesOn() throws Exception {
		Path source = file("kept.txt", "kept data");
		// The receiver gets a FILEERROR_PID packet for this file; the packet sent after it must
		// still arrive, as the second one.
		sender.sendFile("127.0.0.1", source.toString(), dir.resolve("missing.txt").toString(), false);
		assertEquals(Packet.FILEERROR_PID, receive(1).get(0).getPacketID());
		sender.sendItem("127.0.0.1", new Packet(3));
		assertEquals(3, receive(2).get(1).getPacketID());
	}

	@Test
	void aFailingReceiveMethodIsReported() throws Exception {
		network.setReceiveMethod(TunnelTest.class, "failing");
		try {
			sender.sendItem("127.0.0.1", new Packet(4));
			receive(1);
			// The packet is still listed in RECEIVED; the exception thrown by the method appears
			// only in the reports.
			assertTrue(REPORTS.toString().contains("RECEIVE_METHOD_ERROR"));
		} finally {
			network.setReceiveMethod(TunnelTest.class, "received");
		}
	}

	@Test
	void aPeerSendingNoItemsIsHungUpOn() throws Exception {
		Socket peer = new Socket("127.0.0.1", 47002);
		try {
			// The timeout makes the read throw after 5 s instead of hanging if the tunnel never
			// hangs up.
			peer.setSoTimeout(5000);
			peer.getOutputStream().write(new byte[] {'n', 'o'});
			// -1 means the tunnel closed the connection after two bytes that are not an item.
			assertEquals(-1, peer.getInputStream().read());
		} finally {
			peer.close();
		}
	}

	@Test
	void packetsQueuedToOneAddressArriveWithTheirContents() throws Exception {
		Path source = file("root.txt", "root data");
		Path target = dir.resolve("root-target.txt");
		// Index 1 of the payload is the 5 checked below.
		RootPacket root = new RootPacket(31, "root", 5);
		// This rule makes the packet able for the loopback computer but not for LOCAL.
		root.addMatchIPRule("127.0.0.1");
		root.setTTL(20);
		sender.addQeueItem("127.0.0.1", new Packet(30, "text", 42L));
		sender.addQeueItem("127.0.0.1", root);
		sender.addQeueItem("127.0.0.1", new RootFilePacket(source.toString(), target.toString()));
		receive(3);
		for (QeuePacket packet : RECEIVED) assertTrue(packet.isPacket());
		Packet packet = (Packet) find(Packet.class);
		assertEquals(30, packet.getID());
		assertEquals(Constants.LOCAL, packet.getSender());
		assertEquals(List.of("text", 42L), List.of(packet.getPayloadObj(0), packet.getPayloadObj(1)));
		RootPacket rootRead = (RootPacket) find(RootPacket.class);
		assertEquals(31, rootRead.getID());
		assertEquals(root.getRandom(), rootRead.getRandom());
		assertEquals(20, rootRead.getRootTTL());
		assertEquals(5, rootRead.getPayloadObj(1));
		assertTrue(rootRead.isAble(new Computer(InetAddress.getLoopbackAddress())));
		assertFalse(rootRead.isAble(Constants.LOCAL));
		RootFilePacket fileRead = (RootFilePacket) find(RootFilePacket.class);
		assertTrue(fileRead.fileIsReceived());
		assertEquals(target.toString(), fileRead.filePath());
		// "root data" is 9 bytes.
		assertEquals(9, fileRead.fileSize());
		assertEquals("root data", Files.readString(target));
	}
}
