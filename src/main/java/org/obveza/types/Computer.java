package org.obveza.types;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Enumeration;

import org.obveza.io.Item;
import org.obveza.io.Stream;
import org.obveza.lang.InstanceException;
import org.obveza.net.NetworkOutput;
import org.obveza.net.Packet;
import org.obveza.net.QeueItem;
import org.obveza.stat.Reporter;

/**
 *    The Class Computer is used for indicating a computers ID and properties,
 *    used for making sure computers are tracked properly through the data packets within a network.
 */
public final class Computer extends Item implements ComputerKey {

	/**
	 * Class identifier passed to every Item superclass constructor call in this class.
	 */
	public static final byte ITEM_CLASS_ID = 1;

	/**
	 * Looked up once at class load. Either may be null, and convIPbyte then falls back to
	 * InetAddress for that version.
	 */
	private static final Method CONVERT_IP4_METHOD = createIPCoversionMethod(true); 
	private static final Method CONVERT_IP6_METHOD = createIPCoversionMethod(false);
	
	private boolean hasSoftware;
	private boolean isCorrupted;
	private short ID;
	private long MACAddr;
	private byte[] IPAddr;
	private byte[] Name;

	/**
	 *    Base constructor for this class. Will construct the class with the base information, or set as corrupted.
	 *    @param inStream is the stream that will construct the class.
	 */
	public Computer(Stream inStream) {
		super(ITEM_CLASS_ID, inStream);
		// These fields have no initializers, so whatever the superclass constructor stored in them
		// is kept. The ID must be derived after that.
		this.ID = Network.createCompID(this.Name, this.IPAddr);
	}
	/**
	 *    Constructor used for getting computer data from another source.
	 *    @param IPData is the internet address that this object will construct from.
	 */
	public Computer(InetAddress IPData) {
		super(ITEM_CLASS_ID);
		try{
			// A null IPData throws here and leaves the object corrupted, with placeholder address
			// and name.
			IPAddr = IPData.getAddress();
			Name = Network.createCompBytes(IPData.getHostName());
			hasSoftware = false;
			isCorrupted = false;
			MACAddr = 0;
		}catch(NullPointerException E) {
			setCorrupted();
		}
		// Outside the try, so a corrupted object still gets an ID, built from the placeholders.
		ID = Network.createCompID(Name,IPAddr);
	}

