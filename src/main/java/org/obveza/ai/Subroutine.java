package org.obveza.ai;

import java.util.Hashtable;
import java.util.List;

import org.obveza.io.ItemThread;
import org.obveza.io.TimeMesure;
import org.obveza.io.TimeStamp;
import org.obveza.lang.InstanceException;
import org.obveza.lang.Manager;
import org.obveza.mail.EmailServer;
import org.obveza.net.NetworkOutput;
import org.obveza.net.QeuePacket;
import org.obveza.net.Tunnel;
import org.obveza.stat.Reporter;
import org.obveza.types.Constants;

/**
 * Subroutine is an AI monitoring and response processor for the network.
 * <p>
 * 
 * Subroutine can defined various rules for AI behavior which enables it special
 * logic functionality to respond and control server responses. All rules are
 * defined by method calls and parameters setup for each rule and system.
 * Subroutine can respond to a specific or general packet responses, timer
 * responses, or date based responses.
 * <p>
 * 
 * QeuePackets that are analyzed are taken from the network packet list unless
 * a different watch list has been set.
 * <p>
 * 
 * Responses are received in class AIRule, which defines a functionality for a
 * behavioral response.
 */
public final class Subroutine extends ItemThread {
  private final AITimeGroup timeRules = new AITimeGroup();

  private final AIDateGroup dateRules = new AIDateGroup();

  // No output is chosen at first, so answers follow Constants.NETWORK as it is when they are sent.
  private final AINetworkOutput networkOutput = new AINetworkOutput(null);

  /**
   * Keys 0 to 127 hold the per-id groups, -1 holds the default group and -2 the generic group.
   */
  private final Hashtable<Byte, AIRuleGroup> packetRules = new Hashtable<Byte, AIRuleGroup>();

  /**
   * The single shared instance created by getSubroutine; since the constructor is private, no
   * other instance is made.
   */
  private static Subroutine thisInstance;

  private List<QeuePacket> packetList;

  /**
   * Sets the AI operations to stream results to the e-mail server for
   * transmition to online administrators and operators.
   * @see org.obveza.mail.EmailServer
   */
  public final void setNetworkOutputAsEmail() {
	// Replaces whatever output was set before, including a Tunnel set through setNetworkOutput.
	networkOutput.setOutput(EmailServer.getServerInstance());
  }

  /**
   * Sets the AI operations to stream results to an network Tunnel.
   * 
   * @param NetworkTunnel
   *          Is a streaming Tunnel type
   */
  public final void setNetworkOutput(Tunnel NetworkTunnel) {
	// Replaces any previous output, including the e-mail server set by setNetworkOutputAsEmail.
	networkOutput.setOutput(NetworkTunnel);
  }

  /**
   * Sets the default packet watch list for the Subroutine to monitor.
   * 
   * @param WatchList
   *          is a list of packets for Subroutine to process.
   * @see org.obveza.net.QeuePacket
   */
  public final void setDefaultWatchList(List<QeuePacket> WatchList) {
	// The list is kept by reference and drained by run with remove(0), so the caller's list
	// shrinks as packets are processed and must support removal.
	packetList = WatchList;
  }

  /**
   * Permits the assignment of a generic packet rule for the AI to execute and
   * respond to while processing packets.<br>
   * <br>
   * Note: Generic rules are executed before any other regular packet rule is
   * executed. This rule is associated with PacketID -2
   * 
   * @param RuleData
   *          is the functionality of the packet rule.
   * @see org.obveza.ai.AIRule
   */
  public final void setGenericPacketRule(AIRule RuleData) {
	// A refused permission returns without an exception, so the caller cannot tell that the rule
	// was dropped.
	if (!Manager.checkPermission("ai-rules-generic"))
	  return;
	// The null check comes before RuleData.getClass() is used for the rule permission check below.
	Reporter.checkNull("AIRule", RuleData);
	if (!Manager.checkFastPermission("ai-rules", RuleData.getClass()))
	  return;
	// Generic rules live under key -2, a key addPacketRule can never produce because its range
	// check starts at 0. Every call appends another rule to the same group.
	if (packetRules.containsKey((byte) -2))
	  packetRules.get((byte) -2).addRule(RuleData);
	else
	  packetRules.put((byte) -2, new AIRuleGroup(RuleData));
  }

  /**
   * Sets the default packet rule for the AI to execute and respond to while
   * process packets.<br>
   * <br>
   * Note: Default rules are executed only if no Packet Rule can be found to be
   * associated with QeuePacket. if DefaultRule is defined it will be available
   * as the final execution rule. This rule is associated with PacketID -1
   * 
   * @param RuleData
   *          is the functionality of the default packet rule.
   * @see org.obveza.ai.AIRule
   */
  public final void setDefaultPacketRule(AIRule RuleData) {
	if (!Manager.checkPermission("ai-rules-default"))
	  return;
	Reporter.checkNull("AIRule", RuleData);
	if (!Manager.checkFastPermission("ai-rules", RuleData.getClass()))
	  return;
	// Default rules share key -1 and accumulate like generic ones; a second call adds a rule
	// rather than replacing the first.
	if (packetRules.containsKey((byte) -1))
	  packetRules.get((byte) -1).addRule(RuleData);
	else
	  packetRules.put((byte) -1, new AIRuleGroup(RuleData));
  }

  /**
   * Sets a packet rule for the AI to execute and respond to while processing
   * packet index.
   * 
   * @param PacketID
   *          is the index of the packet stream to target.
   * @param RuleData
   *          is the functionality of the packet rule.
   * @see org.obveza.ai.AIRule
   */
  public final void setPacketRule(int PacketID, AIRule RuleData) {
	Reporter.checkNumberBetween("PacketID", PacketID, 0, 127);
	if (!Manager.checkPermission("ai-rules-packet", PacketID))
	  return;
	Reporter.checkNull("AIRule", RuleData);
	if (!Manager.checkFastPermission("ai-rules", RuleData.getClass()))
	  return;
	// This delegates to addPacketRule, so it appends to any group already held for PacketID rather
	// than replacing it. The range and permission checks run a second time there.
	addPacketRule(PacketID, RuleData);
  }

