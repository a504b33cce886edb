package org.obveza.ai;

import java.util.Hashtable;
import java.util.Vector;

import org.obveza.stat.Reporter;

/**
 * <p>
 * Stores an array of rules that all get run on a group timer. Think of the
 * TimeGroup as a subroutine whose rules are run on a timer instead of on
 * received packets. Rules with the same timeout and run-once flag share one
 * timer and are grouped together.
 * </p>
 * 
 * @see       org.obveza.ai.AIRule
 * @see       org.obveza.ai.Subroutine
 */
final class AITimeGroup {
	
	/**
	 * Stores a list of the time intervals.
	 * 
	 */
	private final Vector<AITimeRule> timeList = new Vector<AITimeRule>();
	
	/**
	 * Stores the rule groups, keyed by the ID of the timer they are run on.
	 * 
	 */
	private final Hashtable<Integer, AIRuleGroup> timeRuleList = new Hashtable<Integer, AIRuleGroup>();
	
	/**
	 * <p>
	 * Compares the current timegroup with the given Object. They are equal
	 * when the Object is a timegroup holding the same timers and rules.
	 * </p>
	 * 
	 * @see       java.lang.Object#equals(java.lang.Object)
	 */
	public final boolean equals(Object compareItem) {
		if (compareItem instanceof AITimeGroup) return timeList.equals(((AITimeGroup)compareItem).timeList) && timeRuleList.equals(((AITimeGroup)compareItem).timeRuleList);
		return false;
	}
	
	/**
	 * <p>
	 * Generates a hashcode for this timegroup from its timers and rules.
	 * </p>
	 * 
	 * @return      A hashcode representing this TimeGroup.
	 * 
	 * @see         java.lang.Object#hashCode()
	 */
	public final int hashCode() {
		return timeList.hashCode() * timeRuleList.hashCode() + 6;
	}
	
	/**
	 * <p>
	 * Returns the string representation of this object, made of the hashcode
	 * and the number of timers.
	 * </p>
	 * 
	 * @return      This AITGroup object, converted to a string.
	 * 
	 * @see         java.lang.Object#toString()
	 */
	public final String toString() {
		return "AITG[" + Math.abs(this.hashCode()) + "]" + timeList.size();
	}
	
	/**
	 * <p>
	 * Creates a clone of this instance and returns it. The lists are copied,
	 * the timers and rule groups in them are shared with this object.
	 * </p>
	 * 
	 * @return      Returns the same values stored in this instance.
	 * 
	 * @see         java.lang.Object#clone()
	 */
	public final AITimeGroup clone() {
		AITimeGroup copy = new AITimeGroup();
		copy.timeList.addAll(timeList);
		copy.timeRuleList.putAll(timeRuleList);
		return copy;
	}
	
	/**
	 * <p>
	 * Creates a new, empty TimeGroup.
	 * </p>
	 * 
	 */
	protected AITimeGroup() {
		
	}
	
	/**
	 * <p>
	 * Adds an AIRule to this TimeGroup. This method will automatically handle
	 * placing the data in the correct place in the groups.
	 * </p>
	 * 
	 * @param     Timeout The time, in seconds, that needs to pass before the
	 *            AIRule is run.
	 * 
	 * @param     RuleData The rule that will be run once its timer has
	 *            passed.
	 * 
	 * @param     RunOnce If this rule is only run once, then the rule will be
	 *            deleted.
	 * 
	 * @throws    NullPointerException Thrown by Reporter if
	 *            RuleData is equal to null.
	 * 
	 * @throws    NumberFormatException Thrown by Reporter if
	 *            the Timeout time is not greater than zero.
	 * 
	 * @see       org.obveza.ai.AIRule
	 * @see       org.obveza.stat.Reporter#checkNull(java.lang.String, java.lang.Object)
	 * @see       org.obveza.stat.Reporter#checkNumberGreaterZero(java.lang.String, int)
	 */
	protected final void addRule(int Timeout, AIRule RuleData, boolean RunOnce) {
		Reporter.checkNull("RuleData", RuleData);
		Reporter.checkNumberGreaterZero("Timeout", Timeout);
		if (!timeList.isEmpty()) {
			int matchIndex = -1;
			for (int i = 0; i < timeList.size(); i++) {
				if (timeList.get(i).timerTime == Timeout && timeList.get(i).runOnce == RunOnce) {
					matchIndex = i;
					break;
				}
			}
			if (matchIndex > -1) {
				timeRuleList.get(timeList.get(matchIndex).ID).addRule(RuleData);
				return;
			}
			AITimeRule newRule = new AITimeRule(Timeout, RunOnce);
			timeList.add(newRule);
			timeRuleList.put(newRule.ID, new AIRuleGroup(RuleData));
			return;
		}
		AITimeRule firstRule = new AITimeRule(Timeout, RunOnce);
		timeList.add(firstRule);
		timeRuleList.put(firstRule.ID, new AIRuleGroup(RuleData));
	}
	
