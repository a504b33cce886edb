/*
 * Sends mails through a GreenMail server that is started once for the class, with SMTP on 3225,
 * IMAP on 3243 and POP3 on 3210. Before each test every mailbox is purged and Email is registered
 * with the SMTP settings again, so the message counts a test waits for start from zero and the
 * default session is restored. compose builds the mail most tests send, to two users with one
 * attachment, and assertParts checks each received copy of it. The reader test collects mail both
 * into a list and, through receiveMail, into methodReceived.
 */
package org.obveza.mail;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.file.*;
import java.time.Duration;
import java.util.*;

import javax.mail.*;
import javax.mail.internet.MimeMessage;

import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;
import org.obveza.io.DataStream;
import org.obveza.io.Item;

import com.icegreen.greenmail.util.*;

/** Mails sent to and read from a GreenMail server on 127.0.0.1. */
public class EmailTest {
	/**
	 * Shared by every test; startMail starts it and stopMail stops it, after Email is
	 * deregistered.
	 */
	private static GreenMail greenMail;
	/**
	 * Points at the GreenMail SMTP port, and is registered again before each test.
	 */
	private static final EmailSettings SMTP = EmailSettings.getSMTPSettings("127.0.0.1", 3225);
	/**
	 * BODY has two lines, so a reply's quoting can be checked on the second one as "> again".
	 */
	private static final String ATTACHED = "line one\nline two\n", BODY = "hello\r\nagain";
	/**
	 * Filled by the POP3 reader's thread through receiveMail while the test thread polls it; a
	 * Vector's methods are synchronized.
	 */
	private static final List<Email> methodReceived = new Vector<Email>();

	@BeforeAll
	static void startMail() {
		greenMail = new GreenMail(new ServerSetup[] { new ServerSetup(3225, "127.0.0.1", ServerSetup.PROTOCOL_SMTP),
			new ServerSetup(3243, "127.0.0.1", ServerSetup.PROTOCOL_IMAP), new ServerSetup(3210, "127.0.0.1", ServerSetup.PROTOCOL_POP3) });
		// The obveza login sends, and imap and pop receive; the readers log in with these names.
		greenMail.setUser("obveza@localhost", "obveza", "secret");
		greenMail.setUser("imap@localhost", "imap", "secret");
		greenMail.setUser("pop@localhost", "pop", "secret");
		greenMail.start(); }

	@AfterAll
	static void stopMail() {
		Email.deregesterEmail();
		greenMail.stop(); }

	@BeforeEach
	void clearMail() throws Exception {
		// Each copy counts once per recipient in waitForIncomingEmail, so stale mail would make
		// the counts wrong.
		greenMail.purgeEmailFromAllMailboxes();
		// Registers again because keepsEachSessionAndSendsTheBodyOnceAfterAFailure registers a
		// session of its own.
		Email.registerEmail(SMTP); }

	/** A mail to the IMAP and the POP3 user, with a file whose name has fewer than 3 characters before the dot. */
	private static Email compose(final Path Dir) throws Exception {
		final Email mail = new Email("imap@localhost");
		// With two recipients, each send gives GreenMail two received messages: one send waits for
		// 2.
		mail.addRecipient("pop@localhost");
		mail.setFrom("obveza@localhost");
		mail.setSubject("notes");
		mail.setBody(BODY);
		mail.addAttachment(Files.write(Dir.resolve("a.txt"), ATTACHED.getBytes()).toString());
		return mail; }

	/** The parts of a received message: the attachment as it was, then the text once. */
	private static void assertParts(final MimeMessage Message) throws Exception {
		// The attachment is expected first and the text second.
		final Multipart parts = (Multipart)Message.getContent();
		assertEquals(2, parts.getCount());
		assertEquals("a.txt", parts.getBodyPart(0).getFileName());
		assertEquals(ATTACHED, parts.getBodyPart(0).getContent());
		assertEquals(BODY, parts.getBodyPart(1).getContent()); }

