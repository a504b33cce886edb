package org.obveza.mail;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.mail.Session;

import org.junit.jupiter.api.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

/** J19: EmailReaders over IMAP and POP3 against GreenMail on 127.0.0.1, and the reader faults of issue 7. */
public class EmailReaderTest {
	private static final List<Email> methodReceived = new Vector<Email>();

	/** The receive method of the POP3 reader. @param Mail The new mail. */
	public static void receiveMail(final Email Mail) {
		methodReceived.add(Mail); }

	@Test
	public void readsNewMailWithAttachmentOverImapAndPop3() throws Exception {
		final ServerSetup smtp = new ServerSetup(3225, "127.0.0.1", ServerSetup.PROTOCOL_SMTP);
		final GreenMail greenMail = new GreenMail(new ServerSetup[] { smtp,
			new ServerSetup(3243, "127.0.0.1", ServerSetup.PROTOCOL_IMAP),
			new ServerSetup(3210, "127.0.0.1", ServerSetup.PROTOCOL_POP3) });
		greenMail.setUser("imap@localhost", "imap", "secret");
		greenMail.setUser("pop@localhost", "pop", "secret");
		greenMail.start();
		// The readers took the JVM's default session, which an earlier one with other ports fixes.
		final Properties other = new Properties();
		other.put("mail.imap.port", "3210");
		other.put("mail.pop3.port", "3243");
		Session.getDefaultInstance(other);
		EmailReader imap = null, pop3 = null;
		try {
			imap = EmailReader.getReader(EmailSettings.getIMAPSettings("127.0.0.1", 3243), "imap", "secret", 0, "INBOX");
			pop3 = EmailReader.getReader(EmailSettings.getPOP3Settings("127.0.0.1", 3210), "pop", "secret", 0, "INBOX");
			final List<Email> listReceived = new Vector<Email>();
			imap.setReceiver(listReceived);
			imap.setFetchRateInSec(1);
			pop3.setReceiveMethod(EmailReaderTest.class, "receiveMail");
			pop3.setDeleteRead(true);
			pop3.setFetchRateInSec(1);

			// A name of fewer than 3 characters before the dot made saving the attachment throw and
			// end the reader thread.
			for (final String to : new String[] { "imap@localhost", "pop@localhost" }) {
				GreenMailUtil.sendAttachmentEmail(to, "obveza@localhost", "J19", "hello", "attached".getBytes(),
					"text/plain", "a.txt", "file", smtp); }
			for (int Z=0; Z<100 && (listReceived.isEmpty() || methodReceived.isEmpty()); Z++) { Thread.sleep(100); }

			for (final List<Email> received : List.of(listReceived, methodReceived)) {
				assertEquals(1, received.size());
				assertEquals("J19", received.get(0).getSubject());
				assertEquals("attached", new String(Files.readAllBytes(Paths.get(received.get(0).getAttachment())))); }
		} finally {
			try {
				for (final EmailReader reader : new EmailReader[] { imap, pop3 }) {
					if (reader != null) { reader.interrupt(); reader.join(5000); }}
			} finally { greenMail.stop(); }}}
}
