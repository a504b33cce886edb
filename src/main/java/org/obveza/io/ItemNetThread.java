package org.obveza.io;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.obveza.lang.Manager;
import org.obveza.stat.Reporter;

/** The {@code NetThread} custom class is used for listening
 * on a service port. This socket will always have a TCP connection,
 * but that may not be a constant connection.
 * The thread is started on creation when {@code setStart} allows it
 * and the manager grants the permission.
 * <p>This class also inhereits the {@code ItemThread} class.</p>
 */
public abstract class ItemNetThread extends ItemThread {

	/** The class port this thread listens upon. */
	protected final int portNumber;
	
	/** <p>{@code volatile} boolean flag value that is true
	 * when the network is availble to communicate,
	 * if this returns false there is no network connection detected.</p>
	 * <p>This variable is set when the server socket is created and
	 * cleared when it fails or the thread is stopped.</p> */
	protected volatile boolean isAvalible;
	
	/** An internal {@code java.net} {@code Socket}
	 * object used for sending data to a client.
	 */
	protected Socket dataOutputSocket;
	
	/** An internal {@code java.net} {@code ServerSocket}
	 * object listening on the class port. Data can be communicated using the
	 * {@code doData} method overwritten in this class.
	 */
	protected ServerSocket dataInputSocket;
	
	/** {@code ItemNetThread} class constructor used to
	 * create a new instance of an infinite network thread.
	 */
	protected ItemNetThread(int Port) {
		this(Port, 0);
	}
	
	/** {@code ItemNetThread} class constructor used to
	 * create a new instance of a network thread with an optional idle timeout.
	 */
	protected ItemNetThread(int Port, int Timeout) {
		super();
		portNumber = Port;
		
		// Setup the network connection on the port
		try {
			dataInputSocket = new ServerSocket(portNumber);
			if(Timeout > 0)
				dataInputSocket.setSoTimeout(Timeout);
			isAlive = true;
			isAvalible = true;
			// Report the thread creation
			Reporter.info("GLOBAL", "NETWORK_THREAD", "A new network thread subclass \"" + getClass().getSimpleName() + "\" was created on port: " + Port);
		}
		catch(IOException E) {
			// Fail the startup of the network thread
			isAlive = isAvalible = false;
			dataInputSocket = null;
			Reporter.critical("GLOBAL", "NETWORK_THREAD", E);
		}
		
		if(setStart() && Manager.checkFastPermission("io-netthreads"))
		    start();
	}
	
	/** Can be used to interrupt the current instance of data connected to
	 * this instance. This otherwise needs to be closed in the method
	 * {@code safeClose} which is called to finalize the data
	 * connection.
	 */
	@Override
    public final void interrupt() {
        super.interrupt();
    }
	
	/** {@code stopThread} interrupts the thread, marks it as no longer
	 * alive or available and then calls the {@code safeClose} method
	 * to close any open resources.
     */
	@Override
    public final void stopThread() {
        // First safely let go off the listener
        interrupt();
        isAlive = false;
        isAvalible = false;
        
        Reporter.info("NETWORK", "NETWORK_THREAD_CLOSE", "Closing network thread \"" + this.getName() + "\"");
        // Run the safe close method
        safeClose();
    }
	
	/** Overwrite of the Threader class primary method to
	 * listen for spawn or accept a TCP network connection.
	 */
	@Override
    public final void run() {
	    // Run through the doNetwork call
        while(isAlive) {
            try {
                doNetwork();
            }
            catch(IOException E) {
                // stopThread closes the listener on purpose, so only a thread still alive reports
                if(isAlive)
                    Reporter.critical("GLOBAL", "NETWORK_THREAD", E);
                if(dataInputSocket == null || dataInputSocket.isClosed()) {
                    // The listener is gone, so the connection cannot recover
                    isAlive = isAvalible = false;
                }
                else
                    // Enable the connections recovery
                    isAvalible = true;
            }
        }
	}
	
	/** The {@code isAvalible} returns a {@code boolean}
	 * representing if the class is allowed to establish a network connection.
	 */
	public final boolean isAvalible() {
		return isAvalible;
	}
	
	/** Verifies that this instance is equal to the other
	 * using the port number.
	 */
	@Override
    public final boolean equals(Object compareItem) {
		if(compareItem instanceof ItemNetThread)
			if(((ItemNetThread)compareItem).portNumber == portNumber)
				return true;
		return false;
	}
	
	/** This method returns the current socket port this thread
	 * is running upon.
	 * 
	 * @return Returns the running thread connection port.
	 */
	public final int getPortNumber() {
		return portNumber;
	}
	
	 /**
     * Returns a hash code value based on this class and the
     * super classes implementations this instance.
     * 
     * @return The baseline thread hashing value.
     */
    @Override
    public abstract int hashCode();
	
	
	/** The {@code toString} method is used to return
	 * a representation of this current classes state as a string.
	 */
	@Override
    public abstract String toString();
	
	/** This method is called when the Thread is stopped
     * through {@code stopThread} and must be able to handle null values.
     */
	protected abstract void safeClose();
	
	/** This method is called repeatedly while the thread is alive
	 * to handle the network connection.
	 * <p>If it throws an {@code IOException} the thread is marked as
	 * available again and this method is called once more while the
	 * listening socket is open.</p>
	 */
	protected abstract void doNetwork() throws IOException;
	
	/** This method should be the pass the raw output
	 * data value from the server the client.
	 */
	protected abstract void doData(Stream inputStream, InetAddress connection) throws IOException;

	/** Method is called on the creation of the thread object
	 * and this just allows the {@code java.lang.Thread} to be
	 * allows to start or delayed.
	 * 
	 * @return Returns {@code true} if the thread can now
	 * be started.
	 */
	protected abstract boolean setStart();
	
}
