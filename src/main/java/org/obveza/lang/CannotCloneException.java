/*
 * Runtime exception that reports itself through the GeneralException constructor at level 2, which
 * that constructor sends to Reporter.error under the title CANNOT_CLONE.
 */
package org.obveza.lang;

public final class CannotCloneException extends GeneralException
{
	// Variables.
	private static final long serialVersionUID = 34783247L; // UID.
	
	// Protocol function.
	@Override
	protected final byte errorLevel() { return 2; }
	@Override
	protected final String errorTitle() { return "CANNOT_CLONE"; }
	
	// Constructors.
	public CannotCloneException(String errorMessage) { super(errorMessage); }
	public CannotCloneException(Throwable errorTrigger) { super(errorTrigger); }
	public CannotCloneException(String errorMessage, Throwable errorTrigger) { super(errorMessage, errorTrigger); }
}
