/*
 * Routes outgoing items and files from AI rules either through the email server or through a held
 * NetworkOutput. Every public method asks sendAsEmail about the given packet. On true it calls the
 * matching static EmailServer method; otherwise it calls the same-named method on networkOutput
 * with the same arguments. The route is chosen afresh on each call, and the static networkTest
 * flag it reads is shared by all instances. networkOutput comes from the constructor or setOutput,
 * and it must be set before any call that falls to the network side.
 */
package org.obveza.ai;

import java.io.IOException;
import java.net.InetAddress;

import org.obveza.io.Item;
import org.obveza.mail.EmailPacket;
import org.obveza.mail.EmailServer;
import org.obveza.net.NetworkOutput;
import org.obveza.net.QeuePacket;
import org.obveza.types.Computer;

// Output for AI for Emails and Network
public final class AINetworkOutput
{
	// Test for Network
	protected static boolean networkTest = true;
	
	// Network Output
	public NetworkOutput networkOutput;
	
	// Item Email Send
	public final void sendItem(QeuePacket Packet, Item ItemToSend, String Destination)
	{
		// The packet only decides the route and is not forwarded. A null or non-email packet
		// always takes the network branch, so the destination string goes to networkOutput
		// unchanged.
		if(AINetworkOutput.sendAsEmail(Packet)) { EmailServer.sendEmailItem(Destination, ItemToSend); }
		else { this.networkOutput.sendItem(Destination, ItemToSend); }
	}
	
	// Item Email Send
	public final void sendItem(QeuePacket Packet, Item ItemToSend, Computer Destination)
	{
		// The routing is the same as in the String overload; only the destination type differs,
		// and it is handed to the chosen side as it is.
		if(AINetworkOutput.sendAsEmail(Packet)) { EmailServer.sendEmailItem(Destination, ItemToSend); }
		else { this.networkOutput.sendItem(Destination, ItemToSend); }
	}
	
	// Item Email Send
	public final void sendItem(QeuePacket Packet, Item ItemToSend, InetAddress Destination)
	{
		// When networkTest is on, this call waits for the reachability check in sendAsEmail before
		// either branch starts sending.
		if(AINetworkOutput.sendAsEmail(Packet)) { EmailServer.sendEmailItem(Destination, ItemToSend); }
		else { this.networkOutput.sendItem(Destination, ItemToSend); }
	}
	
	// Item Email Send
	public final void addQeueItem(QeuePacket Packet, Item ItemToSend, String Destination)
	{
		// Queue variants use the same route test as the immediate sends. So, depending on server
		// state at the moment of the call, an item for one destination may be queued for email or
		// on the network.
		if(AINetworkOutput.sendAsEmail(Packet)) { EmailServer.addEmailQeue(Destination, ItemToSend); }
		else { this.networkOutput.addQeueItem(Destination, ItemToSend); }
	}
	
	// Item Email Send
	public final void addQeueItem(QeuePacket Packet, Item ItemToSend, Computer Destination)
	{
		// The Computer destination is queued on whichever side is chosen, with no conversion here.
		if(AINetworkOutput.sendAsEmail(Packet)) { EmailServer.addEmailQeue(Destination, ItemToSend); }
		else { this.networkOutput.addQeueItem(Destination, ItemToSend); }
	}
	
	// Item Email Send
	public final void addQeueItem(QeuePacket Packet, Item ItemToSend, InetAddress Destination)
	{
		// Each queue call runs its own route check, so consecutive queue calls with one packet can
		// land on different sides if reachability changes between them.
		if(AINetworkOutput.sendAsEmail(Packet)) { EmailServer.addEmailQeue(Destination, ItemToSend); }
		else { this.networkOutput.addQeueItem(Destination, ItemToSend); }
	}
	
	// File Email String
	public final void sendFile(QeuePacket Packet, String Destination, String FilePath)
	{
		// Only the destination and file path are forwarded; the email and network sides receive
		// identical arguments.
		if(AINetworkOutput.sendAsEmail(Packet)) { EmailServer.sendEmailFile(Destination, FilePath); }
		else { this.networkOutput.sendFile(Destination, FilePath); }
	}
	
	// Large File Email Send
	public final void sendFile(QeuePacket Packet, String Destination, String FilePath, String DestinationPath)
	{
		// DestinationPath is passed through unchanged to whichever side is picked.
		if(AINetworkOutput.sendAsEmail(Packet)) { EmailServer.sendEmailFile(Destination, FilePath, DestinationPath); }
		else { this.networkOutput.sendFile(Destination, FilePath, DestinationPath); }
	}
	
