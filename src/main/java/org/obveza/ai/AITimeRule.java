package org.obveza.ai;

import org.obveza.stat.Reporter;

/**
 * <p>
 * A timer used by a TimeGroup. It holds the amount of time that has to pass
 * between runs, the next time it may run and whether it runs only once.
 * </p>
 * 
 * @see       org.obveza.ai.AIRule
 * @see       org.obveza.ai.AITimeGroup
 */
final class AITimeRule {
	/**
	 * Counter used to hand out the next unique timer ID.
	 */
	private static int timeIDPool = 0;
	
	/**
	 * The timer time for this timed rule, set when created.
	 */
	protected final short timerTime;
	
	/**
	 * The unique ID of this timer.
	 */
	protected final int ID;
	
	/**
	 * The boolean run once value.
	 */
	protected final boolean runOnce;
	
	/**
	 * Controls if this rule has been run before.
	 */
	protected boolean hasRun;
	
	/**
	 * The time after which the rule may run next.
	 */
	private long lastTime;
	
	/**
	 * <p>
	 * Creates a new instance of this AITimeRule with the given run time.
	 * Do not use a time less than 1 or greater than a max of 32767.
	 * </p>
	 * 
	 * @param     RunTime Determines the amount of time, in seconds, that
	 *            passes between runs. This must fit in a short.
	 * 
	 * @throws    NumberFormatException Thrown by Reporter check
	 *            numbers if the runTime is not between 1 and 32767.
	 * 
	 * @see       org.obveza.stat.Reporter#checkNumberBetween(java.lang.String, int, int, int)
	 */
	protected AITimeRule(int RunTime) {
		this(RunTime, false);
	}
	
	/**
	 * <p>
	 * Creates a new instance of this AITimeRule with the given run time.
	 * Do not use a time less than 1 or greater than a max of 32767.
	 * </p>
	 * 
	 * @param     RunTime Determines the amount of time, in seconds, that
	 *            passes between runs. This must fit in a short.
	 * 
	 * @param     RunOnce When this method should only run once.
	 * 
	 * @throws    NumberFormatException Thrown by Reporter check
	 *            numbers if the runTime is not between 1 and 32767.
	 * 
	 * @see       org.obveza.stat.Reporter#checkNumberBetween(java.lang.String, int, int, int)
	 */
	protected AITimeRule(int RunTime, boolean RunOnce) {
		super();
		Reporter.checkNumberBetween("RunTime", RunTime, 1, Short.MAX_VALUE);
		timerTime = (short)RunTime;
		lastTime = System.currentTimeMillis() + (timerTime * 1000);
		ID = timeIDPool++;
		runOnce = RunOnce;
	}
	
	/**
	 * <p>
	 * Two AITimeRules are equal if they have the same ID.
	 * </p>
	 * 
	 * @see         java.lang.Object#equals(java.lang.Object)
	 */
	public final boolean equals(Object compareItem) {
		if (compareItem != null && compareItem instanceof AITimeRule && ((AITimeRule)compareItem).ID == ID) return true;
		return false;
	}
	
	/**
	 * <p>
	 * Generates a hash code from the ID and the timer time.
	 * </p>
	 * 
	 * @return      A generated hash code.
	 * 
	 * @see         java.lang.Object#hashCode()
	 */
	public final int hashCode() {
		return ID * (int)timerTime;
	}
	
	/**
	 * <p>
	 * Returns the string representation of this object, made of the hashcode
	 * and the ID.
	 * </p>
	 * 
	 * @return      This AITR object, converted to a string.
	 * 
	 * @see         java.lang.Object#toString()
	 */
	public final String toString() {
		return "AITR[" + Math.abs(this.hashCode()) + "]" + ID;
	}
	
	/**
	 * <p>
	 * Cloning is not supported; this always returns null.
	 * </p>
	 * 
	 * @return      Always null.
	 * 
	 * @see         java.lang.Object#clone()
	 */
	public final AITimeRule clone() {
		return null;
	}
	
	/**
	 * <p>
	 * Returns true the period of time has passed and the rule can be run again
	 * if the rule is not marked to be run once.
	 * </p>
	 * 
	 * @return      True if this rule can be run at this time.
	 * 
	 */
	protected final boolean canRun() {
		if (hasRun && runOnce) return false;
		if (System.currentTimeMillis() > lastTime) {
			if (!runOnce) lastTime = System.currentTimeMillis() + (timerTime * 1000);
			if (!hasRun) hasRun = true;
			return true;
		}
		return false;
	}
}
