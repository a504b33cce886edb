/*
 * Polls a javax.mail folder on a background thread, turning each matching message into an Email.
 * Each email is passed to an optional public static receive method, then stored in the caller's
 * list or an internal vector, then deleted or marked read. Readers come only from the static
 * getReader factories. The constructor connects the store and starts the thread only when the
 * fetch permission is granted. sleep and wake switch the loop between its normal interval and an
 * indefinite wait, and interrupt shuts the connection and ends the loop.
 */
package org.obveza.mail;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Store;

import org.obveza.io.ItemThread;
import org.obveza.lang.Manager;
import org.obveza.stat.Reporter;

public final class EmailReader extends ItemThread {
	/**
	 * Shared by all readers: the settings-based getReader fills it, the constructor clones it, and
	 * it is cleared after each construction, so the synchronized factories keep readers from
	 * mixing settings.
	 */
	private static final Properties readerSettings = new Properties();
	/**
	 * Holds fetched emails only while no receiver list is set; getNextEmail and the other getters
	 * read from here.
	 */
	private final Vector<Email> readerInternal = new Vector<Email>();
	private List<Email> readerList;

	private Method readerInvoke; //public static void methodName(Email Mail){}
	private boolean readerDelete;
	/**
	 * Volatile because other threads set it while run reads it between fetches.
	 */
	private volatile boolean readerSleep;
	/**
	 * Interval in seconds; run sleeps readerFetch*1000 milliseconds.
	 */
	private int readerFetch;
	private Folder readerInbox;
	
	//EmailReader methods
	public final void setDeleteRead(final boolean DeleteRead) {
		readerDelete=DeleteRead; }
	public final void setFetchRate(final int FetchMins) {
		Reporter.checkNumberBetween("FetchMins", FetchMins, 0, Short.MAX_VALUE);
		// Minutes become seconds, for example 15 becomes 900.
		readerFetch=60*FetchMins; }
	public final void setFetchRateInSec(final int FetchSeconds) {
		Reporter.checkNumberBetween("FetchMins", FetchSeconds, 0, Short.MAX_VALUE);
		readerFetch=FetchSeconds; }
	@Override
	public final void interrupt() {
		// The folder closes without expunging, then the store connection is dropped.
		try { if (readerInbox != null && readerInbox.isOpen()) { readerInbox.close(false); }} catch (final MessagingException Ex) {}
		try { if (readerInbox != null) { readerInbox.getStore().close(); }} catch (final MessagingException Ex) {}
		
		// Cleared before the thread is interrupted, so the loop exits when its sleep breaks.
		isAlive = false;
		super.interrupt(); }
	public final void sleep() {
		readerSleep=true; }
	public final void wake() {
		final boolean wasSleeping = readerSleep;
		readerSleep=false;
		// The interrupt is sent only when the reader was sleeping, which ends the long wait so the
		// loop fetches at once; an awake reader keeps its normal schedule.
		if (wasSleeping) { super.interrupt(); }}
	
	//Receiver methods
	public final void clearAll() {
		clearReceiver();
		clearReceiveMethod(); }
	public final void clearReceiver() {
		readerList = null; }
	public final void clearReceiveMethod() {
		readerInvoke = null; }
	public final void setReceiver(final List<Email> ReceiveList) {
		readerList = ReceiveList; }
	public final void setReceiveMethod(final String ReceiveClass, final String ReceiveMethodName) {
		Reporter.checkString("ReceiveClass", ReceiveClass, false);
		
		try { setReceiveMethod(Class.forName(ReceiveClass), ReceiveMethodName); }
		catch (final ClassNotFoundException Ex) {
			// A missing class is reported rather than thrown, and the current receive method is
			// left unchanged.
			Reporter.error("GLOBAL", "CLASS_NOTFOUND", "The class \"" + ReceiveClass + "\" cannot be found!"); }}
	public final void setReceiveMethod(final Class<?> ReceiveClass, final String ReceiveMethodName) {
		Reporter.checkNull("ReceiveClass", ReceiveClass);
		Reporter.checkString("ReceiveMethodName", ReceiveMethodName, false);
		
		// Only a public method taking a single Email is found; because it is invoked with a null
		// target, it must also be static.
		try { readerInvoke = ReceiveClass.getMethod(ReceiveMethodName, new Class<?>[]{ Email.class }); }
		catch (final SecurityException Ex) { Reporter.error("GLOBAL", "SECURITY_ERROR", Ex); }
		catch (final NoSuchMethodException Ex) {
			Reporter.error("GLOBAL", "CLASS_METHOD_NOTFOUND", "The method \"" +
				ReceiveMethodName + "\" in \"" + ReceiveClass.getSimpleName() + "\" cannot be found!"); }}
	public final void clearInternalStore() {
		readerInternal.clear(); }	
	
