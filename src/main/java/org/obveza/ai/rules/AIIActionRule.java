package org.obveza.ai.rules;

import org.obveza.ai.AIRule;
import org.obveza.io.Item;
import org.obveza.net.NetworkPacket;
import org.obveza.net.Packet;
import org.obveza.net.QeuePacket;
import org.obveza.ui.InterfacePacket;
import org.obveza.ui.InterfaceStatic;
import org.obveza.ui.actions.InterfaceActionImp;

/**
 * <p>
 * Watches for received interface actions and performs them on the named
 * window.
 * </p>
 * 
 * @see       org.obveza.ui.InterfacePacket
 * @see       org.obveza.ui.InterfaceAction
 */
public final class AIIActionRule extends AIRule {
	
	/**
	 * <p>
	 * This method is for internally running the rule. Takes the action from an
	 * action packet or an action InterfacePacket and performs it on the
	 * window with the given name.
	 * </p>
	 * 
	 */
	protected final void runRule(QeuePacket RecPacket) {
		if (RecPacket == null || !RecPacket.isValid()) return;
		if (!RecPacket.isPacket() || RecPacket.packetData instanceof InterfacePacket || RecPacket.getPacketID() != Packet.GUI_COMMAND_PID) {
			if (RecPacket.packetData instanceof InterfacePacket && !((InterfacePacket)RecPacket.packetData).isInterface() && ((InterfacePacket)RecPacket.packetData).isCorrect()) {
				((InterfacePacket)RecPacket.packetData).getAction().actionPerformed(InterfaceStatic.getWindow(((InterfacePacket)RecPacket.packetData).getInterfaceName()));
			}
			return;
		}
		String windowName = ((NetworkPacket)RecPacket.packetData).getPayload(0).getString();
		Item action = ((NetworkPacket)RecPacket.packetData).getPayload(1).getItem();
		if (windowName != null && action != null && action instanceof InterfaceActionImp) {
			((InterfaceActionImp)action).actionPerformed(InterfaceStatic.getWindow(windowName));
		}
	}
}
