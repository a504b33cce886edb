package org.obveza.ai.rules;

import org.obveza.ai.AIRule;
import org.obveza.net.NetworkPacket;
import org.obveza.net.QeuePacket;
import org.obveza.types.Network;

/**
 * <p>
 * Adds the sender, and the forwarder if any, of every received packet to the
 * stored network.
 * </p>
 * 
 * @see       org.obveza.net.NetworkPacket
 * @see       org.obveza.types.Network
 */
public final class AIResponseRule extends AIRule {
	
	/**
	 * The network the computers are added to.
	 */
	private Network networkData;
	
	/**
	 * <p>
	 * Creates a new instance of this rule that adds computers to the given
	 * network.
	 * </p>
	 * 
	 * @param     ComputerNetwork The network to add the computers to.
	 * 
	 */
	public AIResponseRule(Network ComputerNetwork) {
		super();
		networkData = ComputerNetwork;
	}
	
	/**
	 * <p>
	 * Alters the current network stored for saving computers. This allows you
	 * to alter the network during runtime as needed.
	 * </p>
	 * 
	 * @param     ComputerNetwork The new network to add the computers to.
	 * 
	 */
	public final void setNetwork(Network ComputerNetwork) {
		networkData = ComputerNetwork;
	}
	
	/**
	 * <p>
	 * This method is for internally running the rule. Adds the sender of the
	 * packet, and the forwarder if the packet was forwarded, to the network.
	 * </p>
	 * 
	 * @param     RecPacket The initial packet created by the queue.
	 * 
	 */
	protected final void runRule(QeuePacket RecPacket) {
		if (RecPacket == null || !RecPacket.isValid() || !RecPacket.isPacket() || networkData == null) return;
		networkData.addComputer(((NetworkPacket)RecPacket.packetData).getSender());
		if (((NetworkPacket)RecPacket.packetData).isForward()) {
			networkData.addComputer(((NetworkPacket)RecPacket.packetData).getForward());
		}
	}
}
