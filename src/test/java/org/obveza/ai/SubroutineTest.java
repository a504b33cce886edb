/*
 * Exercises the shared Subroutine's packet, generic, time and date rules by sending items between
 * two local tunnels and counting rule runs. A Count rule records the time of each run and can
 * write a permission node, so a rule can deny or re-allow a whole kind of rule from inside one
 * check. Each test starts from emptied rule lists because every test gets the same Subroutine.
 * waitUntil polls a condition and fails if it is still false at the end. link wires the tunnels so
 * that what the peer sends lands in the Subroutine's watch list and answers come back to the
 * peer's list.
 */
package org.obveza.ai;

import static org.junit.jupiter.api.Assertions.*;

import java.net.InetAddress;
import java.util.Calendar;
import java.util.List;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.obveza.ai.rules.AIConfigRule;
import org.obveza.ai.rules.AIIActionRule;
import org.obveza.ai.rules.AINetworkRule;
import org.obveza.ai.rules.AIRootRule;
import org.obveza.io.Item;
import org.obveza.io.TimeMesure;
import org.obveza.io.TimeStamp;
import org.obveza.lang.MRSimple;
import org.obveza.lang.Manager;
import org.obveza.net.Packet;
import org.obveza.net.QeuePacket;
import org.obveza.net.RootPacket;
import org.obveza.net.Tunnel;
import org.obveza.types.Computer;
import org.obveza.types.Config;
import org.obveza.types.Constants;
import org.obveza.types.Network;
import org.obveza.ui.Interface;
import org.obveza.ui.actions.ShowAction;

class SubroutineTest {

	/** Records its runs, then sets permission node, if given, to grant. */
	static final class Count extends AIRule {
		/**
		 * A Vector, so the rule thread's adds and the test thread's size checks are each
		 * synchronized per call.
		 */
		final List<Long> runs = new Vector<>();
		/**
		 * While null, a run only records its time; otherwise each run writes grant under this
		 * node.
		 */
		String node;
		boolean grant;

		/**
		 * The time is added before the permission is written, so a run that denies its own kind of
		 * rule still counts.
		 */
		protected void runRule(QeuePacket RecPacket) {
			runs.add(System.currentTimeMillis());
			if (node != null) allow(node, grant);
		}
	}

	/**
	 * Manager rules outlive a test, so every test that denies a node puts back an allowing rule in
	 * a finally block.
	 */
	static void allow(String Node, boolean Allowed) {
		Manager.setPermisson(Node, new MRSimple(Allowed));
	}

	/**
	 * getSubroutine gives the same instance to every test, which is why its rules are cleared
	 * before each one.
	 */
	final Subroutine ai = Subroutine.getSubroutine();

	@BeforeEach
	void clear() {
		// Packet, time and date rules left by an earlier test would otherwise run and count here.
		ai.clearPacketRules();
		ai.clearTimeRules();
		ai.clearDateRules();
	}

	static void waitUntil(BooleanSupplier Done, int Seconds) throws InterruptedException {
		// Sleeps 100 ms per try for up to Seconds * 10 tries, so 6 gives about 6 s; the final
		// check runs once more, so a condition met during the last sleep still passes.
		for (int i = 0; i < Seconds * 10 && !Done.getAsBoolean(); i++) Thread.sleep(100);
		assertTrue(Done.getAsBoolean());
	}

	static Network network(String Name) throws Exception {
		Network net = new Network();
		net.addComputer(new Computer(InetAddress.getByAddress(Name, new byte[] {127, 0, 0, 1})));
		return net;
	}

	static Config config(String Key) {
		Config config = new Config();
		// A single key whose name shows, after a merge, which config reached the local one.
		config.putData(Key, 1);
		return config;
	}

	static int[] date(Calendar Date) {
		// Calendar.MONTH counts from 0, so January becomes 1; the array order is month, day, year,
		// hour, minute, second, and milliseconds are dropped.
		return new int[] {Date.get(Calendar.MONTH) + 1, Date.get(Calendar.DAY_OF_MONTH), Date.get(Calendar.YEAR),
				Date.get(Calendar.HOUR_OF_DAY), Date.get(Calendar.MINUTE), Date.get(Calendar.SECOND)};
	}

