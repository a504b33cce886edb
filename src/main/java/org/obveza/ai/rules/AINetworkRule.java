package org.obveza.ai.rules;

import org.obveza.ai.AIRule;
import org.obveza.net.NetworkPacket;
import org.obveza.net.Packet;
import org.obveza.net.QeuePacket;
import org.obveza.types.Network;

/**
 * <p>
 * Watches for network requests and returns the network to the sender, and
 * takes over received networks that are newer.
 * </p>
 * 
 * @see       org.obveza.types.Network
 */
public final class AINetworkRule extends AIRule {
	
	/**
	 * The stored network data in this AIRule.
	 * 
	 */
	private Network networkData;
	
	/**
	 * <p>
	 * Creates a new instance of this and stores the given network.
	 * </p>
	 * 
	 * @param     NetworkData The data retained by this instance.
	 * 
	 */
	public AINetworkRule(Network NetworkData) {
		super();
		networkData = NetworkData;
	}
	
	/**
	 * <p>
	 * Sets the new network and stores it in this rule. Replaces the
	 * old network held in this AIRule.
	 * </p>
	 * 
	 * @param     NetworkData The new network stored in this AIRule.
	 * 
	 */
	public final void setNetwork(Network NetworkData) {
		networkData = NetworkData;
	}
	
	/**
	 * <p>
	 * This method is for internally running the rule. On a network request
	 * packet it sends the whole network or the requested entries to the
	 * sender; a received network that is newer is added to the stored one.
	 * </p>
	 * 
	 */
	protected final void runRule(QeuePacket RecPacket) {
		if (RecPacket == null || !RecPacket.isValid() || networkData == null) return;
		if (!RecPacket.isPacket() || RecPacket.getPacketID() != Packet.NETWORKLIST_PID) {
			if (RecPacket.packetData instanceof Network && ((Network)RecPacket.packetData).isNewerThan(networkData)) {
				networkData.addAll((Network)RecPacket.packetData);
			}
			return;
		}
		if (!((NetworkPacket)RecPacket.packetData).isContaining()) {
			networkData.sendNetwork(networkOutput(), RecPacket.packetSender);
		} else {
			if (((NetworkPacket)RecPacket.packetData).getPayload(0).getObject() instanceof Network) {
				if (((Network)((NetworkPacket)RecPacket.packetData).getPayload(0).getItem()).isNewerThan(networkData)) {
					networkData.addAll((Network)((NetworkPacket)RecPacket.packetData).getPayload(0).getItem());
				}
			} else {
				String firstName = ((NetworkPacket)RecPacket.packetData).getPayload(0).getString();
				if (firstName != null) {
					String[] names = new String[((NetworkPacket)RecPacket.packetData).getPayloadSize()];
					names[0] = firstName;
					for (int i = 1;i < ((NetworkPacket)RecPacket.packetData).getPayloadSize(); i++) {
						names[i] = ((NetworkPacket)RecPacket.packetData).getPayload(i).getString();
					}
					networkData.sendNetwork(networkOutput(), RecPacket.packetSender, names);
					return;
				}
				String[] nameArray = ((NetworkPacket)RecPacket.packetData).getPayload(0).getStringArray();
				if (nameArray != null) networkData.sendNetwork(networkOutput(), RecPacket.packetSender, nameArray);
			}
		}
	}
}
