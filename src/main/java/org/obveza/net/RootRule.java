package org.obveza.net;

import java.io.IOException;

import org.obveza.io.Encoder;
import org.obveza.io.ItemStorage;
import org.obveza.io.Stream;
import org.obveza.types.Computer;

/**
 * Contains rules for the Root system of {@link Qeue} item sending in the
 * Obveza network. The rule points out what part of the name, mac, or ip should
 * be matched.
 * 
 * The root rule stores a byte which represents the rule number. This byte can
 * have a value between 0 and 6 and each value has a protected static final
 * byte constant.
 * 
 * <ul>
 * <li>{@link RootRule#COMPARE_NAME} - The root rule looks for if the given name
 * is contained in the computer's name.
 * <li>{@link RootRule#COMPARE_MAC} - The root rule looks for if the given MAC
 * is contained in the computer's MAC.
 * <li>{@link RootRule#COMPARE_IP} - The root rule looks for if the given IP is
 * contained in the computer's IP.
 * <li>{@link RootRule#MATCH_NAME} - The root rule looks for if the given name
 * is the same as the computer's name.
 * <li>{@link RootRule#MATCH_MAC} - The root rule looks for if the given MAC is
 * the same as the computer's MAC.
 * <li>{@link RootRule#MATCH_IP} - The root rule looks for if the given IP is
 * the same as the computer's IP.
 * <li>{@link RootRule#MATCH_ID} - The root rule looks for if the given ID is
 * the same as the computer's ID.
 * 
 */
public final class RootRule implements ItemStorage {

	private byte ruleID;

	private String ruleCompare;

	protected static final byte COMPARE_NAME = 0;

	protected static final byte COMPARE_MAC = 1;

	protected static final byte COMPARE_IP = 2;

	protected static final byte MATCH_NAME = 3;

	protected static final byte MATCH_MAC = 4;

	protected static final byte MATCH_IP = 5;

	protected static final byte MATCH_ID = 6;

	public RootRule() {
		this.ruleID = -1;
		this.ruleCompare = "?";
	}

	@Override
	public final void readStorage(Encoder itemEnc, Stream inStream) throws IOException {
		this.ruleID = itemEnc.readByte(inStream);
		this.ruleCompare = itemEnc.readString(inStream);
	}

	@Override
	public final void writeStorage(Encoder itemEnc, Stream outStream) throws IOException {
		itemEnc.writeByte(outStream, this.ruleID);
		itemEnc.writeString(outStream, this.ruleCompare);
	}

	@Override
	public final boolean equals(Object compareItem) {
		if ((compareItem instanceof RootRule) && (((RootRule) compareItem).ruleID == this.ruleID)
				&& ((this.ruleCompare == null) ? (((RootRule) compareItem).ruleCompare == null)
						: this.ruleCompare.equals(((RootRule) compareItem).ruleCompare))) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public final int hashCode() {
		return 31 * this.ruleID + ((this.ruleCompare == null) ? 0 : this.ruleCompare.hashCode());
	}

	@Override
	public final String toString() {
		return "RootRule [" + this.ruleID + "]";
	}

	@Override
	public final RootRule clone() {
		return new RootRule(this.ruleID, this.ruleCompare);
	}

	protected RootRule(byte RuleID, String CompareItem) {
		this.ruleID = RuleID;
		this.ruleCompare = CompareItem;
	}

	protected final boolean ruleWorks(Computer compareComputer) {
		if ((compareComputer != null) && (this.ruleCompare != null)) {
			if (this.ruleID == COMPARE_NAME) {
				return compareComputer.getName().contains(this.ruleCompare);
			} else if (this.ruleID == COMPARE_MAC) {
				return compareComputer.getMAC().contains(this.ruleCompare);
			} else if (this.ruleID == COMPARE_IP) {
				return compareComputer.getIP().contains(this.ruleCompare);
			} else if (this.ruleID == MATCH_NAME) {
				return compareComputer.getName().equalsIgnoreCase(this.ruleCompare);
			} else if (this.ruleID == MATCH_MAC) {
				return compareComputer.getMAC().equalsIgnoreCase(this.ruleCompare);
			} else if (this.ruleID == MATCH_IP) {
				return compareComputer.getIP().equalsIgnoreCase(this.ruleCompare);
			} else if (this.ruleID == MATCH_ID) {
				try {
					if (compareComputer.getID() == Short.parseShort(this.ruleCompare)) {
						return true;
					} else {
						return false;
					}
				} catch (NumberFormatException E) {
					return false;
				}
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

}
