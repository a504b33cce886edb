package org.obveza.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/** The {@code RuntimeStream} class object is used for storing
 * the output data and the return code of various processes.
 */
public final class RuntimeStream extends Item {

	// Shared ID for item classes
	public static final byte ITEM_CLASS_ID = 0x06;
	
	/** Holds the process return code, {@code -1} by default.
	 */
	private short inputCode;
	/** The output data received when reading the input stream.
	 * This will store all the data in memory.
	 */
	private byte[] inputData;
	
	
	/** {@code RuntimeStream} constructor used to create
	 * a runtime stream with the return code {@code -1}
	 * and no output data.
	 */
	public RuntimeStream() {
		this(-1);
	}
	
	/** {@code RuntimeStream} class constructor used to 
	 * create a new runtime stream that simply holds a return value
	 * and no output data.
	 * 
	 * @param ReturnCode The return code to store.
	 */
	public RuntimeStream(int ReturnCode) {
		this(ReturnCode, null);
	}
	
	/** {@code RuntimeStream} constructor used to read the
	 * item from a stream.
	 * 
	 * @param inStream Fully functional data stream ready to be read from.
	 */
	public RuntimeStream(Stream inStream) {
		super(ITEM_CLASS_ID, inStream);
	}
	
	/** {@code RuntimeStream} constructor used to store the
	 * data read from the given input stream with a return code of zero.
	 * 
	 * @param InputData The stream to read the output data from.
	 */
	public RuntimeStream(InputStream InputData) {
		this(0, InputData);
	}
	
	/** {@code RuntimeStream} class constructor used to create
	 * a new runtime stream data object storing the data read from an
	 * {@code InputStream} to its end and the given return code.
	 * If the stream cannot be read the item is set as corrupted.
	 * 
	 * @param ReturnCode A final value to associate in the return result data.
	 * @param InputData The stream to read the output data from, or {@code null}.
	 */
	public RuntimeStream(int ReturnCode, InputStream InputData) {
		super(ITEM_CLASS_ID);
		// Set the return number
		inputCode = (short)ReturnCode;
		// Read the input stream into memory
		if(InputData != null)
			try {
				inputData = RuntimeStream.readInput(InputData);
			}
			catch (IOException e) {
				// Corrupt this item
				setCorrupted();
			}
		else
			inputData = new byte[0];
	}
	
	/** {@code writeData} writes the output data held by this
	 * object into the given stream.
	 * 
	 * @param outStream The Stream to push byte data into.
	 */
	public final void writeData(Stream outStream) throws IOException {
		outStream.writeByteArray(inputData);
	}
	
	/** {@code getReturn} gets the current return value
	 * of the object storing its local process return code.
	 * 
	 * @return Returns the current return in a static short type.
	 */
	public final short getReturn() {
		return inputCode;
	}
	
	
	/** The following method creates a 32 bit hash of
	 * the return code and the output data.
	 */
	@Override
    public final int hashCode() {
		// Combine the return code and the data hash
		return (Math.abs(inputCode)+1) * (1 + getHash(inputData));
	}
	
	/** {@code getOutput} returns the current set of output data as a {@code String}.
	 * The default output characer set for Java Runtime is set by the JVM.
	 * 
	 * @return Returns the runtime generic string.
	 */
	public final String getOutput() {
		return new String(inputData);
	}
	
	/** Returns a string representation of the
	 * item and its return code.
	 */
	@Override
    public final String toString() {
		return "RuntimeStream(" + getItemID() + ") " + "[" + inputCode + "]";
	}
	
	/** The {@code getData} method is used to get the read
	 * data output from the common InputStream reading process.
	 * <p>The method returns a copy of the data.</p>
	 * 
	 * @return Returns the generic byte array.
	 */
	public final byte[] getData() {
		return Arrays.copyOf(inputData, inputData.length);
	}

	/** The following method implemented from the {@code Item} class
	 * reads the data of the object
	 * using the internal encoder resource.
	 */
	@Override
    protected final void readItem(Stream inStream) throws IOException {
		// Read the return code of the process
		inputCode = itemEnc.readShort(inStream);
		// Read the data using its length
		inputData = itemEnc.readBytes(inStream, itemEnc.readInteger(inStream));
	}

	/** The following method implemented from the {@code Item} class
	 * writes the data of the object
	 * using the internal encoder resource.
	 */
	@Override
    protected final void writeItem(Stream outStream) throws IOException {
		// Write the return code
		itemEnc.writeShort(outStream, inputCode);
		// Check if this has no data and block it from being written
		if(inputData != null) {
			// Write the data into the stream
			itemEnc.writeInteger(outStream, inputData.length);
			itemEnc.writeByteArray(outStream, inputData);
		}
		else
			itemEnc.writeInteger(outStream, 0);
	}
	
	
    @Override 
    protected final void setCorrupted() {
        // Reset the input code and dump this data to 0
        inputCode = -1;
        inputData = new byte[0];
    }
    
	/** {@code doClone} is called to replace the typical {@code clone}
	 * method performed by most systems. This method should create an instance copy
	 * of the instance calling component by passing the entire values between the data
	 * objects.
	 * 
	 * @return Returns this classes clone instance method.
	 */
	@Override
    protected final RuntimeStream doClone() {
		RuntimeStream cloneData = new RuntimeStream(inputCode);
		cloneData.inputData = inputData == null ? null : Arrays.copyOf(inputData, inputData.length);
		return cloneData;
	}
	
	
	/**
	 * Uses a {@code DataStream} and {@code ByteArrayOutputStream}
	 * to read the given input stream to its end and closes it afterwards.
	 * The output of a running process is read until the process closes it.
	 */
	private final static byte[] readInput(InputStream inFile) throws IOException {
		// Wrap the input stream
		Stream dataStream = new DataStream(inFile);
		// Check if this stream has an input, which is read to its end and not only what is available yet
		if(dataStream.isInput()) {
			// Create a resource buffer
			ByteArrayOutputStream cacheBuffer = new ByteArrayOutputStream();
			// Push the output of this stream
			try {
				dataStream.readToStream(cacheBuffer);
			}
			finally {
				// Close everything, also when the read fails
				dataStream.close();
				inFile.close();
			}
			cacheBuffer.close();
			// Return the buffer
			return cacheBuffer.toByteArray();
		}
		// Close the empty data stream
		dataStream.close();
		inFile.close();
		return new byte[0];
	}
}
