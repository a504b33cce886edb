/*
 * Base class for connections with exactly one open stream at a time, where a non-null
 * connectionInstance means "open". The public open methods check Manager permission and reject a
 * second open. They set the mode flag and then call the subclass hook, which must set
 * connectionInstance. closeConnection calls the subclass close only while open, then clears the
 * stream so the connection can be opened again.
 */
package org.obveza.io;

import java.io.IOException;

import org.obveza.lang.CannotCloneException;
import org.obveza.lang.Manager;
import org.obveza.stat.Reporter;

public abstract class Connection
{
	/**
	 * Fixed at construction; when false, writing is refused before the permission check runs.
	 */
	private final boolean isWritable;
	
	protected final String connectionPath;
	/**
	 * Set before the subclass hook runs, so the hook and close can tell which mode they serve.
	 */
	protected boolean connectionIsReading;
	protected Stream connectionInstance;
	
	protected abstract void close() throws IOException;
	protected abstract void openAsRead() throws IOException;
	protected abstract void openAsWrite() throws IOException;
	
	public final void closeConnection() throws IOException
	{
		// Closing a closed connection does nothing; if close throws, the stream stays set and the
		// connection still reports as open.
		if (connectionInstance != null)
		{
			close();
			connectionInstance = null;
		}
	}
	
	public final void openReadConnection() throws IOException
	{
		if (!Manager.checkPermission("io-dataconn-read"))
			throw new IOException("Reading \"DataConnections\" are not allowed under the current Manager configuration!");
			
		if (connectionInstance != null)
		{
			Reporter.error("IO", "CONNECTION_OPEN_READ", "Cannot open an already open connection!");
			throw new IOException("Cannot open an already open connection!");
		}
		
		// Set even if openAsRead then throws, which leaves the flag changed while nothing is open.
		connectionIsReading = true;
		openAsRead();
	}

	public final void openWriteConnection() throws IOException
	{
		if (!isWritable)
		{
			Reporter.error("IO", "CONNECTION_OPEN_WRITE", "This \"DataConnection\" subclass is unable to be written to!");
			throw new IOException("This \"DataConnection\" subclass is unable to be written to!");
		}
		
		if (!Manager.checkPermission("io-dataconn-write"))
			throw new IOException("Writing to \"DataConnections\" are not allowed under the current Manager configuration!");
		
		if (connectionInstance != null)
		{
			Reporter.error("IO", "CONNECTION_OPEN_WRITE", "Cannot open an already open connection!");
			throw new IOException("Cannot open an already open connection!");
		}
			
		connectionIsReading = false;
		openAsWrite();
	}
	
	public final boolean isReadable()
	{
		if (connectionInstance != null && connectionIsReading)
			return true;
			
		return false;
	}

	public final boolean isWritable()
	{
		// Needs both the write mode and the construction-time flag, as well as an open stream.
		if (connectionInstance != null && !connectionIsReading && isWritable)
			return true;
			
		return false;
	}

	public final boolean isConnected()
	{
		if (connectionInstance != null)
			return true;
			
		return false;
	}
	
	public final boolean isConnectionValid()
	{ return Stream.FileExists(connectionPath); }
	
	public final boolean equals(Object compareItem)
	{
		if (compareItem instanceof Connection)
		{
			// Because the mode flag is compared, opening the same connection in the other mode
			// changes its equality.
			if (((Connection)compareItem).connectionPath.equals(connectionPath) &&
				((Connection)compareItem).isWritable == isWritable && ((Connection)compareItem).connectionIsReading == connectionIsReading)
					return true;
		}
		
		return false;
	}
	
	/**
	 * A writable connection in read mode gives 2h+6 for path hash h; a read-only connection that
	 * was never opened for reading gives h+1.
	 */
	public final int hashCode()
	{
		// Uses the same fields as equals. The open stream is left out.
		return ((connectionPath.hashCode() * (isWritable ? 2 : 1)) + (connectionIsReading ? 6 : 1));
	}
	
	public abstract String toString();
	
	protected Connection(String ConnectionPath, boolean Writable)
	{
		Reporter.checkString("ConnectionPath", ConnectionPath, false);
		
		connectionPath = ConnectionPath;
		isWritable = Writable;
	}
	
	public final Stream getConnection()
	{ return connectionInstance; }
	
	public String getConnectionPath()
	{ return connectionPath; }
	
	/**
	 * Always throws, so no two objects can share an open stream.
	 */
	public final Connection clone()
	{ throw new CannotCloneException("\"DataConnection\" subclasses cannot be cloned!"); }
}
