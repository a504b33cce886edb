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
import org.obveza.ai.rules.AINetworkRule;
import org.obveza.ai.rules.AIRootRule;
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

class SubroutineTest {

	/** A rule that records when it runs. */
	static final class Count extends AIRule {
		final List<Long> runs = new Vector<>();

		@Override
		protected void runRule(QeuePacket RecPacket) {
			runs.add(System.currentTimeMillis());
		}
	}

	private final Subroutine ai = Subroutine.getSubroutine();

	@BeforeEach
	void clear() {
		ai.clearPacketRules();
		ai.clearTimeRules();
		ai.clearDateRules();
	}

	static void waitUntil(BooleanSupplier Done, int Seconds) throws InterruptedException {
		for (int i = 0; i < Seconds * 10 && !Done.getAsBoolean(); i++) Thread.sleep(100);
		assertTrue(Done.getAsBoolean(), "not done in " + Seconds + " s");
	}

	static Computer peer(String Name) throws Exception {
		return new Computer(InetAddress.getByAddress(Name, new byte[] {127, 0, 0, 1}));
	}

	/** Two tunnels on 127.0.0.1; what the first receives goes to the Subroutine watch list. */
	private Tunnel[] link(Tunnel Watched, int PeerPort, List<QeuePacket> PeerGot) {
		Watched.setSendPort(PeerPort);
		Tunnel peer = new Tunnel(PeerPort);
		peer.setSendPort(Watched.getPortNumber());
		peer.setReceiver(PeerGot);
		List<QeuePacket> watch = new Vector<>();
		Watched.setReceiver(watch);
		ai.setDefaultWatchList(watch);
		return new Tunnel[] {Watched, peer};
	}

	static boolean hasNetworkWith(List<QeuePacket> Got, String Name) {
		return Got.stream().anyMatch(p -> p.packetData instanceof Network && ((Network) p.packetData).containsComputer(Name));
	}

	@Test
	void packetRuleAnswersThroughTunnel() throws Exception {
		List<QeuePacket> got = new Vector<>();
		Tunnel[] t = link(new Tunnel(47100), 47101, got);
		try {
			ai.setNetworkOutput(t[0]);
			Network net = new Network();
			net.addComputer(peer("aipeer"));
			ai.addPacketRule(Packet.NETWORKLIST_PID, new AINetworkRule(net));
			t[1].sendItem("127.0.0.1", new Packet(Packet.NETWORKLIST_PID));
			waitUntil(() -> hasNetworkWith(got, "aipeer"), 8);
		} finally {
			t[0].stopThread();
			t[1].stopThread();
		}
	}

	@Test
	void receivedConfigAndNetworkMergeOnlyWhenNewer() throws Exception {
		Config oldConfig = new Config();
		oldConfig.putData("old", 1);
		Network oldNet = new Network();
		oldNet.addComputer(peer("oldpc"));
		Thread.sleep(1100);
		Config local = new Config();
		local.putData("local", 1);
		Network localNet = new Network();
		localNet.addComputer(peer("localpc"));
		Config newConfig = new Config();
		newConfig.putData("new", 1);

		Tunnel[] t = link(new Tunnel(47102), 47103, new Vector<>());
		try {
			ai.setGenericPacketRule(new AIConfigRule(local));
			ai.setGenericPacketRule(new AINetworkRule(localNet));
			Count seen = new Count();
			ai.setGenericPacketRule(seen);
			t[1].sendItem("127.0.0.1", oldConfig);
			t[1].sendItem("127.0.0.1", new Packet(Packet.CONFIGKEY_PID, oldConfig));
			t[1].sendItem("127.0.0.1", oldNet);
			t[1].sendItem("127.0.0.1", new Packet(Packet.NETWORKLIST_PID, oldNet));
			t[1].sendItem("127.0.0.1", newConfig);
			waitUntil(() -> seen.runs.size() >= 5, 12);
			assertTrue(local.containsKey("new"));
			assertFalse(local.containsKey("old"));
			assertFalse(localNet.containsComputer("oldpc"));
		} finally {
			t[0].stopThread();
			t[1].stopThread();
		}
	}

