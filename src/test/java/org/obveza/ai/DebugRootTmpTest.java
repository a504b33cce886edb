package org.obveza.ai;

import java.net.InetAddress;
import java.util.List;
import java.util.Vector;
import org.junit.jupiter.api.Test;
import org.obveza.ai.rules.*;
import org.obveza.net.*;
import org.obveza.types.*;

class DebugRootTmpTest {
	@Test
	void run() throws Exception {
		AITestingRule.intTesting(true);
		Subroutine ai = Subroutine.getSubroutine();
		Constants.startNetwork(47110);
		Tunnel n = Constants.NETWORK;
		n.setSendPort(47111);
		Tunnel peer = new Tunnel(47111);
		peer.setSendPort(47110);
		List<QeuePacket> got = new Vector<>(), watch = new Vector<>();
		peer.setReceiver(got);
		n.setReceiver(watch);
		ai.setDefaultWatchList(watch);
		Network net = new Network();
		net.addComputer(new Computer(InetAddress.getByAddress("rootpeer", new byte[] {127, 0, 0, 1})));
		ai.setGenericPacketRule(new AIRootRule(net));
		RootPacket root = new RootPacket(30);
		root.setForwardAlways();
		peer.sendItem("127.0.0.1", root);
		for (int i = 0; i < 50; i++) { Thread.sleep(100); }
		System.out.println("WATCH " + watch + " GOT " + got);
		n.stopThread(); peer.stopThread();
	}
}
