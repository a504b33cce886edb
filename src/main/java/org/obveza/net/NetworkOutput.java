/*
 * Declares how queued items and files are sent to remote targets. Each send operation takes its
 * target as a domain string, a Computer or an InetAddress, and returns a QeueItem. The other
 * methods wake or sleep the output and set or clear the receivers and the receive method.
 */
package org.obveza.net;

import java.net.InetAddress;
import java.util.List;

import org.obveza.io.Item;
import org.obveza.types.Computer;

public interface NetworkOutput
{
	public void wake();
	
	public void sleep();
	
	public void clearAll();
	
	public void clearReceiver();
	
	public void clearReceiveMethod();
	
	/**
	 * Receivers are given as a list of QeuePacket targets.
	 */
	public void setReceiver(final List<QeuePacket> Targets);
	
	/**
	 * The parse side is given either by name or as a Class, while handle is a String in both
	 * forms.
	 */
	public void setReceiveMethod(String parse, String handle);
	
	public void setReceiveMethod(Class<?> parse, String handle);

	/**
	 * sendItem and addQeueItem both take the same target forms together with an Item to send.
	 */
	public QeueItem sendItem(final String Domain, final Item referenceItem);
	
	public QeueItem sendItem(final Computer Target, final Item referenceItem);

	public QeueItem sendItem(final InetAddress Target, final Item referenceItem);

	public QeueItem addQeueItem(final String Domain, final Item referenceItem);
	
	public QeueItem addQeueItem(final Computer Target, final Item referenceItem);

	public QeueItem addQeueItem(final InetAddress Target, final Item referenceItem);
	

	/**
	 * The file overloads add, in order, an optional transfer path, then a CreateNew flag, then an
	 * append flag. The shorter forms leave these values to the implementation.
	 */
	public QeueItem sendFile(final String Domain, final String FilePath);
	
	public QeueItem sendFile(final String Domain, final String FilePath, final String transferPath);

	public QeueItem sendFile(final String Domain, final String FilePath, final String transferPath, final boolean CreateNew);

	public QeueItem sendFile(final String Domain, final String FilePath, final String transferPath, final boolean CreateNew, final boolean append);

	public QeueItem sendFile(final Computer Target, final String FilePath);
	
	public QeueItem sendFile(final Computer Target, final String FilePath, final String transferPath);

	public QeueItem sendFile(final Computer Target, final String FilePath, final String transferPath, final boolean CreateNew);

	public QeueItem sendFile(final Computer Target, final String FilePath, final String transferPath, final boolean CreateNew, final boolean append);

	public QeueItem sendFile(final InetAddress Target, final String FilePath);
	
	public QeueItem sendFile(final InetAddress Target, final String FilePath, final String transferPath);

	public QeueItem sendFile(final InetAddress Target, final String FilePath, final String transferPath, final boolean createNew);

	public QeueItem sendFile(final InetAddress Target, final String FilePath, final String transferPath, final boolean createNew, final boolean append);

	/**
	 * The temporary-file variants take no transfer path, only the optional CreateNew and append
	 * flags.
	 */
	public QeueItem sendTempFile(final String Domain, final String FilePath);
	
	public QeueItem sendTempFile(final String Domain, final String FilePath, final boolean CreateNew);

	public QeueItem sendTempFile(final String Domain, final String FilePath, final boolean CreateNew, final boolean append);

	public QeueItem sendTempFile(final Computer Target, final String FilePath);
	
	public QeueItem sendTempFile(final Computer Target, final String FilePath, final boolean CreateNew);

	public QeueItem sendTempFile(final Computer Target, final String FilePath, final boolean CreateNew, final boolean append);

	public QeueItem sendTempFile(final InetAddress Target, final String FilePath);
	
	public QeueItem sendTempFile(final InetAddress Target, final String FilePath, final boolean CreateNew);
	
	public QeueItem sendTempFile(final InetAddress Target, final String FilePath, final boolean CreateNew, final boolean append);
}
