package org.obveza.mail;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.search.AndTerm;
import javax.mail.search.SubjectTerm;

import org.obveza.io.CRCStream;
import org.obveza.io.FileContainer;
import org.obveza.io.Item;
import org.obveza.io.ItemThread;
import org.obveza.io.Stream;
import org.obveza.lang.Manager;
import org.obveza.net.NetworkOutput;
import org.obveza.net.QeueItem;
import org.obveza.net.QeuePacket;
import org.obveza.stat.Reporter;
import org.obveza.types.Computer;
import org.obveza.types.Constants;
import org.obveza.types.Network;

/**
 * The e-mail counterpart of the network Tunnel: one thread that mails its queued items and files
 * to a mailbox and hands on the items polled from that mailbox as EmailPackets.
 */
public final class EmailServer extends ItemThread implements NetworkOutput {
	/** The session of the running server; null while no server runs. */
	protected static Session serverSession;
	private static EmailServer serverInstance;
	
	/** Milliseconds between two rounds of sending the queue and polling the mailbox. */
	private static final int SERVER_FETCH = 5000;
	
	private final Vector<EmailItem> sendQeue = new Vector<EmailItem>();
	private final String serverAddress;
	private Folder serverInbox;
	private boolean isSleeping;
	private Method receiveMethod; //public static void methodName(QeuePacket Packet){}
	private List<QeuePacket> receiveList;
	
	
	/**
	 * Starts the e-mail server, as Constants.startNetwork starts the Tunnel; it replaces any
	 * earlier server.
	 *
	 * @param SMTPSettings The SMTP settings the items are sent with.
	 * @param StoreSettings The IMAP or POP3 settings of the mailbox that is polled.
	 * @param Username The mailbox user.
	 * @param Password The mailbox password.
	 * @param MailAddress The mailbox address every item is mailed to and from.
	 */
	public static final synchronized void startServer(final EmailSettings SMTPSettings, final EmailSettings StoreSettings,
			final String Username, final String Password, final String MailAddress) {
		Reporter.checkNull("SMTPSettings", SMTPSettings);
		Reporter.checkNull("StoreSettings", StoreSettings);
		Reporter.checkString("Username", Username, false);
		Reporter.checkString("Password", Password, false);
		Reporter.checkString("MailAddress", MailAddress, false);
		if (SMTPSettings.settingsType != 0) { throw Reporter.throwFormat("This is not an SMTP settings object!"); }
		if (StoreSettings.settingsType == 0) { throw Reporter.throwFormat("This cannot be an SMTP settings object!"); }
		
		if (serverInstance != null) { serverInstance.stopThread(); }
		final Properties Settings = new Properties();
		SMTPSettings.setSettings(Settings);
		StoreSettings.setSettings(Settings);
		// Reading an item mail over IMAP leaves it unread for the other computers it is for.
		Settings.put("mail." + StoreSettings.getServerType() + ".peek", "true");
		serverSession = Session.getInstance(Settings, new Email.EmailAuth(Username, Password));
		serverInstance = new EmailServer(StoreSettings, Username, Password, MailAddress); }
	
	/**
	 * Tells whether the e-mail server runs.
	 *
	 * @return True if a server was started and its thread is alive.
	 */
	public static final boolean serverIsActive() {
		return (serverInstance != null && serverInstance.isEnabled()); }
	
	/**
	 * Returns the running e-mail server.
	 *
	 * @return The server instance, or null if none was started.
	 */
	public static final EmailServer getServerInstance() {
		return serverInstance; }
	
	
	//Send an item by mail ahead of the queue
	/**
	 * Mails an item to a computer ahead of the queue.
	 *
	 * @param Destination The computer name.
	 * @param ItemToSend The item.
	 * @return The queue entry.
	 */
	public static final QeueItem sendEmailItem(final String Destination, final Item ItemToSend) {
		return serverInstance.sendItem(Destination, ItemToSend); }
	/**
	 * Mails an item to a computer ahead of the queue.
	 *
	 * @param Destination The computer.
	 * @param ItemToSend The item.
	 * @return The queue entry.
	 */
	public static final QeueItem sendEmailItem(final Computer Destination, final Item ItemToSend) {
		return serverInstance.sendItem(Destination, ItemToSend); }
	/**
	 * Mails an item to a computer ahead of the queue.
	 *
	 * @param Destination The computer address.
	 * @param ItemToSend The item.
	 * @return The queue entry.
	 */
	public static final QeueItem sendEmailItem(final InetAddress Destination, final Item ItemToSend) {
		return serverInstance.sendItem(Destination, ItemToSend); }
	
