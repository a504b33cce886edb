package org.obveza.ai.rules;

import org.obveza.ai.AIRule;
import org.obveza.net.NetworkPacket;
import org.obveza.net.Packet;
import org.obveza.net.QeuePacket;

/**
 * <p>
 * Watches for ping packets and pings the sender back.
 * </p>
 * 
 * @see       org.obveza.net.NetworkPacket
 */
public final class AIPingRule extends AIRule {
	
	/**
	 * <p>
	 * This method is for internally running the rule. On a ping packet the
	 * receiver of the packet pings back using pingBack.
	 * </p>
	 * 
	 * @param     RecPacket The initial packet created by the queue.
	 * 
	 */
	protected final void runRule(QeuePacket RecPacket) {
		if (RecPacket == null || !RecPacket.isValid() || !RecPacket.isPacket() || RecPacket.getPacketID() != Packet.PING_PID) return;
		((NetworkPacket)RecPacket.packetData).getReceiver().pingBack(networkOutput());
	}
}
