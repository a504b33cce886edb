package org.obveza.ai;

import org.obveza.io.TimeMesure;
import org.obveza.io.TimeStamp;

// A date entry that triggers a rule group
final class AIDateRule
{
	// Date Object
	protected final static TimeStamp dateObject = new TimeStamp();
	
	// ID pool for new rules
	private static int dateIDPool = 0;
	
	// Unique ID for hash and searches
	protected final int ID;
	// If the date should only run once
	protected final boolean runOnce;
	// All the time data
	protected final TimeStamp dateStore;
	// What increment needs to be added if there is no specified
	protected final TimeMesure dateIncrement;
	// Options for the RuleDate
	private final short[] userOpt;
	
	// If the rule has already been run - default is false
	protected boolean hasRun;
	
	// Constructor
	protected AIDateRule(TimeMesure Mesure, TimeStamp Stamp) { this(false, Mesure, Stamp, 0, 0); }
	
	// Constructor
	protected AIDateRule(boolean RunOnce, TimeMesure Mesure, TimeStamp Stamp) { this(RunOnce, Mesure, Stamp, 0, 0); }
	
	// Constructor
	protected AIDateRule(boolean RunOnce, TimeMesure Mesure, TimeStamp Stamp, int UserIndex, int UserTime)
	{
		// Set ID
		this.ID = dateIDPool++;
		// Run once, false by default
		this.runOnce = RunOnce;
		// The date to run the target at
		this.dateStore = Stamp;
		// The time increment mesure to increment dates to run
		this.dateIncrement = Mesure;
		// Set up user options
		this.userOpt = new short[2];
		// Values are narrowed to short. Anything outside -32768..32767 wraps; for example, 70000
		// becomes 4464.
		this.userOpt[0] = (short)UserIndex;
		this.userOpt[1] = (short)UserTime;
	}
	
	// Equals Object
	public final boolean equals(Object compareItem)
	{
		if(compareItem != null)
		{
			// Equality rests on ID alone. IDs come from a counter that each constructor call
			// increments, so an entry equals only itself.
			if(compareItem instanceof AIDateRule) { if(((AIDateRule)compareItem).ID == this.ID) { return true; } }
		}
		return false;
	}
	
	// HashCode Object
	public final int hashCode() { return (this.ID * this.dateStore.hashCode()); }
	
	// ToString Object
	public final String toString()
	{
		// This gives, for example, "AIDR[987]5", where 5 is the entry's ID.
		return ("AIDR[" + Math.abs(this.hashCode()) + "]" + this.ID);
	}
	
	// Clone Object //THIS SHALL NOT CLONE!
	public final AITimeRule clone() { return null; }
	
	// Return if the rule is able and has not ran yet or is set for but still can run again
	protected final boolean canRun()
	{
		// Check if already run and is set to run once
		if(this.hasRun && this.runOnce) { return false; }
		// Check if it is time to run, rule will update date if need be
		if(AIDateRule.dateObject.isTimeNewer(this.dateStore))
		{
			// Increment the date if the rule needs to run again
			if(!this.runOnce) { this.dateIncrement.getNewTime(this.userOpt[1], this.userOpt[0], this.dateStore); }
			// Set that it has been run
			if(!this.hasRun) { this.hasRun = true; }
			// Return that the rule has ran
			return true;
		}
		// Return that the rule was not run
		return false;
	}
}
