package org.obveza.ai.rules;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

import org.obveza.ai.AIRule;
import org.obveza.io.DataStream;
import org.obveza.io.Item;
import org.obveza.lang.Manager;
import org.obveza.net.QeuePacket;
import org.obveza.net.RootPacket;
import org.obveza.stat.Reporter;
import org.obveza.types.Computer;
import org.obveza.types.Network;

/**
 * <p>
 * Handles received ROOT packets: drops packets that were already received,
 * forwards them to the computers of the network and checks the permissions
 * for running them.
 * </p>
 * 
 * @see       org.obveza.net.RootPacket
 * @see       org.obveza.types.Network
 * @see       org.obveza.stat.Reporter
 */
public final class AIRootRule extends AIRule {
	
	/**
	 * Stores the random IDs of the ROOT packets that have already been
	 * received. Holds 350 entries; a zero entry is free.
	 */
	private static short[] rootIDMap;
	
	/**
	 * The network whose computers ROOT packets are forwarded to.
	 */
	private Network networkData;
	
	/**
	 * <p>
	 * Creates a new instance of this rule with the given network and sets up
	 * the shared ID cache if needed.
	 * </p>
	 * 
	 * @param     NetworkData The network to forward ROOT packets to.
	 * 
	 */
	public AIRootRule(Network NetworkData) {
		if (rootIDMap == null) rootIDMap = new short[350];
		networkData = NetworkData;
	}
	
	/**
	 * <p>
	 * Alters the current network stored for forwarding. This allows you to
	 * alter the network during runtime as needed.
	 * </p>
	 * 
	 * @param     NetworkData The new network to forward ROOT packets to.
	 * 
	 */
	public final void setNetwork(Network NetworkData) {
		networkData = NetworkData;
	}
	
	/**
	 * <p>
	 * Resets the cache of received random IDs by filling the array with
	 * empty entries.
	 * </p>
	 * 
	 * @see     java.util.Arrays#fill(short[], short)
	 */
	public static final void clearRootCache() {
		if (rootIDMap != null) Arrays.fill(rootIDMap, (short)0);
	}
	
	/**
	 * <p>
	 * Marks already received or not permitted ROOT packets dirty and forwards
	 * new ones to the computers of the network.
	 * </p>
	 * 
	 * @param     RecPacket The initial packet created by the queue.
	 * 
	 * @see       org.obveza.net.RootPacket
	 */
	protected final void runRule(QeuePacket RecPacket) {
		if (RecPacket == null || !RecPacket.isValid() || !RecPacket.isPacket()) return;
		RootPacket root = (RootPacket)RecPacket.packetData;
		if (hasReceived(root)) {
			((RootPacket)RecPacket.packetData).markRootDirty();
			Reporter.info("NETWORK", "ROOT", "Recieved an already received ROOT Packet!");
			return;
		}
		if (root.canForward() && networkData != null) {
			Computer[] computers = networkData.getComputers();
			// The output writes queued items later, when this packet may already be marked dirty
			// below, so a copy keeping the random ID is forwarded.
			RootPacket forward = copyOf(root);
			for (short i = 0;forward != null && i < computers.length; i++) {
				if (root.canForward(computers[i])) subroutineOutput().addQeueItem(RecPacket, forward, computers[i]);
			}
		}
		if (!root.isAble() || !Manager.checkFastPermission("networking-root") || !Manager.checkFastPermission("networking-root-packets", root.getID())) {
			((RootPacket)RecPacket.packetData).markRootDirty();
			return;
		}
		Reporter.info("NETWORK", "ROOT", "Received a ROOT Packet!");
	}
	
	/**
	 * Copies the packet through a stream, so the copy keeps its random ID.
	 * 
	 * @param     Packet The packet to copy.
	 * 
	 * @return        The copy, or null if it could not be made.
	 */
	private static final RootPacket copyOf(RootPacket Packet) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataStream copy = new DataStream(bytes);
			Packet.writeStream(copy);
			copy.close();
			return (RootPacket)Item.getNextItem(new DataStream(new ByteArrayInputStream(bytes.toByteArray())));
		} catch (IOException E) {
			Reporter.error("NETWORK", "ROOT", E);
			return null;
		}
	}
	
	/**
	 * <p>
	 * Checks whether the random ID of the packet was already received and
	 * otherwise stores it in the first free entry. When the cache is full,
	 * the packet counts as received.
	 * </p>
	 * 
	 * @param     Packet The packet to check.
	 *            
	 * @return        True if the packet has been received or the cache is full.
	 * 
	 */
	private static final boolean hasReceived(RootPacket Packet) {
		for (short i = 0;i < rootIDMap.length; i++) {
			if (Packet.getRandom() == rootIDMap[i]) return true;
		}
		for (short j = 0;j < rootIDMap.length; j++) {
			if (rootIDMap[j] == 0) {
				rootIDMap[j] = Packet.getRandom();
				return false;
			}
		}
		return true;
	}
}