	//Queue an item, joining a queued mail to the same receivers
	/**
	 * Queues an item for a computer.
	 *
	 * @param Destination The computer name.
	 * @param ItemToSend The item.
	 * @return The queue entry.
	 */
	public static final QeueItem addEmailQeue(final String Destination, final Item ItemToSend) {
		return serverInstance.addQeueItem(Destination, ItemToSend); }
	/**
	 * Queues an item for a computer.
	 *
	 * @param Destination The computer.
	 * @param ItemToSend The item.
	 * @return The queue entry.
	 */
	public static final QeueItem addEmailQeue(final Computer Destination, final Item ItemToSend) {
		return serverInstance.addQeueItem(Destination, ItemToSend); }
	/**
	 * Queues an item for a computer.
	 *
	 * @param Destination The computer address.
	 * @param ItemToSend The item.
	 * @return The queue entry.
	 */
	public static final QeueItem addEmailQeue(final InetAddress Destination, final Item ItemToSend) {
		return serverInstance.addQeueItem(Destination, ItemToSend); }
	/**
	 * Queues an item for the computers of a network.
	 *
	 * @param Destination The network.
	 * @param ItemToSend The item.
	 * @return The queue entry.
	 */
	public static final QeueItem addEmailQeue(final Network Destination, final Item ItemToSend) {
		Reporter.checkNull("Destination", Destination);
		return serverInstance.addQeue(new EmailGroup(Destination), ItemToSend); }
	/**
	 * Queues an item for a group of computers.
	 *
	 * @param Destination The group.
	 * @param ItemToSend The item.
	 * @return The queue entry.
	 */
	public static final QeueItem addEmailQeue(final EmailGroup Destination, final Item ItemToSend) {
		return serverInstance.addQeue(Destination, ItemToSend); }
	
