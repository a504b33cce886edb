package org.obveza.types;

/**
 *    Interface that explicitly accesses the computer object as a stunted computer key.
 *    Expectes the byte and short values for this object.
 */
public interface ComputerKey {
	/**
	 *    Method should return the byte lower bits for this computer key.
	 *    This is the expectation for this class so make sure these bytes contain at least some value or else this will be one less computer identifying method.
	 */
	public byte getLowerID();
	/**
	 *    Method should return the short ID from this object.
	 *    This is an expectation for the ID to return a short value from the object.
	 */
	public short getID();

}
