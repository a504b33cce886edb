package org.obveza.io;

import java.io.IOException;
import java.util.Hashtable;

import org.obveza.lang.CannotCloneException;
import org.obveza.stat.Reporter;
import org.obveza.types.Constants;

/** The {@code StorageConnection} is an internal
 * control system for all the {@code StorageConnector}
 * objects linked to this library. Each connector is
 * stored under a key name and all of them are saved together
 * into the library file.
 */
public class StorageConnection {
	
	/**
	 * This {@code HashTable} stores all the connectors of the library
	 * under their key names.
	 */
	private final Hashtable<String, StorageConnector> storageList;
	/**
	 * {@code storageFileLocation} stores the file location the storage
	 * data will be saved into.
	 */
	protected String storageFileLocation;
	
	/** {@code storageFileEncoder} stores the
	 * encoder used to read and write the library file.
	 */
	protected Encoder storageFileEncoder;
	
	/**
	 * Set to true when the library should be saved when a written
	 * connection is closed.
	 */
	protected boolean storageSaveClose;
	
	/** The number of connections currently open to this library. */
	protected int storageConnections;

	/** storage key used to create the encoder
	 * and written at the start of the library file.
	 */
	private byte storageEncodeByte;
	
	/** {@code StorageConnection} class constructor used to
	 * create a new storage connection object with the given
	 * file path.
	 * <p>If the storage cannot be loaded a empty storage will be created
	 * and ready to write the new file location the next time a save
	 * happens.</p>
	 * 
	 * @param FilePath The local library file to open to the following storage connector.
	 * @throws NullPointerException if the path is {@code null}.
	 * @throws IllegalArgumentException If the path is an empty {@code String}.
	 */
	public StorageConnection(String FilePath) {
		// Scan for a null and if it is this method will throw a runtime error
		Reporter.checkString("FilePath", FilePath, false);
		storageSaveClose = true;
		storageFileLocation = FilePath;
		storageList = new Hashtable<String, StorageConnector>();
		try{
			// Load the storage data
			generateStorage();
		}
		catch(IOException E) {
			Reporter.error("IO", "STORAGE_LIBRARY", "StorageLibrary at \"" + storageFileLocation + "\" is invalid!");
			
			// Invalid format state, this requires the creation of a new key
			storageEncodeByte = (byte)(70 + Constants.RNG.nextInt(45));
			// Setup the next encoder with the new keys
			storageFileEncoder = new Encoder(storageEncodeByte);
			// Clear the storage list to throw out invalid
			storageList.clear();
		}
	}
	
	/** Sets the local storage library
	 * so on close it always saves this storage
	 * library.
	 */
	public final void setSaveOnClose() {
		setSaveOnClose(true);
	}
	
	/**
	 * Saves all the connections
	 * in the storage library. Calling this will cause an I/O
	 * write event and all the data will be written to the
	 * file from the combined connections.
	 * 
	 * @throws IOException When the file has issues saving data.
	 */
	public final void saveLibrary() throws IOException {
		// Open the up the following file
		Stream libOutput = Stream.getZIPFileOutputStream(storageFileLocation, true);
		try {
		// First save the base key
		libOutput.writeByte(storageEncodeByte);
		// Second write the ABC into the stream
		storageFileEncoder.writeABC(libOutput);
		// Write the storage list size
		storageFileEncoder.writeInteger(libOutput, storageList.size());
		// Write the connections
		String[] nameData = storageList.keySet().toArray(new String[storageList.size()]);
		StorageConnector[] connectorData = storageList.values().toArray(new StorageConnector[storageList.size()]);
		// Process the update
		for(int x = 0; x < storageList.size(); x++) {
			// Write the name
			storageFileEncoder.writeString(libOutput, nameData[x]);
			// Save the internal properties of the data connection, its important the data write
			// happens after the keyname has been written
			connectorData[x].writeConnection(libOutput);
		}
		
		} finally {
			// Close the storage
			libOutput.close();
		}
		// Generate a new ABC
		storageFileEncoder.getNewABC();
        
        Reporter.info("IO", "STORAGE_LIBRARY_SAVE", "StorageLibrary at \"" + storageFileLocation + "\" saved");
	}
	
	/**
	 * Closes every {@code StorageConnector} still connected
	 * to this library without saving on each close and then
	 * saves the library once.
	 * 
	 * @throws IOException if the file has issues saving the
	 * primary file location.
	 */
	public final void closeLibrary() throws IOException {
		// Stop the clients
		Reporter.info("IO", "STORAGE_LIBRARY_SAVE", "StorageLibrary at \"" + storageFileLocation + "\" closed all connections!");
		// Create the connection list
		StorageConnector[] connections = storageList.values().toArray(new StorageConnector[storageList.size()]);
		// Remember the save on close state
		boolean savePending = storageSaveClose;
		storageSaveClose = false;
		try {
		// Loop though and shutdown the clients
		for(int x = 0; x < connections.length; x++)
			// Close the connection if its still open
			if(connections[x].isConnected())
				connections[x].closeConnection();
		} finally {
			// Restore the save on close state
			storageSaveClose = savePending;
		}
		
		// Write the data
		saveLibrary();
	}
	
