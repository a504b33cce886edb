package org.obveza.io;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/** A connection to a single keyed entry of a {@code StorageConnection}
 * library. The data is held in memory and saved together with the
 * library.
 */
public class StorageConnector extends Connection {
    
    /**
     * {@code storageParent} is the library this connector belongs to.
     */
    private final StorageConnection storageParent;
    /** The key name of this connector in the library. */
    protected final String storageName;
    /** {@code ByteArrayOutputStream} holding the stored data of this connector.
     */
    protected final ByteArrayOutputStream storageOutput;
    /** The input stream that will be created from the
     * stored data when the connection is opened for reading.
     * This is {@code null} until then.
     */
    private ByteArrayInputStream storageInput;
    

	/** This string path points to connections local path and where to file will be writen. */
	@Override
    public final String getConnectionPath() {
		return storageParent.storageFileLocation + "$" + storageName;
	}
	
	/** This returns a string representing the state of the current
	 * {@code StorageConnector}. The default method displays the
	 * connector name and the size of the data at the current object.
	 */
	@Override
    public final String toString() {
		return "StorageConnector [" + storageName + "&" + storageOutput.size() + "]";
	}
    
    /** Returns the connectors parent library.
     * 
     * @return {@code StorageConnection} this connector belongs to.
     */
    public final StorageConnection getLibrary() {
        return storageParent;
    }

	/** {@code StorageConnector} class constructor used to create a
	 * new empty connector for the given key name in the given library.
	 */
	protected StorageConnector(String KeyName, StorageConnection parent) {
		super(parent.storageFileLocation, true);
		// Set the key name
		storageName = KeyName;
		// Now store the following parent item
		storageParent = parent;
		// Create a new byte buffer
		storageOutput = new ByteArrayOutputStream();
	}
	
	/** {@code StorageConnector} class constructor used
	 * to create a new instance of the storage instance and apply
	 * data that has been saved to the following instance.
	 */
	protected StorageConnector(String KeyName, StorageConnection Connection, Stream inData) throws IOException {
		this(KeyName, Connection);
		// Now read the stored data
		readConnection(inData);
	}
	
	/** Closes the connection, saving the library after a write
	 * when the library is set to save on close.
	 */
	@Override
    protected final void close() throws IOException {
		// Close the current stream connection first, so a write is in the buffer before a save
		connectionInstance.close();
	    // Check if this has been locked in reading state
	    if(connectionIsReading) {
	        // Close the current internal input block
	        storageInput.close();
	        storageInput = null;
	    }
	    else if(storageParent.storageSaveClose)
	        // Save the library
	        storageParent.saveLibrary();
		// Decrease the number of open connections
		storageParent.storageConnections--;
	}

	
	/** This method creates a new input buffer
	 * block from the stored data.
	 */
	@Override
    protected final void openAsRead() throws IOException {
		// First add the connection state to the parent
		storageParent.storageConnections++;
		// Create a new input stream from the current byte array output
		storageInput = new ByteArrayInputStream(storageOutput.toByteArray());
		// Open the connection instance
		connectionInstance = new DataStream(storageInput);
	}
	
	/** This method opens the stored data buffer
	 * for writing.
	 */
	@Override
    protected final void openAsWrite() throws IOException {
		// Increase the number of open connections
		storageParent.storageConnections++;
		// A write replaces the stored data
		storageOutput.reset();
		// Create the output stream
		connectionInstance = new DataStream(storageOutput);
	}
	
	/**
	 * Reads the stored data of this connector from the
	 * library stream into the byte array.
	 * 
	 * @param inStream The library stream to read from.
	 * @throws IOException If the data could not be read.
	 */
	protected final void readConnection(Stream inStream) throws IOException {
		// Read the size of the stored data
		final int length = storageParent.storageFileEncoder.readInteger(inStream);
		// Only read when there is data
		if(length > 0) {
			// Read the data block of the current size
			byte[] bytes = storageParent.storageFileEncoder.readBytes(inStream, length);
			storageOutput.write(bytes);
		}
	}
	
	protected final void writeConnection(Stream outStream) throws IOException {
		// Write the size of the stored data
		storageParent.storageFileEncoder.writeInteger(outStream, storageOutput.size());
		// Write the stored data
		storageParent.storageFileEncoder.writeByteArray(outStream, storageOutput.toByteArray());
	}
}