	//Send a file by mail
	/**
	 * Mails a file to the same path on a computer.
	 *
	 * @param Destination The computer name.
	 * @param FilePath The file.
	 * @return The queue entry.
	 */
	public static final QeueItem sendEmailFile(final String Destination, final String FilePath) {
		return serverInstance.sendFile(Destination, FilePath); }
	/**
	 * Mails a file to a computer.
	 *
	 * @param Destination The computer name.
	 * @param FilePath The file.
	 * @param DestinationPath The path it is saved to.
	 * @return The queue entry.
	 */
	public static final QeueItem sendEmailFile(final String Destination, final String FilePath, final String DestinationPath) {
		return serverInstance.sendFile(Destination, FilePath, DestinationPath); }
	/**
	 * Mails a file to a computer.
	 *
	 * @param Destination The computer name.
	 * @param FilePath The file.
	 * @param DestinationPath The path it is saved to.
	 * @param CreateNew Create the file if missing.
	 * @return The queue entry.
	 */
	public static final QeueItem sendEmailFile(final String Destination, final String FilePath, final String DestinationPath, final boolean CreateNew) {
		return serverInstance.sendFile(Destination, FilePath, DestinationPath, CreateNew); }
	/**
	 * Mails a file to a computer.
	 *
	 * @param Destination The computer name.
	 * @param FilePath The file.
	 * @param DestinationPath The path it is saved to.
	 * @param CreateNew Create the file if missing.
	 * @param Append Append to the file.
	 * @return The queue entry.
	 */
	public static final QeueItem sendEmailFile(final String Destination, final String FilePath, final String DestinationPath, final boolean CreateNew, final boolean Append) {
		return serverInstance.sendFile(Destination, FilePath, DestinationPath, CreateNew, Append); }
	/**
	 * Mails a file to the same path on a computer.
	 *
	 * @param Destination The computer.
	 * @param FilePath The file.
	 * @return The queue entry.
	 */
	public static final QeueItem sendEmailFile(final Computer Destination, final String FilePath) {
		return serverInstance.sendFile(Destination, FilePath); }
	/**
	 * Mails a file to a computer.
	 *
	 * @param Destination The computer.
	 * @param FilePath The file.
	 * @param DestinationPath The path it is saved to.
	 * @return The queue entry.
	 */
	public static final QeueItem sendEmailFile(final Computer Destination, final String FilePath, final String DestinationPath) {
		return serverInstance.sendFile(Destination, FilePath, DestinationPath); }
	/**
	 * Mails a file to a computer.
	 *
	 * @param Destination The computer.
	 * @param FilePath The file.
	 * @param DestinationPath The path it is saved to.
	 * @param CreateNew Create the file if missing.
	 * @return The queue entry.
	 */
	public static final QeueItem sendEmailFile(final Computer Destination, final String FilePath, final String DestinationPath, final boolean CreateNew) {
		return serverInstance.sendFile(Destination, FilePath, DestinationPath, CreateNew); }
	/**
	 * Mails a file to a computer.
	 *
	 * @param Destination The computer.
	 * @param FilePath The file.
	 * @param DestinationPath The path it is saved to.
	 * @param CreateNew Create the file if missing.
	 * @param Append Append to the file.
	 * @return The queue entry.
	 */
	public static final QeueItem sendEmailFile(final Computer Destination, final String FilePath, final String DestinationPath, final boolean CreateNew, final boolean Append) {
		return serverInstance.sendFile(Destination, FilePath, DestinationPath, CreateNew, Append); }
	/**
	 * Mails a file to the same path on a computer.
	 *
	 * @param Destination The computer address.
	 * @param FilePath The file.
	 * @return The queue entry.
	 */
	public static final QeueItem sendEmailFile(final InetAddress Destination, final String FilePath) {
		return serverInstance.sendFile(Destination, FilePath); }
	/**
	 * Mails a file to a computer.
	 *
	 * @param Destination The computer address.
	 * @param FilePath The file.
	 * @param DestinationPath The path it is saved to.
	 * @return The queue entry.
	 */
	public static final QeueItem sendEmailFile(final InetAddress Destination, final String FilePath, final String DestinationPath) {
		return serverInstance.sendFile(Destination, FilePath, DestinationPath); }
	/**
	 * Mails a file to a computer.
	 *
	 * @param Destination The computer address.
	 * @param FilePath The file.
	 * @param DestinationPath The path it is saved to.
	 * @param CreateNew Create the file if missing.
	 * @return The queue entry.
	 */
	public static final QeueItem sendEmailFile(final InetAddress Destination, final String FilePath, final String DestinationPath, final boolean CreateNew) {
		return serverInstance.sendFile(Destination, FilePath, DestinationPath, CreateNew); }
	/**
	 * Mails a file to a computer.
	 *
	 * @param Destination The computer address.
	 * @param FilePath The file.
	 * @param DestinationPath The path it is saved to.
	 * @param CreateNew Create the file if missing.
	 * @param Append Append to the file.
	 * @return The queue entry.
	 */
	public static final QeueItem sendEmailFile(final InetAddress Destination, final String FilePath, final String DestinationPath, final boolean CreateNew, final boolean Append) {
		return serverInstance.sendFile(Destination, FilePath, DestinationPath, CreateNew, Append); }
	
