package org.obveza.mail;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.obveza.io.CRCStream;
import org.obveza.io.EncoderString;
import org.obveza.net.*;
import org.obveza.types.*;

import com.icegreen.greenmail.user.GreenMailUser;
import com.icegreen.greenmail.util.*;

/** Items mailed between computers through one mailbox of a GreenMail server on 127.0.0.1. */
public class EmailServerTest {
	private static final List<QeuePacket> received = new Vector<QeuePacket>();

	private static void startServer() {
		EmailServer.startServer(EmailSettings.getSMTPSettings("127.0.0.1", 3025),
			EmailSettings.getIMAPSettings("127.0.0.1", 3143), "obveza", "secret", "obveza@localhost");
		EmailServer.getServerInstance().setReceiver(received); }

	private static Packet packet(final String Text) {
		return new Packet(Packet.CONFIGKEY_PID, Text); }

	/** Waits for Count items; returns how many are EmailPackets with one of the texts. */
	private static int taken(final int Count, final String... Texts) throws InterruptedException {
		for (int Z=0; Z<300 && received.size() < Count; Z++) { Thread.sleep(100); }
		int count = 0;
		for (final QeuePacket packet : received.toArray(new QeuePacket[0])) {
			if (packet instanceof EmailPacket && packet.packetData instanceof NetworkPacket &&
				Arrays.asList(Texts).contains(((NetworkPacket)packet.packetData).getPayloadObj())) { count++; }}
		return count; }

	/**
	 * This computer mails items and a file to itself, and items to another computer: a JVM whose
	 * host name is "localhost", which mails one back by name.
	 */
	@Test
	public void carriesItemsAndAFileToTheComputersTheyAreFor(@TempDir Path Dir) throws Exception {
		final GreenMail greenMail = new GreenMail(new ServerSetup[] { new ServerSetup(3025, "127.0.0.1", ServerSetup.PROTOCOL_SMTP),
			new ServerSetup(3143, "127.0.0.1", ServerSetup.PROTOCOL_IMAP) });
		final GreenMailUser user = greenMail.setUser("obveza@localhost", "obveza", "secret");
		greenMail.start();
		try {
			startServer();
			final EmailServer first = EmailServer.getServerInstance();
			startServer();
			first.join(10000);
			assertFalse(first.isAlive());
			
			EmailServer.sendEmailItem("localhost", packet("to localhost"));
			assertTrue(greenMail.waitForIncomingEmail(10000, 1));
			final byte[] contents = "line one\nline two\n".getBytes();
			final Path target = Dir.resolve("target.txt");
			EmailServer.sendEmailItem(Constants.LOCAL, packet("sent"));
			EmailServer.sendEmailFile(Constants.LOCAL, Files.write(Dir.resolve("source.txt"), contents).toString(), target.toString());
			EmailServer.addEmailQeue(EmailGroup.everyoneGroup(), packet("to all"));
			// The item queued for this computer is not joined to the mail for everyone but it.
			EmailServer.addEmailQeue(EmailGroup.everyoneButGroup(Constants.LOCAL), packet("not here"));
			packet("queued").emailPacket(Constants.LOCAL);
			assertEquals(3, taken(4, "sent", "to all", "queued"));
			assertArrayEquals(contents, Files.readAllBytes(target));
			
			assumeTrue(new ProcessBuilder("unshare", "-u", "true").start().waitFor() == 0, "needs unshare -u (root)");
			assumeTrue((byte)Computer.convertNametoID("localhost") != Constants.LOCAL.getLowerID());
			final String name = InetAddress.getLocalHost().getHostName();
			final Process other = new ProcessBuilder("unshare", "-u", "sh", "-c", "hostname localhost && exec \"$@\"", "sh",
				ProcessHandle.current().info().command().get(), "-cp", System.getProperty("java.class.path"),
				OtherComputer.class.getName(), name).inheritIO().start();
			assertTrue(other.waitFor(60, TimeUnit.SECONDS));
			assertEquals(0, other.exitValue());
			assertEquals(1, taken(5, "from localhost"));
			assertEquals(5, received.size());
			// The mails for more than one computer stay unread.
			assertEquals(2, greenMail.getManagers().getImapHostManager().getInbox(user).getUnseenCount());
		} finally {
			EmailServer.getServerInstance().stopThread();
			EmailServer.getServerInstance().join(10000);
			greenMail.stop(); }}

	/** The encoded form of a group for everyone with the given group ID, as a mail subject carries it. */
	private static String groupData(final int ID) throws IOException {
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		final CRCStream out = new CRCStream(bytes);
		out.writeShort((short)ID);
		out.writeByte((byte)0);
		out.writeByte((byte)-29);
		out.close();
		return EncoderString.encodeBytesToString(bytes.toByteArray()); }

	@Test
	public void expiresAGroupSeenAgainAfterTheHistoryWrapped() throws IOException {
		// New groups take IDs up to 32000, so these are not in the history yet. The second round
		// starts one slot further on, so the group seen again is not in the first slot both times.
		int ID = 32001;
		for (int round=0; round<2; round++) {
			final String seen = groupData(ID++);
			assertTrue(new EmailGroup(seen).isGroupValid());
			for (int Z=0; Z<199; Z++) { assertTrue(new EmailGroup(groupData(ID++)).isGroupValid()); }
			assertFalse(new EmailGroup(seen).isGroupValid());
			assertTrue(new EmailGroup(groupData(ID++)).isGroupValid()); }}

	@Test
	public void copiesAGroupWithItsTypeMembersAndAge() {
		final EmailGroup group = new EmailGroup((short)300);
		group.setAllButGroup();
		final EmailGroup copy = group.clone();
		assertEquals(2, copy.getGroupType());
		assertFalse(copy.containsComputer((short)300));
		assertTrue(copy.containsComputer((short)301));
		assertTrue(EmailGroup.everyoneGroup(5).clone().isGroupValid());
		assertFalse(EmailGroup.everyoneGroup(0).clone().isGroupValid()); }

	/**
	 * Ends with 0 once it mailed an item to the computer named first and took the three for it, the
	 * queued ones in the order they were queued.
	 */
	public static final class OtherComputer {
		public static void main(final String[] Args) throws Exception {
			startServer();
			final QeueItem sent = EmailServer.sendEmailItem(Args[0], packet("from localhost"));
			for (int Z=0; Z<300 && !sent.qeueHasSent(); Z++) { Thread.sleep(100); }
			System.exit(taken(3, "to localhost", "to all", "not here") == 3 && received.size() == 3 &&
				"to all".equals(((NetworkPacket)received.get(1).packetData).getPayloadObj()) ? 0 : 1); }}
}
