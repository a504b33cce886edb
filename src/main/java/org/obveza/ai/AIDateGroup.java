package org.obveza.ai;

import java.util.Hashtable;
import java.util.Vector;

import org.obveza.io.TimeMesure;
import org.obveza.io.TimeStamp;
import org.obveza.stat.Reporter;

// Group of Date Rules
final class AIDateGroup
{
	// Date List for Rules
	private final Vector<AIDateRule> dateList;
	// Rules for Dates
	private final Hashtable<Integer, AIRuleGroup> dateRulesList;
	
	// Equals Object
	public final boolean equals(Object compareItem)
	{
		// Two groups compare equal when both lists hold the same contents.
		if(compareItem instanceof AIDateGroup) { AIDateGroup other = (AIDateGroup)compareItem; return (this.dateList.equals(other.dateList) && this.dateRulesList.equals(other.dateRulesList)); }
		return false;
	}
	
	// HashCode Object
	public final int hashCode()
	{
		// The value is taken from both collections, so it changes every time a date or rule is
		// added or removed.
		return ((this.dateList.hashCode() * this.dateRulesList.hashCode()) + 9);
	}
	
	// ToString Object
	public final String toString()
	{
		// This gives, for example, "AIDG[1234]3", where the trailing number is how many distinct
		// dates are held.
		return ("AIDG[" + Math.abs(this.hashCode()) + "]" + this.dateList.size());
	}
	
	// Clone Object
	public final AIDateGroup clone()
	{
		// The copy is shallow. The new group shares the same AIDateRule and AIRuleGroup objects,
		// so firing dates in one group advances them in the other.
		AIDateGroup dateGroup = new AIDateGroup();
		dateGroup.dateList.addAll(this.dateList);
		dateGroup.dateRulesList.putAll(this.dateRulesList);
		return dateGroup;
	}
	
	// Constructor
	protected AIDateGroup()
	{
		this.dateList = new Vector<AIDateRule>();
		this.dateRulesList = new Hashtable<Integer, AIRuleGroup>();
	}
	
	// Add rule by TimeMesure
	protected final void addRule(TimeMesure Mesure, int UserIndex, int UserTime, int[] TimeData, AIRule RuleData, boolean RunOnce)
	{
		// Check for null or nullify items
		Reporter.checkNull("RuleData", RuleData);
		Reporter.checkNull("Mesure", Mesure);
		if(Mesure == TimeMesure.CUSTOM)
		{
			Reporter.checkNumberBelowZero("UserIndex", UserIndex);
			Reporter.checkNumberGreaterZero("UserTime", UserTime);
		}
		if(TimeData != null)
		{
			// Only the first six entries are read, and any extra entries are ignored.
			if(TimeData.length < 6) { throw Reporter.throwFormat("\"TimeData\" length must be greater than or equal to 6!"); }
		}
		// Date for store
		byte[] stamp = null;
		// Check if the current time is going to be used
		if(TimeData == null)
		{
			// Set with current time
			TimeStamp timeStamp = new TimeStamp();
			// With no TimeData given, the stamp is filled by the measure with both user options
			// set to zero.
			Mesure.getNewTime(0, 0, timeStamp);
			stamp = timeStamp.getStamp();
		}
		// Set to TimeData values
		else
		{
			// New byte array
			stamp = new byte[6];
			// Set values
			stamp[0] = (byte)(TimeData[0] - 1);
			stamp[1] = (byte)(TimeData[1] - 1);
			// A value above 128 is stored as an offset from 2000 so it fits in a byte. For
			// example, 2025 becomes 25, while 99 is kept as 99.
			stamp[2] = (byte)(TimeData[2] > 128 ? (TimeData[2] - 2000) : TimeData[2]);
			stamp[3] = (byte)TimeData[3];
			stamp[4] = (byte)TimeData[4];
			stamp[5] = (byte)TimeData[5];
		}
		// Check if there is a rule already
		if(!this.dateList.isEmpty())
		{
			// Index counter
			int index = -1;
			// Iterate through rules
			for(int i = 0; i < this.dateList.size(); i++)
			{
				// Check for a matching date
				if(this.dateList.get(i).dateStore.equals(new TimeStamp(stamp)) && this.dateList.get(i).runOnce == RunOnce)
				{
					index = i;
					break;
				}
			}
			// Check if there is matching date
			if(index > -1)
			{
				// If the date already exists with the same run-once flag, the rule joins that
				// date's group. In that case UserIndex and UserTime from this call are ignored.
				this.dateRulesList.get(this.dateList.get(index).ID).addRule(RuleData);
				return;
			}
			// Create new rule
			else
			{
				// Create new rule
				AIDateRule newRule = new AIDateRule(RunOnce, Mesure, new TimeStamp(stamp), UserIndex, UserTime);
				// Add to list
				this.dateList.add(newRule);
				// Add to rules
				this.dateRulesList.put(newRule.ID, new AIRuleGroup(RuleData));
			}
		}
		else
		{
			// Create new rule
			AIDateRule newRule = new AIDateRule(RunOnce, Mesure, new TimeStamp(stamp), UserIndex, UserTime);
			// Add to list
			this.dateList.add(newRule);
			// Add to rules
			this.dateRulesList.put(newRule.ID, new AIRuleGroup(RuleData));
		}
	}
	
