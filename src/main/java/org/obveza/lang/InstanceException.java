/*
 * Runtime exception that reports itself through GeneralException at level 3, which goes to
 * Reporter.critical under the title FAILED_INSTANCE, with the cause preferred over the message.
 */
package org.obveza.lang;

public final class InstanceException extends GeneralException
{
	// Variables.
	private static final long serialVersionUID = -3396695223237431255L;
	
	// Protocol function.
	@Override
	protected final byte errorLevel() { return 3; }
	@Override
	protected final String errorTitle() { return "FAILED_INSTANCE"; }
	
	// Constructors.
	public InstanceException(String errorMessage) { super(errorMessage); }
	public InstanceException(Throwable errorTrigger) { super(errorTrigger); }
	public InstanceException(String errorMessage, Throwable errorTrigger) { super(errorMessage, errorTrigger); }
}
