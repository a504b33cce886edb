package org.obveza.mail;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.obveza.io.DataStream;
import org.obveza.io.Item;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

/** J18 against a GreenMail SMTP server on 127.0.0.1, and the send faults of issue 7. */
public class EmailTest {
	private static GreenMail greenMail;
	private static final EmailSettings SMTP = EmailSettings.getSMTPSettings("127.0.0.1", 3225);

	@BeforeAll
	static void startMail() {
		greenMail = new GreenMail(new ServerSetup(3225, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		greenMail.setUser("obveza@localhost", "obveza", "secret");
		greenMail.start(); }

	@AfterAll
	static void stopMail() {
		Email.deregesterEmail();
		greenMail.stop(); }

	@BeforeEach
	void clearMail() throws Exception {
		greenMail.purgeEmailFromAllMailboxes();
		Email.registerEmail(SMTP); }

	private static Email compose(final Path Dir) throws Exception {
		final Email mail = new Email("one@localhost");
		mail.addRecipient("two@localhost");
		mail.setFrom("obveza@localhost");
		mail.setSubject("J18");
		mail.setBody("hello");
		mail.addAttachment(Files.write(Dir.resolve("notes.txt"), "attached".getBytes()).toString());
		return mail; }

	/** The parts of a received message: attachment first, then the text once. */
	private static void assertParts(final MimeMessage Message) throws Exception {
		final Multipart parts = (Multipart)Message.getContent();
		assertEquals(2, parts.getCount());
		assertEquals("notes.txt", parts.getBodyPart(0).getFileName());
		assertEquals("attached", parts.getBodyPart(0).getContent());
		assertEquals("hello", parts.getBodyPart(1).getContent()); }

	@Test
	public void sendsMailThroughSettingsTransportAndReply(@TempDir Path Dir) throws Exception {
		final Email mail = compose(Dir);
		assertTrue(mail.sendEmail());
		// EmailSession.getTransport asked for the store protocol's transport, so it had none.
		final EmailTransport transport = EmailSession.getSession(SMTP).getTransport();
		transport.connectTransport("obveza", "secret");
		assertTrue(mail.sendEmail(transport));
		transport.closeTransport();
		final Email reply = mail.getReply();
		reply.appendBody("thanks");
		assertTrue(reply.sendEmail());

		assertTrue(greenMail.waitForIncomingEmail(5000, 5));
		int sent = 0;
		for (final MimeMessage received : greenMail.getReceivedMessages()) {
			if (received.getSubject().equals("Re: J18")) {
				assertEquals("obveza@localhost", received.getAllRecipients()[0].toString());
				assertTrue(GreenMailUtil.getBody(received).contains("> hello")); }
			else {
				assertEquals("J18", received.getSubject());
				assertEquals(2, received.getAllRecipients().length);
				assertParts(received);
				sent++; }}
		assertEquals(4, sent); }

	@Test
	public void keepsTheRegisteredSessionAndSendsTheBodyOnceAfterAFailure(@TempDir Path Dir) throws Exception {
		// populateSession replaced a session registered with registerEmail(EmailSession).
		final EmailSession session = EmailSession.getSession(SMTP);
		Email.registerEmail(session);
		final Email mail = compose(Dir);
		assertEquals(session, Email.getSession());
		// A failed send left its text part in the mail, so the retry carried the body twice.
		assertThrows(MessagingException.class, () -> mail.send(session.getTransport()));
		mail.send();
		assertTrue(greenMail.waitForIncomingEmail(5000, 2));
		assertParts(greenMail.getReceivedMessages()[0]); }

	@Test
	public void readsBackAStoredMailWithAnAttachment(@TempDir Path Dir) throws Exception {
		final Email mail = compose(Dir);
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		final DataStream out = new DataStream(bytes);
		mail.writeStream(out);
		out.flush();
		// populateEmailMime looped over the attachment list while addAttachment grew it.
		final Email copy = assertTimeoutPreemptively(Duration.ofSeconds(10),
			() -> (Email)Item.getNextItem(new DataStream(new ByteArrayInputStream(bytes.toByteArray())))); 
		assertArrayEquals(mail.getAttachments(), copy.getAttachments());
		assertTrue(copy.sendEmail());
		assertTrue(greenMail.waitForIncomingEmail(5000, 2));
		assertParts(greenMail.getReceivedMessages()[0]); }
}
