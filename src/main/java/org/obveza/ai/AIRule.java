package org.obveza.ai;

import org.obveza.lang.Manager;
import org.obveza.net.NetworkOutput;
import org.obveza.net.QeuePacket;
import org.obveza.stat.Reporter;

// AI Rule
public abstract class AIRule
{
	// Should the rule run on a new thread than the AI
	private boolean runAsThread;
	
	// Equals Object
	public final boolean equals(Object compareItem)
	{
		if(this == compareItem) { return true; }
		return false;
	}
	
	// HashCode Object
	public final int hashCode()
	{
		// This is the identity hash from Object. Two separate instances of the same rule class
		// therefore stay distinct in a group, and removal by data targets the instance passed in.
		return super.hashCode();
	}
	
	// ToString Object
	public final String toString()
	{
		return ("AIR[" + Math.abs(this.hashCode()) + "]" + this.getClass().getSimpleName());
	}
	
	// Clone Object //THIS SHALL NOT CLONE!
	public final AIRule clone() { return null; }
	
	// Returns to be threaded
	public final AIRule threaded() { this.runAsThread = true; return this; }

	// Run AI Rule
	protected final void runAIRule(QeuePacket RecPacket)
	{
		// Only starting the thread is covered here. Anything thrown inside a threaded rule escapes
		// this catch.
		try
		{
			// Check if thread or not
			if(this.runAsThread) { new AIRuleThread(this, RecPacket).start(); }
			// Not Thread
			else { this.runRule(RecPacket); }
		}
		catch(Throwable E) { Reporter.error("AI", "RULE_FAILURE", E); }
	}
	
	// Rule
	protected abstract void runRule(QeuePacket RecPacket);
	
	// Get AI Output, checks for AI security
	protected final static AINetworkOutput subroutineOutput() { return Manager.checkFastPermission("ai-networking") ? Subroutine.sendOutput() : null; }
	
	// Get AI Network Output, checks for AI security
	protected final static NetworkOutput networkOutput() { return Manager.checkFastPermission("ai-networking") ? Subroutine.networkOutput() : null; }
}
