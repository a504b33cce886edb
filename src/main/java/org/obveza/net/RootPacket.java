/*
 * A packet that carries its own routing data: target client IDs, match rules, behaviour flags, a
 * time-to-live, a random identifier and optional authorization. isAble decides whether a given
 * computer should apply the packet, and canForward decides whether it should be passed on.
 * decreaseTTL and markRootDirty change that state as it travels. writeSubItem and readSubItem move
 * the fields in one fixed order and then call writeSubPacket and readSubPacket, which subclasses
 * override to add their own data.
 */
package org.obveza.net;

import java.io.IOException;
import java.util.Vector;

import org.obveza.io.BooleanTag;
import org.obveza.io.Item;
import org.obveza.io.Stream;
import org.obveza.sec.RuntimeAuth;
import org.obveza.stat.Reporter;
import org.obveza.types.Computer;
import org.obveza.types.Constants;

/**
 * <p>
 * The root packet contains all the information for passing a packet across the
 * obveza network.
 * 
 * <p>
 * It is extended by:
 * <li>{@link RootFilePacket}
 * 
 */
public class RootPacket extends NetworkPacket {

	public static final byte ITEM_CLASS_ID = 11;

	/**
	 * Computer IDs compared with Computer.getID in isAble when applyToMap is set.
	 */
	private final Vector<Short> clientList = new Vector<Short>();

	/**
	 * Evaluated in isAble only when neither applyAll nor applyToMap is set.
	 */
	private final Vector<RootRule> ruleList = new Vector<RootRule>();

	private boolean matchAll;

	private boolean applyAll;

	private boolean applyToMap;

	private boolean stopAtCurrent;

	/**
	 * 0 is forward if it applies, 1 is always forward, 2 is forward if it does not apply, and 3 is
	 * do not forward if it applies. setCorrupted stores -1.
	 */
	private byte forwardAll;

	/**
	 * Starts at 500, and setTTL keeps it within 0 to 500. isValid and isAble require it to be
	 * above 0.
	 */
	private short timeToLive;

	/**
	 * Drawn from 1 to 32000 at construction and again for each clone. setCorrupted stores -1.
	 */
	private short rootRandom;

	private RuntimeAuth rootAuth;

	public RootPacket(int PacketID) {
		super(true, PacketID, ITEM_CLASS_ID);
		this.timeToLive = 500;
		this.rootRandom = (short) (1 + Constants.RNG.nextInt(32000));
		Reporter.info("NETWORK", "ROOT_PACKET", "Root Packet with ID: " + this.rootRandom + " created");
	}

	/**
	 * The packet ID 0 is only a starting value, since readItemData then fills the fields from the
	 * stream.
	 */
	public RootPacket(Stream inStream) {
		super(true, 0, ITEM_CLASS_ID);
		this.readItemData(inStream);
	}

	public RootPacket(int PacketID, Object... PayloadData) {
		this(PacketID);
		this.setPayload(PayloadData);
	}

	/**
	 * No lower bound applies. Once it reaches 0, isValid, isAble and every TTL-guarded branch of
	 * canForward fail.
	 */
	public final void decreaseTTL() {
		this.timeToLive--;
	}

	public final void setForwardAlways() {
		this.forwardAll = 1;
	}

	public final void setForwardIfApply() {
		this.forwardAll = 0;
	}

	public final void setTTL(int TimeToLive) {
		Reporter.checkNumberBetween("TimeToLive", TimeToLive, 0, 500);
		this.timeToLive = (short) TimeToLive;
	}

	public final void setNotForwardIfApply() {
		this.forwardAll = 3;
	}

	public final void setForwardIfNotApply() {
		this.forwardAll = 2;
	}

	public final void addCompareNameRule(String NameToCompare) {
		Reporter.checkString("NameToCompare", NameToCompare);
		// The limit keeps the rule count within a short.
		Reporter.checkSize("Rule List", this.ruleList, Short.MAX_VALUE);
		this.ruleList.add(new RootRule(RootRule.COMPARE_NAME, NameToCompare));
	}