  /**
   * Assigns a packet rule for the AI to execute and respond to while processing
   * packet index. Additional rules may be added to any PacketID.
   * 
   * @param PacketID
   *          is the index of the packet stream to target.
   * @param RuleData
   *          is the functionality of the packet rule.
   * @see org.obveza.ai.AIRule
   */
  public final void addPacketRule(int PacketID, AIRule RuleData) {
	Reporter.checkNumberBetween("PacketID", PacketID, 0, 127);
	if (!Manager.checkPermission("ai-rules-packet", PacketID))
	  return;
	Reporter.checkNull("AIRule", RuleData);
	if (!Manager.checkFastPermission("ai-rules", RuleData.getClass()))
	  return;
	// PacketID was checked to lie within 0 to 127, so the byte cast keeps its value. Without that
	// check, 128 would wrap to -128, and -1 or -2 would land on the default and generic keys.
	// Rules are appended to an existing group and never replace it.
	if (packetRules.containsKey((byte) PacketID))
	  packetRules.get((byte) PacketID).addRule(RuleData);
	else
	  packetRules.put((byte) PacketID, new AIRuleGroup(RuleData));
  }

  /**
   * Assigns a timer rule to be executed for every interval defined by
   * Timeout. Rule will be executed continuously after the Timeout interval
   * has passed.
   * 
   * @param Timeout
   *          is the time out value for the interval timer.
   * @param RuleData
   *          is the functionality for the time rule response.
   * @see org.obveza.ai.AIRule
   */
  public final void addTimeRule(int Timeout, AIRule RuleData) {
	if (!Manager.checkPermission("ai-rules-time"))
	  return;
	Reporter.checkNull("AIRule", RuleData);
	Reporter.checkNumberGreaterZero("Timeout", Timeout);
	if (!Manager.checkFastPermission("ai-rules", RuleData.getClass()))
	  return;
	// The last argument is false for a repeating timer; addTimeOnceRule passes true for a single
	// firing.
	timeRules.addRule(Timeout, RuleData, false);
  }

  /**
   * Assigns a timer rule to be executed once after the defined Timeout interval
   * has passed.
   * 
   * @param Timeout
   *          is the time out value for the interval timer.
   * @param RuleData
   *          is the functionality for the time rule response.
   * @see org.obveza.ai.AIRule
   */
  public final void addTimeOnceRule(int Timeout, AIRule RuleData) {
	if (!Manager.checkPermission("ai-rules-time"))
	  return;
	Reporter.checkNull("AIRule", RuleData);
	Reporter.checkNumberGreaterZero("Timeout", Timeout);
	if (!Manager.checkFastPermission("ai-rules", RuleData.getClass()))
	  return;
	timeRules.addRule(Timeout, RuleData, true);
  }

  /**
   * Assigns a real-time event calling rule which is always checked for
   * execution. Increment and interval may be defined.
   * 
   * @param Index
   *          is the target time value to be tested.
   * @param Interval
   *          is the increment value to add to index.
   * @param Time
   *          is the event for the rule to be checked specific time for size of
   *          the target.
   * @param RuleData
   *          is the functionality to assigned to time event.
   * @see org.obveza.ai.AIRule
   */
  public final void addDateRule(int Index, int Interval, final int[] Time,
	  AIRule RuleData) {
	if (!Manager.checkPermission("ai-rules-date"))
	  return;
	Reporter.checkNull("AIRule", RuleData);
	Reporter.checkNull("Time", Time);
	Reporter.checkNumberBelowZero("Index", Index);
	Reporter.checkNumberBelowZero("Interval", Interval);
	if (!Manager.checkFastPermission("ai-rules", RuleData.getClass()))
	  return;
	// The Index and Interval forms always use TimeMesure.CUSTOM, while the Mesure forms pass 0 for
	// both values instead. The last argument marks once-only rules: false here, true in the
	// addDateOnceRule forms.
	dateRules.addRule(TimeMesure.CUSTOM, Index, Interval, Time, RuleData,
		false);
  }

  /**
   * Assigns a real-time event calling rule which is always checked for
   * execution. Increment and interval may be defined.
   * 
   * @param Index
   *          is the target time value to be tested.
   * @param Interval
   *          is the increment value to add to index.
   * @param Time
   *          is the time stamp value to be checked against index.
   * @param RuleData
   *          is the functionality to assigned to time event.
   * @see org.obveza.ai.AIRule
   */
  public final void addDateRule(int Index, int Interval, final TimeStamp Time,
	  AIRule RuleData) {
	if (!Manager.checkPermission("ai-rules-date"))
	  return;
	Reporter.checkNull("AIRule", RuleData);
	Reporter.checkNull("Time", Time);
	Reporter.checkNumberBelowZero("Index", Index);
	Reporter.checkNumberBelowZero("Interval", Interval);
	if (!Manager.checkFastPermission("ai-rules", RuleData.getClass()))
	  return;
	dateRules.addRule(TimeMesure.CUSTOM, Index, Interval, Time, RuleData,
		false);
  }

  /**
   * Assigns a real-time event calling rule which is always checked for
   * execution. Increment and interval may be defined.
   * 
   * @param Index
   *          is the target time value to be tested.
   * @param Interval
   *          is the increment value to add to index.
   * @param RuleData
   *          is the functionality to assigned to time event.
   * @see org.obveza.ai.AIRule
   */
  public final void addDateRule(int Index, int Interval, AIRule RuleData) {
	if (!Manager.checkPermission("ai-rules-date"))
	  return;
	Reporter.checkNull("AIRule", RuleData);
	Reporter.checkNumberBelowZero("Index", Index);
	Reporter.checkNumberBelowZero("Interval", Interval);
	if (!Manager.checkFastPermission("ai-rules", RuleData.getClass()))
	  return;
	// The cast to int[] picks the int[] overload of dateRules.addRule, since a bare null would
	// match the TimeStamp overload too.
	dateRules.addRule(TimeMesure.CUSTOM, Index, Interval, (int[]) null, RuleData,
		false);
  }

  /**
   * Assigns a real-time event calling rule which is always checked for
   * execution. This event is a continiuous target which is checked for
   * execution every time.
   * 
   * @param Mesure
   *          is the target time value to be tested.
   * @param Time
   *          is the event for the rule to be checked specific time for size of
   *          the target.
   * @param RuleData
   *          is the functionality to assigned to time event.
   * @see org.obveza.ai.AIRule
   */
  public final void addDateRule(TimeMesure Mesure, final int[] Time,
	  AIRule RuleData) {
	if (!Manager.checkPermission("ai-rules-date"))
	  return;
	Reporter.checkNull("AIRule", RuleData);
	Reporter.checkNull("Mesure", Mesure);
	Reporter.checkNull("Time", Time);
	if (!Manager.checkFastPermission("ai-rules", RuleData.getClass()))
	  return;
	// The Mesure forms carry no index or interval and pass 0 for both; the repeat flag stays
	// false.
	dateRules.addRule(Mesure, 0, 0, Time, RuleData, false);
  }