	//Thread methods
	@Override
	public final void run() {
		while (isAlive) {
			// A failed fetch is reported and the loop carries on to its sleep.
			try { readMessages(); } catch (final MessagingException Ex) { Reporter.error("EMAIL", "READER_ERROR", Ex); }
			// At the largest rate, 32767 minutes or 1966020 seconds, the millisecond value still
			// fits in an int. An interrupt ends either wait, and the loop then re-checks isAlive.
			try { if (readerSleep) { Thread.sleep(Integer.MAX_VALUE); } else { Thread.sleep(readerFetch*1000); }} catch (final InterruptedException Ex) {} }}
	public final boolean isSleeping() {
		return readerSleep; }
	public final boolean containsMail() {
		return !readerInternal.isEmpty(); }
	
	//String methods
	@Override
	public final boolean equals(final Object compareItem) {
		// Two readers are equal when their hash codes match.
		if (compareItem != null && compareItem instanceof EmailReader) {
			if (compareItem.hashCode() == hashCode()) { return true; }}
		return false; }
	public final int getFetchRate() {
		return readerFetch; }
	public final int getUnreadCount() {
		// Folder errors give 0 instead of propagating.
		try { return readerInbox.getUnreadMessageCount(); } catch (final MessagingException Ex) { return 0; }}
	public final int getMessagesCount() {
		try { return readerInbox.getMessageCount(); } catch (final MessagingException Ex) { return 0; }}
	public final int getInternalCount() {
		return readerInternal.size(); }
	@Override
	public final int hashCode() {
		// Mixes the fetch rate, the sleep flag, the stored emails and the identities of the
		// receiver list and method.
		return ((readerFetch * (readerSleep ? 1 : 2))+
			readerInternal.hashCode()-(System.identityHashCode(readerList)+System.identityHashCode(readerInvoke)));}
	public final String getFolderName() {
		return readerInbox.getName(); }
	@Override
	public final String toString() {
		return (new StringBuilder("EmailReader(T) [")).append(readerInternal.size()).append("]").toString(); }
	
	//Message methods
	public final Email getNextEmail() {
		// Emails leave in arrival order, oldest first; null when empty.
		if (!readerInternal.isEmpty()) { return readerInternal.remove(0); }
		return null; }
	public final Email getEmail(final int Index) {
		// Vector.get throws ArrayIndexOutOfBoundsException for a bad index, which becomes null
		// here.
		try { return readerInternal.get(Index); } catch (final ArrayIndexOutOfBoundsException Ex) { return null; }}
	public final Email[] getAllEmails() {
		return readerInternal.toArray(new Email[]{}); }
	
	
	//Create an EmailReader with default fetch time and folder
	public static final synchronized EmailReader getReader(final EmailSession Session,
			final String Username, final String Password) {
		// Defaults are a 15-minute interval and the "Inbox" folder.
		return getReader(Session, Username, Password, 15, "Inbox"); }
	
	public static final synchronized EmailReader getReader(final EmailSession Session,
			final String Username, final String Password, final int FetchRate) {
		return getReader(Session, Username, Password, FetchRate, "Inbox"); }
	
	public static final synchronized EmailReader getReader(final EmailSession session,
			final String Username, final String Password, final int FetchRate, final String FolderName) {
		Reporter.checkString("Username", Username, false);
		Reporter.checkString("Password", Password, false);
		Reporter.checkNull("Session", session);
		Reporter.checkString("FolderName", FolderName, false);
		Reporter.checkNumberBetween("FetchRate", FetchRate, 0, Short.MAX_VALUE);
		
		// The store protocol comes from the session's mail.store.protocol property.
		return new EmailReader(session, FetchRate, session.emailSession.getProperty("mail.store.protocol"),
			FolderName, Username, Password); }
	
	
	//Create an EmailReader with default fetch time and folder
	public static final synchronized EmailReader getReader(final EmailSettings Settings,
			final String Username, final String Password) {
		return getReader(Settings, Username, Password, 15, "Inbox"); }
	
	public static final synchronized EmailReader getReader(final EmailSettings Settings,
			final String Username, final String Password, final int FetchRate) {
		return getReader(Settings, Username, Password, FetchRate, "Inbox"); }
	
