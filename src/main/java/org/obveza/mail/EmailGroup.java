package org.obveza.mail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.obveza.io.CRCStream;
import org.obveza.io.EncoderString;
import org.obveza.stat.Reporter;
import org.obveza.types.Computer;
import org.obveza.types.Constants;
import org.obveza.types.Network;

/**
 * Holds up to 24 computer IDs, where 0 marks an empty slot; type 0 is everyone, 1 is only the
 * listed IDs, 2 is all but them.
 */
public final class EmailGroup {
	private final short[] groupIDs;
	private short groupID;
	private byte groupType;
	private byte groupTTL;

	/**
	 * History of 200 group IDs shared by every instance; when full the pointer wraps to 0 and the
	 * oldest entries are overwritten.
	 */
	private static short receivedPointer = 0;
	private static short[] receivedGroupIDs;

	private final void addID(final short ID) {
		// Fills the first empty slot; once all 24 are used the ID is dropped without notice, and
		// duplicates are not checked.
		for (byte Z=0; Z<groupIDs.length; Z++) { if (groupIDs[Z] == 0) { groupIDs[Z]=ID; return; }}}

	/**
	 * Records the ID as a side effect, so a second call for the same group returns true.
	 */
	private static final boolean hasReceived(final EmailGroup Group) {
		for (short Z=0; Z<receivedGroupIDs.length; Z++) { if (Group.groupID == receivedGroupIDs[Z]) { return true; }}

		if (receivedPointer >= receivedGroupIDs.length) { receivedPointer=0; }
		receivedGroupIDs[receivedPointer++] = Group.groupID;
		return false; }

	//Create an deligated group
	public EmailGroup() {
		this(1); }
	public EmailGroup(final Network NetworkData) {
		this(1, NetworkData); }	
	public EmailGroup(final Computer ... ComputerData) {
		this(1, ComputerData); }
	
	//Add a computer to the group
	public final void addToGroup(final String ComputerName) {
		Reporter.checkString("ComputerName", ComputerName, false);
		addID(Computer.convertNametoID(ComputerName)); }
	public final void addToGroup(final Computer ComputerData) {
		Reporter.checkNull("ComputerData", ComputerData);
		addID(ComputerData.getID()); }
	public final void addToGroup(final Network NetworkData) {
		Reporter.checkNull("NetworkData", NetworkData);
		
		final Computer[] Computers = NetworkData.getComputers();
		// Stops after 24 computers, since no more slots exist.
		for (byte Z=0; Z<Computers.length && Z<groupIDs.length; Z++) { addID(Computers[Z].getID()); }}
	
	//Remove a computer from the group
	public final void removeFromGroup(final short ComputerID) {
		// Clears only the first matching slot; an ID added twice stays once.
		for (byte Z=0; Z<groupIDs.length; Z++) { if (groupIDs[Z] == ComputerID) { groupIDs[Z]=0; return; }}}
	public final void removeFromGroup(final Computer ComputerData) {
		Reporter.checkNull("ComputerData", ComputerData);
		removeFromGroup(ComputerData.getID()); }
	public final void removeFromGroup(final Network NetworkData) {
		Reporter.checkNull("NetworkData", NetworkData);
		
		final Computer[] Computers = NetworkData.getComputers();
		for (byte Z=0; Z<Computers.length && Z<groupIDs.length; Z++) { removeFromGroup(Computers[Z].getID()); }}	
	
	//Set the type of group
	public final void setGroupType(final int GroupType) {
		Reporter.checkNumberBetween("GroupType", GroupType, 0, 2);
		groupType=(byte)GroupType; }
	public final void setGroupOnly() {
		setGroupType(1); }
	public final void setAllButGroup() {
		setGroupType(2); }
	public final void setEveryone() {
		setGroupType(0); }
	
	//Used for comparing and recreating objects
	@Override
	public final boolean equals(final Object compareItem) {
		if (compareItem instanceof EmailGroup) {
			if (compareItem.hashCode() == hashCode()) { return true; }}
		return false; }
	@Override
	public final int hashCode() {
		return (groupIDs.hashCode() + (groupType*groupTTL)); }
	@Override
	public final String toString() {
		return (new StringBuilder("EmailGroup [")).append(groupType).append("]").toString(); }
	@Override
	public final EmailGroup clone() {
		// The copy keeps the type, IDs and TTL but takes a new group ID of its own.
		final EmailGroup Copy = new EmailGroup((int)groupType);
		System.arraycopy(groupIDs, 0, Copy.groupIDs, 0, groupIDs.length);
		Copy.groupTTL = groupTTL;
		return Copy; }
	
	//A group comprised of one item
	public static final EmailGroup onlyGroup() {
		return new EmailGroup(1); }
	public static final EmailGroup onlyGroup(final Network NetworkData) {
		return new EmailGroup(1, NetworkData); }	
	public static final EmailGroup onlyGroup(final Computer ... ComputerData) {
		return new EmailGroup(1, ComputerData); }
	
	//A group comprised of all items
	public static final EmailGroup everyoneGroup() {
		return new EmailGroup(0); }
	public static final EmailGroup everyoneGroup(final int TTLIndex) {
		final EmailGroup Everyone = new EmailGroup(0);
		// The group expires at TTL 121, so TTLIndex 5 gives 116, which is valid until five
		// increaseTTL calls.
		Everyone.groupTTL = (byte)(121 - TTLIndex);
		return Everyone; }
	