	//Send a file by mail into a temporary file of the receiver
	/**
	 * Mails a file into a temporary file of a computer.
	 *
	 * @param Destination The computer name.
	 * @param FilePath The file.
	 * @return The queue entry.
	 */
	public static final QeueItem sendEmailTempFile(final String Destination, final String FilePath) {
		return serverInstance.sendTempFile(Destination, FilePath); }
	/**
	 * Mails a file into a temporary file of a computer.
	 *
	 * @param Destination The computer name.
	 * @param FilePath The file.
	 * @param CreateNew Create the file if missing.
	 * @return The queue entry.
	 */
	public static final QeueItem sendEmailTempFile(final String Destination, final String FilePath, final boolean CreateNew) {
		return serverInstance.sendTempFile(Destination, FilePath, CreateNew); }
	/**
	 * Mails a file into a temporary file of a computer.
	 *
	 * @param Destination The computer name.
	 * @param FilePath The file.
	 * @param CreateNew Create the file if missing.
	 * @param Append Append to the file.
	 * @return The queue entry.
	 */
	public static final QeueItem sendEmailTempFile(final String Destination, final String FilePath, final boolean CreateNew, final boolean Append) {
		return serverInstance.sendTempFile(Destination, FilePath, CreateNew, Append); }
	/**
	 * Mails a file into a temporary file of a computer.
	 *
	 * @param Destination The computer.
	 * @param FilePath The file.
	 * @return The queue entry.
	 */
	public static final QeueItem sendEmailTempFile(final Computer Destination, final String FilePath) {
		return serverInstance.sendTempFile(Destination, FilePath); }
	/**
	 * Mails a file into a temporary file of a computer.
	 *
	 * @param Destination The computer.
	 * @param FilePath The file.
	 * @param CreateNew Create the file if missing.
	 * @return The queue entry.
	 */
	public static final QeueItem sendEmailTempFile(final Computer Destination, final String FilePath, final boolean CreateNew) {
		return serverInstance.sendTempFile(Destination, FilePath, CreateNew); }
	/**
	 * Mails a file into a temporary file of a computer.
	 *
	 * @param Destination The computer.
	 * @param FilePath The file.
	 * @param CreateNew Create the file if missing.
	 * @param Append Append to the file.
	 * @return The queue entry.
	 */
	public static final QeueItem sendEmailTempFile(final Computer Destination, final String FilePath, final boolean CreateNew, final boolean Append) {
		return serverInstance.sendTempFile(Destination, FilePath, CreateNew, Append); }
	/**
	 * Mails a file into a temporary file of a computer.
	 *
	 * @param Destination The computer address.
	 * @param FilePath The file.
	 * @return The queue entry.
	 */
	public static final QeueItem sendEmailTempFile(final InetAddress Destination, final String FilePath) {
		return serverInstance.sendTempFile(Destination, FilePath); }
	/**
	 * Mails a file into a temporary file of a computer.
	 *
	 * @param Destination The computer address.
	 * @param FilePath The file.
	 * @param CreateNew Create the file if missing.
	 * @return The queue entry.
	 */
	public static final QeueItem sendEmailTempFile(final InetAddress Destination, final String FilePath, final boolean CreateNew) {
		return serverInstance.sendTempFile(Destination, FilePath, CreateNew); }
	/**
	 * Mails a file into a temporary file of a computer.
	 *
	 * @param Destination The computer address.
	 * @param FilePath The file.
	 * @param CreateNew Create the file if missing.
	 * @param Append Append to the file.
	 * @return The queue entry.
	 */
	public static final QeueItem sendEmailTempFile(final InetAddress Destination, final String FilePath, final boolean CreateNew, final boolean Append) {
		return serverInstance.sendTempFile(Destination, FilePath, CreateNew, Append); }
	
	
	//NetworkOutput methods
	@Override
	public final void wake() {
		if (isSleeping) { isSleeping=false; interrupt(); }}
	@Override
	public final void sleep() {
		isSleeping=true; }
	@Override
	public final void clearAll() {
		clearReceiver();
		clearReceiveMethod(); }
	@Override
	public final void clearReceiver() {
		receiveList = null; }
	@Override
	public final void clearReceiveMethod() {
		receiveMethod = null; }
	@Override
	public final void setReceiver(final List<QeuePacket> ReceiveList) {
		receiveList = ReceiveList; }
	@Override
	public final void setReceiveMethod(final String ReceiveClass, final String ReceiveMethodName) {
		Reporter.checkString("ReceiveClass", ReceiveClass, false);
		
		try { setReceiveMethod(Class.forName(ReceiveClass), ReceiveMethodName); }
		catch (final ClassNotFoundException Ex) {
			Reporter.error("GLOBAL", "CLASS_NOTFOUND", "The class \"" + ReceiveClass + "\" cannot be found!"); }}
	@Override
	public final void setReceiveMethod(final Class<?> ReceiveClass, final String ReceiveMethodName) {
		Reporter.checkNull("ReceiveClass", ReceiveClass);
		Reporter.checkString("ReceiveMethodName", ReceiveMethodName, false);
		
		try { receiveMethod = ReceiveClass.getMethod(ReceiveMethodName, QeuePacket.class); }
		catch (final SecurityException Ex) { Reporter.error("GLOBAL", "SECURITY_ERROR", Ex); }
		catch (final NoSuchMethodException Ex) {
			Reporter.error("GLOBAL", "CLASS_METHOD_NOTFOUND", "The method \"" +
				ReceiveMethodName + "\" in \"" + ReceiveClass.getSimpleName() + "\" cannot be found!"); }}
	