	public static final synchronized EmailReader getReader(final EmailSettings Settings,
			final String Username, final String Password, final int FetchRate, final String FolderName) {
		Reporter.checkString("Username", Username, false);
		Reporter.checkString("Password", Password, false);
		Reporter.checkNull("Settings", Settings);
		
		// Settings of type 0 are rejected as SMTP settings.
		if (Settings.settingsType == 0) { throw Reporter.throwFormat("This cannot be an SMTP settings object!"); }
		
		Reporter.checkString("FolderName", FolderName, false);
		Reporter.checkNumberBetween("FetchRate", FetchRate, 0, Short.MAX_VALUE);
		
		// Fills the shared properties that the constructor clones and then clears.
		Settings.setSettings(readerSettings);
		return new EmailReader(FetchRate, Settings.getServerType(),
			FolderName, Settings.getServer(), Username, Password); }
	
	
	//Create the Folder reader
	private EmailReader(final int FetchRate, final String FetchType, final String Folder,
			final String Server, final String Username, final String Password) {
		// FetchRate arrives in minutes and is stored in seconds.
		readerFetch = 60*FetchRate;
		
		try {
			// A clone is given to the session so that clearing the shared properties later leaves
			// it untouched.
			final Store store = Session.getInstance((Properties)readerSettings.clone()).getStore(FetchType);
			store.connect(Server, Username, Password);
			readerInbox = store.getFolder(Folder);
			isAlive = true;
		} catch (final Exception Ex) { readerInbox = null; isAlive = false;
			Reporter.severe("EMAIL", "READER_FAIL", Ex); }
		
		setDaemon(false);
		setPriority(MIN_PRIORITY);
		setName("Email Reader "+Server+"@"+Username);
		
		// Without the permission the reader is still returned but never polls.
		if (Manager.checkPermission("networking-email-fetch")) { start(); }
		readerSettings.clear(); }
	
	private EmailReader(final EmailSession session, final int FetchRate, final String FetchType,
			final String Folder, final String Username, final String Password) {
		readerFetch = 60*FetchRate;
		
		try {
			// The session's own properties supply the server, so only the username and password
			// are passed.
			final Store store = session.emailSession.getStore(FetchType);
			store.connect(Username, Password);
			readerInbox = store.getFolder(Folder);
			isAlive = true;
		} catch (final Exception Ex) { readerInbox = null; isAlive = false;
			Reporter.severe("EMAIL", "READER_FAIL", Ex); }
		
		setDaemon(false);
		setPriority(MIN_PRIORITY);
		setName("Email Reader "+session.toString()+"@"+Username);
		
		if (Manager.checkPermission("networking-email-fetch")) { start(); }
		// Cleared here as well, even though this path never reads the shared properties.
		readerSettings.clear(); }
	
	
	//Fetch mail
	private final void readMessages() throws MessagingException {
		// Opened read-write so messages can be deleted or flagged; the folder is closed again
		// after each fetch.
		if (!readerInbox.isOpen()) { readerInbox.open(Folder.READ_WRITE); }
		Reporter.info("EMAIL", "READER_FETCH", "Reading email from \"" +
			toString() + "\" found " + readerInbox.getUnreadMessageCount() + " unread messages");
		
		// Matching messages are found with Email's search terms, then their data is prefetched in
		// one call using Email's fetch profile.
		final Message[] messages = readerInbox.search(Email.searchFlagTerms);
		readerInbox.fetch(messages, Email.fetchProfile);
		
		Email newEmail = null;
		for (int Z=0; Z<messages.length; Z++) {
			if (messages[Z] != null) {
				newEmail = new Email(messages[Z]); //Create an email and send out to listeners
				if (readerInvoke != null) {
					// Failures in the receive method are reported, and the email is still stored.
					try { readerInvoke.invoke(null, newEmail); }
					catch (final IllegalArgumentException | IllegalAccessException | InvocationTargetException Ex) { Reporter.error("EMAIL", "READER_RECEIVE", Ex); }}
				
				// A receiver list takes priority; the internal store is used only when no list is
				// set.
				if (readerList != null) { readerList.add(newEmail); } else { readerInternal.add(newEmail); }
				
				// Each message is then deleted or marked read, according to setDeleteRead.
				if (readerDelete) { newEmail.deleteEmail(); } else { newEmail.setRead(); }}}
		
		// Closing with true expunges the messages deleted above.
		if (readerInbox.isOpen()) { readerInbox.close(true); }}
	
}