  /**
   * Assigns a real-time event calling rule which is always checked for
   * execution. This event is a continiuous target which is checked for
   * execution every time.
   * 
   * @param Mesure
   *          is the targeted time value to be tested.
   * @param Time
   *          is the time stamp value to be checked against index.
   * @param RuleData
   *          is the functionality to assigned to time event.
   * @see org.obveza.ai.AIRule
   */
  public final void addDateRule(TimeMesure Mesure, final TimeStamp Time,
	  AIRule RuleData) {
	if (!Manager.checkPermission("ai-rules-date"))
	  return;
	Reporter.checkNull("AIRule", RuleData);
	Reporter.checkNull("Mesure", Mesure);
	Reporter.checkNull("Time", Time);
	if (!Manager.checkFastPermission("ai-rules", RuleData.getClass()))
	  return;
	dateRules.addRule(Mesure, 0, 0, Time, RuleData, false);
  }

  /**
   * Assigns a real-time event calling rule which is always checked for
   * execution. This event is a continiuous target which is checked for
   * execution every time.
   * 
   * @param Mesure
   *          is the target time value to be tested.
   * @param RuleData
   *          is the functionality to assigned to time event.
   * @see org.obveza.ai.AIRule
   */
  public final void addDateRule(final TimeMesure Mesure, AIRule RuleData) {
	if (!Manager.checkPermission("ai-rules-date"))
	  return;
	Reporter.checkNull("AIRule", RuleData);
	Reporter.checkNull("Mesure", Mesure);
	if (!Manager.checkFastPermission("ai-rules", RuleData.getClass()))
	  return;
	// The cast to int[] selects the int[] overload of addRule; a bare null would be ambiguous with
	// the TimeStamp form.
	dateRules.addRule(Mesure, 0, 0, (int[]) null, RuleData, false);
  }

  /**
   * Assigns a real time event calling rule which is only executed once. Note
   * the increment and interval may be defined relative to target time.
   * 
   * @param Index
   *          is the targeted time value to be tested.
   * @param Interval
   *          is the increment value to add to index.
   * @param Time
   *          is the event for the rule to be checked by the target.
   * @param RuleData
   *          is the functionality to assigned to time event.
   * @see org.obveza.ai.AIRule
   */
  public final void addDateOnceRule(int Index, int Interval, final int[] Time,
	  AIRule RuleData) {
	if (!Manager.checkPermission("ai-rules-date"))
	  return;
	Reporter.checkNull("AIRule", RuleData);
	Reporter.checkNull("Time", Time);
	Reporter.checkNumberBelowZero("Index", Index);
	Reporter.checkNumberBelowZero("Interval", Interval);
	if (!Manager.checkFastPermission("ai-rules", RuleData.getClass()))
	  return;
	dateRules.addRule(TimeMesure.CUSTOM, Index, Interval, Time, RuleData,
		true);
  }

  /**
   * Assigns a real time event calling rule which is only executed once. Note
   * the increment and interval may be defined relative to target time.
   * 
   * @param Index
   *          is the targeted time value to be tested.
   * @param Interval
   *          is the increment value to add to index.
   * @param Time
   *          is the TimeStamp event for the rule to be checked by the target.
   * @param RuleData
   *          is the functionality to assigned to time event.
   * @see org.obveza.ai.AIRule
   */
  public final void addDateOnceRule(int Index, int Interval,
	  final TimeStamp Time, AIRule RuleData) {
	if (!Manager.checkPermission("ai-rules-date"))
	  return;
	Reporter.checkNull("AIRule", RuleData);
	Reporter.checkNull("Time", Time);
	Reporter.checkNumberBelowZero("Index", Index);
	Reporter.checkNumberBelowZero("Interval", Interval);
	if (!Manager.checkFastPermission("ai-rules", RuleData.getClass()))
	  return;
	dateRules.addRule(TimeMesure.CUSTOM, Index, Interval, Time, RuleData,
		true);
  }

  /**
   * Assigns a real time event calling rule which is only executed once.
   * 
   * @param Index
   *          is the targeted time value to be tested.
   * @param Interval
   *          is the increment value to add to index.
   * @param RuleData
   *          is the functionality to assigned to time event.
   * @see org.obveza.ai.AIRule
   */
  public final void addDateOnceRule(int Index, int Interval, AIRule RuleData) {
	if (!Manager.checkPermission("ai-rules-date"))
	  return;
	Reporter.checkNull("AIRule", RuleData);
	Reporter.checkNumberBelowZero("Index", Index);
	Reporter.checkNumberBelowZero("Interval", Interval);
	if (!Manager.checkFastPermission("ai-rules", RuleData.getClass()))
	  return;
	dateRules.addRule(TimeMesure.CUSTOM, Index, Interval, (int[]) null, RuleData,
		true);
  }

  /**
   * Assigns an event based calling rule which is only executed once.
   * 
   * @param Mesure
   *          is the targeted time value to be tested.
   * @param Time
   *          is the event for the rule to be checked by the target.
   * @param RuleData
   *          is the functionality to assigned to time event.
   * @see org.obveza.ai.AIRule
   */
  public final void addDateOnceRule(TimeMesure Mesure, final int[] Time,
	  AIRule RuleData) {
	if (!Manager.checkPermission("ai-rules-date"))
	  return;
	Reporter.checkNull("AIRule", RuleData);
	Reporter.checkNull("Mesure", Mesure);
	Reporter.checkNull("Time", Time);
	if (!Manager.checkFastPermission("ai-rules", RuleData.getClass()))
	  return;
	// The same as the repeating Mesure form except for the final true, which marks the rule for a
	// single execution.
	dateRules.addRule(Mesure, 0, 0, Time, RuleData, true);
  }

  /**
   * Assigns an event based calling rule which is only executed once.
   * 
   * @param Mesure
   *          is the targeted time value to be tested.
   * @param Time
   *          is the event for the rule to be checked by the target.
   * @param RuleData
   *          is the functionality to assigned to time event.
   * @see org.obveza.ai.AIRule
   */
  public final void addDateOnceRule(TimeMesure Mesure,
	  final TimeStamp Time, AIRule RuleData) {
	if (!Manager.checkPermission("ai-rules-date"))
	  return;
	Reporter.checkNull("AIRule", RuleData);
	Reporter.checkNull("Mesure", Mesure);
	Reporter.checkNull("Time", Time);
	if (!Manager.checkFastPermission("ai-rules", RuleData.getClass()))
	  return;
	dateRules.addRule(Mesure, 0, 0, Time, RuleData, true);
  }