	@Override
	public final QeueItem sendItem(final String Destination, final Item ItemToSend) {
		Reporter.checkString("Destination", Destination, false);
		return sendQeue(new EmailItem(Destination, ItemToSend)); }
	@Override
	public final QeueItem sendItem(final Computer Destination, final Item ItemToSend) {
		Reporter.checkNull("Destination", Destination);
		return sendQeue(new EmailItem(Destination, ItemToSend)); }
	@Override
	public final QeueItem sendItem(final InetAddress Destination, final Item ItemToSend) {
		Reporter.checkNull("Destination", Destination);
		return sendQeue(new EmailItem(Destination, ItemToSend)); }
	@Override
	public final QeueItem addQeueItem(final String Destination, final Item ItemToSend) {
		Reporter.checkString("Destination", Destination, false);
		return addQeue(Destination, ItemToSend); }
	@Override
	public final QeueItem addQeueItem(final Computer Destination, final Item ItemToSend) {
		Reporter.checkNull("Destination", Destination);
		return addQeue(Destination, ItemToSend); }
	@Override
	public final QeueItem addQeueItem(final InetAddress Destination, final Item ItemToSend) {
		Reporter.checkNull("Destination", Destination);
		return addQeue(Destination, ItemToSend); }
	
	@Override
	public final QeueItem sendFile(final String Destination, final String FilePath) {
		return sendItem(Destination, new EmailFile(FilePath)); }
	@Override
	public final QeueItem sendFile(final String Destination, final String FilePath, final String DestinationPath) {
		return sendItem(Destination, new EmailFile(FilePath, DestinationPath)); }
	@Override
	public final QeueItem sendFile(final String Destination, final String FilePath, final String DestinationPath, final boolean CreateNew) {
		return sendItem(Destination, new EmailFile(FilePath, DestinationPath, CreateNew)); }
	@Override
	public final QeueItem sendFile(final String Destination, final String FilePath, final String DestinationPath, final boolean CreateNew, final boolean Append) {
		return sendItem(Destination, new EmailFile(FilePath, DestinationPath, CreateNew, Append)); }
	@Override
	public final QeueItem sendFile(final Computer Destination, final String FilePath) {
		return sendItem(Destination, new EmailFile(FilePath)); }
	@Override
	public final QeueItem sendFile(final Computer Destination, final String FilePath, final String DestinationPath) {
		return sendItem(Destination, new EmailFile(FilePath, DestinationPath)); }
	@Override
	public final QeueItem sendFile(final Computer Destination, final String FilePath, final String DestinationPath, final boolean CreateNew) {
		return sendItem(Destination, new EmailFile(FilePath, DestinationPath, CreateNew)); }
	@Override
	public final QeueItem sendFile(final Computer Destination, final String FilePath, final String DestinationPath, final boolean CreateNew, final boolean Append) {
		return sendItem(Destination, new EmailFile(FilePath, DestinationPath, CreateNew, Append)); }
	@Override
	public final QeueItem sendFile(final InetAddress Destination, final String FilePath) {
		return sendItem(Destination, new EmailFile(FilePath)); }
	@Override
	public final QeueItem sendFile(final InetAddress Destination, final String FilePath, final String DestinationPath) {
		return sendItem(Destination, new EmailFile(FilePath, DestinationPath)); }
	@Override
	public final QeueItem sendFile(final InetAddress Destination, final String FilePath, final String DestinationPath, final boolean CreateNew) {
		return sendItem(Destination, new EmailFile(FilePath, DestinationPath, CreateNew)); }
	@Override
	public final QeueItem sendFile(final InetAddress Destination, final String FilePath, final String DestinationPath, final boolean CreateNew, final boolean Append) {
		return sendItem(Destination, new EmailFile(FilePath, DestinationPath, CreateNew, Append)); }
	
