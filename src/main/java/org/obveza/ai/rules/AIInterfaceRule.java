package org.obveza.ai.rules;

import org.obveza.ai.AIRule;
import org.obveza.io.Item;
import org.obveza.net.NetworkPacket;
import org.obveza.net.Packet;
import org.obveza.net.QeuePacket;
import org.obveza.types.Constants;
import org.obveza.ui.Interface;
import org.obveza.ui.InterfacePacket;
import org.obveza.ui.InterfaceWindow;

/**
 * <p>
 * This rule watches for any incoming interfaces and stores them, showing them
 * right away if set to do so.
 * </p>
 * 
 * @see       org.obveza.ui.InterfacePacket
 * @see       org.obveza.ui.InterfaceWindow
 */
public final class AIInterfaceRule extends AIRule {
	
	/**
	 * This boolean determines if the rule should immediately show the interface
	 * upon reception of a packet.
	 * 
	 */
	private boolean displayLoad;
	
	/**
	 * <p>
	 * Creates a new instance of this object and sets the displayLoad value to
	 * false by default.
	 * </p>
	 * 
	 */
	public AIInterfaceRule() {
		this(false);
	}
	
	/**
	 * <p>
	 * Creates a new instance of this object and sets the displayLoad to the
	 * given value.
	 * </p>
	 * 
	 * @param     AutoShow Determines if the interface is to be displayed as
	 *            soon as it is received.
	 * 
	 */
	public AIInterfaceRule(boolean AutoShow) {
		super();
		displayLoad = AutoShow;
	}
	
	/**
	 * <p>
	 * This method toggles the auto loading of the window when it is received.
	 * This is the same as the AutoShow value set in the constructors.
	 * </p>
	 * 
	 * @param     ShowDefault The new value for autoDisplay.
	 * 
	 */
	public final void showDefault(boolean ShowDefault) {
		displayLoad = ShowDefault;
	}
	
	/**
	 * <p>
	 * This method is for internally running the rule. Stores any received
	 * interface under its name and shows it if displayLoad is set.
	 * </p>
	 * 
	 */
	protected final void runRule(QeuePacket RecPacket) {
		if (RecPacket == null || !RecPacket.isValid()) return;
		if (!RecPacket.isPacket() || RecPacket.packetData instanceof InterfacePacket || RecPacket.getPacketID() != Packet.GUI_DATA_PID) {
			if (RecPacket.packetData instanceof InterfacePacket) {
				if (((InterfacePacket)RecPacket.packetData).isInterface() && ((InterfacePacket)RecPacket.packetData).isCorrect()) {
					Constants.INTERFACES.put(((InterfacePacket)RecPacket.packetData).getInterfaceName(), ((InterfacePacket)RecPacket.packetData).getInterface());
					if (displayLoad) ((InterfacePacket)RecPacket.packetData).getInterface().showWindow();
				}
			} else if (RecPacket.packetData instanceof InterfaceWindow) {
				if (RecPacket.packetData instanceof Interface) Constants.INTERFACES.put(Constants.getRandomName(), (Interface)RecPacket.packetData);
				if (displayLoad) ((InterfaceWindow)RecPacket.packetData).showWindow();
			}
			return;
		}
		if (((NetworkPacket)RecPacket.packetData).isContaining()) {
			Item item = ((NetworkPacket)RecPacket.packetData).getPayload(0).getItem();
			if (item == null) return;
			if (item instanceof Interface && ((NetworkPacket)RecPacket.packetData).getPayloadSize() >= 2) {
				String interfaceName = ((NetworkPacket)RecPacket.packetData).getPayload(1).getString();
				if (interfaceName != null) Constants.INTERFACES.put(interfaceName, (Interface)item);
			}
			if (item instanceof InterfaceWindow && displayLoad) {
				((InterfaceWindow)item).showWindow();
			}
		}
	}
}