  /**
   * Assigns an event based calling rule which is only executed once.
   * 
   * @param Mesure
   *          is the targeted time value to be tested.
   * @param RuleData
   *          is the functionality to assigned to time event.
   * @see org.obveza.ai.AIRule
   */
  public final void addDateOnceRule(TimeMesure Mesure, AIRule RuleData) {
	if (!Manager.checkPermission("ai-rules-date"))
	  return;
	Reporter.checkNull("AIRule", RuleData);
	Reporter.checkNull("Mesure", Mesure);
	if (!Manager.checkFastPermission("ai-rules", RuleData.getClass()))
	  return;
	dateRules.addRule(Mesure, 0, 0, (int[]) null, RuleData, true);
  }

  /**
   * Permits a previously assigned packet rule (PacketID and index) to be
   * removed from execution.
   * 
   * @param PacketID
   *          is the index of the packet to which the rule is assigned to.
   * @param RuleIndex
   *          is the index of the previously assigned rule.
   * @see org.obveza.ai.AIRule
   */
  public final void removePacketRule(int PacketID, int RuleIndex) {
	// Edit operations ask "ai-rules-edit" first and return silently if it is refused. Removal by
	// index does not also check the rule class, while removal by reference does.
	if (!Manager.checkFastPermission("ai-rules-edit"))
	  return;
	Reporter.checkNumberBelowZero("RuleIndex", RuleIndex);
	Reporter.checkNumberBetween("PacketID", PacketID, 0, 127);
	// Unknown ids are ignored silently. The group stays in the table after the removal, so packets
	// of this id keep bypassing the default rule until removePacketRules drops the key.
	if (packetRules.containsKey((byte) PacketID))
	  packetRules.get((byte) PacketID).remRule(RuleIndex);
  }

  /**
   * Allows the removal of a Rule, or callable rule.
   * 
   * @param PacketID
   *          is the index of the packet to which the rule is assigned to.
   * @param RuleData
   *          is a reference to the callable functionality which was previously
   *          assigned to a packet type.
   * @see org.obveza.ai.AIRule
   */
  public final void removePacketRule(int PacketID, AIRule RuleData) {
	if (!Manager.checkFastPermission("ai-rules-edit"))
	  return;
	Reporter.checkNull("RuleData", RuleData);
	Reporter.checkNumberBetween("PacketID", PacketID, 0, 127);
	// Removal by reference also needs the "ai-rules" permission for the rule's class, just as
	// adding it did.
	if (!Manager.checkFastPermission("ai-rules", RuleData.getClass()))
	  return;
	if (packetRules.containsKey((byte) PacketID))
	  packetRules.get((byte) PacketID).remRule(RuleData);
  }

  /**
   * Permits the removel of all rules from the packet rule table which are
   * stored at the PacketID
   * 
   * @param PacketID
   *          is the index of the packet to which the rule is assigned to.
   */
  public final void removePacketRules(int PacketID) {
	if (!Manager.checkFastPermission("ai-rules-edit"))
	  return;
	Reporter.checkNumberBetween("PacketID", PacketID, 0, 127);
	// Only this method and clearPacketRules remove a key. Because of the 0 to 127 range check, the
	// generic and default groups can only be removed through clearPacketRules.
	packetRules.remove((byte) PacketID);
  }

  /**
   * Permits the removal of all packet rules that have been defined and assigned
   * to a target.
   */
  public final void clearPacketRules() {
	if (!Manager.checkFastPermission("ai-rules-edit"))
	  return;
	// This also removes the generic (-2) and default (-1) groups.
	packetRules.clear();
	Reporter.info("AI", "PACKET_RULES", "Packet Rules were cleared");
  }

  /**
   * Permits the removal of a previously assigned Timer rule.
   * 
   * @param TimeIndex
   *          is the index for locating the timer rule which typically is the
   *          mesure target time.
   * @param RuleIndex
   *          is the index of the rule that was previously assigned to the
   *          target time value.
   */
  public final void removeTimeRule(int TimeIndex, int RuleIndex) {
	if (!Manager.checkFastPermission("ai-rules-edit"))
	  return;
	Reporter.checkNumberBelowZero("RuleIndex", RuleIndex);
	Reporter.checkNumberBelowZero("TimeIndex", TimeIndex);
	timeRules.remRule(TimeIndex, RuleIndex);
  }

  /**
   * Permits the removal of a previously assigned Timer rule.
   * 
   * @param TimeIndex
   *          is the index for locating the timer rule which typically is the
   *          mesure target time.
   * @param RuleData
   *          is a reference to the callable functionality which was previously
   *          assigned as a Timer value.
   * @see org.obveza.ai.AIRule
   */
  public final void removeTimeRule(int TimeIndex, AIRule RuleData) {
	if (!Manager.checkFastPermission("ai-rules-edit"))
	  return;
	Reporter.checkNull("RuleData", RuleData);
	Reporter.checkNumberBelowZero("TimeIndex", TimeIndex);
	if (!Manager.checkFastPermission("ai-rules", RuleData.getClass()))
	  return;
	timeRules.remRule(TimeIndex, RuleData);
  }

  /**
   * Permits the removal of a previously assigned date rule (DateIndex and
   * RuleIndex).
   * 
   * @param DateIndex
   *          is the index of the target time value to which the rule is
   *          assigned to.
   * @param RuleIndex
   *          is the index of the previously assigned rule.
   * @see org.obveza.ai.AIRule
   */
  public final void removeDateRule(int DateIndex, int RuleIndex) {
	if (!Manager.checkFastPermission("ai-rules-edit"))
	  return;
	Reporter.checkNumberBelowZero("RuleIndex", RuleIndex);
	Reporter.checkNumberBelowZero("DateIndex", DateIndex);
	dateRules.remRule(DateIndex, RuleIndex);
  }