	@Override
	public final QeueItem sendTempFile(final String Destination, final String FilePath) {
		return sendItem(Destination, new EmailFile(FilePath, true)); }
	@Override
	public final QeueItem sendTempFile(final String Destination, final String FilePath, final boolean CreateNew) {
		return sendItem(Destination, new EmailFile(FilePath, true, CreateNew)); }
	@Override
	public final QeueItem sendTempFile(final String Destination, final String FilePath, final boolean CreateNew, final boolean Append) {
		return sendItem(Destination, new EmailFile(FilePath, true, CreateNew, Append)); }
	@Override
	public final QeueItem sendTempFile(final Computer Destination, final String FilePath) {
		return sendItem(Destination, new EmailFile(FilePath, true)); }
	@Override
	public final QeueItem sendTempFile(final Computer Destination, final String FilePath, final boolean CreateNew) {
		return sendItem(Destination, new EmailFile(FilePath, true, CreateNew)); }
	@Override
	public final QeueItem sendTempFile(final Computer Destination, final String FilePath, final boolean CreateNew, final boolean Append) {
		return sendItem(Destination, new EmailFile(FilePath, true, CreateNew, Append)); }
	@Override
	public final QeueItem sendTempFile(final InetAddress Destination, final String FilePath) {
		return sendItem(Destination, new EmailFile(FilePath, true)); }
	@Override
	public final QeueItem sendTempFile(final InetAddress Destination, final String FilePath, final boolean CreateNew) {
		return sendItem(Destination, new EmailFile(FilePath, true, CreateNew)); }
	@Override
	public final QeueItem sendTempFile(final InetAddress Destination, final String FilePath, final boolean CreateNew, final boolean Append) {
		return sendItem(Destination, new EmailFile(FilePath, true, CreateNew, Append)); }
	
	
	//Thread methods
	@Override
	public final void run() {
		while (isAlive) {
			processQeue();
			try { readMessages(); } catch (final MessagingException Ex) { Reporter.error("EMAIL", "SERVER_FETCH", Ex); }
			try { Thread.sleep(isSleeping ? Integer.MAX_VALUE : SERVER_FETCH); } catch (final InterruptedException Ex) {} }
		if (serverInbox != null) { try { serverInbox.getStore().close(); } catch (final MessagingException Ex) {} }}
	@Override
	public final void stopThread() {
		// Ends the loop of run, which then closes the mailbox store; no server session is left.
		isAlive = false;
		if (serverInstance == this) { serverSession = null; }
		super.stopThread(); }
	@Override
	public final boolean equals(final Object compareItem) {
		return (compareItem instanceof EmailServer && compareItem.hashCode() == hashCode()); }
	@Override
	public final int hashCode() {
		return (serverAddress.hashCode() + Item.getHash(sendQeue) + Item.getBoolHash(isSleeping)); }
	@Override
	public final String toString() {
		return (new StringBuilder("EmailServer [")).append(serverAddress).append("]").toString(); }
	
	
	//Connect to the mailbox and start the thread
	private EmailServer(final EmailSettings StoreSettings, final String Username, final String Password, final String MailAddress) {
		serverAddress = MailAddress;
		
		try {
			final Store store = serverSession.getStore(StoreSettings.getServerType());
			store.connect(StoreSettings.getServer(), Username, Password);
			serverInbox = store.getFolder("INBOX");
			isAlive = true;
		} catch (final MessagingException Ex) { isAlive = false;
			Reporter.severe("EMAIL", "SERVER_FAIL", Ex); }
		
		setDaemon(false);
		setPriority(MIN_PRIORITY);
		setName("Email Server " + MailAddress);
		start(); }
	
	//Queue an entry ahead of the others
	private final QeueItem sendQeue(final EmailItem NewItem) {
		sendQeue.insertElementAt(NewItem, 0);
		return NewItem; }
	
	/**
	 * Queues an entry behind the others.
	 *
	 * @param NewItem The entry.
	 * @return The entry.
	 */
	private final QeueItem appendQeue(final EmailItem NewItem) {
		sendQeue.add(NewItem);
		return NewItem; }
	
	//Join a queued entry to the same receivers, else queue a new one
	private final QeueItem addQeue(final Object Destination, final Item ItemToSend) {
		Reporter.checkNull("ItemToSend", ItemToSend);
		for (int Z=0; Z<sendQeue.size(); Z++) {
			if (sendQeue.get(Z).equals(Destination) && sendQeue.get(Z).qeueAddItem(ItemToSend)) { return sendQeue.get(Z); }}
		
		if (Destination instanceof String) { return appendQeue(new EmailItem((String)Destination, ItemToSend)); }
		if (Destination instanceof Computer) { return appendQeue(new EmailItem((Computer)Destination, ItemToSend)); }
		if (Destination instanceof InetAddress) { return appendQeue(new EmailItem((InetAddress)Destination, ItemToSend)); }
		return appendQeue(new EmailItem((EmailGroup)Destination, ItemToSend)); }
	
