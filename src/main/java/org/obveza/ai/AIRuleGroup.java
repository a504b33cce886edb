package org.obveza.ai;

import java.util.Vector;

import org.obveza.net.QeuePacket;
import org.obveza.stat.Reporter;

// Group of AI Rules
final class AIRuleGroup
{
	// Rule Group
	private final Vector<AIRule> ruleGroupData;
	
	// Equals Object
	public final boolean equals(Object compareItem) { return (compareItem instanceof AIRuleGroup) && this.ruleGroupData.equals(((AIRuleGroup) compareItem).ruleGroupData); }
	
	// HashCode Object
	public final int hashCode() { return ((this.ruleGroupData.hashCode() * 3) + this.ruleGroupData.size()); }
	
	// ToString Object
	public final String toString()
	{
		// The bracketed number comes from the contents, so logs name the same group differently
		// before and after a change. The trailing number is the rule count.
		return ("AIRG[" + Math.abs(this.hashCode()) + "]" + this.ruleGroupData.size());
	}
	
	// Clone Object
	public final AIRuleGroup clone() { AIRuleGroup ruleGroup = new AIRuleGroup(); ruleGroup.ruleGroupData.addAll(this.ruleGroupData); return ruleGroup; }
	
	// Constructor
	protected AIRuleGroup() { this.ruleGroupData = new Vector<AIRule>(); } // Creates new Vector
	
	// Constructor
	protected AIRuleGroup(AIRule RuleData) { this(); this.addRule(RuleData); } // Inserts rule into Vector
	
	// Add Rule
	protected final void addRule(AIRule RuleData)
	{
		// Checks for null data
		Reporter.checkNull("RuleData", RuleData);
		// Adds rule to data
		this.ruleGroupData.add(RuleData);
		// Inform user
		Reporter.info("AI", "RULE_ADD", "Rule \"" + RuleData.getClass().getSimpleName() + "\" was added to RuleGroup \"" + this.toString() + "\"");
	}
	
	// Rem Rule by Index
	protected final void remRule(int RuleIndex)
	{
		// Checks for negative index numbers
		Reporter.checkNumberBelowZero("RuleIndex", RuleIndex);
		// Removes rule by Index
		try
		{
			// An out-of-range index throws from remove. The exception is caught below, so the
			// removal message is skipped and nothing changes.
			this.ruleGroupData.remove(RuleIndex);
			// Inform user
			Reporter.info("AI", "RULE_REMOVE", "Rule with Index " + RuleIndex + " was removed from RuleGroup \"" + this.toString() + "\""); 
		}
		catch(ArrayIndexOutOfBoundsException E) {}
	}
	
	// Rem Rule by Data
	protected final void remRule(AIRule RuleData)
	{
		// Checks for null data
		Reporter.checkNull("RuleData", RuleData);
		// Removes rule by Data
		this.ruleGroupData.remove(RuleData);
		// Inform user
		Reporter.info("AI", "RULE_REMOVE", "Rule \"" + RuleData.getClass().getSimpleName() + "\" was removed from RuleGroup \"" + this.toString() + "\"");
	}
	
	// Runs all rules
	protected final void runRule(QeuePacket RecPacket)
	{
		// Check if any rules exist
		if(this.ruleGroupData.isEmpty()) { return; }
		// Inform user
		Reporter.info("AI", "RULE_RUN", "RuleGroup \"" + this.toString() + "\" was called to run");
		// Runs all rules
		for(int i = 0; i < this.ruleGroupData.size(); i++) { this.ruleGroupData.get(i).runAIRule(RecPacket); }
	}
	
	// Clears all rules
	protected final void clearRules()
	{
		// Clears all rules
		this.ruleGroupData.clear();
		// Inform user
		Reporter.info("AI", "RULE_CLEAR", "RuleGroup \"" + this.toString() + "\" was cleared of all rules");
	}
}
