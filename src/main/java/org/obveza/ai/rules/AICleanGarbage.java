package org.obveza.ai.rules;

import org.obveza.ai.AIRule;
import org.obveza.net.QeuePacket;

/**
 * <p>
 * This AI rule forces the system garbage collector to clean out any items that
 * might still be sitting in the memory. This is used to prompt the system to
 * run a clean garbage method once it can.
 * </p>
 * 
 * @see       java.lang.System#gc()
 */
public final class AICleanGarbage extends AIRule {
	
	/**
	 * <p>
	 * Prompts the garbage collector to run. This is just a wrapper
	 * for System.gc() command.
	 * </p>
	 * 
	 */
	protected final void runRule(QeuePacket RecPacket) {
		System.gc();
	}
}