	//Mail every entry queued now; a failed one is queued again until it runs out of attempts
	private final void processQeue() {
		for (int Z=sendQeue.size(); Z>0 && !sendQeue.isEmpty(); Z--) {
			final EmailItem itemToSend = sendQeue.remove(0);
			if (itemToSend.qeueIsCorrupted() || !Manager.checkFastPermission("networking-email-items")) { continue; }
			
			try {
				final Email mail = new Email(new EmailSession(serverSession));
				mail.addRecipient(serverAddress);
				mail.setFrom(serverAddress);
				// The group travels in the subject, since the item stream does not hold it.
				mail.setSubject("~" + itemToSend.receiverGroup.getGroupData());
				mail.setBody(itemToSend.getItemStream());
				if (itemToSend.getFilePacket() != null) { mail.addAttachment(itemToSend.getFilePacket().filePath()); }
				mail.send();
				itemToSend.setStatus(true);
			} catch (final MessagingException | IOException Ex) {
				Reporter.error("EMAIL", "SERVER_SEND", Ex);
				if (itemToSend.qeueAddAttempt()) { sendQeue.add(itemToSend); }}}}
	
	//Fetch the unread item mails
	private final void readMessages() throws MessagingException {
		if (!serverInbox.isOpen()) { serverInbox.open(Folder.READ_WRITE); }
		
		final Message[] messages = serverInbox.search(new AndTerm(Email.searchFlagTerms, new SubjectTerm("~")));
		serverInbox.fetch(messages, Email.fetchProfile);
		for (int Z=0; Z<messages.length; Z++) { receiveEmail(new Email(messages[Z])); }
		
		if (serverInbox.isOpen()) { serverInbox.close(false); }}
	
	//Hand on each item of a mail to this computer as an EmailPacket
	private final void receiveEmail(final Email Mail) {
		if (!Mail.containsItems() || !Manager.checkFastPermission("networking-email-items")) { return; }
		// A group seen before comes back expired, so it contains no computer.
		final EmailGroup group = new EmailGroup(Mail.getSubject().substring(1));
		if (!group.containsComputer(Constants.LOCAL)) { return; }
		// The mail stays unread for the other computers of its group.
		if (group.containsOnlyComputer(Constants.LOCAL)) { Mail.setRead(); }
		
		final CRCStream itemStream = Mail.getItemStream();
		try { try {
			// The sending computer comes first, then the items.
			final Item sender = Item.getNextItem(itemStream);
			final InetAddress senderAddress = (sender instanceof Computer) ? ((Computer)sender).getINet() : null;
			for (Item next = Item.getNextItem(itemStream); next != null; next = Item.getNextItem(itemStream)) {
				if (next instanceof FileContainer) { receiveFile(Mail, (FileContainer)next); }
				receivePacket(new EmailPacket(senderAddress, next)); }
		} finally { itemStream.close(); }
		} catch (final IOException Ex) { Reporter.error("EMAIL", "SERVER_RECEIVE", Ex); }}
	
	//Save the attached file where the file packet points
	private static final void receiveFile(final Email Mail, final FileContainer File) throws IOException {
		if (!Manager.checkFastPermission("networking-email-files") || Mail.getAttachment() == null) { return; }
		
		final Stream input = Stream.getFileInputStream(Mail.getAttachment());
		try {
			final Stream output = Stream.getFileOutputStream((File.fileIsTemp() ? Constants.createTempFile() : File.filePath()),
				File.fileIsNew(), File.fileIsAppend());
			try { input.readToStream(output); }
			finally { output.close(); }
		} finally { input.close(); }}
	
	private final void receivePacket(final EmailPacket Packet) {
		Reporter.info("EMAIL", "ITEM_RECEIVED", "Received Item: " + Packet.packetData.toString() + " by email");
		if (receiveMethod != null) {
			try { receiveMethod.invoke(null, Packet); }
			catch (final IllegalArgumentException | IllegalAccessException | InvocationTargetException Ex) { Reporter.error("EMAIL", "SERVER_RECEIVE", Ex); }}
		
		if (receiveList != null) { receiveList.add(Packet); } else { Constants.PACKETS.add(Packet); }}
	
}
