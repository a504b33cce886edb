package org.obveza.lang;

import java.io.IOException;

import org.obveza.io.Item;
import org.obveza.io.Stream;

/**
 * This represents the way permissions can be obtained and controlled by the security manager. As auto-loading of items restricts which type of defaults the rule can load, there needs to be a few
 * different ways that rules can be loaded. Those ways involve creating a rule just using a bit state, as well as reading items straight from the stream. A rule can be saved to a stream (Of course).
 */
public abstract class ManagerRule extends Item
{

	/**
	 * Creates a new config based off the ID of the rule.
	 * 
	 * @param RuleBit
	 *            the ID of the rule
	 */
	protected ManagerRule(final int RuleBit)
	{
		super(RuleBit);
	}

	/**
	 * Copies the item from the stream into this object. This constructor is used when automatic methods are used. It is for internal use only.
	 * 
	 * @param RuleBit
	 *            the class ID of the manager rule
	 * @param inStream
	 *            the stream to read from
	 */
	protected ManagerRule(final int RuleBit, final Stream inStream)
	{
		super(RuleBit, inStream);
	}

	/**
	 * Clears the current list of items in the rule. The result of the rule may be different from what it is normally (For example, an inclusive list is cleared).
	 */
	public abstract void clearList();

	/**
	 * The list defined by the array is loaded into this rule. If any more default items need to be set for this rule, any {@code Object}s that aren't needed by this particular type of rule are
	 * ignored. There is no limit on the numbers of items that can be set. A check that {@code null} or empty array is important. Setting or removing a single item should be able to be done by
	 * obtaining the current list, adding the item to it, and then re-adding the array to the rule. The defaults should be loaded by the constructors.
	 * 
	 * @param ListData
	 *            the list of data to replace the current list with
	 */
	public abstract void setList(Object... ListData);

	/**
	 * Returns a hash code for this object. The value returned by this method is the type ID of the object times a constant of the name, this is created from the hash code of this class type. This
	 * may cause collisions in code, but two rules in different programs should never be put together in a database at the same time unless they are meant to overwrite each other.
	 * 
	 * @return the ID and the class code, multiplied together
	 */
	@Override
	public final int hashCode()
	{
		return this.getItemID() * this.getClass().hashCode();
	}

	/**
	 * Returns a string representation of this object. The format is &quot;ManagerRule&quot;, an open parenthesis, the item type ID, a close parenthesis, an open square brackets, the class name
	 * without the package defined before, and then a close bracket.
	 * 
	 * @return "ManagerRule(&lt;Type ID&gt;) [&lt;Class Name&gt;]"
	 * @see Object#toString()
	 */
	@Override
	public final String toString()
	{
		return new StringBuilder(64).append("ManagerRule(").append(this.getItemID()).append(") [").append(this.getClass().getSimpleName()).append("]").toString();
	}

	/**
	 * Reads the state of this rule from the stream by getting the specific bytes from the stream.
	 * 
	 * @param inStream
	 *            the stream to read from
	 * @throws IOException
	 *             if an IO exception occurred
	 */
	@Override
	protected abstract void readItem(Stream inStream) throws IOException;

	/**
	 * Writes the current state of the rule to the stream. This implements the method in the stream.
	 * 
	 * @param outStream
	 *            the stream to write to
	 * @throws IOException
	 *             if an IO exception happened
	 */
	@Override
	protected abstract void writeItem(Stream outStream) throws IOException;

	/**
	 * Sets the state of this rule to an invalid state. This is here just in the case that the rule needs to be corrupted at times, to prevent access. All this does is clears the list that is set so
	 * that {@code false} should be returned.
	 */
	@Override
	protected abstract void setCorrupted();

	/**
	 * Checks to see if the permission value is valid. This assumes it is {@code null} and the {@code ruleValid(Object[])} method is called.
	 * 
	 * @return {@code true} if this rule allows access
	 */
	protected final boolean ruleValid()
	{
		return this.ruleValid((Object[]) null);
	}

	/**
	 * Checks to see if the permission value is valid. If it is, this returns {@code true}, otherwise it returns {@code false}. Most of the time the rule will allow access if {@code true} was
	 * returned, but in some cases the method should return {@code false} to prevent the action from occurring for some other reason. The parameters that were passed into the security manager when
	 * the permission was checked are set.
	 * 
	 * @param RuleData
	 *            the data used in deciding the value of the rule
	 * @return {@code true} if this rule allows access
	 */
	protected abstract boolean ruleValid(Object... RuleData);

	/**
	 * Cloning is not supported for rules, so {@code null} is always returned.
	 * 
	 * @return {@code null}
	 */
	@Override
	protected final ManagerRule doClone()
	{
		return null;
	}
}