  /**
   * Permits the removal of a previously assigned date rule (DateIndex and
   * RuleData).
   * 
   * @param DateIndex
   *          is the index of the target time value to which the rule is
   *          assigned to.
   * @param RuleData
   *          is a reference to the callable functionality which was previously
   *          assigned to target time index.
   * @see org.obveza.ai.AIRule
   */
  public final void removeDateRule(int DateIndex, AIRule RuleData) {
	if (!Manager.checkFastPermission("ai-rules-edit"))
	  return;
	Reporter.checkNull("RuleData", RuleData);
	Reporter.checkNumberBelowZero("DateIndex", DateIndex);
	if (!Manager.checkFastPermission("ai-rules", RuleData.getClass()))
	  return;
	dateRules.remRule(DateIndex, RuleData);
  }

  /**
   * Permits the removal of all Timer rules.
   */
  public final void clearTimeRules() {
	if (!Manager.checkFastPermission("ai-rules-edit"))
	  return;
	timeRules.clearRules();
	Reporter.info("AI", "TIME_RULES", "Time Rules were cleared");
  }

  /**
   * Permits the removal of all date rules assined.
   */
  public final void clearDateRules() {
	if (!Manager.checkFastPermission("ai-rules-edit"))
	  return;
	dateRules.clearRules();
	Reporter.info("AI", "DATE_RULES", "Date Rules were cleared");
  }

  /**
   * Interrupts the runnable thread associated with this class and flags thread
   * as closing.
   */
  public final void interrupt() {
	// The flag is cleared before the interrupt so that the loop, woken out of its sleep, sees it
	// and exits. The InterruptedException itself is swallowed in run, so the flag alone ends the
	// thread.
	isAlive = false;
	super.interrupt();
  }

  /**
   * Checks the timer and date rules and processes one queued packet against
   * the packet rules, once per second while the thread is alive.
   */
  public final void run() {
	QeuePacket packet;
	// Permissions are asked again on every pass, so granting or withdrawing them takes effect
	// within a second without restarting the thread.
	while (isAlive) {
	  if (Manager.checkFastPermission("ai-rules-time"))
		timeRules.checkTimer();
	  if (Manager.checkFastPermission("ai-rules-date"))
		dateRules.checkDate();
	  // Time and date rules are checked before the packet is taken, so in each pass any rules that
	  // fire do so before that pass's packet is processed.
	  if (Manager.checkFastPermission("ai-networking") && (
		  (packetList != null && !packetList.isEmpty()) ||
		  !Constants.PACKETS.isEmpty())) {
		// The watch list has priority: the shared Constants.PACKETS queue is drained only while
		// the watch list is null or empty. Each pass takes the head of one list only, so at most
		// one packet is handled per one-second pass; with 30 packets queued, the last is handled
		// about 30 seconds later.
		packet = (packetList != null && !packetList.isEmpty()) ? packetList.remove(0) : Constants.PACKETS
			.remove(0);
		// A null entry taken from a list runs no rule at all, but it still uses up this pass.
		if (packet != null) {
		  // The generic (-2) group runs for every non-null packet, before the isPacket test and
		  // without the per-id permission check. It therefore also sees items that no other group
		  // will see.
		  AIRuleGroup generic = packetRules.get((byte) -2);
		  if (generic != null)
			generic.runRule(packet);
		  // Items that fail isPacket stop after the generic group; neither an id group nor the
		  // default group is consulted for them.
		  if (packet.isPacket()) {
			// The per-id permission is asked for each packet, so a refused id skips both its own
			// group and the default group.
			if (Manager.checkFastPermission("ai-rules-packet", packet
				.getPacketID())) {
			  // The default (-1) group runs only when no group exists for this id. It does not run
			  // when a group exists but its rules do nothing, and a group left empty by
			  // removePacketRule still counts as present here.
			  AIRuleGroup group = packetRules.get(packet.getPacketID());
			  if (group == null)
				group = packetRules.get((byte) -1);
			  if (group != null)
				group.runRule(packet);
			}
		  }
		}
	  }
	  try {
		// An interrupt only cuts the current sleep short; the loop continues unless isAlive was
		// cleared, as interrupt does.
		Thread.sleep(1000);
	  } catch (final InterruptedException e) {
	  }
	}
  }

	/**
	 * Returns whether there are any rules that have been assigned to the subroutine.
	 *
	 * @return true if any rules have been defined for subroutine.
	 */
  public final boolean containsRules() {
	// A packet id whose group was emptied by removePacketRule still counts as holding rules here,
	// because only the table size is tested.
	if (packetRules.isEmpty() && !timeRules.containsRules() &&
		!dateRules.containsRules())
	  return false;
	return true;
  }

  /**
   * @see java.lang.Object#equals(java.lang.Object)
   */
  public final boolean equals(Object compareItem) {
	return this == compareItem;
  }

  /**
   * @see java.lang.Object#hashCode()
   */
  public final int hashCode() {
	return timeRules.hashCode() + packetRules.hashCode();
  }

  /**
   * @see java.lang.Object#toString()
   */
  public final String toString() {
	// Builds "AI[", the absolute hash, "]" and then the number of packet ids holding a group. For
	// example, a hash of 42 with three ids gives "AI[42]3".
	return new StringBuilder("AI[").append(Math.abs(hashCode())).append(
		"]").append(packetRules.size()).toString();
  }

  /**
   * Method getSubroutineOutput.
   *
   * @return NetworkOutput
   */
  public final NetworkOutput getSubroutineOutput() {
	// Returns the output as stored, without the Constants.NETWORK fallback that the static
	// networkOutput applies.
	return networkOutput.networkOutput;
  }

  /**
   * Returns the single Subroutine instance instead of a copy.
   */
  public final Subroutine clone() {
	// A clone is the very same object as the singleton, so changes made through it apply to the
	// running instance.
	return thisInstance;
  }

  /**
   * Sets the AI operations to stream results to the e-mail server for
   * transmition to online administrators and operators.
   * 
   * @see org.obveza.mail.EmailServer
   */
  public final static void SetNetworkOutputAsEmail() {
	// The static wrappers need getSubroutine to have run first; otherwise they throw
	// InstanceException rather than create the instance.
	if (thisInstance != null)
	  thisInstance.setNetworkOutputAsEmail();
	else
	  throw new InstanceException("Subroutine has not been intilized!");
  }

  /**
   * Sets the AI operations to stream results to an network link.
   * 
   * @param NetworkTunnel
   *          Is a streaming Tunnel type
   */
  public final static void SetNetworkOutput(Tunnel NetworkTunnel) {
	if (thisInstance != null)
	  thisInstance.setNetworkOutput(NetworkTunnel);
	else
	  throw new InstanceException("Subroutine has not been intilized!");
  }

