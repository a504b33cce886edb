package org.obveza.ai.rules;

import org.obveza.ai.AIRule;
import org.obveza.net.NetworkPacket;
import org.obveza.net.Packet;
import org.obveza.net.QeuePacket;
import org.obveza.types.Config;

/**
 * <p>
 * Watches for config requests and returns the config to the sender, and takes
 * over received configs that are newer.
 * </p>
 * 
 * @see       org.obveza.types.Config
 */
public final class AIConfigRule extends AIRule {
	
	/**
	 * The stored config data in this AIRule.
	 * 
	 */
	private Config configData;
	
	/**
	 * <p>
	 * Creates a new instance of this and stores the given config data to be
	 * used by this AIRule.
	 * </p>
	 * 
	 * @param     ConfigData The data retained by this instance of the
	 *            rule.
	 * 
	 */
	public AIConfigRule(Config ConfigData) {
		super();
		configData = ConfigData;
	}
	
	/**
	 * <p>
	 * Sets the new ConfigData and stores it in this rule. Replaces the
	 * old config data held in this AIRule.
	 * </p>
	 * 
	 * @param     ConfigData The new config data stored in this AIRule.
	 * 
	 */
	public final void setConfig(Config ConfigData) {
		configData = ConfigData;
	}
	
	/**
	 * <p>
	 * This method is for internally running the rule. On a config request
	 * packet it sends the whole config or the requested values to the sender;
	 * a received config that is newer is merged into the stored one.
	 * </p>
	 * 
	 */
	protected final void runRule(QeuePacket RecPacket) {
		if (RecPacket == null || !RecPacket.isValid() || configData == null) return;
		if (!RecPacket.isPacket() || RecPacket.getPacketID() != Packet.CONFIGKEY_PID) {
			if (RecPacket.packetData instanceof Config && ((Config)RecPacket.packetData).isNewerThan(configData)) {
				configData.putFromConfig((Config)RecPacket.packetData);
			}
			return;
		}
		if (!((NetworkPacket)RecPacket.packetData).isContaining()) {
			configData.sendConfig(networkOutput(), RecPacket.packetSender);
		} else {
			if (((NetworkPacket)RecPacket.packetData).getPayload(0).getObject() instanceof Config) {
				if (((Config)((NetworkPacket)RecPacket.packetData).getPayload(0).getItem()).isNewerThan(configData)) {
					configData.putFromConfig((Config)((NetworkPacket)RecPacket.packetData).getPayload(0).getItem());
				}
			} else {
				String firstName = ((NetworkPacket)RecPacket.packetData).getPayload(0).getString();
				if (firstName != null) {
					String[] names = new String[((NetworkPacket)RecPacket.packetData).getPayloadSize()];
					names[0] = firstName;
					for (byte i = 1;i < ((NetworkPacket)RecPacket.packetData).getPayloadSize(); i++) {
						names[i] = ((NetworkPacket)RecPacket.packetData).getPayload(i).getString();
					}
					configData.sendConfigValues(networkOutput(), RecPacket.packetSender, names);
					return;
				}
				String[] nameArray = ((NetworkPacket)RecPacket.packetData).getPayload(0).getStringArray();
				if (nameArray != null) configData.sendConfigValues(networkOutput(), RecPacket.packetSender, nameArray);
			}
		}
	}
}