	// Large File Email Send
	public final void sendFile(QeuePacket Packet, String Destination, String FilePath, String DestinationPath, boolean CreateNew)
	{
		// CreateNew is passed through untouched; its effect belongs to the called method.
		if(AINetworkOutput.sendAsEmail(Packet)) { EmailServer.sendEmailFile(Destination, FilePath, DestinationPath, CreateNew); }
		else { this.networkOutput.sendFile(Destination, FilePath, DestinationPath, CreateNew); }
	}
	
	// Large File Email Send
	public final void sendFile(QeuePacket Packet, String Destination, String FilePath, String DestinationPath, boolean CreateNew, boolean Append)
	{
		// Append is forwarded alongside CreateNew in the same order on both branches.
		if(AINetworkOutput.sendAsEmail(Packet)) { EmailServer.sendEmailFile(Destination, FilePath, DestinationPath, CreateNew, Append); }
		else { this.networkOutput.sendFile(Destination, FilePath, DestinationPath, CreateNew, Append); }
	}
	
	// File Email Computer
	public final void sendFile(QeuePacket Packet, Computer Destination, String FilePath)
	{
		// This is the Computer-destination counterpart of the String file send, with the same
		// route test.
		if(AINetworkOutput.sendAsEmail(Packet)) { EmailServer.sendEmailFile(Destination, FilePath); }
		else { this.networkOutput.sendFile(Destination, FilePath); }
	}
	
	// Large File Email Send
	public final void sendFile(QeuePacket Packet, Computer Destination, String FilePath, String DestinationPath)
	{
		if(AINetworkOutput.sendAsEmail(Packet)) { EmailServer.sendEmailFile(Destination, FilePath, DestinationPath); }
		else { this.networkOutput.sendFile(Destination, FilePath, DestinationPath); }
	}
	
	// Large File Email Send
	public final void sendFile(QeuePacket Packet, Computer Destination, String FilePath, String DestinationPath, boolean CreateNew)
	{
		// The flag overloads differ from their shorter forms only in the arguments passed on; the
		// route decision ignores them.
		if(AINetworkOutput.sendAsEmail(Packet)) { EmailServer.sendEmailFile(Destination, FilePath, DestinationPath, CreateNew); }
		else { this.networkOutput.sendFile(Destination, FilePath, DestinationPath, CreateNew); }
	}
	
	// Large File Email Send
	public final void sendFile(QeuePacket Packet, Computer Destination, String FilePath, String DestinationPath, boolean CreateNew, boolean Append)
	{
		if(AINetworkOutput.sendAsEmail(Packet)) { EmailServer.sendEmailFile(Destination, FilePath, DestinationPath, CreateNew, Append); }
		else { this.networkOutput.sendFile(Destination, FilePath, DestinationPath, CreateNew, Append); }
	}
	
	// File Email Inet
	public final void sendFile(QeuePacket Packet, InetAddress Destination, String FilePath)
	{
		// This is the InetAddress file send; the destination object goes to EmailServer or
		// networkOutput as it is.
		if(AINetworkOutput.sendAsEmail(Packet)) { EmailServer.sendEmailFile(Destination, FilePath); }
		else { this.networkOutput.sendFile(Destination, FilePath); }
	}
	
	// Large File Email Send
	public final void sendFile(QeuePacket Packet, InetAddress Destination, String FilePath, String DestinationPath)
	{
		if(AINetworkOutput.sendAsEmail(Packet)) { EmailServer.sendEmailFile(Destination, FilePath, DestinationPath); }
		else { this.networkOutput.sendFile(Destination, FilePath, DestinationPath); }
	}
	
	// Large File Email Send
	public final void sendFile(QeuePacket Packet, InetAddress Destination, String FilePath, String DestinationPath, boolean CreateNew)
	{
		if(AINetworkOutput.sendAsEmail(Packet)) { EmailServer.sendEmailFile(Destination, FilePath, DestinationPath, CreateNew); }
		else { this.networkOutput.sendFile(Destination, FilePath, DestinationPath, CreateNew); }
	}
	
	// Large File Email Send
	public final void sendFile(QeuePacket Packet, InetAddress Destination, String FilePath, String DestinationPath, boolean CreateNew, boolean Append)
	{
		// This is the longest file overload; all five non-packet arguments are forwarded in order.
		if(AINetworkOutput.sendAsEmail(Packet)) { EmailServer.sendEmailFile(Destination, FilePath, DestinationPath, CreateNew, Append); }
		else { this.networkOutput.sendFile(Destination, FilePath, DestinationPath, CreateNew, Append); }
	}
	
	// File Email String
	public final void sendTempFile(QeuePacket Packet, String Destination, String FilePath)
	{
		// Temp-file sends follow the same route choice as sendFile, but they call the temp-file
		// methods on each side and take no DestinationPath.
		if(AINetworkOutput.sendAsEmail(Packet)) { EmailServer.sendEmailTempFile(Destination, FilePath); }
		else { this.networkOutput.sendTempFile(Destination, FilePath); }
	}
	
