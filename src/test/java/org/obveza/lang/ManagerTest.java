/*
 * Sets permission rules through Manager and checks that the code behind each default rule name
 * obeys them. set records, once per name, the rule it replaced, or an allowing MRSimple where
 * there was none, and restore puts those back after each test. The tests cover simple, number,
 * string, class and packet rules, saving and loading rules through a Config file, and their effect
 * on files, gzip streams, threads, tunnels, the Subroutine watch list and ProgramManager.
 */
package org.obveza.lang;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.obveza.ai.Subroutine;
import org.obveza.io.GZIPStream;
import org.obveza.io.Stream;
import org.obveza.net.NetworkPacket;
import org.obveza.net.Packet;
import org.obveza.net.QeuePacket;
import org.obveza.net.RootPacket;
import org.obveza.net.Tunnel;
import org.obveza.types.Config;
import org.obveza.win.Program;
import org.obveza.win.ProgramManager;

/** Permissions. Every rule changed here is put back after each test. */
class ManagerTest {

	/**
	 * Keeps only the first replaced rule per name, so restore returns to the state before the test
	 * even when a name is set twice.
	 */
	private final Map<String, ManagerRule> changed = new HashMap<>();

	private void set(String Name, ManagerRule Rule) {
		if (!changed.containsKey(Name)) {
			ManagerRule old = Manager.getPermission(Name);
			// A name without a rule allows everything, as an allowing rule does.
			changed.put(Name, old != null ? old : new MRSimple(true));
		}
		Manager.setPermisson(Name, Rule);
	}

	@AfterEach
	void restore() {
		// Each entry is handed to setPermisson as name and rule.
		changed.forEach(Manager::setPermisson);
	}

	static void waitUntil(BooleanSupplier Done, int Seconds) throws InterruptedException {
		for (int i = 0; i < Seconds * 10 && !Done.getAsBoolean(); i++) Thread.sleep(100);
		// The message names the wait, so a timeout is told apart from a wrong value.
		assertTrue(Done.getAsBoolean(), "not done in " + Seconds + " s");
	}

	@Test
	void ruleDeniesAndAllows() {
		Config config = new Config();
		set("config-add", new MRSimple(false));
		config.putData("denied", 1);
		// A denied put is dropped without an exception.
		assertFalse(config.containsKey("denied"));
		set("config-add", new MRSimple(true));
		config.putData("allowed", 1);
		assertTrue(config.containsKey("allowed"));

		// A denied node also denies the nodes under it in the full check.
		set("test-simple", new MRSimple(false));
		// The full check walks up from test-simple-child and meets the denied test-simple.
		assertFalse(Manager.checkPermission("test-simple-child"));
		// test-other is not under test-simple, so it stays allowed.
		assertTrue(Manager.checkPermission("test-other"));
		set("test-deep-node", new MRSimple(false));
		assertFalse(Manager.checkPermission("test-deep-node-leaf"));
		set("test-ports", MRNumbers.createOnlyList(47400));
		// An only-list of 47400 allows that port and refuses 47401.
		assertTrue(Manager.checkFastPermission("test-ports", 47400));
		assertFalse(Manager.checkFastPermission("test-ports", 47401));
		set("test-hosts", MRStrings.createExcludeList("10.0.0.1"));
		assertFalse(Manager.checkPermission("test-hosts", "10.0.0.1"));
		assertTrue(Manager.checkPermission("test-hosts", "127.0.0.1"));
		set("test-classes", MRClasses.createOnlyList(String.class));
		assertTrue(Manager.checkFastPermission("test-classes", String.class));
		assertFalse(Manager.checkFastPermission("test-classes", Integer.class));
		set("test-packets", MRPackets.createExcludeList(5));
		assertFalse(Manager.checkFastPermission("test-packets", 5));
		assertTrue(Manager.checkFastPermission("test-packets", 6));
	}

	@Test
	void permissionsAreSavedAndLoadedThroughAConfig(@TempDir Path Dir) throws Exception {
		// The rules in force now, to put back the very same instances afterwards.
		Config current = new Config();
		Manager.savePermissions(current);
		try {
			set("test-saved", new MRSimple(false));
			Config saved = new Config();
			Manager.savePermissions(saved);
			// Written to disk and read into a fresh Config, so the file format is tested too.
			saved.save(Dir.resolve("rules.cfg").toString());
			set("test-saved", new MRSimple(true));
			// Allowed in between, so only the load can deny it again.
			assertTrue(Manager.checkPermission("test-saved"));
			Config loaded = new Config();
			loaded.load(Dir.resolve("rules.cfg").toString());
			Manager.loadPermissions(loaded);
			assertFalse(Manager.checkPermission("test-saved"));
			// Rules saved while unchanged, such as config-add, come back allowing.
			assertTrue(Manager.checkPermission("config-add"));
		} finally {
			Manager.loadPermissions(current);
		}
	}