	public final void addCompareMACRule(String MACToCompare) {
		Reporter.checkString("MACToCompare", MACToCompare);
		Reporter.checkSize("Rule List", this.ruleList, Short.MAX_VALUE);
		this.ruleList.add(new RootRule(RootRule.COMPARE_MAC, MACToCompare));
	}

	public final void addCompareIPRule(String IPToCompare) {
		Reporter.checkString("IPToCompare", IPToCompare);
		Reporter.checkSize("Rule List", this.ruleList, Short.MAX_VALUE);
		this.ruleList.add(new RootRule(RootRule.COMPARE_IP, IPToCompare));
	}

	public final void addMatchNameRule(String NameToMatch) {
		Reporter.checkString("NameToMatch", NameToMatch);
		Reporter.checkSize("Rule List", this.ruleList, Short.MAX_VALUE);
		this.ruleList.add(new RootRule(RootRule.MATCH_NAME, NameToMatch));
	}

	public final void addMatchMACRule(String MACToMatch) {
		Reporter.checkString("MACToMatch", MACToMatch);
		Reporter.checkSize("Rule List", this.ruleList, Short.MAX_VALUE);
		this.ruleList.add(new RootRule(RootRule.MATCH_MAC, MACToMatch));
	}

	public final void addMatchIPRule(String IPToMatch) {
		Reporter.checkString("IPToMatch", IPToMatch);
		Reporter.checkSize("Rule List", this.ruleList, Short.MAX_VALUE);
		this.ruleList.add(new RootRule(RootRule.MATCH_IP, IPToMatch));
	}

	public final void addMatchComputerRule(String ComputerToMatch) {
		Reporter.checkString("ComputerToMatch", ComputerToMatch);
		Reporter.checkSize("Rule List", this.ruleList, Short.MAX_VALUE);
		// The name is turned into a computer ID and stored as decimal text. RootRule.ruleWorks
		// parses it back with Short.parseShort and returns false if parsing fails.
		this.ruleList.add(new RootRule(RootRule.MATCH_ID, Integer.toString(Computer.convertNametoID(ComputerToMatch))));
	}

	public final void addMatchComputerRule(Computer ComputerToMatch) {
		Reporter.checkNull("ComputerToMatch", ComputerToMatch);
		Reporter.checkSize("Rule List", this.ruleList, Short.MAX_VALUE);
		this.ruleList.add(new RootRule(RootRule.MATCH_ID, Integer.toString(ComputerToMatch.getID())));
	}

	public final void setApplyAll() {
		this.setApplyAll(true);
	}

	public final void setApplyAll(boolean ApplyAll) {
		this.applyAll = ApplyAll;
	}

	public final void setMatchAll() {
		this.setMatchAll(true);
	}

	public final void setMatchAll(boolean MatchAll) {
		this.matchAll = MatchAll;
	}

	public final void setApplyMap() {
		this.setApplyMap(true);
	}

	public final void setApplyMap(boolean ApplyMap) {
		this.applyToMap = ApplyMap;
	}

	public final void setStopAtCurrent() {
		this.setStopAtCurrent(true);
	}

	public final void setStopAtCurrent(boolean StopCurrent) {
		this.stopAtCurrent = StopCurrent;
	}

	public final void addComputerToList(String ComputerName) {
		Reporter.checkString("ComputerName", ComputerName);
		// writeSubItem writes the client count as a short, and this limit keeps that count from
		// wrapping.
		Reporter.checkSize("Client List", this.clientList, 32767);
		this.clientList.add(Computer.convertNametoID(ComputerName));
	}

	public final void addComputerToList(Computer ListComputer) {
		Reporter.checkNull("ListComputer", ListComputer);
		Reporter.checkSize("Client List", this.clientList, 32767);
		this.clientList.add(ListComputer.getID());
	}

	public final void clearRoot() {
		this.clearClients();
		this.clearRules();
	}

	public final void clearRules() {
		this.ruleList.clear();
	}

	public final void clearClients() {
		this.clientList.clear();
	}

	public final void setRootAuth(RuntimeAuth AuthData) {
		this.rootAuth = AuthData;
	}

