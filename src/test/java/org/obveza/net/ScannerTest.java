package org.obveza.net;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.util.Vector;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.obveza.stat.ListHandle;
import org.obveza.stat.Report;
import org.obveza.stat.Reporter;
import org.obveza.types.Constants;
import org.obveza.types.Network;

/**
 * J14: the Scanner. Each scan runs in a JVM of its own inside a network namespace made here
 * (unshare -n) that has only a loopback device, so no ping, pulse or name lookup can leave this
 * machine whatever the Scanner does. The loopback gets multicast, an address 198.18.0.1 the
 * namespace's Constants.LOCAL takes, and the multicast route.
 */
class ScannerTest {

	private static final String NAMESPACE = "ip link set lo up multicast on && ip addr add 198.18.0.1/32 dev lo"
			+ " && ip route add 224.0.0.0/4 dev lo && exec \"$@\"";

	/** Runs the Probe in its own network namespace and returns its exit code. */
	static int probe(String Mode) throws Exception {
		assumeTrue(new ProcessBuilder("unshare", "-n", "true").start().waitFor() == 0, "needs unshare -n (root)");
		Process probe = new ProcessBuilder("unshare", "-n", "sh", "-c", NAMESPACE, "sh",
				ProcessHandle.current().info().command().orElse("java"), "-cp", System.getProperty("java.class.path"),
				Probe.class.getName(), Mode).inheritIO().start();
		if (!probe.waitFor(60, TimeUnit.SECONDS)) {
			probe.destroyForcibly();
			fail("the scan did not end");
		}
		return probe.exitValue();
	}

	@Test
	void scanOnLoopbackFillsTheNetwork() throws Exception {
		assertEquals(0, probe("loopback"));
	}

	/** Scanner.java:112/:419: the hops stepped the local computer's own address. */
	@Test
	void scanKeepsTheLocalAddress() throws Exception {
		assertEquals(0, probe("local"));
	}

	/** The scan inside the namespace: exit 0 when it did what the mode asks. */
	public static final class Probe {
		public static void main(String[] Args) throws Exception {
			Vector<Report> reports = new Vector<Report>();
			Reporter.getReporter("NETWORK").addHandle(new ListHandle(reports));
			String local = Constants.LOCAL.getIP();
			boolean loopback = Args[0].equals("loopback");
			Constants.ENVIORMENT.putData("SCAN_ADDRESS", loopback ? "127.0.0.1" : local);
			Constants.ENVIORMENT.putData("SCAN_GROUP", "224.0.0.1");
			Network network = new Network();
			Scanner scanner = new Scanner(47050, 1, network);
			scanner.startScan();
			for (int i = 0; i < 300 && !(loopback ? network.size() > 0 : listening(reports)); i++) Thread.sleep(100);
			System.out.println("Scanner " + scanner.isEnabled() + " found " + network + ", local " + local + " -> "
					+ Constants.LOCAL.getIP());
			System.exit(loopback ? (network.size() > 0 ? 0 : 1)
					: (!listening(reports) ? 1 : local.equals(Constants.LOCAL.getIP()) ? 0 : 2));
		}

		/** @return true once the Scanner ended its hops and listens. */
		static boolean listening(Vector<Report> Reports) {
			for (Report report : Reports.toArray(new Report[0]))
				if (report.getMessage().contains("listen mode")) return true;
			return false;
		}
	}
}
