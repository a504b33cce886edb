/*
 * Tests Network as a list of Computer entries on loopback addresses. Adding refuses duplicates,
 * entries are found and removed by name, ID or instance, and two names with opposite lower IDs are
 * still told apart. Replacement through setComputer and set is checked with the nethive-edit
 * permission denied, then allowed. A Computer also pings itself through a Tunnel whose receiver
 * collects arriving packets.
 */
package org.obveza.types;

import static org.junit.jupiter.api.Assertions.*;

import java.net.InetAddress;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.obveza.lang.MRSimple;
import org.obveza.lang.Manager;
import org.obveza.lang.ManagerRule;
import org.obveza.net.Packet;
import org.obveza.net.QeueItem;
import org.obveza.net.QeuePacket;
import org.obveza.net.Tunnel;

/** Hosts, on the loopback only. */
class NetworkTest {

	@Test
	void computersAreFoundAndRemovedByNameIDOrComputer() throws Exception {
		Computer alpha = new Computer(InetAddress.getByAddress("alpha", new byte[] {127, 0, 0, 1}));
		Computer beta = new Computer(InetAddress.getByAddress("beta", new byte[] {127, 0, 0, 2}));
		Network network = new Network();
		assertTrue(network.add(alpha));
		assertTrue(network.add(beta));
		assertArrayEquals(new Object[] {alpha, beta}, network.toArray());
		// Adding the same computer again returns false and leaves the size at two.
		assertFalse(network.add(alpha));
		assertEquals(2, network.size());
		assertTrue(network.containsComputer("alpha"));
		assertSame(beta, network.getComputer("beta"));
		assertSame(alpha, network.getComputer(alpha.getID()));
		assertSame(alpha, network.remove("alpha"));
		assertFalse(network.containsComputer("alpha"));
		assertSame(beta, network.remove(beta.getID()));
		network.add(alpha);
		assertSame(alpha, network.remove(alpha));
		assertTrue(network.isEmpty());
		// The cast selects the Object overload, which returns a boolean instead of the removed
		// Computer.
		assertFalse(network.remove((Object) alpha));

		// The lower IDs of "cat" and "ape" are -92 and 92.
		Computer cat = new Computer(InetAddress.getByAddress("cat", new byte[] {127, 0, 0, 3}));
		Computer ape = new Computer(InetAddress.getByAddress("ape", new byte[] {127, 0, 0, 4}));
		assertTrue(network.add(cat));
		assertTrue(network.add(ape));
		assertSame(cat, network.getComputer("cat"));
		assertSame(ape, network.getComputer("ape"));
		assertTrue(new Network().add(Constants.LOCAL));
	}

	@Test
	void storedComputerIsReplacedOnlyWithEditPermission() throws Exception {
		Computer alpha = new Computer(InetAddress.getByAddress("alpha", new byte[] {127, 0, 0, 1}));
		// Shares alpha's name but not its address; once permitted, setComputer replaces the stored
		// entry instead of adding a second.
		Computer other = new Computer(InetAddress.getByAddress("alpha", new byte[] {127, 0, 0, 5}));
		Network network = new Network();
		assertTrue(network.add(alpha));
		// The previous rule is kept and restored in finally so later tests keep their permissions;
		// when none was set, an allowing rule is installed.
		ManagerRule old = Manager.getPermission("nethive-edit");
		Manager.setPermisson("nethive-edit", new MRSimple(false));
		try {
			network.setComputer(other);
			assertNull(network.set(0, other));
			assertSame(alpha, network.get(0));
		} finally {
			Manager.setPermisson("nethive-edit", old != null ? old : new MRSimple(true));
		}
		network.setComputer(other);
		assertSame(other, network.get(0));
		assertEquals(1, network.size());
	}

	@Test
	void computerIsPingedThroughATunnelToItself() throws Exception {
		Computer self = new Computer(InetAddress.getByAddress("self", new byte[] {127, 0, 0, 1}));
		Tunnel tunnel = new Tunnel(47460);
		List<QeuePacket> received = new Vector<>();
		tunnel.setReceiver(received);
		try {
			QeueItem ping = self.ping(tunnel);
			// Polls up to 80 times at 100 ms, about 8 seconds, stopping as soon as a packet
			// arrives.
			for (int i = 0; i < 80 && received.isEmpty(); i++) Thread.sleep(100);
			assertEquals(1, received.size());
			assertEquals(Packet.PING_PACKET.getID(), ((Packet) received.get(0).packetData).getID());
			assertTrue(ping.qeueHasSent());
		} finally {
			// Done in finally so the tunnel's thread does not outlive the test when an assertion
			// fails.
			tunnel.stopThread();
		}
	}
}