	/**
	 * <p>
	 * Removes a rule at a specific index. This removes the rule if the index is
	 * in range.
	 * </p>
	 * 
	 * @param     TimeIndex The index of the time group to remove the rule
	 *            from.
	 * 
	 * @param     RuleIndex The specific index of the rule that needs to be
	 *            removed. Works the same way as removing the index of the
	 *            subroutine's rules.
	 * 
	 * @throws    NumberFormatException Thrown by Reporter if
	 *            either the TimeIndex or RuleIndex are below zero.
	 * 
	 * @see       org.obveza.stat.Reporter#checkNumberBelowZero(java.lang.String, int)
	 * @see       org.obveza.ai.AITimeGroup#remRule(int, org.obveza.ai.AIRule)
	 */
	protected final void remRule(int TimeIndex, int RuleIndex) {
		Reporter.checkNumberBelowZero("RuleIndex", RuleIndex);
		Reporter.checkNumberBelowZero("TimeIndex", TimeIndex);
		try {
			timeRuleList.get(timeList.get(TimeIndex).ID).remRule(RuleIndex);
		} catch (ArrayIndexOutOfBoundsException | NullPointerException ex) {
			
		}
	}
	
	/**
	 * <p>
	 * Removes the given rule from the time group at the given index.
	 * </p>
	 * 
	 * @param     TimeIndex The time to remove the rule from.
	 * 
	 * @param     RuleData The rule to remove.
	 * 
	 * @throws    NullPointerException Thrown by Reporter if
	 *            RuleData is equal to null.
	 * 
	 * @throws    NumberFormatException Thrown by Reporter if
	 *            TimeIndex is below zero.
	 * 
	 * @see       org.obveza.ai.AIRule
	 * @see       org.obveza.stat.Reporter#checkNumberBelowZero(java.lang.String, int)
	 * @see       org.obveza.stat.Reporter#checkNull(java.lang.String, java.lang.Object)
	 * @see       org.obveza.ai.AITimeGroup#remRule(int, int)
	 */
	protected final void remRule(int TimeIndex, AIRule RuleData) {
		Reporter.checkNull("RuleData", RuleData);
		Reporter.checkNumberBelowZero("TimeIndex", TimeIndex);
		try {
			timeRuleList.get(timeList.get(TimeIndex).ID).remRule(RuleData);
		} catch (ArrayIndexOutOfBoundsException | NullPointerException ex) {
			
		}
	}
	
	/**
	 * <p>
	 * This method should be called only by the subroutine in charge of this
	 * group. Runs every rule group whose timer has passed and removes timers
	 * that were set to run once and have run.
	 * </p>
	 * 
	 * @see         org.obveza.ai.AITimeRule#canRun()
	 * @see         org.obveza.ai.AIRule
	 */
	protected final void checkTimer() {
		if (timeList.isEmpty()) return;
		for (int i = 0; i < timeList.size(); i++) {
			if (timeList.get(i).canRun()) {
				timeRuleList.get(timeList.get(i).ID).runRule(null);
			}
			if (timeList.get(i).hasRun && timeList.get(i).runOnce) {
				Reporter.info("AI", "RULE_TIMEOUT", "Rule \"" + timeRuleList.remove(timeList.remove(i--).ID).getClass().getSimpleName() + "\" was set to run once and is being removed");
			}
		}
	}
	
	/**
	 * <p>
	 * Removes all the timers and rules from this TimeGroup.
	 * </p>
	 * 
	 */
	protected final void clearRules() {
		timeList.clear();
		timeRuleList.clear();
	}
	
	/**
	 * <p>
	 * Returns true if this TimeGroup contains any rules.
	 * </p>
	 * 
	 * @return         True if this timegroup contains any rules.
	 * 
	 */
	protected final boolean containsRules() {
		return !timeList.isEmpty();
	}
}