  /**
   * Sets the default packet watch list for the Subroutine to monitor.
   * 
   * @param WatchList
   *          is a list of packets for Subroutine to process.
   * @see org.obveza.net.QeuePacket
   */
  public final static void SetDefaultWatchList(List<QeuePacket> WatchList) {
		if (thisInstance != null)
		  thisInstance.setDefaultWatchList(WatchList);
		else
		  throw new InstanceException("Subroutine has not been intilized!");
  }

  /**
   * Permits the assignment of a generic packet rule for the AI to execute and
   * respond to while processing packets.<br>
   * <br>
   * Note: Generic rules are executed before any other regular packet rule is
   * executed. This rule is associated with PacketID -2
   * 
   * @param RuleData
   *          is the functionality of the packet rule.
   * @see org.obveza.ai.AIRule
   */
  public final static void SetGenericPacketRule(AIRule RuleData) {
	if (thisInstance != null)
	  thisInstance.setGenericPacketRule(RuleData);
	else
	  throw new InstanceException("Subroutine has not been intilized!");
  }

  /**
   * Sets the default packet rule for the AI to execute and respond to while
   * process packets.<br>
   * <br>
   * Note: Default rules are executed only if no Packet Rule can be found to be
   * associated with QeuePacket. if DefaultRule is defined it will be available
   * as the final execution rule. This rule is associated with PacketID -1
   * 
   * @param RuleData
   *          is the functionality of the default packet rule.
   * @see org.obveza.ai.AIRule
   */
  public final static void SetDefaultPacketRule(AIRule RuleData) {
		if (thisInstance != null)
		  thisInstance.setDefaultPacketRule(RuleData);
		else
		  throw new InstanceException("Subroutine has not been intilized!");
  }

  /**
   * Sets a packet rule for the AI to execute and respond to while processing
   * packet index.
   * 
   * @param PacketID
   *          is the index of the packet stream to target.
   * @param RuleData
   *          is the functionality of the packet rule.
   * @see org.obveza.ai.AIRule
   */
  public final static void SetPacketRule(int PacketID, AIRule RuleData) {
		if (thisInstance != null)
		  thisInstance.setPacketRule(PacketID, RuleData);
		else
		  throw new InstanceException("Subroutine has not been intilized!");
  }

  /**
   * Assigns a packet rule for the AI to execute and respond to while processing
   * packet index. Additional rules may be added to any PacketID.
   * 
   * @param PacketID
   *          is the index of the packet stream to target.
   * @param RuleData
   *          is the functionality of the packet rule.
   * @see org.obveza.ai.AIRule
   */
  public final static void AddPacketRule(int PacketID, AIRule RuleData) {
		if (thisInstance != null)
		  thisInstance.addPacketRule(PacketID, RuleData);
		else
		  throw new InstanceException("Subroutine has not been intilized!");
  }

  /**
   * Assigns a timer rule to be executed for every interval defined by
   * Timeout. Rule will be executed continuously after the Timeout interval
   * has passed.
   * 
   * @param Timeout
   *          is the time out value for the interval timer.
   * @param RuleData
   *          is the functionality for the time rule response.
   * @see org.obveza.ai.AIRule
   */
  public final static void AddTimeRule(int Timeout, AIRule RuleData) {
		if (thisInstance != null)
		  thisInstance.addTimeRule(Timeout, RuleData);
		else
		  throw new InstanceException("Subroutine has not been intilized!");
  }

  /**
   * Assigns a timer rule to be executed once after the defined Timeout interval
   * has passed.
   * 
   * @param Timeout
   *          is the time out value for the interval timer.
   * @param RuleData
   *          is the functionality for the time rule response.
   * @see org.obveza.ai.AIRule
   */
  public final static void AddTimeOnceRule(int Timeout, AIRule RuleData) {
		if (thisInstance != null)
		  thisInstance.addTimeOnceRule(Timeout, RuleData);
		else
		  throw new InstanceException("Subroutine has not been intilized!");
  }

  /**
   * Assigns a real-time event calling rule which is always checked for
   * execution. This event is a continiuous target which is checked for
   * execution every time.
   * 
   * @param Mesure
   *          is the target time value to be tested.
   * @param Time
   *          is the event for the rule to be checked specific time for size of
   *          the target.
   * @param RuleData
   *          is the functionality to assigned to time event.
   * @see org.obveza.ai.AIRule
   */
  public final static void AddDateRule(TimeMesure Mesure,
	  final int[] Time, AIRule RuleData) {
		if (thisInstance != null)
		  thisInstance.addDateRule(Mesure, Time, RuleData);
		else
		  throw new InstanceException("Subroutine has not been intilized!");
  }

  /**
   * Assigns a real-time event calling rule which is always checked for
   * execution. This event is a continiuous target which is checked for
   * execution every time.
   * 
   * @param Mesure
   *          is the targeted time value to be tested.
   * @param Time
   *          is the time stamp value to be checked against index.
   * @param RuleData
   *          is the functionality to assigned to time event.
   * @see org.obveza.ai.AIRule
   */
  public final static void AddDateRule(final TimeMesure Mesure,
	  final TimeStamp Time, AIRule RuleData) {
		if (thisInstance != null)
		  thisInstance.addDateRule(Mesure, Time, RuleData);
		else
		  throw new InstanceException("Subroutine has not been intilized!");
  }

  /**
   * Assigns a real-time event calling rule which is always checked for
   * execution. This event is a continiuous target which is checked for
   * execution every time.
   * 
   * @param Mesure
   *          is the target time value to be tested.
   * @param RuleData
   *          is the functionality to assigned to time event.
   * @see org.obveza.ai.AIRule
   */
  public final static void AddDateRule(TimeMesure Mesure, AIRule RuleData) {
		if (thisInstance != null)
		  thisInstance.addDateRule(Mesure, RuleData);
		else
		  throw new InstanceException("Subroutine has not been intilized!");
  }

  /**
   * Assigns a real time event calling rule which is only executed once.
   * 
   * @param Mesure
   *          is the targeted time value to be tested.
   * @param Time
   *          is the event for the rule to be checked by the target.
   * @param RuleData
   *          is the functionality to assigned to time event.
   * @see org.obveza.ai.AIRule
   */
  public final static void AddOnceDateRule(TimeMesure Mesure,
	  final int[] Time, AIRule RuleData) {
		if (thisInstance != null)
		  thisInstance.addDateOnceRule(Mesure, Time, RuleData);
		else
		  throw new InstanceException("Subroutine has not been intilized!");
  }

