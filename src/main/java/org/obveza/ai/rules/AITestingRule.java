package org.obveza.ai.rules;

import org.obveza.ai.AIRule;
import org.obveza.ai.Subroutine;
import org.obveza.io.DataStream;
import org.obveza.net.QeuePacket;
import org.obveza.stat.Reporter;
import org.obveza.stat.WriterHandle;

/**
 * <p>
 * A rule for testing that shuts down the process when it is run. It also
 * sets up writer handles on the reporters so their output is shown.
 * </p>
 * 
 * @see       org.obveza.ai.AIRule
 */
public final class AITestingRule extends AIRule {
	
	/**
	 * Sets up testing, including the shutdown rule in the subroutine.
	 * 
	 * @see        #intTesting(boolean)
	 */
	public static final void intTesting() {
		intTesting(false);
	}
	
	/**
	 * Sets up testing: adds writer handles to the global reporter and the
	 * AI, EMAIL, IO, GUI and NETWORK reporters.
	 * 
	 * @param        skipSubroutine If false, a testing rule is also added to
	 *            the subroutine as packet rule 120.
	 *            
	 * @see        org.obveza.ai.Subroutine
	 * @see        org.obveza.stat.Reporter
	 */
	public static final void intTesting(boolean skipSubroutine) {
		if (!skipSubroutine) Subroutine.getSubroutine().AddPacketRule(120, new AITestingRule());
		Reporter.getGlobal().addHandle(true, new WriterHandle(new DataStream()));
		Reporter.getReporter("AI").addHandle(true, new WriterHandle(new DataStream()));
		Reporter.getReporter("EMAIL").addHandle(true, new WriterHandle(new DataStream()));
		Reporter.getReporter("IO").addHandle(true, new WriterHandle(new DataStream()));
		Reporter.getReporter("GUI").addHandle(true, new WriterHandle(new DataStream()));
		Reporter.getReporter("NETWORK").addHandle(true, new WriterHandle(new DataStream()));
	}
	
	/**
	 * <p>
	 * Shuts down the system on receiving a command event.
	 * </p>
	 * 
	 */
	protected final void runRule(QeuePacket RecPacket) {
		System.exit(0);
	}
	
	/**
	 * <p>
	 * Creates a new instance of this rule.
	 * </p>
	 * 
	 */
	private AITestingRule() {
		super();
	}
}
