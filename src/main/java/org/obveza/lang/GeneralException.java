/*
 * Base for runtime exceptions that log themselves as they are built. Each subclass supplies an
 * error level and a title. The two one-argument constructors pass on to the three-argument one,
 * which picks the matching Reporter method under the GLOBAL tag. Equality, hashing, message,
 * string form and clone are final here, so subclasses only choose the level and the title.
 */
package org.obveza.lang;

import org.obveza.stat.Reporter;

// Exception class, members are FINAL.
// Exceptions send themselves to Reporter on creation, by their error level.
public abstract class GeneralException extends RuntimeException
{
	// Variables.
	private static final long serialVersionUID = -4132012L; // UID.
	
	// SERIAL.
	@Override
	public final boolean equals (Object otherItem)
	{
		if (otherItem instanceof GeneralException)
		{
			// Equality rests only on hashCode, not on message or cause.
			if (this.hashCode() == otherItem.hashCode())
			{
				return true;
			}
		}
		
		return false;
	}
	@Override
	public final int hashCode() { return (int)(super.hashCode() * serialVersionUID); }
	@Override
	public final String toString() { return this.getClass().getName() + " : " + this.getMessage() + ((this.getCause() != null) ? " (" + this.getCause().toString() + ")" : ""); }
	@Override
	public final String getMessage() { return super.getMessage(); }
	@Override
	public final String getLocalizedMessage() { return super.getMessage(); }
	@Override
	public final GeneralException clone() { return null; }
	
	// Protocol.
	protected abstract byte errorLevel();
	protected abstract String errorTitle();
	
	// Constructors.
	protected GeneralException(String errorMessage)
	{
		this(errorMessage, null);
	}
	
	protected GeneralException(Throwable errorTrigger)
	{
		this(null, errorTrigger);
	}
	
	/**
	 * errorLevel and errorTitle run from this superclass constructor, before any subclass fields
	 * are set, so overrides must return values that need no instance state.
	 */
	protected GeneralException(String errorMessage, Throwable errorTrigger)
	{
		super(errorMessage, errorTrigger);
		
		// Reporter log - only ONE between [Message and Throwable].
		switch (errorLevel())
		{
			case 0:
				// The cause takes priority over the message. When both are null, nothing is
				// logged. Level 0 passes the cause's localized message, not the cause itself.
				if (errorTrigger != null)
					{ Reporter.info("GLOBAL", errorTitle(), errorTrigger.getLocalizedMessage()); }
				else if (errorMessage != null)
					{ Reporter.info("GLOBAL", errorTitle(), errorMessage); }
			break;
			case 1:
				if (errorTrigger != null)
					{ Reporter.warning("GLOBAL", errorTitle(), errorTrigger); }
				else if (errorMessage != null)
					{ Reporter.warning("GLOBAL", errorTitle(), errorMessage); }
			break;
			case 2:
				if (errorTrigger != null)
					{ Reporter.error("GLOBAL", errorTitle(), errorTrigger); }
				else if (errorMessage != null)
					{ Reporter.error("GLOBAL", errorTitle(), errorMessage); }
			break;
			case 3:
				if (errorTrigger != null)
					{ Reporter.critical("GLOBAL", errorTitle(), errorTrigger); }
				else if (errorMessage != null)
					{ Reporter.critical("GLOBAL", errorTitle(), errorMessage); }
			break;
			case 4:
				if (errorTrigger != null)
					{ Reporter.severe("GLOBAL", errorTitle(), errorTrigger); }
				else if (errorMessage != null)
					{ Reporter.severe("GLOBAL", errorTitle(), errorMessage); }
			break;
			// Any level outside 0 to 4 is logged as an error.
			default:
				if (errorTrigger != null)
					{ Reporter.error("GLOBAL", errorTitle(), errorTrigger); }
				else if (errorMessage != null)
					{ Reporter.error("GLOBAL", errorTitle(), errorMessage); }
		}
	}
}
