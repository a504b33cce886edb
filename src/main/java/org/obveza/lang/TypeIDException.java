package org.obveza.lang;

/**
 * This error should be thrown when an invalid class type is read from a stream object. The actual cause of this error is that the stream pointer did not point to the correct object type, and the
 * object could not be read into the given class. All of the methods that throw this exception, throw it just prior to reading any data past the type (Partial loading).
 */
public final class TypeIDException extends GeneralException
{

	/**
	 * The serialization ID.
	 */
	private static final long serialVersionUID = -2702533889921281319L;

	/**
	 * Creates a new error with the given description. This error can be thrown whenever the stream read from doesn't point to the correct type of object, and the type should be skipped.
	 * 
	 * @param Message
	 *            the description of the error
	 */
	public TypeIDException(final String Message)
	{
		super(Message);
	}

	/**
	 * Creates a new error with the given source that caused it.
	 * 
	 * @param T
	 *            the causing error
	 */
	public TypeIDException(final Throwable T)
	{
		super(T);
	}

	/**
	 * Creates a new error with the given description and the given trigger.
	 * 
	 * @param Message
	 *            the message to use
	 * @param T
	 *            the causing error
	 */
	public TypeIDException(final String Message, final Throwable T)
	{
		super(Message, T);
	}

	/**
	 * Returns the level 4.
	 * 
	 * @return 4
	 */
	@Override
	protected final byte errorLevel()
	{
		return 4;
	}

	/**
	 * Returns the name of the title.
	 * 
	 * @return &quot;{@code TYPEID_ACCESS}&quot; for the error name
	 */
	@Override
	protected final String errorTitle()
	{
		return "TYPEID_ACCESS";
	}
}
