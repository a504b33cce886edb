package org.obveza.io;

import java.io.IOException;

/** {@code ItemStorage} is an interface that allows
 * the subclass (like a threader) to store its own private
 * data into the active storage database. The interface allows
 * the class to create its own storage class encoder
 * information while the {@code StorageConnector}
 * simply houses the data.
 */
public interface ItemStorage {

	/** The {@code readStorage} method is called
	 * to read the stored data of the class from the library.
	 * 
	 * @param encodeData An already loaded {@code Encoder} instance
	 * for the current active library.
	 * @param libraryData An already open {@code Stream} instance
	 * to read from (its important to not close it).
	 */
	public abstract void readStorage(Encoder encodeData, Stream libraryData) throws IOException;

	
	/** The {@code writeStorage} method is called
	 * to allow the class to save its internal parameters
	 * into the library.
	 * 
	 * @param encodeData An already loaded {@code Encoder} instance
	 * for the current active library.
	 * @param libraryData An already open {@code Stream} instance
	 * to write into (its important to not close it).
	 */
	public abstract void writeStorage(Encoder encodeData, Stream libraryData) throws IOException;
	
}