	/**
	 *    Method to update the info of two items. Will only work if equals returns true from both sides.
	 *    This is does not have to last, but is filled with the variables of this class, just set equal to one another.
	 *    No parsing performed, simply uses the variables available.
	 *    @param thisPC is the comp class to update from.
	 */
	public final void updateInfo(Computer thisPC) {
		// Only matching computers, by MAC or ID as equals decides, are updated. The arrays are
		// shared rather than copied, and isCorrupted is left unchanged.
		if (this.equals(thisPC)) {
			IPAddr = thisPC.IPAddr;
			Name = thisPC.Name;
			MACAddr = thisPC.MACAddr;
			hasSoftware = thisPC.hasSoftware;
			ID = Network.createCompID(Name, IPAddr);
		}
	}
	/**
	 *    Checks if the mac address is empty for this address. If so, then return true.
	 *    @return boolean indicating the status of the mac address.
	 */
	public final boolean isMACEmpty() {
		// Zero marks an unknown MAC; both the InetAddress constructor and setCorrupted store it.
		if (MACAddr == 0) {
			return true;
		}else {
			return false;
		}
	}
	/**
	 *    Method to determine if this object has software.
	 *    Will return if this computer has this framework pushed to it. 
	 *    This is not a corrupted statement. Will determine if the computer is a fundimental object and if
	 *    there was a problem with the ID of software. To determine the corrupted status, look at the isCorrupted
	 *    method.
	 * 		@return boolean indicating if the computer has software or not.
	 */
	public final boolean getStatus() {
		return hasSoftware;
	}
	/**
	 *    Method to check if this PC is IP6 or is normal IP address.
	 *    This accounts for the IP6 and IP4 formatting, so the actual IP address has to be called using the
	 *    the getAddress method, or not use this at all.
	 *    @return boolean indicating if the address has more than four bytes.
	 */
	public final boolean isIP6() {
		// Any address longer than four bytes counts as IPv6.
		if (IPAddr.length > 4) {
			return true;
		}else {
			return false;
		}
	}
	/**
	 *    Method to check if the object passed to this is the same as this object or not.
	 *    This will compare the MAC addresses when both are set, otherwise the IDs.
	 *    @param compareItem is the object to compare to this object.
	 *    @return boolean indicating if both are the same.
	 */
	@Override
	public final boolean equals(Object compareItem) {
		if (compareItem instanceof Computer) {
			// If either side lacks a MAC the IDs decide; otherwise only the MACs do.
			return (this.isMACEmpty() || ((Computer)compareItem).isMACEmpty() ? (this.ID == ((Computer)compareItem).ID) : this.MACAddr == ((Computer)compareItem).MACAddr);
		}else {
			return false;
		}
	}
	/**
	 *    Dynamic method that will get the lower ID from the Short ID.
	 *    This will check if the specific computer is the same from a provided key. Will only check half bytes of information.
	 *    @return byte lower bits from ID.
	 */
	public final byte getLowerID() {
		// Keeps the low 8 bits: an ID of 0x1234 gives 0x34.
		return (byte)(ID & 0xFF);
	}
	/**
	 *    Dynamic method that will allow access to the ID in the computer object.
	 *    This will get the value from the dynamic value from the computer object. Will not check
	 *    body uses, so be careful calling from too many places at the same instant as someone may
	 *    be updating the value instead. 
	 *    @return short value for this computer object based on the provided ID number from the provided sources.
	 */
	public final short getID() {
		return ID;
	}
	/**
	 *    Override from Object's hashcode method. This returns one fixed value for every computer,
	 *    since equals may match computers by MAC address or by ID.
	 *    @return indicating of the hashcode of this object.
	 */
	public final int hashCode() {
		// All computers share one hash code, so any two that equals matches always agree.
		return 0;
	}
	/**
	 *    Method to get the name from the name bytes.
	 *    This will get the name of the computer using this method,
	 *    will throw an error if marked as corrupt.
	 *    @return String of the name of the computer.
	 */
	public final String getName() {
		return Network.createCompName(Name);
	}
	/**
	 *    Method to get the IP address of this computer.
	 *    This will return the string of the bytes. Will not return the dynamically created but will
	 *    return the object turned into a string.
	 *    @return String with the IP address information.
	 */
	public final String getIP() {
		// The IPv6 branch reads exactly 16 bytes as eight groups, printed in hex without leading
		// zeros or zero compression. For example, bytes 0x00,0x0A give "a".
		if (IPAddr.length > 4) {
			StringBuffer buffer = new StringBuffer(40);
			for (int i = 0; i < 16; i+=2) {
				if (i > 0) {
					buffer.append(':');
				}
				buffer.append(Integer.toHexString(((IPAddr[i] & 0xFF) << 8 | (IPAddr[i + 1] & 0xFF))));
			}
			return buffer.toString();
		}
		// Masking turns signed bytes back to 0 to 255, so byte -64 prints as 192.
		return  (IPAddr[0] & 0xFF) + "." + (IPAddr[1] & 0xFF) + "." + (IPAddr[2] & 0xFF) + "." + (IPAddr[3] & 0xFF);
	}
	/**
	 *    Method to get the MAC address of this computer.
	 *    This will return the MAC address of the computer. Will always return the hex value. If out of the
	 *    range then will return a substring and be a long string.
	 *    @return MAC address of the computer.
	 */
	public final String getMAC() {
		// Hex digits in upper case without leading zeros, so a MAC of 0x0A1B is "A1B" before
		// expandString.
		return expandString(12,Long.toString(MACAddr, 16).toUpperCase());
	}
	/**
	 *    Override for toString. Will return the data based on the ID found and the name.
	 *    @return string with the data and the ID number.
	 */
	public final String toString() {
		return "Computer(" + this.getItemID() + ") [" + getName() + "&" + ID + "]";
	}
	/**
	 *    Method to return the raw IP address bytes of this computer.
	 *    @return byte array with the IP address of this object.
	 */
	public final byte[] getAddress() {
		return IPAddr;
	}
	/**
	 *    Method to return the internet address built from the IP address bytes.
	 *    @return InetAddress of this object, null if it cannot be created.
	 */
	public final InetAddress getINet() {
		try {
			// getByAddress accepts only 4 or 16 bytes. Other lengths make it throw
			// UnknownHostException, which gives null here.
			return InetAddress.getByAddress(IPAddr);
		} catch (UnknownHostException E) {
			return null;
		}
	}
	/**
	 *    Method that will ping this computer using the master network instance.
	 *    Will receate a ping request with the universal network instance.
	 *    @return QeueItem which is the created item from the output stream. Returns created all the time based on the current size.
	 */
	public final QeueItem ping() {
		// Uses the shared network instance only when it is active; otherwise this throws instead
		// of returning null.
		if (Constants.networkActive()) {
			return ping(Constants.NETWORK);
		}else {
			throw new InstanceException("NETWORK has not been intilized!");
		}
	}
	/**
	 *    Method that will ping a computer by setting the current object available in the packet stream.
	 *    Will place a packet into the packet stream which will determine the availability of scans.
	 *    @param Output is the stream packet to create this object in.
	 *    @return QeueItem which is the QeueItem made from the network output. Not NULL unless qeue is over flowed.
	 */
	public final QeueItem ping(NetworkOutput Output) {
		Reporter.checkNull("Output", Output);
		return Output.addQeueItem(this, Packet.PING_PACKET);
	}
	/**
	 *    Method that will ping a computer by setting the current object available in the packet stream.
	 *    Will place a packet into the packet stream which will determine the availability of scans.
	 *    This scan is a pingback, so a responsive item.
	 *    @return QeueItem which is the QeueItem made from the network output. Not NULL unless qeue is over flowed.
	 */
	public final QeueItem pingBack() {
		if (Constants.networkActive()) {
			return pingBack(Constants.NETWORK);
		}else {
			throw new InstanceException("NETWORK has not been intilized!");
		}
	}
	/**
	 *    Method that will ping a computer by setting the current object available in the packet stream.
	 *    Will place a packet into the packet stream which will determine the availability of scans.
	 *    this scan is a pingback, so a responsive item.
	 *    @param Output is the stream packet to create this object in.
	 *    @return QeueItem which is the QeueItem made from the network output. Not NULL unless qeue is over flowed.
	 */
	public final QeueItem pingBack(NetworkOutput Output) {
		Reporter.checkNull("Output", Output);
		return Output.addQeueItem(this, Packet.RESPONSE_PACKET);
	}
	/**
	 *    Method to return if the comparison computer is the local computer or different.
	 *    Will determine if the computerPC is the local computer based on the key comparison. Will allow
	 *    to the local computer information based on this.
	 *    @param comparePC is the pc to compare to the local pc.
	 *    @return boolean indicating if the comparison is correct.
	 */
	public static final boolean isLocal(Computer comparePC) {
		return Constants.LOCAL.equals(comparePC);
	}
	/**
	 *    Method to determine if the current system is Windows based.
	 *    @return boolean indicating if the system is windows or not.
	 */
	public static final boolean isWindows() {
		// Case-sensitive substring test on the os.name property.
		return (System.getProperty("os.name").contains("Windows"));
	}
	/**
	 *    Method to get the default prefix for the current network. This will be in the system in the range that the item is 0 - 32.
	 *    This is a system method. This might not work on some systems that do not have the ability to run this, so
	 *    it is expected that the file does not work properly.
	 *    @return short object indicating the range of the subnet.
	 */
	public static final short getLocalPrefix() {
		InterfaceAddress iAddr = null;
		try {
			// Any failure, including no interface for the address, ends in the catch and yields 0.
			NetworkInterface iface = NetworkInterface.getByInetAddress(InetAddress.getByName(getLocalIP()));
			// Takes the prefix of the interface's first address, which may be an IPv4 or IPv6
			// entry.
			iAddr = iface.getInterfaceAddresses().get(0);
			return iAddr.getNetworkPrefixLength();
		}catch (Exception E) {
			return 0;
		}
	}
	/**
	 *    Function that will convert a computer's netbios name to an ID.
	 *    This is a file format of the computer based on its name. Will be able to convert the computer using
	 *    a similar conversion of the other comp constructors.
	 *    @param ComputerName is the computer name to convert.
	 *    @return short which is the ID from the computer.
	 */
	public static final short convertNametoID(String ComputerName) {
		Reporter.checkString("ComputerName", ComputerName, false);
		return Network.createCompID(ComputerName);
	}
	/**
	 *    Function that will convert a computer's internet address to an ID.
	 *    This is a file format of the computer based on its name. Will be able to convert the computer using
	 *    a similar conversion of the other comp constructors.
	 *    @param ComputerAddress is the IPAddress to convert. This will use the netbios name, not the IP address. 
	 *    @return short which is the ID from the computer.
	 */
	public static final short convertNametoID(InetAddress ComputerAddress) {
		Reporter.checkNull("ComputerAddress", ComputerAddress);
		// getHostName may do a reverse lookup, so this can block on the network.
		return convertNametoID(ComputerAddress.getHostName());
	}
	/**
	 *    Determines the user name system property.
	 *    This will determine the current user name for this machine.
	 *    Will allow for getting the system user name. Will return null if it was unable to properly get the data from the system.
	 *    @return String object with the system user name, NULL if cannot be found.
	 */
	public static final String getUserName() {
		return System.getProperty("user.name");
	}
	/**
	 *    Method that will return the system user home. This will be based on the OS while running.
	 *    @return String which is the user root.
	 */
	public static final String getUserHome() {
		return System.getProperty("user.home");
	}
	/**
	 *    Method that will return a computer by its name. This will allow finding the object
	 *    by its name. This attempts to reach out over the network to resolve the computer.
	 *    For any name that cannot be resolved, will return a null item. It is advised to check for a null
	 *    when using this method. It is possible to have null objects used within this network.
	 *    @param ComputerName is the name to try and compare computers to.
	 *    @return Computer object that is generated from the network, or a created on from the network.
	 *    @throws NullPointerException when a name is passed that is null or a blank string.
	 */
	public static final Computer getByName(String ComputerName) {
		Reporter.checkString("ComputerName", ComputerName);
		try {
			Reporter.info("NETWORK", "COMPUTER_GET", "Using network to get Computer \"" + ComputerName + "\"");
			// The name lookup can block. Unknown names and denied lookups are reported and give
			// null.
			return new Computer(InetAddress.getByName(ComputerName));
		} catch (UnknownHostException E) {
			Reporter.error("GLOBAL", "COMPUTER_GET", E);
			return null;
		}catch (SecurityException E) {
			Reporter.error("GLOBAL", "COMPUTER_GET", E);
			return null;
		}
	}
	/**
	 *    Constructor that is used specifically for creating the local computer object.
	 *    Will construct this computer using the java specific calls to the system, along with other items.
	 *    Only local objects only.
	 */
	protected Computer() {
		super(ITEM_CLASS_ID);
		String localIP = getLocalIP();
		IPAddr = convIPbyte(localIP);
		Name = Network.createCompBytes(getLocalName());
		try {
			// A six-byte hardware address gives 12 hex digits, well within a long.
			MACAddr = Long.parseLong(getLocalMac(localIP),16);
		}catch (NumberFormatException E) {
			// Reached when the MAC text is empty or too long for a long. The value is 2^48 - 1,
			// all 48 bits set.
			MACAddr = 281474976710655L;//Theoretical highest mac address
		}
		hasSoftware = true;
		isCorrupted = false;
		ID = Network.createCompID(Name, IPAddr);
	}
	/**
	 *    Method that will read in the needed information into the object.
	 *    This will occur as the item is read into the class. Will explicitly read the MAC address, IP address,
	 *    name and software flag into the system. No corrupted information is considered.
	 *    @param inStream is the stream for this class.
	 *    @throws IOException if the stream goes down in any form.
	 */
	protected final void readItem(Stream inStream) throws IOException {
		// Read order must match writeItem exactly: MAC, IPv6 flag, 16 or 4 address bytes, name
		// length, name bytes, software flag. isCorrupted is never transferred.
		MACAddr = itemEnc.readLong(inStream);
		IPAddr = itemEnc.readBytes(inStream, (itemEnc.readBoolean(inStream) ? 16 : 4));
		Name = itemEnc.readBytes(inStream, itemEnc.readShort(inStream));
		hasSoftware = itemEnc.readBoolean(inStream);
	}
	/**
	 *    Method to write this item in the specific way to send out a packet with each object.
	 *    This will write the computer based on the provided bits and strings.
	 *    @param outStream is the stream to write this object to.
	 *    @throws IOException if anything fails.
	 */
	protected final void writeItem(Stream outStream) throws IOException {
		itemEnc.writeLong(outStream, MACAddr);
		// The reader takes 16 bytes when this is true and 4 otherwise, so IPAddr must be exactly
		// one of those lengths or the stream falls out of step.
		itemEnc.writeBoolean(outStream, (IPAddr.length > 4));
		itemEnc.writeByteArray(outStream, IPAddr);
		// The length travels as a short, so it holds name lengths up to 32767 bytes.
		itemEnc.writeShort(outStream, (short)Name.length);
		itemEnc.writeByteArray(outStream, Name);
		itemEnc.writeBoolean(outStream, hasSoftware);
	}
	/**
	 *    This will set this object as corrupted, replacing its address, name and MAC address
	 *    with placeholder values.
	 */
	protected final void setCorrupted() {
		// Placeholder address of four 255 bytes and a five-byte name. MAC 0 makes equals fall back
		// to the ID.
		IPAddr = new byte[]{(byte)255,(byte)255,(byte)255,(byte)255};
		Name = new byte[5];
		MACAddr = 0;
		hasSoftware = false;
		isCorrupted = true;
	}
	/**
	 *    Method that will determine if the current computer object is corrupted or not.
	 *    This is a strict check to see if this object is usable or not.
	 *    @return boolean that determines if the object is corrupted.
	 */
	protected final boolean isCorrupted() {
		return isCorrupted;
	}
	/**
	 *    Method to clone this object and return the created object.
	 *    This method returns a new instance of the object and will allow using the clone
	 *    feature.
	 *    @return Computer object identical to this object.
	 */
	protected final Computer doClone() {
		// Built from the resolved address, so if getINet returns null, the copy keeps the
		// corrupted placeholder address while the other fields are copied. Name is shared, not
		// copied.
		Computer copy = new Computer(getINet());
		copy.Name = Name;
		copy.MACAddr = MACAddr;
		copy.hasSoftware = hasSoftware;
		copy.isCorrupted = isCorrupted;
		copy.ID = ID;
		return copy;
	}
	/**
	 *    Gets the ip string and tries to convert the string to a byte array.
	 *    If the string is IP6 compatiable, then it will be processed with it. This is a relatively expensive action.
	 *    Try and limit the calls to this method.
	 *    @param String IPAddress to be converted.
	 *		@return byte array of the information.
	 */
	private static final byte[] convIPbyte(String IPAddress) {
		// A colon marks IPv6 text.
		if (IPAddress.indexOf(':') >= 0) {
			if (CONVERT_IP6_METHOD != null) {
				try {
					// A static method, so the target is null. The listed invocation failures fall
					// through to the lookup below.
					return (byte[])CONVERT_IP6_METHOD.invoke(null, IPAddress);
				}catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException E) {
					//Fall back to the InetAddress lookup below
				}
			}
			try {
				return InetAddress.getByName(IPAddress).getAddress();
			}catch (UnknownHostException E) {
				// Unresolvable IPv6 text gives 16 zero bytes rather than null.
				return new byte[16];
			}
		}
		if (CONVERT_IP4_METHOD != null) {
			try {
				return (byte[])CONVERT_IP4_METHOD.invoke(null, IPAddress);
			}catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException E) {
				//Fall back to the InetAddress lookup below
			}
		}
		try {
			return InetAddress.getByName(IPAddress).getAddress();
		}catch (UnknownHostException E) {
			// Same for IPv4, with 4 zero bytes.
			return new byte[4];
		}
	}

	/**
	 *    Method that will get the local computer name. If this cannot be done,
	 *    it will report the error and return 'noNameFound' as the return string.
	 *    @return String object which is the computer name.
	 */
	private static final String getLocalName() {
		try {
			return InetAddress.getLocalHost().getHostName();
		}catch (UnknownHostException E) {
			Reporter.error("GLOBAL","COMPUTER_GETNAME", E);
			// Fixed name used when the local host cannot be resolved.
			return "noNameFound";
		}
	}
	/**
	 *    Method that will get the local computer IP address. This can be dyanically found using a friendly
	 *    method. This will always return an IP address.
	 *    @return String that is the IP address of the local machine.
	 */
	private static final String getLocalIP() {
		try {
			Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
			Enumeration<InetAddress> addresses = null;
			InetAddress address = null;
			// Interfaces are scanned in the order the platform lists them; the first acceptable
			// address wins.
			while (interfaces != null && interfaces.hasMoreElements()) {
				addresses = interfaces.nextElement().getInetAddresses();
				while (addresses.hasMoreElements()) {
					address = addresses.nextElement();
					// An address whose text has a dot, meaning IPv4, is taken before the
					// link-local check below.
					if (!address.isLoopbackAddress() && address.getHostAddress().contains(".")) {
						return address.getHostAddress();
					}
					if (address.isLoopbackAddress() || address.isLinkLocalAddress()) {
						continue;
					}else  if (address.getHostAddress().startsWith("f") && address.getHostAddress().contains(":")) {
						return address.getHostAddress();
					}
				}
			}
		} catch (SocketException E) {
			Reporter.error("GLOBAL", "COMPUTER_GETIP", E);
		}
		// All-zero IPv6 text contains colons, so convIPbyte treats it as IPv6.
		return "0000:0000:0000:0000:0000:0000:0000:0000";
	}
	/**
	 *    Method that will be able to return the mac address while on the local computer system.
	 *    This will allow for more identification of this system without too much effort.
	 *    The file will return the mac address if it is possbile once needed.
	 *    If not this should not really matter too much, since this other ID can be used for identification.
	 *    Returns 000000000000 for an error.
	 *    @param IPAddress to get the address for.
	 *    @return String object which is the MAC address.
	 */
	private static final String getLocalMac(String IPAddress) {
		String mac;
		try {
			NetworkInterface iface = NetworkInterface.getByInetAddress(InetAddress.getByName(IPAddress));
			// A null interface or null hardware address throws NullPointerException, which is
			// caught below and turned into the zero string.
			byte[] mArray = iface.getHardwareAddress();
			StringBuffer sb = new StringBuffer();  
			for (byte i=0;i < mArray.length;i++) {
				// Two upper-case hex digits per byte, so 0x0A gives "0A" and six bytes make 12
				// characters.
				sb.append(String.format("%02X", mArray[i]));    		   
			}
			mac = sb.toString();
		}catch (Exception E) {
			Reporter.error("GLOBAL", "COMPUTER_GETMAC",E);
			mac = "000000000000";
		}
		return mac;
	}
	/**
	 *    Method that will get the conversion apparatus that is needed to convert the information needed.
	 *    This Method will attempt to get the methods in the still up to date but unsupported JVM functions.
	 *    If the method cannot be found, the error is reported and the InetAddress lookup is used instead.
	 *    @param IP4 is determines which version of the IP method to create. T will get the IP4 method and F will get the IP6 method.
	 * 		@return Method object that will be associated with the IPAddreUtil class, null if does not exist for whatever reason.
	 */
	private static final Method createIPCoversionMethod(boolean IP4) {
		try {
			// IPAddressUtil is an internal JDK class reached by reflection. A missing class or
			// method only prints a trace and falls through to the severe report.
			return Class.forName("sun.net.util.IPAddressUtil").getMethod((IP4 ? "textToNumericFormatV4" : "textToNumericFormatV6"), String.class);
		} catch (NoSuchMethodException E) {
			E.printStackTrace();
		} catch (SecurityException E) {
			E.printStackTrace();
		} catch (ClassNotFoundException E) {
			E.printStackTrace();
		}
		Reporter.severe("GLOBAL", "COMP_IPCONV", "Cannot get IP Converstion from IPAddressUtil! Reverting to old method!");
		return null;
	}
	

}