	// Large File Email Send
	public final void sendTempFile(QeuePacket Packet, String Destination, String FilePath, boolean CreateNew)
	{
		if(AINetworkOutput.sendAsEmail(Packet)) { EmailServer.sendEmailTempFile(Destination, FilePath, CreateNew); }
		else { this.networkOutput.sendTempFile(Destination, FilePath, CreateNew); }
	}
	
	// Large File Email Send
	public final void sendTempFile(QeuePacket Packet, String Destination, String FilePath, boolean CreateNew, boolean Append)
	{
		// CreateNew and Append reach either side in the same order they arrive.
		if(AINetworkOutput.sendAsEmail(Packet)) { EmailServer.sendEmailTempFile(Destination, FilePath, CreateNew, Append); }
		else { this.networkOutput.sendTempFile(Destination, FilePath, CreateNew, Append); }
	}
	
	// File Email Computer
	public final void sendTempFile(QeuePacket Packet, Computer Destination, String FilePath)
	{
		if(AINetworkOutput.sendAsEmail(Packet)) { EmailServer.sendEmailTempFile(Destination, FilePath); }
		else { this.networkOutput.sendTempFile(Destination, FilePath); }
	}
	
	// Large File Email Send
	public final void sendTempFile(QeuePacket Packet, Computer Destination, String FilePath, boolean CreateNew)
	{
		if(AINetworkOutput.sendAsEmail(Packet)) { EmailServer.sendEmailTempFile(Destination, FilePath, CreateNew); }
		else { this.networkOutput.sendTempFile(Destination, FilePath, CreateNew); }
	}
	
	// Large File Email Send
	public final void sendTempFile(QeuePacket Packet, Computer Destination, String FilePath, boolean CreateNew, boolean Append)
	{
		// This is the Computer-destination temp-file send with both flags, routed like the others.
		if(AINetworkOutput.sendAsEmail(Packet)) { EmailServer.sendEmailTempFile(Destination, FilePath, CreateNew, Append); }
		else { this.networkOutput.sendTempFile(Destination, FilePath, CreateNew, Append); }
	}
	
	// File Email Inet
	public final void sendTempFile(QeuePacket Packet, InetAddress Destination, String FilePath)
	{
		if(AINetworkOutput.sendAsEmail(Packet)) { EmailServer.sendEmailTempFile(Destination, FilePath); }
		else { this.networkOutput.sendTempFile(Destination, FilePath); }
	}
	
	// Large File Email Send
	public final void sendTempFile(QeuePacket Packet, InetAddress Destination, String FilePath, boolean CreateNew)
	{
		if(AINetworkOutput.sendAsEmail(Packet)) { EmailServer.sendEmailTempFile(Destination, FilePath, CreateNew); }
		else { this.networkOutput.sendTempFile(Destination, FilePath, CreateNew); }
	}
	
	// Large File Email Send
	public final void sendTempFile(QeuePacket Packet, InetAddress Destination, String FilePath, boolean CreateNew, boolean Append)
	{
		// This is the final InetAddress temp-file overload; the routing and forwarding are
		// unchanged from the shorter forms.
		if(AINetworkOutput.sendAsEmail(Packet)) { EmailServer.sendEmailTempFile(Destination, FilePath, CreateNew, Append); }
		else { this.networkOutput.sendTempFile(Destination, FilePath, CreateNew, Append); }
	}
	
	// Network Test for Emails
	public static final void setTestNetwork(boolean TestNetwork) { AINetworkOutput.networkTest = TestNetwork; }
	
	// Constructor
	public AINetworkOutput(NetworkOutput Output) { this.networkOutput = Output; }
	
	// Sets Network Output
	protected final void setOutput(NetworkOutput Output) { this.networkOutput = Output; }

	// Internal Check for AI
	private final static boolean sendAsEmail(QeuePacket Packet)
	{
		// Email is considered only when the email server reports itself active and the packet is
		// an EmailPacket. Any other case, including a null packet, returns false and selects the
		// network.
		if(EmailServer.serverIsActive() && Packet instanceof EmailPacket)
		{
			// With networkTest on, email is chosen only when the packet sender fails a
			// reachability check with timeout 1500. For example, an active server with an
			// unreachable sender gives true, and a reachable sender gives false. With networkTest
			// off, every email packet on an active server goes by email. An IOException from the
			// check falls back to the network route.
			try { return (AINetworkOutput.networkTest ? !Packet.packetSender.isReachable(1500) : true); }
			catch(IOException E) { return false; }
		}
		else { return false; }
	}
}
