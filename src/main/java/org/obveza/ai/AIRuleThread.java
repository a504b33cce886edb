package org.obveza.ai;

import org.obveza.net.QeuePacket;
import org.obveza.stat.Reporter;

// AI Rule Thread runner
final class AIRuleThread extends Thread
{
	// Threaded rule to run
	private final AIRule threadRule;
	// Packet for rule
	private final QeuePacket threadPacket;
	
	// Run
	public final void run()
	{
		Reporter.info("AI", "AI_RULE_THREAD", "AI Threaded rule for \"" + this.threadRule.toString() + "\" started!");
		// This calls runRule directly, not runAIRule, so the thread flag is not checked again and
		// no further thread is started. If runRule throws, the finished message is never logged.
		// Because the thread is a daemon, it may be cut off when the program exits.
		this.threadRule.runRule(this.threadPacket);
		Reporter.info("AI", "AI_RULE_THREAD", "AI Threaded rule for \"" + this.threadRule.toString() + "\" finished!");
	}
	
	// Equals Object
	public final boolean equals(Object compareItem)
	{
		if(this == compareItem) { return true; }
		return false;
	}
	
	// HashCode Object
	public final int hashCode()
	{
		return (this.threadRule.hashCode() - this.threadPacket.hashCode());
	}
	
	// ToString Object
	public final String toString()
	{
		return ("AITR[" + Math.abs(this.hashCode()) + "](" + this.threadRule.toString() + ")");
	}
	
	// Clone Object //THIS SHALL NOT CLONE!
	public final AIRuleThread clone() { return null; }
	
	// Constructor
	protected AIRuleThread(AIRule RuleData, QeuePacket RecPacket)
	{
		// Set rule to run
		this.threadRule = RuleData;
		// Set packet to use
		this.threadPacket = RecPacket;
		// This is a thread
		this.setName("AIRule Thread for \"" + this.threadRule.toString() + "\"");
		// Thread is a daemon
		this.setDaemon(true);
		// Lower priority
		this.setPriority(Thread.MIN_PRIORITY);
	}
}