	/** Two tunnels on 127.0.0.1; the first feeds the Subroutine watch list. */
	Tunnel[] link(Tunnel Watched, int PeerPort, List<QeuePacket> PeerGot) {
		// Each tunnel sends to the other's port, so whatever one sends arrives at the other.
		Watched.setSendPort(PeerPort);
		Tunnel peer = new Tunnel(PeerPort);
		peer.setSendPort(Watched.getPortNumber());
		peer.setReceiver(PeerGot);
		// A fresh list becomes both the watched tunnel's receiver and the Subroutine's default
		// watch list, so each item the peer sends is seen by the rules.
		List<QeuePacket> watch = new Vector<>();
		Watched.setReceiver(watch);
		ai.setDefaultWatchList(watch);
		return new Tunnel[] {Watched, peer};
	}

	@Test
	void packetRulesAnswerForwardAndActThroughNetworkStartedAfterSubroutine() throws Exception {
		// No output chosen: answers go through Constants.NETWORK, started only now.
		ai.setNetworkOutput(null);
		Constants.startNetwork(47104);
		List<QeuePacket> got = new Vector<>();
		// Constants.NETWORK on 47104 is the watched tunnel and the peer listens on 47105.
		Tunnel[] t = link(Constants.NETWORK, 47105, got);
		Interface window = new Interface(100, 100, 0, 0, "aiwinthree");
		try {
			Network net = network("aipeer");
			ai.addPacketRule(Packet.NETWORKLIST_PID, new AINetworkRule(net));
			// 30 is the id of the RootPacket sent below.
			ai.addPacketRule(30, new AIRootRule(net));
			ai.addPacketRule(Packet.GUI_COMMAND_PID, new AIIActionRule());
			RootPacket root = new RootPacket(30);
			root.setForwardAlways();
			for (Item item : new Item[] {new Packet(Packet.NETWORKLIST_PID), root,
					new Packet(Packet.GUI_COMMAND_PID, "aiwinthree", new ShowAction())}) t[1].sendItem("127.0.0.1", item);
			// Matching by getRandom counts only the root packet sent here coming back; the window
			// must also be shown and a Network must arrive, all within 8 s.
			waitUntil(() -> window.isDisplayed() && got.stream().anyMatch(p -> p.packetData instanceof Network)
					&& got.stream().anyMatch(p -> p.packetData instanceof RootPacket
					&& ((RootPacket) p.packetData).getRandom() == root.getRandom()), 8);
		} finally {
			// Closing the window and stopping both tunnels frees the ports for the other tests.
			window.closeWindow();
			for (Tunnel each : t) each.stopThread();
		}
	}

	@Test
	void configAndNetworkRulesMergeOnlyNewerAndAnswerAskedValues() throws Exception {
		Config oldConfig = config("old");
		Network oldNet = network("oldpc");
		// The old items are made more than a second before the local ones; "new" and "newpc" are
		// made later still, so only they count as newer.
		Thread.sleep(1100);
		Config local = config("local");
		Network localNet = network("localpc");
		List<QeuePacket> got = new Vector<>();
		Tunnel[] t = link(new Tunnel(47102), 47103, got);
		try {
			ai.setNetworkOutput(t[0]);
			ai.setGenericPacketRule(new AIConfigRule(local));
			ai.setGenericPacketRule(new AINetworkRule(localNet));
			Count seen = new Count();
			// A generic rule sees every item, so seven runs mean all seven sent items reached the
			// generic rules.
			ai.setGenericPacketRule(seen);
			// The last asks for values by one String[].
			for (Item item : new Item[] {oldConfig, new Packet(Packet.CONFIGKEY_PID, oldConfig), oldNet, new Packet(Packet.NETWORKLIST_PID, oldNet),
					config("new"), network("newpc"), new Packet(Packet.CONFIGKEY_PID, (Object) new String[] {"local"})}) t[1].sendItem("127.0.0.1", item);
			waitUntil(() -> seen.runs.size() >= 7 && !got.isEmpty(), 12);
			// The first packet the peer gets holds the answering Config as its first payload.
			Config answer = (Config) ((Packet) got.get(0).packetData).getPayload(0).getItem();
			// Only the asked key "local" is answered.
			assertTrue(answer.size() == 1 && answer.containsKey("local"));
			assertTrue(local.containsKey("new") && localNet.containsComputer("newpc"));
			assertFalse(local.containsKey("old") || localNet.containsComputer("oldpc"));
		} finally {
			for (Tunnel each : t) each.stopThread();
		}
	}

