package org.obveza.net;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.obveza.types.Constants;

class TunnelTest {

	static QeuePacket waitFor(List<QeuePacket> List, int Count) throws InterruptedException {
		for (int i = 0; i < 100 && List.size() < Count; i++) Thread.sleep(100);
		assertTrue(List.size() >= Count, "received " + List.size());
		return List.get(Count - 1);
	}

	@Test
	void explore(@TempDir Path Dir) throws Exception {
		Tunnel a = new Tunnel(47001);
		a.setSendPort(47002);
		Constants.startNetwork(47002);
		Tunnel b = Constants.NETWORK;
		b.setSendPort(47001);
		List<QeuePacket> got = new Vector<>();
		b.setReceiver(got);
		try {
			a.sendItem("127.0.0.1", new Packet(5, "hello", 7));
			QeuePacket p = waitFor(got, 1);
			System.out.println("GOT " + p + " " + p.packetData);
			Packet pk = (Packet) p.packetData;
			assertEquals(5, pk.getID());
			assertEquals("hello", pk.getPayloadObj(0));
			Path f = Dir.resolve("src.txt");
			Files.writeString(f, "file data");
			b.setOverideFilePath(Dir.resolve("in").toString());
			Files.createDirectories(Dir.resolve("in"));
			b.setOverideFilePath(Dir.resolve("in").toString());
			a.sendFile("127.0.0.1", f.toString(), "null");
			p = waitFor(got, 2);
			System.out.println("GOT " + p + " " + p.packetData);
			System.out.println(Files.list(Dir.resolve("in")).toList());
			a.sendTempFile("127.0.0.1", f.toString());
			p = waitFor(got, 3);
			System.out.println("GOT " + p + " " + p.packetData + " " + ((FilePacket)p.packetData).filePath());
		} finally {
			a.stopThread();
			b.stopThread();
		}
	}
}