	/** Sets if the library is saved when a written
     * connection is closed.
     * 
     * @param SaveOnClose can be set to {@code true} to always save a
     * library on a connection close or {@code false} to
     * disable the automatic save option.
     */
	public final void setSaveOnClose(boolean SaveOnClose) {
		storageSaveClose = SaveOnClose;
	}
	
	/** Returns {@code true} if the compared object
	 * is a {@code StorageConnection} with the same hash code.
	 */
	@Override
    public final boolean equals(Object compareItem) {
		if(compareItem instanceof StorageConnection)
			// Compare the hash code to the object
			if(compareItem.hashCode() == hashCode())
				return true;
		return false;
	}
	
	/** Returns the current number of active
	 * connections currently open to this library.
	 * 
	 * @return Returns the number of live connections open
	 * to this library object.
	 */
	public final int getCurrentConnections() {
		return storageConnections;
	}
	
	/** Returns the hash code using the library properties.
	 */
	@Override
    public final int hashCode() {
		return (storageConnections+1) * (Item.getBoolHash(storageSaveClose) + 1) + storageFileLocation.hashCode() + storageFileEncoder.hashCode();
	}
	
	/** Returns the library full filepath.
	 * 
	 * @return A string file location for the library.
	 */
	public final String getLibraryPath() {
		return storageFileLocation;
	}
	
	/** Returns a simple string representation
	 * of the current object state.
	 */
	@Override
    public final String toString() {
		return "StorageConnection" + " [" + storageConnections + "]";
	}
	
	/** This method returns the connector stored under the given key name
	* or creates and adds a new one if none exists.
	*
	* @param KeyName The name of the class or key to be found.
	* @return Returns the connection found or one that has just been created.
	*
	* @throws NullPointerException Thrown if the <tt>KeyName</tt> is {@code null}.
	* @throws IllegalArgumentException If the key name is an empty {@code String}.
	*/
	public final StorageConnector getStore(String KeyName) {
		// Null check for the key name
		Reporter.checkString("KeyName", KeyName);
		// Return the existing connector
		if(storageList.containsKey(KeyName))
			return storageList.get(KeyName);
		else {
			// A new connector is being created
			StorageConnector newConnect = new StorageConnector(KeyName, this);
			// Add the new connection
			storageList.put(KeyName, newConnect);
			return newConnect;
		}
	}
	
	/** Cloning is not supported.
	 */
	@Override
    public final StorageConnection clone() {
		// Does not support cloning
		throw new CannotCloneException("Cannot clone a set of I/O data!");
	}
	
	/** Loads the library file or prepares a new
	 * library if the file does not exist or has an invalid key.
	 * 
	 * @throws IOException Thrown if the library file cannot be read.
	 */
	private final void generateStorage() throws IOException {
		// If this file does not exist create it otherwise read from the file
		if(!Stream.FileExists(storageFileLocation)) {
			storageEncodeByte = (byte)(70 + Constants.RNG.nextInt(45));
			// Setup the next encoder with the new keys
			storageFileEncoder = new Encoder(storageEncodeByte);
			
			// Log the StorageLibrary creation
			Reporter.info("IO", "STORAGE_LIBRARY", "New StorageLibrary created at \"" + storageFileLocation + "\"!");
		}
		else {
			// Read the file from a zipped dataset
			Stream libInput = Stream.getZIPFileInputStream(storageFileLocation);
			try {
			// Load the key byte
			byte encData = libInput.readByte();
			// Check if this is a valid byte according to creation
			if(encData < 70) {
				// Invalid key, create a new key and encoder
				storageEncodeByte = (byte)(70 + Constants.RNG.nextInt(45));
				storageFileEncoder = new Encoder(storageEncodeByte);
				Reporter.error("IO", "STORAGE_LIBRARY", "StorageLibrary at \"" + storageFileLocation + "\" has an invalid key! Recreating list");
			}
			else {
				// Keep the key so it is written again on save
				storageEncodeByte = encData;
				// Setup the first encoder and immediately read the ABC
				storageFileEncoder = new Encoder(encData);
				storageFileEncoder.readABC(libInput);
				// Start reading the keys
				String keyName = null;
				StorageConnector storageCon = null;
				// Read the storage list size
				int listSize = storageFileEncoder.readInteger(libInput);
				for(int x = 0; x < listSize; x++) {
					// Read the keyName
					keyName = storageFileEncoder.readString(libInput);
					if(keyName != null) {
						// Load the storageConnector with its data
						storageCon = new StorageConnector(keyName,this, libInput);
						// Add the new connection into the list
						storageList.put(keyName, storageCon);
					}
				}
				Reporter.info("IO", "STORAGE_LIBRARY_LOAD", "StorageLibrary at \"" + storageFileLocation + "\" was loaded! (" + listSize + " entries)");
			}
			} finally {
				libInput.close();
			}
		}
	}
}