	/** The receive method of the POP3 reader. @param Mail The new mail. */
	public static void receiveMail(final Email Mail) {
		methodReceived.add(Mail); }

	@Test
	public void sendsMailThroughSettingsTransportAndReply(@TempDir Path Dir) throws Exception {
		final Email mail = compose(Dir);
		assertTrue(mail.sendEmail());
		final EmailTransport transport = EmailSession.getSession(SMTP).getTransport();
		transport.connectTransport("obveza", "secret");
		assertTrue(mail.sendEmail(transport));
		transport.closeTransport();
		final Email reply = mail.getReply();
		reply.appendBody("thanks");
		assertTrue(reply.sendEmail());

		// 2 sends of the mail × 2 recipients + 1 reply to one address = 5.
		assertTrue(greenMail.waitForIncomingEmail(5000, 5));
		final List<String> sent = new Vector<String>();
		String inReplyTo = null;
		for (final MimeMessage received : greenMail.getReceivedMessages()) {
			if (received.getSubject().equals("Re: notes")) {
				assertEquals("obveza@localhost", received.getAllRecipients()[0].toString());
				assertTrue(GreenMailUtil.getBody(received).contains("> again"));
				inReplyTo = received.getHeader("In-Reply-To")[0]; }
			else {
				// Each copy of the original lists both recipients.
				assertEquals(2, received.getAllRecipients().length);
				assertParts(received);
				sent.add(received.getMessageID()); }}
		// 2 sends × 2 recipients = 4 copies. The reply's In-Reply-To must be one of their
		// Message-IDs.
		assertEquals(4, sent.size());
		assertTrue(sent.contains(inReplyTo)); }

	@Test
	public void keepsEachSessionAndSendsTheBodyOnceAfterAFailure(@TempDir Path Dir) throws Exception {
		final EmailSession session = EmailSession.getSession(SMTP);
		Email.registerEmail(session);
		final Email mail = compose(Dir);
		assertEquals(session, Email.getSession());
		// Nothing listens on 3226, so sending through that session returns false instead of
		// throwing.
		assertFalse(mail.sendEmail(EmailSession.getSession(EmailSettings.getSMTPSettings("127.0.0.1", 3226))));
		// The retry after a failed send carries the body once.
		assertThrows(MessagingException.class, () -> mail.send(session.getTransport()));
		assertFalse(mail.sendEmail(session.getTransport()));
		mail.send();
		// 2 copies of the one mail sent by send().
		assertTrue(greenMail.waitForIncomingEmail(5000, 2));
		assertParts(greenMail.getReceivedMessages()[0]);
		// A clone keeps the settings of its session, not those of the last session made.
		assertTrue(mail.sendEmail(session.clone()));
		// 2 copies from before and 2 from the clone's send.
		assertTrue(greenMail.waitForIncomingEmail(5000, 4)); }

	@Test
	public void readsBackAStoredMailWithAnAttachment(@TempDir Path Dir) throws Exception {
		final Email mail = compose(Dir);
		// A fixed date lets the copy's date be compared exactly.
		mail.getStamp().updateData(new GregorianCalendar(2020, Calendar.MARCH, 4, 5, 6, 7).getTime());
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		final DataStream out = new DataStream(bytes);
		mail.writeStream(out);
		// Flushes so the byte array holds the whole item before it is read back.
		out.flush();
		// A preemptive timeout turns a read that blocks on the stream into a failure.
		final Email copy = assertTimeoutPreemptively(Duration.ofSeconds(10),
			() -> (Email)Item.getNextItem(new DataStream(new ByteArrayInputStream(bytes.toByteArray())))); 
		assertArrayEquals(mail.getAttachments(), copy.getAttachments());
		assertEquals(mail.getDate(), copy.getDate());
		assertTrue(copy.sendEmail());
		assertTrue(greenMail.waitForIncomingEmail(5000, 2));
		assertParts(greenMail.getReceivedMessages()[0]); }