	//A group comprised of all but one items
	public static final EmailGroup everyoneButGroup() {
		return new EmailGroup(2); }
	public static final EmailGroup everyoneButGroup(final Network NetworkData) {
		return new EmailGroup(2, NetworkData); }	
	public static final EmailGroup everyoneButGroup(final Computer ... ComputerData) {
		return new EmailGroup(2, ComputerData); }
	
	
	//Create a group with one item
	protected EmailGroup(final short ComputerID) {
		this(1);
		addID(ComputerID); }
	
	//Recreate an EmailGroup from an encoded string
	protected EmailGroup(final String GroupData) {
		// this(0) assigns a random ID, which the stream then replaces.
		this(0);
		
		final CRCStream Stream = new CRCStream(new ByteArrayInputStream(EncoderString.decodeStringToBytes(GroupData)));
		try {
			groupID = Stream.readShort();
			groupType = Stream.readByte();
			groupTTL = Stream.readByte();
			
			// getGroupData writes only non-zero IDs, so fewer than 24 may follow; if a read fails,
			// the catch ends the loop and later slots stay 0.
			for (byte Z=0; Z<groupIDs.length; Z++) { groupIDs[Z] = Stream.readShort(); }
		} catch (final IOException Ex){ }
		try {
			Stream.close();
		} catch (final IOException Ex){ }
		
		//A group seen before is marked as expired
		if (hasReceived(this)) { groupTTL=122; }}
	
	//For internal TTL changes
	protected final void increaseTTL() {
		// From the starting -29 it takes 150 increases to reach 121.
		groupTTL++; }	
	
	//Remove a computer from the group
	protected final void removeComputer(final Computer ComputerData) {
		Reporter.checkNull("ComputerData", ComputerData);
		removeFromGroup(ComputerData); }
	protected final boolean isEmpty() {
		for (byte Z=0; Z<groupIDs.length; Z++) { if (groupIDs[Z] != 0) { return false; }}
		return true; }
	
	//Verify the group has not expired
	protected final boolean isGroupValid() {
		if (groupTTL < 121) { return true; }
		return false; }
	
	//Verify that a specific computer is contained by the group
	protected final boolean containsComputer(final short ComputerID) {
		if (!isGroupValid()) { return false; }
		// Computers match by their lower ID, as a name or an address gives only that; a listed
		// computer is in a type 0 or 1 group and out of a type 2 group.
		for (byte Z=0; Z<groupIDs.length; Z++) { if (groupIDs[Z] != 0 && (byte)groupIDs[Z] == (byte)ComputerID) { return groupType != 2; }}
		if (groupType == 2 || groupType == 0) { return true; }
		return false; }
	/**
	 * True only for a type 1 group when the lower ID is present and every other non-empty slot
	 * holds the same lower ID; an empty group returns false.
	 */
	protected final boolean containsOnlyComputer(final short ComputerID) {
		if (!isGroupValid() || groupType != 1) { return false; }
		
		boolean Contained = false;
		for (byte Z=0; Z<groupIDs.length; Z++) {
			if (groupIDs[Z] != 0 && (byte)groupIDs[Z] == (byte)ComputerID) { Contained=true; }
			if (groupIDs[Z] != 0 && (byte)groupIDs[Z] != (byte)ComputerID) { return false; }}
		return Contained; }
	protected final boolean containsComputer(final Computer ComputerData) {
		return containsComputer(ComputerData.getID()); }
	protected final boolean containsOnlyComputer(final Computer ComputerData) {
		return containsOnlyComputer(ComputerData.getID()); }
	
	//Utility
	protected final byte getGroupType() { return groupType; }
	/**
	 * Layout is group ID, type, TTL, then non-zero IDs; the String constructor reads in this
	 * order.
	 */
	protected final String getGroupData() {
		final ByteArrayOutputStream BOS = new ByteArrayOutputStream();
		final CRCStream Stream = new CRCStream(BOS);
		
		try {
			Stream.writeShort(groupID);
			Stream.writeByte(groupType);
			Stream.writeByte(groupTTL);
			
			for (byte Z=0; Z<groupIDs.length; Z++) {
				if (groupIDs[Z] != 0) { Stream.writeShort(groupIDs[Z]); }}
			
			Stream.close();
			BOS.close();
		} catch (final IOException Ex) { }
		
		return EncoderString.encodeBytesToString(BOS.toByteArray()); }
	

	private EmailGroup(final int GroupIndex) {
		// The shared history is created on the first construction.
		if (receivedGroupIDs == null) { receivedGroupIDs = new short[200]; }
		
		Reporter.checkNumberBetween("GroupIndex", GroupIndex, 0, 2);
		// nextInt gives 0..31999, so the ID is 1..32000 and never 0.
		groupID = (short) (1+Constants.RNG.nextInt(32000));
		groupIDs = new short[24];
		groupType = (byte) GroupIndex;
		groupTTL = -29; }	
	private EmailGroup(final int GroupIndex, final Network NetworkData) {
		this(GroupIndex);
		Reporter.checkNull("NetworkData", NetworkData);
		addToGroup(NetworkData); }
	private EmailGroup(final int GroupIndex, final Computer ... ComputerData) {
		this(GroupIndex);
		Reporter.checkNull("ComputerData", ComputerData);
		
		for (byte Z=0; Z<ComputerData.length && Z<groupIDs.length; Z++) { addToGroup(ComputerData[Z]); }}
	
}
