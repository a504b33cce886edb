/*
 * Runs as an ItemAdvThread bound to a port number, picking a random port when none is given. Its
 * hash combines the port with the inherited socket, encoder, data and computer fields, and it
 * starts as a named, non-daemon, priority-4 thread.
 */
package org.obveza.net;

import org.obveza.io.ItemAdvThread;
import org.obveza.types.Constants;

public final class AdvancedTunnel extends ItemAdvThread {
	
	public AdvancedTunnel()
	{
		// nextInt(8000) returns 0 to 7999, so the port falls between 1000 and 8999.
		this(1000 + Constants.RNG.nextInt(8000)); // Use a random port
	}
	
	public AdvancedTunnel(int PortNumber)
	{
		super(PortNumber);
	}
	
	public AdvancedTunnel(int PortNumber, boolean FlushWrite)
	{
		super(PortNumber, FlushWrite);
	}
	
	@Override
	public final int hashCode()
	{
		return portNumber * ((dataInputSocket != null ? dataInputSocket.hashCode() : 0) +
				(streamEnc != null ? streamEnc.hashCode() : 0) + (streamData != null ? streamData.hashCode() : 0) + (
				streamComputer != null ? streamComputer.hashCode() : 0));
	}
	
	@Override
	public final String toString()
	{
		return new StringBuilder("ATUN[").append(Math.abs(hashCode())).append("]").append(portNumber).toString();
	}

	@Override
	protected final boolean setThreadStart() {

		setDaemon(false);
		setPriority(4);
		setName(new StringBuilder("Advanced Tunnel ").append(toString()).toString());
		return true;
	}
}