  /**
   * Assigns a real time event calling rule which is only executed once.
   * 
   * @param Mesure
   *          is the targeted time value to be tested.
   * @param Time
   *          is the TimeStamp event for the rule to be checked by the target.
   * @param RuleData
   *          is the functionality to assigned to time event.
   * @see org.obveza.ai.AIRule
   */
  public final static void AddOnceDateRule(TimeMesure Mesure,
	  final TimeStamp Time, AIRule RuleData) {
		if (thisInstance != null)
		  thisInstance.addDateOnceRule(Mesure, Time, RuleData);
		else
		  throw new InstanceException("Subroutine has not been intilized!");
  }

  /**
   * Assigns a real time event calling rule which is only executed once.
   * 
   * @param Mesure
   *          is the targeted time value to be tested.
   * @param RuleData
   *          is the functionality to assigned to time event.
   * @see org.obveza.ai.AIRule
   */
  public final static void AddOnceDateRule(TimeMesure Mesure, AIRule RuleData) {
		if (thisInstance != null)
		  thisInstance.addDateOnceRule(Mesure, RuleData);
		else
		  throw new InstanceException("Subroutine has not been intilized!");
  }

  /**
   * Assigns a real-time event calling rule which is always checked for
   * execution. Increment and interval may be defined.
   * 
   * @param Index
   *          is the target time value to be tested.
   * @param Interval
   *          is the increment value to add to index.
   * @param Time
   *          is the event for the rule to be checked specific time for size of
   *          the target.
   * @param RuleData
   *          is the functionality to assigned to time event.
   * @see org.obveza.ai.AIRule
   */
  public final static void AddDateRule(int Index, int Interval,
	  final int[] Time, AIRule RuleData) {
		if (thisInstance != null)
		  thisInstance.addDateRule(Index, Interval, Time, RuleData);
		else
		  throw new InstanceException("Subroutine has not been intilized!");
  }

  /**
   * Assigns a real-time event calling rule which is always checked for
   * execution. Increment and interval may be defined.
   * 
   * @param Index
   *          is the target time value to be tested.
   * @param Interval
   *          is the increment value to add to index.
   * @param Time
   *          is the time stamp value to be checked against index.
   * @param RuleData
   *          is the functionality to assigned to time event.
   * @see org.obveza.ai.AIRule
   */
  public final static void AddDateRule(int Index, int Interval,
	  final TimeStamp Time, AIRule RuleData) {
		if (thisInstance != null)
		  thisInstance.addDateRule(Index, Interval, Time, RuleData);
		else
		  throw new InstanceException("Subroutine has not been intilized!");
  }

  /**
   * Assigns a real-time event calling rule which is always checked for
   * execution. Increment and interval may be defined.
   * 
   * @param Index
   *          is the target time value to be tested.
   * @param Interval
   *          is the increment value to add to index.
   * @param RuleData
   *          is the functionality to assigned to time event.
   * @see org.obveza.ai.AIRule
   */
  public final static void AddDateRule(int Index, int Interval, AIRule RuleData) {
		if (thisInstance != null)
		  thisInstance.addDateRule(Index, Interval, RuleData);
		else
		  throw new InstanceException("Subroutine has not been intilized!");
  }

  /**
   * Assigns a real time event calling rule which is only executed once. Note
   * the increment and interval may be defined relative to target time.
   * 
   * @param Index
   *          is the targeted time value to be tested.
   * @param Interval
   *          is the increment value to add to index.
   * @param Time
   *          is the event for the rule to be checked by the target.
   * @param RuleData
   *          is the functionality to assigned to time event.
   * @see org.obveza.ai.AIRule
   */
  public final static void AddOnceDateRule(int Index, int Interval,
	  final int[] Time, AIRule RuleData) {
		if (thisInstance != null)
		  thisInstance.addDateOnceRule(Index, Interval, Time, RuleData);
		else
		  throw new InstanceException("Subroutine has not been intilized!");
  }

  /**
   * Assigns a real time event calling rule which is only executed once. Note
   * the increment and interval may be defined relative to target time.
   * 
   * @param Index
   *          is the targeted time value to be tested.
   * @param Interval
   *          is the increment value to add to index.
   * @param Time
   *          is the TimeStamp event for the rule to be checked by the target.
   * @param RuleData
   *          is the functionality to assigned to time event.
   * @see org.obveza.ai.AIRule
   */
  public final static void AddOnceDateRule(int Index, int Interval,
	  final TimeStamp Time, AIRule RuleData) {
		if (thisInstance != null)
		  thisInstance.addDateOnceRule(Index, Interval, Time, RuleData);
		else
		  throw new InstanceException("Subroutine has not been intilized!");
  }

  /**
   * Assigns a real time event calling rule which is only executed once.
   * 
   * @param Index
   *          is the targeted time value to be tested.
   * @param Interval
   *          is the increment value to add to index.
   * @param RuleData
   *          is the functionality to assigned to time event.
   * @see org.obveza.ai.AIRule
   */
  public final static void AddOnceDateRule(int Index, int Interval, AIRule RuleData) {
		if (thisInstance != null)
		  thisInstance.addDateOnceRule(Index, Interval, RuleData);
		else
		  throw new InstanceException("Subroutine has not been intilized!");
  }

  /**
   * Permits a previously assigned packet rule (PacketID and index) to be
   * removed from execution.
   * 
   * @param PacketID
   *          is the index of the packet to which the rule is assigned to.
   * @param RuleIndex
   *          is the index of the previously assigned rule.
   * @see org.obveza.ai.AIRule
   */
  public final static void RemovePacketRule(int PacketID, int RuleIndex) {
		if (thisInstance != null)
		  thisInstance.removePacketRule(PacketID, RuleIndex);
		else
		  throw new InstanceException("Subroutine has not been intilized!");
  }

  /**
   * Allows the removal of a Rule, or callable rule.
   * 
   * @param PacketID
   *          is the index of the packet to which the rule is assigned to.
   * @param RuleData
   *          is a reference to the callable functionality which was previously
   *          assigned to a packet type.
   */
  public final static void RemovePacketRule(int PacketID, AIRule RuleData) {
		if (thisInstance != null)
		  thisInstance.removePacketRule(PacketID, RuleData);
		else
		  throw new InstanceException("Subroutine has not been intilized!");
  }

  /**
   * Permits the removel of all rules from the packet rule table which are
   * stored at the PacketID
   * 
   * @param PacketID
   *          is the index of the packet to which the rule is assigned to.
   */
  public final static void RemovePacketRules(int PacketID) {
		if (thisInstance != null)
		  thisInstance.removePacketRules(PacketID);
		else
		  throw new InstanceException("Subroutine has not been intilized!");
  }