	static List<Byte> ids(List<QeuePacket> Received) {
		// Maps each received packet to its id byte, in arrival order.
		return Received.stream().map(p -> ((NetworkPacket) p.packetData).getID()).collect(Collectors.toList());
	}

	/** Each rule is set under the name Manager.setDefaults gives it, and the code reading it obeys. */
	@Test
	void ruleUnderEachDefaultNameTakesEffect(@TempDir Path Dir) throws Exception {
		Path refused = Files.writeString(Dir.resolve("refused.txt"), "data");
		set("io-files-names-read", MRStrings.createExcludeList(refused.toString()));
		// The refused read fails as an IOException whose cause is a SecurityException.
		IOException denied = assertThrows(IOException.class, () -> Stream.getFileInputStream(refused.toString()));
		assertInstanceOf(SecurityException.class, denied.getCause());
		set("io-files-names-read", new MRStrings());
		// Files.readString goes around Stream and only shows the file is still intact.
		assertEquals("data", Files.readString(refused));

		set("io-streams-zip", new MRSimple(false));
		// With zip denied, GZIPStream does not become an output stream.
		assertFalse(new GZIPStream(new ByteArrayOutputStream()).isOutput());
		set("io-streams-zip", new MRSimple(true));
		assertTrue(new GZIPStream(new ByteArrayOutputStream()).isOutput());

		for (String name : new String[] {"io-threads", "io-netthreads"}) {
			set(name, new MRSimple(false));
			Tunnel stopped = new Tunnel(47470);
			// With thread start denied, the tunnel's thread never runs; stopThread is still
			// called.
			assertFalse(stopped.isAlive(), name);
			stopped.stopThread();
			set(name, new MRSimple(true));
		}

		// A tunnel sending to itself, in queue order, drops what the rules refuse.
		Tunnel tunnel = new Tunnel(47471);
		List<QeuePacket> received = new Vector<>();
		tunnel.setReceiver(received);
		try {
			set("networking-packets-ids", MRPackets.createExcludeList(61));
			set("networking-root-packets", MRPackets.createExcludeList(63));
			tunnel.addQeueItem("127.0.0.1", new Packet(61));
			tunnel.addQeueItem("127.0.0.1", new RootPacket(63));
			tunnel.addQeueItem("127.0.0.1", new RootPacket(64));
			// Queued 61, 63, 64, 62; the ids rule drops 61 and the root rule drops 63, so 64 and
			// 62 remain, and waiting for 62, queued last, means all four were handled.
			tunnel.addQeueItem("127.0.0.1", new Packet(62));
			waitUntil(() -> ids(received).contains((byte) 62), 8);
			assertEquals(List.of((byte) 64, (byte) 62), ids(received));
			set("networking-root", new MRSimple(false));
			// With root packets denied, 65 is dropped while the plain packet 66 passes.
			tunnel.addQeueItem("127.0.0.1", new RootPacket(65));
			tunnel.addQeueItem("127.0.0.1", new Packet(66));
			waitUntil(() -> ids(received).contains((byte) 66), 8);
			assertEquals(List.of((byte) 64, (byte) 62, (byte) 66), ids(received));
		} finally {
			tunnel.stopThread();
		}

		// The Subroutine takes no packet from its watch list while "ai-networking" is denied.
		Subroutine ai = Subroutine.getSubroutine();
		// received is [64, 62, 66], so the watch list holds one packet, 62.
		List<QeuePacket> watch = new Vector<>(received.subList(1, 2));
		set("ai-networking", new MRSimple(false));
		ai.setDefaultWatchList(watch);
		try {
			// 2.2 s with "ai-networking" denied, after which the packet must still be there.
			Thread.sleep(2200);
			assertEquals(1, watch.size());
			set("ai-networking", new MRSimple(true));
			waitUntil(watch::isEmpty, 4);
		} finally {
			// Clears the watch list so the Subroutine stops reading this test's list.
			ai.setDefaultWatchList(null);
		}

		// Programs run by the ProgramManager are stopped by stopAllRuinning only with "programs-killall".
		Program sleeper = new Program("/bin/sleep", new String[] {"30"});
		sleeper.setProgramUseThread();
		// A 60 s timeout is longer than the 30 s sleep, so only stopAllRuinning can end it within
		// the test.
		sleeper.setTimeout(60);
		sleeper.start();
		try {
			set("programs-killall", new MRSimple(false));
			ProgramManager.stopAllRuinning();
			// Gives a wrongful stop 300 ms to take effect before checking that it did not.
			Thread.sleep(300);
			assertTrue(sleeper.isRunning());
			set("programs-killall", new MRSimple(true));
			ProgramManager.stopAllRuinning();
			waitUntil(() -> !sleeper.isRunning(), 4);
		} finally {
			// Stops the program if an assertion failed while it was still running.
			sleeper.stop();
		}
	}
}
