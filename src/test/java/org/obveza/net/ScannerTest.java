package org.obveza.net;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.net.InetAddress;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.obveza.stat.ListHandle;
import org.obveza.stat.Report;
import org.obveza.stat.Reporter;
import org.obveza.types.Computer;
import org.obveza.types.Constants;
import org.obveza.types.Network;

/**
 * A Scanner in network namespace A (10.9.9.1) looks for peer namespace B (10.9.9.4), both made
 * here with unshare -n and joined only by a veth pair, so nothing leaves this machine.
 */
class ScannerTest {

	/** Runs Command in a new namespace once its end of the veth pair A makes has Address. */
	static Process side(String Device, String Address, long Peer, String Command) throws Exception {
		return new ProcessBuilder("unshare", "-n", "sh", "-c", "echo && " + (Peer > 0 ? "ip link add name sa type veth "
				+ "peer name sb netns " + Peer + " && " : "") + "until ip link set " + Device + " up; do sleep .1; done"
				+ " 2>/dev/null && ip addr add " + Address + " dev " + Device + " && exec " + Command + " >&2")
				.redirectError(ProcessBuilder.Redirect.INHERIT).start();
	}

	/** Runs B with PeerCommand, then A's Probe; returns its exit code. */
	static int probe(String AddressA, String AddressB, String PeerCommand) throws Exception {
		assumeTrue(new ProcessBuilder("unshare -n ip link add name sa type veth peer name sb".split(" ")).start()
				.waitFor() == 0, "needs root, unshare, ip, veth");
		Process peer = side("sb", AddressB, 0, PeerCommand);
		peer.getInputStream().read();
		Process probe = side("sa", AddressA, peer.pid(), java("10.9.9.4"));
		if (!probe.waitFor(60, TimeUnit.SECONDS)) probe.destroyForcibly();
		peer.destroyForcibly();
		return probe.waitFor();
	}

	static String java(String Peer) {
		return ProcessHandle.current().info().command().orElse("java") + " -cp '"
				+ System.getProperty("java.class.path") + "' '" + Probe.class.getName() + "' " + Peer;
	}

	/** Only the ping finds B: it runs no Scanner, and 10.9.9.0, .2 and .3 have no route. */
	@Test
	void pingSweepFindsThePeerAfterUnreachableAddresses() throws Exception {
		assertEquals(0, probe("10.9.9.1 peer 10.9.9.4", "10.9.9.4 peer 10.9.9.1", "sleep 60"));
	}

	/** Only the pulses of B's Scanner find it: A has no route to B. */
	@Test
	void pulsesFindThePeersScanner() throws Exception {
		assertEquals(0, probe("10.9.9.1/32", "10.9.9.4/24", java("10.9.9.1")));
	}

	/** Scans around its own address; exit 0 when it found Args[0] and, after its hops, kept the local address. */
	public static final class Probe {
		public static void main(String[] Args) throws Exception {
			Vector<Report> reports = new Vector<Report>();
			Reporter.getReporter("NETWORK").addHandle(new ListHandle(reports));
			String local = Constants.LOCAL.getIP();
			Constants.ENVIORMENT.putData("SCAN_ADDRESS", local);
			Constants.ENVIORMENT.putData("SCAN_GROUP", "224.0.0.1");
			Network network = new Network();
			new Scanner(47050, 1, network).startScan();
			Computer peer = new Computer(InetAddress.getByName(Args[0]));
			for (int i = 0; i < 300 && !(network.contains(peer) && reports.toString().contains("listen mode")); i++)
				Thread.sleep(100);
			System.exit(network.contains(peer) && local.equals(Constants.LOCAL.getIP()) ? 0 : 1);
		}
	}
}
