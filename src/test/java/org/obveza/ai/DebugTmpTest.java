package org.obveza.ai;

import java.net.InetAddress;
import java.util.List;
import java.util.Vector;
import org.junit.jupiter.api.Test;
import org.obveza.ai.rules.*;
import org.obveza.net.*;
import org.obveza.types.*;
import org.obveza.ui.*;
import org.obveza.ui.actions.*;

public class DebugTmpTest {
	public static volatile int hits, methodHits;
	public static void hit() { hits++; }
	public static void mhit(QeuePacket P) { methodHits++; }
	@Test
	void run() throws Exception {
		Subroutine ai = Subroutine.getSubroutine();
		Tunnel a = new Tunnel(47120); a.setSendPort(47121);
		Tunnel b = new Tunnel(47121); b.setSendPort(47120);
		List<QeuePacket> watch = new Vector<>(), got = new Vector<>();
		a.setReceiver(watch); b.setReceiver(got); ai.setDefaultWatchList(watch); ai.setNetworkOutput(a);
		SubroutineTest.Count def = new SubroutineTest.Count(), gen = new SubroutineTest.Count();
		ai.setDefaultPacketRule(def); ai.setGenericPacketRule(gen);
		Network net = new Network();
		ai.addPacketRule(7, new AIResponseRule(net));
		ai.addPacketRule(7, new AIMethodRule(DebugTmpTest.class, "mhit"));
		ai.addPacketRule(20, new AIInterfaceRule());
		ai.addPacketRule(21, new AIIActionRule());
		ai.addPacketRule(4, new AIConfigRule(new Config()));
		ai.addPacketRule(9, new AICleanGarbage());
		b.sendItem("127.0.0.1", new Packet(7));
		b.sendItem("127.0.0.1", new Packet(12));
		b.sendItem("127.0.0.1", new Packet(4));
		Interface w = new Interface("t", 100, 100, 0, 0, "aiwin");
		b.sendItem("127.0.0.1", new InterfacePacket(w));
		Thread.sleep(6000);
		b.sendItem("127.0.0.1", new InterfacePacket("aiwin", new MethodAction(DebugTmpTest.class, "hit")));
		Thread.sleep(3000);
		System.out.println("DEF " + def.runs.size() + " GEN " + gen.runs.size() + " NET " + net.size() + " METHOD " + methodHits + " WIN " + Constants.INTERFACES.keySet() + " HITS " + hits + " GOT " + got);
		a.stopThread(); b.stopThread();
	}
}
