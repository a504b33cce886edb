import java.net.InetAddress;
import java.util.List;
import java.util.Vector;

import org.obveza.net.QeuePacket;
import org.obveza.net.Tunnel;
import org.obveza.types.Config;
import org.obveza.ui.Interface;

/**
 * The first try of obveza: two peers on this machine. One Tunnel sends a Config item to the
 * other over 127.0.0.1, the received value is printed and shown in a window with a label and a
 * textbox, and the window closes by itself after a few seconds.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		final InetAddress local = InetAddress.getLoopbackAddress();

		// The receiving peer listens on 47301 and hands what it receives to a list.
		final Tunnel receiver = new Tunnel(47301);
		final List<QeuePacket> received = new Vector<QeuePacket>();
		receiver.setReceiver(received);

		// The sending peer listens on 47302 and sends to 47301.
		final Tunnel sender = new Tunnel(47302);
		sender.setSendPort(47301);
		final Config greeting = new Config();
		greeting.putData("greeting", "Hello from obveza");
		sender.sendItem(local, greeting);

		for (int i = 0; i < 100 && received.isEmpty(); i++) Thread.sleep(100);
		if (received.isEmpty()) throw new IllegalStateException("Nothing arrived");
		final String value = ((Config) received.get(0).packetData).getString("greeting");
		System.out.println("Received: " + value);

		// Show the received value in a window for a few seconds.
		final Interface window = new Interface("obveza example", 360, 120);
		window.setFlowLayout("LEFT");
		window.addLabel("label", "Received:");
		window.addTextbox("value", value);
		window.showWindow();
		Thread.sleep(3000);
		window.closeWindow();

		sender.clearAll();
		receiver.clearAll();
		System.exit(0);
	}
}