	public final void markRootDirty() {
		Reporter.info("NETWORK", "ROOT_MARK", "Root Packet \"" + this.toString() + "\" has been marked as already received or has hit 0 TTL");
		// setCorrupted sets the TTL to -1 and clears the lists, so isValid, isAble and the
		// TTL-guarded forward cases all fail afterward.
		this.setCorrupted();
	}

	@Override
	public final boolean isValid() {
		return super.isValid() && (this.timeToLive > 0);
	}

	public final boolean isAble() {
		return this.isAble(Constants.LOCAL);
	}

	/**
	 * Checks run in this order: validity, a non-null computer and TTL, then authorization, then
	 * applyAll, then the client list, then the rules. When applyToMap is set, the rules are
	 * ignored and an empty client list gives false. An empty rule list gives false. With matchAll
	 * every rule must hold, and without it one is enough. Example: with rules MATCH_NAME "a" and
	 * COMPARE_IP "10.", and matchAll off, a computer named "A" returns true.
	 */
	public final boolean isAble(Computer testComputer) {
		if (this.isValid() && (testComputer != null) && (this.timeToLive > 0)) {
			if (this.rootAuth != null) {
				if (!this.rootAuth.isValid()) {
					// If we don't have the correct authorization for this
					// packet return false
					return false;
				}
			}

			if (this.applyAll) {
				return true;
			} else {
				if (this.applyToMap) {
					for (short s = 0; s < this.clientList.size(); s++) {
						if (this.clientList.get(s) == testComputer.getID()) {
							return true;
						}
					}
					return false;
				} else if (this.ruleList.isEmpty()) {
					return false;
				} else if (this.matchAll) {
					for (short s = 0; s < this.ruleList.size(); s++) {
						if (!this.ruleList.get(s).ruleWorks(testComputer)) {
							return false;
						}
					}
					return true;
				} else {
					for (short s = 0; s < this.ruleList.size(); s++) {
						if (this.ruleList.get(s).ruleWorks(testComputer)) {
							return true;
						}
					}
					return false;
				}
			}
		} else {
			return false;
		}
	}

	public final boolean canForward() {
		return this.canForward(Constants.LOCAL);
	}