	@Test
	void timeRuleRepeatsAndOnceRuleNeitherRepeatsNorDelaysIt() throws Exception {
		Count once = new Count(), next = new Count();
		ai.addTimeOnceRule(1, once);
		ai.addTimeRule(2, next);
		// Both are due in one check: once denies time rules, next allows them again.
		once.node = next.node = "ai-rules-time";
		next.grant = true;
		// Denied before the wait, so neither rule runs until both are due.
		allow(once.node, false);
		try {
			Thread.sleep(2100);
			// Allowed after 2.1 s, when both the 1 s and 2 s rules are due.
			allow(once.node, true);
			waitUntil(() -> next.runs.size() >= 2, 6);
			// The once rule ran a single time, and the repeating rule still reached two runs.
			assertEquals(1, once.runs.size());
		} finally {
			// Put back in case an assertion failed while the node was denied.
			allow(once.node, true);
		}
	}

	@Test
	void repeatingTimeRuleKeepsRepeatingBesideOnceRuleOfSameTimeout() throws Exception {
		Count once = new Count(), repeat = new Count();
		ai.addTimeOnceRule(1, once);
		// Same 1 s timeout as the once rule: removing the once rule must leave the repeating one
		// in place.
		ai.addTimeRule(1, repeat);
		waitUntil(() -> repeat.runs.size() >= 2, 6);
		assertEquals(1, once.runs.size());
	}

	@Test
	void dateRuleRunsWhenDueAndIsRescheduled() throws Exception {
		Calendar due = Calendar.getInstance();
		due.add(Calendar.SECOND, 2);
		Count rule = new Count();
		// Index 5 is the second; every 1 second after the date.
		ai.addDateRule(5, 1, date(due), rule);
		waitUntil(() -> rule.runs.size() >= 2, 6);
		// date() drops the milliseconds, so the stored date can fall up to 999 ms before due; the
		// 1000 ms slack allows for that.
		assertTrue(rule.runs.get(0) >= due.getTimeInMillis() - 1000);
	}

	@Test
	void repeatingDateRuleKeepsRepeatingBesideOnceRuleOfSameDate() throws Exception {
		Calendar past = Calendar.getInstance();
		// A date a minute in the past is due at the first check.
		past.add(Calendar.MINUTE, -1);
		Count once = new Count(), repeat = new Count();
		ai.addDateOnceRule(5, 1, date(past), once);
		ai.addDateRule(5, 1, date(past), repeat);
		waitUntil(() -> repeat.runs.size() >= 2, 6);
		assertEquals(1, once.runs.size());
	}

	@Test
	void sameDateRulesShareOneDateAndOnceRemovalSkipsNone() throws Exception {
		Calendar past = Calendar.getInstance();
		past.add(Calendar.MINUTE, -1);
		int[] time = date(past);
		TimeStamp stamp = new TimeStamp(System.currentTimeMillis() - 30000);
		Count a = new Count(), b = new Count(), c = new Count(), d = new Count();
		// a and b share one int[]; c and d share a stamp 30 s back in two separate TimeStamp
		// instances.
		ai.addDateOnceRule(TimeMesure.EVERY_DAY, time, a);
		ai.addDateOnceRule(TimeMesure.EVERY_DAY, time, b);
		ai.addDateOnceRule(TimeMesure.EVERY_DAY, stamp, c);
		ai.addDateOnceRule(TimeMesure.EVERY_DAY, new TimeStamp(stamp.getStamp()), d);
		// Removes b and c.
		ai.removeDateRule(0, 1);
		// Equal dates share one entry, so after b goes, the index pair (1, 0) names c in the
		// second entry.
		ai.removeDateRule(1, 0);
		// a denies date rules in its check, so d runs in it or never.
		a.node = "ai-rules-date";
		try {
			// Up to 5 s for a and d to run; b and c must stay at no runs.
			waitUntil(() -> !a.runs.isEmpty() && !d.runs.isEmpty(), 5);
			assertTrue(b.runs.isEmpty() && c.runs.isEmpty(), "a removed rule ran");
		} finally {
			// a leaves "ai-rules-date" denied, so it is allowed again here.
			allow(a.node, true);
		}
	}
}