	@Test
	public void readsNewMailOverImapAndPop3(@TempDir Path Dir) throws Exception {
		// A default session with other ports, which the readers must not take.
		final Properties other = new Properties();
		other.put("mail.imap.port", "3210");
		other.put("mail.pop3.port", "3243");
		Session.getDefaultInstance(other);
		// Each reader logs in with its own user, so each one sees its own copy of the one mail
		// sent.
		final EmailReader imap = EmailReader.getReader(EmailSettings.getIMAPSettings("127.0.0.1", 3243), "imap", "secret", 0, "INBOX");
		final EmailReader pop3 = EmailReader.getReader(EmailSettings.getPOP3Settings("127.0.0.1", 3210), "pop", "secret", 0, "INBOX");
		// A reader with a wrong password is started and interrupted at once; the lists below must
		// still hold exactly one mail each.
		EmailReader.getReader(EmailSettings.getIMAPSettings("127.0.0.1", 3243), "imap", "wrong", 0, "INBOX").interrupt();
		final List<Email> listReceived = new Vector<Email>();
		imap.setReceiver(listReceived);
		imap.setFetchRateInSec(1);
		pop3.setReceiveMethod(EmailTest.class, "receiveMail");
		pop3.setDeleteRead(true);
		pop3.setFetchRateInSec(1);
		assertTrue(compose(Dir).sendEmail());
		// Polls up to 100 × 100 ms = 10 s, until both lists hold a mail.
		for (int Z=0; Z<100 && (listReceived.isEmpty() || methodReceived.isEmpty()); Z++) { Thread.sleep(100); }
		// Stops both readers before the size checks, so that no later fetch changes the counts.
		for (final EmailReader reader : new EmailReader[] { imap, pop3 }) { reader.interrupt(); reader.join(5000); }

		for (final List<Email> received : List.of(listReceived, methodReceived)) {
			assertEquals(1, received.size());
			// Each received Email names a saved file that holds the attachment's text.
			assertEquals(ATTACHED, Files.readString(Paths.get(received.get(0).getAttachment()))); }
		// A mail read over IMAP can be replied to, and the reply quotes each line.
		assertTrue(listReceived.get(0).getReply().getBody().contains("> again")); }

	@Test
	public void namesTheTransportForSmtpSettingsAndTheStoreForTheOthers() throws Exception {
		final Properties settings = new Properties();
		SMTP.setSettings(settings);
		// The Properties filled by setSettings give a session whose transport for getServerType()
		// speaks smtp.
		assertEquals("smtp", Session.getInstance(settings).getTransport(SMTP.getServerType()).getURLName().getProtocol());
		assertEquals("smtp", EmailSettings.GMAIL_SMTP.getServerType());
		assertEquals("imaps", EmailSettings.GMAIL_IMAP.getServerType());
		assertEquals("imap", EmailSettings.getIMAPSettings("127.0.0.1", 3243).getServerType());
		assertEquals("pop3", EmailSettings.getPOP3Settings("127.0.0.1", 3210).getServerType()); }

	@Test
	public void keepsReadingAtAFetchRateOfHours(@TempDir Path Dir) throws Exception {
		assertTrue(compose(Dir).sendEmail());
		assertTrue(greenMail.waitForIncomingEmail(5000, 2));
		final EmailReader reader = EmailReader.getReader(EmailSettings.getIMAPSettings("127.0.0.1", 3243), "imap", "secret", 600, "INBOX");
		// Waits up to 10 s for the first fetch.
		for (int Z=0; Z<100 && !reader.containsMail(); Z++) { Thread.sleep(100); }
		// After the first fetch the reader waits ten hours for the next one.
		reader.join(1000);
		assertTrue(reader.containsMail());
		assertTrue(reader.isAlive());
		reader.interrupt();
		reader.join(5000); }
}