	@Test
	void rootRuleForwardsThroughNetworkStartedAfterSubroutine() throws Exception {
		// No output chosen: answers go through Constants.NETWORK, started only now.
		ai.setNetworkOutput(null);
		Constants.startNetwork(47104);
		List<QeuePacket> got = new Vector<>();
		Tunnel[] t = link(Constants.NETWORK, 47105, got);
		try {
			Network net = new Network();
			net.addComputer(peer("rootpeer"));
			ai.setGenericPacketRule(new AIRootRule(net));
			RootPacket root = new RootPacket(30);
			root.setForwardAlways();
			t[1].sendItem("127.0.0.1", root);
			waitUntil(() -> got.stream().anyMatch(p -> p.packetData instanceof RootPacket
					&& ((RootPacket) p.packetData).getRandom() == root.getRandom()), 8);
		} finally {
			t[0].stopThread();
			t[1].stopThread();
		}
	}

	@Test
	void timeRuleRunsEveryTimeout() throws Exception {
		Count rule = new Count();
		ai.addTimeRule(1, rule);
		waitUntil(() -> rule.runs.size() >= 2, 5);
	}

	@Test
	void timeOnceRuleRunsOnceWithoutDelayingTheNext() throws Exception {
		Count once = new Count(), next = new Count();
		ai.addTimeOnceRule(1, once);
		ai.addTimeRule(2, next);
		// Time rules are held back until both are due, so they come due in the same check.
		Manager.setPermisson("ai-rules-time", new MRSimple(false));
		try {
			Thread.sleep(2100);
		} finally {
			Manager.setPermisson("ai-rules-time", new MRSimple(true));
		}
		waitUntil(() -> next.runs.size() >= 2, 5);
		assertEquals(1, once.runs.size());
		assertTrue(next.runs.get(0) - once.runs.get(0) < 500, "next rule ran a check late");
	}

	@Test
	void dateRuleRunsWhenDueAndIsRescheduled() throws Exception {
		Calendar due = Calendar.getInstance();
		due.add(Calendar.SECOND, 2);
		int[] time = {due.get(Calendar.MONTH) + 1, due.get(Calendar.DAY_OF_MONTH), due.get(Calendar.YEAR),
				due.get(Calendar.HOUR_OF_DAY), due.get(Calendar.MINUTE), due.get(Calendar.SECOND)};
		Count rule = new Count();
		// Index 5 is the second; every 1 second after the date.
		ai.addDateRule(5, 1, time, rule);
		waitUntil(() -> rule.runs.size() >= 2, 6);
		assertTrue(rule.runs.get(0) >= due.getTimeInMillis() - 1000);
	}

	@Test
	void sameDateRulesShareOneDateAndOnceRemovalSkipsNone() throws Exception {
		Calendar past = Calendar.getInstance();
		past.add(Calendar.MINUTE, -1);
		int[] time = {past.get(Calendar.MONTH) + 1, past.get(Calendar.DAY_OF_MONTH), past.get(Calendar.YEAR),
				past.get(Calendar.HOUR_OF_DAY), past.get(Calendar.MINUTE), past.get(Calendar.SECOND)};
		TimeStamp stamp = new TimeStamp(System.currentTimeMillis() - 30000);
		Count a = new Count(), b = new Count(), c = new Count(), d = new Count();
		ai.addDateOnceRule(TimeMesure.EVERY_DAY, time, a);
		ai.addDateOnceRule(TimeMesure.EVERY_DAY, time, b);
		ai.addDateOnceRule(TimeMesure.EVERY_DAY, stamp, c);
		ai.addDateOnceRule(TimeMesure.EVERY_DAY, new TimeStamp(stamp.getStamp()), d);
		// The second rule of each date.
		ai.removeDateRule(0, 1);
		ai.removeDateRule(1, 1);
		waitUntil(() -> !a.runs.isEmpty() && !c.runs.isEmpty(), 5);
		Thread.sleep(300);
		assertTrue(b.runs.isEmpty() && d.runs.isEmpty(), "a removed rule ran");
		assertTrue(c.runs.get(0) - a.runs.get(0) < 500, "next date ran a check late");
	}
}