	public final boolean canForward(Computer testComputer) {
		// The && operators bind tighter than ||, so this is four cases. Case 1: mode 1 with TTL
		// above 0. Case 2: mode 2 with TTL above 0 and isAble false. Case 3: mode not 2 or 3,
		// applyAll off and isAble true. Case 4: mode not 2 or 3, TTL above 0 and applyAll on.
		// stopAtCurrent blocks every case, and mode 3 never forwards. Example: mode 0 with
		// applyAll off forwards only to a computer for which isAble is true.
		if (((this.timeToLive > 0) && !this.stopAtCurrent && (this.forwardAll == 1)) || ((this.timeToLive > 0) && !this.stopAtCurrent && !this.isAble(testComputer) && (this.forwardAll == 2)) || (!this.stopAtCurrent && !this.applyAll && (this.isAble(testComputer))) && (this.forwardAll != 3) && (this.forwardAll != 2) || ((this.timeToLive > 0) && !this.stopAtCurrent && this.applyAll) && (this.forwardAll != 3) && (this.forwardAll != 2)) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public final boolean isRootPacket() {
		return true;
	}

	public final short getRandom() {
		return this.rootRandom;
	}

	public final short getRootTTL() {
		return this.timeToLive;
	}

	@Override
	public int hashCode() {
		return this.timeToLive + (getBoolHash(this.stopAtCurrent) + getBoolHash(this.applyToMap) * (this.applyAll ? 1 : 2)) + (this.matchAll ? 5 : 10) + super.hashCode();
	}

	@Override
	public String toString() {
		return "[ROOT] Packet(" + this.getItemID() + ") [" + "t," + this.timeToLive + ";r," + this.rootRandom + "i," + this.getID() + "]";
	}

	/**
	 * Subclasses start with the same defaults as the public constructor: a TTL of 500 and a fresh
	 * random ID.
	 */
	protected RootPacket(boolean HasPayload, int PacketID, int ItemID) {
		super(HasPayload, PacketID, ItemID);
		this.timeToLive = 500;
		this.rootRandom = (short) (1 + Constants.RNG.nextInt(32000));
		Reporter.info("NETWORK", "ROOT_PACKET", "Root Packet with ID: " + this.rootRandom + " created");
	}

	/**
	 * Empty hooks, called last by readSubItem and writeSubItem, so a subclass's fields always
	 * follow the base fields in the stream.
	 */
	protected void readSubPacket(Stream inStream) throws IOException {
	}

	protected void writeSubPacket(Stream outStream) throws IOException {
	}

	/**
	 * The order must mirror writeSubItem: tags, forward mode, TTL, random ID, client count and
	 * IDs, rules, an optional auth item, then the subclass fields. The lists are appended to
	 * rather than cleared first.
	 */
	@Override
	protected final void readSubItem(Stream inStream) throws IOException {
		BooleanTag tags = itemEnc.readBooleanTags(inStream);
		this.matchAll = tags.getTagA();
		this.applyAll = tags.getTagB();
		this.applyToMap = tags.getTagC();
		this.stopAtCurrent = tags.getTagD();
		this.forwardAll = itemEnc.readByte(inStream);
		this.timeToLive = itemEnc.readShort(inStream);
		this.rootRandom = itemEnc.readShort(inStream);

		short count = itemEnc.readShort(inStream);
		for (short s = 0; s < count; s++) {
			this.clientList.add(itemEnc.readShort(inStream));
		}

		itemEnc.readShortStorageList(inStream, RootRule.class, this.ruleList);
		// Pairs with writeNullItem in writeSubItem, which writes the auth item or a null marker.
		this.rootAuth = (RuntimeAuth) Item.getNextItemByID(inStream, RuntimeAuth.ITEM_CLASS_ID);
		this.readSubPacket(inStream);
	}

	@Override
	protected final void writeSubItem(Stream outStream) throws IOException {
		itemEnc.writeBooleanTags(outStream, this.matchAll, this.applyAll,
				this.applyToMap, this.stopAtCurrent);
		itemEnc.writeByte(outStream, this.forwardAll);
		itemEnc.writeShort(outStream, this.timeToLive);
		itemEnc.writeShort(outStream, this.rootRandom);
		// The size is cast to short, so the client list limit of 32767 keeps the count correct.
		itemEnc.writeShort(outStream, (short) this.clientList.size());
		for (short s = 0; s < this.clientList.size(); s++) {
			itemEnc.writeShort(outStream, this.clientList.get(s));
		}

		itemEnc.writeShortStorageList(outStream, this.ruleList);
		writeNullItem(outStream, this.rootAuth);
		this.writeSubPacket(outStream);
	}

	/**
	 * The lists are copied element by element, but the RootRule objects and rootAuth are shared
	 * with the original rather than duplicated. Only the random ID is regenerated, so the clone
	 * gets its own identity.
	 */
	protected final void finishClone(RootPacket CloneItem) {
		super.finishClone(CloneItem);
		CloneItem.clientList.addAll(this.clientList);
		CloneItem.ruleList.addAll(this.ruleList);
		CloneItem.matchAll = this.matchAll;
		CloneItem.applyAll = this.applyAll;
		CloneItem.applyToMap = this.applyToMap;
		CloneItem.stopAtCurrent = this.stopAtCurrent;
		CloneItem.timeToLive = this.timeToLive;
		CloneItem.forwardAll = this.forwardAll;
		CloneItem.rootAuth = this.rootAuth;
		CloneItem.rootRandom = (short) (1 + Constants.RNG.nextInt(32000));
	}

	/**
	 * These values make the packet fail every isValid, isAble and canForward check that depends on
	 * TTL or routing data.
	 */
	@Override
	protected void setCorrupted() {
		this.clientList.clear();
		this.ruleList.clear();
		this.matchAll = false;
		this.applyAll = false;
		this.applyToMap = false;
		this.stopAtCurrent = false;
		this.forwardAll = -1;
		this.timeToLive = -1;
		this.rootRandom = -1;
		super.setCorrupted();
	}

	/**
	 * The public constructor assigns a random ID and logs, and finishClone then overwrites all
	 * routing fields and draws a new random ID.
	 */
	@Override
	protected RootPacket doClone() {
		RootPacket clone = new RootPacket(this.getID());
		this.finishClone(clone);
		return clone;
	}

}
