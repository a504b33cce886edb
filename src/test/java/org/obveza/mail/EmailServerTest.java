package org.obveza.mail;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.obveza.io.Item;
import org.obveza.net.FilePacket;
import org.obveza.net.NetworkPacket;
import org.obveza.net.Packet;
import org.obveza.net.QeuePacket;
import org.obveza.types.Config;
import org.obveza.types.Constants;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

/**
 * Items and a file mailed to the local computer through a GreenMail server on 127.0.0.1 come back
 * as EmailPackets.
 */
public class EmailServerTest {

	@Test
	public void sendsAndReceivesItemsByMail(@TempDir Path Dir) throws Exception {
		final GreenMail greenMail = new GreenMail(new ServerSetup[] {
			new ServerSetup(3025, "127.0.0.1", ServerSetup.PROTOCOL_SMTP),
			new ServerSetup(3143, "127.0.0.1", ServerSetup.PROTOCOL_IMAP) });
		greenMail.setUser("obveza@localhost", "obveza", "secret");
		greenMail.start();
		try {
			EmailServer.startServer(EmailSettings.getSMTPSettings("127.0.0.1", 3025),
				EmailSettings.getIMAPSettings("127.0.0.1", 3143), "obveza", "secret", "obveza@localhost");
			assertTrue(EmailServer.serverIsActive());
			final List<QeuePacket> received = new Vector<QeuePacket>();
			EmailServer.getServerInstance().setReceiver(received);
			
			final Config config = new Config();
			config.putData("greeting", "hello by mail");
			final Path source = Files.write(Dir.resolve("source.txt"), "file contents".getBytes());
			final Path target = Dir.resolve("target.txt");
			EmailServer.sendEmailItem(Constants.LOCAL, config);
			EmailServer.sendEmailFile(Constants.LOCAL, source.toString(), target.toString());
			new Packet(Packet.CONFIGKEY_PID, "by packet").emailPacket(Constants.LOCAL);
			// A Network-wide item through an EmailGroup.
			final Config groupConfig = new Config();
			groupConfig.putData("greeting", "hello by group");
			EmailServer.addEmailQeue(EmailGroup.everyoneGroup(), groupConfig);
			
			for (int Z=0; Z<300 && received.size() < 4; Z++) { Thread.sleep(100); }
			assertEquals(4, received.size());
			
			boolean hasConfig = false, hasFile = false, hasPacket = false, hasGroup = false;
			for (final QeuePacket packet : received) {
				assertTrue(packet instanceof EmailPacket);
				final Item data = packet.packetData;
				if (data instanceof Config) {
					hasConfig |= "hello by mail".equals(((Config)data).getString("greeting"));
					hasGroup |= "hello by group".equals(((Config)data).getString("greeting")); }
				else if (data instanceof FilePacket) {
					hasFile = "file contents".equals(new String(Files.readAllBytes(target))); }
				else if (data instanceof NetworkPacket) {
					hasPacket = ((NetworkPacket)data).getID() == Packet.CONFIGKEY_PID &&
						"by packet".equals(((NetworkPacket)data).getPayloadObj()); }}
			assertTrue(hasConfig && hasFile && hasPacket && hasGroup);
		} finally {
			if (EmailServer.getServerInstance() != null) {
				EmailServer.getServerInstance().stopThread();
				EmailServer.getServerInstance().join(10000); }
			greenMail.stop(); }}
	
}