	// Add rule for Stamp
	protected final void addRule(TimeMesure Mesure, int UserIndex, int UserTime, TimeStamp TimeData, AIRule RuleData, boolean RunOnce)
	{
		// Check for null or nullify items
		Reporter.checkNull("RuleData", RuleData);
		Reporter.checkNull("Mesure", Mesure);
		// This overload needs a stamp, unlike the array version, which falls back to the current
		// time. A new entry keeps the caller's TimeStamp object itself, so later increments change
		// it.
		Reporter.checkNull("TimeData", TimeData);
		if(Mesure == TimeMesure.CUSTOM)
		{
			Reporter.checkNumberBelowZero("UserIndex", UserIndex);
			Reporter.checkNumberGreaterZero("UserTime", UserTime);
		}
		// Date for store
		byte[] stamp = TimeData.getStamp();
		// Check if there is a rule already
		if(!this.dateList.isEmpty())
		{
			// Index counter
			int index = -1;
			// Iterate through rules
			for(int i = 0; i < this.dateList.size(); i++)
			{
				// Check for a matching date
				if(this.dateList.get(i).dateStore.equals(new TimeStamp(stamp)) && this.dateList.get(i).runOnce == RunOnce)
				{
					index = i;
					break;
				}
			}
			// Check if there is matching date
			if(index > -1)
			{
				this.dateRulesList.get(this.dateList.get(index).ID).addRule(RuleData);
				return;
			}
			// Create new rule
			else
			{
				// Create new rule
				AIDateRule newRule = new AIDateRule(RunOnce, Mesure, TimeData, UserIndex, UserTime);
				// Add to list
				this.dateList.add(newRule);
				// Add to rules
				this.dateRulesList.put(newRule.ID, new AIRuleGroup(RuleData));
			}
		}
		else
		{
			// Create new rule
			AIDateRule newRule = new AIDateRule(RunOnce, Mesure, TimeData, UserIndex, UserTime);
			// Add to list
			this.dateList.add(newRule);
			// Add to rules
			this.dateRulesList.put(newRule.ID, new AIRuleGroup(RuleData));
		}
	}
	
	// Rem rule by Index
	protected final void remRule(int TimeIndex, int RuleIndex)
	{
		// Check
		Reporter.checkNumberBelowZero("RuleIndex", RuleIndex);
		// TimeIndex counts dates in the order they were first added. An out-of-range index or a
		// missing group is silently ignored by the catch below.
		Reporter.checkNumberBelowZero("TimeIndex", TimeIndex);
		// Delete the rule
		try { this.dateRulesList.get(this.dateList.get(TimeIndex).ID).remRule(RuleIndex); }
		catch(ArrayIndexOutOfBoundsException | NullPointerException E) {}
	}
	
	// Rem rule by Data
	protected final void remRule(int TimeIndex, AIRule RuleData)
	{
		// Check
		Reporter.checkNumberBelowZero("TimeIndex", TimeIndex);
		Reporter.checkNull("RuleData", RuleData);
		// Delete the rule
		try { this.dateRulesList.get(this.dateList.get(TimeIndex).ID).remRule(RuleData); }
		catch(ArrayIndexOutOfBoundsException | NullPointerException E) {}
	}
	
	// Run all rules if time has come
	protected final void checkDate()
	{
		// Check if there is any rules
		if(this.dateList.isEmpty()) { return; }
		// Update current time
		AIDateRule.dateObject.updateStamp();
		// Iterate through all date rules
		for(int i = 0; i < this.dateList.size(); i++)
		{
			// Run rules if can
			if(this.dateList.get(i).canRun()) { this.dateRulesList.get(this.dateList.get(i).ID).runRule(null); }
			// Remove from list if the rule has already run and should only run once
			if(this.dateList.get(i).hasRun && this.dateList.get(i).runOnce) { Reporter.info("AI", "RULE_TIMEOUT", "Rule \"" + this.dateRulesList.remove(this.dateList.remove(i--).ID).getClass().getSimpleName() + "\" was set to run once and is being removed"); }
		}
	}
	
	// Clears Rules
	protected final void clearRules()
	{
		// Clears the lists so it can be disposed of
		this.dateList.clear();
		// Both lists are cleared together so that no rule group is left without its date entry.
		this.dateRulesList.clear();
	}
	
	// Return if the date group contains rules
	protected final boolean containsRules() { return !this.dateList.isEmpty(); }
}