  /**
   * Permits the removal of all packet rules that have been defined and assigned
   * to a target.
   */
  public final static void ClearPacketRules() {
		if (thisInstance != null)
		  thisInstance.clearPacketRules();
		else
		  throw new InstanceException("Subroutine has not been intilized!");
  }

  /**
   * Permits the removal of a previously assigned Timer rule.
   * 
   * @param TimeIndex
   *          is the index for locating the timer rule which typically is the
   *          mesure target time.
   * @param RuleIndex
   *          is the index of the rule that was previously assigned to the
   *          target time value.
   */
  public final static void RemoveTimeRule(int TimeIndex, int RuleIndex) {
		if (thisInstance != null)
		  thisInstance.removeTimeRule(TimeIndex, RuleIndex);
		else
		  throw new InstanceException("Subroutine has not been intilized!");
  }

  /**
   * Permits the removal of a previously assigned Timer rule.
   * 
   * @param TimeIndex
   *          is the index for locating the timer rule which typically is the
   *          mesure target time.
   * @param RuleData
   *          is a reference to the callable functionality which was previously
   *          assigned as a Timer value.
   */
  public final static void RemoveTimeRule(int TimeIndex, AIRule RuleData) {
		if (thisInstance != null)
		  thisInstance.removeTimeRule(TimeIndex, RuleData);
		else
		  throw new InstanceException("Subroutine has not been intilized!");
  }

  /**
   * Permits the removal of a previously assigned date rule (DateIndex and
   * RuleIndex).
   * 
   * @param DateIndex
   *          is the index of the target time value to which the rule is
   *          assigned to.
   * @param RuleIndex
   *          is the index of the previously assigned rule.
   * @see org.obveza.ai.AIRule
   */
  public final static void RemoveDateRule(int DateIndex, int RuleIndex) {
		if (thisInstance != null)
		  thisInstance.removeDateRule(DateIndex, RuleIndex);
		else
		  throw new InstanceException("Subroutine has not been intilized!");
  }

  /**
   * Permits the removal of a previously assigned date rule (DateIndex and
   * RuleData).
   * 
   * @param DateIndex
   *          is the index of the target time value to which the rule is
   *          assigned to.
   * @param RuleData
   *          is a reference to the callable functionality which was previously
   *          assigned to target time index.
   * @see org.obveza.ai.AIRule
   */
  public final static void RemoveDateRule(int DateIndex, AIRule RuleData) {
		if (thisInstance != null)
		  thisInstance.removeDateRule(DateIndex, RuleData);
		else
		  throw new InstanceException("Subroutine has not been intilized!");
  }

  /**
   * Permits the removal of all Timer rules.
   */
  public final static void ClearTimeRules() {
		if (thisInstance != null)
		  thisInstance.clearTimeRules();
		else
		  throw new InstanceException("Subroutine has not been intilized!");
  }

  /**
   * Permits the removal of all date rules assined.
   */
  public final static void ClearDateRules() {
		if (thisInstance != null)
		  thisInstance.clearDateRules();
		else
		  throw new InstanceException("Subroutine has not been intilized!");
  }

  /**
   * Method NetworkCheckForEmail.
   * 
   * @param CheckNetwork
   *          boolean
   */
  public final static void NetworkCheckForEmail(boolean CheckNetwork) {
	// This flag belongs to AINetworkOutput as a whole, so it needs no Subroutine instance and can
	// be set before getSubroutine is called.
	AINetworkOutput.networkTest = CheckNetwork;
  }

	/**
	 * Returns whether the Subroutine instance has been created.
	 *
	 * @return boolean
	 */
  public final static boolean IsActive() {
	// True once getSubroutine has created the instance, whether or not its thread was started.
	if (thisInstance != null)
	  return true;
	return false;
  }

	/**
	 * Returns whether any rules have been assigned to the Subroutine instance.
	 *
	 * @return boolean
	 */
  public final static boolean ContainsRules() {
	// Unlike IsActive, this throws when no instance exists.
	if (thisInstance != null)
	  return thisInstance.containsRules();
	else
	  throw new InstanceException("Subroutine has not been intilized!");
  }

	/**
	 * Method SubroutineOutput.
	 *
	 * @return NetworkOutput
	 */
  public final static NetworkOutput SubroutineOutput() {
	if (thisInstance != null)
	  return thisInstance.getSubroutineOutput();
	else
	  throw new InstanceException("Subroutine has not been intilized!");
  }

  /**
   * Returns the Subroutine instance, creating it on first use.
   * 
   * @return Subroutine
   */
  public final static synchronized Subroutine getSubroutine() {
	// The first call creates the instance and, with the "ai" permission, starts its thread. All
	// the capitalised static wrappers throw InstanceException until this has run once.
	if (thisInstance == null)
	  thisInstance = new Subroutine();
	return thisInstance;
  }

  /**
   * Method sendOutput.
   * 
   * @return AINetworkOutput
   */
  protected final static AINetworkOutput sendOutput() {
	// Requires the instance to exist; unlike the public static wrappers, this has no null check.
	// While no output has been chosen, Constants.NETWORK is used, as networkOutput does.
	return thisInstance.networkOutput.networkOutput != null ? thisInstance.networkOutput :
		new AINetworkOutput(Constants.NETWORK);
  }

  /**
   * Method networkOutput.
   * 
   * @return NetworkOutput
   */
  protected final static NetworkOutput networkOutput() {
	// Falls back to Constants.NETWORK while no output has been chosen, whereas getSubroutineOutput
	// returns the stored value as is, which may be null.
	return thisInstance.networkOutput.networkOutput != null ?
		thisInstance.networkOutput.networkOutput : Constants.NETWORK;
  }

  /**
   * Constructor for Subroutine.
   */
  private Subroutine() {
	// isAlive must be true before start, or the run loop would exit at once.
	isAlive = true;
	// Priority 3 is below Thread.NORM_PRIORITY (5), so this thread yields to normally prioritised
	// work.
	this.setPriority(3);
	this.setName("AI Subroutine Thread");
	Reporter.info("AI", "AI_CREATED",
		"The Subroutine process was created");
	// Without the "ai" permission the instance still exists and accepts rules, but the thread is
	// never started, so none of them run. IsActive still returns true in that case.
	if (Manager.checkFastPermission("ai"))
	  start();
  }
}
